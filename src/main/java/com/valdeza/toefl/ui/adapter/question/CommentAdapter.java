/*
 * List adapter for topic comments. The caller appends or clears comments and refreshes the list.
 * getView binds each comment into a recycled row held by CommentViewHolder, showing the date, a
 * colored "@nickname：" prefix for replies, the author's nickname and an avatar loaded through
 * Universal Image Loader.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.comment.Comment;
import com.valdeza.toefl.widget.roundedimg.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 普通的评论adapter
 *
 */
public class CommentAdapter extends BaseAdapter {
    private static final String TAG = CommentAdapter.class.getSimpleName();

    /**
     * Package-private backing list; addComments and clearComments change it without notifying the
     * list view.
     */
    List<Comment> comments = new ArrayList<Comment>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * 往adapter中添加元素
     *
     * @param comments
     */
    public void addComments(List<Comment> comments) {
        // Appends in the given order after any existing comments.
        this.comments.addAll(comments);
    }

    /**
     * 清空adapter中所有元素
     */
    public void clearComments() {
        this.comments.clear();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    /**
     * adapter根据position位置返回当前的Comment
     *
     * @param position
     * @return
     */
    public Comment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder = null;
        // Logs every bind, once per row shown or recycled.
        LogUtil.i("getView position:" + position);
        if (convertView == null) {
            commentViewHolder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_topic_comment, parent, false);
            commentViewHolder.usernameView = (TextView) convertView.findViewById(R.id.tv_comment_username);
            commentViewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
            commentViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_comment_date);
            commentViewHolder.replyIcon = (ImageView) convertView.findViewById(R.id.img_comment_reply);
            commentViewHolder.faceView = (RoundedImageView) convertView.findViewById(R.id.img_comment_face);
            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }

        Comment comment = comments.get(position);

        // TimeUtil.parseStrInSec2 parses timeDiscussion to a Date. It is then turned into epoch
        // milliseconds and formatted by generalParseDay.
        commentViewHolder.dateView.setText(TimeUtil.generalParseDay(TimeUtil.parseStrInSec2(comment.timeDiscussion).getTime(), context));
        // A reply is recognised by a non-null replySysUser; only then is the replied-to user's
        // nickname put before the text.
        if (comment.replySysUser != null) {
            //当前的回复是一条回复信息
            //固定格式为 @xxxx:Comment
            String headReplyUser = "@" + comment.replySysUser.nameNick + "：";
            SpannableStringBuilder ssb = new SpannableStringBuilder(headReplyUser + comment.disContent);
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_draker));
            // Only the prefix is colored. For nickname "Ann" the prefix "@Ann：" has length 5, so
            // characters 0 to 4 take the color and the comment text keeps the default.
            ssb.setSpan(fcs, 0, headReplyUser.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            commentViewHolder.contentView.setText(ssb);
        } else {
            commentViewHolder.contentView.setText(comment.disContent);
        }
        // Without a sysUser no photo URL is set, and the loader's empty-URI option shows ic_user;
        // a failed load shows the same drawable.
        String picUrl = "";
        if (comment.sysUser != null) {
            commentViewHolder.usernameView.setText(comment.sysUser.nameNick);
            picUrl = comment.sysUser.photoUrl;
        }
        // The options are built on every bind. Images are cached in memory and on disk, so
        // scrolling back does not fetch them again.
        ImageLoader.getInstance().displayImage(picUrl, commentViewHolder.faceView, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_user)
                .showImageOnFail(R.drawable.ic_user)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
        return convertView;
    }

    /**
     * Cached child views of one comment row, stored as the row's tag.
     */
    class CommentViewHolder {
        RoundedImageView faceView;
        TextView usernameView;
        ImageView replyIcon;
        TextView contentView;
        TextView dateView;
    }
}
