/*
 * Builds one of two battery information pages for a pager, picking the layout from the
 * "current_page" argument. The constructor that takes an Activity loads saved details as JSON from
 * the default shared preferences and creates a Gson parser. onCreate reads the page number, then
 * onCreateView inflates page 1 (hour estimates for five uses) or page 2 (health, temperature,
 * voltage, technology, capacity, status and plug type). Values come from static PowerSaver fields
 * and its config object, and non-empty saved details overwrite the hour and capacity figures.
 */
package com.velsaren.batterysaver.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.batterysaver.R;
import com.velsaren.batterysaver.shared.ModeText;
import com.velsaren.batterysaver.shared.PowerSaver;
import com.google.gson.Gson;

public final class BatteryPageFragment extends Fragment {
	/**
	 * Used only in the constructor, as the context for loading the default shared preferences.
	 */
	Activity activity;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * JSON of a ModeText read from the "battery_details" preference; the empty string means
	 * nothing is saved, and every branch that parses it is skipped.
	 */
	private String details = "";
	/**
	 * Leaves prefs and gson null and details empty, so onCreateView never parses saved details
	 * when this constructor is used.
	 */
	public BatteryPageFragment() {
	}
	/**
	 * Reads the preference once, so this instance does not see later changes to "battery_details".
	 */
	public BatteryPageFragment(Activity a){
		activity=a;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		prefsEditor = prefs.edit();
		details=prefs.getString("battery_details", "");
		gson = new Gson();	
	}
	/**
	 * Reassigned from details each time a branch in onCreateView parses it.
	 */
	private ModeText batteryInfo;
	 /**
	  * Only 1 and 2 produce a view; any other value makes onCreateView return null.
	  */
	 private int page;
	    private Gson gson;
	    /**
	     * Treated as a percentage: each estimate is multiplied by it and divided by 100.
	     */
	    private int level;
	    @Override
	    public void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Needs arguments to be set before the fragment is created, as the adapter does; a
	        // missing key falls back to page 1.
	        page = getArguments().getInt("current_page", 1);
	    }

	    @Override
	    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	        View fragmentView = null;
	        // Page 1 lists standby, call, network, music and video hours, each shown as a whole
	        // number followed by " h".
	        if (page == 1) {
	            fragmentView = inflater.inflate(R.layout.betteryinfo, container, false);
	            LinearLayout llstandby=(LinearLayout)fragmentView.findViewById(R.id.llstandby);
	            LinearLayout llphone=(LinearLayout)fragmentView.findViewById(R.id.llphone);
	            LinearLayout llnetwork=(LinearLayout)fragmentView.findViewById(R.id.llnetwork);
	            LinearLayout llmusic=(LinearLayout)fragmentView.findViewById(R.id.llmusic);
	            LinearLayout llvideo=(LinearLayout)fragmentView.findViewById(R.id.llvideo);
	            TextView lblstandby=(TextView)fragmentView.findViewById(R.id.lblstandby);
	            TextView lblphone=(TextView)fragmentView.findViewById(R.id.lblphone);
	            TextView lblnetwork=(TextView)fragmentView.findViewById(R.id.lblNetwork);
	            TextView lblmusic=(TextView)fragmentView.findViewById(R.id.lblmusic);
	            TextView lblvideo=(TextView)fragmentView.findViewById(R.id.lblvideo);
	            TextView txtstandby=(TextView)fragmentView.findViewById(R.id.txtstandby);
	            TextView txtphone=(TextView)fragmentView.findViewById(R.id.txtphone);
	            TextView txtnetwork=(TextView)fragmentView.findViewById(R.id.txtNetwork);
	            TextView txtmusic=(TextView)fragmentView.findViewById(R.id.txtMusic);
	            TextView txtvideo=(TextView)fragmentView.findViewById(R.id.txtVideo);
	            // Size classes above 2 add vertical padding, and above 3 also enlarge every label
	            // and value.
	            if(PowerSaver.deviceSize>2){
	            	llstandby.setPadding(0, 10, 0, 10);
	            	llphone.setPadding(0, 10, 0, 10);
	            	llnetwork.setPadding(0, 10, 0, 10);
	            	llmusic.setPadding(0, 10, 0, 10);
	            	llvideo.setPadding(0, 10, 0, 10);
	            	// getDimension returns pixels, which is why each call below passes
	            	// COMPLEX_UNIT_PX rather than letting the value be read as scaled points.
	            	float textsize=getResources().getDimension(R.dimen.text18size);
	            	if(PowerSaver.deviceSize>3){
	            	lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	lblnetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	txtnetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	txtmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	txtvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
	            	}
	            }
	            // Full-charge hours are scaled by the current battery level
	            if(PowerSaver.standbyTime!=null){
	            	Log.e("standbytime",PowerSaver.standbyTime+"");
	            	// The level is read again on every view creation, so the estimates follow the
	            	// latest config value.
	            	level=PowerSaver.config.getLevel();
	            	Log.e("intLevel",level+"");
	        		
	            	
	            	// Multiplying before dividing keeps integer precision; for example, "20" at
	            	// level 50 gives 20*50/100 = 10 h, while 20/100*50 would give 0. Each string
	            	// must parse as an int or parseInt throws. Only standbyTime is null-checked; the
	            	// other four are read on the same condition.
	            	txtstandby.setText(Integer.parseInt(PowerSaver.standbyTime)*level/100 +" h");
	            	txtphone.setText(Integer.parseInt(PowerSaver.talkTime)*level/100+" h");
	            	txtnetwork.setText(Integer.parseInt(PowerSaver.internetTime)*level/100+" h");
	            	txtmusic.setText(Integer.parseInt(PowerSaver.musicTime)*level/100+" h");
	            	txtvideo.setText(Integer.parseInt(PowerSaver.videoTime)*level/100+" h");
	            	Log.e("Videodisplay",PowerSaver.videoTime+"");
	            	Log.e("intLevel",level+"");
	            }
	            
	            // Runs after the PowerSaver block, so saved values replace all five estimates. The
	            // fields map as description to standby, hint to phone, subtitle to network, label
	            // to music and footer to video, and each must hold an integer string.
	            if(!details.equalsIgnoreCase("")){
	            	batteryInfo = gson.fromJson(details, ModeText.class);
	            	level=PowerSaver.config.getLevel();
	            	Log.e("intLevel",level+"");
	            	txtstandby.setText(Integer.parseInt(batteryInfo.getDescription())*level/100+" h");
	            	txtphone.setText(Integer.parseInt(batteryInfo.getHint())*level/100+" h");
	            	txtnetwork.setText(Integer.parseInt(batteryInfo.getSubtitle())*level/100+" h");
	            	txtmusic.setText(Integer.parseInt(batteryInfo.getLabel())*level/100+" h");
	            	txtvideo.setText(Integer.parseInt(batteryInfo.getFooter())*level/100+" h");
	            	Log.e("Videodisplay",PowerSaver.videoTime+"");
	            	Log.e("intLevel",level+"");
	            }
	        }

	        // Page 2 shows the current battery state, with a status icon chosen from the charging
	        // state.
	        if (page == 2) {
	            fragmentView = inflater.inflate(R.layout.betterystatus, container, false);
	            LinearLayout llhealth=(LinearLayout)fragmentView.findViewById(R.id.llhealth);
	            LinearLayout llcurrentbattery=(LinearLayout)fragmentView.findViewById(R.id.llcurrentbattery);
	            LinearLayout lltempture=(LinearLayout)fragmentView.findViewById(R.id.lltempture);
	            LinearLayout llvoltage=(LinearLayout)fragmentView.findViewById(R.id.llvoltage);
	            LinearLayout lltechnology=(LinearLayout)fragmentView.findViewById(R.id.lltechnology);
	            LinearLayout llstatus=(LinearLayout)fragmentView.findViewById(R.id.llstatus);
	            LinearLayout llplugged=(LinearLayout)fragmentView.findViewById(R.id.llplugged);
	            ImageView imgstatus=(ImageView)fragmentView.findViewById(R.id.imgstatus);	            
	            TextView lblhealth=(TextView)fragmentView.findViewById(R.id.lblhealth);
	            TextView lblcurrentbattery=(TextView)fragmentView.findViewById(R.id.lblcurrentbattery);
	            TextView lbltemperature=(TextView)fragmentView.findViewById(R.id.lbltemperature);
	            TextView lblvoltage=(TextView)fragmentView.findViewById(R.id.lblvoltage);
	            TextView lbltechonlogy=(TextView)fragmentView.findViewById(R.id.lbltechonlogy);
	            TextView lblstatus=(TextView)fragmentView.findViewById(R.id.lblstatus);
	            TextView lblplugged=(TextView)fragmentView.findViewById(R.id.lblplugged);
	            TextView txthealth=(TextView)fragmentView.findViewById(R.id.txthealth);
	            TextView txtcurrentbattery=(TextView)fragmentView.findViewById(R.id.txtcrntbattery);
	            TextView txttemperature=(TextView)fragmentView.findViewById(R.id.txttemperature);
	            TextView txtvoltage=(TextView)fragmentView.findViewById(R.id.txtvoltage);
	            TextView txttechonlogy=(TextView)fragmentView.findViewById(R.id.txttechonlogy);
	            TextView txtstatus=(TextView)fragmentView.findViewById(R.id.txtstatus);
	            TextView txtplugged=(TextView)fragmentView.findViewById(R.id.txtplugged);
	            if(PowerSaver.deviceSize>2){
	            	llhealth.setPadding(0, 10, 0, 10);
	            	llcurrentbattery.setPadding(0, 10, 0, 10);
	            	lltempture.setPadding(0, 10, 0, 10);
	            	llvoltage.setPadding(0, 10, 0, 10);
	            	lltechnology.setPadding(0, 10, 0, 10);
	            	llstatus.setPadding(0, 10, 0, 10);
	            	llplugged.setPadding(0, 10, 0, 10);
	            	float textSize=getResources().getDimension(R.dimen.text18size);
	            	if(PowerSaver.deviceSize>3){
	            	
	            	lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txtcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            	}
	            }
	            // Lookups in the name maps use the integer code turned into a string, so a health
	            // code of 2 is looked up under the key "2".
	            String health=PowerSaver.healthNames.get(PowerSaver.config.getHealth()+"");	            
	            // temperature is reported in tenths of a degree
	            String temperature=Float.parseFloat(PowerSaver.config.getTemperature()+"")/10+"\u2103";
	            
	            // The voltage is shown as reported with "mV" appended, while the temperature above
	            // is a float, so a reading of 315 appears as 31.5 followed by the degree sign.
	            String voltage=PowerSaver.config.getVoltage()+"mV";
	            String technology=PowerSaver.config.getTechnology();
	            // Shown unchanged when neither a battery capacity nor saved details are available.
	            String currentbattery="Unknown mAH";
	            // The same percentage scaling as page 1 is applied to the capacity below.
	            int intLevel=PowerSaver.config.getLevel();
	            
	            // status must be non-null here, because the equalsIgnoreCase calls below would
	            // throw on a missing statusNames entry.
	            String status=PowerSaver.statusNames.get(PowerSaver.config.getStatus()+"");
	            
	            // The match ignores case. The two branches fill the same seven texts in the same
	            // way and differ only in the icon.
	            if(status.equalsIgnoreCase("CHARGING") || status.equalsIgnoreCase("FULL")){
	            	imgstatus.setImageResource(R.drawable.status_charge_icon);
	            	// Looked up the same way as the health name, using the plug code as a string
	            	// key.
	            	String plugged=PowerSaver.pluggedNames.get(PowerSaver.config.getPlugged()+"");
	            	if(PowerSaver.batteryCapacity!=null){            		
	            		// Integer math with multiplication first, so a capacity of "3000" at level
	            		// 40 gives 3000*40/100 = 1200mAH.
	            		currentbattery=Integer.parseInt(PowerSaver.batteryCapacity)*intLevel/100+"mAH";
	            		
	            	}
	            	// Saved details are applied after batteryCapacity, so their title takes precedence.
	            	if(!details.equalsIgnoreCase("")){
	            		batteryInfo = gson.fromJson(details, ModeText.class);
	            		// The saved title must parse as an int capacity in mAh, scaled by the
	            		// level just as batteryCapacity is.
	            		currentbattery=Integer.parseInt(batteryInfo.getTitle())*intLevel/100+"mAH";	            		
	            	}
	            	
	            	txthealth.setText(health);
	    	    	txttemperature.setText(temperature);
	    	    	txtvoltage.setText(voltage);
	    	    	txttechonlogy.setText(technology);
	    	    	txtcurrentbattery.setText(currentbattery);
	    	    	txtstatus.setText(status);
	    	    	txtplugged.setText(plugged);
	    	    	}else{
	    	    		// Any status other than charging or full, including discharging, gets the
	    	    		// uncharged icon.
	    	    		imgstatus.setImageResource(R.drawable.status_uncharge_icon);
	    	    		String plugged=PowerSaver.pluggedNames.get(PowerSaver.config.getPlugged()+"");
	    	    		if(PowerSaver.batteryCapacity!=null){
	    	    			currentbattery=Integer.parseInt(PowerSaver.batteryCapacity)*intLevel/100+"mAH";
	    	    			}
	    	    		// As in the charging branch, saved details are applied last and win over
	    	    		// batteryCapacity.
	    	    		if(!details.equalsIgnoreCase("")){
	    	    			batteryInfo = gson.fromJson(details, ModeText.class);
	    	    			currentbattery=Integer.parseInt(batteryInfo.getTitle())*intLevel/100+"mAH";
	    	    			}
	    	    		txthealth.setText(health);
	        	    	txttemperature.setText(temperature);
	        	    	txtvoltage.setText(voltage);
	        	    	txttechonlogy.setText(technology);
	      	    		txtcurrentbattery.setText(currentbattery);
	      	    		txtstatus.setText(status);
	      	    		txtplugged.setText(plugged);	    	    		
	    	    	}
	        }
	        // Null when page is neither 1 nor 2, because neither layout was inflated.
	        return fragmentView;
	    }

}
