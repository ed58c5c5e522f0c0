/*
 * Attaches WallpaperFragment's tab layout and view pager fields to their views by id, throwing if
 * either is absent or of the wrong class, and nulls both on unbind.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aplus.launcher.R;
import com.google.android.material.tabs.TabLayout;

public class WallpaperFragment_ViewBinding implements Unbinder {
  public WallpaperFragment target;

  public WallpaperFragment_ViewBinding(WallpaperFragment target, View view) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    // unbind may run only once; the first call clears target, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
