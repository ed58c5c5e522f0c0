/*
 * An image view that opens DialogConfirmPlayGame for the URL in linkGame when tapped. When
 * inflated from XML, the URL and an asset path for the picture come from custom attributes. When
 * created in code, setLinkGame supplies the URL.
 */
package com.appsflyer.adx.ads.game;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public class GameLaunchImageButton extends ImageView {

    public String linkGame;

    public void setLinkGame(String linkGame) {
        this.linkGame = linkGame;
    }

    public GameLaunchImageButton(Context context) {
        super(context);
        init();
    }

    public GameLaunchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            linkGame = attrs.getAttributeValue("http://red.com/ui/scheme", "link");
            String imageAsset = attrs.getAttributeValue("http://red.com/ui/scheme", "image_data");
            // If the image_data attribute is absent or the asset cannot be opened, the exception
            // is printed and the view shows no image. The click handler is still installed
            // afterwards.
            try (InputStream image = getContext().getAssets().open(imageAsset)) {
                setImageBitmap(BitmapFactory.decodeStream(image));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirmPlay();
            }
        });
    }

    /**
     * A new dialog is built on each tap using the current linkGame, so a change made through
     * setLinkGame takes effect on the next tap.
     */
    private void showDialogConfirmPlay() {
        new DialogConfirmPlayGame(getContext(), linkGame).show();
    }
}
