/*
 * Attaches a WallpaperViewerActivity's toolbar and photo fields to their views and routes clicks
 * on the share and info views to the activity's share and info methods through debounced
 * listeners. The two clickable views are kept here so unbind can detach their listeners; unbind
 * also nulls the fields and throws if called twice.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aplus.launcher.R;

public class WallpaperViewerActivity_ViewBinding implements Unbinder {
  public WallpaperViewerActivity target;

  public View shareView;

  public View infoView;

  public WallpaperViewerActivity_ViewBinding(WallpaperViewerActivity target, View view) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhoto = Utils.findRequiredViewAsType(view, R.id.photo, "field 'mPhoto'", ImageView.class);
    View view1 = Utils.findRequiredView(view, R.id.share, "method 'share'");
    shareView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // view1 is reused for the second lookup; the first view is already saved in shareView, so
    // reassigning the local loses nothing.
    view1 = Utils.findRequiredView(view, butterknife.R.id.info, "method 'info'");
    infoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info();
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhoto = null;

    shareView.setOnClickListener(null);
    shareView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
