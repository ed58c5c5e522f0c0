package ch.calteria.lawnchair.personal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.calteria.lawnchair.personal.activity.PersonalActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;
import server.StandInServerRule;

/**
 * The start command (README), not a test: starts the server stand-in at the app's default
 * "server_url", runs the app from its launcher activity, lets the first tab load, prints the
 * texts on screen and the number of thumbnails shown, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(8765, new File("stubs/server/data")).start();
        try {
            PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
            View screen = activity.getWindow().getDecorView();
            RecyclerView list = screen.findViewById(com.aplus.launcher.R.id.list);
            // Blocks until the RecyclerView has at least one attached row, so the first tab's data
            // has been bound before anything is printed.
            StandInServerRule.waitFor(() -> list.getChildCount() > 0);
            // time for the thumbnails to arrive
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            printTexts(screen);
            // getChildCount counts only the rows attached to the RecyclerView, not the adapter's
            // item count.
            System.out.println("thumbnails shown: " + list.getChildCount());

            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw put
            // real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream does not create missing directories, so the target directory must
            // already exist.
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and prints each TextView that is shown and has non-empty
     * text, a group before its children and children in index order; buttons extend TextView, so
     * their labels are printed as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
