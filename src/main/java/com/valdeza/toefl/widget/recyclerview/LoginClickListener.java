/*
 * Click handler that opens LoginActivity using the context of the SuperRecyclerView it was built
 * with; the clicked view is not used.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final SuperRecyclerView view;

    LoginClickListener(SuperRecyclerView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
    }
}
