/*
 * Posts app notifications built from a title, message, timestamp, launch intent and optional image
 * URL. showNotificationWithImage drives the flow: it drops empty messages and turns the intent
 * into a PendingIntent. It then picks Notification.Builder on API 26 and up or
 * NotificationCompat.Builder below, and hands it to a style method: big text, big picture after a
 * successful download, or inbox after a failed one. Each style method applies the same chain of
 * settings and posts under id 0. Static helpers create the channel, cancel notifications, parse
 * timestamps and check foreground state.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import com.meldatro.apps.digitaltableclock.R;
import com.meldatro.apps.digitaltableclock.data.NotificationData;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class NotificationHelper {
    /**
     * Supplies resources, colors and the notification system service to every instance method; it
     * is the only state the helper keeps.
     */
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }


    /**
     * Removes every notification this app has posted, whatever channel or id it used; it is
     * static, so it needs only a Context.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.cancelAll();
    }

    /**
     * Creates the channel group and the default channel; both use API 26 classes, so callers must
     * run this only on API 26 or later. Running it again with the same ids updates the existing
     * group and channel rather than adding copies.
     */
    @SuppressLint("NewApi")
    public static void createNotificationChannel(Context context) {

        String id = "digitaltableclock";

        CharSequence name = "digitaltableclock";
        // The group is registered before the channel so that setGroup on the channel names a group
        // the manager already knows.
        NotificationChannelGroup channelGroup = new NotificationChannelGroup(id, name);
        getNotificationManager(context).createNotificationChannelGroup(channelGroup);

        // Builders on API 26 and up take their channel id from NotificationData, so a post lands
        // on this channel only when that id is this same string.
        NotificationChannel notificationChannel = new NotificationChannel(
                "DEFAULT_NOTIFICATION"
                , context.getString(R.string.text_for_default_notification)
                , NotificationManager.IMPORTANCE_DEFAULT
        );
        notificationChannel.setGroup(id);
        // Public visibility lets the full notification content show on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager(context).createNotificationChannel(notificationChannel);
    }

    /**
     * Passes the channel id through from NotificationData; the API 26 builder is constructed with
     * it.
     */
    public static String getChannelId(NotificationData notificationData) {
        return notificationData.getChannelId();
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Parses a decimal long and returns 0 when parsing throws: "1500" gives 1500, while "abc", ""
     * or null all end in the catch and give 0. Callers use the result for the displayed time and
     * for the PendingIntent request code.
     */
    public static long parseLong(String s) {

        // The -1 start value is overwritten on both the success path and the failure path.
        long result = -1;
        try {
            result = Long.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    // 앱 프로세스가 포그라운드에 없으면 true 를 반환한다.
    public static boolean isAppInBackground(Context context) {
        // Starts as background and flips only when a matching foreground process is found, so an
        // empty process list yields true.
        boolean isInBackground = true;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // A process counts only if it is at foreground importance and lists this app's package
            // among the packages it hosts.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (Arrays.asList(processInfo.pkgList).contains(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }

        return isInBackground;
    }

    /**
     * Fetches and decodes an image over HTTP on the calling thread, so it blocks until the
     * download ends. It returns null on any IOException, and decodeStream also yields null when
     * the bytes are not a decodable image. In both cases the caller falls back to the inbox style.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bm;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            // Try-with-resources closes the stream before the finally block disconnects the
            // connection.
            try (InputStream is = conn.getInputStream()) {
                bm = BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            bm = null;
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Ignores its argument and always decodes the round launcher icon, which every style method
     * uses as the large icon.
     */
    public Bitmap loadLargeIcon(NotificationData notificationData) {
        return BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.ic_launcher_round
        );
    }

    /**
     * Small status-bar icon shared by all notification styles.
     */
    public int getSmallIconResource() {
        return R.drawable.ic_pav;
    }

    /**
     * Posts a big-text notification through the platform builder; it uses API 26 calls and is
     * reached only from the API 26 branch of showNotificationWithImage.
     */
    @SuppressLint("NewApi")
    public final void buildBigTextNotification(
            Notification.Builder builder
            , int smallIcon
            , String contentTitle
            , String contentText
            , String timeStamp
            , PendingIntent pendingIntent
            , Uri soundUri
            , int priority
            , NotificationData notificationData
    ) {

        // The expanded view shows the whole message, while setContentText supplies the collapsed
        // single-line form.
        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
        bigStyle.bigText(contentText);

        Bitmap pavIconBitmap = loadLargeIcon(notificationData);

        // A zero value means no auto-dismiss, so the timeout is set only when it is non-zero; the
        // platform reads it as milliseconds.
        if (notificationData.getTimeOutAfter() != 0) {
            builder.setTimeoutAfter(notificationData.getTimeOutAfter());
        }

        // Same setting chain as every other style method: a tap fires the PendingIntent and
        // cancels the notification, and setWhen shows the parsed timestamp, or 0 when it does not
        // parse.
        Notification notification = builder
                .setSmallIcon(smallIcon)
                .setTicker(contentTitle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setSound(soundUri)
                .setStyle(bigStyle)
                .setShowWhen(true)
                .setWhen(parseLong(timeStamp))
                .setLargeIcon(pavIconBitmap)
                .setContentText(contentText)
                .build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every style posts with id 0 and no tag, so each new notification replaces the one shown
        // before instead of stacking.
        mNotificationManager.notify(0, notification);
    }

    /**
     * Like the big-text variant, but the expanded view shows the downloaded bitmap; it is reached
     * only after downloadBitmap returned non-null.
     */
    @SuppressLint("NewApi")
    public final void buildBigPictureNotification(
            Bitmap bitmap
            , Notification.Builder builder
            , int smallIcon
            , String contentTitle
            , String contentText
            , String timeStamp
            , PendingIntent pendingIntent
            , Uri soundUri
            , int priority
            , NotificationData notificationData
    ) {

        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(contentTitle);
        // Html.fromHtml strips markup for the summary, so "<b>Sale</b> today" becomes "Sale
        // today", while setContentText below still gets the raw string.
        bigPictureStyle.setSummaryText(Html.fromHtml(contentText).toString());
        bigPictureStyle.bigPicture(bitmap);


        Bitmap pavIconBitmap = loadLargeIcon(notificationData);

        if (notificationData.getTimeOutAfter() != 0) {
            builder.setTimeoutAfter(notificationData.getTimeOutAfter());
        }
        Notification notification = builder
                .setSmallIcon(smallIcon)
                .setTicker(contentTitle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setSound(soundUri)
                .setStyle(bigPictureStyle)
                .setShowWhen(true)
                .setWhen(parseLong(timeStamp))
                .setLargeIcon(pavIconBitmap)
                .setContentText(contentText)
                .build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, notification);
    }

    // 호환 빌더로 buildBigPictureNotification 과 같은 순서의 설정을 적용한다.
    public final void buildCompatBigPictureNotification(
            Bitmap bitmap
            , NotificationCompat.Builder builder
            , int smallIcon
            , String contentTitle
            , String contentText
            , String timeStamp
            , PendingIntent pendingIntent
            , Uri soundUri
            , int priority
            , NotificationData notificationData
    ) {

        // Compat mirror of the platform big-picture style, used below API 26 where the builder
        // takes no channel id.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(contentTitle);
        bigPictureStyle.setSummaryText(
                Html.fromHtml(contentText).toString()
        );

        bigPictureStyle.bigPicture(bitmap);
        Bitmap pavIconBitmap = loadLargeIcon(notificationData);
        if (notificationData.getTimeOutAfter() != 0) {
            // The compat builder applies the timeout only where the running platform supports it.
            builder.setTimeoutAfter(notificationData.getTimeOutAfter());
        }
        Notification notification = builder
                .setSmallIcon(smallIcon)
                .setTicker(contentTitle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setSound(soundUri)
                .setStyle(bigPictureStyle)
                .setShowWhen(true)
                .setWhen(parseLong(timeStamp))
                .setLargeIcon(pavIconBitmap)
                .setContentText(contentText)
                .build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, notification);
    }


    // 호환 빌더로 buildBigTextNotification 과 같은 순서의 설정을 적용한다.
    public final void buildCompatBigTextNotification(
            NotificationCompat.Builder builder
            , int smallIcon
            , String contentTitle
            , String contentText
            , String timeStamp
            , PendingIntent pendingIntent
            , Uri soundUri
            , int priority
            , NotificationData notificationData
    ) {

        // Compat big-text path, chosen below API 26 when imageUrl is empty.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(contentText);

        Bitmap iconBitmap = loadLargeIcon(notificationData);
        if (notificationData.getTimeOutAfter() != 0) {
            builder.setTimeoutAfter(notificationData.getTimeOutAfter());
        }
        Notification notification = builder
                .setSmallIcon(smallIcon)
                .setTicker(contentTitle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setSound(soundUri)
                .setStyle(bigStyle)
                .setShowWhen(true)
                .setWhen(parseLong(timeStamp))
                .setLargeIcon(iconBitmap)
                .setContentText(contentText)
                .build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, notification);
    }

    /**
     * Shortcut for the text-only case: a null imageUrl makes TextUtils.isEmpty true, so the
     * big-text style is always chosen.
     */
    public void showNotification(
            String title
            , String message
            , String timeStamp
            , Intent intent
            , int priority
            , NotificationData notificationData
    ) {
        showNotificationWithImage(title, message, timeStamp, intent, priority, notificationData, null);
    }

    /**
     * Displays a notification. Uses the big picture style when an image can be loaded from imageUrl.
     */
    public void showNotificationWithImage(
            String title // contentTitle
            , String message // contentText
            , String timeStamp // showWhen
            , Intent intent // It is being used for creating pendingIntent
            , int priority
            , NotificationData notificationData
            , String imageUrl // if this is empty then the big text style will be used. if it is a web url then the big picture style will be used.
    ) {

        // An empty or null message ends the call before any intent flag or PendingIntent is
        // touched, so nothing is posted.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        int smallIconRes = getSmallIconResource();

        // High-priority taps reuse an existing instance of the activity and drop the activities
        // above it, instead of starting another copy.
        if (priority == Notification.PRIORITY_HIGH) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // The request code defaults to the timestamp narrowed to int: "42" gives 42, an unparsable
        // string gives 0, and a value beyond int range keeps only its low 32 bits, so 5000000000
        // becomes 705032704.
        int id = (int) parseLong(timeStamp);

        // Extras 에 requestCode 가 있다면 가져오고 없다면 위에서 정한 id 로 setting
        if (intent != null
                && intent.getExtras() != null
                && intent.hasExtra("requestCode")
        ) {
            // An explicit requestCode extra overrides the timestamp-derived id; hasExtra has
            // already held, so the 0 default is not used.
            id = intent.getIntExtra("requestCode", 0);
        }

        // With FLAG_UPDATE_CURRENT, an earlier PendingIntent with the same request code and a
        // matching intent stays the same but takes this intent's extras; FLAG_IMMUTABLE stops
        // receivers from changing it.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // API 26 and up require a channel, so only this branch uses Notification.Builder with a
        // channel id; older versions take the compat path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, getChannelId(notificationData));
            // The default notification sound is set in both branches; on API 26 and up the
            // channel's own sound setting governs what plays.
            Uri soundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Empty imageUrl gives big text. A web URL longer than four characters is downloaded
            // and gives big picture, or inbox when the download fails. A non-empty string that
            // fails the URL pattern matches neither branch and posts nothing.
            if (TextUtils.isEmpty(imageUrl)) {
                buildBigTextNotification(
                        builder
                        , smallIconRes
                        , title
                        , message
                        , timeStamp
                        , resultPendingIntent
                        , soundUri
                        , priority
                        , notificationData
                );
            } else if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                // The network download runs here, synchronously, before anything is posted.
                Bitmap bitmap = downloadBitmap(imageUrl);

                if (bitmap != null) {
                    buildBigPictureNotification(
                            bitmap
                            , builder
                            , smallIconRes
                            , title
                            , message
                            , timeStamp
                            , resultPendingIntent
                            , soundUri
                            , priority
                            , notificationData
                    );
                } else {

                    // The inbox fallback keeps the message visible when no bitmap could be
                    // obtained.
                    buildInboxNotification(
                            builder
                            , smallIconRes
                            , title
                            , message
                            , timeStamp
                            , resultPendingIntent
                            , soundUri
                            , priority
                            , notificationData
                    );
                }
            }

        } else {

            // This constructor takes no channel id, which the older platforms do not use.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Uri soundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Same three-way choice as the API 26 branch, routed to the compat style methods.
            if (TextUtils.isEmpty(imageUrl)) {
                buildCompatBigTextNotification(
                        builder
                        , smallIconRes
                        , title
                        , message
                        , timeStamp
                        , resultPendingIntent
                        , soundUri
                        , priority
                        , notificationData
                );
            } else if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bitmap = downloadBitmap(imageUrl);

                if (bitmap != null) {
                    buildCompatBigPictureNotification(
                            bitmap
                            , builder
                            , smallIconRes
                            , title
                            , message
                            , timeStamp
                            , resultPendingIntent
                            , soundUri
                            , priority
                            , notificationData
                    );
                } else {

                    // Compat inbox fallback for a failed download.
                    buildCompatInboxNotification(
                            builder
                            , smallIconRes
                            , title
                            , message
                            , timeStamp
                            , resultPendingIntent
                            , soundUri
                            , priority
                            , notificationData
                    );
                }
            }
        }
    }

    /**
     * Inbox style with a single line holding the whole message; the collapsed text is the same
     * string.
     */
    @SuppressLint("NewApi")
    public final void buildInboxNotification(
            Notification.Builder builder
            , int smallIcon
            , String contentTitle
            , String contentText
            , String timeStamp
            , PendingIntent pendingIntent
            , Uri soundUri
            , int priority
            , NotificationData notificationData
    ) {

        Notification.InboxStyle bigStyle = new Notification.InboxStyle();
        bigStyle.addLine(contentText);

        Bitmap pavIconBitmap = loadLargeIcon(notificationData);

        if (notificationData.getTimeOutAfter() != 0) {
            builder.setTimeoutAfter(notificationData.getTimeOutAfter());
        }

        Notification notification = builder

                .setSmallIcon(smallIcon)
                .setTicker(contentTitle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setSound(soundUri)
                .setStyle(bigStyle)
                .setShowWhen(true)
                .setWhen(parseLong(timeStamp))
                .setLargeIcon(pavIconBitmap)
                .setContentText(contentText)
                .build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE
                );
        mNotificationManager.notify(0, notification);
    }

    // 호환 빌더로 buildInboxNotification 과 같은 순서의 설정을 적용한다.
    public final void buildCompatInboxNotification(
            NotificationCompat.Builder builder
            , int smallIcon
            , String contentTitle
            , String contentText
            , String timeStamp
            , PendingIntent pendingIntent
            , Uri soundUri
            , int priority
            , NotificationData notificationData
    ) {

        // Compat mirror of the inbox style for devices below API 26.
        NotificationCompat.InboxStyle bigStyle = new NotificationCompat.InboxStyle();
        bigStyle.addLine(contentText);

        Bitmap pavIconBitmap = loadLargeIcon(notificationData);

        if (notificationData.getTimeOutAfter() != 0) {
            builder.setTimeoutAfter(notificationData.getTimeOutAfter());
        }

        Notification notification = builder

                .setSmallIcon(smallIcon)
                .setTicker(contentTitle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setSound(soundUri)
                .setStyle(bigStyle)
                .setShowWhen(true)
                .setWhen(parseLong(timeStamp))
                .setLargeIcon(pavIconBitmap)
                .setContentText(contentText)
                .build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, notification);
    }
}
