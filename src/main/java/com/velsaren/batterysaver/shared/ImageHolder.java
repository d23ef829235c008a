package com.velsaren.batterysaver.shared;

import android.widget.ImageView;

/**
 * Represents the view to hold the icon
 */
final class ImageHolder {
  /**
   * Set once per inflated row and reused through the row's tag.
   */
  ImageView icon;

}
