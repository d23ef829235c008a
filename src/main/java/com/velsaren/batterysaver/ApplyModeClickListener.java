/*
 * Applies the customized mode held in the activity's modeSettings on click, pushing its values in
 * turn to mobile data, airplane mode, Wi-Fi, Bluetooth, the ringer, screen brightness,
 * notifications and the screen timeout. Most steps sit in their own try block, so a failing step
 * is logged or dropped and the later ones still run. Mobile data is switched only for modes below
 * 3. At the end the settings are activated and saved as JSON under "adMode_data", and the activity
 * returns RESULT_OK with flags 1 and closes.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velsaren.batterysaver.shared.PowerSaver;
import com.google.gson.Gson;

final class ApplyModeClickListener implements View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;
    /**
     * Holds the airplane_mode_on setting as last read in onClick; each branch reads it again
     * before using it.
     */
    private boolean airplaneModeEnabled;

    ApplyModeClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // isBluetoothOn() picks the mobile-data direction: true turns data off and false turns it
        // on. Each write happens only when the current state differs.
        if (activity.modeSettings.isBluetoothOn()) {
            // Modes 3 and above leave mobile data alone.
            if (activity.mode < 3)
            {
                try {
                    if (PowerSaver.isMobileDataEnabled(activity)) {
                        PowerSaver.setMobileDataEnabled(false, activity);
                    }
                } catch (Exception e) {
                    Log.e("mobiledata", e.toString());
                }

            }
        } else if (activity.mode < 3)
        {
            try {
                if (!PowerSaver.isMobileDataEnabled(activity)) {
                    PowerSaver.setMobileDataEnabled(true, activity);
                }
            } catch (Exception e) {
                Log.e("mobiledata", e.toString());
            }
        }
        // Airplane mode can only be written by apps below API 17
        if (activity.modeSettings.isDataEnabled()) {
            if (activity.mode < 3)
            {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // A missing setting reads as 0, so it counts as off.
                        airplaneModeEnabled = Settings.System.getInt(activity.getContentResolver(), "airplane_mode_on", 0) == 1;
                        if (!airplaneModeEnabled && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

                            // airplaneModeEnabled is false here, so this writes 1.
                            Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", !airplaneModeEnabled ? 1 : 0);
                            Log.e("true state ", String.valueOf(airplaneModeEnabled));
                            // Writing the setting does not announce the change, so this broadcast
                            // carries the new state in "state".
                            Intent i = new Intent("android.intent.action.AIRPLANE_MODE");
                            i.putExtra("state", !airplaneModeEnabled);
                            activity.sendBroadcast(i);
                        }
                    } catch (Exception e1) {
                        Log.e("flightmode_enable", e1.toString());
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    airplaneModeEnabled = Settings.System.getInt(activity.getContentResolver(), "airplane_mode_on", 0) == 1;
                    if (!airplaneModeEnabled && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

                        Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", !airplaneModeEnabled ? 1 : 0);
                        Log.e("flightmode_enable", String.valueOf(airplaneModeEnabled));
                        Intent i = new Intent("android.intent.action.AIRPLANE_MODE");
                        i.putExtra("state", !airplaneModeEnabled);
                        activity.sendBroadcast(i);
                    }
                } catch (Exception e1) {
                    Log.e("flightmode_enable", e1.toString());
                }
            }
        } else if (activity.mode < 3) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    airplaneModeEnabled = Settings.System.getInt(activity.getContentResolver(), "airplane_mode_on", 0) == 1;
                    // Acts only when airplane mode is on, writing 0 and broadcasting state false.
                    if (airplaneModeEnabled && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

                        Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", !airplaneModeEnabled ? 1 : 0);
                        Log.e("flightmode_enable", String.valueOf(airplaneModeEnabled));
                        Intent i = new Intent("android.intent.action.AIRPLANE_MODE");
                        i.putExtra("state", !airplaneModeEnabled);
                        activity.sendBroadcast(i);
                    }
                } catch (Exception e1) {
                    Log.e("flightmode_enable", e1.toString());
                }
            }
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                airplaneModeEnabled = Settings.System.getInt(activity.getContentResolver(), "airplane_mode_on", 0) == 1;
                if (airplaneModeEnabled && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", !airplaneModeEnabled ? 1 : 0);
                    Log.e("flightmode_enable", String.valueOf(airplaneModeEnabled));
                    Intent i = new Intent("android.intent.action.AIRPLANE_MODE");
                    i.putExtra("state", !airplaneModeEnabled);
                    activity.sendBroadcast(i);
                }
            } catch (Exception e1) {
                Log.e("flightmode_enable", e1.toString());
            }
        }

        // isLocked() decides Wi-Fi: true enables it and false disables it.
        if (activity.modeSettings.isLocked()) {
            activity.wifiManager.setWifiEnabled(true);
        } else {
            activity.wifiManager.setWifiEnabled(false);
        }
        try {
            // A null adapter means the device has no Bluetooth, which is reported in a toast.
            // Otherwise isAirplaneMode() chooses enable or disable, and any exception is dropped.
            if (activity.bluetoothAdapter == null) {
                Toast.makeText(activity, activity.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_LONG).show();
            } else if (activity.modeSettings.isAirplaneMode()) {
                activity.bluetoothAdapter.enable();
            } else {
                activity.bluetoothAdapter.disable();
            }
        } catch (Exception e) {
        }
        try {
            // Silent is set before vibrate, so when isWifiOn() and isVibrate() are both true the
            // ringer ends in vibrate. When neither is true, the ringer is left unchanged.
            if (activity.modeSettings.isWifiOn()) {
                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } catch (Exception e) {
        }
        try {
            if (activity.modeSettings.isVibrate()) {
                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        } catch (Exception e) {
        }
        try {
            // savedBrightness keeps the previous system brightness before it is overwritten. If
            // the setting is missing, nothing else in this block runs: savedBrightness becomes 0
            // and neither the window nor the system brightness changes.
            activity.savedBrightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
            int brightnessValue = activity.modeSettings.getBrightness();
            // getBrightness() is treated as a percent. The window takes a 0–1 factor and the
            // system setting takes 0–255; for example, 40 gives a window factor of 0.4 and a
            // system value of 40*255/100 = 102.
            activity.windowParams.screenBrightness = brightnessValue / 100.0f;
            activity.window.setAttributes(activity.windowParams);
            int backlightValue = brightnessValue * 255 / 100;
            Log.e("SysBackLightValue", String.valueOf(backlightValue));
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", backlightValue);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("NotFoundException", e.toString());
            activity.savedBrightness = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_LONG).show();
        }

        try {
            // Uses the activity's notifyFlag, not the modeSettings value; exceptions are dropped.
            if (activity.notifyFlag) {
                AdvanceCustomizedModeActivity.turnNotifyOn();
            } else {
                AdvanceCustomizedModeActivity.turnNotifyOff();
            }
        } catch (Exception e) {
        }
        // The first five entries are seconds, the rest are minutes
        if (activity.timeoutIndex < 5) {
            // For example, an entry of 30 at index 2 gives 30,000 ms, and an entry of 2 at index 6
            // gives 120,000 ms.
            activity.timeoutMillis = PowerSaver.timeoutSeconds[activity.timeoutIndex] * 1000;
        } else {
            activity.timeoutMillis = PowerSaver.timeoutSeconds[activity.timeoutIndex] * 1000 * 60;
        }
        try {
            // savedTimeout first holds the previous value for the log. It is read again after the
            // write, so it ends holding the timeout just stored.
            activity.savedTimeout = Settings.System.getInt(activity.getContentResolver(), "screen_off_timeout");
            Log.e("newTimeoutTime", String.valueOf(activity.timeoutMillis));
            Log.e("screenTimeoutMillis", String.valueOf(activity.savedTimeout));
            Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", activity.timeoutMillis);
            activity.savedTimeout = Settings.System.getInt(activity.getContentResolver(), "screen_off_timeout");
            Log.e("screenTimeoutMillis", String.valueOf(activity.savedTimeout));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("screenTimeoutMillis", e.toString());
        }
        // activate() runs before toJson, so any change it makes is part of the saved JSON.
        // commit() writes synchronously before the activity closes, and flags 1 tells the caller
        // the mode was applied, unlike DismissClickListener's 0.
        activity.modeSettings.activate();
        PowerSaver.dataEnabled = false;
        activity.prefsEditor.putString("adMode_data", new Gson().toJson(activity.modeSettings));
        activity.prefsEditor.commit();
        activity.resultIntent.setFlags(1);
        activity.setResult(Activity.RESULT_OK, activity.resultIntent);
        activity.finish();
    }
}
