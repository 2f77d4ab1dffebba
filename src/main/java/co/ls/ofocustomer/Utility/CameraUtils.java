/*
 * Static helpers that report whether groups of runtime permissions are all granted and open the
 * system app-details settings page, where denied permissions can be enabled.
 */
package co.ls.ofocustomer.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

public class CameraUtils {
    public static boolean checkPermissions(Context context) {
        // True only when all three permissions are granted.
        return ActivityCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkSms(Context context) {
        // Returns true only when READ_SMS and RECEIVE_SMS are both granted; one denial makes the
        // whole check false.
        return ActivityCompat.checkSelfPermission(context, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, "android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED;
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package name is fixed here rather than read from the context, so the settings page
        // opened is always this package's.
        intent.setData(Uri.fromParts("package", "co.ls.ofocustomer", null));
        // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a context that is not an
        // Activity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
