/*
 * Opens the class page for one Classes item when its row is tapped; the adapter and holder are
 * stored, and onClick uses the holder only to get a context to start the page from.
 */
package com.valdeza.toefl.ui.adapter.list;

import android.view.View;

import com.valdeza.toefl.model.user.Classes;
import com.valdeza.toefl.ui.activity.myclass.MyClassesActivity;

class ClassesClickListener implements View.OnClickListener {
    final ClassesAdapter adapter;
    final ClassesAdapter.ClassesViewHolder holder;
    final Classes item;
    ClassesClickListener(ClassesAdapter adapter, ClassesAdapter.ClassesViewHolder holder, Classes item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        MyClassesActivity.start(holder.itemView.getContext(), item);
    }
}
