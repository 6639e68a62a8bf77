/*
 * Binds comments to rows of a RecyclerView, each showing a formatted time, an avatar, a name line
 * and the comment text, plus a click handler that opens the comment's topic. A comment with a
 * replySysUser shows that user's photo and nickname through the reply_me_to string. Any other
 * comment shows the author's photo, or the default icon, beside a fixed string. setComments
 * replaces the list and addComments appends to it; both redraw every row.
 */
package com.valdeza.toefl.ui.adapter.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.Comment;
import com.valdeza.toefl.widget.roundedimg.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复他人的话题
 */

public class ReplyMeAdapter extends RecyclerView.Adapter<ReplyMeAdapter.ReplyMeHolder> {

    /**
     * Starts empty so getItemCount and addComments work before any data arrives. setComments then
     * keeps the caller's list itself, not a copy, so later addComments calls append into that
     * list.
     */
    private List<Comment> comments = new ArrayList<>();

    public ReplyMeAdapter() {
    }

    public void setComments(List<Comment> comments) {
        // A null or empty list is ignored and the rows already shown stay, so this method cannot
        // clear the list.
        if (comments!=null&&comments.size()>0){
            this.comments = comments;
            notifyDataSetChanged();
        }
    }

    public void addComments(List<Comment> comments) {
        // Appends only a non-empty batch, then redraws every row, not just the new range.
        if (this.comments!=null&&comments!=null&&comments.size()>0) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ReplyMeHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ReplyMeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates the shared comment row without attaching it, because RecyclerView attaches the view
     * itself.
     */
    public ReplyMeHolder createHolder(ViewGroup parent, int viewType) {
        return new ReplyMeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_comments,
                parent, false));
    }

    public void bindHolder(ReplyMeHolder holder, int position) {
        Comment info = comments.get(position);
        if (info != null) {
            // The raw timeDiscussion string is parsed and reformatted by TimeUtil before it is
            // shown.
            holder.time.setText(TimeUtil.getDateToString(TimeUtil.changeStringToData(info.timeDiscussion)));
            // A comment that answers another reply: the photo and nickname of the user being
            // answered fill the row.
            if (info.replySysUser != null) {//回复回复
                if (!TextUtils.isEmpty(info.replySysUser.photoUrl)) {
                    ImageLoader.getInstance().displayImage(info.replySysUser.photoUrl, holder.avatar, new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ic_user).cacheInMemory(true).cacheOnDisk(true).build());
                }
                if (info.replySysUser.nameNick != null) {
                    holder.userName.setText(holder.userName.getContext().getString(R.string.reply_me_to, info.replySysUser.nameNick));
                }
            } else {//回复话题
                // Reset to the default icon first because holders are recycled, then replaced by
                // the author's photo when one is present.
                holder.avatar.setImageResource(R.drawable.ic_user);
                if (info.sysUser != null && !TextUtils.isEmpty(info.sysUser.photoUrl)) {
                    ImageLoader.getInstance().displayImage(info.sysUser.photoUrl, holder.avatar, new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ic_user).cacheInMemory(true).cacheOnDisk(true).build());
                }
                holder.userName.setText(R.string.comment_sent_new);
            }
            if (info.disContent != null) {
                holder.content.setText(info.disContent);
            }

            // A new listener on each bind captures this row's comment, so a recycled holder opens
            // the topic of the comment it now shows.
            holder.itemView.setOnClickListener(new ReplyMeClickListener(this, holder, info));
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class ReplyMeHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView userName;
        TextView content;
        TextView time;

        public ReplyMeHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.img_reply);
            userName = (TextView) itemView.findViewById(R.id.user_reply);
            content = (TextView) itemView.findViewById(R.id.content_reply);
            time = (TextView) itemView.findViewById(R.id.time_reply);
        }
    }

}
