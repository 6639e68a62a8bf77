/*
 * Click handler that opens RegisterActivity using the context of the SuperRecyclerView it was
 * built with; the clicked view is not used.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final SuperRecyclerView view;

    RegisterClickListener(SuperRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getContext().startActivity(new Intent(view.getContext(), RegisterActivity.class));
    }
}
