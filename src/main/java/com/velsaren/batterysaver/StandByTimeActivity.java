/*
 * Lists the standby time labels from PowerSaver.timeoutLabels as plain one-line rows and hands
 * item clicks to StandByTimeItemClickListener.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velsaren.batterysaver.shared.PowerSaver;

public class StandByTimeActivity extends Activity
{
	/**
	 * Intent parameter used to pass data and put data.
	 * */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_standby_time);
		// Kept in a field so that the listener, which receives this activity, can reach the
		// starting intent.
		intent = getIntent();
		
		ListView listView = (ListView) findViewById(R.id.lstdata);
		
		/** Simple adapter listing the standby time labels */
		ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(
				StandByTimeActivity.this, android.R.layout.simple_list_item_1,
				android.R.id.text1, PowerSaver.timeoutLabels);
		
		// Row order follows timeoutLabels, so a clicked position indexes that array.
		listView.setAdapter(languageAdapter);
		listView.setOnItemClickListener(new StandByTimeItemClickListener(StandByTimeActivity.this));
	}
}
