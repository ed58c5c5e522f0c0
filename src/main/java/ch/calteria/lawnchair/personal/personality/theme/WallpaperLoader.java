/*
 * Fetches one theme's wallpaper list on an io thread and reports it to the listener on the main
 * thread. load parses the server's reply with Wallpaper.parseList, and any failure, network or
 * JSON, reaches onLoadWallpaperFail. The owner calls onDestroy when it goes away so that no
 * callback arrives afterwards.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.content.Context;
import android.net.Uri;

import ch.calteria.lawnchair.personal.personality.wallpaper.Wallpaper;

import com.appsflyer.adx.commons.ApiCaller;
import com.appsflyer.adx.commons.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the wallpapers of one theme from the server.
 */
public class WallpaperLoader {

  public interface OnLoadWallpaperListener {
    void onLoadWallpaperSuccess(List<Wallpaper> wallpapers);

    void onLoadWallpaperFail();
  }

  public String url;
  public OnLoadWallpaperListener listener;
  public Disposable disposable;

  public WallpaperLoader(Context context, String themeTitle, OnLoadWallpaperListener listener) {
    // The title is URL-encoded, so a title such as "Dark Blue" is sent as theme=Dark%20Blue.
    this.url = AppConfig.getInstance(context).getServerUrl() + "/wallpapers?theme=" + Uri.encode(themeTitle);
    this.listener = listener;
  }

  public void load() {
    disposable = Observable.fromCallable(() -> Wallpaper.parseList(ApiCaller.get(url)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(listener::onLoadWallpaperSuccess, error -> listener.onLoadWallpaperFail());
  }

  public void onDestroy() {
    if (disposable != null) {
      disposable.dispose();
    }
  }
}
