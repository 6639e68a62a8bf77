/*
 * Binds comments to the same row layout used for replies. Every row here shows the comment
 * author's (sysUser) photo and nickname through the reply_to_me string, with the formatted time
 * and the text. setComments replaces the list without any check, and addComments appends to the
 * current list. Both redraw all rows, and each bind installs a click handler that opens the
 * comment's topic.
 */
package com.valdeza.toefl.ui.adapter.comment;

import android.support.v7.widget.RecyclerView;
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
 * 他人回复我的话题
 */

public class ReplyToMeAdapter extends RecyclerView.Adapter<ReplyToMeAdapter.ReplyToMeHolder> {

    /**
     * Empty until setComments runs. After that it is the caller's list itself, so addComments
     * appends into it.
     */
    private List<Comment> comments = new ArrayList<>();

    public ReplyToMeAdapter() {
    }

    /**
     * Any list is taken as is, so an empty one clears the rows; getItemCount also reports zero for
     * null.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(List<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }


    @Override
    public ReplyToMeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ReplyToMeHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ReplyToMeHolder createHolder(ViewGroup parent, int viewType) {
        return new ReplyToMeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_comments, parent, false));
    }

    public void bindHolder(ReplyToMeHolder holder, int position) {
        Comment info = comments.get(position);
        if (info != null) {
            holder.time.setText(TimeUtil.getDateToString(TimeUtil.changeStringToData(info.timeDiscussion)));
            // The empty-URI option makes the loader show the default user icon when photoUrl is
            // empty, so a recycled row does not keep the previous image.
            ImageLoader.getInstance().displayImage(info.sysUser.photoUrl, holder.avatar, new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_user).cacheInMemory(true).cacheOnDisk(true).build());
            if (info.sysUser.nameNick != null) {
                holder.userName.setText(holder.userName.getContext().getString(R.string.reply_to_me, info.sysUser.nameNick));
            }

            if (info.disContent != null) {
                holder.content.setText(info.disContent);
            }

            // Each bind installs a fresh listener that holds this row's comment.
            holder.itemView.setOnClickListener(new ReplyToMeClickListener(this,holder,info));
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class ReplyToMeHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView userName;
        TextView content;
        TextView time;

        public ReplyToMeHolder(View v) {
            super(v);
            avatar = (CircleImageView) v.findViewById(R.id.img_reply);
            userName = (TextView) v.findViewById(R.id.user_reply);
            content = (TextView) v.findViewById(R.id.content_reply);
            time = (TextView) v.findViewById(R.id.time_reply);
        }
    }
}
