/*
 * Holds a wallpaper's id and small preview url. parseList builds lists of them from the server's
 * JSON, and as a Parcelable the same two strings are written and read back in the same order.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wallpaper of the server's lists, carried between screens as a Parcelable.
 */
public class Wallpaper implements Parcelable {

  public String id;
  public String urlPreviewSmall;

  public Wallpaper(String id, String urlPreviewSmall) {
    this.id = id;
    this.urlPreviewSmall = urlPreviewSmall;
  }

  public String getId() {
    return id;
  }

  public String getUrlPreviewSmall() {
    return urlPreviewSmall;
  }

  /**
   * Reads the server's JSON array of {"id", "url_preview_small"} objects.
   */
  public static List<Wallpaper> parseList(String json) throws JSONException {
    // Throws JSONException when the reply isn't an array or an object lacks either key; both
    // callers here turn that into a failed load.
    JSONArray array = new JSONArray(json);
    List<Wallpaper> wallpapers = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = array.getJSONObject(i);
      wallpapers.add(new Wallpaper(object.getString("id"), object.getString("url_preview_small")));
    }
    return wallpapers;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // createFromParcel reads in this order, so these two writes must stay in step with it.
    dest.writeString(id);
    dest.writeString(urlPreviewSmall);
  }

  public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
    @Override
    public Wallpaper createFromParcel(Parcel in) {
      return new Wallpaper(in.readString(), in.readString());
    }

    @Override
    public Wallpaper[] newArray(int size) {
      return new Wallpaper[size];
    }
  };
}
