/*
 * Receives push messages through the GCM base service, forwards registration ids to the app
 * server, and turns each incoming message into a system notification or a content load. onMessage
 * reads the "message" and "type" extras and picks a branch by exact type string. THUONG,
 * NEWVERSION and DANGKY build an Intent and hand it to generateNotification. VIDEO and CHANNEL
 * pass the parsed object id to ContentLoadTask with kind 1 or 2. Errors and deleted-message counts
 * are shown through CommonUtilities.displayMessage.
 */
package vn.com.mimenix.unitv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

import vn.com.mimenix.common.notification.CommonUtilities;
import vn.com.mimenix.common.notification.ServerUtilities;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonClient;
import vn.com.mimenix.objects.JsonVega;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    /**
     * Registers the service for the GCM sender id.
     */
    public GCMIntentService() {
        // The sender id passed to the base class decides which GCM project this service registers
        // with.
        super(ConstantKey.SENDER_ID);
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);

        try {
            // Registration goes out with empty strings for the two middle arguments. Any exception
            // is only printed, so the device can stay registered in GCM while the app server never
            // receives the id.
            ServerUtilities.register(context, "", "", registrationId);
        } catch (Exception e) {
            // At this point the device is registered in GCM, but server was
            // unable to get it
            e.printStackTrace();
        }

    }

    /**
     * Method called on device unregistered
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        try {
            // Failures are printed and swallowed, so the server may keep the old id.
            ServerUtilities.unregister(context, registrationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        String message = intent.getExtras().getString("message");
        // The branch below compares typeNotify with contentEquals, so a message needs a non-null
        // "type" extra.
        String typeNotify = intent.getExtras().getString("type");
        String param = "";
        Log.i("GCM", typeNotify + " Message " + message);

        Intent notificationIntent = null;
        // objectId stays -1 when object_id is missing or empty, and ContentLoadTask then receives
        // -1.
        int objectId = -1;
        if (typeNotify.contentEquals("THUONG")) {
            // notifies user
            notificationIntent = new Intent(context, SplashActivity.class);
            generateNotification(context, message, notificationIntent);

        } else if (typeNotify.contentEquals("VIDEO")) {
            String obj = intent.getExtras().getString("object_id");
            if (obj != null) {
                if (obj.compareTo("") != 0) {
                    // Non-numeric text such as "12a" makes parseInt throw NumberFormatException
                    // out of onMessage.
                    objectId = Integer.parseInt(obj);
                }
            }
            // The second argument selects the content kind: 1 for a video here, 2 for a channel in
            // the next branch.
            new ContentLoadTask(this, context, message).execute(objectId, 1);
        } else if (typeNotify.contentEquals("CHANNEL")) {
            String obj = intent.getExtras().getString("object_id");

            if (obj != null) {
                if (obj.compareTo("") != 0) {
                    objectId = Integer.parseInt(obj);

                }
            }

            new ContentLoadTask(this, context, message).execute(objectId, 2);
        } else if (typeNotify.contentEquals("NEWVERSION")) {
            // validate_client runs synchronously here with empty credentials. When the result
            // parses, its app_url becomes the URL the notification opens; otherwise param stays
            // "".
            JsonClient client = new JsonVega(ClientServer.validate_client("", "")).to(JsonClient.class);
            if (client != null)
                param = client.app_url;
            notificationIntent = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW with the parsed URL lets the system pick any app that handles that URL.
            notificationIntent.setData(Uri.parse(param));
            // notifies user
            generateNotification(context, message, notificationIntent);
        } else if (typeNotify.contentEquals("DANGKY")) {
            // notifies user
            notificationIntent = new Intent(context,
                    RegisterActivity.class);
            generateNotification(context, message, notificationIntent);
        } else if (typeNotify.contentEquals("PLAYLIST")) {

        }

    }

    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // The gcm_deleted format string receives the number of messages the server dropped.
        String message = getString(R.string.gcm_deleted, total);
        CommonUtilities.displayMessage(context, message);

    }

    /**
     * Method called on Error
     * */
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities
                .displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities
                .displayMessage(context, getString(R.string.gcm_recoverable_error,
                        errorId));
        // Returning the base class result keeps the library's decision on whether to retry.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Create a notification to inform the user that server has sent a message.
     */
    static void generateNotification(Context context, String message,
            Intent intent) {

        Log.i(TAG,
                "generateNotification *************************************************");

        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        // NEW_TASK is required because the activity is started from a service context. CLEAR_TOP
        // removes activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code makes each PendingIntent distinct, so with flags 0 a new
        // notification does not reuse the intent of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, 0);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher).setLargeIcon(bm)
                .setContentTitle(title).setContentText(message).setAutoCancel(true).setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // The notification id is random in 0..999, so notifications usually stack separately, but
        // two can get the same id and the later one then replaces the earlier.
        mNM.notify(new Random().nextInt(1000), notification);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        VegaLog.i("GCM service >> OnCreate");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        VegaLog.i("GCM service >> OnCreate");
        return super.onBind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        VegaLog.i("GCM service >> OnCreate");
        super.onStart(intent, startId);
    }
}
