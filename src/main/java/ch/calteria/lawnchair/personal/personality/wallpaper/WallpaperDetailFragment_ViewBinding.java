/*
 * Attaches a WallpaperDetailFragment's mThumbnail to the ImageView with id thumb, throwing if it
 * is missing, and nulls it on unbind, which may run only once.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aplus.launcher.R;

public class WallpaperDetailFragment_ViewBinding implements Unbinder {
  public WallpaperDetailFragment target;

  public WallpaperDetailFragment_ViewBinding(WallpaperDetailFragment target, View view) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(view, R.id.thumb, "field 'mThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperDetailFragment target = this.target;
    // A second call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
  }
}
