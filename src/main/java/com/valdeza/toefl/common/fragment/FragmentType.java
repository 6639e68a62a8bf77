package com.valdeza.toefl.common.fragment;

/**
 * The enum Fragment type.
 */
public enum FragmentType {
    /**
     * New question directions frament fragment type.
     */
    NewQuestionDirectionsFrament,
    /**
     * Read article frament fragment type.
     */
    ReadArticleFrament,
    /**
     * Question single chioce frament fragment type.
     */
    QuestionSingleChioceFrament,
    /**
     * Question m chioce replace not sort frament fragment type.
     */
    QuestionMChioceReplaceNotSortFrament,
    /**
     * Question m chioce replace order frament fragment type.
     */
    QuestionMChioceReplaceOrderFrament,
    /**
     * Question single chioce replace frament fragment type.
     */
    QuestionSingleChioceReplaceFrament,
    /**
     * Question writing frament fragment type.
     */
    QuestionWritingFrament,
    /**
     * Question categorizing fragment fragment type.
     */
    QuestionCategorizingFragment,
    /**
     * 7 choose 5 fragment fragment type.
     */
    Question7Choose5Fragment,
    /**
     * Question replay frament fragment type.
     */
    QuestionReplayFrament,
    /**
     * New speak help frament fragment type.
     */
    NewSpeakHelpFrament,
    /**
     * New speak task explain fragment fragment type.
     */
    NewSpeakTaskExplainFragment,
    /**
     * New speak task integrated reading fragment fragment type.
     */
    NewSpeakTaskIntegratedReadingFragment,
    /**
     * New speak task integrated listening fragment fragment type.
     */
    NewSpeakTaskIntegratedListeningFragment,
    /**
     * New speak task recording fagment fragment type.
     */
    NewSpeakTaskRecordingFagment,
    /**
     * New headphones test frament fragment type.
     */
    NewHeadphonesTestFrament,
    /**
     * Listening fragment fragment type.
     */
    ListeningFragment,
    /**
     * Lisiten task integrated listening fragment fragment type.
     */
    LisitenTaskIntegratedListeningFragment,
    /**
     * Default fragment fragment type.
     */
    DefaultFragment,
    /**
     * New question custom fragment fragment type.
     */
    NewQuestionCustomFragment,

}
