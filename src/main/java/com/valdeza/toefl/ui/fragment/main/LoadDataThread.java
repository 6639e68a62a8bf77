/*
 * Worker thread that runs fragment.loadMessages, reaching the fragment through the handler that
 * created it.
 */
package com.valdeza.toefl.ui.fragment.main;

class LoadDataThread extends Thread {
	final HomeMessageHandler handler;
	
	LoadDataThread(HomeMessageHandler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public void run() {
		super.run();
		handler.fragment.loadMessages();
	}
};
