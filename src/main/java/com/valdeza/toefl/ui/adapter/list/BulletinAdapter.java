/*
 * Shows bulletins in a RecyclerView, putting each bulletin's title, content and reformatted
 * creation time into its row and opening that bulletin's page when the row is tapped.
 */
package com.valdeza.toefl.ui.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Bulletin;

import java.util.ArrayList;
import java.util.List;

public class BulletinAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so BulletinClickListener can read the bulletin at its stored position.
     */
    List<Bulletin> bulletins = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BulletinViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // setBulletins can store null, so a null list counts as zero rows.
        return bulletins == null ? 0 : bulletins.size();
    }

    static class BulletinViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, contentView, timeView;
        public BulletinViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            timeView = (TextView) view.findViewById(R.id.time);
        }
    }

    public void setBulletins(List<Bulletin> bulletins){
        this.bulletins = bulletins;
        notifyDataSetChanged();
    }

    public void addBulletins(List<Bulletin> bulletins){
        // Appends into whatever list is held at the time, including a list a caller passed to
        // setBulletins.
        this.bulletins.addAll(bulletins);
        notifyDataSetChanged();
    }

    public BulletinViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new BulletinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulletin_board,parent,false));
    }

    public void bindViewHolder(final BulletinViewHolder holder, final int position) {
        final Bulletin  bulletin = bulletins.get(position);
        // A null entry skips binding, so the recycled row keeps its earlier text and click
        // listener.
        if (bulletin != null){
            holder.titleView.setText(bulletin.title);
            holder.contentView.setText(bulletin.content);
            // createtime is parsed to a date by TimeUtil and formatted back as year, month and
            // hour text.
            holder.timeView.setText(TimeUtil.getDateToYearMonthHour(TimeUtil.getStringToDate2(bulletin.createtime)));
            // The listener keeps the position from bind time and looks the bulletin up again when
            // clicked.
            holder.itemView.setOnClickListener(new BulletinClickListener(this,holder,position));
        }
    }

}
