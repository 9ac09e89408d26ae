/*
 * Holds a Context and an ongoing flag that is read each time a notification is built.
 * createChannel registers a channel group and a channel, one pair for progress and one for
 * results. buildProgressNotification formats a running backup's progress on the ongoing channel
 * without creating that channel. On Android 8.0 and later, createChannel with ongoingChannel true
 * must therefore run before the built notification is posted, and setOngoing must be called before
 * building for the flag to take effect.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import fr.obdalin.mirror.R;

/** Builds the progress notification of a running backup and creates its channel. */
public final class NotificationFactory {
    /**
     * Each group and channel id comes in pairs: the ongoing pair carries progress, the result pair
     * carries outcomes, and NotificationHelper.builder chooses between the same two channel ids.
     */
    public static final String ONGOING_CHANNEL = "fr.obdalin.mirror.ongoing_channel";
    public static final String ONGOING_GROUP = "fr.obdalin.mirror.ongoing_group";
    public static final String RESULT_CHANNEL = "fr.obdalin.mirror.result_channel";
    public static final String RESULT_GROUP = "fr.obdalin.mirror.result_group";

    public final Context context;
    /**
     * Starts false, so notifications stay dismissable until setOngoing(true) is called before
     * buildProgressNotification.
     */
    public boolean ongoing;

    public NotificationFactory(Context context) {
        this.context = context;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    /** Creates the ongoing (progress) or the result channel; highImportance makes it alert. */
    public void createChannel(NotificationManager manager, boolean ongoingChannel, boolean highImportance) {
        // Channels and channel groups exist only from API 26, so on older systems this does
        // nothing and the channel id given to the builder is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String group = ongoingChannel ? ONGOING_GROUP : RESULT_GROUP;
        manager.createNotificationChannelGroup(new NotificationChannelGroup(group, context.getString(R.string.notification_group_backups)));
        // The channel id and name follow ongoingChannel, while highImportance chooses
        // IMPORTANCE_DEFAULT, which can alert, or IMPORTANCE_LOW, which stays silent.
        NotificationChannel channel = new NotificationChannel(ongoingChannel ? ONGOING_CHANNEL : RESULT_CHANNEL,
                context.getString(ongoingChannel ? R.string.notification_channel_progress : R.string.notification_channel_result),
                highImportance ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
        channel.setGroup(group);
        manager.createNotificationChannel(channel);
    }

    public Notification buildProgressNotification(int srcIcon, String srcTitle, String srcText, int destIcon, String destTitle,
            String destText, long progress, long max, int errors, int successes, String label, BackupColors colors,
            PendingIntent cancelIntent) {
        // A null title leaves the text alone; otherwise the two are joined by one space, so "SMB"
        // and "/photos" give "SMB /photos".
        String source = srcTitle == null ? srcText : srcTitle + " " + srcText;
        String destination = destTitle == null ? destText : destTitle + " " + destText;
        // Gives a whole percentage, capped at 100: progress 750 of max 1000 gives 75, and 1200 of
        // 1000 gives 100. A max of zero or less yields 0 without dividing and makes the bar
        // indeterminate below.
        int percent = max > 0 ? (int) Math.min(100, progress * 100 / max) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ONGOING_CHANNEL)
                .setSmallIcon(destIcon)
                .setContentTitle(source + " → " + destination)
                .setContentText(context.getString(R.string.notification_progress_counts, successes, errors))
                .setSubText(label)
                .setProgress(100, percent, max <= 0)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true);
        // The cancel action is added only when an intent is supplied, and it is given no icon (0).
        if (cancelIntent != null) {
            builder.addAction(0, context.getString(R.string.notification_cancel), cancelIntent);
        }
        return builder.build();
    }
}
