// Stand-in for the Sina Weibo SDK text part of a share (com.sina.weibo.sdk.api).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
