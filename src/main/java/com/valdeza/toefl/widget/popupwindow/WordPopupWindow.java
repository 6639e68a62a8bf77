/*
 * Looks up one word and shows its translation, phonetics and sound buttons in a popup. The
 * constructor inflates the layout, registers WordHandler on MessageBus under 331, shows the raw
 * word and starts a background fetch; the result later reaches WordHandler, which calls
 * fillWordDetails and bindSounds. showAtPosition configures and shows touchPopup, a separate
 * PopupWindow holding the same layout. When touchPopup closes, WordPopupDismissListener
 * unregisters the handler and releases the player. setQueId must be given a positive id before the
 * result arrives for the word to be saved.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.words.Word;
import com.valdeza.toefl.transaction.word.WordRepository;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import org.xutils.common.util.LogUtil;

@SuppressLint("ViewConstructor")
public class WordPopupWindow extends PopupWindow {
    protected final WindowManager windowManager;
    protected final View anchorView;
    /**
     * This is the window that is actually shown; its interceptor and dismiss listener are set in
     * the constructor, and the rest in setupPopup.
     */
    protected final PopupWindow touchPopup;
    private final View contentView;

    final Context context;
    private final LayoutInflater inflater;

    LinearLayout soundLayout;
    TextView wordText;
    TextView translateText;
    TextView enPhoneticText;
    TextView usPhoneticText;
    ImageView enSoundIcon;
    ImageView usSoundIcon;
    ImageView progressImage;
    TextView progressText;
    MediaPlayer mediaPlayer;
    /**
     * Both stay 0 unless set, and WordHandler saves the looked-up word only when queId is above 0.
     */
    long queId = 0;
    long wkId = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new WordHandler(this);

    @SuppressLint("InflateParams")
    public WordPopupWindow(View gifView, String word) {
        super(gifView);
        this.anchorView = gifView;
        this.touchPopup = new PopupWindow(gifView.getContext());
        this.touchPopup.setTouchInterceptor(new OutsideTouchListener(this));
        this.touchPopup.setOnDismissListener(new WordPopupDismissListener(this));
        this.windowManager = (WindowManager) gifView.getContext().getSystemService(Context.WINDOW_SERVICE);

        context = gifView.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwinodw_quickaction, null);

        soundLayout = (LinearLayout) contentView.findViewById(R.id.layout_english_sound);
        wordText = (TextView) contentView.findViewById(R.id.tv_english_en);
        translateText = (TextView) contentView.findViewById(R.id.layout_tv_chinese_words);
        enPhoneticText = (TextView) contentView.findViewById(R.id.english_en_sound);
        usPhoneticText = (TextView) contentView.findViewById(R.id.english_us_sound);
        enSoundIcon = (ImageView) contentView.findViewById(R.id.layout_img_english_sound_play);
        usSoundIcon = (ImageView) contentView.findViewById(R.id.layout_img_us_english_sound_play);
        progressImage = (ImageView) contentView.findViewById(R.id.dialog_progress_img);
        progressText = (TextView) contentView.findViewById(R.id.dialog_progress_tv);

        // Registered before the fetch starts, so a result published under 331 already has this
        // handler to reach.
        MessageBus.registerHandler(331, handler);
        // The word as passed is shown at once; fillWordDetails replaces it with the fetched
        // wordTxt when that is non-empty.
        wordText.setText(word);
        WordRepository.getInstance().fetchWordInBackground(word);

        setContentView(contentView);
    }

    public void setQueId(long queId) {
        this.queId = queId;
    }

    public void setWkId(long wkId) {
        this.wkId = wkId;
    }

    void fillWordDetails(Word word) {
        LogUtil.i(" word:" + word.toString());
        if (!TextUtils.isEmpty(word.translate)) {
            // Triple spaces become line breaks, then the last two characters are cut off; a
            // translation shorter than two characters becomes empty.
            translateText.setText(word.translate.replaceAll("   ", "\n").substring(0, Math.max(0, word.translate.replaceAll("   ", "\n").length() - 2)));
        }
        if (!TextUtils.isEmpty(word.phonetica)) {
            // Phonetics are URL-decoded as UTF-8 and bracketed, so "a+b" shows as "[a b]"; every
            // Java platform supports UTF-8, and the catch only satisfies the checked exception.
            try {
                usPhoneticText.setText("[" + URLDecoder.decode(word.phonetica, "utf-8") + "]");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(word.phonetice)) {
            try {
                enPhoneticText.setText("[" + URLDecoder.decode(word.phonetice, "utf-8") + "]");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(word.wordTxt)) {
            wordText.setText(word.wordTxt);
        }
    }

    void bindSounds(final Word word) {
        // A new player is made on every call, and the click listeners and the completion listener
        // all reach it through owner.mediaPlayer.
        mediaPlayer = new MediaPlayer();
        // An icon gets a listener here only when its audio address is non-empty.
        if (!TextUtils.isEmpty(word.audioa)) {
            usSoundIcon.setTag(word.audioa);
            usSoundIcon.setOnClickListener(new UsSoundClickListener(this));
        }

        if (!TextUtils.isEmpty(word.audioe)) {
            enSoundIcon.setTag(word.audioe);
            enSoundIcon.setOnClickListener(new EnSoundClickListener(this));
        }
        mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
    }

    public void showAtPosition(int posX, int posY) {
        // setupPopup runs first, so touchPopup has its content, size and touch flags before
        // showAtLocation.
        setupPopup();

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        if (location[1] + posX < heightPixels / 2) {
            int popupY = heightPixels - contentView.getMeasuredHeight() - 400;
        }
        // touchPopup, not this window, is shown, centred with zero offset.
        touchPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    protected void setupPopup() {
        // 没有提供contentView的话，抛出异常
        if (contentView == null) {
            throw new IllegalStateException("需要为弹窗设置布局");
        }

        touchPopup.setBackgroundDrawable(new BitmapDrawable());
        // The window is as wide as its parent and its height wraps the layout; being focusable
        // lets it take key events while open.
        touchPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        touchPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        touchPopup.setTouchable(true);
        touchPopup.setFocusable(true);
        // 点击弹窗外部时由TouchInterceptor关闭弹窗
        touchPopup.setOutsideTouchable(true);
        touchPopup.setContentView(contentView);
    }
}
