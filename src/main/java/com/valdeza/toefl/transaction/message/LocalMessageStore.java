package com.valdeza.toefl.transaction.message;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.model.message.MIPushMessageReq;
import com.valdeza.toefl.model.message.MessageCategory;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.model.message.MessageFeedbackReq;
import com.valdeza.toefl.model.message.PushMessageResp;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class LocalMessageStore {
	
	private static LocalMessageStore instance;
	private final static String TAG = LocalMessageStore.class.getSimpleName();
	
	private MessageStore messageStore;
	private MessageCategoryHelper categoryHelper;
	
	public static LocalMessageStore getInstance(){
		if(instance == null){
			instance = new LocalMessageStore();
		}
		return instance;
	}
	
	public LocalMessageStore(){
		messageStore = MessageStore.getInstance();
		categoryHelper = MessageCategoryHelper.getInstance();
	}
	
	/**
	 * Returns null when no user is signed in.
	 */
	public List<MessageCategory> getMessageCategories() throws ExecWithErrorCode, RemoteException, OperationApplicationException {
		return categoryHelper.getCategories();
	}
	
	/**
	 * Returns 0 both when there is no unread message and when the count query fails.
	 */
	public int getUnreadCount(){
		try {
			int unreadCount = MessageCategoryHelper.getInstance().getUnreadCount();
			return unreadCount;
		} catch (ExecWithErrorCode e1) {
			e1.printStackTrace();
		}
		return 0;
	}
	
	
	/**
	 * Returns null on a query error, distinct from an empty list.
	 */
	public List<MessageCenter> getMessages(int type){
		try{
			List<MessageCenter> messages = messageStore.queryMessages(type, null);
			return messages;
		}catch(ExecWithErrorCode e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Defaults toNet to true.
	 */
	public void markRead(long messageId, AsyncCallback callback){
		markRead(messageId, true, callback);
	}
	
	public void markRead(long messageId, boolean toNet, AsyncCallback<String> callback){
		try {
			messageStore.updateMessageState(messageId, true, toNet);
		} catch (ExecWithErrorCode | OperationApplicationException | RemoteException e1) {
			LogUtil.e(Log.getStackTraceString(e1));
		} 
		
		// The read feedback is sent to the server even if the local update failed.
		MessageFeedbackReq req = new MessageFeedbackReq();
		req.msgId = messageId;
		req.bRead = 1;
		ApiClient.getInstance().requestMoAsync("rest/messageBack", req, callback, String.class);
	}
	
	public MessageCenter getMessage(long messageId) throws ExecWithErrorCode{
		return messageStore.getMessage(messageId);
	}
	
	public void bindDevice(String devicesToken){
		MIPushMessageReq request = new MIPushMessageReq();
		// Fixed app code and device type sent with every bind; the user id may be empty when
		// nobody is signed in.
		request.appCode = "1003";
		request.devicesToken = devicesToken;
		request.devicesType = "android";
		request.userId = ISATApplication.getUserIdString();
		ApiClient.getInstance().pushAsync("bind", request, new MessageBindCallback(this));
	}
	
	/**
	 * Binds the push registration id to the current user on the server.
	 */
	public void setRegId(String regId){
		bindDevice(regId);
	}
	
	public void saveRegistrationId(String regId){
		setRegId(regId);
	}
	
	/**
	 * Read messages and all category unread counts are cleared before the new batch is stored.
	 */
	public void saveMessages(List<PushMessageResp> messages){
		
		ContentValues[] infos = new ContentValues[messages.size()];
		
		messageStore.deleteReadMessages();
		categoryHelper.clearUnreadCount();
		
		// stored in reverse order of the received list
		int i = messages.size() - 1;
		
		for(PushMessageResp message : messages){
			ContentValues messageValues = messageStore.toContentValues(message);
			// Fills the array from the end. Example: with 3 messages, the first received goes to
			// index 2 and the last to index 0.
			infos[i--] = messageValues;
		}
		messageStore.bulkAddMessages(infos);
	}
}
