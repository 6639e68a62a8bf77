package com.valdeza.toefl.transaction.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.db.DbColumns;
import com.valdeza.toefl.db.provider.UserProvider;
import com.valdeza.toefl.model.message.MessageCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.xutils.common.util.LogUtil;

/**
 * Lazy singleton over the user content provider; every query is limited to the current user's
 * rows.
 */
public class MessageCategoryHelper implements DbColumns {
	private static final String TAG = MessageCategoryHelper.class.getSimpleName();
	private static MessageCategoryHelper instance = null;
	private ContentResolver resolver = null;

	private MessageCategoryHelper() {
		this.resolver = ISATApplication.getInstance().getAppContext().getContentResolver();
		// Redundant with getInstance, which assigns the same object.
		instance = this;
	}

	public static MessageCategoryHelper getInstance() {
		if (instance == null) {
			instance = new MessageCategoryHelper();
		}
		return instance;
	}

	public List<MessageCategory> getCategories()
			throws ExecWithErrorCode {

		List<MessageCategory> messageList = null;
		MessageCategory messageVo = null;
		String userId = ISATApplication.getUserIdString();
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		// Category type '9' is excluded from the list but still counts toward getUnreadCount.
		String selection = "USER_ID = ? and MSG_CATEGORY_TYPE != '9' ";
		String sortOrder = " MSG_CATEGORY_DATE desc";
		String[] selectionArgs = new String[] { userId };
		Cursor cursor = null;
		try {
			cursor = this.resolver.query(UserProvider.MESSAGE_CATEGORY_URI, null, selection, selectionArgs, sortOrder);
			messageList = new ArrayList<MessageCategory>();
			// A null cursor gives an empty list instead of null.
			while ((cursor != null) && (cursor.moveToNext())) {
				messageVo = fromCursor(cursor);
				messageList.add(messageVo);
			}
		} catch (Exception e) {
			// Any failure, including a provider error, is rethrown with code "1" and the cursor is
			// still closed.
			throw new ExecWithErrorCode("1", e.getMessage(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return messageList;
	}

	public int getUnreadCount() throws ExecWithErrorCode {
		String userId = ISATApplication.getUserIdString();
		if (TextUtils.isEmpty(userId)) {
			return 0;
		}
		// SUM over all categories of the current user; a NULL sum reads as 0 through getInt.
		String[] columns = { "sum(MSG_CATEGORY_UN_READ_NUM)" };
		String selection = "USER_ID = ? ";

		String[] selectionArgs = new String[] { userId };
		Cursor cursor = null;
		try {
			cursor = this.resolver.query(UserProvider.MESSAGE_CATEGORY_URI, columns, selection, selectionArgs, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int sum = cursor.getInt(0);
					return sum;
				}
			}
		} catch (Exception e) {
			throw new ExecWithErrorCode("1", e.getMessage(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return 0;
	}

	public MessageCategory getCategory(String msgCategoryType)
			throws ExecWithErrorCode {
		MessageCategory messageVo = null;
		String userId = ISATApplication.getUserIdString();
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		String selection = "USER_ID = ? and MSG_CATEGORY_TYPE = ? ";
		String sortOrder = " MSG_CATEGORY_DATE desc";
		String[] selectionArgs = new String[] { userId, msgCategoryType };
		Cursor cursor = null;
		try {
			cursor = this.resolver.query(UserProvider.MESSAGE_CATEGORY_URI, null, selection, selectionArgs, sortOrder);

			// Rows are sorted newest date first, so moveToLast returns the category with the
			// oldest date.
			if ((cursor != null) && (cursor.moveToLast()))
				messageVo = fromCursor(cursor);
		} catch (Exception e) {
			throw new ExecWithErrorCode("1", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messageVo;
	}

	/**
	 * Expects every column named here to exist; a missing one gives index -1 and getInt/getString
	 * throws.
	 */
	public MessageCategory fromCursor(Cursor cursor) {
		MessageCategory vo = new MessageCategory();

		vo.unReadCount = cursor.getInt(cursor.getColumnIndex("MSG_CATEGORY_UN_READ_NUM"));
		vo.messageTitle = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_TITLE"));
		vo.url = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_URL"));
		vo.messageDate = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_DATE"));
		vo.messageType = cursor.getInt(cursor.getColumnIndex("MSG_CATEGORY_TYPE"));
		vo.messageContent = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_CONTENT"));
		vo.senderName = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_SENDER_NAME"));
		vo.iconUrl = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_SENDER_ICON"));
		vo.sender = cursor.getLong(cursor.getColumnIndex("MSG_CATEGORY_SENDER"));
		vo.messageId = cursor.getLong(cursor.getColumnIndex("MSG_LAST_MSGID"));
		vo.messageIndex = cursor.getString(cursor.getColumnIndex("MSG_CATEGORY_INDEX"));
		vo.messageId = cursor.getLong(cursor.getColumnIndex("MSG_LAST_MSGID"));

		return vo;
	}

	/**
	 * Builds one category row from a message row; unReadNum is stored as given, not added to the
	 * existing count.
	 */
	public ContentValues toCategoryValues(ContentValues messageValues, int unReadNum) {
		ContentValues values = new ContentValues();
		values.put("MSG_CATEGORY_TITLE", messageValues.getAsString("MSG_TITLE"));

		String messageContent = messageValues.getAsString("MSG_CONTENT");
		// An empty content falls back to the title so the category always has some preview text.
		if (!TextUtils.isEmpty(messageContent)) {
			values.put("MSG_CATEGORY_CONTENT", messageContent);
		} else {
			values.put("MSG_CATEGORY_CONTENT",
					messageValues.getAsString("MSG_TITLE"));
		}

		// A message with no date is stamped with the current time.
		if (!TextUtils.isEmpty(messageValues.getAsString("MSG_DATE"))) {
			values.put("MSG_CATEGORY_DATE", messageValues.getAsString("MSG_DATE"));
		} else {
			values.put("MSG_CATEGORY_DATE", TimeUtil.getTimeStrInSec(new Date()));
		}

		values.put("MSG_CATEGORY_TYPE", messageValues.getAsString("MSG_TYPE"));
		values.put("MSG_CATEGORY_INDEX", messageValues.getAsString("MSG_INDEX"));
		values.put("MSG_CATEGORY_UN_READ_NUM", Integer.valueOf(unReadNum));
		values.put("MSG_CATEGORY_URL", messageValues.getAsString("MSG_URL"));

		values.put("USER_ID", ISATApplication.getUserIdString());
		
		values.put("MSG_CATEGORY_SENDER", messageValues.getAsString("MSG_SENDER"));
		values.put("MSG_CATEGORY_SENDER_ICON", messageValues.getAsString("MSG_SENDER_ICON"));
		values.put("MSG_CATEGORY_SENDER_NAME", messageValues.getAsString("MSG_SENDER_NAME"));
		values.put("MSG_LAST_MSGID", messageValues.getAsString("MSG_ID"));
		
		return values;
	}

    /**
     * 消息分类未读数量全部清零
     */
    public void clearUnreadCount(){
        ContentValues values = new ContentValues();
        String userId = ISATApplication.getUserIdString();
        String selection = "USER_ID = ?  ";
        values.put("MSG_CATEGORY_UN_READ_NUM", 0);
        String[] selectionArgs = new String[] { userId };
        int rqCount = this.resolver.update(UserProvider.MESSAGE_CATEGORY_URI, values, selection, selectionArgs);
        LogUtil.i("消息分类未读数量全部清零" + rqCount);
    }
}
