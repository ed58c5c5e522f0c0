/*
 * Binds a list of wallpapers to thumbnail rows. Glide loads each small preview, showing a
 * placeholder while loading and an error image on failure. A tap copies the whole list into
 * CacheManager under the key "temp" and starts DetailWallpaperActivity with that key and the
 * tapped position. The adapter holds the caller's list, so changes to it show once the owner
 * notifies the adapter.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ch.calteria.lawnchair.personal.personality.CacheManager;
import ch.calteria.lawnchair.personal.personality.wallpaper.DetailWallpaperActivity;
import ch.calteria.lawnchair.personal.personality.wallpaper.Wallpaper;

import com.aplus.launcher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A theme's wallpaper thumbnails. A tap opens the detail pager at that wallpaper, as in
 * WallpaperAdapter.
 */
public class WallpaperByThemeAdapter extends RecyclerView.Adapter<WallpaperByThemeAdapter.ThumbViewHolder> {

  public List<Wallpaper> wallpapers;

  public static class ThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;

    public ThumbViewHolder(View view) {
      super(view);
      thumb = view.findViewById(R.id.thumb);
    }
  }

  public WallpaperByThemeAdapter(List<Wallpaper> wallpapers) {
    this.wallpapers = wallpapers;
  }

  @Override
  public int getItemCount() {
    return wallpapers.size();
  }

  @Override
  public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_theme, parent, false));
  }

  @Override
  public void onBindViewHolder(ThumbViewHolder holder, int position) {
    final Context context = holder.thumb.getContext();
    Glide.with(context)
        .load(wallpapers.get(position).getUrlPreviewSmall())
        .apply(new RequestOptions().centerCrop().error(R.drawable.crash).placeholder(R.drawable.preload))
        .into(holder.thumb);
    holder.thumb.setOnClickListener(v -> {
      // The list goes through CacheManager because only the key travels in the intent. Other code
      // caching under "temp" replaces the entry, so the copy is made at tap time, just before the
      // detail screen reads it.
      CacheManager.cacheWallpapers(wallpapers, "temp");
      Intent intent = new Intent(context, DetailWallpaperActivity.class);
      intent.putExtra("wallpapers", "temp");
      intent.putExtra("position", position);
      context.startActivity(intent);
    });
  }
}
