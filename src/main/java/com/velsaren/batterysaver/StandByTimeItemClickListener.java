package com.velsaren.batterysaver;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class StandByTimeItemClickListener implements AdapterView.OnItemClickListener
{
    final StandByTimeActivity activity;
    
    StandByTimeItemClickListener(StandByTimeActivity paramStandByTimeActivity)
    {
      this.activity = paramStandByTimeActivity;
      return;
    }
    
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
    {
    	// The clicked row's position is passed back as the intent flags, so row 0 returns 0. The
    	// result code is always RESULT_OK.
    	this.activity.intent.setFlags(position);
    	this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
      
    	this.activity.finish();
    }
}
