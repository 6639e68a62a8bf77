/*
 * Shows the user's exercise history as a pull-to-refresh, load-more list fed by the getWkHistory
 * request. Refresh resets pageNum to "1" and load-more increments it. Both set isLoadingMore and
 * start LoadHistoryTask, which posts the fetched wkList as what 1, or a failure as what 2, to
 * handler. exercises and adapter are created once and shared, and historyReq is a single object
 * that the callbacks change and the task reads.
 */
package com.valdeza.toefl.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.widget.listview.RefreshListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.Exercise;
import com.valdeza.toefl.model.exercises.ExerciseHistoryReq;
import com.valdeza.toefl.model.exercises.dto.ExerciseHistoryresp;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.adapter.user.ExerciseHistoryAdapter;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 学习历史界面
 * 
 * 用于加载学习历史记录并显示的界面
 */
public class ExerciseHistoryActicity extends BaseActivity implements AdapterView.OnItemClickListener,
		RefreshListView.IOnLoadMoreListener, RefreshListView.IOnRefreshListener {

	/**
	 * 头部的title
	 */
	@ViewInject(R.id.title)
	CustomTitleView titleView;
	/**
	 * 练习记录列表
	 */
	@ViewInject(R.id.history_exercise_list)
	RefreshListView listView;
	/**
	 * 无数据显示的空空视图
	 */
	@ViewInject(R.id.empty_view)
	TextView emptyView;

	/**
	 * The one request object; its pageNum string is the paging cursor.
	 */
	ExerciseHistoryReq historyReq;
	/**
	 * 用于显示历史记录值列表的适配器
	 */
	ExerciseHistoryAdapter adapter;
	/**
	 * 历史列表值列表
	 */
	List<Exercise> exercises;
	/**
	 * 用于标识是否正在加载更多的数据,
	 * 主要用于区分，如果是加载更多列表，数据全部从之前的基础上进行累加，
	 * 如果未进行加载更多，则执行更新操作，直接将原先列表的内容清空，然后重新设置
	 */
	boolean isLoadingMore = false;

	Handler handler = new ExerciseHistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_history_acticity);
		x.view().inject(this);
		initViews();
		loadData();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleView.setTitleText(R.string.history_exercise);
		titleView.setLeftImgButtonDefaultBackListener();
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// setEmptyView shows emptyView whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
	}

	/**
	 * 初始化列表并加载网络数据
	 */
	private void loadData() {
		// The list and adapter are attached before historyReq exists and OnRefresh runs, so the
		// list has an adapter before the first request starts.
		exercises = new ArrayList<Exercise>();
		adapter = new ExerciseHistoryAdapter(exercises);
		listView.setAdapter(adapter);

		historyReq = new ExerciseHistoryReq();
		historyReq.pageNum = "1";
		OnRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
	}

	@Override
	public void OnLoadMore() {
		isLoadingMore = true;// 正在加载更多数据
		// pageNum is a string, so it is parsed, incremented and written back: "3" becomes "4". It
		// is advanced before the request, so the task asks for the next page.
		int page = Integer.valueOf(historyReq.pageNum);
		page += 1;
		historyReq.pageNum = String.valueOf(page);
		runInThread(new LoadHistoryTask());

	}

	@Override
	public void OnRefresh() {
		isLoadingMore = false;// 不是正在加载更多，表示刷新
		// Refresh always restarts at page 1, however far load-more went.
		historyReq.pageNum = "1";
		runInThread(new LoadHistoryTask());
	}

	class LoadHistoryTask implements Runnable {
		@Override
		public void run() {
			try {
				// requestSync blocks until the reply arrives, so this runs via runInThread.
				// historyReq is read when the task runs, so a pageNum change made before that
				// alters which page is fetched.
				ExerciseHistoryresp historyresp = ApiClient.getInstance().requestSync("getWkHistory", historyReq, ExerciseHistoryresp.class);
				if (historyresp != null && historyresp.wkList != null) {
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = historyresp.wkList;
					handler.sendMessage(msg);
				} else {
					// A null response or a missing wkList is reported like an error: what 2 with
					// no data.
					handler.sendEmptyMessage(2);
				}
			} catch (ExecWithErrorCode e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}catch (Throwable e){
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
		}
	}
}
