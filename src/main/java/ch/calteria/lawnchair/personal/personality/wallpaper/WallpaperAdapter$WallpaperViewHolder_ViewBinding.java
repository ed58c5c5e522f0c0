/*
 * Attaches a WallpaperViewHolder's thumb field to the ImageView with id thumb in its item view,
 * and nulls it again on unbind, which may run only once.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aplus.launcher.R;

public class WallpaperAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  public WallpaperAdapter.WallpaperViewHolder target;

  public WallpaperAdapter$WallpaperViewHolder_ViewBinding(WallpaperAdapter.WallpaperViewHolder target, View view) {
    this.target = target;

    // Throws if the item layout has no ImageView under this id.
    target.thumb = Utils.findRequiredViewAsType(view, R.id.thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperAdapter.WallpaperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
  }
}
