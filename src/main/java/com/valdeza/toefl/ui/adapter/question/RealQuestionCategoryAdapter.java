/*
 * RecyclerView adapter listing practice papers with their completion percentage. addTpoInfos
 * replaces the data and refreshes the list. onCreateViewHolder and onBindViewHolder forward to
 * createItemView and bindItem. The adapter itself listens for clicks on every row, reads the row
 * position from the tag bindItem sets, and passes it to the registered
 * OnRecyclerViewItemClickListener.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdeza.lib.widget.progress.HoloCircularProgressBar;
import com.valdeza.lib.widget.recyclerview.OnRecyclerViewItemClickListener;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.TpoInfo;

import java.util.ArrayList;
import java.util.List;

public class RealQuestionCategoryAdapter extends RecyclerView.Adapter<RealQuestionCategoryAdapter.TpoViewHolder> implements
        View.OnClickListener {
    private ArrayList<TpoInfo> tpoList = new ArrayList<TpoInfo>();
    private OnRecyclerViewItemClickListener itemClickListener = null;

    private Context context;

    public RealQuestionCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnItemClickListener has supplied a listener.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public TpoViewHolder createItemView(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_test_category_library, parent, false);

        return new TpoViewHolder(convertView);
    }

    public void bindItem(TpoViewHolder holder, int position) {

        final TpoInfo res = tpoList.get(position);
        holder.titleView.setText(res.pap_name);

        // A zero percentage shows an arrow instead of a number. Otherwise, for example, 75 shows
        // "75%" and fills the ring to 0.75.
        if (res.centage == 0) {
            holder.progressView.setText("");
            holder.progressView.setBackgroundResource(R.drawable.ic_arrow_right_big);
            holder.scoreProgressBar.setProgress(0f);
        } else {
            holder.progressView.setText(((int) res.centage) + "%");
            // Clears the arrow that a recycled row may still carry from an unstarted paper.
            holder.progressView.setBackgroundResource(0);
            holder.scoreProgressBar.setProgress(((float) res.centage) / 100);
        }
        // The position is stored at bind time, so onClick reports the position the row had when
        // last bound.
        holder.itemView.setTag(position);
    }

    public TpoInfo getTpoInfo(int position) {
        // Returns null for an empty list; a position outside a non-empty list throws
        // IndexOutOfBoundsException.
        if (tpoList != null && !tpoList.isEmpty()) {
            int id = position ;
            return tpoList.get(id);
        }
        return null;
    }

    class TpoViewHolder extends RecyclerView.ViewHolder {
        TextView progressView;
        TextView titleView;
        HoloCircularProgressBar scoreProgressBar;
        TextView statusView;

        public TpoViewHolder(View root) {
            super(root);
            progressView = (TextView) root.findViewById(R.id.tv_progress);
            titleView = (TextView) root.findViewById(R.id.tv_title);
            scoreProgressBar = (HoloCircularProgressBar) root.findViewById(R.id.progressbar_exercies_result_score);
            statusView = (TextView) root.findViewById(R.id.tv_title_status);
            // One shared listener for all rows, set once when the holder is created.
            root.setOnClickListener(RealQuestionCategoryAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(TpoViewHolder viewholder, int i) {
        bindItem(viewholder, i);
    }

    @Override
    public TpoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Always equals tpoList.size(), which is 0 for an empty list.
        return tpoList == null ? 0 : (tpoList.isEmpty() ? 0 : tpoList.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list (each load fetches every paper) and refreshes it.
     */
    public void addTpoInfos(List<TpoInfo> tpos) {
        tpoList.clear();
        tpoList.addAll(tpos);
        notifyDataSetChanged();
    }
}
