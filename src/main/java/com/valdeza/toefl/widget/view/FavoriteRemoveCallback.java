/*
 * Handles the reply to a remove-favorite request. On a code of "1" it drops the question from
 * TpoInfoManager, confirms with a toast and queries the server again so the icon matches. Any
 * other code, a null reply or a failed request shows a cancel-failed toast.
 */
package com.valdeza.toefl.widget.view;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.dto.FavoritesNewRes;
import com.valdeza.toefl.transaction.favorite.TpoInfoManager;
import com.valdeza.toefl.util.AsyncCallback;

class FavoriteRemoveCallback extends AsyncCallback<FavoritesNewRes> {

    final TopicBottomLayout layout;

    FavoriteRemoveCallback(TopicBottomLayout tbl) {
        layout = tbl;
    }

    @Override
    protected void onSuccess(FavoritesNewRes res) {
        if (res != null && res.code.equals("1")) {
            TpoInfoManager.getInstance().removeFavorite(layout.queId);
            ErrorUtil.makeToast(layout.getContext(), R.string.favorite_cancel_success);
            layout.loadFavoriteState();
        } else {
            ErrorUtil.makeToast(layout.getContext(), R.string.favorite_cancel_failed);
        }

    }

    @Override
    protected void onFailure(String message) {
        ErrorUtil.makeToast(layout.getContext(), R.string.favorite_cancel_failed);
    }

}
