// Stand-in for the Sina Weibo SDK image part of a share (com.sina.weibo.sdk.api): holds the bitmap.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
