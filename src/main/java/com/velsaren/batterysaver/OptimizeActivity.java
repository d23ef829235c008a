/*
 * Runs the optimize screen. It draws a battery fill bitmap sized from PowerSaver.config, starts a
 * progress thread and a scan thread, and schedules a timer that fires every 100 ms after a 1.5 s
 * delay. Static helpers, each taking the activity, reveal the Bluetooth, brightness, timeout and
 * sound rows and set their icons or text from current system settings; updateWifiState does the
 * same for the Wi-Fi row. They keep their readings in package-visible fields such as
 * brightnessLevel, timeoutLevel and soundMode, which also index the selection dialogs.
 * killBackgroundApps asks the package manager to free storage, kills background processes and
 * empties the process grid.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.batterysaver.shared.PowerSaver;
import com.velsaren.batterysaver.shared.ProcessInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OptimizeActivity extends Activity {

	Button bluetoothButton, wifiButton, cancelButton;
	ImageButton brightnessButton, timeoutButton, silentButton;
	WifiManager wifiManager;
	Handler handler;
	private TimerTask refreshTask;
	Timer timer;

	private LinearLayout wifiLayout;
	LinearLayout bluetoothLayout, brightnessLayout, timeoutLayout,
			silentLayout;

	Animation fadeOutAnimation;
	private SharedPreferences preferences;
	ProgressBar progressBar;
	int scanCount = 0, progressCount = 0;
	BluetoothAdapter bluetoothAdapter;

	com.velsaren.batterysaver.shared.ModeGridAdapter processAdapter;
	ArrayList<ProcessInfo> processList = new ArrayList<ProcessInfo>();
	GridView gridView;
	/**
	 * Index 0–4 into the five-entry brightness dialog, set by showBrightnessOption.
	 */
	int brightnessLevel = 0;
	/**
	 * First holds the raw timeout in milliseconds, then showTimeoutOption turns it into a 0–5
	 * index into the six-entry timeout dialog.
	 */
	int timeoutLevel = 0;
	/**
	 * Raw system brightness in 0–255; 25 is used when the setting can't be read.
	 */
	int screenBrightness = 25;
	/**
	 * Holds either the ringer mode or the music stream volume, depending on deviceSizeFlag, so its
	 * meaning changes with that flag.
	 */
	int soundMode = 0;
	ActivityManager activityManager;
	SharedPreferences.Editor prefsEditor;
	long packageSize = 0;
	long cacheSize = 0;
	AudioManager audioManager;
	Window window;
	private ImageView fillImage;
	/**
	 * Read from the "devicesize_flag" preference, 0 when unset; a value of 3 or more switches the
	 * sound row to volume-based icons.
	 */
	int deviceSizeFlag;
	TextView powerConsumptionText;

	private FrameLayout fillRect;
	/**
	 * Copied from the fill frame's layout params, so they hold the layout's pixel size, or a
	 * negative constant if the layout uses match_parent or wrap_content.
	 */
	private int fillRectHeight;
	private int fillRectWidth;
	WindowManager.LayoutParams windowParams;
	private TextView batteryText;

	private TextView recommendationsText;

	// True for apps installed on the system image
	static boolean isSystemPackage(PackageInfo info) {
		return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * Text becomes ON for STATE_ON and OFF for STATE_OFF or STATE_TURNING_OFF; STATE_TURNING_ON,
	 * or a device with no adapter, leaves the text as laid out, but the listener is attached in
	 * every case.
	 */
	static void showBluetoothOption(OptimizeActivity activity) {
		activity.bluetoothLayout.setVisibility(View.VISIBLE);
		activity.bluetoothLayout.setAnimation(activity.fadeOutAnimation);
		activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (activity.bluetoothAdapter != null) {
			if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				activity.bluetoothButton.setText(activity.getString(R.string.ON));
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				activity.bluetoothButton.setText(activity.getString(R.string.OFF));
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
				activity.bluetoothButton.setText(activity.getString(R.string.OFF));
			}
		}
		activity.bluetoothButton.setOnClickListener(new BluetoothToggleListener(activity));
	}

	static void showBrightnessOption(OptimizeActivity activity) {
		activity.brightnessLayout.setVisibility(View.VISIBLE);
		activity.brightnessLayout.setAnimation(activity.fadeOutAnimation);
		activity.window = activity.getWindow();
		activity.windowParams = activity.window.getAttributes();
		try {
			// Throws SettingNotFoundException when the setting is absent; in that case 25 is used
			// and a toast tells the user.
			activity.screenBrightness = Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", "" + activity.screenBrightness);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			activity.screenBrightness = 25;
			Toast.makeText(activity,
					activity.getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_LONG).show();
		}
		// Buckets: 0 shows the lowest icon without touching brightnessLevel, so it keeps its
		// previous value. Then 1–25 gives 0, 26–63 gives 1, 64–127 gives 2, 128–191 gives 3 and
		// 192–255 gives 4. Example: 100 gives level 2 and brightness_3_36; a value above 255
		// matches no branch.
		if (activity.screenBrightness == 0) {
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
		} else if (activity.screenBrightness <= 25) {
			activity.brightnessLevel = 0;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
		} else if (activity.screenBrightness <= 63) {
			activity.brightnessLevel = 1;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
		} else if (activity.screenBrightness <= 127) {
			activity.brightnessLevel = 2;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
		} else if (activity.screenBrightness <= 191) {
			activity.brightnessLevel = 3;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
		} else if (activity.screenBrightness <= 255) {
			activity.brightnessLevel = 4;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
		}
		activity.brightnessButton.setOnClickListener(new BrightnessModeClickListener(activity));
	}

	static void showTimeoutOption(OptimizeActivity activity) {
		activity.timeoutLayout.setVisibility(View.VISIBLE);
		activity.timeoutLayout.setAnimation(activity.fadeOutAnimation);
		// Defaults to 0 when the setting is absent, which lands in the 15-second fallback below.
		activity.timeoutLevel = Settings.System.getInt(
				activity.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("setTimeout", "" + activity.timeoutLevel);
		// Convert the timeout in milliseconds to its index in the timeout dialog
		if (activity.timeoutLevel != 15000) {
			// Example: 60000 ms becomes index 2, the 1-minute entry of showTimeoutDialog. Any
			// unlisted value, such as 300000, becomes 0 with the 15-second icon, and 15000 reaches
			// the same result through the outer else.
			if (activity.timeoutLevel == 30000) {
				activity.timeoutLevel = 1;
				activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30s_36);
			} else if (activity.timeoutLevel == 60000) {
				activity.timeoutLevel = 2;
				activity.timeoutButton.setBackgroundResource(R.drawable.timeout_1m_36);
			} else if (activity.timeoutLevel == 120000) {
				activity.timeoutLevel = 3;
				activity.timeoutButton.setBackgroundResource(R.drawable.timeout_2m_36);
			} else if (activity.timeoutLevel == 600000) {
				activity.timeoutLevel = 4;
				activity.timeoutButton.setBackgroundResource(R.drawable.timeout_10m_36);
			} else if (activity.timeoutLevel == 1800000) {
				activity.timeoutLevel = 5;
				activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30m_36);
			} else {
				activity.timeoutLevel = 0;
				activity.timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
			}
		} else {
			activity.timeoutLevel = 0;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
		}
		activity.timeoutButton.setOnClickListener(new TimeoutModeClickListener(activity));
	}

	static void showSoundOption(OptimizeActivity activity) {
		activity.silentLayout.setVisibility(View.VISIBLE);
		activity.silentLayout.setAnimation(activity.fadeOutAnimation);
		// This ringer-mode reading is only logged; both branches below read soundMode again.
		activity.soundMode = activity.audioManager.getRingerMode();
		Log.e("sound_mode", "" + activity.soundMode);
		Log.e("stream_volume", ""
				+ activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		Log.e("stream_notify_volume", ""
				+ activity.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		// With a flag of 3 or more, soundMode becomes the music volume: 0 or less shows silent,
		// 1–2 sound_1, 3–6 sound_2 and 7 or more sound_3, so volume 5 shows sound_2_32. Otherwise
		// it stays a ringer mode and maps to the silent, vibrate or full-sound icon.
		if (activity.deviceSizeFlag >= 3) {
			activity.soundMode = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (activity.soundMode <= 0) {
				activity.silentButton.setBackgroundResource(R.drawable.silent_32);
			} else if (activity.soundMode <= 2) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_1_32);
			} else if (activity.soundMode > 4 && activity.soundMode >= 7) {
				if (activity.soundMode >= 7) {
					activity.silentButton.setBackgroundResource(R.drawable.sound_3_32);
				}
			} else {
				activity.silentButton.setBackgroundResource(R.drawable.sound_2_32);
			}
		} else {
			activity.soundMode = activity.audioManager.getRingerMode();
			if (activity.soundMode == AudioManager.RINGER_MODE_SILENT) {
				activity.silentButton.setBackgroundResource(R.drawable.silent_32);
			} else if (activity.soundMode == AudioManager.RINGER_MODE_VIBRATE) {
				activity.silentButton.setBackgroundResource(R.drawable.vibrate_32);
			} else if (activity.soundMode == AudioManager.RINGER_MODE_NORMAL) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_3_32);
			}
		}
		activity.silentButton.setOnClickListener(new SoundModeClickListener(activity));
	}

	static void killBackgroundApps(OptimizeActivity activity) {
		PackageManager packageManager = activity.getPackageManager();
		// getDeclaredMethods lists only the methods declared on the package manager's runtime
		// class, not inherited ones.
		Method[] methods = packageManager.getClass().getDeclaredMethods();
		int length = methods.length;
		int index = 0;
		// Ask the package manager to free cached storage through its hidden method
		while (index < length) {
			Method method = methods[index];
			Log.e("methods", method.getName());
			if (!method.getName().equals("freeStorage")) {
				index++;
				continue;
			}
			// Each method named freeStorage is tried in turn with (Long.MAX_VALUE, null) as the
			// requested size and callback. One whose signature or access rejects these arguments
			// throws and the scan moves on; the first call that returns ends the loop.
			try {
				method.invoke(packageManager, Long.MAX_VALUE, null);
			} catch (Exception e) {
				index++;
				continue;
			}
			break;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = activity.activityManager
				.getRunningAppProcesses();
		Log.e("procInfo.size()", "" + processes.size());
		// Every running process is handled except one whose full process name equals the literal
		// below. Its package is the text before any ':' suffix, so "com.app:remote" and "com.app"
		// both yield "com.app", and that package is targeted once per process.
		for (int i = 0; i < processes.size(); i++) {
			ActivityManager.RunningAppProcessInfo info = processes.get(i);
			String processName = info.processName;
			String packageName = info.processName.split(":")[0];
			Log.e("packageName", "" + packageName);
			if (!processName.equals("com.example.batterytool")) {
				activity.activityManager.killBackgroundProcesses(packageName);
				activity.activityManager.restartPackage(packageName);
			}
		}
		// The count shown is that of the listed apps, taken before the list is emptied.
		int killedCount = activity.processList.size();
		// A fresh empty list and adapter replace the old ones, so the grid shows no entries, and
		// the cancel button then reads Finish.
		activity.processList = new ArrayList<ProcessInfo>();
		activity.processAdapter = new com.velsaren.batterysaver.shared.ModeGridAdapter(
				activity, activity.processList, false);
		activity.gridView.setAdapter(activity.processAdapter);
		activity.cancelButton.setText(activity.getString(R.string.Finish));
		activity.powerConsumptionText.setText(killedCount + " "
				+ activity.getString(R.string.power_and_memory_killed));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below.
		setContentView(R.layout.bt_optimize);
		// Create Shared Preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = preferences.edit();

		ImageView txtSetting = (ImageView) findViewById(R.id.imgsettingicon);

		TextView title = (TextView) findViewById(R.id.txtinfoname);
		title.setText(getString(R.string.optimize));

		txtSetting.setOnClickListener(new FinishClickListener(this));

		deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
		// Built in onCreate on the main thread, so it is bound to the main looper; posting to it
		// is how other threads can reach this screen's views.
		handler = new Handler();
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		progressBar = (ProgressBar) findViewById(R.id.pb_optimize);
		cancelButton = (Button) findViewById(R.id.btncancel);
		recommendationsText = (TextView) findViewById(R.id.txtSaver_Recommendations);

		powerConsumptionText = (TextView) findViewById(R.id.txtpower_consumption);

		batteryText = (TextView) findViewById(R.id.txtbattery_text);

		wifiLayout = (LinearLayout) findViewById(R.id.llwifi_data);
		bluetoothLayout = (LinearLayout) findViewById(R.id.llbluetooth_data);
		brightnessLayout = (LinearLayout) findViewById(R.id.llscreen_brightness);
		timeoutLayout = (LinearLayout) findViewById(R.id.llscreen_timeout);
		silentLayout = (LinearLayout) findViewById(R.id.llsilent_mode);
		wifiButton = (Button) findViewById(R.id.btnwifidata);
		bluetoothButton = (Button) findViewById(R.id.btnbluetoothdata);
		brightnessButton = (ImageButton) findViewById(R.id.imgbtnscreen_brightness);
		timeoutButton = (ImageButton) findViewById(R.id.imgbtnscreen_timeout);
		silentButton = (ImageButton) findViewById(R.id.imgbtnsilent_mode);

		progressBar.setProgress(0);

		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar2));

		fillImage = (ImageView) findViewById(R.id.imgfill);
		fillRect = (FrameLayout) findViewById(R.id.llfillrect);

		ViewGroup.LayoutParams params = fillRect.getLayoutParams();
		fillRectHeight = params.height;
		fillRectWidth = params.width;

		// Skipped when either value is 0, which also keeps the divisions below from dividing by
		// zero.
		if (PowerSaver.config.getScale() != 0 && PowerSaver.config.getLevel() != 0) {
			int percent = PowerSaver.config.getLevel();
			int scale = PowerSaver.config.getScale();
			Log.e("optimize level", "" + percent);
			Log.e("optimize scale2", "" + scale);
			Log.e("paramsheightvaleu", "" + fillRectHeight);
			// Scales the frame height by the charge fraction in integer arithmetic: height 200,
			// level 45, scale 100 gives 9000 / 100 = 90.
			int batlevel = (fillRectHeight * percent) / scale;
			Log.e("batlevel", "" + batlevel);
			float dpi = getBaseContext().getResources().getDisplayMetrics().xdpi;
			float dp = getBaseContext().getResources().getDisplayMetrics().density;
			Log.e("dp", "" + dp);
			Log.e("dpi", "" + dpi);
			float scale1 = this.getBaseContext().getResources()
					.getDisplayMetrics().density;
			Log.e("scale", "" + scale1);

			// Converts 10 dp to pixels with rounding: density 2 gives 20.5, truncated to 20. The
			// result is only logged.
			int nosePositionPixels = (int) (10 * scale1 + 0.5f);
			Log.e("nosePositionPixels", "" + nosePositionPixels);

			Bitmap imageBitmap = null;
			// Width and height factor depend on the exact density: 1 gives 160 wide and batlevel ×
			// 1.9, 1.5 gives 160 and × 1.35, 3 gives 450 and × 1.9, and any other density, such as
			// 2, gives 160 and batlevel unchanged. With batlevel 90 at density 1 the bitmap is
			// 160×171. createBitmap needs a height of at least 1.
			if (dp == 1) {
				imageBitmap = Bitmap.createBitmap(160, (int) (batlevel * 1.9),
						Bitmap.Config.ARGB_8888);
			} else if (dp == 1.5) {
				imageBitmap = Bitmap.createBitmap(160, (int) (batlevel * 1.35),
						Bitmap.Config.ARGB_8888);
			} else if (dp == 3) {

				imageBitmap = Bitmap.createBitmap(450, (int) (batlevel * 1.9),
						Bitmap.Config.ARGB_8888);

			} else {
				imageBitmap = Bitmap.createBitmap(160, batlevel,
						Bitmap.Config.ARGB_8888);

			}

			// The erase colour is painted over first by drawColor and then by the 500×500
			// rectangle, whose gradient runs between two equal colours, so the visible fill is
			// optimize_text_color.
			imageBitmap.eraseColor(getResources().getColor(
					R.color.charge_line_first_color));

			Canvas canvas = new Canvas(imageBitmap);
			canvas.drawColor(getResources().getColor(
					R.color.optimize_text_color));

			LinearGradient linearGradient = new LinearGradient(0, 0, 0, 500,
					getResources().getColor(
							R.color.optimize_text_color),
					getResources().getColor(
							R.color.optimize_text_color),
					Shader.TileMode.CLAMP);
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setShader(linearGradient);
			canvas.drawRect(0, 0, 500, 500, p);
			if (imageBitmap != null) {
				fillImage.setImageBitmap(imageBitmap);
			}
			// Integer percentage, truncated: level 45 of scale 50 gives 4500 / 50 = 90%.
			if (percent != 0 && scale != 0) {
				batteryText.setText((percent * 100 / scale) + "%");
			}
		}

		gridView = (GridView) findViewById(R.id.gridView1);

		// Both threads start here, and the timer's first run comes 1500 ms later, then repeats
		// every 100 ms. Each receives this activity, and any view change they make has to reach
		// the UI thread.
		Thread t = new Thread(new ProgressRunnable(this));
		t.start();

		Thread th = new Thread(new ScanRunnable(this));
		th.start();

		refreshTask = new ScanTimerTask(this);
		timer = new Timer();
		timer.schedule(refreshTask, 1500, 100);
		cancelButton.setOnClickListener(new OptimizeButtonListener(this));

	}

	/**
	 * Shows the Wi-Fi row in both states; only the button text differs, and a new listener is
	 * attached on every call.
	 */
	public final void updateWifiState() {
		if (wifiManager.isWifiEnabled()) {
			wifiButton.setText(getString(R.string.ON));
			wifiLayout.setVisibility(View.VISIBLE);
			wifiLayout.setAnimation(fadeOutAnimation);
		} else {
			wifiButton.setText(getString(R.string.OFF));
			wifiLayout.setVisibility(View.VISIBLE);
			wifiLayout.setAnimation(fadeOutAnimation);
		}
		wifiButton.setOnClickListener(new WifiToggleListener(this));
	}

	/**
	 * When this activity is hosted inside a parent activity, dialogs are built on the parent;
	 * otherwise they are built on this activity.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null)
			context = getParent();
		else
			context = this;
		return context;
	}

	/**
	 * index preselects one of the five entries, 10% to 100%, matching brightnessLevel 0–4. Any
	 * exception while building or showing the dialog is logged, and no dialog appears.
	 */
	protected final void showBrightnessDialog(int index) {
		try {
			CharSequence[] brightnessItems = {getString(R.string.per_10),	
					getString(R.string.per_25),
					getString(R.string.per_50), getString(R.string.per_75),
					getString(R.string.per_100) };

			AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getString(R.string.Screen_Brightness));
			builder.setSingleChoiceItems(brightnessItems, index,
					new BrightnessDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", "" + e);
		}
	}

	/**
	 * Six entries, 15 seconds to 30 minutes, in the same order as the indices showTimeoutOption
	 * gives timeoutLevel: 0 is 15 s and 5 is 30 min.
	 */
	protected final void showTimeoutDialog(int index) {
		try {
			CharSequence[] items = {getString(R.string.seconds_15),
					getString(R.string.seconds_30),	getString(R.string.minute_1), getString(R.string.minutes_2),
					getString(R.string.minutes_10),
					getString(R.string.minutes_30) };

			AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getString(R.string.Screen_Time_out));
			builder.setSingleChoiceItems(items, index,
					new TimeoutDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", "" + e);
		}
	}

}
