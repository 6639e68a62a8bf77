/*
 * Plain holder for one message-center entry: an id and integer type, the content and title, read
 * and agree flags kept as ints, date and index strings, a sender id and name, and icon and link
 * URLs.
 */
package com.valdeza.toefl.model.message;

public class MessageCenter {

    public long messageId;
    public int messageType;
    public String messageContent;
    public int isRead;//是否已读
    public String messageDate;
    public String messageIndex;
    public String cid;
    public String messageTitle;
    public String iconUrl;
    public long sender;
    public String url;//连接
    public int isAgree;//是否同意
    public String senderName;
    public String userid;

    /**
     * Prints only id, type, content, read flag, date, index, cid and userid, so title, sender,
     * senderName, iconUrl, url and isAgree never appear in log output.
     */
    @Override
    public String toString() {
        return "MessageCenter{" +
                "messageId=" + messageId +
                ", messageType=" + messageType +
                ", messageContent='" + messageContent + '\'' +
                ", isRead=" + isRead +
                ", messageDate='" + messageDate + '\'' +
                ", messageIndex='" + messageIndex + '\'' +
                ", cid='" + cid + '\'' +
                ", userid='" + userid + '\'' +
                ", isread='" + isRead + '\'' +
                '}';
    }
}
