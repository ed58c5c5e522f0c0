/*
 * Shows a borderless confirmation dialog whose button starts GameActivity with the URL given at
 * construction and then closes the dialog. The constructor stores the URL, removes the title bar
 * and builds the content view. ConfirmLayout only draws the views and exposes its button, while
 * the dialog supplies the click action. The layout places a round icon half over the top edge of a
 * white panel that holds a prompt and the button.
 */
package com.appsflyer.adx.ads.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;
import com.appsflyer.adx.commons.ViewUtils;

public class DialogConfirmPlayGame extends Dialog {
    public ConfirmLayout confirmLayout;
    public String gameUrl;

    /**
     * gameUrl is read only when the button is clicked, so assigning the public field any time
     * before then changes which page opens.
     */
    public DialogConfirmPlayGame(Context context, String gameUrl) {
        super(context);
        // requestWindowFeature has to run before setContentView, which happens inside init, so
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.gameUrl = gameUrl;
        init();
    }

    private void init() {
        confirmLayout = new ConfirmLayout(getContext());
        confirmLayout.setOnClickPlay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching first and then dismissing means each press opens the game once and
                // removes the prompt. Closing the dialog any other way leaves gameUrl unused.
                GameActivity.launch(getContext(), gameUrl);
                dismiss();
            }
        });
        // With a transparent window background the default dialog frame disappears, and only the
        // icon and the white panel are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(confirmLayout);
    }

    /**
     * Inner (non-static) class, so it needs an enclosing dialog instance. It builds every view in
     * its constructor, so play is non-null as soon as the object exists and setOnClickPlay can be
     * called right after.
     */
    public class ConfirmLayout extends RelativeLayout {

        public Button play;

        public ConfirmLayout(Context context) {
            super(context);

            // Transparent spacer so the round icon overlaps the top edge of the white panel
            View view = new View(context);
            // The spacer is 56 dp tall, half of the 112 dp icon pinned to the top. The icon
            // therefore spans 0 to 112 dp while the panel starts at 56 dp, so the icon's lower
            // half lies over the panel.
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Convert.dpToPx(context, 56)));
            view.setBackgroundColor(Color.TRANSPARENT);
            // A generated id is needed because the panel is positioned with a BELOW rule that
            // refers to this view.
            view.setId(ViewUtils.createIdView());
            addView(view);

            LinearLayout linearLayout = new LinearLayout(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(BELOW, view.getId());
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(layoutParams);
            // The 56 dp top padding equals the part of the icon that hangs inside the panel (112 -
            // 56). This makes the prompt text start below the icon instead of under it.
            linearLayout.setPadding(0, Convert.dpToPx(context, 56), 0, 0);
            addView(linearLayout);

            ImageView imageView = new ImageView(getContext());
            LayoutParams box = new LayoutParams(Convert.dpToPx(getContext(), 112), Convert.dpToPx(getContext(), 112));
            box.addRule(CENTER_HORIZONTAL);
            int padding = Convert.dpToPx(context, 16);
            // Padding of 16 dp on every side leaves 80 dp (112 - 2 × 16) for the bitmap inside the
            // oval background.
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setLayoutParams(box);
            imageView.setBackground(createBgImage());
            imageView.setId(ViewUtils.createIdView());
            imageView.setImageBitmap(getBitmapInstantIcon());
            // It is added after the panel, so RelativeLayout draws the icon on top where the two
            // overlap.
            addView(imageView);

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            textParams.topMargin = Convert.dpToPx(context, 16);
            textView.setLayoutParams(textParams);
            textView.setTextColor(Color.BLACK);
            textView.setText("Play instant game?");
            textView.setId(ViewUtils.createIdView());
            linearLayout.addView(textView);


            // No listener is set here. The dialog attaches one through setOnClickPlay once the
            // layout is built.
            play = new Button(context);
            LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            playParams.leftMargin = Convert.dpToPx(context, 16);
            playParams.rightMargin = Convert.dpToPx(context, 16);
            playParams.topMargin = Convert.dpToPx(context, 16);
            playParams.bottomMargin = Convert.dpToPx(context, 16);
            play.setLayoutParams(playParams);
            play.setTextColor(Color.WHITE);
            play.setTypeface(null, Typeface.BOLD);
            play.setText("PLAY");
            play.setBackground(createBgPlayButton());
            linearLayout.addView(play);
        }

        /**
         * Draws a white oval with a 1 dp outline. The colour string uses the #AARRGGBB form, so
         * the outline is partly transparent.
         */
        private Drawable createBgImage() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.WHITE);
            drawable.setStroke(Convert.dpToPx(getContext(), 1), Color.parseColor("#90000000"));
            return drawable;
        }

        /**
         * Fills the button with a flat colour and rounds its corners by 8 dp, replacing the
         * platform's default button background.
         */
        private Drawable createBgPlayButton() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#5dbf2f"));
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(Convert.dpToPx(getContext(), 8));
            return drawable;
        }

        /**
         * Builds the icon by decoding a base64 string held in code through BitmapUtils, so no
         * resource or asset file is needed. The string is decoded again each time a layout is
         * built.
         */
        private Bitmap getBitmapInstantIcon() {
            String base = "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAMAAABrrFhUAAAAA3NCSVQICAjb4U/gAAAACXBIWXMAAAbsAAAG7AEedTg1AAAAGXRFWHRTb2Z0d2FyZQB3d3cuaW5rc2NhcGUub3Jnm+48GgAAAnxQTFRF////7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoWAOp6ZQAAANN0Uk5TAAECAwQFBgcICQoLDA0ODxAREhMUFRYXGBkaGxwdHiAhIiMkJSYnKSorLC0uMTM0NTY3OTs8PT4/QEFCQ0RFRkhJSktMTk9QUlNUVVZZWltcXV5fYGFiY2VnaGlrbG1ub3BydHZ4ent8fX5/gYOFh4iJiouNjpCSlJaXmJmam5yen6Cho6Slp6ipqqusra+wsbS2t7i5uru8vsDCw8TFxsfJy8zNzs/Q0dPV1tfY2drb3N3e3+Dh4uPk5ebn6Orr7O3u7/Dx8vP09fb3+Pn6+/z9/rxERAcAAAWTSURBVHja5Z15V5RlGIfvGQZHGQzcsCI1pbIR3NLKdrSdbNfMNsUtzcxMM8z2SKNFsUwny4hK1JI20RZcwBR1ApwZv1DnpPeJozLN8HDeeea5rm/wu8/1DxfwvCKZ4/3TvcGv/SRLuTreKwe4JVv395IA7wpbgMOD4AI8BBfgM2ELcPJyuADz4QLsyGELEBsHF2CVsAVoyoMLUA4XYJ2wBWgdAhdgBlyAiLAFiJbABVgIF2BXgC1AfCJcgNXCFmB/PlyA2+EC1AhbgCND4QLMgguwzccWoP1KuACLhS3A7txs3h82FiA+CS5AlbAF+L1/Vh+gxliAu+ACfCRsAY5eAhdgNlyAL31sATpGwwVYKmwBfujDFiBxLVyAtcIWoLkALsC9cAE2Zvn+cMJsf1sxXICn4ALU+dkCdIbhAiwTtgA/BtkCJKbABXhD2AIcHAAXYDpcgE3CFuD4cLgAc+EC1PvZApwqgwuwXNgC/NwXLsBNcAHezvr98oHJ/kMD4QI8ABfgU2ELcGIEXIB52b9/jIkA3+awBYiNhQuwUtgC7M2DC3AbXIBqYQvQMhguwCNwAbYKW4DoSLgAC+ACNATYAsTGwwV4WdgC7AvBBZgKF2C9wAWo39xzJjvxY2DPec2NEthjIgG2AI0D2AK0lghagM4bhC2ARW+KZEQAmxJyJgSo9bMF2JnPFuDAMEELELXqWb0PPd+fsOoviTMgwHPCFsCul5W9F6AuyBZgXxFbgLZSQQsQt+xZTc8FqBS2ALa9p+C1AJEAW4DGQsv2l3orQKt1L8t7K4BNCSwjAtj3rK63Atj3V5TeClDrZwuwM8QWwKoElgEBohZ+WcJLARI2/jO9lwIsEbYAVn5czEMB6oJsASxLYJ4L0DZG0ALEpglbgEphC2Dpk6KeCRAJsAWwLoF5LECrpR9X9EqATlvfk5v4RPp804MDPCbukH8s/f0vObRfnnQigRnwfdr7G0Iu7b/RiQRmwMdpJ7AJTu0fFnMhgRnwggsJzIDgoTT3v+fWfnnYhQRmQr0LCcyACS4kMBPecSGBGTC4Pa0DzHVtvyx0IYEZkLM/nf1bA84d4G4XEpgJEQcSmAmjXUhgJlRBE5jSvw2awJSnU9+/0e/iAfZAE5hyc8r7my9zcb9sgCYwZXiqKSxxn5P7ZXmqAix2c3/wMDSBKY9SE5iS4i9Em4oc3X8NNYEp1dAEphS1QxOYsiil/a86uz/nN2gCU+6hJjDl8xT2t5S4uz9MTWDKmhQOMNPh/RcdhyYwZQ41gZ3F1whNYMqt1ASm1EITmDIiDk1gygpoAlP6tkATmDLzf/Z/FXT8AN9BE5gyiZrAlHXJE9hU1/cP7Uh6gDmu75cl0ASmBP6AJjClItn+PYXO75dtyRLYKPf3lybZ33G9+/tlLTSBKQUnut+/ArBfKqEJTPH9BE1gSjk1gSmbuk1g4xH7R8ahCUxZCU1gSr8j3eyvZuyXWdQEpjR0k8CGQPZPvvD+Y2HIflkPTWDKxZ3QBKYsveD+NZj9uc3QBKZMpyYw5QtoAlPKqAlMeR2awJTCk9AEpsw7f/8GP2i/75fz9u8IkQSYRk1gyifQBKaMOveNzUQFar+sOleAZ1n78/6CJjDlcWoCU3ZBE5hyHTWBKTXQBKZcegqawJTnoQlMyT3Qdf+WAO4A91MTmLIdmsCUsdQEprzZ5QAzgPsHRv/b/yJwv8zvksB8wP3+vdAEptxBTWDKZmgCU65IQBOYshqawJTQUWgCU2af3b89CD3AbmgCU6ZQE5hy5pNrsXLq/uIzKewZ6n5ZBk1gSp+D0ASmPPhvAivA7pevoQlMGUdNYMpb0ASmDPobmsCUBdAEpviboAlMufP0n8Xk/bIFmsCUq+IV6P3yyiL2/vwq9n4pcyOB/QOofpnR7lpQDwAAAABJRU5ErkJggg==";
            return BitmapUtils.bitmapFromBase64(base);
        }

        /**
         * Replaces any listener set earlier on the play button.
         */
        public void setOnClickPlay(OnClickListener onClickListener) {
            play.setOnClickListener(onClickListener);
        }
    }

}
