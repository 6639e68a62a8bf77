// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1): request() answers, as after the user's choice, whether every permission is granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** Emits true when every permission is granted, false otherwise; checked on subscription. */
    public Observable<Boolean> request(final String... permissions) {
        // No dialog is shown: only current grants are checked, while RxPermissions asks the user
        // for missing ones.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
