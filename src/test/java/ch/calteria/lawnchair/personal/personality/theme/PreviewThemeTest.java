package ch.calteria.lawnchair.personal.personality.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ch.calteria.lawnchair.personal.activity.PersonalActivity;
import ch.calteria.lawnchair.personal.util.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class PreviewThemeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Holds the DownloadThemeEvents in the order they were delivered; the tests read the first,
     * second and last entries.
     */
    private final List<DownloadThemeTask.DownloadThemeEvent> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        File themes = new File(Constant.pathThemePack);
        if (themes.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(themes.toPath())) {
                // Sorting the walked paths in reverse puts every child before its parent
                // directory, so each directory is already empty when it is deleted; a non-empty
                // directory would not be removed.
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        // Registration happens before any test clicks, so the START event of a download is never
        // missed; EventBus finds the @Subscribe method onDownloadEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives a single test, so without unregistering, earlier test
        // instances would keep receiving the next tests' events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDownloadEvent(DownloadThemeTask.DownloadThemeEvent event) {
        // With EventBus's default POSTING mode, this runs on whichever thread posted the event.
        events.add(event);
    }

    /**
     * Builds a theme whose two wallpapers point at images on this test's server; the id picks the
     * server's theme files, and the "missing" id is used for a download that fails.
     */
    private Theme theme(String id, boolean fromStore) {
        String images = server.server.getUrl() + "/images/";
        return new Theme(id, "Ocean", "Blue icons and waves", Arrays.asList(images + "w1.png", images + "w2.png"),
                "market://details?id=com.example.oceantheme", fromStore, "com.example.oceantheme");
    }

    /**
     * The controller is returned, not just the activity, so a test can recreate the screen; setup
     * runs the activity through create, start and resume.
     */
    private ActivityController<PreviewThemeActivity> controller(Theme theme) {
        Activity launcher = Robolectric.setupActivity(Activity.class);
        PreviewThemeActivity.launch(launcher, theme);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(PreviewThemeActivity.class, intent).setup();
    }

    private PreviewThemeActivity launch(Theme theme) {
        return controller(theme).get();
    }

    /**
     * The button's debouncing listener takes a tap only after the main looper has run since the
     * last one, so each tap is followed by a run of the looper.
     */
    private static void click(PreviewThemeActivity activity) {
        activity.mDownloadThemeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the download's last event, which ends it: its progress reaches 100 just before.
     */
    private void waitForLast(DownloadThemeTask.DownloadThemeEvent.Event event) {
        // Only the newest event is checked, so the wait ends as soon as the given event is the
        // latest one delivered.
        StandInServerRule.waitFor(() -> !events.isEmpty() && events.get(events.size() - 1).event == event);
    }

    private String iconPack() {
        // A null result means no icon pack has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("icon_pack", null);
    }

    @Test
    public void showsTheThemeItsWallpapersAndFadesInTheToolbar() {
        ActivityController<PreviewThemeActivity> controller = controller(theme("ocean", false));
        PreviewThemeActivity activity = controller.get();
        assertEquals("Ocean", activity.mTitle.getText());
        assertEquals("Blue icons and waves", activity.mInfo.getText());
        assertEquals(2, activity.mPreviews.getAdapter().getItemCount());
        assertEquals("Download", activity.mDownloadThemeButton.getText());
        // The wallpaper list gets its adapter only after loading, so the test waits for it before
        // checking the container and the item count.
        StandInServerRule.waitFor(() -> activity.mListWallpapers.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.mContainerWallpaper.getVisibility());
        assertEquals(2, activity.mListWallpapers.getAdapter().getItemCount());

        // hidden is the scroll distance over which the cover gives way to the toolbar, from fully
        // clear to fully opaque.
        int hidden = activity.mHeightCover - activity.mHeightToolbar;
        assertTrue(hidden > 0);
        activity.mScroll.scrollTo(0, hidden / 2);
        // Half of hidden gives half of 255, which is 127.5, hence 127 with a tolerance of 1; the
        // title stays empty until the end is reached.
        assertEquals(127, ((ColorDrawable) activity.mToolbar.getBackground()).getAlpha(), 1);
        assertEquals("", activity.mToolbar.getTitle());
        // Scrolling one pixel past hidden makes the background fully opaque and shows the theme's
        // title.
        activity.mScroll.scrollTo(0, hidden + 1);
        assertEquals(255, ((ColorDrawable) activity.mToolbar.getBackground()).getAlpha());
        assertEquals("Ocean", activity.mToolbar.getTitle());

        // rebuilt after a rotation, the screen gets its scroll back before its heights are known
        controller.recreate();
        // The recreated activity gets back the scroll position of hidden + 1 it had before the
        // recreation.
        assertEquals(hidden + 1, controller.get().mScroll.getScrollY());
    }

    @Test
    public void downloadPutsTheFilesOnDiskWithProgressThenApplies() {
        // With the permission already granted, the first tap starts the download instead of asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Theme theme = theme("ocean", false);
        PreviewThemeActivity activity = launch(theme);
        click(activity);
        waitForLast(DownloadThemeTask.DownloadThemeEvent.Event.END);
        assertEquals(100, activity.mDownloadThemeButton.progress);
        assertEquals("Apply", activity.mDownloadThemeButton.getText());
        // The theme's icons are unpacked under the theme pack directory, in a folder named after
        // the theme id.
        assertTrue(new File(Constant.pathThemePack + "ocean/icons/com.example.weather.png").isFile());
        assertTrue(theme.isDownloaded());
        // Events arrive as START, then at least one DOWNLOADING, and END last.
        assertEquals(DownloadThemeTask.DownloadThemeEvent.Event.START, events.get(0).event);
        assertEquals(DownloadThemeTask.DownloadThemeEvent.Event.DOWNLOADING, events.get(1).event);
        assertEquals(DownloadThemeTask.DownloadThemeEvent.Event.END, events.get(events.size() - 1).event);

        // the wait dialog shows at the tap, before the main looper runs the outcome
        activity.mDownloadThemeButton.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Applying finishes off the main thread; the restart intent being queued shows that the
        // outcome is ready, and the idle then runs it on the main looper.
        StandInServerRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The applied theme's id is stored as the icon pack, a toast is shown and the wait dialog
        // is dismissed.
        assertEquals("ocean", iconPack());
        assertEquals("Ocean applied", ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isShowing());
        // the launcher's screens start anew, which closes the preview and its dialog
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set while ignoring any other flags on the
        // intent.
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Test
    public void aCoverWithoutABitmapStartsNoPaletteWork() {
        // Glide hands the cover target null when the load starts and when it fails
        List<String> missing = Arrays.asList(server.server.getUrl() + "/images/missing.png");
        PreviewThemeActivity activity = launch(new Theme("ocean", "Ocean", "", missing, "", false, ""));
        // An empty compositeDisposable shows that no palette work was subscribed for the cover.
        assertEquals(0, activity.compositeDisposable.size());
    }

    @Test
    public void aStoreThemeOpensItsLinkAndOnceInstalledAppliesItsPackage() {
        PreviewThemeActivity activity = launch(theme("ocean", true));
        assertEquals("Download", activity.mDownloadThemeButton.getText());
        click(activity);
        // For a store theme the tap opens the theme's store link and does not download anything.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.example.oceantheme", link.getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.oceantheme";
        // Installing the theme's package makes the next preview offer Apply instead of Download.
        shadowOf(app.getPackageManager()).installPackage(installed);
        PreviewThemeActivity again = launch(theme("ocean", true));
        assertEquals("Apply", again.mDownloadThemeButton.getText());
        click(again);
        // A store theme is applied by its package name, which is stored as the icon pack once the
        // background work ends.
        StandInServerRule.waitFor(() -> "com.example.oceantheme".equals(iconPack()));
    }

    @Test
    public void withoutThePermissionItAsksAndDownloadsOnlyWhenGranted() {
        PreviewThemeActivity activity = launch(theme("ocean", false));
        click(activity);
        // Robolectric grants no permissions by default, so the tap requests
        // WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result starts no download, so no event is posted.
        assertTrue(events.isEmpty());

        // Once the system asks for a rationale, the next tap shows an explanation dialog first;
        // its positive button leads to the request, and a granted result starts the download.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(activity);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForLast(DownloadThemeTask.DownloadThemeEvent.Event.END);
    }

    @Test
    public void aFailedDownloadResetsTheButtonAndEventsOfAnotherThemeAreIgnored() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Theme missing = theme("missing", false);
        PreviewThemeActivity activity = launch(missing);
        click(activity);
        // The server has no files for the "missing" theme, so the download ends with FAILED, the
        // button returns to Download at progress 0 and the theme is not marked downloaded.
        waitForLast(DownloadThemeTask.DownloadThemeEvent.Event.FAILED);
        assertEquals("Download", activity.mDownloadThemeButton.getText());
        assertEquals(0, activity.mDownloadThemeButton.progress);
        assertFalse(missing.isDownloaded());

        // An END event for the "ocean" theme does not concern this preview of "missing"; the idle
        // lets any main-thread handling run before the checks, which find the button unchanged and
        // no icon pack stored.
        EventBus.getDefault().post(new DownloadThemeTask.DownloadThemeEvent("ocean", DownloadThemeTask.DownloadThemeEvent.Event.END, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download", activity.mDownloadThemeButton.getText());
        assertNull(iconPack());
    }
}
