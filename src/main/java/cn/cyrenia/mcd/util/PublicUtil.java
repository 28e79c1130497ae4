/*
 * Holds the camera permission name, a current-time stamp and a permission request that always uses
 * request code 1.
 */
package cn.cyrenia.mcd.util;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublicUtil {
    public static final String cameraPermission = Manifest.permission.CAMERA;

    public static String getFormatTime() {
        // Local time in the default zone, on a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
