// Stand-in for the Xiaomi MiPush SDK message (com.xiaomi.mipush.sdk): a pushed message's title and content.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String title;
    private final String content;

    public MiPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + "}";
    }
}
