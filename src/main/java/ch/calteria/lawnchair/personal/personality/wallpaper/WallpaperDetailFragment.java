/*
 * Displays a single wallpaper's preview and reports taps on it to the host activity. newInstance
 * stores the wallpaper as a parcelable argument, onCreate reads it back, and onCreateView binds
 * the layout, loads the small preview URL as a bitmap through Glide and attaches the click
 * listener. The host receives taps only if it implements OnTouchWallpaper.
 */
package ch.calteria.lawnchair.personal.personality.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aplus.launcher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class WallpaperDetailFragment extends Fragment {

  @BindView(R.id.thumb) public ImageView mThumbnail;
  public Wallpaper mWallpaper;
  /**
   * Set in onAttach only when the host activity implements the interface; stays null otherwise.
   */
  public OnTouchWallpaper mOnTouchWallpaper;

  public interface OnTouchWallpaper {
    void onTouchWallpaper();
  }

  public static WallpaperDetailFragment newInstance(Wallpaper wallpaper) {
    Bundle args = new Bundle();
    // The key must match the one read in onCreate; a fragment built with the plain constructor has
    // no arguments, so getArguments returns null there and onCreate throws.
    args.putParcelable("wallpaper", wallpaper);
    WallpaperDetailFragment fragment = new WallpaperDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    if (activity instanceof OnTouchWallpaper) {
      mOnTouchWallpaper = (OnTouchWallpaper) activity;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    mWallpaper = args.getParcelable("wallpaper");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wallpaper_detail, container, false);
    ButterKnife.bind(this, view);

    // Glide.with(this) ties the request to the fragment's lifecycle, so it is paused or cleared
    // along with the fragment.
    RequestBuilder<Bitmap> builder =
        Glide.with(this)
            .asBitmap()
            .load(mWallpaper.getUrlPreviewSmall())
            .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL));

    builder.listener(new RequestListener<Bitmap>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return false;
      }
    });

    // The custom target drops the bitmap if mThumbnail has been set to null, for example by the
    // binding's unbind, before the load completes.
    builder.into(new ImageViewTarget<Bitmap>(mThumbnail) {
      @Override
      protected void setResource(Bitmap bitmap) {
        if (mThumbnail != null) {
          mThumbnail.setImageBitmap(bitmap);
        }
      }
    });

    mThumbnail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Null when the host does not implement OnTouchWallpaper, in which case the tap does
        // nothing.
        if (mOnTouchWallpaper != null) {
          mOnTouchWallpaper.onTouchWallpaper();
        }
      }
    });

    return view;
  }

}
