/*
 * Connects PreviewThemeActivity's view fields to the views under a root view by id. Each lookup
 * fails when a view is missing or has the wrong type. It also routes clicks on the download button
 * to downloadTheme. unbind reverses all of it once.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aplus.launcher.R;

public class PreviewThemeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  public PreviewThemeActivity target;

  /**
   * Kept so unbind can take the click listener off again.
   */
  public View downloadThemeView;

  public PreviewThemeActivity_ViewBinding(final PreviewThemeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", RatingBar.class);
    View view;
    // The download button is looked up once and serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.download_theme, "field 'mDownloadThemeButton' and method 'downloadTheme'");
    target.mDownloadThemeButton = Utils.castView(view, R.id.download_theme, "field 'mDownloadThemeButton'", DownloadThemeButton.class);
    downloadThemeView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start two
    // downloads or applies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downloadTheme();
      }
    });
    target.mPreviews = Utils.findRequiredViewAsType(source, R.id.previews, "field 'mPreviews'", RecyclerView.class);
    target.mContainerWallpaper = Utils.findRequiredView(source, R.id.wallpaper_container, "field 'mContainerWallpaper'");
    target.mListWallpapers = Utils.findRequiredViewAsType(source, R.id.list_wallpapers, "field 'mListWallpapers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreviewThemeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScroll = null;
    target.mCover = null;
    target.mTitle = null;
    target.mInfo = null;
    target.mRate = null;
    target.mDownloadThemeButton = null;
    target.mPreviews = null;
    target.mContainerWallpaper = null;
    target.mListWallpapers = null;

    // Removing the listener drops the view's last reference to the activity.
    downloadThemeView.setOnClickListener(null);
    downloadThemeView = null;
  }
}
