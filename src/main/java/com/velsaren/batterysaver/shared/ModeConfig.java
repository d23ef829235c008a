/*
 * Holds one snapshot of eight battery values as private fields, each behind a plain getter and
 * setter with no logic, so any value, negative or out of range, is stored and returned exactly as
 * given. The ints start at 0 and technology starts at null until their setters run.
 */
package com.velsaren.batterysaver.shared;

/**
 * The values of the last battery broadcast.
 */
public final class ModeConfig {
  private String technology;
  /**
   * To name health, status or plugged through PowerSaver's healthNames, statusNames or
   * pluggedNames, pass the code as a String, for example statusNames.get(getStatus() + ""); an int
   * or Integer key finds nothing in those tables.
   */
  private int health;
  private int level;
  private int scale;
  private int plugged;
  private int status;
  private int temperature;
  private int voltage;
  

  public final int getLevel() {
    return this.level;
  }

  /**
   * Nothing here keeps level at or below scale, or checks any other value.
   */
  public final void setLevel(int level) {
    this.level = level;
  }
  
  public final int getStatus() {
    return this.status;
  }
  
  public final void setStatus(int status) {
    this.status = status;
  }
  
  public final int getPlugged() {
    return this.plugged;
  }

  public final void setPlugged(int plugged) {
    this.plugged = plugged;
  }

  public final String getTechnology() {
    return this.technology;
  }

  public final void setTechnology(String technology) {
    this.technology = technology;
  }

  public final int getTemperature() {
    return this.temperature;
  }

  public final void setTemperature(int temperature) {
    this.temperature = temperature;
  }

  public final int getHealth() {
    return this.health;
  }

  public final void setHealth(int health) {
    this.health = health;
  }

  public final int getScale() {
    return this.scale;
  }

  public final void setScale(int scale) {
    this.scale = scale;
  }

  public final int getVoltage() {
    return this.voltage;
  }

  public final void setVoltage(int voltage) {
    this.voltage = voltage;
  }
  
}
