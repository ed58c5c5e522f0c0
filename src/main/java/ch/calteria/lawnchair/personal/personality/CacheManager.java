package ch.calteria.lawnchair.personal.personality;

import ch.calteria.lawnchair.personal.personality.wallpaper.Wallpaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps wallpaper lists in memory under a key, so a screen can hand a whole list to the next one
 * with just the key in the intent.
 */
public class CacheManager {

  public static final Map<String, List<Wallpaper>> wallpapers = new HashMap<>();

  public static synchronized void cacheWallpapers(List<Wallpaper> list, String key) {
    wallpapers.put(key, new ArrayList<>(list));
  }

  /**
   * The list cached under key, or an empty list when there is none.
   */
  public static synchronized List<Wallpaper> getWallpapers(String key) {
    List<Wallpaper> list = wallpapers.get(key);
    return list == null ? new ArrayList<Wallpaper>() : list;
  }
}
