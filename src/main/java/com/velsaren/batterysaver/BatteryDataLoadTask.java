/*
 * Fills in a fixed set of battery figures for one of four device-size classes, then parses a
 * bundled XML device list, all on a background thread. The figures go to two places: the static
 * fields of PowerSaver, and a new ModeText on the splash activity. That ModeText is then saved as
 * JSON in the activity's preferences under "battery_details". The task shares its state with
 * SplashScreenActivity through the activity's appConfig, editor, document and text fields.
 * doInBackground is the only step that does work, because the pre and post hooks are empty.
 */
package com.velsaren.batterysaver;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

final class BatteryDataLoadTask extends AsyncTask<Object, Void, Object>
{
  /**
   * The splash activity whose appConfig, editor, document and text fields this task reads and
   * writes from the worker thread.
   */
  final SplashScreenActivity activity;
  private int deviceSize;

  /**
   * deviceSize, the screen size class, picks a preset from 1 to 4. Any other value writes no
   * preset at all.
   */
  public BatteryDataLoadTask(SplashScreenActivity activity, int deviceSize)
  {
    super();
    this.activity = activity;
    this.deviceSize = deviceSize;
  }
  
  /**
   * Does nothing before the background work starts, so appConfig is created inside loadBatteryData
   * rather than on the UI thread.
   */
  protected final void onPreExecute()
  {
    
  }

  /**
   * Each preset block writes the same strings in pairs. PowerSaver.standbyTime goes with
   * description, talkTime with hint, internetTime with subtitle, musicTime with label and
   * videoTime with footer, while title gets the capacity figure. For example, deviceSize 3 gives
   * title "4000", description "216", hint "28", subtitle "20", label "45" and footer "35".
   */
  private String loadBatteryData()
  {
      // A new ModeText is made on every run, so earlier values never carry over between runs.
      this.activity.appConfig = new com.velsaren.batterysaver.shared.ModeText();
      // The four checks are separate ifs, but deviceSize holds one value, so at most one preset
      // block runs.
      if (this.deviceSize == 1)
      {
        this.activity.appConfig.setTitle("1500");
        Log.e("batterymAH", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.batteryCapacity));
        com.velsaren.batterysaver.shared.PowerSaver.standbyTime = "700";
        this.activity.appConfig.setDescription("700");
        Log.e("standbytime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.standbyTime));
        com.velsaren.batterysaver.shared.PowerSaver.talkTime = "8";
        this.activity.appConfig.setHint("8");
        Log.e("talktime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.talkTime));
        com.velsaren.batterysaver.shared.PowerSaver.internetTime = "10";
        this.activity.appConfig.setSubtitle("10");
        Log.e("internet", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.internetTime));
        com.velsaren.batterysaver.shared.PowerSaver.musicTime = "27";
        this.activity.appConfig.setLabel("27");
        Log.e("music", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.musicTime));
        com.velsaren.batterysaver.shared.PowerSaver.videoTime = "16";
        this.activity.appConfig.setFooter("16");
        Log.e("video", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.videoTime));
        // Gson serializes every field of appConfig, including the six set above. commit writes to
        // storage synchronously, which here happens off the main thread.
        this.activity.editor.putString("battery_details", new Gson().toJson(this.activity.appConfig));
        this.activity.editor.commit();
      }

      if (this.deviceSize == 2)
      {
        this.activity.appConfig.setTitle("1750");
        Log.e("batterymAH", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.batteryCapacity));
        com.velsaren.batterysaver.shared.PowerSaver.standbyTime = "607";
        this.activity.appConfig.setDescription("607");
        Log.e("standbytime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.standbyTime));
        com.velsaren.batterysaver.shared.PowerSaver.talkTime = "8";
        this.activity.appConfig.setHint("8");
        Log.e("talktime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.talkTime));
        com.velsaren.batterysaver.shared.PowerSaver.internetTime = "10";
        this.activity.appConfig.setSubtitle("10");
        Log.e("internet", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.internetTime));
        com.velsaren.batterysaver.shared.PowerSaver.musicTime = "35";
        this.activity.appConfig.setLabel("35");
        Log.e("music", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.musicTime));
        com.velsaren.batterysaver.shared.PowerSaver.videoTime = "25";
        this.activity.appConfig.setFooter("25");
        Log.e("video", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.videoTime));
        this.activity.editor.putString("battery_details", new Gson().toJson(this.activity.appConfig));
        this.activity.editor.commit();
      }

      if (this.deviceSize == 3)
      {
        this.activity.appConfig.setTitle("4000");
        Log.e("batterymAH", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.batteryCapacity));
        com.velsaren.batterysaver.shared.PowerSaver.standbyTime = "216";
        this.activity.appConfig.setDescription("216");
        Log.e("standbytime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.standbyTime));
        com.velsaren.batterysaver.shared.PowerSaver.talkTime = "28";
        this.activity.appConfig.setHint("28");
        Log.e("talktime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.talkTime));
        com.velsaren.batterysaver.shared.PowerSaver.internetTime = "20";
        this.activity.appConfig.setSubtitle("20");
        Log.e("internet", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.internetTime));
        com.velsaren.batterysaver.shared.PowerSaver.musicTime = "45";
        this.activity.appConfig.setLabel("45");
        Log.e("music", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.musicTime));
        com.velsaren.batterysaver.shared.PowerSaver.videoTime = "35";
        this.activity.appConfig.setFooter("35");
        Log.e("video", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.videoTime));
        this.activity.editor.putString("battery_details", new Gson().toJson(this.activity.appConfig));
        this.activity.editor.commit();
      }

      if (this.deviceSize == 4)
      {
        this.activity.appConfig.setTitle("6000");
        Log.e("batterymAH", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.batteryCapacity));
        com.velsaren.batterysaver.shared.PowerSaver.standbyTime = "1230";
        this.activity.appConfig.setDescription("1230");
        Log.e("standbytime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.standbyTime));
        com.velsaren.batterysaver.shared.PowerSaver.talkTime = "28";
        this.activity.appConfig.setHint("28");
        Log.e("talktime", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.talkTime));
        com.velsaren.batterysaver.shared.PowerSaver.internetTime = "80";
        this.activity.appConfig.setSubtitle("80");
        Log.e("internet", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.internetTime));
        com.velsaren.batterysaver.shared.PowerSaver.musicTime = "110";
        this.activity.appConfig.setLabel("110");
        Log.e("music", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.musicTime));
        com.velsaren.batterysaver.shared.PowerSaver.videoTime = "90";
        this.activity.appConfig.setFooter("90");
        Log.e("video", String.valueOf(com.velsaren.batterysaver.shared.PowerSaver.videoTime));
        this.activity.editor.putString("battery_details", new Gson().toJson(this.activity.appConfig));
        this.activity.editor.commit();
      }

      // The device list is parsed whatever deviceSize is, even when no preset was written.
      try
      {
        InputStream localInputStream = this.activity.getResources().openRawResource(R.raw.android_devices);
        DocumentBuilder localDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // The parsed DOM is stored on the activity rather than returned, so it is reached through
        // activity.document.
        this.activity.document = localDocumentBuilder.parse(localInputStream);
        // normalize merges adjacent text nodes, so each element's text can be read back as a
        // single node.
        this.activity.document.getDocumentElement().normalize();
        localInputStream.close();
      }
      catch (Throwable localException)
      {
        // Any Throwable is only logged. If parse failed, activity.document keeps its earlier
        // value, and if normalize failed, it holds the parsed but unnormalized tree.
        Log.e("Exception :", localException.toString());
      }
      // The returned text is ignored by onPostExecute, so only the side effects above
      // matter.
      return this.activity.text;
      }
  
  /**
   * The params are not read; the task's input is the deviceSize given to the constructor.
   */
  protected final Object doInBackground(Object[] params)
  {
    return loadBatteryData();
  }

  /**
   * The result is dropped and nothing is called back, so this task does not tell the activity when
   * loading has finished.
   */
  protected final void onPostExecute(Object result)
  {
    
  }
}
