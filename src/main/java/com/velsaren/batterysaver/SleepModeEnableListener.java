/*
 * On a click, this applies a low-power profile step by step, then closes the sleep-mode screen
 * with RESULT_OK and intent flags 1. The order is: silent ringer, dimmed window and system
 * brightness, and mobile data off for size classes below 3. Then come airplane mode on before API
 * 17, Wi-Fi off, Bluetooth off and a 15-second screen timeout. Most steps have their own try
 * block, so a failure is logged and the later steps still run. The ringer and Wi-Fi calls have
 * none, so an exception there ends the click early. The activity's fields audioManager, window,
 * windowParams, savedBrightness, airplaneModeOn, wifiManager, bluetoothAdapter and intent carry
 * the state between this listener and its activity.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class SleepModeEnableListener implements View.OnClickListener
{
    final SleepModeActivity activity;
    /**
     * Holds the screen_off_timeout read before the change, then the value read back after the
     * write; here it is only logged.
     */
    private int savedTimeout;
    /**
     * The timeout to apply, in milliseconds; 15000 is 15 seconds.
     */
    private int newTimeout;
    
    SleepModeEnableListener(SleepModeActivity paramsleepModeActivity)
    {
      this.activity = paramsleepModeActivity;
      return;
    }
    
    public final void onClick(View paramView) {
    	// Runs first and outside any try, so an exception here stops every later step.
    	this.activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    	
    	try {
    		// savedBrightness keeps the brightness read before the change, or 0 when the setting is
    		// missing.
    		this.activity.savedBrightness = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness");
		     
		    // 0.1f dims only this activity's window, while the putInt below changes the system
		    // setting to 25 on the 0 to 255 scale. If getInt throws, neither brightness is
		    // changed, because the throw comes first.
		    this.activity.windowParams.screenBrightness = 0.1f;
		    this.activity.window.setAttributes(this.activity.windowParams);
		      
		    Log.e("SysBackLightValue", "25");
		    Settings.System.putInt(this.activity.getContentResolver(), "screen_brightness", 25);
		      
		 }catch(Settings.SettingNotFoundException e){
			 e.printStackTrace();
			Log.e("FoundException", e.toString());
			this.activity.savedBrightness = 0;
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_LONG).show();
		}
    	// Mobile data is switched off only for size classes below 3, meaning 1 and 2. The
    	// airplane-mode step that follows is the same in both branches.
    	if(this.activity.deviceSize < 3){
    		try{
    		   // Any exception from the PowerSaver calls is logged, and the remaining steps
    		   // continue.
    		   if(com.velsaren.batterysaver.shared.PowerSaver.isMobileDataEnabled(this.activity)){
    			   com.velsaren.batterysaver.shared.PowerSaver.setMobileDataEnabled(false, this.activity);
    		   }
    		}catch(Exception e){
      	          Log.e("mobiledata", e.toString());
      	      }
    		
    		// Airplane mode is written through Settings.System only below API 17. From API 17 on,
    		// this step is skipped and airplane mode stays as it was. The Settings.Global constant
    		// is a compile-time string, so it is usable here on older APIs.
    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            	try {
    				this.activity.airplaneModeOn = 
    						Settings.System.getInt(this.activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    				Log.e("flightmode_enable", String.valueOf(this.activity.airplaneModeOn));
    				
    				// The write happens only when airplane mode is off, so the value written is
    				// always 1 and the broadcast's "state" extra is always true.
    				if((!this.activity.airplaneModeOn) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
    					Settings.System.putInt(this.activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
    							this.activity.airplaneModeOn ? 0 : 1);
    					Intent localIntent2 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    					localIntent2.putExtra("state", !this.activity.airplaneModeOn);
    					// The broadcast tells receivers that the airplane-mode setting has
    					// changed.
    					this.activity.sendBroadcast(localIntent2);
    				}
    			}catch(Exception localException2){
    				Log.e("flightmode_enable", localException2.toString());
    				
    	        }
    		}
        }else{
        	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            	try {
    				this.activity.airplaneModeOn = 
    						Settings.System.getInt(this.activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    				Log.e("flightmode_enable", String.valueOf(this.activity.airplaneModeOn));
    				
    				if((!this.activity.airplaneModeOn) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
    					Settings.System.putInt(this.activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
    							this.activity.airplaneModeOn ? 0 : 1);
    					Intent localIntent2 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    					localIntent2.putExtra("state", !this.activity.airplaneModeOn);
    					this.activity.sendBroadcast(localIntent2);
    				}
    			}catch(Exception localException2){
    				Log.e("flightmode_enable", localException2.toString());
    				
    	        }
            }
        }
      
    	
    	// The Wi-Fi step has no try block, unlike its neighbours.
    	activity.wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
  		if (activity.wifiManager.isWifiEnabled()) {
  		              activity.wifiManager.setWifiEnabled(false);
  		}
    	
    	try{
    		activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	    if (activity.bluetoothAdapter != null) {
    	        // Bluetooth is disabled only when it is fully on. Other states, such as turning on
    	        // or off, are only read and left alone.
    	        if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
    	        	activity.bluetoothAdapter.disable();
    	        } else if(activity.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF){
    	        	activity.bluetoothAdapter.getState();
    	        }
    	      }
    	}catch(Exception localException3){
    		
    	}
    	
            newTimeout = 15000;
            
            try 
            {
                savedTimeout = Settings.System.getInt(activity.getContentResolver(), "screen_off_timeout");
                
                Log.e("newTimeoutTime", String.valueOf(newTimeout));
                Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
                
                Settings.System.putInt(this.activity.getContentResolver(), "screen_off_timeout", newTimeout);
                // Reading the setting back logs the value actually stored after the write.
                savedTimeout = Settings.System.getInt(this.activity.getContentResolver(), "screen_off_timeout");
                
                Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
             
            } 
            catch (Settings.SettingNotFoundException e) 
            {
                e.printStackTrace();
                
                Log.e("screenTimeoutMillis", e.toString());
            }
    
        
        // The flags carry the outcome: 1 here and 0 in SleepModeDisableListener. The result code
        // is RESULT_OK in both.
        this.activity.intent.setFlags(1);
        this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
        // finish comes after setResult, so the caller receives flags 1 with RESULT_OK.
        this.activity.finish();
      }
    }
