package ch.calteria.lawnchair.personal.personality.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import ch.calteria.lawnchair.personal.util.Constant;

import java.io.File;
import java.util.List;

/**
 * A launcher theme. Most download from the server into a folder of their own under
 * Constant.pathThemePack; a store theme is an app of its own that installs from its link.
 */
public class Theme implements Parcelable {

  public String id;
  public String title;
  public String infoTheme;
  public List<String> previews;
  public String link;
  public boolean needInstallFromStore;
  public String packageName;

  public Theme(String id, String title, String infoTheme, List<String> previews, String link,
      boolean needInstallFromStore, String packageName) {
    this.id = id;
    this.title = title;
    this.infoTheme = infoTheme;
    this.previews = previews;
    this.link = link;
    this.needInstallFromStore = needInstallFromStore;
    this.packageName = packageName;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getInfoTheme() {
    return infoTheme;
  }

  public List<String> getPreviews() {
    return previews;
  }

  public String getLink() {
    return link;
  }

  public boolean isNeedInstallFromStore() {
    return needInstallFromStore;
  }

  public String getPackageName() {
    return packageName;
  }

  /**
   * The folder the theme's files are unpacked into.
   */
  public File getFolder() {
    return new File(Constant.pathThemePack + id);
  }

  public boolean isPackageInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Its files are on disk: the folder exists and the download that fills it has ended.
   */
  public boolean isDownloaded() {
    String[] files = getFolder().list();
    return files != null && files.length > 0 && !isDownloading();
  }

  public boolean isDownloading() {
    return DownloadThemeTask.isDownloading(id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(title);
    dest.writeString(infoTheme);
    dest.writeStringList(previews);
    dest.writeString(link);
    dest.writeInt(needInstallFromStore ? 1 : 0);
    dest.writeString(packageName);
  }

  public static final Creator<Theme> CREATOR = new Creator<Theme>() {
    @Override
    public Theme createFromParcel(Parcel in) {
      return new Theme(in.readString(), in.readString(), in.readString(), in.createStringArrayList(),
          in.readString(), in.readInt() == 1, in.readString());
    }

    @Override
    public Theme[] newArray(int size) {
      return new Theme[size];
    }
  };
}
