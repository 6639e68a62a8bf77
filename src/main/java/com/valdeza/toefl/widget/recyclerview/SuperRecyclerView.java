/*
 * Wraps a pull-to-refresh list inflated from a layout: a SwipeRefreshLayout around an
 * EmptyRecyclerView, a spinning progress view, and an optional empty view taken from a ViewStub.
 * XML attributes choose the empty layout and the refresh colours, and they must be read before the
 * layout is built. The load-more flow matches CommonSwipeRefreshLayout: setAdapter installs a
 * LoadMoreAdapter, a footer tap calls onClick and then the OnLoadMoreListener, and the host
 * reports the result through the show...LoadMore methods. configureEmptyTip fills the empty view
 * with a message, an image, a button and an optional login link.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.widget.EmptyRecyclerView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.res.StyleableAttributes;

public class SuperRecyclerView extends FrameLayout implements View.OnClickListener
{
    public SwipeRefreshLayout getRefreshLayout()
    {
        return refreshLayout;
    }

    SwipeRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    ViewStub emptyViewStub;
    View progressView;
    ImageView progressImage;
    LoadMoreAdapter adapter;
    OnLoadMoreListener loadMoreListener;
    private int colorScheme1, colorScheme2;
    /**
     * Zero means no empty view is inflated.
     */
    private int emptyLayoutRes;

    public SuperRecyclerView(Context context)
    {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initView uses the colours and the empty layout
        // resource they set.
        readAttributes(attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        inflate(context, R.layout.layout_super_swipe_refresh, this);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(colorScheme1,colorScheme2);

        progressView = findViewById(R.id.progress);
        progressImage = (ImageView) findViewById(R.id.img_progress);
        emptyViewStub = (ViewStub) findViewById(R.id.empty_view);
        emptyViewStub.setLayoutResource(emptyLayoutRes);
        // With no empty layout, emptyView stays null, so getEmptyView returns null and
        // configureEmptyTip cannot be used.
        if (emptyLayoutRes != 0)
        {
            emptyView = emptyViewStub.inflate();
            recyclerView.setEmptyView(emptyView);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // Index 0 is the empty layout resource. Missing values fall back to no layout (0) and to
        // the blue and green refresh colours.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.SuperRecyclerView);
        emptyLayoutRes = typedArray.getResourceId(0, 0);
        colorScheme1 = typedArray.getResourceId(1, R.color.general_blue);
        colorScheme2 = typedArray.getResourceId(1, R.color.general_green);
        typedArray.recycle();
    }

    /**
     * Unlike CommonSwipeRefreshLayout, no empty view is attached here; it was attached in initView
     * or is given through setEmptyView.
     */
    public void setAdapter(LoadMoreAdapter adapter)
    {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        showLoadMoreReady();
    }

    /**
     * Installs a plain adapter with no footer. The load-more methods keep using the
     * LoadMoreAdapter last passed to setAdapter, so they still need that call to have happened.
     */
    public void setCommonAdapter(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        loadMore();
    }

    public void loadMore()
    {
        // The footer switches to loading before the listener runs, so a result the listener
        // reports synchronously is not overwritten.
        showLoadingMore();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Spins the progress image a full turn every 3000 ms around its centre, repeating without
        // end, at constant speed.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        progressImage.setAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    public void showLoadMoreReady()
    {
        adapter.showSeeMore();
        adapter.setFooterClickListener(this);
    }

    public void showLoadMoreFailed()
    {
        adapter.showLoadMoreFailed();
        adapter.setFooterClickListener(this);
    }

    public void showLoadMoreComplete()
    {
        adapter.removeFooterView();
        // The detached footer keeps this click listener, so it works again if showSeeMore adds it
        // back.
        adapter.setFooterClickListener(this);
    }

    public void showLoadingMore()
    {
        adapter.showLoadingMore();
        // Clearing the listener stops repeated taps from starting overlapping loads.
        adapter.setFooterClickListener(null);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener)
    {
        loadMoreListener = listener;
    }

    /**
     * Unlike CommonSwipeRefreshLayout, these two methods also toggle the RecyclerView itself along
     * with its container.
     */
    public void showRecycler(){
        refreshLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showProgress(){
        refreshLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public View getEmptyView()
    {
        return emptyView;
    }

    public void setEmptyView(View view){
        recyclerView.setEmptyView(view);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener)
    {
        refreshLayout.setOnRefreshListener(listener);
    }

    public RecyclerView getRecycler(){
        return recyclerView;
    }

    public void setRefreshing(boolean isRefreshing){
        refreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * @param showLoginText 是否需要显示登录按钮
     */
    public void showEmptyTip(OnClickListener listener, boolean showLoginText) {
        // The button gets the refresh-error text, and the body gets the "no new data" text with
        // the default empty image.
        int errorTip = R.string.error_refresh;
        int hintTip = R.string.not_new_data;
        configureEmptyTip(listener, showLoginText, errorTip, hintTip, R.drawable.bg_listview_empty_tips);
    }

    public void showLoginPrompt()
    {
        // The button opens RegisterActivity, and the login link is always shown.
        configureEmptyTip(new RegisterClickListener(this), true, R.string.register_right_now_quick_cece, R.string.vistor_login_adv1, R.drawable.bg_vistor_login);
    }

    /**
     * toastRes becomes the button label and errorRes the body text. The login link always gets a
     * LoginClickListener; showLoginText only decides whether it is visible.
     */
    public void configureEmptyTip(final OnClickListener listener, boolean showLoginText,int toastRes,int errorRes, int iconRes){
        emptyView.setVisibility(VISIBLE);

        TextView tv_login = (TextView) emptyView.findViewById(R.id.tv_login);
        Button btn_error = (Button) emptyView.findViewById(R.id.btn_register);
        TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
        ImageView img = (ImageView) emptyView.findViewById(R.id.img);

        btn_error.setOnClickListener(listener);
        tv_login.setOnClickListener(new LoginClickListener(this));

        btn_error.setText(toastRes);
        tv_content.setText(errorRes);
        img.setImageResource(iconRes);

        tv_login.setVisibility(showLoginText ? VISIBLE : GONE);
    }

    public interface OnLoadMoreListener
    {
        public void onLoadMore();
    }
}
