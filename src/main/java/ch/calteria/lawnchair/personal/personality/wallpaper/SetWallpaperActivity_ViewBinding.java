/*
 * Connects a SetWallpaperActivity to its inflated layout: the constructor looks up each required
 * view by id, stores it in the activity's fields, and routes clicks on the lock, both and home
 * views to the matching activity methods through debounced listeners. The three clickable views
 * are also kept here so that unbind can detach their listeners. unbind reverses all of this and
 * may run only once.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.calteria.lawnchair.personal.widget.ImageViewRatio;

import com.aplus.launcher.R;

public class SetWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  public SetWallpaperActivity target;

  public View lockButton;

  public View bothButton;

  public View homeView;

  public SetWallpaperActivity_ViewBinding(SetWallpaperActivity target, View view) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view has the wrong class, so a layout change shows up at bind time rather than as a
    // later null.
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(view, R.id.horizontal_scroll, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mThumb = Utils.findRequiredViewAsType(view, R.id.photo, "field 'mThumb'", ImageViewRatio.class);
    target.mBottomToolbar = Utils.findRequiredView(view, R.id.bottom_toolbar, "field 'mBottomToolbar'");
    target.mDownloadBar = Utils.findRequiredView(view, R.id.download_bar, "field 'mDownloadBar'");
    target.mThumbDownload = Utils.findRequiredViewAsType(view, R.id.thumb_download, "field 'mThumbDownload'", ImageViewRatio.class);
    target.mProgressDownload = Utils.findRequiredViewAsType(view, R.id.progress, "field 'mProgressDownload'", ProgressBar.class);
    // The lock view is both a field and a click target, so it is looked up once, then cast, and
    // the raw view is remembered for unbind.
    View view1 = Utils.findRequiredView(view, R.id.lock, "field 'mSetLockScreen' and method 'setWallpaperLockscreen'");
    target.mSetLockScreen = Utils.castView(view1, R.id.lock, "field 'mSetLockScreen'", ImageButton.class);
    lockButton = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWallpaperLockscreen();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.both, "field 'mSetBoth' and method 'setWallpaperBoth'");
    target.mSetBoth = Utils.castView(view2, R.id.both, "field 'mSetBoth'", ImageButton.class);
    bothButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWallpaperBoth();
      }
    });
    target.mWaitSetWallpaper = Utils.findRequiredView(view, R.id.wait_set_wallpaper, "field 'mWaitSetWallpaper'");
    // The home view is only a click target: nothing is stored on the activity, only in homeView
    // here.
    View view3 = Utils.findRequiredView(view, R.id.home, "method 'setWallpaperHomescreen'");
    homeView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWallpaperHomescreen();
      }
    });
  }

  @Override
  public void unbind() {
    SetWallpaperActivity target = this.target;
    // Clearing target before the fields makes a second call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHorizontalScrollView = null;
    target.mThumb = null;
    target.mBottomToolbar = null;
    target.mDownloadBar = null;
    target.mThumbDownload = null;
    target.mProgressDownload = null;
    target.mSetLockScreen = null;
    target.mSetBoth = null;
    target.mWaitSetWallpaper = null;

    lockButton.setOnClickListener(null);
    lockButton = null;

    bothButton.setOnClickListener(null);
    bothButton = null;

    homeView.setOnClickListener(null);
    homeView = null;
  }
}
