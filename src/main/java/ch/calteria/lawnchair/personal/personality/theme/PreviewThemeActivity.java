/*
 * Shows the detail screen for one theme, which arrives as a parcelable extra from launch. The
 * screen has a cover image, title, info text, a strip of preview images, an optional strip of
 * wallpapers, and one action button that downloads the theme, opens its store link or applies it.
 * The button's label and progress are set from the theme's state in showThemeInfo, and
 * onMessageEvent updates them from EventBus download events while the screen is between onResume
 * and onPause. The cover bitmap goes through a palette pass on a new thread that replaces
 * mDefaultColor and darkens the status bar. The scroll listener fades the toolbar in with that
 * colour. Background subscriptions sit in compositeDisposable until onDestroy.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.calteria.lawnchair.personal.personality.wallpaper.Wallpaper;

import com.aplus.launcher.R;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import androidx.palette.graphics.Palette;
import permissions.dispatcher.PermissionRequest;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PreviewThemeActivity extends AppCompatActivity {
    /**
     * Read from the "theme" extra before any view work; every later step reads it, so a launch
     * without that extra leaves it null.
     */
    public Theme mTheme;
    /**
     * Created for this theme's title in initWallpaperLoader and stopped in onDestroy.
     */
    public WallpaperLoader mWallpaperLoader;

    /**
     * The extra key "theme" must match the one getExtraTheme reads.
     */
    public static void launch(Context context, Theme theme) {
        Intent intent = new Intent(context, PreviewThemeActivity.class);
        intent.putExtra("theme", theme);
        context.startActivity(intent);
    }

    /**
     * Returns the colorPrimary attribute, or 0 when it is not set. It is the toolbar colour until
     * the palette result arrives, and the fallback when the palette finds no swatch. The
     * TypedArray is recycled because it is pooled.
     */
    public final int fetchAccentColor() {
        TypedValue typedValue = new TypedValue();
        TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.scroll)
    public NestedScrollView mScroll;

    @BindView(R.id.cover)
    public ImageView mCover;

    @BindView(R.id.title)
    public TextView mTitle;

    @BindView(R.id.info)
    public TextView mInfo;

    @BindView(R.id.rate)
    public RatingBar mRate;

    /**
     * Label and progress come from showThemeInfo at start and from onMessageEvent afterwards.
     */
    @BindView(R.id.download_theme)
    public DownloadThemeButton mDownloadThemeButton;

    @BindView(R.id.previews)
    public RecyclerView mPreviews;

    /**
     * Made visible only when the wallpaper load succeeds; on failure it keeps its layout
     * visibility.
     */
    @BindView(R.id.wallpaper_container)
    public View mContainerWallpaper;

    @BindView(R.id.list_wallpapers)
    public RecyclerView mListWallpapers;

    /**
     * Zero until the first global layout pass measures the cover and toolbar once.
     */
    public int mHeightToolbar;
    /**
     * Starts as colorPrimary and is replaced by the palette colour; the scroll listener reads it
     * on every scroll, so a new colour shows from the next scroll.
     */
    public int mDefaultColor;
    public int mHeightCover;

    /**
     * Holds the palette and apply subscriptions; disposing it in onDestroy keeps their results
     * from reaching a destroyed activity.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Shown by applyTheme and dismissed on either outcome.
     */
    public AlertDialog mWaitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTheme must be set first because the loader, scroll listener and showThemeInfo all read
        // it; ButterKnife.bind needs the inflated layout, so it follows setContentView.
        getExtraTheme();
        setContentView(R.layout.activity_preview_theme);
        ButterKnife.bind(this);
        initWallpaperLoader();
        initToolbar();
        initScroll();
        showThemeInfo();
    }

    public final void initWallpaperLoader() {
        mWallpaperLoader = new WallpaperLoader(this, mTheme.getTitle(), new WallpaperLoader.OnLoadWallpaperListener() {
            @Override
            public void onLoadWallpaperSuccess(List<Wallpaper> wallpapers) {
                mContainerWallpaper.setVisibility(View.VISIBLE);
                int padding = getResources().getDimensionPixelOffset(R.dimen.padding_preview_theme);
                // Half the padding at each end of the horizontal wallpaper strip.
                mListWallpapers.setPadding(padding / 2, 0, padding/2, 0);
                mListWallpapers.setLayoutManager(new LinearLayoutManager(PreviewThemeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                mListWallpapers.setAdapter(new WallpaperByThemeAdapter(wallpapers));
                mListWallpapers.addItemDecoration(
                        new ItemDecorationHorizontal(getResources().getDimensionPixelOffset(R.dimen.padding_preview_theme)));
            }

            @Override
            public void onLoadWallpaperFail() { }
        });
        mWallpaperLoader.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while visible, so download events reach the button only between onResume
        // and onPause.
        EventBus.getDefault().register(this);
        // A download that ended while the screen was away told no one: the button follows the disk.
        if (!mTheme.isNeedInstallFromStore() && !mTheme.isDownloading()) {
            // The state is passed as an event with progress 0 so the label rules stay in
            // onMessageEvent. Store themes and downloads still in progress are skipped here, so
            // their label stays as it was.
            onMessageEvent(new DownloadThemeTask.DownloadThemeEvent(mTheme.getId(), mTheme.isDownloaded()
                    ? DownloadThemeTask.DownloadThemeEvent.Event.END : DownloadThemeTask.DownloadThemeEvent.Event.FAILED, 0));
        }
    }

    @Override
    public void onDestroy() {
        // The loader is stopped and subscriptions are disposed before super, while the activity is
        // still whole.
        mWallpaperLoader.onDestroy();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public final void initScroll() {
        // Records both heights after the first layout and then removes itself, so later layout
        // passes do not rerun it.
        mCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeightToolbar = mToolbar.getHeight();
                mHeightCover = mCover.getHeight();
                mCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly from 0 at the top of the scroll. It reaches 255 once the
                // part of the cover below the toolbar has scrolled away. Example: cover 600px,
                // toolbar 150px, scrollY 225 gives 225*255/450 = 127, about half opaque. Before the
                // heights are known (a scroll restored in the first layout pass) any scroll is opaque.
                int alpha = scrollY * 255 / Math.max(1, mHeightCover - mHeightToolbar);
                alpha = alpha > 255 ? 255 : alpha;
                // Change alpha of the toolbar background
                int color = Color.argb(alpha, Color.red(mDefaultColor), Color.green(mDefaultColor),
                        Color.blue(mDefaultColor));
                mToolbar.setBackgroundColor(color);

                // The title appears just past the point where alpha reaches 255. With a 600px
                // cover and a 150px toolbar it shows from scrollY 451, and it clears again when
                // the view is scrolled back.
                if (scrollY > (mHeightCover - mHeightToolbar)) {
                    mToolbar.setTitle(mTheme.getTitle());
                } else {
                    mToolbar.setTitle("");
                }
            }
        });
    }

    public final void initToolbar() {
        mDefaultColor = fetchAccentColor(); // set default color before generate color
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The action bar exists here because setSupportActionBar was just called; this shows the
        // up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void getExtraTheme() {
        mTheme = getIntent().getParcelableExtra("theme");
    }

    public final void showThemeInfo() {
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
        // The first preview doubles as the cover, so the theme needs at least one preview; an
        // empty list throws IndexOutOfBoundsException.
        builder.load(mTheme.getPreviews().get(0));
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Each loaded bitmap goes to the palette pass before it is shown; a null resource, as when
        // the load is cleared, skips the palette pass.
        ImageViewTarget<Bitmap> target = new ImageViewTarget<Bitmap>(mCover) {
            @Override
            public void setResource(Bitmap resource) {
                if (resource != null) generateColor(resource);
                mCover.setImageBitmap(resource);
            }
        };
        builder.apply(options).into(target);

        mTitle.setText(mTheme.getTitle());
        mInfo.setText(mTheme.getInfoTheme());

        initListPreviews();

        // Store themes depend on whether their package is installed: installed shows apply at 100,
        // otherwise download at 0. Other themes show apply when downloaded, download at 0 when
        // idle, and only a label while downloading, leaving progress untouched.
        if (mTheme.isNeedInstallFromStore()) {
            if (mTheme.isPackageInstalled(this)) {
                mDownloadThemeButton.setProgress(100);
                mDownloadThemeButton.setLabel(getString(R.string.apply_theme));
            } else {
                mDownloadThemeButton.setProgress(0);
                mDownloadThemeButton.setLabel(getString(R.string.download_theme));
            }
        } else if (mTheme.isDownloaded()) {
            mDownloadThemeButton.setLabel(getString(R.string.apply_theme));
            mDownloadThemeButton.setProgress(100);
        } else if(mTheme.isDownloading()) {
            mDownloadThemeButton.setLabel(getString(R.string.downloading));
        } else {
            mDownloadThemeButton.setLabel(getString(R.string.download_theme));
            mDownloadThemeButton.setProgress(0);
        }
    }

    public final void initListPreviews() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_preview_theme);
        mPreviews.setPadding(padding/2, padding, padding/2, padding);
        // Preview strip: horizontal list of every preview URL, the cover image included.
        mPreviews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPreviews.addItemDecoration(new ItemDecorationHorizontal(padding));
        PreviewThemeAdapter adapter = new PreviewThemeAdapter(mTheme.getPreviews());
        mPreviews.setAdapter(adapter);
    }

    public final void generateColor(Bitmap bitmap) {
        // The palette is computed off the main thread and the colour is delivered on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                try {
                    Palette palette = Palette.from(bitmap).generate();
                    Palette.Swatch textSwatchDarkMuted = palette.getDarkMutedSwatch();
                    Palette.Swatch textSwatchDarkVibrant = palette.getDarkVibrantSwatch();
                    Palette.Swatch textSwatchLightMuted = palette.getLightMutedSwatch();
                    Palette.Swatch textSwatchLightVibrant = palette.getLightVibrantSwatch();

                    Palette.Swatch textSwatch = null;
                    if(textSwatchDarkMuted != null) {
                        textSwatch = textSwatchDarkMuted;
                    } else if(textSwatchDarkVibrant != null) {
                        textSwatch = textSwatchDarkVibrant;
                    } else if(textSwatchLightMuted != null) {
                        textSwatch = textSwatchLightMuted;
                    } else if(textSwatchLightVibrant != null) {
                        textSwatch = textSwatchLightVibrant;
                    }

                    // Takes the first swatch found in this order: dark muted, dark vibrant, light
                    // muted, light vibrant. Without one, it falls back to colorPrimary.
                    emitter.onNext(textSwatch != null ? textSwatch.getRgb() : fetchAccentColor());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer color) {
                        // Only stored; the toolbar keeps its old colour until the next scroll
                        // repaints it.
                        mDefaultColor = color;
                        // setStatusBarColor exists from API 21, so older devices keep their status
                        // bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            float[] hsv = new float[3];
                            Color.colorToHSV(color, hsv);
                            hsv[2] *= 0.8f; // value component
                            // Example: HSV (200, 0.6, 0.5) becomes (200, 0.6, 0.4), the same hue
                            // one fifth darker.
                            int darker = Color.HSVToColor(hsv);

                            getWindow().setStatusBarColor(darker);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    @OnClick(R.id.download_theme)
    public void downloadTheme() {
        // Follows the same branches as showThemeInfo, so the action matches the label the user
        // sees.
        if(mTheme.isNeedInstallFromStore()){
            if(mTheme.isPackageInstalled(this)){
                applyTheme();
            }else{
                try {
                    // Opens the theme's link with ACTION_VIEW; when no app can handle it, the
                    // exception is caught and the click has no visible effect.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(mTheme.getLink())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mTheme.isDownloaded()) {
                applyTheme();
            } else if (mTheme.isDownloading()) {
                Toast.makeText(this, getString(R.string.notify_downloading), Toast.LENGTH_LONG).show();
            } else {
               // The download passes through the permissions dispatcher, which calls
               // processDownloadTheme once the permission is held, or asks for it first.
               PreviewThemeActivityPermissionsDispatcher.processDownloadThemeWithPermissionCheck(this);
            }
        }
    }

    public void processDownloadTheme() {
        // Progress from this task comes back through onMessageEvent.
        new DownloadThemeTask(this, mTheme).execute();
    }

    public final void applyTheme() {
        // Applies the theme on a new thread, then closes the wait dialog and shows a toast of
        // success or failure. The disposable is added so onDestroy cancels the work.
        Disposable disposable = Observable.create(new ApplyThemeObservable(this, mTheme))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    mWaitDialog.dismiss();
                    Toast.makeText(PreviewThemeActivity.this, mTheme.getTitle() + " " + getString(R.string.apply_theme_success),
                            Toast.LENGTH_LONG).show();
                }, throwable -> {
                    throwable.printStackTrace();
                    mWaitDialog.dismiss();
                    Toast.makeText(PreviewThemeActivity.this, mTheme.getTitle() + " " + getString(R.string.apply_theme_failed),
                            Toast.LENGTH_LONG).show();
                });
        compositeDisposable.add(disposable);

        // The dialog cannot be closed with back; the outcome closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Please wait !");
        mWaitDialog = builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher so it can run the pending download or its denial
        // handlers.
        PreviewThemeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void onShowRationaleWrite(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.permission_write_external_rationale);
        // Allow continues the permission request; Deny only closes the dialog.
        builder.setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                request.proceed();
            }
        });
        builder.setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    public void onDeniedWrite() {

    }

    public void onNeverAskWrite() {

    }

    @Subscribe
    public void onMessageEvent(DownloadThemeTask.DownloadThemeEvent event) {
        if (event.themeId.equals(mTheme.getId())) {
            if (event.event == DownloadThemeTask.DownloadThemeEvent.Event.START) {
                mDownloadThemeButton.setProgress(0);
                mDownloadThemeButton.setLabel(getString(R.string.downloading));
            } else if (event.event == DownloadThemeTask.DownloadThemeEvent.Event.DOWNLOADING) {
                mDownloadThemeButton.setProgress(event.progress);
                mDownloadThemeButton.setLabel(getString(R.string.downloading));
            } else if (event.event == DownloadThemeTask.DownloadThemeEvent.Event.END) {
                mDownloadThemeButton.setProgress(100);
                mDownloadThemeButton.setLabel(getString(R.string.apply_theme));
            } else {
                mDownloadThemeButton.setProgress(0);
                mDownloadThemeButton.setLabel(getString(R.string.download_theme));
            }
        }
    }
}
