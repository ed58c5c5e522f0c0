/*
 * Drives the instant-game flow under Robolectric. A GameLaunchImageButton in a plain activity
 * shows a DialogConfirmPlayGame, and that dialog's play button dismisses it and starts an
 * activity. The recorded intent then builds GameActivity. The tests check that the game's WebView
 * is asked to load the button's link, that both back and the layout's cancel button ask before
 * closing, and that GameActivity finishes during setup when there is no active network.
 */
package com.appsflyer.adx.ads.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// the dialog's embedded icon is a PNG that only the native decoder reads
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * Only compared with what the WebView is asked to load, so no page has to be served at this
     * address.
     */
    private static final String URL = "http://127.0.0.1/game/puzzle.html";

    private static Intent confirmedGame() {
        Activity host = Robolectric.setupActivity(Activity.class);
        GameLaunchImageButton button = new GameLaunchImageButton(host);
        button.setLinkGame(URL);
        button.performClick();
        // The cast throws if the latest dialog is of any other type, so the button must show this
        // dialog itself.
        DialogConfirmPlayGame dialog = (DialogConfirmPlayGame) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.confirmLayout.play.performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theButtonsDialogOpensTheGameAndBackAsksBeforeClosing() {
        Intent intent = confirmedGame();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GameActivity.GameLayout layout = (GameActivity.GameLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(URL, shadowOf(layout.webView).getLastLoadedUrl());

        game.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog button clicks reach their listeners through a main-looper message, so the
        // looper must run before the activity's finishing state means anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        layout.cancel.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void offlineTheGameCloses() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut before confirmedGame runs, and its asserts still pass, so the button
        // and dialog do not depend on it; GameActivity finishes within setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, confirmedGame()).setup().get();
        assertTrue(game.isFinishing());
    }
}
