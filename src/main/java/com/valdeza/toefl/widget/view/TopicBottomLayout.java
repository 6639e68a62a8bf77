/*
 * A bar shown under a question page, with tap targets for notes, error reporting, comments and a
 * favorite toggle. updateView stores the question id and starts two async requests, one for the
 * favorite state and one for the comment count. The callbacks in this package write their results
 * back into favoriteView, commentCountView and TpoInfoManager. The favorite button chooses add or
 * remove from the local TpoInfoManager record, and each successful reply calls loadFavoriteState
 * again so the icon follows the server. The navigation taps start activities and pass queId as the
 * "queId" extra.
 */
package com.valdeza.toefl.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.fragment.FragmentType;
import com.valdeza.toefl.model.comment.dto.CommentListPage;
import com.valdeza.toefl.model.comment.dto.CommentListReq;
import com.valdeza.toefl.model.comment.dto.CommentListResp;
import com.valdeza.toefl.model.comment.dto.CommentQuetionReq;
import com.valdeza.toefl.model.exercises.dto.FavoriteQueReq;
import com.valdeza.toefl.model.exercises.dto.FavoriteQueResp;
import com.valdeza.toefl.model.exercises.dto.FavoritesNewReq;
import com.valdeza.toefl.model.exercises.dto.FavoritesNewRes;
import com.valdeza.toefl.transaction.favorite.TpoInfoManager;
import com.valdeza.toefl.ui.activity.topic.comment.TopicCommentListActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.other.TopicNodesActivity;
import com.valdeza.toefl.ui.activity.topic.other.TopicReportErrorActivity;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class TopicBottomLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = TopicBottomLayout.class.getSimpleName();
    /**
     * Id of the question on display. It stays 0 until updateView receives a positive id, and the
     * callbacks read it when they update TpoInfoManager.
     */
    long queId;

    /**
     * The callbacks write to these labels: FavoriteQueryCallback sets the favorite icon, and
     * showCommentCount or CommentCountCallback.onFailure sets the count text.
     */
    TextView favoriteView;
    TextView commentCountView;

    /**
     * Inflates view_topic_bottom with this layout as its parent, so the children attach here
     * directly. It then makes this object the click listener for the tappable children. Every
     * constructor calls it.
     */
    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_topic_bottom, this);

        favoriteView = (TextView) view.findViewById(R.id.tv_topic_favorties);
        commentCountView = (TextView) view.findViewById(R.id.tv_topic_comment);

        view.findViewById(R.id.tv_topic_nodes).setOnClickListener(this);
        view.findViewById(R.id.tv_topic_read_resolve).setOnClickListener(this);
        view.findViewById(R.id.tv_topic_report_error).setOnClickListener(this);
        view.findViewById(R.id.layout_topic_comment).setOnClickListener(this);
        favoriteView.setOnClickListener(this);
    }

    /**
     * 刷新题目
     */
    public void updateView(QuestionPageType questionPageType) {
        if (questionPageType != null) {
            LogUtil.i("update view " + questionPageType.toString());
        } else {
            LogUtil.i("update view questionPageType is null");
        }
        // A null page type or an id that is not positive hides the bar and leaves queId as it was.
        if (questionPageType != null && questionPageType.queId > 0) {
            this.queId = questionPageType.queId;
            // Both requests go out before visibility is decided, so the labels update even while
            // the bar is hidden.
            loadFavoriteState();
            loadCommentCount();

            if (isCommentEnabled(questionPageType.activityType)) {
                show();
            } else {
                hide();
            }
        } else {
            hide();
        }
    }

    /**
     * 是否显示评论
     */
    public boolean isCommentEnabled(FragmentType topicType) {
        // Comments are off only for the directions page and the reading-article page. Every other
        // type, null included, gives true.
        return !(topicType == FragmentType.NewQuestionDirectionsFrament
                || topicType == FragmentType.ReadArticleFrament);
    }

    public TopicBottomLayout(Context context) {
        super(context);
        init(context);
    }

    public TopicBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void show() {
        LogUtil.i("initView show 是否显示" + (getVisibility() == VISIBLE));
        setVisibility(VISIBLE);
    }

    public void hide() {
        LogUtil.i("initView hide 是否显示" + (getVisibility() == VISIBLE));
        setVisibility(GONE);
    }

    final void loadFavoriteState() {
        FavoriteQueReq req = new FavoriteQueReq();
        req.queId = queId;

        // The reply goes to FavoriteQueryCallback, which sets the favorite icon and may add the
        // question to TpoInfoManager.
        ApiClient.getInstance().requestMoAsync("rest/myTopicQue", req, new FavoriteQueryCallback(this),
                FavoriteQueResp.class);
    }

    /**
     * 按钮触发监听
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.tv_topic_nodes:
            intent = new Intent(getContext(), TopicNodesActivity.class);
            intent.putExtra("queId", queId);
            getContext().startActivity(intent);
            break;
        case R.id.tv_topic_favorties:
            boolean isFavorties = false;
            // With queId 0 the local lookup is skipped and the tap goes to addFavorite.
            if (queId > 0) {
                isFavorties = TpoInfoManager.getInstance().isFavorite(queId);
            }
            // The choice relies on the local TpoInfoManager record, which the query, add and
            // remove callbacks keep in step with the server.
            if (isFavorties) {
                // 取消收藏
                removeFavorite();
            } else {
                // 添加收藏
                addFavorite();
            }
            break;
        case R.id.tv_topic_report_error:
            intent = new Intent(getContext(), TopicReportErrorActivity.class);
            intent.putExtra("queId", queId);
            getContext().startActivity(intent);
            break;
        case R.id.layout_topic_comment:
            intent = new Intent();
            intent.setClass(getContext(), TopicCommentListActivity.class);
            intent.putExtra("queId", queId);
            getContext().startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * 添加收藏
     */
    public void addFavorite() {
        // The request carries only the question id and an empty actions list. FavoriteAddCallback
        // handles the reply.
        FavoritesNewReq req = new FavoritesNewReq();
        FavoritesNewReq.Favorites favorites = new FavoritesNewReq.Favorites();
        favorites.queId = queId;
        req.fav = favorites;
        req.actions = new ArrayList<>();
        ApiClient.getInstance().requestMoAsync("rest/myTopicAdd", req, new FavoriteAddCallback(this),
                FavoritesNewRes.class);
    }

    /**
     * 删除收藏
     */
    public void removeFavorite() {
        // Same request shape as addFavorite, sent to the remove endpoint. FavoriteRemoveCallback
        // handles the reply.
        FavoritesNewReq req = new FavoritesNewReq();
        FavoritesNewReq.Favorites favorites = new FavoritesNewReq.Favorites();
        favorites.queId = queId;
        req.fav = favorites;
        req.actions = new ArrayList<>();
        ApiClient.getInstance().requestMoAsync("rest/myTopicRemove", req, new FavoriteRemoveCallback(this),
                FavoritesNewRes.class);
    }

    /**
     * 请求读评论数目
     */
    protected void loadCommentCount() {
        // Skipped when no question is loaded. Asks for the first page with a single entry, because
        // only the total count in the reply is used.
        if (queId > 0) {
            CommentListReq commentListReq = new CommentListReq();

            CommentListPage page = new CommentListPage();
            page.pageNum = 0;
            page.pageSize = 1;

            CommentQuetionReq commentQuetionReq = new CommentQuetionReq();
            commentQuetionReq.topicId = queId;
            commentListReq.cond = commentQuetionReq;

            commentListReq.page = page;
            requestCommentList(commentListReq);
        }
    }

    /**
     * 请求题目评论
     */
    public void requestCommentList(CommentListReq commentListReq) {
        ApiClient.getInstance().requestAsync("other/usAlls", commentListReq,
                new CommentCountCallback(this), String.class);
    }

    /**
     * 显示评论数目
     */
    void showCommentCount(CommentListResp resp) {
        // Caps the label at two digits: a total of 42 shows "42", and a total of 0 or less shows
        // "0". A total of 100 or more, such as 150, shows "99+". A null response or missing data
        // leaves the label unchanged.
        if (resp != null && resp.data != null) {
            if (resp.data.total > 0 && resp.data.total < 100) {
                commentCountView.setText(String.valueOf(resp.data.total));
            } else if (resp.data.total <= 0) {
                commentCountView.setText("0");
            } else {
                commentCountView.setText("99+");
            }
        }
    }
}
