/*
 * Pulling is a small state machine in onTouchEvent. A downward drag from the top sets PULL or
 * RELEASE by how far it went, and lifting the finger in RELEASE moves to REFRESHING until the
 * caller calls onRefreshComplete. The header row grows and shrinks as its text view's layout
 * height changes between 0 and the pull distance. Load-more is gated by footShown, allLoaded and
 * loadingMore, which showFootView, onLoadMoreComplete and loadMoreAtEnd set and the scroll
 * callbacks check.
 */
package com.valdeza.lib.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header (one header row, so item positions start at 1) and a
 * load-more footer. Pulling the header down past its height and releasing calls OnRefresh;
 * scrolling to the end of the list while the footer is shown calls OnLoadMore.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * IDLE: header collapsed; PULL: dragged less than headHeight; RELEASE: dragged at least
     * headHeight, refreshes on lift; REFRESHING: waiting for onRefreshComplete, pulling ignored.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private TextView headText;
    /**
     * 50dp in pixels: the pull needed to reach RELEASE, the header height while refreshing, and
     * the footer row height.
     */
    private int headHeight;
    private LinearLayout footView;
    private TextView footText;

    private IOnRefreshListener refreshListener;
    private IOnLoadMoreListener loadMoreListener;

    private int state = STATE_IDLE;
    /**
     * Y where the current pull started, or -1 while no pull can start.
     */
    private float downY = -1;
    /**
     * Last state from onScrollStateChanged, so onScroll only looks for the end during user scrolls
     * and flings.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * footShown enables load-more, loadingMore marks an OnLoadMore not yet completed, and
     * allLoaded stops further pages until showFootView.
     */
    private boolean footShown;
    private boolean loadingMore;
    private boolean allLoaded;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headHeight = (int) (50 * getResources().getDisplayMetrics().density);

        LinearLayout headView = new LinearLayout(context);
        headText = createText(context, "下拉刷新");
        // A height of 0 keeps the header row invisible until it is pulled.
        headView.addView(headText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, and it shifts every item position by one.
        addHeaderView(headView, null, false);

        footView = new LinearLayout(context);
        footText = createText(context, "上拉加载更多");
        footView.addView(footText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight));
        // The footer row stays in the list while hidden; only its text is gone.
        addFooterView(footView, null, false);
        hideFootView();

        // Registers itself as the scroll listener; a later setOnScrollListener from outside would
        // replace it and stop load-more.
        super.setOnScrollListener(this);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public void setOnRefreshListener(IOnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    private void setHeadHeight(int height) {
        ViewGroup.LayoutParams params = headText.getLayoutParams();
        // Resizing the text view resizes the header row that wraps it.
        params.height = height;
        headText.setLayoutParams(params);
    }

    /** Shows the header in its refreshing state; the caller starts the refresh itself. */
    public void showRefushHeadView() {
        state = STATE_REFRESHING;
        headText.setText("正在刷新…");
        setHeadHeight(headHeight);
        // Scrolls to the header row so the refreshing text is on screen.
        setSelection(0);
    }

    public void onRefreshComplete() {
        state = STATE_IDLE;
        headText.setText("下拉刷新");
        setHeadHeight(0);
    }

    public void showFootView() {
        footShown = true;
        // Clears allLoaded, so showing the footer again lets load-more start.
        allLoaded = false;
        // Keeps the loading text when a load-more is still running.
        footText.setText(loadingMore ? "正在加载…" : "上拉加载更多");
        footText.setVisibility(VISIBLE);
    }

    public void hideFootView() {
        footShown = false;
        // Clearing footShown turns load-more off; the row is kept, but its text is gone.
        footText.setVisibility(GONE);
    }

    public void removeFootView() {
        footShown = false;
        // The footer row leaves the list, so it no longer counts in getFooterViewsCount.
        removeFooterView(footView);
    }

    /**
     * Ends a load-more; with allLoaded true no further load-more starts until the footer is shown
     * again.
     */
    public void onLoadMoreComplete(boolean allLoaded) {
        loadingMore = false;
        this.allLoaded = allLoaded;
        footText.setText(allLoaded ? "没有更多了" : "上拉加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start when the header row, position 0, is the first row visible.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    // The list reached the top during this gesture, so the pull starts from here.
                    downY = ev.getY();
                }
                if (downY >= 0 && refreshListener != null && state != STATE_REFRESHING) {
                    // Half the finger travel, for resistance: a 200px drag gives 100, which equals
                    // headHeight at density 2 and reaches RELEASE.
                    int pull = (int) ((ev.getY() - downY) / 2);
                    if (pull > 0) {
                        state = pull >= headHeight ? STATE_RELEASE : STATE_PULL;
                        headText.setText(state == STATE_RELEASE ? "松开刷新" : "下拉刷新");
                        setHeadHeight(pull);
                        setSelection(0);
                        // Consumed so the list does not scroll while the header is being pulled.
                        return true;
                    } else if (state != STATE_IDLE) {
                        state = STATE_IDLE;
                        setHeadHeight(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // Nothing to do for a plain tap or while already refreshing.
                if (state == STATE_RELEASE || state == STATE_PULL) {
                    if (state == STATE_RELEASE) {
                        showRefushHeadView();
                        // refreshListener is non-null here because RELEASE is only reached when it
                        // is set; the caller must end the refresh with onRefreshComplete.
                        refreshListener.OnRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    // the gesture was a pull, not a tap on a row
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // A scroll that comes to rest at the end also triggers load-more.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMoreAtEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll also fires on layout changes while idle; those are ignored.
        if (scrollState != SCROLL_STATE_IDLE) {
            loadMoreAtEnd();
        }
    }

    private void loadMoreAtEnd() {
        // Real rows only, without the header and footer.
        int itemCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // A last visible position of getCount() - 1 means the footer row is in view: with one
        // header, ten items and the footer, getCount is 12 and position 11 must be visible. There
        // is no load-more while refreshing, with no items, or while one is already running.
        if (footShown && !allLoaded && !loadingMore && state != STATE_REFRESHING && loadMoreListener != null
                && itemCount > 0 && getLastVisiblePosition() >= getCount() - 1) {
            // Set before the callback so the next scroll events don't call it again.
            loadingMore = true;
            footText.setText("正在加载…");
            loadMoreListener.OnLoadMore();
        }
    }

    /**
     * Called once per completed pull; the header stays in its refreshing state until
     * onRefreshComplete.
     */
    public interface IOnRefreshListener {
        void OnRefresh();
    }

    /**
     * Called from the scroll callbacks; each call must be ended with onLoadMoreComplete, or no
     * further load-more starts.
     */
    public interface IOnLoadMoreListener {
        void OnLoadMore();
    }
}
