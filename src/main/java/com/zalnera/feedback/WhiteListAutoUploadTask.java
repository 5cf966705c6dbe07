/*
 * Timer task that calls its manager's autoUpload each time the Timer it is scheduled on fires.
 */
package com.zalnera.feedback;

import java.util.TimerTask;

public class WhiteListAutoUploadTask extends TimerTask {

	private WhiteListManager mManager;

	public WhiteListAutoUploadTask(WhiteListManager manager) {
		super();
		mManager = manager;
	}

	@Override
	public void run() {
		mManager.autoUpload();
	}
}
