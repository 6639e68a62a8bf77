/*
 * Turns the server's answer about whether the current question is a favorite into the favorite
 * button's top icon. A data value of 1 shows the pressed icon and records the question in
 * TpoInfoManager. Any other value, a null response or a failed request shows the selector icon and
 * leaves the local record untouched.
 */
package com.valdeza.toefl.widget.view;

import android.graphics.drawable.Drawable;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.dto.FavoriteQueResp;
import com.valdeza.toefl.transaction.favorite.TpoInfoManager;
import com.valdeza.toefl.util.AsyncCallback;

class FavoriteQueryCallback extends AsyncCallback<FavoriteQueResp> {

    final TopicBottomLayout layout;

    FavoriteQueryCallback(TopicBottomLayout tbl) {
        layout = tbl;
    }

    @Override
    protected void onSuccess(FavoriteQueResp resp) {
        // data is 0/1, means unfavorite/favorite
        boolean isFavoriteQue = (resp != null && resp.data == 1);
        // update UI
        if (isFavoriteQue) {
            // favorited
            Drawable favoriteDrawable = layout.getResources().getDrawable(R.drawable.ic_topic_favorites_press);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without this the icon would have empty bounds and would not
            // appear.
            favoriteDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
            layout.favoriteView.setCompoundDrawables(null, favoriteDrawable, null, null);
            // update TpoInfoManager
            TpoInfoManager.getInstance().addFavorite(layout.queId);
        } else {
            // unfavorite
            showUnfavorited();
        }

    }

    @Override
    protected void onFailure(String message) {
        showUnfavorited();
    }

    private void showUnfavorited() {
        Drawable favoriteDrawable = layout.getResources().getDrawable(R.drawable.btn_topic_favorite_selector);
        favoriteDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        layout.favoriteView.setCompoundDrawables(null, favoriteDrawable, null, null);
    }

}
