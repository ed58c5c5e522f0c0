/*
 * Reads the list from CacheManager by the key given in the "wallpapers" extra and pages through
 * it, one WallpaperDetailFragment per wallpaper. An unknown or missing key yields an empty list
 * and so an empty pager.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.calteria.lawnchair.personal.personality.CacheManager;

import com.aplus.launcher.R;

import java.util.List;

/**
 * A pager of the wallpapers cached under the "wallpapers" extra, opened at the "position" extra.
 */
public class DetailWallpaperActivity extends AppCompatActivity {

  public ViewPager mViewpager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_wallpaper);
    final List<Wallpaper> wallpapers = CacheManager.getWallpapers(getIntent().getStringExtra("wallpapers"));

    mViewpager = findViewById(R.id.viewpager);
    // FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves the
    // state of the others, which suits long lists.
    mViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return WallpaperDetailFragment.newInstance(wallpapers.get(position));
      }

      @Override
      public int getCount() {
        return wallpapers.size();
      }
    });
    // Set after the adapter because the pager clamps to its page count: a position past the end
    // lands on the last page, and a missing extra gives page 0.
    mViewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
  }
}
