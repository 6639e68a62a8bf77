/*
 * Delivers per-subject practice counts to SubjectFragment. Counts are shown only when the reply,
 * its data and its count list are all non-null. Success and failure both stop the refresh spinner.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.toefl.model.exercises.dto.SubjectCountRes;
import com.valdeza.toefl.util.AsyncCallback;

class SubjectCountCallback extends AsyncCallback<SubjectCountRes> {

    final SubjectFragment subjectFragment;

    SubjectCountCallback(SubjectFragment fragment){
        this.subjectFragment = fragment;
    }

    @Override
    protected void onSuccess(SubjectCountRes result) {
        if (result != null ){
            if (result.data != null && result.data.countList != null){
                subjectFragment.showSubjectCounts(result.data.countList);
            }
        }
        // Runs even when no counts arrived, so the spinner is turned off in every success case.
        subjectFragment.refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onFailure(String errorMsg) {
        subjectFragment.refreshLayout.setRefreshing(false);
    }
}
