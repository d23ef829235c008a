package com.velsaren.batterysaver.shared;

/**
 * A mode configuration.
 */
public final class ModeConfig {
  /**
   * Fields start as null and 0, and setters store values as given.
   */
  private String name;
  private int ringerMode;
  private int minLevel;
  private int maxLevel;
  private int delay;
  private int duration;
  private int currentLevel;
  private int targetLevel;
  

  public final int getMinLevel() {
    return this.minLevel;
  }

  /**
   * Nothing here keeps minLevel at or below maxLevel, or currentLevel or targetLevel inside that
   * range.
   */
  public final void setMinLevel(int minLevel) {
    this.minLevel = minLevel;
  }
  
  public final int getDuration() {
    return this.duration;
  }
  
  public final void setDuration(int duration) {
    this.duration = duration;
  }
  
  public final int getDelay() {
    return this.delay;
  }

  public final void setDelay(int delay) {
    this.delay = delay;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getCurrentLevel() {
    return this.currentLevel;
  }

  public final void setCurrentLevel(int currentLevel) {
    this.currentLevel = currentLevel;
  }

  public final int getRingerMode() {
    return this.ringerMode;
  }

  public final void setRingerMode(int ringerMode) {
    this.ringerMode = ringerMode;
  }

  public final int getMaxLevel() {
    return this.maxLevel;
  }

  public final void setMaxLevel(int maxLevel) {
    this.maxLevel = maxLevel;
  }

  public final int getTargetLevel() {
    return this.targetLevel;
  }

  public final void setTargetLevel(int targetLevel) {
    this.targetLevel = targetLevel;
  }
  
}
