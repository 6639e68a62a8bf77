/*
 * Camera scanner for class QR codes. onResume builds a new CameraManager and links it to the
 * viewfinder. It then opens the camera right away if the preview surface already exists; otherwise
 * it waits for surfaceCreated to report the surface. Opening the camera creates a
 * CaptureActivityHandler, which drives decoding and reports results to handleResult. Text
 * containing "classID" is forwarded to MyClassesAddScanActivity and the scanner closes; any other
 * text shows a toast and schedules a preview restart 1.5 seconds later. onPause stops the handler,
 * timer, light sensor, beep and camera driver, so each resume starts with fresh camera state.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.widget.zxing.AmbientLightManager;
import com.valdeza.toefl.widget.zxing.BeepManager;
import com.valdeza.toefl.widget.zxing.CaptureActivityHandler;
import com.valdeza.toefl.widget.zxing.FinishListener;
import com.valdeza.toefl.widget.zxing.InactivityTimer;
import com.valdeza.toefl.widget.zxing.ViewfinderView;
import com.valdeza.toefl.widget.zxing.camera.CameraManager;

import java.io.IOException;
import java.util.Collection;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 扫一扫二维码界面
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {


	private static final String TAG = CaptureActivity.class.getSimpleName();

	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide between
	 * opening the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Only ever assigned null in this class before it is handed to the handler.
	 */
	private Collection<BarcodeFormat> decodeFormats;
	/**
	 * Taken from the optional "CHARACTER_SET" intent extra and passed to the handler; null when
	 * the extra is absent.
	 */
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private AmbientLightManager ambientLightManager;

	/** 标题栏 */
	@ViewInject(R.id.title)
	CustomTitleView titleView;

	/**
	 * Returns null before the first onResume, since the manager is only created there.
	 */
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Null whenever the camera is not open: it is cleared in onResume and onPause and created in
	 * initCamera2.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Holds a result that arrives while no handler exists, so it can be posted once a handler is
	 * created.
	 */
	private Result lastResult;
	private CameraManager cameraManager;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window window = getWindow();
		// Keeps the display on while scanning so the preview does not turn off.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		x.view().inject(this);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		ambientLightManager = new AmbientLightManager(this);
		titleView.setTitleText(R.string.class_2d_barcode);
		titleView.setLeftImgButtonDefaultBackListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new manager is built on every resume because onPause closes the previous driver.
		cameraManager = new CameraManager(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		// Clearing the handler lets initCamera2 create a new one for this resume.
		handler = null;

		beepManager.updatePrefs();
		ambientLightManager.start(cameraManager);

		ambientLightManager.start(cameraManager);

		inactivityTimer.onResume();

		Intent intent = getIntent();

		decodeFormats = null;
		characterSet = null;

		if (intent != null) {

			characterSet = intent.getStringExtra("CHARACTER_SET");
		}

		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			// The surface still exists, so init the camera here.
			initCamera2(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}


	}

	@Override
	protected void onPause() {
		// The decoding handler is stopped before the camera driver closes below, so no decode
		// still runs on a closed camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		beepManager.close();
		cameraManager.closeDriver();
		// If the surface was never created, the callback added in onResume is removed so a later
		// surfaceCreated does not reach a paused activity.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		// The timer is only paused and resumed in onPause and onResume, so it is shut down here.
		inactivityTimer.shutdown();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys switch the torch off (down) or on (up) and return true, so they do not
		// change the volume. The focus and camera keys are consumed, and every other key goes to
		// the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				cameraManager.setTorch(false);
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				cameraManager.setTorch(true);
				break;
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				// Consume the focus and camera keys
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * With no handler, the result is only kept. With a handler, a new or saved result is posted as
	 * decode_succeeded and the saved one is cleared. initCamera2 calls this with null to flush a
	 * result saved earlier.
	 */
	private void storeResult(Bitmap barcode, Result rawResult) {
		if (handler == null) {
			lastResult = rawResult;
		} else {
			if (rawResult != null) {
				lastResult = rawResult;
			}
			if (lastResult != null) {
				Message message = Message.obtain(handler, R.id.decode_succeeded, lastResult);
				handler.sendMessage(message);
			}
			lastResult = null;
		}
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged; the code below still passes it to initCamera2, which
		// throws IllegalStateException for it.
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Guards against opening the camera twice when the callback arrives more than once.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * 扫描成功的回调.
	 *
	 * @param rawResult the raw result
	 * @param bundle    the bundle
	 */
	public void handleResult(Result rawResult, Bundle bundle) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();

		// A substring test: any text containing "classID" passes, for example JSON text such as
		// {"classID":"7"}, which the next screen parses as a whole. bundle must be non-null.
		if (rawResult.getText().contains("classID")) {
			bundle.putString("result", rawResult.getText());
			startActivity(new Intent(this, MyClassesAddScanActivity.class).putExtras(bundle));
			// Finishing here means going back from the join screen does not return to the scanner.
			this.finish();
		} else {
			// Schedules the restart through the handler, so it is skipped when no handler exists.
			restartPreviewAfterDelay(1500L);
			ErrorUtil.makeToast(this, "请扫描正确的班级码");
		}
	}

	/**
	 * 延迟扫描.
	 *
	 * @param delayMS the delay ms
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		// Does nothing when the camera is not open, for example after onPause.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A surface callback that arrives after the camera is already open is ignored instead of
		// opening the driver again.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats, null, characterSet, cameraManager);
			}

			// Posts any result that was saved while no handler existed.
			storeResult(null, null);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			showCameraError();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraError();
		}
	}

	/**
	 * 装载相机失败的回调.
	 */
	private void showCameraError() {
		// Both the OK button and cancelling the dialog are routed to a FinishListener holding this
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

}
