/*
 * Resolves a launcher icon from an icon pack stored under Constant.pathThemePack plus the pack
 * name kept in AppSetting. getIconDraw chooses the mode: with no xml/appfilter.xml it matches PNGs
 * by package name at scale 0.8; otherwise it reads the app's row and the scale, iconmask, iconback
 * and iconupon rows from a DatabaseAppfilter and fills the path fields. getIcon then returns a
 * per-app PNG, or wraps the app's own icon in a CustomDrawable built from those paths. The mask,
 * back and upon paths, mScale and iconByPackageName are instance state that getIconDraw sets
 * before getIcon reads them, while datahelper is static and shared by every instance.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import ch.calteria.lawnchair.compat.LauncherActivityInfoCompat;
import ch.calteria.lawnchair.personal.helper.DatabaseAppfilter;
import ch.calteria.lawnchair.pixelify.PixelIconProvider;

import java.io.File;
import java.sql.SQLException;

public class IconPackTheme {
    /**
     * Static, so each getIconDraw call in appfilter mode replaces the helper for all instances,
     * and the finally block closes whichever one was stored last.
     */
    public static DatabaseAppfilter datahelper;
    public String path_icons;
    public String path_drawable;
    public String mask_path = null;
    public String back_path = null;
    public String uppon_path = null;
    public Drawable mOriginalIcon;
    /**
     * Handed to CustomDrawable; getIconDraw sets it to 0.8 in package-name mode and replaces it
     * with the pack's scale row when one exists.
     */
    public float mScale = 1f;
    /**
     * Written by getIconDraw on each call and read afterwards by getIcon and by getIconDraw's
     * finally block.
     */
    public boolean iconByPackageName = false;
    public Context context;

    public IconPackTheme(Context context) {
        this.context = context;
        // path_icons is <pack dir>/icons/, and path_drawable adds the subfolder name that
        // ToolUtils.checkDrawable returns for that folder, ending in "/".
        this.path_icons = Constant.pathThemePack + new AppSetting(context).getIconPack() + "/icons/";
        new ToolUtils(context);
        this.path_drawable = Constant.pathThemePack + new AppSetting(context).getIconPack()
                + "/icons/" + ToolUtils.checkDrawable(context, new File(path_icons)) + "/";
    }

    /**
     * Returns the pack's own PNG when one exists, otherwise the app icon wrapped in a
     * CustomDrawable built from the mask, back and upon paths. Returns null when the back image is
     * not on disk, when the app's icon can't be read, or for this launcher's own package in
     * package-name mode.
     */
    public final Drawable getIcon(LauncherActivityInfoCompat eachapp) {
        ComponentName componentName = eachapp.getComponentName();
        String packageName = eachapp.getApplicationInfo().packageName;
        // Stays true in appfilter mode and turns false in package-name mode; it is passed to
        // CustomDrawable as its mask flag.
        boolean mask = true;
        if (this.iconByPackageName) {
            File file = new File(path_drawable + packageName + ".png");
            if (file.exists()) {
                return Drawable.createFromPath(file.toString());
            }
            // Each image has a fallback name: icon_mask.png falls back to my_mask.png and
            // icon_pattern.png to icon_shortcut.png, while the border has none.
            mask_path = path_drawable + "icon_mask.png";
            if (!new File(mask_path).exists())
                mask_path = path_drawable + "my_mask.png";
            back_path = path_drawable + "icon_pattern.png";
            if (!new File(back_path).exists())
                back_path = path_drawable + "icon_shortcut.png";
            uppon_path = path_drawable + "icon_border.png";
            mask = false;
            String localPackage = context.getPackageName();
            // Runs only after the paths have been set, so the launcher's own package gets null
            // rather than a themed icon.
            if (localPackage.equals(packageName)) {
                return null;
            }
        }
        // In appfilter mode a missing iconback row leaves backName as "", giving a path ending in
        // "/.png", so null is returned unless a file with that name exists.
        if (!new File(back_path).exists()) {
            return null;
        }
        try {
            PackageManager manager = context.getPackageManager();
            // Without a component the plain application icon is returned as it is, with no mask,
            // back or scale applied.
            if (componentName == null) {
                mOriginalIcon = manager.getApplicationIcon(packageName);
                return mOriginalIcon;
            }
            mOriginalIcon = manager.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new CustomDrawable(context, mOriginalIcon, mask_path, back_path, uppon_path, mask, mScale);
    }

    /**
     * Chooses the pack mode and resolves the icon. Without xml/appfilter.xml it delegates to
     * getIcon in package-name mode. With the file, it does any work only when
     * WRITE_EXTERNAL_STORAGE is granted: it reads the rows, returns the app's mapped PNG when that
     * file exists, and otherwise sets the three paths and calls getIcon. Returns null when the
     * permission is missing or when any exception is caught.
     */
    public Drawable getIconDraw(LauncherActivityInfoCompat eachapp) {
        String packageName = eachapp.getComponentName().getPackageName();
        String path = Constant.pathThemePack + new AppSetting(context).getIconPack();
        Cursor appCursor = null;
        Cursor scaleCursor = null;
        try {
            File file = new File(path + "/xml/appfilter.xml");
            if (!file.exists()) {
                iconByPackageName = true;
                // Set on every call in this mode, so a value given to setScale is replaced here.
                mScale = 0.8f;
                return getIcon(eachapp);
            }
            // Cleared here so that the finally block knows a database may have been opened.
            iconByPackageName = false;
            boolean isPermissionWRITE_EXTERNAL_STORAGE = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (isPermissionWRITE_EXTERNAL_STORAGE) {
                datahelper = new DatabaseAppfilter(context);
                datahelper.openDataBase();
                // Quotes are doubled so the package name stays a plain SQL literal
                appCursor = datahelper.query(String.format("Select * from  appfilter where package='%s'", packageName.replace("'", "''")));
                scaleCursor = datahelper.query("Select * from  appfilter where package='scale'");
                Cursor mask = datahelper.query("Select * from  appfilter where package='iconmask'");
                Cursor back = datahelper.query("Select * from  appfilter where package='iconback'");
                Cursor upon = datahelper.query("Select * from  appfilter where package='iconupon'");
                // Default to "" so a pack that lacks a row still yields a path that getIcon can
                // test on disk.
                String maskName = "";
                String uponName = "";
                String backName = "";
                if (mask != null && mask.getCount() > 0) {
                    if (mask.moveToFirst()) {
                        maskName = mask.getString(2);
                    }
                    mask.close();
                }
                if (upon != null && upon.getCount() > 0) {
                    if (upon.moveToFirst()) {
                        uponName = upon.getString(2);
                    }
                    upon.close();
                }
                if (back != null && back.getCount() > 0) {
                    if (back.moveToFirst()) {
                        backName = back.getString(2);
                    }
                    back.close();
                }
                if (scaleCursor != null && scaleCursor.getCount() > 0) {
                    if (scaleCursor.moveToFirst()) {
                        // A scale row overrides mScale, so "0.9" draws at 0.9. A non-numeric value
                        // is caught below and the method returns null, having closed what it opened.
                        mScale = Float.parseFloat(scaleCursor.getString(2));
                    }
                    scaleCursor.close();
                }
                if (appCursor != null && appCursor.getCount() > 0) {
                    String val = null;
                    if (appCursor.moveToFirst()) {
                        try {
                            val = appCursor.getString(appCursor.getColumnIndex("iconpath"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (val != null) {
                            // Calendar entries switch to a per-day name when the pack has its image,
                            // e.g. calendar_15 when dayOfMonth() returns 14.
                            if (val.equals("calendar")) {
                                int date = PixelIconProvider.dayOfMonth();
                                String dayVal = val + "_" + (date + 1);
                                if (new File(path_drawable + dayVal + ".png").exists()) {
                                    val = dayVal;
                                }

                            }
                            String fullPath = path_drawable + val + ".png";
                            if (new File(fullPath).exists()) {
                                return Drawable.createFromPath(fullPath);
                            }
                        }
                    }
                    appCursor.close();
                }
                if (maskName != null) {
                    // path_drawable already ends with "/", so these paths hold a doubled slash,
                    // which the file system reads as a single one.
                    mask_path = path_drawable + "/" + maskName + ".png";
                    back_path = path_drawable + "/" + backName + ".png";
                    uppon_path = path_drawable + "/" + uponName + ".png";
                }

                // iconByPackageName is false here, so getIcon skips its package-name branch, uses
                // the paths set just above and keeps mask true.
                Drawable drawable = getIcon(eachapp);
                datahelper.close();
                return drawable;
            }
        } catch (SQLException sqx) {
            sqx.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Every return of the appfilter path, a matched pack image included, and every failure
            // close the cursors still open and the database.
            if (appCursor != null) appCursor.close();
            if (scaleCursor != null) scaleCursor.close();
            // Only the appfilter mode opens the database; the package-name branch returns before
            // any helper is created.
            if (!iconByPackageName && datahelper != null) datahelper.close();
        }
        // Reached when the permission is missing or after either catch block.
        return null;

    }

    /**
     * Only lasts until the next getIconDraw call, which sets mScale itself in package-name mode or
     * when the pack has a scale row.
     */
    public void setScale(float scale) {
        this.mScale = scale;
    }

    /**
     * Only stores the pack name; this instance's path fields were built in the constructor, so a
     * new IconPackTheme is needed to read the new pack.
     */
    public void setTheme(String packageNameIcon) {
        new AppSetting(context).setIconPack(packageNameIcon);
    }
}
