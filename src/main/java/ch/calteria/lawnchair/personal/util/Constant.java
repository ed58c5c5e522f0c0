package ch.calteria.lawnchair.personal.util;

import android.os.Environment;

/**
 * Where the launcher keeps its files.
 */
public class Constant {
  /**
   * The downloaded themes, one folder each, on external storage.
   */
  public static final String pathThemePack =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/launcher/themes/";
}
