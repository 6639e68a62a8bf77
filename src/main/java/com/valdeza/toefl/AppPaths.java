package com.valdeza.toefl;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The interface App path.
 */
public interface AppPaths {
    /**
     * The constant externalStorage.
     */
    public static final String externalStorage = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * The constant appRoot.
     */
    public static final String appRoot = externalStorage + "/isat/toefl";
    /**
     * The constant imageDir.
     */
    public static final String imageDir = appRoot + "/image/";
    /**
     * The constant audioDir.
     */
    public static final String audioDir = appRoot + "/audio/";
    /**
     * The constant imageCacheDir.
     */
    public static final String imageCacheDir = appRoot + "/image/cache/";
    /**
     * The constant downloadDir.
     */
    public static final String downloadDir = appRoot + "/download/";
    /**
     * The constant tpoDir.
     */
    public static final String tpoDir = appRoot + "/tpo/";

    /**
     * The constant displayOptions.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logo)
            .showImageForEmptyUri(R.drawable.defualt_image)
            .showImageOnFail(R.drawable.logo)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

}
