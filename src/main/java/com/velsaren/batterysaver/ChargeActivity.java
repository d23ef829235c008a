/*
 * Shows the battery charge screen: a fill bar whose width follows level over scale, the charge
 * percentage, the charge source with an icon, and three charge stages (fast, full, trickle) marked
 * waiting, ongoing or finished. updateCharge draws all of this from the level and scale it is
 * given and from the static PowerSaver.config and PowerSaver.pluggedNames. onResume calls it with
 * the stored values and registers a ChargeInfoReceiver, built with this activity, for battery
 * broadcasts. Header tabs and stage buttons get listeners that are also given this activity.
 * showPopup shows a hint under a view and starts a timer running ChargeTimeoutTask.
 */
package com.velsaren.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.PowerSaver;

import java.util.Timer;
import java.util.TimerTask;

public class ChargeActivity extends Activity {
	private LinearLayout chargeLayout;
	private FrameLayout fillRectLayout;
	private LinearLayout batteryImageLayout;
	private ImageView imgbtnBattery;
	private ImageView imgbtnMode;
	private ImageView imgbtnbatttery_Details;
	private ImageView imgbtnTask_Killer;
	private TextView txtChargeSource;
	private LinearLayout llCharge;
	private LinearLayout llBattery;
	private LinearLayout llMode;
	private LinearLayout llbatttery_Details;
	private LinearLayout llTask_Killer;
	private LinearLayout fastChargeLine;
	private LinearLayout fullChargeLine;
	private ImageView fastChargeCircle;
	private ImageView fullChargeCircle; 
	private ImageView trickleChargeCircle;
	ImageView fastChargeButton;
	ImageView fullChargeButton;
	ImageView trickleChargeButton;
	private TextView fastChargeText;
	private TextView fullChargeText;
	private TextView trickleChargeText;
	private TextView batteryText;
	private ImageView imgChargeIcon;
	private TextView txtFastChargeTitle;
	private TextView txtFullChargeTitle;
	private TextView txtTrickleChargeTitle;
	/**
	 * Width of the fill bar as the layout sets it, read once in onCreate before updateCharge first
	 * changes it. Each update scales from this value rather than from the current width, so
	 * repeated updates do not shrink the bar step by step.
	 */
	private int fullWidth;
	int temperature;
	int iconSmall;
	boolean present;
	int level = 0;
	String technology;
	int status;
	int plugged;
	int voltage;
	Intent usageIntent;
	private Intent serviceIntent;
	PopupWindow popupWindow;
	Timer popupTimer;
	private TimerTask popupTask;
	private View popupView;
	int scale;
	int health;
	/**
	 * Last whole percentage computed in updateCharge. It keeps its old value when level or scale
	 * is 0, and it picks which charge stage is shown.
	 */
	int batteryPercent;
	private Animation slideRightAnimation;
	private Animation rotateAnimation;
	private Animation fadeInFadeout;
	/**
	 * Read from the "devicesize_flag" preference, 0 when unset. Values of 3 or more give the popup
	 * arrow wider margins in showPopup.
	 */
	private int deviceSizeFlag;
	Handler handler;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_charge);
		chargeLayout = (LinearLayout) findViewById(R.id.llbtcharge);
		slideRightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		chargeLayout.startAnimation(slideRightAnimation);
		handler = new Handler();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);		
		batteryText=(TextView)findViewById(R.id.txtbattery_text);
		txtChargeSource = (TextView) findViewById(R.id.txtimgchargeicon);
		imgChargeIcon = (ImageView) findViewById(R.id.imgchargeicon);
		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
		// The Charge tab gets the pressed gradient and the other four get the plain one, marking
		// which screen is showing.
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);		
		fastChargeCircle=(ImageView) findViewById(R.id.imgfastcharge_circle);
		fastChargeButton=(ImageView) findViewById(R.id.imgfastcharge);
		fastChargeLine=(LinearLayout) findViewById(R.id.imgfastcharge_line);
		fullChargeCircle=(ImageView) findViewById(R.id.imgfullcharge_circle);
		fullChargeButton=(ImageView)findViewById(R.id.imgfullcharge);
		fullChargeLine=(LinearLayout)findViewById(R.id.imgfullcharge_line);
		trickleChargeCircle=(ImageView)findViewById(R.id.imgtricklecharge_circle);
		trickleChargeButton=(ImageView)findViewById(R.id.imgtricklecharge);
		txtFastChargeTitle=(TextView)findViewById(R.id.txtfastcharge_title);
		fastChargeText=(TextView)findViewById(R.id.txtfastcharge);
		txtFullChargeTitle=(TextView)findViewById(R.id.txtfullcharge_title);
		fullChargeText=(TextView)findViewById(R.id.txtfullcharge);
		txtTrickleChargeTitle=(TextView)findViewById(R.id.txttricklecharge_title);
		trickleChargeText=(TextView)findViewById(R.id.txttricklecharge);		
		fastChargeButton.setOnTouchListener(new FastChargeTouchListener(this));
		fullChargeButton.setOnTouchListener(new FullChargeTouchListener(this));
		trickleChargeButton.setOnTouchListener(new TrickleChargeTouchListener(this));
		llBattery.setOnClickListener(new OpenMainClickListener(this));
		llbatttery_Details.setOnClickListener(new OpenDetailsClickListener(this));
		llTask_Killer.setOnClickListener(new OpenTaskKillerClickListener(this));
		llMode.setOnClickListener(new OpenModeSettingsClickListener(this));
		fillRectLayout = (FrameLayout) findViewById(R.id.llfillrect);
		batteryImageLayout = (LinearLayout) findViewById(R.id.llbetteryimage);
		// This must run after setContentView and before any updateCharge call, since updateCharge
		// overwrites this width.
		fullWidth=fillRectLayout.getLayoutParams().width;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A reading with level or scale 0 is skipped. This keeps the division in updateCharge off
		// zero and leaves the bar as laid out.
		if(PowerSaver.config.getLevel()!=0 && PowerSaver.config.getScale()!=0){
		updateCharge(PowerSaver.config.getLevel(), PowerSaver.config.getScale()); }
		// The intent names the system power usage summary screen. It is rebuilt on each resume,
		// before the battery image gets its click listener.
		usageIntent = new Intent(
                "android.intent.action.POWER_USAGE_SUMMARY");			
		getPackageManager().resolveActivity(usageIntent, 0);
		batteryImageLayout.setOnClickListener(new OpenIntentClickListener(this));
		// BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
		// right after registering as well as each later change.
		registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
	}

	@Override
	protected void onDestroy() {
		// Each cleanup step has its own try, so a failure stopping the service does not skip
		// unregistering the receiver. unregisterReceiver throws IllegalArgumentException for a
		// receiver that is not registered, and that is only logged here.
		try {
			if (serviceIntent != null) {
				stopService(serviceIntent);
			}
		} catch (Exception e) {
			Log.e("unregisterReceiver Exce", e.toString());
		}

		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}
		} catch (Exception e) {
			Log.e("unregisterReceiver Exce", e.toString());
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Field initializers run when the instance is built, before onCreate, so the receiver exists
	 * by the time onResume registers it.
	 */
	private BroadcastReceiver batteryReceiver = new ChargeInfoReceiver(this);

	/**
	 * Sizes the fill bar, prints the percentage and sets the source and stage views. Example:
	 * fullWidth 300, level 45 and scale 100 give a width of 300 * 45 / 100 = 135 and a text of
	 * 45%. With a plugged value other than 0 and 3, 45 is at most 80, so only the fast stage shows
	 * as ongoing.
	 */
	final void updateCharge(int level, int scale) {
		Log.e("level",String.valueOf(level));
		Log.e("scale2",String.valueOf(scale));
		ViewGroup.LayoutParams params=fillRectLayout.getLayoutParams();
		Log.e("params width",String.valueOf(fullWidth));
		// Multiplying before dividing keeps integer precision: 300 * 1 / 100 is 3, while 300 * (1
		// / 100) would be 0. scale must not be 0 here, since this division runs before the guard
		// below.
		params.width=fullWidth * level / scale;
		Log.e("params width",String.valueOf(params.width));
		fillRectLayout.setLayoutParams(params);	
		// Only the percentage text is guarded. With level 0 the bar width has already been set to
		// 0.
		if (level!=0 && scale!=0)	{
			batteryPercent=level*100/scale;
			batteryText.setText(batteryPercent + "%");
		}		
		// config and pluggedNames are static and may still be null. In that case only the charge source
		// is hidden and the stages are left as they were.
		if(PowerSaver.config != null && PowerSaver.pluggedNames != null){
		// Plugged values 0 and 3 take the waiting branch below, which hides the source and resets
		// every stage.
		if(PowerSaver.config.getPlugged() !=0 && PowerSaver.config.getPlugged() !=3){		
			txtChargeSource.setVisibility(View.VISIBLE);
			imgChargeIcon.setVisibility(View.VISIBLE);
			// pluggedNames is keyed by the plugged value as a decimal string. There must be an entry
			// for every value reaching here, or the equalsIgnoreCase call below throws on null.
			String chargeSource=PowerSaver.pluggedNames.get(String.valueOf(PowerSaver.config.getPlugged()));
			txtChargeSource.setText(chargeSource);
			// Any name other than AC, USB or Wireless keeps whatever icon the view already had.
			if(chargeSource.equalsIgnoreCase("AC")){
				imgChargeIcon.setImageResource(R.drawable.plug_32);
			}
			else if(chargeSource.equalsIgnoreCase("USB")){
				imgChargeIcon.setImageResource(R.drawable.usb_32);
			}				
			else if(chargeSource.equalsIgnoreCase("Wireless")){
				imgChargeIcon.setImageResource(R.drawable.wifi36);
			}				
			fadeInFadeout=AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
			imgChargeIcon.startAnimation(fadeInFadeout);
			// Stages by percentage: 80 or below is fast charging. 81 to 99 is full charging with
			// fast finished. 100 or more is trickle with both earlier stages finished. For
			// example, 95 fails the first test and passes the second.
			if(batteryPercent<=80){
				fastChargeText.setText(getString(R.string.Ongoing));
				fastChargeCircle.setImageResource(R.drawable.circle_32);
				// The same rotateAnimation object is shared by all three circles. The waiting
				// branch clears it from each one with setAnimation(null).
				fastChargeCircle.setAnimation(rotateAnimation);
				fastChargeButton.setImageResource(R.drawable.fast_charge_32);				
			}
			else if(batteryPercent<100){
				fastChargeText.setText(getString(R.string.Finished));
				fullChargeText.setText(getString(R.string.Ongoing));
				fastChargeCircle.setImageResource(R.drawable.circle_32);
				fullChargeCircle.setImageResource(R.drawable.circle_32);
				fullChargeCircle.setAnimation(rotateAnimation);
				fastChargeButton.setImageResource(R.drawable.fast_charge_32);
				fullChargeButton.setImageResource(R.drawable.full_charge_32);
				// The line after a finished stage switches to the second color. The waiting branch
				// puts both lines back to the first color.
				fastChargeLine.setBackgroundColor(this.getResources().getColor(R.color.charge_line_second_color));				
			}
			else{
				fastChargeText.setText(getString(R.string.Finished));
				fullChargeText.setText(getString(R.string.Finished));
				trickleChargeText.setText(getString(R.string.Ongoing));
				fastChargeCircle.setImageResource(R.drawable.circle_32);
				fullChargeCircle.setImageResource(R.drawable.circle_32);
				trickleChargeCircle.setImageResource(R.drawable.circle_32);
				trickleChargeCircle.setAnimation(rotateAnimation);
				fastChargeButton.setImageResource(R.drawable.fast_charge_32);
				fullChargeButton.setImageResource(R.drawable.full_charge_32);
				trickleChargeButton.setImageResource(R.drawable.trickle_32);
				fastChargeLine.setBackgroundColor(this.getResources().getColor(R.color.charge_line_second_color));
				fullChargeLine.setBackgroundColor(this.getResources().getColor(R.color.charge_line_second_color));
			}
		}
		else{
				// This branch undoes everything the charging branches set, so unplugging returns
				// all three stages to waiting with no spinning circle.
				txtChargeSource.setVisibility(View.GONE);
				imgChargeIcon.setVisibility(View.GONE);
				fastChargeText.setText(getString(R.string.Waiting));
				fullChargeText.setText(getString(R.string.Waiting));
				trickleChargeText.setText(getString(R.string.Waiting));
				fastChargeCircle.setImageResource(R.drawable.circle_32);
				fullChargeCircle.setImageResource(R.drawable.circle_32);
				trickleChargeCircle.setImageResource(R.drawable.circle_32);
				fastChargeButton.setImageResource(R.drawable.fast_charge_32);
				fullChargeButton.setImageResource(R.drawable.full_charge_32);
				trickleChargeButton.setImageResource(R.drawable.trickle_32);
				fastChargeLine.setBackgroundColor(this.getResources().getColor(R.color.charge_line_first_color));
				fullChargeLine.setBackgroundColor(this.getResources().getColor(R.color.charge_line_first_color));
				fastChargeCircle.setAnimation(null);
				fullChargeCircle.setAnimation(null);
				trickleChargeCircle.setAnimation(null);			
		}
		}
		else{
			txtChargeSource.setVisibility(View.GONE);
			imgChargeIcon.setVisibility(View.GONE);
		}
	}
		/**
		 * Shows a hint popup below view, shifted by xOffset and yOffset. The button string,
		 * compared case-insensitively, picks the text and arrow place: "fastcharge" puts the arrow
		 * left, "fullcharge" in the centre and "tricklecharge" right. Any other value leaves the
		 * text from the layout and the arrow with plain wrap-content params. The left and right
		 * margins are raw pixels: 55 when deviceSizeFlag is 3 or more, and 30 otherwise.
		 */
		@SuppressLint("NewApi")
		public final void showPopup(View view, int xOffset, int yOffset, String button) {
		 LayoutInflater layoutInflater 
		  = (LayoutInflater)getBaseContext()
		  .getSystemService(LAYOUT_INFLATER_SERVICE);
		 popupView = layoutInflater.inflate(R.layout.pop_up_text, null);
		  popupView.findViewById(R.id.custom_toast_main_layout);		  
		  final ImageView upArrowImage=(ImageView)popupView
					.findViewById(R.id.imageView_up_arrow);
		  final LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		  final TextView customToastTextView = (TextView)popupView
					.findViewById(R.id.custom_toast_message);
		  if(button.equalsIgnoreCase("fastcharge")){
			  customToastTextView.setText(getString(R.string.Use_Constant));
			  arrowParams.gravity=Gravity.LEFT;
			  if(deviceSizeFlag >= 3 ){
				  arrowParams.setMargins(55, 0, 0, 0);
			  }
			  else{
				  arrowParams.setMargins(30, 0, 0, 0);
			  }
		  }
		  else if(button.equalsIgnoreCase("fullcharge")){
			  customToastTextView.setText(getString(R.string.Reduce_charge));
			  arrowParams.gravity=Gravity.CENTER;
		  }
		  else if(button.equalsIgnoreCase("tricklecharge")){
			  customToastTextView.setText(getString(R.string.Use_Trickle));
			  arrowParams.gravity=Gravity.RIGHT;
			  if(deviceSizeFlag >= 3 ){
				  arrowParams.setMargins(0, 0, 55, 0);
			  }
			  else{
				  arrowParams.setMargins(0, 0, 30, 0);
			  }
		  }			
			upArrowImage.setLayoutParams(arrowParams);
			// A popup still showing is dismissed first, so a new touch replaces the old popup
			// rather than stacking on it.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (popupWindow != null) {
				popupWindow.showAsDropDown(view, xOffset, yOffset);	
				// The previous timer is cancelled before a new one is made, so only the latest
				// popup's task keeps running.
				if (popupTimer != null) {
					popupTimer.cancel();
				}
				popupTask = new ChargeTimeoutTask(this);
				popupTimer = new Timer();
				// Timer runs the task on its own background thread, first after 2000 ms and then
				// every 100 ms until the timer is cancelled.
				popupTimer.schedule(popupTask, 2000, 100);
			}

		}
}
