/*
 * Shows the class ranking in RankFragment. On success the entry with flag 1 sets the rank line,
 * then the whole list is sorted by rank, smallest first, and handed to the adapter. On failure the
 * adapter is cleared, the rank line is hidden and the empty view gets the network-error text.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.RankInfo;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.Collections;
import java.util.List;

class RankCallback extends AsyncCallback<List<RankInfo>> {

    final RankFragment fragment;

    RankCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<RankInfo> rankInfos) {
        fragment.recyclerView.showRecycler();
        fragment.recyclerView.setRefreshing(false);
        // The rank line is made visible before the loop; if no entry has flag 1 it keeps its
        // earlier text.
        fragment.rankView.setVisibility(View.VISIBLE);
        for (int i = 0; i < rankInfos.size(); i++) {
            // Each entry with flag 1 rewrites the text, so with several of them the last one wins.
            if (rankInfos.get(i).flag == 1) {
                if (rankInfos.get(i).rank == 0) {
                    // A rank of 0 shows the no-rank text; the list is still sorted and updated.
                    fragment.rankView.setText(fragment.getString(R.string.your_rank_no));
                    continue;
                } else {
                    // ishigh chooses between the high and low format strings; both insert the rank
                    // and colour characters 8 and 9 of the formatted text.
                    if (rankInfos.get(i).ishigh == 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(fragment.getString(R.string.your_rank_high, rankInfos.get(i).rank));
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(fragment.getContext(), R.color.general_blue)), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fragment.rankView.setText(builder);
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder(fragment.getString(R.string.your_rank_low, rankInfos.get(i).rank));
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(fragment.getContext(), R.color.general_blue)), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fragment.rankView.setText(builder);
                    }
                }
            }
        }
        // Sorts in place, so ranks 3, 1, 2 become 1, 2, 3 in the same list object the adapter
        // receives.
        Collections.sort(rankInfos, new RankInfoComparator(this));
        fragment.adapter.setRanks(rankInfos);
    }

    @Override
    protected void onFailure(String message) {
        // Old ranks are cleared so a failed refresh shows no earlier list.
        fragment.adapter.setRanks((List<RankInfo>) null);
        fragment.recyclerView.showRecycler();
        fragment.recyclerView.setRefreshing(false);
        fragment.rankView.setVisibility(View.GONE);
        ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.net_error);
    }
}
