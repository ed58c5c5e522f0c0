/*
 * Runs PreviewThemeActivity.processDownloadTheme only once write access to external storage is
 * granted. processDownloadThemeWithPermissionCheck does one of three things: it calls
 * processDownloadTheme at once, hands a PermissionRequest to onShowRationaleWrite, or asks the
 * system. The activity must pass its own onRequestPermissionsResult through here, and that call
 * ends in processDownloadTheme, onNeverAskWrite or onDeniedWrite.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape that PermissionsDispatcher generates: the theme download needs the
 * storage permission.
 */
final class PreviewThemeActivityPermissionsDispatcher {
  /**
   * The request code matched in onRequestPermissionsResult; results carrying any other code are
   * ignored.
   */
  private static final int REQUEST_PROCESSDOWNLOADTHEME = 0;

  private static final String[] PERMISSION_PROCESSDOWNLOADTHEME =
      new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private PreviewThemeActivityPermissionsDispatcher() {
  }

  static void processDownloadThemeWithPermissionCheck(PreviewThemeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PROCESSDOWNLOADTHEME)) {
      target.processDownloadTheme();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PROCESSDOWNLOADTHEME)) {
      target.onShowRationaleWrite(new PreviewThemeActivityProcessDownloadThemePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_PROCESSDOWNLOADTHEME, REQUEST_PROCESSDOWNLOADTHEME);
    }
  }

  static void onRequestPermissionsResult(PreviewThemeActivity target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_PROCESSDOWNLOADTHEME) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.processDownloadTheme();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PROCESSDOWNLOADTHEME)) {
        target.onNeverAskWrite();
      } else {
        target.onDeniedWrite();
      }
    }
  }

  private static final class PreviewThemeActivityProcessDownloadThemePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a rationale dialog that outlives its activity doesn't keep the activity;
     * proceed and cancel then do nothing once it is gone.
     */
    private final WeakReference<PreviewThemeActivity> weakTarget;

    private PreviewThemeActivityProcessDownloadThemePermissionRequest(PreviewThemeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PreviewThemeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PROCESSDOWNLOADTHEME, REQUEST_PROCESSDOWNLOADTHEME);
    }

    @Override
    public void cancel() {
      PreviewThemeActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedWrite();
    }
  }
}
