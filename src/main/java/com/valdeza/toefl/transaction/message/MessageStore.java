/*
 * Reads and writes the current user's message rows through a ContentResolver, always filtering by
 * the user id that ISATApplication reports at call time. Query methods turn each row into a
 * MessageCenter through fromCursor, and toContentValues builds rows from push responses for
 * bulkAddMessages. updateMessageState first loads the message with getMessage, then sends one
 * batch that updates the message's read and agree flags and also adjusts the unread counter of the
 * message's category. One lazily created instance holds the resolver, which it takes from the
 * application context when it is built.
 */
package com.valdeza.toefl.transaction.message;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.db.DbColumns;
import com.valdeza.toefl.db.provider.UserProvider;
import com.valdeza.toefl.model.message.MessageCategory;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.model.message.PushMessageResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.xutils.common.util.LogUtil;

/**
 * 消息
 */
public class MessageStore implements DbColumns {

    /**
     * Set once in the constructor and used by every query, update, delete and insert in this
     * class.
     */
    private ContentResolver resolver = null;


    /**
     * Runs only through getInstance; it assigns instance itself as well, so the singleton field is
     * set before the constructor returns.
     */
    private MessageStore() {
        resolver = ISATApplication.getInstance().getAppContext().getContentResolver();
        instance = this;
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MessageStore getInstance() {
        if (instance == null) {
            instance = new MessageStore();
        }
        return instance;
    }


    /**
     * 查询消息
     *
     * @param msgType 消息类别，为0时查询全部消息
     * @param isread  阅读状态，为空时不按阅读状态过滤
     */
    public List<MessageCenter> queryMessages(int msgType, String isread) throws ExecWithErrorCode {
        List<MessageCenter> msgCenterList = null;
        Cursor cursor = null;
        // Without a user id the method returns null rather than an empty list, so callers must
        // check for null.
        String ids = ISATApplication.getUserIdString();
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        String where = null;
        String[] selectionArgs = null;
        // When msgType is 0, only the user id filter is applied.
        if (msgType != 0) {
            // isread is looked at only when msgType is non-zero; for example, queryMessages(0,
            // "1") returns every message of the user, read or unread.
            if (!TextUtils.isEmpty(isread)) {
                where = "USER_ID = ? and MSG_TYPE = " + msgType + " and MSG_IS_READ = " + isread;
                selectionArgs = new String[]{ids};
            } else {
                where = "USER_ID = ? and MSG_TYPE = " + msgType;
                selectionArgs = new String[]{ids};
            }
        } else {
            where = "USER_ID = ?";
            selectionArgs = new String[]{ids};
        }

        try {
            // Rows come back newest first, sorted descending by the stored MSG_DATE value.
            cursor = resolver.query(UserProvider.MESSAGE_URI, null, where, selectionArgs, " MSG_DATE desc");
            // The list is built even when the cursor is null, so a null cursor gives an empty list
            // rather than null.
            msgCenterList = new ArrayList<MessageCenter>();
            while (cursor != null && cursor.moveToNext()) {
                MessageCenter message = fromCursor(cursor);
                msgCenterList.add(message);
            }
        } catch (Exception ex) {
            // Any failure during the query or row mapping is rethrown with error code "1", and the
            // finally block still closes the cursor.
            throw new ExecWithErrorCode("1", ex.getMessage(), ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgCenterList;
    }

    /**
     * 从Cursor对象解析出MessageCenter对象
     *
     * @param cursor cursor对象
     * @return 消息对象
     */
    public MessageCenter fromCursor(Cursor cursor) {
        // Maps the row at the cursor's current position and does not move the cursor, so callers
        // must position it first; the sender columns written by toContentValues are not read back
        // here.
        MessageCenter msgCenter = new MessageCenter();
        msgCenter.isRead = cursor.getInt(cursor.getColumnIndex("MSG_IS_READ"));
        msgCenter.messageTitle = cursor.getString(cursor.getColumnIndex("MSG_TITLE"));
        msgCenter.messageDate = cursor.getString(cursor.getColumnIndex("MSG_DATE"));
        msgCenter.messageType = cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
        msgCenter.messageContent = cursor.getString(cursor.getColumnIndex("MSG_CONTENT"));
        msgCenter.messageId = cursor.getLong(cursor.getColumnIndex("MSG_ID"));
        msgCenter.messageIndex = cursor.getString(cursor.getColumnIndex("MSG_INDEX"));
        msgCenter.userid = cursor.getString(cursor.getColumnIndex("USER_ID"));
        msgCenter.cid = cursor.getString(cursor.getColumnIndex("MSG_CID"));
        msgCenter.isAgree = cursor.getInt(cursor.getColumnIndex("MSG_ISARGREE"));
        msgCenter.url = cursor.getString(cursor.getColumnIndex("MSG_URL"));
        return msgCenter;
    }

    /**
     * 从对象中解析出ContentValue对象
     *
     * @return ContentValue对象
     */
    public ContentValues toContentValues(PushMessageResp msqResp) {
        ContentValues values = new ContentValues();
        // The user id is read when the values are built, so rows are owned by whoever is logged in
        // at that moment.
        values.put("USER_ID", ISATApplication.getUserIdString());
        values.put("MSG_TITLE", msqResp.ti);
        values.put("MSG_CONTENT", msqResp.t);
        // When the response has no date, the current time, formatted by TimeUtil, is used, so
        // MSG_DATE is never empty.
        if (!TextUtils.isEmpty(msqResp.d)) {
            values.put("MSG_DATE", msqResp.d);
        } else {
            values.put("MSG_DATE", TimeUtil.getTimeStrInSec(new Date()));
        }
        values.put("MSG_TYPE", msqResp.y);
        // 1 means unread, the same encoding updateMessageState uses, where marking a message read
        // writes 0.
        values.put("MSG_IS_READ", String.valueOf(1));  // 默认为未读
        values.put("MSG_ID", msqResp.id);
        values.put("MSG_URL", msqResp.u);
        values.put("MSG_INDEX", msqResp.i);
        values.put("MSG_SENDER", msqResp.s);
        values.put("MSG_SENDER_NAME", msqResp.sn);
        values.put("MSG_SENDER_ICON", msqResp.n);
        values.put("MSG_CID", msqResp.c);
        return values;
    }


    /**
     * 删除未读消息
     */
    public void deleteReadMessages() {
        String userName = ISATApplication.getUserIdString();
        // MSG_IS_READ = 1 selects the rows that toContentValues and updateMessageState mark as
        // unread, limited to the current user.
        String where = "USER_ID = ? and MSG_IS_READ =  1";
        int num = resolver.delete(UserProvider.MESSAGE_URI, where, new String[]{userName, });
        LogUtil.i("删除未读消息》》》》》" + num);
    }

    private static MessageStore instance = null;

    /**
     * 修改消息的阅读状态
     *
     * @param msgId 消息ID
     */
    public void updateMessageState(long msgId, boolean isReadState, boolean isAgree) throws ExecWithErrorCode, RemoteException, OperationApplicationException {
        LogUtil.i("修改消息状态");
        String where;
        String[] selectionArgs = null;
        String userId = ISATApplication.getUserIdString();
        // With an empty user id, getMessage returns null, so the method returns before this
        // selection is ever used.
        if (TextUtils.isEmpty(userId)) {
            where = "USER_ID is NULL";
        } else {
            where = "USER_ID = ? and MSG_ID= ? ";
            selectionArgs = new String[]{userId, String.valueOf(msgId)};
        }
        // Looking the message up first both confirms it exists and supplies messageType, which is
        // needed to find its category.
        MessageCenter msg = getMessage(msgId);
        if (msg == null) {
            LogUtil.e("message not found msgid:" + msgId);
            return;
        }
        ArrayList<ContentProviderOperation> oplist = new ArrayList<ContentProviderOperation>();
        oplist.clear();
        MessageCategory msgCategory = MessageCategoryHelper.getInstance().getCategory(String.valueOf(msg.messageType));
        ContentValues values = new ContentValues();
        // Read is stored as 0 and unread as 1; agree is stored as 2 and disagree as 3.
        values.put("MSG_IS_READ", isReadState ? 0 : 1);
        values.put("MSG_ISARGREE", isAgree ? 2 : 3);
        ContentProviderOperation op1 = ContentProviderOperation.newUpdate(UserProvider.MESSAGE_URI).withSelection(where, selectionArgs).withValues(values).build();
        oplist.add(op1);

        // When the helper has no category for this type, the batch holds only the message update.
        if (msgCategory != null) {
            LogUtil.i("当前消息类型category.unReadCount:" + msgCategory.unReadCount + " isReadState：" + isReadState + " type:" + msgCategory.messageType);
            int count = 0;
            // The new count depends only on the cached count and the requested state, not on the
            // row's current flag; for example, 3 becomes 2 when marking read, 0 stays 0, and 3
            // becomes 4 when marking unread.
            if (isReadState) {
                count = msgCategory.unReadCount - 1;
                if (count < 0) {
                    count = 0;
                }
            } else {
                count = msgCategory.unReadCount + 1;
            }
            ContentValues newMsgCategoryValues = new ContentValues();
            newMsgCategoryValues.put("MSG_CATEGORY_UN_READ_NUM", count);
            // Selects the category row by user id and the message's type, written as a string.
            ContentProviderOperation op2 = ContentProviderOperation.newUpdate(UserProvider.MESSAGE_CATEGORY_URI).withSelection("USER_ID = ? and MSG_CATEGORY_TYPE = ? ", new String[]{userId, String.valueOf(msg.messageType)}).withValues(newMsgCategoryValues).build();
            oplist.add(op2);
        }
        // Both operations are sent to the provider with authority "com.valdeza.toefl.user" in one
        // applyBatch call.
        resolver.applyBatch("com.valdeza.toefl.user", oplist);
    }

    /**
     * 获取消息
     *
     * @param msgId 消息Id
     * @return 消息对象
     */
    public MessageCenter getMessage(long msgId) throws ExecWithErrorCode {
        // Returns null when there is no user id or no row matches; if several rows match, the
        // newest by MSG_DATE is used.
        Cursor cursor = null;
        MessageCenter msgCenter = null;
        String userId = ISATApplication.getUserIdString();
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            String where = "USER_ID = ? and MSG_ID = ? ";
            String[] selectionArgs = {userId, String.valueOf(msgId)};
            try {
                cursor = resolver.query(UserProvider.MESSAGE_URI, null, where, selectionArgs, " MSG_DATE desc");
                if (cursor != null && cursor.moveToFirst()) {
                    msgCenter = fromCursor(cursor);
                }
            } catch (Exception ex) {
                throw new ExecWithErrorCode("1", ex.getMessage(), ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return msgCenter;
        }
    }

    /**
     * 批量插入消息
     *
     * @param cv ContentValues[]数组
     */
    public void bulkAddMessages(ContentValues[] cv) {
        LogUtil.i("betchAddMessage start");
        // The two Date readings surround the insert, so l_sec is the elapsed time in milliseconds.
        Date d = new Date();
        resolver.bulkInsert(UserProvider.MESSAGE_URI, cv);
        Date d2 = new Date();
        long l_sec = d2.getTime() - d.getTime();
        LogUtil.i("betchAddMessage end " + l_sec + "s");
    }


    private static final String TAG = MessageStore.class.getSimpleName();


}
