package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Storage permission checks before picking or saving images. When the permission is missing it is
 * requested (through the fragment when one is given, so its onRequestPermissionsResult gets the
 * answer) with request code 2, and the check returns false.
 */
public final class PermissionUtil {

    public static final int REQUEST_STORAGE = 2;

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean checkStoragePermission(Activity activity, Fragment fragment) {
        if (activity == null) {
            return false;
        }
        String[] permissions = storagePermissions();
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return true;
        }
        if (fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_STORAGE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_STORAGE);
        }
        return false;
    }

    public static boolean checkPermission(Activity activity, Fragment fragment) {
        return checkStoragePermission(activity, fragment);
    }
}
