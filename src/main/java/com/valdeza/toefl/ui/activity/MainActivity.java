/*
 * Hosts the main tabbed screen. initTabs fills five fragment slots, with an EmptyFragment at index
 * 2 so that indices 0, 1, 3 and 4 line up with the home, exercise, review and setting buttons. The
 * handler is registered with MessageBus under id 0 in onCreate and unregistered in onDestroy or as
 * soon as the session-timeout dialog appears. Each resume rechecks the network dialog, hides the
 * soft keyboard and sends message 20 to the handler, and the back key sends the task to the
 * background instead of closing the screen.
 */
package com.valdeza.toefl.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.lib.widget.textview.BadgeView;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.ui.adapter.FragmentTabSwitcher;
import com.valdeza.toefl.ui.fragment.main.EmptyFragment;
import com.valdeza.toefl.ui.fragment.main.ExerciseFragment;
import com.valdeza.toefl.ui.fragment.main.HomeMessageFragment;
import com.valdeza.toefl.ui.fragment.main.MeFragment;
import com.valdeza.toefl.ui.fragment.main.ReviewFragment;
import com.valdeza.toefl.widget.dialog.Customized2ButtonsWindowDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseFragmentActivity {

    protected static final String TAG = MainActivity.class.getSimpleName();
    /** 首页 */
    @ViewInject(R.id.home)
    RadioButton homeButton;
    /** 做题 */
    @ViewInject(R.id.exercise)
    RadioButton exerciseButton;
    /** 回顾 */
    @ViewInject(R.id.review)
    RadioButton reviewButton;
    /** 设置 */
    @ViewInject(R.id.setting)
    RadioButton settingButton;

    @ViewInject(R.id.rg_tab)
    RadioGroup tabGroup;

    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    FragmentTabSwitcher tabAdapter;
    BadgeView badgeView;

    @SuppressLint("HandlerLeak")
    public Handler handler = new MainHandler(this);
    ExerciseFragment exerciseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stores the display density in a static field for other code, e.g. 2.0 on a 320-dpi
        // screen; it is rewritten each time this activity is created.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ISATApplication.scaleFactor = dm.density;
        x.view().inject(this);
        initTabs();
        LogUtil.i("registerHandler HANDLER_ID_MAIN_ACTIVITY");
        // Id 0 is the same one unregistered in onDestroy and showUserTimeOut, so all three calls
        // must keep matching.
        MessageBus.registerHandler(0, handler);
        badgeView = new BadgeView(this);
        badgeView.setTargetView(homeButton);
        // Posted through badgeView, so MainStartRunnable runs on the UI thread about 300 ms later.
        badgeView.postDelayed(new MainStartRunnable(this), 300);
        initPlaceholder();
        // Runtime permission requests exist only from API 23 (M); older versions grant storage
        // access at install time. The grant result goes to RecordPermissionAction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(ISATApplication.getInstance().getApplicationContext())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new RecordPermissionAction(this));
        }

    }

    private void initPlaceholder() {
    }

    @SuppressLint("InflateParams")
    final void markMainFirst() {
        Preferences sp = Preferences.getInstance();
        // Flips the flag once; later calls find it false and write nothing.
        if (sp.getBoolean("isMainFirst", true)) {
            sp.putBoolean("isMainFirst", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy unRegisterHandler HANDLER_ID_MAIN_ACTIVITY");
        MessageBus.unregisterHandler(0, handler);
    }

    /**
     * Maps a button to a tab index; index 2 has no button because slot 2 holds EmptyFragment.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            switch (tabIndex) {
                // Only the home case calls selectTab directly as well as checking the button; the
                // other cases switch through the radio group alone, and unknown indices do
                // nothing.
                case 0:
                    MainActivity.this.tabAdapter.selectTab(0);
                    MainActivity.this.tabGroup.check(R.id.home);
                    break;
                case 1:
                    MainActivity.this.tabGroup.check(R.id.exercise);
                    break;
                case 3:
                    MainActivity.this.tabGroup.check(R.id.review);
                    break;
                case 4:
                    MainActivity.this.tabGroup.check(R.id.setting);
                    break;
                default:
            }
        }
    }

    private void initTabs() {
        homeButton.setOnClickListener(new TabClickListener(0));
        exerciseButton.setOnClickListener(new TabClickListener(1));
        reviewButton.setOnClickListener(new TabClickListener(3));
        settingButton.setOnClickListener(new TabClickListener(4));

        // Explicit indices keep list positions equal to the TabClickListener indices above;
        // reordering these adds would send buttons to the wrong fragment.
        fragments.add(0, new HomeMessageFragment());
        exerciseFragment = new ExerciseFragment();
        fragments.add(1, exerciseFragment);
        fragments.add(2, new EmptyFragment());
        fragments.add(3, new ReviewFragment());
        fragments.add(4, new MeFragment());
        tabAdapter = new FragmentTabSwitcher(this, fragments, R.id.tab_content, tabGroup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!VerificationUtil.isNetworkAvailable(this)) {// 没有网络的时候，验证是否弹出提示框
            LoginManager.getInstance().showNetworkDialog(this);
        } else {// 在有网络的情况下清除提示框
            LoginManager.getInstance().dismissNetworkDialog();
        }
        ActivityUtils.hiddenWindowSoft(this);
        handler.sendEmptyMessage(20);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void updateBadge() {
        // Reads the count from LocalMessageStore on each call, so the badge shows the store's
        // count at that moment.
        final int unreadCount = LocalMessageStore.getInstance().getUnreadCount();
        badgeView.setBadgeCount(unreadCount);
    }

    /** 开始智能准备 */
    private void startTopicRoot() {
        // Hides any progress dialog before leaving; the new screen gets a QuestionRecord whose
        // wkType is "62" under the key question_record.
        hideProgress();
        Intent intent = new Intent();
        QuestionRecord qr = new QuestionRecord();
        qr.wkType = "62";
        intent.putExtra("question_record", qr);
        intent.setClass(this, NewTopicRootActivity.class);
        startActivity(intent);
    }

    final void showUserTimeOut() {
        LogUtil.i("userTimeOut");
        // Unregistered first so no further bus messages reach this handler while the dialog is up.
        MessageBus.unregisterHandler(0, handler);
        Customized2ButtonsWindowDialog dialog = new Customized2ButtonsWindowDialog(this);
        dialog.setPrefixText(R.string.hint);
        dialog.setBlueButton(R.string.relogin, new MainLoginClickListener(this));
        dialog.setOrangeButton(R.string.exit, new MainExitClickListener(this));
        // Neither back nor an outside touch closes the dialog, so the user must choose relogin or
        // exit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessageText(this.getString(R.string.error_auth,
                TimeUtil.getDateFormatInHourMin().format(Calendar.getInstance().getTime())));
        dialog.show();
    }

    final void relogin() {
        // Closes this screen before opening LoginActivity, so back from the login screen does not
        // return here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = true;
        // Back is consumed and returns true, leaving this activity alive in the background; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;

    }

    @Event(R.id.btn_go_sat)
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_sat:
                startTopicIfLoggedIn();
                break;
        }
    }

    private void startTopicIfLoggedIn() {
        // Only network state is checked here: the warning shows when both the application and
        // activity contexts report no network, otherwise the topic screen opens.
        if (!isNetworkAvailable()) {// 没有网络的时候，验证是否弹出提示框
            if (!VerificationUtil.isNetworkAvailable(this)) {
                LoginManager.getInstance().showNetworkDialog(this);
            }
        } else {
            startTopicRoot();
        }
    }
}
