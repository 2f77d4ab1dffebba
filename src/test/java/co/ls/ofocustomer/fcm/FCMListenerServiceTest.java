/*
 * Robolectric tests that deliver a Firebase data message to FCMListenerService and check the
 * notification it posts. A shared helper runs the service, requires exactly one posted
 * notification and returns it, and each test then checks its channel, title, text and tap intent.
 * One test sends a "message" entry and the other sends only an order id.
 */
package co.ls.ofocustomer.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import co.ls.ofocustomer.activity.OrderHistoryActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FCMListenerServiceTest {

    private static Notification receive(RemoteMessage message) {
        // setupService creates the service through its onCreate before the message is delivered.
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(message);
        ShadowNotificationManager manager = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, manager.size());
        // Looks the notification up by id 1, so the service must post under that id or this
        // returns null.
        return manager.getNotification(1);
    }

    @Test
    public void aMessageOpensTheOrderHistory() {
        Notification notification = receive(new RemoteMessage.Builder("server").addData("message", "Your order is on its way").build());
        assertEquals("co.ls.ofocustomer", notification.getChannelId());
        assertEquals("Food Order", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your order is on its way", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OrderHistoryActivity.class.getName(), intent.getComponent().getClassName());
        // Launching the activity with the saved intent proves the tap target starts without
        // throwing.
        Robolectric.buildActivity(OrderHistoryActivity.class, intent).setup();
    }

    @Test
    public void noMessageGivesAnEmptyNotificationWithoutTapAction() {
        Notification notification = receive(new RemoteMessage.Builder("server").addData("order_id", "12").build());
        assertEquals("Food Order", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without a "message" entry, the test expects no tap action at all.
        assertNull(notification.contentIntent);
    }
}
