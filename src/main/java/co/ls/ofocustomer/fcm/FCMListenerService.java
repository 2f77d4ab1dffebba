/*
 * Receives Firebase Cloud Messaging messages and turns each into a system notification titled with
 * the app name. onMessageReceived reads the "message" entry from the data payload. With it, the
 * notification shows that text and opens OrderHistoryActivity when tapped; without it, the
 * notification has an empty body and no tap action. Both helpers use the same channel id, create
 * that channel on Android O and later before posting, and post under the same notification id, so
 * a new notification replaces one still showing.
 */
package co.ls.ofocustomer.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.activity.OrderHistoryActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FCMListenerService extends FirebaseMessagingService {


    /**
     * Serves as both the channel id and the builder's channel, so the two always match; on Android
     * O and later a notification needs its channel to exist before it can appear.
     */
    private static final String ADMIN_CHANNEL_ID ="co.ls.ofocustomer";
    public static int counter = 0;
    private int NOTIFICATION_ID=1;
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);



        // Only the data payload is read; any title or body in a notification payload is not used
        // here.
        Map<String, String> params = remoteMessage.getData();

        String msg = params.get("message");

        if(msg!=null) {
            showNotification(this, new Intent(this, OrderHistoryActivity.class), getResources().getString(R.string.app_name), msg, R.mipmap.ic_launcher, NOTIFICATION_ID);

        }
        else
        {
            showNotificationNoRedirection(this,getResources().getString(R.string.app_name),"",R.mipmap.ic_launcher,NOTIFICATION_ID);

        }
    }

    private void showNotificationNoRedirection(Context context, String title, String body,  @DrawableRes int icon, int notificationId)
    {


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, ADMIN_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(alarmSound);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating one with an id already registered does not
        // add a second channel, so repeating this on every message keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(ADMIN_CHANNEL_ID, getResources().getString(R.string.app_name), importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void showNotification(Context context, Intent intent, String title, String body,  @DrawableRes int icon, int notificationId)
    {

        // CLEAR_TOP closes any activities above an existing OrderHistoryActivity in its task when
        // the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so the tap opens the activity
        // a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, ADMIN_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(ADMIN_CHANNEL_ID, getResources().getString(R.string.app_name), importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }



}
