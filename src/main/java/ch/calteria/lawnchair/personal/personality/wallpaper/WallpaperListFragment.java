/*
 * Each tab gets its SortType through its arguments. onCreateView builds a three-column grid over
 * mWallpapers, then requests the list in that order on an io thread. On the main thread the result
 * replaces mWallpapers' contents and the adapter is told to redraw. The request is disposed in
 * onDestroyView, so no result reaches a destroyed view.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aplus.launcher.R;
import com.appsflyer.adx.commons.ApiCaller;
import com.appsflyer.adx.commons.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One tab of wallpapers: loads the server's list in the tab's order and shows it in a grid.
 */
public class WallpaperListFragment extends Fragment {

  public RecyclerView mList;
  /**
   * The adapter holds this same list, so it is refilled in place rather than replaced.
   */
  public List<Wallpaper> mWallpapers = new ArrayList<>();
  public Disposable mDisposable;

  public static WallpaperListFragment newInstance(SortType sortType) {
    Bundle args = new Bundle();
    args.putString("sort", sortType.name());
    WallpaperListFragment fragment = new WallpaperListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
    mList = view.findViewById(R.id.list);
    mList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    mList.setAdapter(new WallpaperAdapter(getContext(), mWallpapers));

    String sort = getArguments().getString("sort").toLowerCase(Locale.US);
    final String url = AppConfig.getInstance(getContext()).getServerUrl() + "/wallpapers?sort=" + sort;
    // A failed load leaves the grid empty.
    mDisposable = Observable.fromCallable(() -> Wallpaper.parseList(ApiCaller.get(url)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(wallpapers -> {
          // Cleared first because the fragment instance, and this list with it, can outlive its
          // view, and a recreated view must not show the old items twice.
          mWallpapers.clear();
          mWallpapers.addAll(wallpapers);
          mList.getAdapter().notifyDataSetChanged();
        }, Throwable::printStackTrace);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Disposed before the view goes, since the success callback touches mList.
    mDisposable.dispose();
    super.onDestroyView();
  }
}
