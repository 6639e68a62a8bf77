/*
 * Wraps one Android MediaPlayer for the audio widgets. prepareAndPlay installs listeners and a
 * source resolved through ServerConfig.url, then prepares asynchronously. play prepares a local
 * path synchronously and starts at once. playResource replaces the player with one built from a
 * raw resource. startPlayback, pause and resume drive playback, and release frees the player and
 * nulls the field; pause, resume, stop, seekTo, getCurrentPosition and isPlaying check for null,
 * so after release they do nothing or return 0 or false.
 */
package com.valdeza.toefl.widget.meida;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;

import java.io.IOException;
import org.xutils.common.util.LogUtil;

/**
 * AudioPlayer:播放接口
 */
public class AudioPlayer {
    protected static final String TAG = AudioPlayer.class.getSimpleName();
    MediaPlayer mediaPlayer;
    boolean inPlayback = false;
    private boolean paused;
    /**
     * Set only through setCallback; stays null until then.
     */
    PlayerCallback callback;
    boolean prepared;

    /**
     * Creates the player at once, so play and startPlayback, which do not check for null, have an
     * instance until release runs; the error listener set here is replaced by prepareAndPlay and
     * playResource.
     */
    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(new MediaErrorForwarder(this));
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    /**
     * Wraps the caller's error and prepared listeners and adds a buffering listener before
     * preparing, so every event of this load goes through them; the prepared wrapper receives
     * autoPlay.
     */
    public void prepareAndPlay(String filePath, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener,
                               MediaPlayer.OnErrorListener errorListener, boolean autoPlay) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a used player to the idle state that setDataSource requires; without
            // it a second load on the same instance would throw IllegalStateException.
            mediaPlayer.reset();
        }
        // 播放完毕
        mediaPlayer.setOnCompletionListener(completionListener);
        // 设置异常情况监听器
        mediaPlayer.setOnErrorListener(new ChainedErrorListener(this, errorListener));
        // 设置缓冲更新监听器
        mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));

        mediaPlayer.setOnPreparedListener(new PreparedChainListener(this, preparedListener, autoPlay));
        try {
            LogUtil.i(filePath);
            // 设置音频文件的路径
            mediaPlayer.setDataSource(com.valdeza.toefl.util.ServerConfig.url(filePath));
            // 准备播放
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IOException | IllegalStateException | SecurityException ex) {
            // Failures here are only printed and not passed to any listener.
            ex.printStackTrace();
        }

    }

    /**
     * Logs every error pair but shows a toast in only two cases: MEDIA_ERROR_UNKNOWN, which gives
     * the network message when extra is -1004 and the generic play error otherwise, and
     * MEDIA_ERROR_TIMED_OUT, which gives the network error; the other codes are only logged.
     */
    void handleMediaError(int what, int extra) {
        LogUtil.e("mediaError what:" + what + " extra:" + extra);
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                LogUtil.d("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtil.d("MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                switch (extra) {
                    case -1004:
                        ErrorUtil.makeToast(
                                ISATApplication.getInstance().getAppContext(),
                                R.string.check_your_network);
                        break;
                    default:
                        ErrorUtil.makeToast(
                                ISATApplication.getInstance().getAppContext(),
                                R.string.media_play_error);
                }
                LogUtil.d("MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                LogUtil.d("MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                LogUtil.d("MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                LogUtil.d("MEDIA_ERROR_UNSUPPORTED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                LogUtil.d("MEDIA_ERROR_TIMED_OUT");
                ErrorUtil.makeToast(
                        ISATApplication.getInstance().getAppContext(),
                        R.string.error_network);
                break;
            default:
                LogUtil.d("media error --- what = " + what + "extra" + extra);
                break;
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Buffering notices; the seekbar widget supplies PlayerCallbackAdapter, which moves its state
     * between LOADING and PLAYING.
     */
    public interface PlayerCallback {
        void onBufferingStart();

        void onBufferingEnd();
    }



    /**
     * 同步准备并播放指定路径的音频
     */
    public void play(String filePath, final MediaPlayer.OnCompletionListener completionListener) {
        // prepare blocks the calling thread until the source is ready. No error listener is set
        // here, and on failure the exception is printed and prepared stays unchanged.
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(completionListener);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
        } catch (IllegalArgumentException | IllegalStateException | SecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A music-stream volume of 0 only produces a toast; playback still starts, so the user hears
     * nothing until they raise the volume.
     */
    public void startPlayback() {
        AudioManager audioM = (AudioManager) ISATApplication
                .getInstance().getAppContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int max = audioM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioM
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current == 0) {
            ErrorUtil.makeToast(
                    ISATApplication.getInstance().getAppContext(),
                    "请调大音量");
        }
        // Precondition: a player must exist, meaning release has not run since the last one was
        // created.
        mediaPlayer.start();
    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so prepared is set without a
     * prepare call, and playback goes through startPlayback with its volume check.
     */
    public void playResource(Context context, int id,
                             MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mediaPlayer = MediaPlayer.create(context, id);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        prepared = true;

        mediaPlayer.setOnErrorListener(new ResetOnErrorListener(this));
        startPlayback();
    }

    /**
     * Only a player that is actually playing is paused, so paused becomes true only when a pause
     * really took place.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * Restarts only after a pause made by this class; a stopped or never-started player is left
     * alone.
     */
    public void resume() {
        if (mediaPlayer != null && paused) {
            startPlayback();
            paused = false;
        }
    }

    /**
     * Afterwards play and startPlayback need a new player, so prepareAndPlay or playResource must
     * run first.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The player object is kept, but a stopped MediaPlayer must be prepared again before it can
     * start.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 返回当前播放的位置
     */
    public int getCurrentPosition() {
        // Returns 0 once the player has been released.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

}
