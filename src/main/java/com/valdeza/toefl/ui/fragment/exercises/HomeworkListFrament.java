/*
 * Shows a paged list of homework for a signed-in user, sortable by release date or end date and
 * filtered by a status value that the drawer menu fragment supplies. Each load sends a request
 * built from pageNum, pageSize, status and the order fields to "other/getJobListNew".
 * showHomeworks appends each page it receives to the shared homeworks list and decides whether
 * more pages remain. sortOrder holds the sort state, and updateOrderIndicators turns it into the
 * order and orderColumn request fields just before every request, so sortOrder must be set before
 * any load. Guests get a login prompt instead of a request.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.lib.widget.recyclerview.HorizontalDividerItemDecoration;
import com.valdeza.lib.widget.recyclerview.OnRecyclerViewItemClickListener;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.homework.Homework;
import com.valdeza.toefl.model.homework.dto.HomeworkListReq;
import com.valdeza.toefl.model.homework.dto.HomeworkListResp;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.homework.HwResultActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.adapter.homework.HomeworkAdapter;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 作业列表
 *
 */
public class HomeworkListFrament extends BaseNewFragment implements View.OnClickListener,
                                                                    OnRecyclerViewItemClickListener {
    private static final String TAG = HomeworkListFrament.class.getSimpleName();

    /**
     * Every page loaded since the last reload, in arrival order; only reload clears it, and the
     * whole list is handed to the adapter after each page.
     */
    List<Homework> homeworks = new ArrayList<Homework>();
    HomeworkAdapter adapter;
    // 页数
    public int pageNum = 1;

    //每页数量
    public int pageSize = 10;
    /**
     * Sort direction sent to the server: updateOrderIndicators writes "1" for the descending
     * states, "0" for the ascending ones and "" for DEFAULT. The initial "1" matches the
     * RELEASE_DATE_DESC state set in bindClickListeners.
     */
    private String order = "1";
    /**
     * Sort column sent to the server: "A" for release date, "B" for end date, "" for DEFAULT. It
     * stays null until the first updateOrderIndicators call, which loadHomeworks always makes
     * before building a request.
     */
    private String orderColumn;

    // filter menu
    @ViewInject(R.id.layout_release_date)
    LinearLayout releaseDateLayout;
    // 到期时间
    @ViewInject(R.id.layout_end_date)
    LinearLayout endDateLayout;
    @ViewInject(R.id.tv_release_date_title)
    TextView releaseDateTitle;
    @ViewInject(R.id.tv_end_date_title)
    TextView endDateTitle;
    @ViewInject(R.id.tv_homework_filter)
    TextView filterView;
    @ViewInject(R.id.img_end_date_order_asc)
    ImageView endDateAscImage;
    @ViewInject(R.id.img_end_date_order_desc)
    ImageView endDateDescImage;
    @ViewInject(R.id.img_release_date_order_asc)
    ImageView releaseDateAscImage;
    @ViewInject(R.id.img_release_date_order_desc)
    ImageView releaseDateDescImage;

    // right filter menu drawer
    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewInject(R.id.layout_right_filter_menu)
    RelativeLayout rightFilterMenu;
    @ViewInject(R.id.layout_filter_menu)
    RelativeLayout filterMenu;

    @ViewInject(R.id.list)
    SuperRecyclerView recyclerView;

    /**
     * Status filter from the menu's result bundle, sent as request.type. It is null until
     * applyFilter runs, and can then be "all", a comma-joined list of option keys such as "1,4",
     * or null when nothing was checked.
     */
    private String status;

    /**
     * Registered on the message bus under key 52 in initView and unregistered under the same key
     * in onDestroyView.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new HomeworkHandler(this);


    /**
     * 排序
     */
    enum SortOrder {
        DEFAULT,
        RELEASE_DATE_DESC,
        RELEASE_DATE_ASC,
        END_DATE_DESC,
        END_DATE_ASC
    }

    /**
     * Left null until bindClickListeners sets it; updateOrderIndicators switches on it, so it must
     * be set before the first load.
     */
    SortOrder sortOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_list;
    }

    /**
     * Registers the bus handler, then builds the list, the click handlers and the filter drawer.
     * bindClickListeners runs here, before onResume can trigger a load, so sortOrder is already
     * set when the first request is built.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        MessageBus.registerHandler(52, handler);
        setupRecyclerView();
        bindClickListeners();
        setupFilterMenu();
    }

    /**
     * Empty because loading is driven by onResume, which reloads on every return to the fragment.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Signed-in users get a fresh first page on every resume, including the return from the
     * activities started in onItemClick. Guests get the login prompt and the filter bar is hidden,
     * and no request is sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserStateHolder.isGuestState()) {
            recyclerView.showRecycler();
            recyclerView.showLoginPrompt();
            filterMenu.setVisibility(View.GONE);
        } else {
            reload();
        }
    }

    /**
     * Resets to page 1 and drops the accumulated rows before requesting, so rows from an earlier
     * sort or filter are not mixed in. Without network the list is still cleared, but
     * loadHomeworks sends nothing.
     */
    final void reload() {
        pageNum = 1;
        homeworks.clear();
        loadHomeworks();
    }

    /**
     * Receives the bundle built by the menu fragment's Confirm button. A null "status" is kept as
     * is and sent as a null type.
     */
    public void applyFilter(Bundle resultBundle) {
        status = resultBundle.getString("status");
        reload();
    }

    /**
     * 筛选菜单
     */
    final void setupFilterMenu() {
        // Places the status filter fragment inside the right drawer container.
        // commitAllowingStateLoss lets the commit go through even if the host's state has already
        // been saved.
        HomeworkListMenuFrament filterFragment = new HomeworkListMenuFrament();
        getFragmentManager().beginTransaction().replace(R.id.layout_right_filter_menu, filterFragment).commitAllowingStateLoss();
        closeFilterDrawer();
    }

    /**
     * Closes the right drawer only when it is open, so it can be called unconditionally after a
     * filter is applied.
     */
    public void closeFilterDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(rightFilterMenu);
        }
    }

    private void bindClickListeners() {
        // Starting sort is release date, newest first, which matches the initial value of order.
        sortOrder = SortOrder.RELEASE_DATE_DESC;
        endDateLayout.setOnClickListener(this);
        releaseDateLayout.setOnClickListener(this);
        filterView.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        adapter = new HomeworkAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setOnRefreshListener(new HomeworkRefreshListener(this));
        recyclerView.getRecycler().addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(ISATApplication.getInstance().getAppContext())
                .color(getResources().getColor(R.color.line_gray))
                .size(getResources().getDimensionPixelSize(R.dimen.general_line_height))
                .build());
        recyclerView.setOnLoadMoreListener(new HomeworkLoadMoreListener(this));
        recyclerView.getRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        // The recycler view is given the LoadMoreAdapter wrapper, while item lookups in
        // onItemClick go through the inner HomeworkAdapter.
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(adapter, recyclerView);
        recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageBus.unregisterHandler(52, handler);
    }

    /**
     * Appends one page and decides whether more pages may exist by comparing the total against
     * pageNum × pageSize. Example: on page 2 with pageSize 10, 10 earlier rows plus 7 new ones
     * give 17 < 20, so load-more is marked complete. With exactly 20 rows the footer stays ready;
     * the next page then brings 0 rows, and 20 < 30 ends it.
     */
    void showHomeworks(List<Homework> homeworkList) {
        recyclerView.showRecycler();
        recyclerView.setRefreshing(false);
        recyclerView.showLoadMoreReady();
        homeworks.addAll(homeworkList);
        //加载进来的套题小于 页数X10 说明该类已无套数可加载
        if (homeworks.size() < (pageNum * pageSize)) {
            recyclerView.showLoadMoreComplete();
        }
        adapter.setHomeworks(homeworks);
        // An empty result shows the login prompt for guests. Signed-in users get an empty tip with
        // a retry listener, and the filter bar stays visible so they can change the filter.
        if (adapter.getItemCount() == 0) {
            if (UserStateHolder.isGuestState()) {
                filterMenu.setVisibility(View.GONE);
                recyclerView.showLoginPrompt();
            } else {
                filterMenu.setVisibility(View.VISIBLE);
                recyclerView.showEmptyTip(new HomeworkRetryListener(this), false);
            }
        } else {
            filterMenu.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Does nothing when no network is available: no spinner and no request, and the list stays as
     * reload left it. updateOrderIndicators runs first so the arrows and the order fields match
     * sortOrder at the moment of the request.
     */
    public void loadHomeworks() {
        if (VerificationUtil.isNetworkAvailable(ISATApplication.getInstance().getAppContext())) {
            recyclerView.setRefreshing(true);
            updateOrderIndicators();
            HomeworkListReq request = new HomeworkListReq();
            request.pageSize = pageSize;
            request.pageNum = pageNum;
            request.type = status;
            request.orderColumn = (orderColumn);
            request.order = order;
            ApiClient.getInstance().requestAsync("other/getJobListNew", request, new HomeworkListCallback(this), HomeworkListResp.class);
        }
    }

    /**
     * Clicks on the do-homework button route by jobStatus: 5 opens the result screen, 3 or 4 shows
     * a toast, and any other value opens the homework. Clicks anywhere else in the row toggle its
     * detail sections.
     */
    @Override
    public void onItemClick(View view, int position) {
        Homework homework = adapter.getItem(position);
        if (view.getId() == R.id.btn_do_homework) {
            // The cast to Button relies on the view id having just matched btn_do_homework.
            LogUtil.i("onItemClick " + position + " btn text：" + ((Button) view).getText().toString());
            if (homework != null) {
                if (5 == homework.jobStatus) {
                    Intent intent = new Intent(getActivity(), HwResultActivity.class);
                    intent.putExtra("wkId", homework.wkId);
                    intent.putExtra("jobName", homework.jobName);
                    intent.putExtra("jobStatus", homework.jobStatus);
                    startActivity(intent);
                } else if (4 == homework.jobStatus || 3 == homework.jobStatus) {
                    //批改中
                    ErrorUtil.makeToast(getActivity(), R.string.homework_waitting_teacher_correct);
                } else {
                    openHomework(homework);
                }
            }

        } else {
            // A visible class section means the row is expanded, so both sections collapse.
            // Otherwise the class section opens, plus the time section unless wkType is 3.
            if (view.findViewById(R.id.layout_class).getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.layout_time_detail).setVisibility(View.GONE);
                view.findViewById(R.id.layout_class).setVisibility(View.GONE);
            } else {
                if (homework.wkType == 3) {
                    view.findViewById(R.id.layout_time_detail).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.layout_time_detail).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.layout_class).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the QuestionRecord handed to the question screen. Its wkType is filled from
     * homework.wtype converted to a string, not from homework.wkType.
     */
    private void openHomework(Homework homework) {
        Intent intent = new Intent(getActivity(), NewTopicRootActivity.class);
        QuestionRecord record = new QuestionRecord();
        record.wkId = homework.wkId;
        record.wkType = String.valueOf(homework.wtype);
        record.jobName = homework.jobName;
        intent.putExtra("question_record", record);
        startActivity(intent);
    }

    /**
     * Each date header toggles between ascending and descending for its column. From any other
     * state, the first tap selects ascending. Example: from RELEASE_DATE_DESC, a tap on release
     * date gives ASC and a second tap gives DESC again. Every tap reloads from page 1.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_release_date:
                if (sortOrder != SortOrder.RELEASE_DATE_ASC) {
                    sortOrder = SortOrder.RELEASE_DATE_ASC;
                } else {
                    sortOrder = SortOrder.RELEASE_DATE_DESC;
                }
                reload();
                break;
            case R.id.layout_end_date:
                if (sortOrder != SortOrder.END_DATE_ASC) {
                    sortOrder = SortOrder.END_DATE_ASC;
                } else {
                    sortOrder = SortOrder.END_DATE_DESC;
                }
                reload();
                break;
            // The filter label toggles the right drawer open or closed.
            case R.id.tv_homework_filter:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    /**
     * Highlights the active column title in red and its selected arrow, resets the other column to
     * the default look, and writes the matching order and orderColumn. For example, END_DATE_ASC
     * gives order "0" and orderColumn "B".
     */
    private void updateOrderIndicators() {
        LogUtil.i("clickFilterMenu" + sortOrder.toString());
        switch (sortOrder) {
            case DEFAULT:
                releaseDateTitle.setTextColor(getResources().getColor(R.color.global_content));
                endDateTitle.setTextColor(getResources().getColor(R.color.global_content));
                endDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                endDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                releaseDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                releaseDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                order = "";
                orderColumn = "";
                break;
            case RELEASE_DATE_ASC:
                releaseDateTitle.setTextColor(getResources().getColor(R.color.btn_red));
                endDateTitle.setTextColor(getResources().getColor(R.color.global_content));
                endDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                endDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                releaseDateAscImage.setImageResource(R.drawable.ic_order_asc_selected);
                releaseDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                order = "0";
                orderColumn = "A";
                break;
            case RELEASE_DATE_DESC:
                order = "1";
                orderColumn = "A";
                releaseDateTitle.setTextColor(getResources().getColor(R.color.btn_red));
                endDateTitle.setTextColor(getResources().getColor(R.color.global_content));
                endDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                endDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                releaseDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                releaseDateDescImage.setImageResource(R.drawable.ic_order_desc_selected);
                break;
            case END_DATE_ASC:
                releaseDateTitle.setTextColor(getResources().getColor(R.color.global_content));
                endDateTitle.setTextColor(getResources().getColor(R.color.btn_red));
                endDateAscImage.setImageResource(R.drawable.ic_order_asc_selected);
                endDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                releaseDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                releaseDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                order = "0";
                orderColumn = "B";
                break;
            case END_DATE_DESC:
                releaseDateTitle.setTextColor(getResources().getColor(R.color.global_content));
                endDateTitle.setTextColor(getResources().getColor(R.color.btn_red));
                endDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                endDateDescImage.setImageResource(R.drawable.ic_order_desc_selected);
                releaseDateAscImage.setImageResource(R.drawable.ic_order_asc_default);
                releaseDateDescImage.setImageResource(R.drawable.ic_order_desc_default);
                order = "1";
                orderColumn = "B";
                break;
        }
    }
}
