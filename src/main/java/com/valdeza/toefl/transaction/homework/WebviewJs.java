/*
 * Bridge between a homework page in a WebView and the app. As a WebChromeClient, it passes page
 * alert() text to ErrorUtil.makeToast. Its @JavascriptInterface methods let page script show a
 * teacher-annotation dialog, report a changed answer, request audio playback and scroll the view.
 * Script calls arrive on the WebView's bridge thread, so UI work is posted to the main looper or
 * to the WebView itself. changeAnswer and scrollToTarget rely on the listener and WebView that
 * only the three-argument constructor supplies.
 */
package com.valdeza.toefl.transaction.homework;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebviewJs extends WebChromeClient{
    private Context context;
    private WebView webView;
    private AnswerListener answerListener;
    /**
     * With this constructor, webView and answerListener stay null, and changeAnswer then drops
     * every answer it receives.
     */
    public WebviewJs(Context context) {
        this.context = context;
    }

    public WebviewJs(Context context,WebView webView,AnswerListener answerListener) {
        this.context = context;
        this.webView = webView;
        this.answerListener = answerListener;
    }

    @JavascriptInterface
    public void showAnnotation(final String teacherAnnontation){
        // Page script calls in on the WebView's bridge thread; the dialog is made on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomizedButtonsWindowDialog dialog = new CustomizedButtonsWindowDialog(context);
                dialog.setMessageText(teacherAnnontation);
                dialog.setPrefixText(R.string.teacher_annotation);
                dialog.setOrangeButton(R.string.confirm, new HomeworkDialogDismissListener(WebviewJs.this, dialog));
                dialog.show();
            }
        });
    }

    //用于替换webview中alert()函数
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ErrorUtil.makeToast(context,message);
        //通知页面alert已处理
        result.cancel();
        // Returning true tells the WebView the alert was handled, so it shows no dialog of its
        // own.
        return true;
    }

    //声明为一个接口回调
    //识图目前 选择题的答案
    @JavascriptInterface
    public void changeAnswer(String answerorder){
        if(answerListener != null){
            answerListener.onAnswerChanged(answerorder);
        }
    }

    /**
     * 播放音频
     * @param url
     */
    @JavascriptInterface
    public void playAudio(String url){
        // Playback does not happen here; the URL is handed to MessageBus under the codes 615 and
        // 52 for whatever handles them.
        MessageBus.dispatchMessage(615, 52, url);
    }

    //滚动到页面中指定的位置
    @JavascriptInterface
    public void scrollToTarget(int offsetHeight){
        DisplayMetrics dm = new DisplayMetrics();

        float density = this.context.getApplicationContext().getResources().getDisplayMetrics().density;
        // The offset is in CSS pixels, shifted up 20, then scaled by density. Example: offset 120
        // at density 2 scrolls to y=200. The WebView is scrolled on its own (main) thread.
        final int y = (int) (density * (offsetHeight - 20));
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.scrollTo(0, y);
            }
        });
    }

    /**
     * onAnswerChanged is called directly from changeAnswer, so it runs on the script bridge
     * thread, not the main thread.
     */
    public interface AnswerListener{
        void onAnswerChanged(String answerorder);
    }

}
