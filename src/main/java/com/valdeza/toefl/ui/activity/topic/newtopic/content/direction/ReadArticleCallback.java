/*
 * Adapts the async read-resource request to NewReadArticleFrament: success passes the result to
 * showReadResource and failure passes null, so that method must handle a null resource.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import com.valdeza.toefl.model.exercises.dto.GetReadResourceRes;
import com.valdeza.toefl.util.AsyncCallback;

class ReadArticleCallback extends AsyncCallback<GetReadResourceRes> {

    final NewReadArticleFrament fragment;

    ReadArticleCallback(NewReadArticleFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(GetReadResourceRes result) {
        fragment.showReadResource(result);
    }

    @Override
    protected void onFailure(String reason) {
        fragment.showReadResource(null);
    }
}
