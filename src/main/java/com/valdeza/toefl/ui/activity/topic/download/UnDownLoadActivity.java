/*
 * Lists the TPOs passed in the intent that have no download record yet, lets the user tick some,
 * and starts their download. Loading walks the list head first: TPOs the manager already knows are
 * dropped at once, and any other triggers a getWorkInfo request handled by WorkInfoCallback. When
 * the list runs out, the progress view hides and the grid shows the collected items, or an
 * all-downloaded message if there are none.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.widget.EmptyRecyclerView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.model.question.TopicIndes;
import com.valdeza.toefl.model.toefl.question.dto.QuestionIndexReq;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.ScreenUtil;
import com.valdeza.toefl.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UnDownLoadActivity extends BaseActivity implements View.OnClickListener {
    CustomTitleView titleView;

    ViewStub emptyStub;

    FrameLayout progressContainer;

    EmptyRecyclerView recyclerView;

    TextView selectAllButton;

    TextView startButton;

    Button registerButton;
    TextView contentText;
    ImageView emptyImage;

    ArrayList<TpoInfo> tpoList;
    DownloadAdapter adapter;
    DownloadManager2 downloadManager;
    /**
     * Given to the adapter, so cell toggles and select-all drive the start button.
     */
    SelectChangeListener listener = new ButtonToggler(this);
    /**
     * Layout for the empty-view stub; its views serve both the all-downloaded and the
     * network-error messages.
     */
    int emptyLayoutRes = R.layout.view_visitor;

    /**
     * Shown in the grid; the adapter holds this same list, so changes here appear after
     * notifyDataSetChanged.
     */
    List<DownloadItem> downloadItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undownload);
        initViews();
        tpoList = getIntent().getParcelableArrayListExtra("tpoList");
        // A missing or empty list closes the activity with a toast, since startDownload reads the
        // first entry.
        if(tpoList == null || tpoList.size() == 0) {
            ErrorUtil.makeToast(this, "TPO列表获取失败");
            finish();
            return;
        }
        downloadManager = DownloadManager2.getInstance();
        startDownload();
    }

    private void initViews() {
        progressContainer = (FrameLayout)findViewById(R.id.progress);
        titleView = (CustomTitleView)findViewById(R.id.layout_common_title);
        titleView.setTitleText("未下载");
        titleView.setLeftImgButtonClickListener(new FinishClickListener(this));

        recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
        emptyStub = (ViewStub) findViewById(R.id.empty_view);
        emptyStub.setLayoutResource(emptyLayoutRes);
        // Inflated up front so its child views can be looked up now and the recycler view can show
        // it whenever it has no items.
        View vg = emptyStub.inflate();
        recyclerView.setEmptyView(vg);
        vg.findViewById(R.id.tv_login).setVisibility(View.GONE);
        registerButton = (Button) vg.findViewById(R.id.btn_register);
        contentText = (TextView) vg.findViewById(R.id.tv_content);
        emptyImage = (ImageView) vg.findViewById(R.id.img);

        int padding = ActivityUtils.dip2px(this, 15);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(padding, padding, padding, padding);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this, R.dimen.grid_margin);
        itemDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setHasFixedSize(true);
        int itemHeight = ActivityUtils.dip2px(this, 110);
        // Integer cell width for three columns: a third of the screen width less 50dp, e.g. a
        // 1080px screen where 50dp is 150px gives 310px per cell.
        int width = (ScreenUtil.getScreenWidth(this) - ActivityUtils.dip2px(this, 50)) / 3;
        adapter = new DownloadAdapter(width, itemHeight, listener);
        GridLayoutManager loginfo = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(loginfo);
        recyclerView.setAdapter(adapter);

        selectAllButton = (TextView) findViewById(R.id.tv_all);
        startButton = (TextView)findViewById(R.id.tv_start);
        //初始状态没下载完的话不可进入
        startButton.setEnabled(false);
        selectAllButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    private void startDownload() {
        downloadTpo(tpoList.get(0));
    }

    public void downloadTpo(final TpoInfo tpo) {
        if(downloadManager.isDownloaded(tpo.pap_id)) {
            // Removes by equality; getNextTpo then returns the new head, so each known TPO adds
            // one recursion level.
            tpoList.remove(tpo);
            TpoInfo nextTpo = getNextTpo();
            if (nextTpo != null) {
                downloadTpo(nextTpo);
            } else {
                progressContainer.setVisibility(View.GONE);
                // The grid is filled only once the whole list has been walked.
                adapter.setItems(downloadItems);
                adapter.notifyDataSetChanged();
                // No items means every passed TPO already had a record.
                if(downloadItems.size() == 0)
                    showEmptyState(true);
            }
            return;
        }

        QuestionIndexReq req = new QuestionIndexReq();
        req.wkType = "56";
        // The TPO is looked up by its name, with a fixed work-type code.
        req.papCode = tpo.pap_name;

        ApiClient.getInstance().requestAsync("getWorkInfo", req, new WorkInfoCallback(this, tpo), TopicIndes.class);
    }

    /**
     * Peeks at the head without removing it; null when the list is empty.
     */
    public TpoInfo getNextTpo() {
        return tpoList.size() > 0 ? tpoList.get(0) : null;
    }

    /**
     * true shows the all-downloaded message and disables both buttons; false turns the same view
     * into a network error with a refresh button.
     */
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            registerButton.setVisibility(View.GONE);
            emptyImage.setImageResource(R.drawable.bg_listview_empty_tips);
            contentText.setText("全部TPO已经下载完成，放心的去答题吧!");
            selectAllButton.setEnabled(false);
            startButton.setEnabled(false);
        } else {
            registerButton.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.bg_listview_empty_tips);
            contentText.setText(R.string.error_network);
            registerButton.setText(R.string.error_refresh);
        }
    }
    @Override
    public void onClick(View v) {
        // The label decides the action: reading select all selects every item and flips to cancel;
        // otherwise it clears every item and flips back.
        if (v == selectAllButton) {
            String text = selectAllButton.getText().toString();
            adapter.setAllSelected(text.equals(getString(R.string.select_all)));
            selectAllButton.setText(text.equals(getString(R.string.select_all)) ? R.string.select_cancel : R.string.select_all);
        } else {
            List<DownloadItem> selectedItems = new ArrayList<>();
            for (DownloadItem item : downloadItems) {
                if(item.selected)
                    selectedItems.add(item);
            }
            if(selectedItems.size() > 0) {
                // Selected items leave the grid before saving, so they cannot be ticked and
                // started again from this screen.
                downloadItems.removeAll(selectedItems);
                adapter.notifyDataSetChanged();
                // The manager starts one background task per saved item.
                downloadManager.saveItems(selectedItems);
            }
        }
    }

    /**
     * 选中状态变化时回调
     */
    public interface SelectChangeListener {
        public void onSelectChanged(boolean hasSelection);
    }
}
