package com.velsaren.batterysaver.shared;

import android.graphics.drawable.Drawable;

/**
 * A running app shown in the optimize grid: its icon and process name.
 */
public final class ProcessInfo {
  Drawable icon;
  String name;

  public ProcessInfo(Drawable icon, String name) {
    this.icon = icon;
    this.name = name;
  }
}
