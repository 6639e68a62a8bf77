/*
 * Sets up process-wide state when the app starts. onCreate initializes xUtils, records the static
 * instance, creates the storage folders under the app root (emptying the image cache and
 * configuring the image loader), installs the crash handler, registers push only in the main
 * process, and restores the most recently updated stored user. The static user accessors all reach
 * the user through getInstance, so they need onCreate to have called setInstance first; before
 * that they throw a NullPointerException.
 */
package com.valdeza.toefl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.valdeza.lib.util.FileUtil;
import com.valdeza.toefl.common.CrashHandler;
import com.valdeza.toefl.db.UserDao;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.List;

import org.xutils.x;

/**
 * description：app入口，配置信息全局使用的
 */
public class ISATApplication extends Application { //通用例模式的单一应用程序.


    /**
     * Gets context.
     *
     * @return the context
     */
    public Context getAppContext() {
        // Filled on the first call and reused after that, so every caller shares one application
        // context.
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        return appContext;
    }

    /**
     * 是否在主进程
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        // A process counts as the main one only if it has this pid and its name equals the package
        // name. A process with any other name returns false, as does a list with no match.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 实例
     */
    private static ISATApplication instance;

    public static float scaleFactor;

    /**
     * The App context.
     */
    private Context appContext;
    /**
     * 应用程序的用户信息
     */
    private UserInfo userInfo;
    /**
     * 是否调试模式
     */
    private static boolean debugMode = false;

    private static void setInstance(ISATApplication application) {
        instance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // xUtils must be set up before UserDao runs below, because UserDao reaches the database
        // through DbHolder and x.getDb.
        x.Ext.init(this);
        x.Ext.setDebug(true); //输出debug日志

        // This has to come before anything that calls getInstance, such as setUserInfo below or
        // the crash handler's restart.
        setInstance(this);
        createStorageDirs(); //创建app application 文件夹
        /**
         * 添加异常捕捉，并收集错误信息
         */
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // onCreate runs again in every process of the app, so the push client is registered in the
        // main process only.
        if (isMainProcess()) {
            //小米推送
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        // This is null when no user is stored or the query fails; userInfo then stays null and the
        // getters report no user.
        UserInfo userInfo = UserDao.getInstance().getLatestUser();
        if (userInfo != null) {
            setUserInfo(userInfo);
        }
    }

    /**
     * 创建App使用的文件夹
     */
    public void createStorageDirs() {
        File file = new File(AppPaths.appRoot);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }

        file = new File(AppPaths.imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(AppPaths.downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(AppPaths.tpoDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(AppPaths.audioDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(AppPaths.imageCacheDir);
        // The image cache folder is deleted and made again on every start, so each launch begins
        // with an empty disk cache.
        if (file.exists()) {
            FileUtil.delete(file); //删除缓存
            file.mkdirs();
        } else {
            file.mkdirs();
        }

        // The image loader is set up only after its cache folder exists.
        initImageLoader(this);
    }

    /**
     * Get single instance.
     *
     * @return the application instance
     */
    public static ISATApplication getInstance() {
        return instance;
    }


    public static void setUserInfo(UserInfo value) {
        getInstance().userInfo = value;
    }

    /**
     * Clear user info.
     */
    public static void clearUserInfo() {
        getInstance().userInfo = null;
    }

    public static String getUserTid() {
        // Gives null when no user is set.
        return getUserInfo() != null ? getUserInfo().tid : null;
    }

    public static String getUserIdString() {

        return getUserInfo() != null ? String.valueOf(getUserInfo().userId) : null;

    }

    public static Long getCurrentUserId() {
        // Unlike getUserIdString, this gives 0 instead of null when no user is set, so callers
        // cannot tell "no user" apart from a user whose id is 0.
        return getUserInfo() != null ? getUserInfo().userId : 0L;
    }

    public static UserInfo getUserInfo() {
        return getInstance().userInfo;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    public String getFaceImagePath() {
        // Members get a file for each user; for example, userId 42 gives imageDir +
        // "faceImage42.jpg". Everyone else shares imageDir + "faceImage.jpg".
        if (UserStateHolder.isMemberState()) {
            return AppPaths.imageDir + "faceImage" + userInfo.userId + ".jpg";
        } else {
            return AppPaths.imageDir + "faceImage" + ".jpg";
        }
    }

    /**
     * 图片缓存处理
     *
     * @param context the context
     */
    public static void initImageLoader(Context context) {

        // Worker threads run at NORM_PRIORITY - 2, which is 3. Disk cache files are named by MD5,
        // and the disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO loads the
        // newest request first, and each image is kept in memory at one size only.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

}
