/*
 * Provides an image view that shows a store icon and, when tapped, opens a Store built with black
 * as its primary colour. The icon is chosen once, at construction. If the view's content
 * description is set, it names a file in the app's assets; otherwise an image embedded in the
 * source is decoded through BitmapUtils. Changing the content description later does not reload
 * the icon, because setIcon runs only from init.
 */
package com.appsflyer.adx.store;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.appsflyer.adx.commons.BitmapUtils;

import java.io.InputStream;

public class StoreButton extends ImageView {
    public StoreButton(Context context) {
        super(context);
        init();
    }

    public StoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setIcon();
        setOnClick();
    }

    private void setIcon() {
        // The content description names an asset file; without one the built-in icon is used
        String file = getContentDescription() != null ? getContentDescription().toString() : "";
        try {
            // A null description and an empty one both take this branch, for example a layout that
            // sets no contentDescription attribute.
            if (file.isEmpty()) {
                setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAQAAAAAYLlVAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAAmJLR0QAAKqNIzIAAAAJcEhZcwAADdcAAA3XAUIom3gAAAAHdElNRQfjBg0GKSUq4dnvAAAGyUlEQVRo3u2ZW3CU5RnHf+8esjlxSJCQhEQEl6AYEhq10IRDCDZKZ7BoO9TWFOnY0pm21Kk6ZXrRi05nOqP2ohfYXnSGwSKjwxQSK9YhSqLSEgpYSQYcQgIYSQiEnE+bDbv59yKbzZ6+rVlar/Lc7X/f93l+7/M9z/sdXohjsutBVeuW/ErE/OrWW3pYDhIzpeopdWtcEwmFl6QJjatH31eadRRjGd7JKqrJ53X2cw1/Aiuwk0cVP6CDJzlnbs90/Qv1a3lVr7vlkpnh5EkPRi7l6Zi8+q2yrEZZX580ivHzN/N5DNeZrGRehDjIp6YnLLnCS7tqWMdqLC+CNYCD+fhpjRHeRSm/whUhj/OyjhlP1PAWJsiwjhOvQu2AN4buZ5huMiLUfoZiVooXYbeutURaxEcTLzEnQh3mIuMzd5YAgIFeTiYA/sUBZCOVPFIwZGvZHUbIxYaLfN2mjyETdZFiAMhGLuWUsxgnj7P6DgEW4ySbKnq5SJ2umomofEaEN+SynZ9zFyMBKYV0bAziZWqynRRSGac/8HseLjyMhhShjWTmIHrxBZRUhtnLfq6Hh3REhc/i2/wMF7W0AOCknEJGeZ+2oLMFfJUCPuW9wO8KCrnKKbqDjpwsYQtOGrgQUJZSShXdvMmgZbaEMrRbLbqhvcoEIaNiNWtY+7V8GlJlOqFr+lFQ2aE2ndLG6R1TRgWq1ZgOK21S1QLtVbdO6Em5rMOn6adqVo/+pKxA+EydkVcf6P4Q56n6oTw6o5ygkqGT8uonCmlNJalMXZJ2KlmTilsH5dFRlcoWG8Ch3WrRgF6d3LmF0nVQ0lUVh95SVawD6tLvw+b+Tjf0pkrCtDl6TlKvVk7NVqnekVcHlB8rvE3P67L69ZIWBtf1sqRePSRnWJ6e0nX9W2vDZpforHr1TPjalKa/SqpXrqaUbWrQoP6s4J3EBIvvBX7MMjo5zw0EGOZTSQrNfBy2wzlZQQk3qSP0BmunghzOReyGNvKowMdxugId4mIVD9DBPn4z2ZBTANkcoBwHPm4Hm81GCnA7aoN1koSfsQg1GTvj+FCYOuljLKRBJ2efYKdpg+k2dJLKKEdpCg5cwLdYzOuBZpy2e9lEKseD7TVlK6jES33U+KXspItDIS1ayDdIJnBZpwAmEF4+oiY4bBnlLKKWDyMcrmMFmdTxboS+mRJGYoxfw9P0U83loLKVCjSVkymAIbykY6PPjAdqIptsxJC5Ge5PA/jwx9CH8ONnMEofRCxijC4jADkxzMU7tYtOVe0Il/GynlWBfs/iMRZhWESkpTEPF/Oj9AySyYy6SUMONhawhWwBgpWsw0crQ2EZMH79na+wAQ/H1E46a9lOErBJrxHySKgU7iEfG0VKMiHFKSdF3IULt+aa4FYrMDyCAwdVJHFSA+TwKOW0cNT4IkCVqRd1Xrf0sd7ScbVpUIPyq0ObpjchObReNfLJq9OqnO552bRZDfLIr1o9pqSQ8Rt1TX4Na1jXVKdqNahTjfqFgs9TQeemV28wwiPcQwEemuikjJXksod5aqQLkUkh3+NhLtDHAzyHS43cQiykmF24OcUcVvEsSTpHN4YsitlFHnCdf5JFHjkM8SHv8Y7pC8YNy0ISbgrJYJBmxniV9VxiKZeopZUJlrAJNy38hQ6eZzXtvEsr4l62sIQmXiGTHRTRRh1XMLip5H6u4OYMu0jmPtLo4jxXotIfy+RWvUb1og7ronrkkUd9atURbVe60lShQ2pWrzwaU68u6bC+rjQla6veULN6NBrQj+qXGlWDCqzixH8m9NPEH9nGOu4GOmmgnjYzAfqAC2xmA/kY2vmI9+kyE6C3+YSNlJGHg3YaOEIRX2S9FhkYUmVCk0P9rNdgvAzYZuLs/2GzALMAswCzALMAswCzALMAswDxH0pdvKDv3mGELJITB3CwIaGTglCzxY8RH2Ccg1Hv+zO1pexMHMAX431/2gxzKcBGMwMR30VCbQ1PJw4g+iPf94N/pfI1niUPQzv7OGlGLMb1xYH7rwDWZE7uYw9lfIZ4kCz2qHHGp0J3AsBc1lJKI39A7GYNZXwW8hXoSwBIw42ff5hDoGKKWE76lwvgYwg7i7UCkYeDoQRfQeMC+AGrD8sDnKWbLQwgttLL6eCn+0hzYfBbF6I1gI8+7Lhj/2lGdJp9bGcbhk6qaTDDFn6WY6PPOj/WACM08jjf1GG68JqoFZibeoWzrMXwL+oYjXYgQxJZPIGDTxixChPv6LaQGvI5yH4+T/jodgfP0METJNKkStV3/ieH11XxDq/jI9hVoiPqSvj4/pZq9JDs8WL8B3jAHUCQ9xB6AAAAJXRFWHRkYXRlOmNyZWF0ZQAyMDE5LTA2LTEzVDA0OjQxOjM3KzAyOjAwmSPqYQAAACV0RVh0ZGF0ZTptb2RpZnkAMjAxOS0wNi0xM1QwNDo0MTozNyswMjowMOh+Ut0AAAAZdEVYdFNvZnR3YXJlAHd3dy5pbmtzY2FwZS5vcmeb7jwaAAAAAElFTkSuQmCC"));
            } else {
                // Try-with-resources closes the asset stream even if decoding throws. decodeStream
                // returns null for data it cannot read, which leaves the view with no image.
                try (InputStream image = getContext().getAssets().open(file)) {
                    setImageBitmap(BitmapFactory.decodeStream(image));
                }
            }
        } catch (Exception e) {
            // A missing asset or a failed decode is only printed, so the view is still built and
            // simply has no icon.
            e.printStackTrace();
        }
    }

    private void setOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Store is built with the view's own context on every tap, so repeated taps
                // each create and show a separate one.
                new Store.Builder(getContext())
                        .setColorPrimary(Color.BLACK)
                        .build()
                        .show();
            }
        });
    }
}
