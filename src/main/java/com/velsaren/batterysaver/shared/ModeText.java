/*
 * Holds six text values (title, subtitle, description, label, hint and footer) as private fields,
 * reached only through plain getters and setters. Each field is null until its setter runs, and
 * any String, null or empty, is stored unchanged.
 */
package com.velsaren.batterysaver.shared;

/**
 * Represents the text values.
 */
public class ModeText {
  private String title;
  private String subtitle;
  private String description;
  private String label;
  private String hint;
  private String footer;
  
  public final String getTitle() {
    return this.title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
  public final String getDescription() {
    return this.description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }
  public final String getHint() {
    return this.hint;
  }

  public final void setHint(String hint) {
    this.hint = hint;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
  public final String getLabel() {
    return this.label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }
  
  public final String getFooter() {
    return this.footer;
  }

  public final void setFooter(String footer) {
    this.footer = footer;
  }
}
