/*
 * Applies super power saving when its button is clicked, then returns to the caller. It lowers the
 * window and system brightness. Below deviceSize 3, it also sets vibrate and turns mobile data
 * off. Before Jelly Bean MR1, it also handles the airplane-mode setting. It then turns off Wi-Fi
 * and Bluetooth if they are on, runs activity.saveDetails, sets the screen-off timeout to
 * activity.timeoutMillis, and finishes with a flags-1 result. Most steps sit in their own try
 * block, so a failure in one does not skip the steps after it.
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
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velsaren.batterysaver.shared.PowerSaver;

final class SuperPowerSavingClickListener implements View.OnClickListener {

    private final SuperPowerSavingModeActivity activity;

    SuperPowerSavingClickListener(SuperPowerSavingModeActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The current system brightness lands in activity.savedBrightness; if it can't be read,
            // none of the brightness changes below run.
            activity.savedBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // WindowManager brightness is a fraction of full, so 0.25F makes this window a quarter
            // as bright at once. The system setting written below changes brightness beyond this
            // window.
            activity.windowParams.screenBrightness = 0.25F;
            activity.window.setAttributes(activity.windowParams);
            Log.e("SysBackLightValue", "63");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 63);
        } catch (SettingNotFoundException e1) {
            e1.printStackTrace();
            Log.e("FoundException", e1.toString());
            // On a missing setting savedBrightness falls back to 0 and the user sees a toast. The
            // steps after the catch still run.
            activity.savedBrightness = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found),
                    Toast.LENGTH_SHORT).show();
        }
        // A deviceSize below 3 takes the branch that also changes the ringer and mobile data.
        // Values of 3 and above only get the airplane-mode step.
        if (activity.deviceSize < 3) {
            try {
                // Any failure is swallowed so the remaining steps still run.
                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } catch (Exception localException) {
            }
            try {
                // Mobile data is switched off only when PowerSaver reports it as on. Any failure
                // is logged and the later steps still run.
                if (PowerSaver.isMobileDataEnabled(activity)) {
                    PowerSaver.setMobileDataEnabled(false,
                            activity);
                }
            } catch (Exception localException) {
                Log.e("mobiledata", localException.toString());
            }
            // Before Jelly Bean MR1, airplane mode lives in Settings.System and can be written
            // there. On later releases this whole step is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    activity.airplaneModeOn = Settings.System.getInt(
                            activity.getContentResolver(),
                            "airplane_mode_on", 0) == 1;
                    Log.e("flightmode_enable",
                            String.valueOf(activity.airplaneModeOn));
                    if (activity.airplaneModeOn) {
                        // The value written is the inverse of the one read. This branch runs only
                        // when the mode was on, so it writes 0 and broadcasts state false.
                        Settings.System.putInt(activity
                                .getContentResolver(), "airplane_mode_on",
                                (activity.airplaneModeOn) ? 0 : 1);
                        Intent intent = new Intent(
                                "android.intent.action.AIRPLANE_MODE");
                        intent.putExtra("state",
                                !(activity.airplaneModeOn));

                        activity.sendBroadcast(intent);
                        Log.e("if", "if");
                    }
                } catch (Exception localException) {
                    Log.e("flightmode_enable",
                            localException.toString());
                }
            }
        } else {
            // Same airplane-mode step as the branch above, without the ringer and mobile-data
            // changes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    activity.airplaneModeOn = Settings.System.getInt(
                            activity.getContentResolver(),
                            "airplane_mode_on", 0) == 1;
                    Log.e("flightmode_enable",
                            String.valueOf(activity.airplaneModeOn));
                    if (activity.airplaneModeOn) {

                        Settings.System.putInt(activity
                                .getContentResolver(), "airplane_mode_on",
                                (activity.airplaneModeOn) ? 0 : 1);
                        Intent intent = new Intent(
                                "android.intent.action.AIRPLANE_MODE");
                        intent.putExtra("state",
                                !(activity.airplaneModeOn));

                        activity.sendBroadcast(intent);
                        Log.e("if", "if");
                    }
                } catch (Exception localException) {
                    Log.e("flightmode_enable",
                            localException.toString());
                }
            }
        }
        activity.wifiManager = (WifiManager) activity
                .getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off only when it is enabled. Unlike the other steps, this one has no
        // catch around it.
        if (activity.wifiManager.isWifiEnabled()) {
            activity.wifiManager.setWifiEnabled(false);
        }
        try {
            activity.bluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            // getDefaultAdapter returns null on a device without Bluetooth, and the check then
            // skips the step. Only STATE_ON leads to disable(); the other states change nothing.
            if (activity.bluetoothAdapter != null) {
                if (activity.bluetoothAdapter
                        .getState() == BluetoothAdapter.STATE_ON) {
                    activity.bluetoothAdapter.disable();
                } else if (activity.bluetoothAdapter
                        .getState() == BluetoothAdapter.STATE_OFF) {
                } else {
                    activity.bluetoothAdapter
                            .getState();
                }
            }
        } catch (Exception localException) {
        }
        activity.saveDetails();
        try {
            // savedTimeout first gets the old timeout and logs it. Then timeoutMillis is written,
            // and the setting is read back, so savedTimeout ends up holding the new value.
            activity.savedTimeout = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("newTimeoutTime", String.valueOf(activity.timeoutMillis));
            Log.e("screenTimeoutMillis", String.valueOf(activity.savedTimeout));
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    activity.timeoutMillis);
            activity.savedTimeout = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("screenTimeoutMillis", String.valueOf(activity.savedTimeout));
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("FoundException ", e.toString());
        }
        // Flags 1 tells the caller the mode was applied. The cancel button sends the same intent
        // with flags 0.
        activity.intent.setFlags(1);
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
