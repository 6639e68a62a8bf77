/*
 * Long-lived service that creates a Handler on the main looper and, while it runs, listens for
 * connectivity broadcasts. NetworkChangeReceiver reports changes back through onNetworkConnected
 * and onNetworkDisconnected, which do nothing here. onCreate sets up the handler and registers the
 * receiver, and onDestroy undoes both.
 */
package com.valdeza.toefl.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public class CoreService extends Service {

    private Handler handler;
    private HandlerThread thread;
    private HandlerThread backgroundThread;

    /**
     * Gets this service so it can call the connectivity callbacks. It is registered in onCreate
     * and must be unregistered in onDestroy to avoid leaking the receiver.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new binder that exposes no methods.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initHandler();
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        unregisterNetworkReceiver();
    }

    private void initHandler() {
        // Built on the application's main looper, so its messages run on the UI thread.
        handler = new ServiceHandler(getApplication().getMainLooper());
    }

    /**
     * Any thread's looper is quit before its reference is dropped, so the thread can end.
     */
    private void releaseResources() {
        handler = null;
        if (thread != null) {
            thread.getLooper().quit();
        }
        thread = null;

        if (backgroundThread != null) {
            backgroundThread.getLooper().quit();
        }
        backgroundThread = null;
    }

    public class LocalBinder extends Binder {

    }

    static class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // No message codes are handled yet; every message falls through to the default Handler
            // behaviour.
            switch (message.what) {
                default:
                    super.handleMessage(message);
            }
        }
    }

    public void onNetworkConnected() {

    }

    public void onNetworkDisconnected() {


    }

    private void registerNetworkReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver(){
        if(networkReceiver!= null) {
            unregisterReceiver(networkReceiver);
        }
    }
}
