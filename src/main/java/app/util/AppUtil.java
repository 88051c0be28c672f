package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * App-wide settings read from the default preferences: the dark theme (the saved choice, or the
 * system night mode while "follow system theme" is on), avatar and photo-preview switches, the
 * download folder; and the app version.
 */
public final class AppUtil {

    /** Cached "prefernece.colorstyle_select"; null until first read, set again when the setting changes. */
    public static Boolean darkTheme = null;

    public static final String DEFAULT_DOWNLOAD_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";

    /** The default download folder, shown by the settings screen until another path is saved. */
    public static String downloadFolder = DEFAULT_DOWNLOAD_DIR;

    public static boolean isDarkThemeEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // The follow switch exists only from API 29 and is on by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefernece.follow_system_theme", true)) {
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
        }
        if (darkTheme == null) {
            darkTheme = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefernece.colorstyle_select", false);
        }
        return darkTheme;
    }

    public static boolean isLightTheme(Context context) {
        return !isDarkThemeEnabled(context);
    }

    public static boolean isLightToolbar(Context context) {
        return !isDarkThemeEnabled(context);
    }

    public static boolean isShowAvatar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("editshowavatar", true);
    }

    public static boolean isShowPhotoPreview(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("editshowphotopreview", true);
    }

    public static String getDownloadPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("prefernece.download", downloadFolder);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
