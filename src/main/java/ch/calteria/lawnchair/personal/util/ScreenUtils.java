/*
 * Reads the width and height in pixels from the display metrics of the context's resources, so the
 * values follow the current orientation.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

  public static int getWidthScreen(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getHeightScreen(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
