/*
 * Feeds a RecyclerView with wallpaper thumbnails. Each row is inflated from item_wallpaper, given
 * setRatio with the screen width and height measured once in the constructor, and filled by Glide
 * from the wallpaper's small preview URL. Tapping a thumbnail hands the whole list to CacheManager
 * under the key "temp" and opens DetailWallpaperActivity at the tapped position. Every position
 * reports the WALLPAPER type, so every holder is a WallpaperViewHolder.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.calteria.lawnchair.personal.personality.CacheManager;
import ch.calteria.lawnchair.personal.util.ScreenUtils;
import ch.calteria.lawnchair.personal.widget.LinearLayoutRatio;

import com.aplus.launcher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;
  public List<Wallpaper> wallpapers;
  public int widthScreen, heightScreen;

  public enum Type {
    WALLPAPER,
    AD
  }

  public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.thumb)
    public ImageView thumb;

    public WallpaperViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public WallpaperAdapter(Context context, List<Wallpaper> wallpapers) {
    this.context = context;
    this.wallpapers = wallpapers;

    // Measured once here and passed to every row created afterwards.
    widthScreen = ScreenUtils.getWidthScreen(context);
    heightScreen = ScreenUtils.getHeightScreen(context);
  }

  @Override
  public int getItemViewType(int position) {
    // Always 0, the ordinal of WALLPAPER, which is what lets onBindViewHolder cast without
    // checking.
    return Type.WALLPAPER.ordinal();
  }

  @Override
  public int getItemCount() {
    return wallpapers.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

    // The cast holds because onCreateViewHolder builds only WallpaperViewHolder instances.
    final WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
    final Wallpaper wallpaper = wallpapers.get(position);

    // centerCrop fills the thumb by cropping the excess; ALL caches both the downloaded source and
    // the transformed result on disk; preload shows while loading and crash replaces it on
    // failure.
    RequestOptions requestOptions = new RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(R.drawable.crash)
        .placeholder(R.drawable.preload);

    RequestBuilder<Drawable> builder =
        Glide.with(context)
            .load(wallpaper.getUrlPreviewSmall())
            .apply(requestOptions);

    // Returning false from both callbacks lets Glide continue its normal handling, so the image or
    // the error drawable is still set into the view.
    builder.listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
      }
    });

    builder.into(holder.thumb);

    holder.thumb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The extra carries only the cache key, not the list, and position is the one this row had
        // when it was bound.
        CacheManager.cacheWallpapers(wallpapers, "temp");
        Intent intent = new Intent(context, DetailWallpaperActivity.class);
        intent.putExtra("wallpapers", "temp");
        intent.putExtra("position", position);
        context.startActivity(intent);
      }
    });

  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    LinearLayoutRatio view = (LinearLayoutRatio) inflater.inflate(R.layout.item_wallpaper, parent, false);
    view.setRatio(widthScreen, heightScreen);
    return new WallpaperViewHolder(view);
  }

}
