/*
 * Handles the server's reply to an add-favorite request for the layout's current question. It
 * updates the local favorite record and the icon, and shows a toast.
 */
package com.valdeza.toefl.widget.view;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.dto.FavoritesNewRes;
import com.valdeza.toefl.transaction.favorite.TpoInfoManager;
import com.valdeza.toefl.util.AsyncCallback;

class FavoriteAddCallback extends AsyncCallback<FavoritesNewRes> {

    final TopicBottomLayout layout;

    FavoriteAddCallback(TopicBottomLayout tbl) {
        layout = tbl;
    }

    @Override
    protected void onSuccess(FavoritesNewRes res) {
        // A reply counts as success only when its code is "1". A null reply or any other code
        // gives no toast and no state change.
        if (res != null && res.code.equals("1")) {
            // The icon is queried again only when the local record reports a change, but the
            // success toast appears either way.
            if (TpoInfoManager.getInstance().addFavorite(layout.queId)) {
                layout.loadFavoriteState();
            }
            ErrorUtil.makeToast(layout.getContext(), R.string.favorite_success);
        }

    }

    @Override
    protected void onFailure(String message) {
        ErrorUtil.makeToast(layout.getContext(),
                layout.getContext().getString(R.string.favorite_failed) + " " + message);
    }

}
