package com.valdeza.toefl.transaction.message;

import com.valdeza.toefl.util.AsyncCallback;

/**
 * The result of the device bind request is ignored.
 */
class MessageBindCallback extends AsyncCallback<Object> {

	/**
	 * Held but not used by either callback.
	 */
	private final LocalMessageStore store;
	
	MessageBindCallback(LocalMessageStore store){
		this.store = store;
	}
	
	@Override
	public void onSuccess(Object t) {
		
	}

	@Override
	public void onFailure(String strMsg) {
		
	}

}
