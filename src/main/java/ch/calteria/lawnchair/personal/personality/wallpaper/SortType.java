package ch.calteria.lawnchair.personal.personality.wallpaper;

/**
 * The order of a wallpaper list: newest, best rated or most downloaded first.
 */
public enum SortType {
  DATE,
  RATING,
  DOWNLOAD
}
