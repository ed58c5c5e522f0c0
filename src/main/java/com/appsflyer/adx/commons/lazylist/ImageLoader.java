package com.appsflyer.adx.commons.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.appsflyer.adx.commons.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs on worker threads, keeps them in memory, and sets them on the main thread.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public final LruCache<String, Bitmap> cache = new LruCache<>(32);
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A view reused for another URL before its image arrives keeps the newer one: each view shows
     * the image of the last URL asked for it.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        imageView.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(null);
        executor.execute(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap == null) {
                return;
            }
            cache.put(url, bitmap);
            handler.post(() -> {
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.log("ImageLoader", url + ": " + e);
            return null;
        }
    }
}
