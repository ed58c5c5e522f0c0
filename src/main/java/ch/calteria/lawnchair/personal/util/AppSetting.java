package ch.calteria.lawnchair.personal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, in the default SharedPreferences.
 */
public class AppSetting {
  public SharedPreferences preferences;

  public AppSetting(Context context) {
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * The icon pack the launcher draws its icons from: a theme's folder under
   * Constant.pathThemePack, or an installed theme's package.
   */
  public void setIconPack(String iconPack) {
    preferences.edit().putString("icon_pack", iconPack).apply();
  }
}
