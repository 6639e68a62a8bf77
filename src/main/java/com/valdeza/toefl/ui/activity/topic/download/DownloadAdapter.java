package com.valdeza.toefl.ui.activity.topic.download;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.TpoInfo;

import java.util.List;

/**
 * Binds download items to fixed-size grid cells, each showing a title and a check image whose
 * selected state mirrors the item's flag. Selection changes, per cell through ItemClickListener or
 * all at once through setAllSelected, are reported to the optional listener. The list is kept by
 * reference, so whoever changes it must call notifyDataSetChanged.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ItemHolder> {
    List<DownloadItem> items;
    int itemWidth;
    int itemHeight;
    UnDownLoadActivity.SelectChangeListener listener;

    public DownloadAdapter(int itemWidth, int itemHeight, UnDownLoadActivity.SelectChangeListener listener) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    public void setItems(List<DownloadItem> items) {
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_download_item, parent, false);
        // Every cell gets the same width and height, applied in the holder.
        ItemHolder itemHolder = new ItemHolder(itemView, itemWidth, itemHeight);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DownloadItem item = items.get(position);
        TpoInfo tpo = item.tpo;
        if(tpo != null) {
            holder.titleView.setText(tpo.pap_name + "");
        }

        // A new listener is attached on every bind because a recycled holder must point at the
        // item now shown in it.
        holder.checkView.setOnClickListener(new ItemClickListener(this, holder, item));
        holder.checkView.setSelected(item.selected);
    }

    @Override
    public int getItemCount() {
        return items ==  null ? 0 : items.size();
    }

    public void setAllSelected(boolean selected){
        if(items != null) {
            for (DownloadItem item : items)
                item.selected = selected;
            notifyDataSetChanged();
        }
        // The listener gets the requested state directly, without rescanning, and is called even
        // when there is no list.
        if(listener != null)
            listener.onSelectChanged(selected);
    }

    /**
     * Stops at the first selected item; a null or empty list counts as no selection.
     */
    public boolean isAnySelected() {
        if(items != null) {
            for (DownloadItem item : items)
                if(item.selected)
                    return true;
            return false;
        }
        return false;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkView;

        public ItemHolder(View itemView, int itemWidth, int itemHeight) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            checkView = (ImageView)itemView.findViewById(R.id.iv_check);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, itemHeight);
            itemView.setLayoutParams(lp);
        }
    }
}
