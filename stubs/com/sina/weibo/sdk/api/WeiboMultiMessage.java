// Stand-in for the Sina Weibo SDK share message (com.sina.weibo.sdk.api): its text, web-page and image parts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
