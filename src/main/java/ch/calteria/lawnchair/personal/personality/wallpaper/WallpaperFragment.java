/*
 * Hosts three WallpaperListFragment tabs, sorted by date, rating and download, in a ViewPager
 * linked to a TabLayout. onCreateView binds both views, installs the inner PagerAdapter on the
 * child fragment manager, and hands the pager to the tab layout, which takes its labels from
 * getPageTitle.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aplus.launcher.R;
import com.google.android.material.tabs.TabLayout;

public class WallpaperFragment extends Fragment {

  @BindView(R.id.tab_layout) public TabLayout mTabLayout;
  @BindView(R.id.viewpager) public ViewPager mViewpager;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_wallpaper_list, container, false);
    ButterKnife.bind(this, view);

    final PagerAdapter adapter = new PagerAdapter(getContext(), getChildFragmentManager());
    mViewpager.setAdapter(adapter);
    // The limit equals the page count, 3, so with three pages every tab's fragment stays alive
    // once built instead of being torn down when off screen.
    mViewpager.setOffscreenPageLimit(mViewpager.getAdapter().getCount());

    mTabLayout.setupWithViewPager(mViewpager);

    return view;
  }

  public class PagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public PagerAdapter(Context context, FragmentManager fm) {
      super(fm);
      this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
      // Positions 0 and 1 map to DATE and RATING; any other position, here 2, falls through to
      // DOWNLOAD, matching the titles below.
      if (position == 0)
        return WallpaperListFragment.newInstance(SortType.DATE);
      else if (position == 1)
        return WallpaperListFragment.newInstance(SortType.RATING);
      return WallpaperListFragment.newInstance(SortType.DOWNLOAD);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return context.getString(R.string.title_tab_new);
      } else if (position == 1) {
        return context.getString(R.string.title_tab_rating);
      }
      return context.getString(R.string.title_tab_popular);
    }

    @Override
    public int getCount() {
      // Must stay in step with the branches in getItem and getPageTitle and with the offscreen
      // limit taken from it.
      return 3;
    }
  }
}
