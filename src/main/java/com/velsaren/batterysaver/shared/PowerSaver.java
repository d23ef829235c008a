/*
 * Static helpers that switch device settings into a battery-saving state and back.
 * enableMaxSaveMode, enableBalancedMode and applyCustomSettings each set this window's brightness
 * together with the system brightness and screen-off timeout. The first two also turn off Wi-Fi
 * and Bluetooth, change airplane mode below Jelly Bean MR1 and, when mode is below 3, turn off
 * mobile data. restoreDefaults sets the ringer to normal, brightness to full, the timeout to 30 s
 * and airplane mode off. All four share the private static handles below, and each assigns them
 * before reading them.
 */
package com.velsaren.batterysaver.shared;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velsaren.batterysaver.BatteryService;
import com.velsaren.batterysaver.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Battery saving mode management.
 */
public final class PowerSaver {

  /**
   * This class never reads or writes the screen size values or the usage time strings; they are
   * only declared here.
   */
  public static int deviceSize, screenHeight, screenWidth;
  public static String standbyTime, talkTime, batteryCapacity, videoTime;
  public static String musicTime, internetTime;
  
  // Data Enabled 
  public static boolean dataEnabled;
  
  // Ad config
  public static String adUnitId = null;

  /**
   * This class never reads or writes label, tag, counter or pending either; they are shared
   * mutable statics with no locking.
   */
  public static String label = "", tag = "";
  public static int counter = 0;
  public static ArrayList<Object> pending = new ArrayList<Object>();
  /**
   * A single ModeConfig is created at class load and shared through this field. No method here
   * updates it, so readers see whatever values were last set on it.
   */
  public static ModeConfig config = new ModeConfig();
  
	static {		
		adUnitId = "ca-app-pub-0000000000000000/0000000000";
	}

	/**
	 * Hashtable synchronizes each get and put. The three tables are filled once by the static
	 * block below, when the class loads.
	 */
	public static Hashtable<String,String> 
		healthNames = new Hashtable<String,String>(),
		statusNames = new Hashtable<String,String>(),
		pluggedNames = new Hashtable<String,String>();

	// Battery broadcast codes to names: health, status and plugged, keyed by the code as a string.
	static {
		// A lookup must turn the int into a String the same way, for example
		// healthNames.get(health + ""). A code that is not put here, or a key that is not a
		// String, returns null.
		healthNames.put(BatteryManager.BATTERY_HEALTH_UNKNOWN + "", "Unknown");
		healthNames.put(BatteryManager.BATTERY_HEALTH_GOOD + "", "Good");
		healthNames.put(BatteryManager.BATTERY_HEALTH_OVERHEAT + "", "Overheat");
		healthNames.put(BatteryManager.BATTERY_HEALTH_DEAD + "", "Dead");
		healthNames.put(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE + "", "Over voltage");
		healthNames.put(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE + "", "Failure");
		healthNames.put(BatteryManager.BATTERY_HEALTH_COLD + "", "Cold");
		statusNames.put(BatteryManager.BATTERY_STATUS_UNKNOWN + "", "UNKNOWN");
		statusNames.put(BatteryManager.BATTERY_STATUS_CHARGING + "", "CHARGING");
		statusNames.put(BatteryManager.BATTERY_STATUS_DISCHARGING + "", "DISCHARGING");
		statusNames.put(BatteryManager.BATTERY_STATUS_NOT_CHARGING + "", "NOT CHARGING");
		statusNames.put(BatteryManager.BATTERY_STATUS_FULL + "", "FULL");
		pluggedNames.put(BatteryManager.BATTERY_PLUGGED_AC + "", "AC");
		pluggedNames.put(BatteryManager.BATTERY_PLUGGED_USB + "", "USB");
		pluggedNames.put(BatteryManager.BATTERY_PLUGGED_WIRELESS + "", "Wireless");
		pluggedNames.put(BatteryManager.BATTERY_PLUGGED_DOCK + "", "Dock");
	}

  /**
   * Every mode method reassigns these handles and flags before reading them, so no method depends
   * on values left by an earlier call.
   */
  private static Window window;
  private static WindowManager.LayoutParams layoutParams;
  private static AudioManager audioManager;
  private static BluetoothAdapter bluetoothAdapter;
  private static boolean airplaneModeState;
  private static boolean airplaneMode;
  
  private static int savedBrightness;
  /**
   * Holds the screen-off timeout, in milliseconds, for the next SCREEN_OFF_TIMEOUT write: 15000 in
   * max mode, 30000 in balanced mode and in restoreDefaults, and derived from timeoutSeconds in
   * applyCustomSettings.
   */
  private static int timeoutMillis;
  private static int savedTimeout;

  private static WifiManager wifiManager;

	/**
	 * The labels line up by index with timeoutSeconds, 13 entries each, so a position chosen from
	 * this list can be passed directly as applyCustomSettings's timeout index.
	 */
	public static String[] timeoutLabels = new String[]{
		// seconds
		"5 sec", "10 sec", "15 sec",
		"30 sec", "45 sec", 
		// minutes
		"1 min", "2 min", "5 min", "10 min", "15 min",
		"20 min", "25 min", "30 min",
    };

	// The first five entries are seconds, the rest are minutes
	public static int[] timeoutSeconds = new int[]
		                                    {5,10,15,30,45,1,2,5,10,15,20,25,30};
	
	/**
	 * Turns mobile data on or off through hidden platform APIs.
	 */
	
	public static boolean setMobileDataEnabled(boolean desiredState, Context context) {
    // setDone starts true and turns false only when a reflective step throws. So true means the
    // calls ran without an exception, not that the data state actually changed.
    boolean setDone = true;
    // Only an exact match with API level 8 takes the telephony route; every other level, older
    // ones included, takes the ConnectivityManager route below.
    if(Build.VERSION.SDK_INT==Build.VERSION_CODES.FROYO) { // in device SDK=2.2
      try {
        final TelephonyManager dm=(TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
        // Looks up getITelephony by name on the manager's runtime class and opens it with
        // setAccessible. getDeclaredMethod finds only methods declared on that class itself, not
        // inherited ones.
        Method getITelephonyMethod=Class.forName(dm.getClass().getName()).getDeclaredMethod("getITelephony");
        getITelephonyMethod.setAccessible(true);
        Object iTelephony=getITelephonyMethod.invoke(dm);
        Class<?> iTelephonyClass=Class.forName(iTelephony.getClass().getName());
        Method enabledMethod; 
        // desiredState picks enableDataConnectivity or disableDataConnectivity, and the chosen
        // method is called with no arguments on the object that getITelephony returned.
        if (desiredState) {
          enabledMethod = iTelephonyClass.getDeclaredMethod("enableDataConnectivity");
        } else {
          enabledMethod = iTelephonyClass.getDeclaredMethod("disableDataConnectivity");
        }
        enabledMethod.setAccessible(true);
        enabledMethod.invoke(iTelephony);
      } catch (Exception ex) { 
        // Any failure, such as NoSuchMethodException or a wrapped InvocationTargetException, is
        // logged and reported only through the return value; nothing is thrown to the caller.
        Log.e("turning on/off","error turning on/off data");
        setDone = false;
      }
    } else { // in device SDK > 2.2
      try {
        final ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the private mService field of the ConnectivityManager, then calls
        // setMobileDataEnabled on the object that field holds. Boolean.TYPE matches a primitive
        // boolean parameter, not Boolean.
        final Field iConnectivityManagerField=Class.forName(cm.getClass().getName()).getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        final Object iConnectivityManager=iConnectivityManagerField.get(cm);
        final Class<?> iConnectivityManagerClass=Class.forName(iConnectivityManager.getClass().getName());
        final Method setMobileDataEnabledMethod=iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);
        // desiredState is boxed for invoke, and reflection unboxes it again to match the primitive
        // parameter.
        setMobileDataEnabledMethod.invoke(iConnectivityManager, desiredState);
      } catch (Exception ex) {
          Log.e("turning on/off","error turning on/off data");
          setDone = false;
      }
   }
    return setDone;
	}
	
	/**
	 * Calls ConnectivityManager's getMobileDataEnabled by reflection and returns its answer. Any
	 * failure, including a null result that breaks the unboxing, leaves the false default, so
	 * false can mean either off or unknown.
	 */
	public static boolean isMobileDataEnabled(Context context){
	boolean mobileDataEnabled = false; // assume it's off
    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
        Class<?> cmClass = Class.forName(cm.getClass().getName());
        Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
        method.setAccessible(true); // Make the method callable
        // get the setting for "mobile data"
        mobileDataEnabled = (Boolean)method.invoke(cm);
        Log.e("mobileDataEnabled", String.valueOf(mobileDataEnabled));
    } catch (Exception e) {
        // Some problem accessible private API
    }

	    return mobileDataEnabled;
	}

	/**
	 * Formats the given size as a String with two decimals, for example '45.00 GB' or
	 * '234.00 MB'.
	 * 
	 * @param size
	 *            The size in bytes.
	 * @return The formatted size.
	 */
	
	public static String formatSize(long size) {
		String s = "";

		// Below 1024 the plain byte count is returned, negatives included.
		if (size < 1024) {
			s = ""+size+" B";
		} else {
			// The prefix index comes from a base-1024 logarithm. For example, 1500 gives exponent
			// 1 and prefix 'k'.
			String pre="kMGTPE".charAt((int) (Math.log(size) / Math.log(1024)) - 1) + "";
			s = String.format("%.2f %sB", size/Math.pow(1024, (int) (Math.log(size) / Math.log(1024))), pre);
		}
		return s;
	}
	
  /**
   * Enables maximum saving mode.
   * 
   * <ul>
   * <li>ringtone silenced
   * <li>screen brightness set low
   * <li>airplane mode on
   * <li>wifi off
   * <li>Bluetooth off
   * <li>system timeout reduced to 15s
   * </ul>
   * 
   * @param activity
   *            The current activity.
   * @param mode
   *            Below 3, mobile data is also turned off.
   */
  
	public static void enableMaxSaveMode(Activity activity, int mode) {
		// The ringer goes silent before any try block, so an exception here stops the method
		// before any other setting changes.
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		try {
			window = activity.getWindow();
			layoutParams = window.getAttributes();
			// The current system brightness is read first. If that setting is missing,
			// SettingNotFoundException skips both brightness writes below, sets savedBrightness to
			// 0 and shows the Setting_Not_Found toast.
			savedBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// A window brightness of 0.1f, on the 0 to 1 scale, takes effect for this activity's
			// window right away. The system value 25, about 10% of 255, is written separately, and
			// writing it needs the app to be allowed to change system settings.
			layoutParams.screenBrightness = 0.1f;
			window.setAttributes(layoutParams);
			
			Log.e("SysBackLightValue", "25");
			android.provider.Settings.System.putInt(activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					25);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("FoundException", e.toString());
			savedBrightness = 0;
			Toast.makeText(activity,
					activity.getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}

		// mode only decides whether mobile data is also switched off; both branches then run the
		// same airplane-mode steps.
		if (mode < 3) {
			try {
				// Data is switched off only when isMobileDataEnabled reports it on. That check
				// returns false on any failure, so a state that cannot be read leaves data
				// untouched.
				if (isMobileDataEnabled(activity)) {
					setMobileDataEnabled(false,activity);
				}
			} catch (Exception e) {
				Log.e("mobiledata",e.toString());
			}

			// Enable Airplane Mode
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Below Jelly Bean MR1 the app writes AIRPLANE_MODE_ON itself and broadcasts
				// ACTION_AIRPLANE_MODE_CHANGED with the new value in the "state" extra. From that
				// level on, this step changes nothing.
				try {
					airplaneMode = Settings.System.getInt(activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable", String.valueOf(airplaneMode));
					// Acts only when airplane mode is off. Inside this block airplaneMode ? 0 : 1
					// always gives 1, and the broadcast carries state true.
					if (!airplaneMode) {
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							Settings.System.putInt(activity.getContentResolver(),
									Settings.System.AIRPLANE_MODE_ON, airplaneMode ? 0 : 1);
							Intent intent = new Intent(
									Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !airplaneMode);
							activity.sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		} else {
			// Enable Airplane Mode
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Runs the same airplane-mode steps as the mode below 3 branch, without touching
				// mobile data.
				try {
					airplaneMode = Settings.System.getInt(activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable", String.valueOf(airplaneMode));
					if (!airplaneMode) {
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							Settings.System.putInt(activity.getContentResolver(),
									Settings.System.AIRPLANE_MODE_ON, airplaneMode ? 0 : 1);
							Intent intent = new Intent(
									Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !airplaneMode);
							activity.sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		}
		// Turn off Wifi
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched off only when isWifiEnabled reports it on.
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
		// Disable Bluetooth
		try {
			// getDefaultAdapter returns null on a device without Bluetooth, which the null check
			// covers. Any exception, such as a SecurityException, is swallowed so the timeout step
			// still runs.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			if (bluetoothAdapter != null) {
				int state = bluetoothAdapter.getState();
				if (state == BluetoothAdapter.STATE_ON) {
					bluetoothAdapter.disable();
				}
			}
		} catch (Exception ex) {
		}
		
		// System Timeout
		timeoutMillis = 15000;

		try {
			// savedTimeout is read before the write and again after it, so the logs show the old
			// value and then the value the system now holds. If the first read finds no setting,
			// the write is skipped.
			savedTimeout = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", String.valueOf(timeoutMillis));
			Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
			savedTimeout = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("FoundException ", e.toString());
		}
	}

  /**
   * Restores the default settings after leaving any saving mode.
   * 
   * <ul>
   * <li>ringtone normal
   * <li>screen brightness full brightness
   * <li>airplane mode off
   * <li>system timeout set to 30s
   * </ul>
   * 
   * @param activity
   *            The current activity.
   * @param mode
   *            The mode that is left.
   */
  
  public static void restoreDefaults(Activity activity, int mode) {

      // The ringer goes back to normal whatever the mode.
      audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

    // Both branches turn airplane mode off only when it is on, and only below Jelly Bean MR1. This
    // first branch has no try, so an exception here reaches the caller; the second branch catches
    // and logs it.
    if (mode < 3) {
      // Restore airplane mode
      if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            airplaneModeState = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            Log.e("flightmode_enable", String.valueOf(airplaneModeState));
            if (airplaneModeState) {
              Settings.System.putInt(activity.getContentResolver(),
                      Settings.System.AIRPLANE_MODE_ON, airplaneModeState ? 0 : 1);
              Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
              intent.putExtra("state", !airplaneModeState);
              activity.sendBroadcast(intent);
            }
       }
    } else {
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

         try {
            airplaneMode = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            Log.e("flightmode_enable", String.valueOf(airplaneMode));
            if (airplaneMode) {
              Settings.System.putInt(activity.getContentResolver(),
                      Settings.System.AIRPLANE_MODE_ON, airplaneMode ? 0 : 1);
              Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
              intent.putExtra("state", !airplaneMode);
              activity.sendBroadcast(intent);
              Log.e("if", "if");
            }

        } catch (Exception e) {
          Log.e("flightmode_enable", e.toString());
        }
      }
    }

    // Restore brightness
    try {
      window = activity.getWindow();
      layoutParams = window.getAttributes();
      savedBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(),
              android.provider.Settings.System.SCREEN_BRIGHTNESS);
      // Full brightness is 1.0f for the window and 255, the top of the system range, for the
      // system setting. This method does not undo the Wi-Fi, Bluetooth or mobile data changes made
      // by the enable methods.
      layoutParams.screenBrightness = 1.0f;
      window.setAttributes(layoutParams);

      Log.e("SysBackLightValue", "255");
      android.provider.Settings.System.putInt(activity.getContentResolver(),
              android.provider.Settings.System.SCREEN_BRIGHTNESS,
              255);
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      Log.e("FoundException", e.toString());
      savedBrightness = 0;
      Toast.makeText(activity,
              activity.getResources().getString(R.string.Setting_Not_Found),
              Toast.LENGTH_SHORT).show();
    }

    // Restore System Timeout
    timeoutMillis = 30000;

    try {
      // Writes 30000 ms, or 30 seconds, no matter what the timeout was before the saving mode.
      savedTimeout = Settings.System.getInt(activity.getContentResolver(),
              Settings.System.SCREEN_OFF_TIMEOUT);
      Log.e("newTimeoutTime", String.valueOf(timeoutMillis));
      Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
      Settings.System.putInt(activity.getContentResolver(),
              Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
      savedTimeout = Settings.System.getInt(activity.getContentResolver(),
              Settings.System.SCREEN_OFF_TIMEOUT);
      Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      Log.e("FoundException ", e.toString());
    }

  }

  /**
   * Enables balanced saving mode.
   * 
   * <ul>
   * <li>ringer set to vibrate (mode below 3)
   * <li>screen brightness set low
   * <li>airplane mode off
   * <li>wifi off
   * <li>bluetooth off
   * <li>system timeout set to 30s
   * </ul>
   * 
   * @param activity
   *            The current activity.
   * @param mode
   *            Below 3, the ringer vibrates and mobile data is turned off.
   */
  public static void enableBalancedMode(Activity activity, int mode) {
    // The ringer is changed only in the mode below 3 branch; at 3 or above it keeps its current
    // mode.
    audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
    
    try {
      window = activity.getWindow();
      layoutParams = window.getAttributes();
      savedBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), 
          android.provider.Settings.System.SCREEN_BRIGHTNESS);
      
      layoutParams.screenBrightness = 0.25f;
      window.setAttributes(layoutParams);
      Log.e("SysBackLightValue", "63");
      android.provider.Settings.System
      .putInt(activity.getContentResolver(), 
        android.provider.Settings.System.SCREEN_BRIGHTNESS, 63); // 25% = 255 / 4 = 63
      
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      Log.e("FoundException", e.toString());
      savedBrightness = 0;
      Toast.makeText(activity, 
          activity.getResources().getString(R.string.Setting_Not_Found), 
          Toast.LENGTH_SHORT).show();
    }

  // Below 3, this adds vibrate and turns off mobile data. In both branches airplane mode is turned
  // off when it is on, below Jelly Bean MR1, where max mode turns it on.
  if (mode < 3) {

    try {
      // A failed vibrate call is ignored, so the data and airplane steps still run.
      audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    } catch (Exception e) {
    }
    
    try {
      if (isMobileDataEnabled(activity)) {
        setMobileDataEnabled(false,activity);
      }
    } catch (Exception e) {
      Log.e("mobiledata",e.toString());
     }
    
     // Disable Airplane Mode
    if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      try {
        airplaneMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0)==1;
        Log.e("flightmode_enable", String.valueOf(airplaneMode));
        if (airplaneMode) {
          Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneMode ? 0 : 1);
          Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
          intent.putExtra("state", !airplaneMode);
          activity.sendBroadcast(intent);
          Log.e("if", "if");
        }
        
      } catch (Exception e) {
        Log.e("flightmode_enable", e.toString());
      }
    }

  } else {
    if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){

    try {
      airplaneMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0)==1;
      Log.e("flightmode_enable", String.valueOf(airplaneMode));
      if (airplaneMode) {
      Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneMode ? 0 : 1);
      Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
      intent.putExtra("state", !airplaneMode);
      activity.sendBroadcast(intent);
      Log.e("if", "if");
    }
    } catch (Exception e) {
      Log.e("flightmode_enable", e.toString());
    }  
    
   }
    
}
    //Wifi
    wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
    // Wi-Fi and Bluetooth go off whatever the mode, as in enableMaxSaveMode.
    if (wifiManager.isWifiEnabled()) {
      wifiManager.setWifiEnabled(false);
    }
    
  // Bluetooth OFF
  bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
  try {
    if (bluetoothAdapter != null) {
      int state = bluetoothAdapter.getState();
      if (state == BluetoothAdapter.STATE_ON) {
        bluetoothAdapter.disable();
      }
    }
  } catch (Exception ex) {
  }
  
  // System Timeout
  timeoutMillis = 30000;

  // Writes 30000 ms, the same value restoreDefaults writes, so balanced mode leaves the screen
  // timeout at 30 s.
  try {
    savedTimeout = Settings.System.getInt(activity.getContentResolver(),
      Settings.System.SCREEN_OFF_TIMEOUT);
    Log.e("newTimeoutTime", String.valueOf(timeoutMillis));
    Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
    Settings.System.putInt(activity.getContentResolver(),
      Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
    savedTimeout = Settings.System.getInt(activity.getContentResolver(),
      Settings.System.SCREEN_OFF_TIMEOUT);
    Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
  } catch (Settings.SettingNotFoundException e) {
    e.printStackTrace();
    Log.e("FoundException ", e.toString());
  }
  
  }

  /**
   * Enables a custom saving mode.
   * 
   * <ul> 
   * <li>screen brightness set to the given percentage
   * <li>system timeout set to the entry of {@code timeoutSeconds} at the given index
   * <li>ringer silenced or set to vibrate if requested
   * </ul>
   * 
   * @param activity
   *            The current activity.
   */
  public static void applyCustomSettings(Activity activity, 
		  boolean silent, boolean vibrate, int brightness, 
		  int timeout, int deviceSizeFlag) {
    
		// Unlike the other two enable methods, this one leaves airplane mode, Wi-Fi, Bluetooth and
		// mobile data unchanged.
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		try {
			window = activity.getWindow();
			layoutParams = window.getAttributes();
			savedBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// brightness is a percent. For example, 40 gives a window brightness of 0.4f and a
			// system value of 40 * 255 / 100 = 102 by integer division, and 100 gives 255. Callers
			// must keep it within 0 to 100, because nothing here clamps it.
			layoutParams.screenBrightness = brightness / 100.0f;
			window.setAttributes(layoutParams);
			int backlight = brightness * 255 / 100;
			Log.e("SysBackLightValue", String.valueOf(backlight));
			android.provider.Settings.System.putInt(activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					backlight);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("FoundException", e.toString());
			savedBrightness = 0;
			Toast.makeText(activity,
					activity.getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}
		// System Timeout
		// timeout is an index into timeoutSeconds: 0 to 4 are seconds, 5 to 12 minutes. Index 7
		// gives 5 * 1000 * 60 = 300000 ms. Outside 0 to 12 the lookup throws
		// ArrayIndexOutOfBoundsException.
		if (timeout < 5) {
			timeoutMillis = timeoutSeconds[timeout] * 1000;
		} else {
			timeoutMillis = timeoutSeconds[timeout] * 1000 * 60;
		}
		try {
			savedTimeout = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", String.valueOf(timeoutMillis));
			Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
			savedTimeout = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", String.valueOf(savedTimeout));
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("FoundException ", e.toString());
		}
		// Ringtone
		if (silent) {
			// If silent and vibrate are both true and deviceSizeFlag is below 3, the ringer ends
			// in vibrate because that call runs last. With neither flag set, the ringer is left as
			// it was.
			try {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			} catch (Exception e) {
			}
		}
		// Vibrate applies only when deviceSizeFlag is below 3, even if vibrate is true.
		if (deviceSizeFlag < 3) {
			if (vibrate) {
				try {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Starts BatteryService when the notification preference is on and stops it when the
	 * preference is off; a missing key counts as on because of the true default. startService on a
	 * running service delivers another start request rather than creating a second instance, and
	 * stopService on a service that is not running does nothing.
	 */
	public static void updateNotificationService(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(R.string.pref_key_notification);

		if (prefs.getBoolean(key, true)) {
			context.startService(new Intent(context, BatteryService.class));
		} else {
			context.stopService(new Intent(context, BatteryService.class));
		}
	}
}
