/*
 * Opens the bulletin board page for the bulletin at a fixed adapter position, reading it from the
 * adapter's list at click time and starting the page from the row view's context.
 */
package com.valdeza.toefl.ui.adapter.list;

import android.view.View;

import com.valdeza.toefl.model.user.Bulletin;
import com.valdeza.toefl.ui.activity.myclass.BulletinBoardActivity;

class BulletinClickListener implements View.OnClickListener {

    final BulletinAdapter adapter;
    final BulletinAdapter.BulletinViewHolder holder;
    final int position;
    BulletinClickListener(BulletinAdapter adapter, BulletinAdapter.BulletinViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        BulletinBoardActivity.start(holder.itemView.getContext(), adapter.bulletins.get(position));
    }
}
