/*
 * Holds one set of option values as package-visible fields with getters and setters: eight flags
 * plus brightness and timeout. No method checks or converts anything, so each value is stored as
 * given. Code in the same package can also write the fields directly, bypassing the setters.
 */
package com.velsaren.batterysaver.shared;

/**
 * Represents the option values
 */
public class ModeSettings {
  boolean wifiOn;
  boolean airplaneMode;
  boolean bluetoothOn;
  boolean dataEnabled;
  /**
   * active has no getter and no setter. activate() can only set it to true, and nothing in this
   * class sets it back to false.
   */
  boolean active;
  boolean vibrate;
  boolean notify;
  boolean locked;
  /**
   * Nothing here fixes a unit or range for brightness or timeout; both start at 0, and any int,
   * including a negative one, is kept unchanged.
   */
  int brightness;
  int timeout;

  public final void activate() {
    active = true;
  }
  
  public final boolean isLocked() {
    return locked;
  }

  public final void setLocked(boolean lockedValue) {
    this.locked = lockedValue;
  }
  
  public final boolean isAirplaneMode() {
    return airplaneMode;
  }

  public final void setAirplaneMode(boolean airplaneModeValue) {
    this.airplaneMode = airplaneModeValue;
  }

  public final boolean isWifiOn() {
    return wifiOn;
  }

  public final void setWifiOn(boolean wifiOnValue) {
    this.wifiOn = wifiOnValue;
  }

  public final boolean isVibrate() {
    return vibrate;
  }

  public final void setVibrate(boolean vibrateValue) {
    this.vibrate = vibrateValue;
  }

  public final boolean isNotify() {
    return notify;
  }

  public final void setNotify(boolean notifyValue) {
    this.notify = notifyValue;
  }

  public final int getBrightness() {
    return brightness;
  }

  public final void setBrightness(int brightnessValue) {
    this.brightness = brightnessValue;
  }

  public final int getTimeout() {
    return timeout;
  }

  public final void setTimeout(int timeoutValue) {
    this.timeout = timeoutValue;
  }

  public final boolean isBluetoothOn() {
    return bluetoothOn;
  }

  public final void setBluetoothOn(boolean bluetoothOnValue) {
    this.bluetoothOn = bluetoothOnValue;
  }

  public final boolean isDataEnabled() {
    return dataEnabled;
  }

  public final void setDataEnabled(boolean dataEnabledValue) {
    this.dataEnabled = dataEnabledValue;
  }
}
