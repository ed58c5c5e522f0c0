/*
 * Builds a store launcher. Builder collects the context, title, colour and points flag with
 * defaults, and build copies them into a Store. show starts StorePageActivity and passes only the
 * title and colour as extras.
 */
package com.appsflyer.adx.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

/**
 * The store: its screen lists the suggested apps under a title bar of the builder's title and
 * colour.
 */
public class Store {
    public Context context;
    public String title;
    public int colorPrimary;
    public boolean enableEarnPoint;

    public Store(Builder builder) {
        context = builder.context;
        title = builder.title;
        colorPrimary = builder.colorPrimary;
        enableEarnPoint = builder.enableEarnPoint;
    }

    public void show() {
        Intent intent = new Intent(context, StorePageActivity.class);
        intent.putExtra(StorePageActivity.EXTRA_TITLE, title);
        intent.putExtra(StorePageActivity.EXTRA_COLOR, colorPrimary);
        context.startActivity(intent);
    }

    public static class Builder {
        public Context context;
        /**
         * Defaults apply when a setter is not called: the title "Store" and the colour #3F51B5,
         * parsed once per builder.
         */
        public String title = "Store";
        public int colorPrimary = Color.parseColor("#3F51B5");
        /**
         * The store has no points to earn: the flag only keeps its value.
         */
        public boolean enableEarnPoint;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the builder so calls chain, e.g. new
         * Builder(ctx).setTitle("Apps").build().
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setColorPrimary(int colorPrimary) {
            this.colorPrimary = colorPrimary;
            return this;
        }

        public Builder setEnableEarnPoint(boolean enableEarnPoint) {
            this.enableEarnPoint = enableEarnPoint;
            return this;
        }

        public Store build() {
            // The values are copied, so changing the builder after build does not affect this
            // Store.
            return new Store(this);
        }
    }
}
