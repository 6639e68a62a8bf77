/*
 * Builds a Weibo multi-part message from app resources and sends it through the Weibo SDK,
 * attaching text, an image or a web page card according to the flags. The send passes the stored
 * access token and a WeiboAuthCallback, which stores the new token when the SDK completes an
 * authorization. toPngBytes and withTimestamp are separate helpers for bitmap bytes and time-based
 * strings.
 */
package com.valdeza.toefl.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.valdeza.toefl.R;
import com.valdeza.toefl.wbapi.AccessTokenStore;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;

public class ShareHelper {

    /**
     * 将位图压缩为PNG字节数组.
     * @param bitmap 源位图
     * @param needRecycle 是否回收源位图
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
        // PNG is lossless, so Bitmap.compress ignores the quality value 100 for this format.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling is done only after compress has written the bytes, and the caller must not
        // draw the bitmap once it has been recycled.
        if (needRecycle)
            bitmap.recycle();
        byte[] result = out.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch only covers the declared
            // IOException.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The text, image and media flags decide which parts are attached, and a part whose flag is
     * false stays unset on the message.
     */
    public static void shareToWeibo(Activity activity, Context context, IWeiboShareAPI iwbapi, boolean text,
                                    boolean image, boolean media, boolean voice, boolean video, boolean multi) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (text) {
            weiboMessage.textObject = buildTextObject(context);
        }
        if (media) {
            weiboMessage.mediaObject = buildWebpageObject(context);
        }
        if (image) {
            weiboMessage.imageObject = buildImageObject(context);
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds becomes the transaction id of this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenStore.readAccessToken(context);
        // When no token is stored, an empty string is sent rather than null.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        iwbapi.sendRequest(activity, request, authInfo, token, new WeiboAuthCallback(context));
    }

    private static TextObject buildTextObject(Context context) {
        TextObject textObject = new TextObject();
        textObject.text = context.getResources().getString(R.string.share_content_weibo);
        return textObject;
    }

    private static ImageObject buildImageObject(Context context) {
        ImageObject imageObject = new ImageObject();
        // The cast needs the resource to be a bitmap drawable; any other drawable type throws
        // ClassCastException.
        BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(R.drawable.g02);
        imageObject.setImageObject(d.getBitmap());
        return imageObject;
    }

    private static WebpageObject buildWebpageObject(Context context) {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID on each call gives every shared card its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = context.getResources().getString(R.string.share_content_weibo);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = context.getString(R.string.web_site_download);
        return mediaObject;
    }

    /**
     * A null prefix yields just the millisecond count, and for example prefix "img" gives "img"
     * followed directly by the current milliseconds.
     */
    public static String withTimestamp(String prefix) {
        return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : (prefix + System.currentTimeMillis());
    }
}
