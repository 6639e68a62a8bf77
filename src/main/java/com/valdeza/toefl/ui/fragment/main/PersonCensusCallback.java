/*
 * Passes census data to MeFragment.showCensus only when the response is non-null, its code equals
 * "1" and its data is present. Failures are ignored, so nothing on screen changes.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.model.user.dto.PersonCensusRes;
import com.valdeza.toefl.util.AsyncCallback;

class PersonCensusCallback extends AsyncCallback<PersonCensusRes> {
    final MeFragment fragment;

    PersonCensusCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(PersonCensusRes personCensusRes) {
        if (personCensusRes != null && personCensusRes.code.equals("1") && personCensusRes.data != null) {
            this.fragment.showCensus(personCensusRes.data);
        }
    }

    @Override
    protected void onFailure(String errorMsg) {
    }
}
