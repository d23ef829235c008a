/*
 * Holds one listed app's package and display names, icon, size text, update time and checked
 * state. It is a plain mutable bean with getter and setter pairs. BackgroundSizeObserver and
 * ScanSizeObserver fill in sizeText from their package size callbacks.
 */
package com.velsaren.batterysaver.shared;

import android.graphics.drawable.Drawable;

/**
 * A running app listed on the task killer tab.
 */
public class AppProcessInfo {
  private String packageName;
  private String appName;
  private String codeSize;
  /**
   * Set by the size observers to text such as "3 MB" or "488 KB".
   */
  private String sizeText;
  private String updateTime;
  private Drawable icon;
  /**
   * Whether the row is ticked; false until setChecked is called.
   */
  private boolean checked;

  public final String getPackageName() {
    return packageName;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public final String getAppName() {
    return appName;
  }

  public final void setAppName(String appName) {
    this.appName = appName;
  }

  public final void setCodeSize(String codeSize) {
    this.codeSize = codeSize;
  }

  public final String getSizeText() {
    return sizeText;
  }

  public final void setSizeText(String sizeText) {
    this.sizeText = sizeText;
  }

  public final String getUpdateTime() {
    return updateTime;
  }

  public final void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final void setIcon(Drawable icon) {
    this.icon = icon;
  }

  public final boolean isChecked() {
    return checked;
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
  }
}
