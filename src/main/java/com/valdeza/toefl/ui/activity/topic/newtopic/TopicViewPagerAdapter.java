/*
 * Supplies one fragment per QuestionPageType to a ViewPager, choosing the fragment class from the
 * page's activityType. setData must run first; until then getCount reports 0. instantiateItem goes
 * through instantiateCachedFragment, which asks the superclass for a fragment only on a cache
 * miss. The superclass in turn calls getItem and so obtainFragment, and the result is kept under
 * its position as a soft reference. destroyItem drops that entry, and getPage lets callers reach
 * the page shown at a position.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valdeza.toefl.common.fragment.FragmentType;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.ErrorFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.direction.NewHeadphonesTestFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.direction.NewListeningFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.direction.NewQuestionDirectionsFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.direction.NewReadArticleFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.direction.NewSpeakHelpFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestion7Choose5Fragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionCategorizingFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionCustomFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionMChioceReplaceNotSortFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionMChioceReplaceOrderFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionReplayFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionSingleChioceFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionSingleChioceReplaceFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.question.NewQuestionWritingFrament;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.speak.NewSpeakTaskExplainFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.speak.NewSpeakTaskIntegratedListeningFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.speak.NewSpeakTaskIntegratedReadingFragment;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.speak.NewSpeakTaskRecordingFagment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import org.xutils.common.util.LogUtil;

public class TopicViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = TopicViewPagerAdapter.class.getSimpleName();
    /**
     * One entry per pager position, in the order the page builder produced.
     */
    private List<QuestionPageType> pageTypes;
    /**
     * Source questions, looked up through each page's netPosition rather than its pager position.
     */
    private List<QuestionDetail> details;
    /**
     * Position to soft reference. An entry can outlive its fragment when the collector clears the
     * reference; get() then yields null.
     */
    HashMap<Integer, SoftReference<BaseNewQuestionFragment>> fragmentCache = new HashMap<>();

    public TopicViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<QuestionPageType> pageTypes, List<QuestionDetail> details) {
        this.pageTypes = pageTypes;
        this.details = details;
    }

    @Override
    public int getCount() {
        return pageTypes != null ? pageTypes.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Routed through the cache, so a position already cached does not reach the superclass
        // again.
        return instantiateCachedFragment(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it has no fragment for the position.
        return obtainFragment(position);
    }

    /**
     * A cache entry short-circuits creation and returns its referent. Otherwise the page and its
     * question are looked up, with netPosition out of the details range throwing
     * IndexOutOfBoundsException. newInstance is then called on a freshly constructed object of the
     * matching class, and its return value is used. Example: a page at position 3 with netPosition
     * 1 is built from details.get(1).
     */
    public BaseNewQuestionFragment obtainFragment(int position) {
        BaseNewQuestionFragment fragment = null;
        if (fragmentCache.get(position) != null) {
            fragment = fragmentCache.get(position).get();
        } else {
            QuestionPageType questionType = pageTypes.get(position);
            QuestionDetail detail = details.get(questionType.netPosition);
            LogUtil.i("getItem  position " + position + " mFragments.size():" + fragmentCache.size() + "questionType.activityType:" + questionType.activityType);
            // Enum constants are singletons, so comparing with == is enough; a null activityType
            // matches no branch.
            if (FragmentType.NewQuestionDirectionsFrament == questionType.activityType) {
                NewQuestionDirectionsFrament directionsFrament = new NewQuestionDirectionsFrament();
                fragment = directionsFrament.newInstance(position, detail, questionType);
            } else if (FragmentType.ReadArticleFrament == questionType.activityType) {
                NewReadArticleFrament factory = new NewReadArticleFrament();
                // Article pages are built from the page description alone, without the question
                // detail.
                fragment = factory.newInstance(position, questionType);
            } else if (FragmentType.Question7Choose5Fragment == questionType.activityType) {
                NewQuestion7Choose5Fragment factory = new NewQuestion7Choose5Fragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionCategorizingFragment == questionType.activityType) {
                NewQuestionCategorizingFragment factory = new NewQuestionCategorizingFragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionMChioceReplaceNotSortFrament == questionType.activityType) {
                NewQuestionMChioceReplaceNotSortFrament factory = new NewQuestionMChioceReplaceNotSortFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionMChioceReplaceOrderFrament == questionType.activityType) {
                NewQuestionMChioceReplaceOrderFrament factory = new NewQuestionMChioceReplaceOrderFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionReplayFrament == questionType.activityType) {
                NewQuestionReplayFrament factory = new NewQuestionReplayFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionSingleChioceFrament == questionType.activityType) {
                NewQuestionSingleChioceFrament factory = new NewQuestionSingleChioceFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionSingleChioceReplaceFrament == questionType.activityType) {
                NewQuestionSingleChioceReplaceFrament factory = new NewQuestionSingleChioceReplaceFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.QuestionWritingFrament == questionType.activityType) {
                NewQuestionWritingFrament factory = new NewQuestionWritingFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.NewHeadphonesTestFrament == questionType.activityType) {
                NewHeadphonesTestFrament factory = new NewHeadphonesTestFrament();
                fragment = factory.newInstance(position, detail, questionType);
            }//新口语
            else if (FragmentType.NewSpeakTaskIntegratedListeningFragment == questionType.activityType) {
                NewSpeakTaskIntegratedListeningFragment factory = new NewSpeakTaskIntegratedListeningFragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.NewSpeakHelpFrament == questionType.activityType) {
                NewSpeakHelpFrament factory = new NewSpeakHelpFrament();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.NewSpeakTaskExplainFragment == questionType.activityType) {
                NewSpeakTaskExplainFragment factory = new NewSpeakTaskExplainFragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.NewSpeakTaskIntegratedReadingFragment == questionType.activityType) {
                NewSpeakTaskIntegratedReadingFragment factory = new NewSpeakTaskIntegratedReadingFragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.NewSpeakTaskRecordingFagment == questionType.activityType) {
                NewSpeakTaskRecordingFagment factory = new NewSpeakTaskRecordingFagment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.ListeningFragment == questionType.activityType) {
                NewListeningFragment factory = new NewListeningFragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else if (FragmentType.NewQuestionCustomFragment == questionType.activityType) {
                NewQuestionCustomFragment factory = new NewQuestionCustomFragment();
                fragment = factory.newInstance(position, detail, questionType);
            } else {
                ErrorFragment errorFragment = new ErrorFragment();
                fragment = errorFragment.newInstance(position, detail, questionType);
            }
        }
        return fragment;
    }


    /**
     * The page the pager holds at this position, or null once it was destroyed or collected.
     */
    public BaseNewQuestionFragment getPage(int position) {
        return fragmentCache.get(position) != null ? fragmentCache.get(position).get() : null;
    }

    /**
     * A cache hit returns the stored referent without calling the superclass. On a miss,
     * super.instantiateItem attaches the fragment, and the result is cached under the position.
     */
    public BaseNewQuestionFragment instantiateCachedFragment(ViewGroup container, int position) {
        BaseNewQuestionFragment fragment = null;
        if (fragmentCache.get(position) != null) {
            fragment = fragmentCache.get(position).get();
        } else {
            // The cast holds because obtainFragment only returns BaseNewQuestionFragment
            // subclasses.
            SoftReference<BaseNewQuestionFragment> softReference = new SoftReference<>((BaseNewQuestionFragment) super.instantiateItem(container, position));
            fragmentCache.put(position, softReference);
            fragment = softReference.get();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass runs, so the next instantiateItem for this
        // position misses the cache and goes through the superclass again.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

}
