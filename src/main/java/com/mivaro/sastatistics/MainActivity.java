package com.mivaro.sastatistics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.webkit.WebView;

public class MainActivity extends Activity {

	// Logs the user agent string of a WebView.
	static void logUserAgent(MainActivity activity) {
		Log.e("dev", ">" + new WebView(activity).getSettings().getUserAgentString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Logging and mode are set before init.
		SaStatisticsAgent.getInstance().enableLog(true).setMode(0).init(this);
		findViewById(R.id.btn_action).setOnClickListener(new ButtonClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause records the page under two names.
		SaStatisticsAgent.recordPage(this, "ss1");
		SaStatisticsAgent.recordPage(this, "ss2");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// startPage is called twice, once for each recordPage call in onPause.
		SaStatisticsAgent.startPage(this);
		SaStatisticsAgent.startPage(this);
	}
}
