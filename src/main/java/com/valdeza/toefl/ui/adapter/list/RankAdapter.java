/*
 * Shows a ranking list in a RecyclerView. Each row gets the rank number, an avatar loaded by
 * Universal Image Loader, the name, evaluating mark, a sex icon and four subject scores, followed
 * by a tinted badge and a color scheme. Rows with flag 0 are styled by rank on a white rounded
 * background: ranks 1 to 3 each have their own badge color and all other ranks use the fourth
 * color. Rows with any other flag get a white badge and white text on a gray background.
 */
package com.valdeza.toefl.ui.adapter.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.RankInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so the list can be bound before setRanks is called.
     */
    private List<RankInfo> ranks = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // setRanks may store null, which counts as zero rows.
        return ranks == null ? 0 : ranks.size();
    }

    /**
     * Builds a colored copy of the bg_rank drawable for one row's badge.
     */
    public Drawable createRankBadge(Context context, int color) {
        Drawable wrappedDrawable = context.getResources().getDrawable(R.drawable.bg_rank);
        wrappedDrawable = DrawableCompat.wrap(wrappedDrawable);
        // mutate gives this drawable its own state, so the tint applied next does not reach other
        // drawables loaded from bg_rank that share its constant state.
        wrappedDrawable = wrappedDrawable.mutate();

        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView rankView,nameView,scoreView,subjectScoreView;
        ImageView rankImage,headImage,sexImage;
        RelativeLayout itemLayout;
        public RankViewHolder(View view) {
            super(view);
            rankView = (TextView) view.findViewById(R.id.tv_rank);
            rankImage = (ImageView) view.findViewById(R.id.img_rank);
            headImage = (ImageView)view.findViewById(R.id.img_head);
            sexImage = (ImageView)view.findViewById(R.id.img_sex);
            nameView = (TextView)view.findViewById(R.id.user_name);
            scoreView = (TextView)view.findViewById(R.id.tv_evaluating_score);
            itemLayout = (RelativeLayout)view.findViewById(R.id.item_rank);
            subjectScoreView = (TextView)view.findViewById(R.id.tv_subject_score);
        }
    }

    public void setRanks(List<RankInfo> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    /**
     * Each row is inflated from item_rank without attaching it to parent, because RecyclerView
     * adds the row itself.
     */
    public RankViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank,parent,false));
    }

    public void bindViewHolder(final RankViewHolder holder, int position) {
        // A null entry skips all binding, so the recycled row keeps its previous values and
        // colors.
        final RankInfo  rankInfo = ranks.get(position);
        // The row's context supplies the string, color and drawable resources used below.
        Context context = holder.itemView.getContext();
        if (rankInfo != null){
            // The rank is turned into text first, because a number passed directly to setText
            // would be taken as a resource id.
            holder.rankView.setText(String.valueOf(rankInfo.rank));
            //给控件设值
            ImageLoader.getInstance().displayImage(
                    rankInfo.pic,
                    holder.headImage,
                    new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ic_user)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build());

            holder.nameView.setText(rankInfo.name);
            holder.scoreView.setText(context.getString(R.string.evaluating_mark_num,rankInfo.evaluatingmark));
            // Sex 0 shows the female label; any other value shows the male one.
            if (rankInfo.sex == 0){
                holder.sexImage.setImageResource(R.drawable.ic_female_lable);
            }else {
                holder.sexImage.setImageResource(R.drawable.ic_male_lable);
            }
            // Scores are passed in r, l, s, w order, and that order must match the placeholders of
            // the subject_score resource.
            holder.subjectScoreView.setText(context.getString(R.string.subject_score,rankInfo.scorer,rankInfo.scorel,rankInfo.scores,rankInfo.scorew));

            // Every branch below sets the same badge, background and text colors, so a recycled
            // row never keeps the previous rank's styling.
            if (rankInfo.flag == 0){
                switch (rankInfo.rank){
                    case 1 :
                        // The rank color ends up only on the badge: rankView is first set to the
                        // rank color and then set again to global_content a few lines later, and
                        // the later call is the one that stays.
                        holder.rankImage.setImageDrawable(createRankBadge(context,context.getResources().getColor(R.color.rank_color_one)));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.rank_color_one));
                        // setBackgroundDrawable replaces the row background on every bind,
                        // switching between the white and gray rounded shapes.
                        holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner));
                        holder.scoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.subjectScoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        break;
                    // Cases 2 to 4 repeat the rank 1 steps with their own color resource, so a
                    // styling change made to one case usually has to be made in all of them and in
                    // default.
                    case 2 :
                        holder.rankImage.setImageDrawable(createRankBadge(context,context.getResources().getColor(R.color.rank_color_two)));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.rank_color_two));
                        holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner));
                        holder.scoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.subjectScoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        break;
                    case 3 :
                        holder.rankImage.setImageDrawable(createRankBadge(context,context.getResources().getColor(R.color.rank_color_three)));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.rank_color_three));
                        holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner));
                        holder.scoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.subjectScoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        break;
                    case 4 :
                        holder.rankImage.setImageDrawable(createRankBadge(context,context.getResources().getColor(R.color.rank_color_four)));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.rank_color_four));
                        holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner));
                        holder.scoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.subjectScoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        break;
                    // Rank 0, negative ranks and any rank above 4 fall here and look the same as
                    // rank 4.
                    default:
                        holder.rankImage.setImageDrawable(createRankBadge(context,context.getResources().getColor(R.color.rank_color_four)));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.rank_color_four));
                        holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner));
                        holder.scoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.rankView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.global_content));
                        holder.subjectScoreView.setTextColor(context.getResources().getColor(R.color.global_content));
                        break;
                }
            }else{
                // Rows with a non-zero flag use white for the badge and for every text, on the
                // gray rounded background.
                holder.rankImage.setImageDrawable(createRankBadge(context,context.getResources().getColor(R.color.global_color_white)));
                holder.rankView.setTextColor(context.getResources().getColor(R.color.global_color_white));
                holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray_corner));
                holder.scoreView.setTextColor(context.getResources().getColor(R.color.global_color_white));
                holder.rankView.setTextColor(context.getResources().getColor(R.color.global_color_white));
                holder.nameView.setTextColor(context.getResources().getColor(R.color.global_color_white));
                holder.subjectScoreView.setTextColor(context.getResources().getColor(R.color.global_color_white));
            }
        }
    }

}
