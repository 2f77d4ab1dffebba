/*
 * Checks CameraUtils against a Robolectric application whose permissions are granted a few at a
 * time. checkPermissions becomes true only once camera, read storage and write storage are all
 * granted, and checkSms only once both receive and read SMS are granted. openSettings must start
 * the app-details settings screen for this package.
 */
package co.ls.ofocustomer.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    /**
     * Robolectric sets up a fresh application for each test, so grants from one test do not carry
     * into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cameraNeedsAllThreePermissions() {
        // Two of the three permissions are granted first, so the check must still be false before
        // the third.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        assertFalse(CameraUtils.checkPermissions(app));
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        assertTrue(CameraUtils.checkPermissions(app));
    }

    @Test
    public void smsNeedsBothPermissions() {
        // Receive alone is not enough; read must be granted as well.
        shadowOf(app).grantPermissions("android.permission.RECEIVE_SMS");
        assertFalse(CameraUtils.checkSms(app));
        shadowOf(app).grantPermissions("android.permission.READ_SMS");
        assertTrue(CameraUtils.checkSms(app));
    }

    @Test
    public void openSettingsShowsTheAppsDetails() {
        CameraUtils.openSettings(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // The data is a package: URI naming this app's package.
        assertEquals("package:co.ls.ofocustomer", intent.getDataString());
    }
}
