/*
 * A TimerTask that, on each run with a non-null context, takes a PlayOnlineInfo snapshot, then
 * refreshes the QosManager and moves a playing status from 1 to 4.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.ixraren.qos.QosManager;

import java.util.TimerTask;

public class PlayOnlineTask extends TimerTask {
	private Context		context;
	private Statistics	statistics;
	private QosManager 	qosManager;

	public PlayOnlineTask(Context context, Statistics statistics, QosManager qosManager) {
		this.context = context;
		this.statistics = statistics;
		this.qosManager = qosManager;
	}

	@Override
	public void run() {
		if (context != null) {
			// The snapshot reads the QoS values before refresh is called.
			new PlayOnlineInfo().fill(statistics);

			if(qosManager != null) {
				qosManager.refresh();
			}
			
			if (statistics != null && statistics.getPptvVideoViewManager() != null && statistics.getPptvVideoViewManager().s_play_status == 1) {
				statistics.getPptvVideoViewManager().s_play_status = 4;
			}
		}
	}
}
