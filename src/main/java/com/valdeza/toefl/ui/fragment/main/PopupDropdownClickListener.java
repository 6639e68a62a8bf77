/*
 * Shows the filter popup for the ReviewFragment page currently on screen, dropped down below the
 * title view.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.view.View;

class PopupDropdownClickListener implements View.OnClickListener {
    final ReviewFragment fragment;

    PopupDropdownClickListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Pager indexes 0, 1 and 2 select the error-library, favorites and notebook popups. A
        // popup opens only when its page's fragment is visible; for example, index 1 with
        // favoritesFragment hidden shows nothing.
        if (this.fragment.viewPager.getCurrentItem() == 0 && this.fragment.errorLibraryFragment.isVisible()) {
            this.fragment.libraryFilterPopup.showAsDropDown(this.fragment.titleView);
        } else if (this.fragment.viewPager.getCurrentItem() == 1 && this.fragment.favoritesFragment.isVisible()) {
            this.fragment.favoritesFilterPopup.showAsDropDown(this.fragment.titleView);
        } else if (this.fragment.viewPager.getCurrentItem() == 2 && this.fragment.notebookFragment.isVisible()) {
            this.fragment.notebookFilterPopup.showAsDropDown(this.fragment.titleView);
        }
    }
}
