package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import fr.obdalin.mirror.App
import fr.obdalin.mirror.services.Service_Notification_Permanent

/**
 * The notification settings: the "SETTINGS" preferences (NOTIFICATIONS_TYPE, LOGS_RETENTION,
 * SHOULD_RUN) and the system's notification manager.
 */
class NotificationHelper(private val context: Context) {
    constructor() : this(App.instance)

    @JvmField val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    @JvmField val preferences: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE) }

    /**
     * The notification type: 0 none; after each scheduled run (Worker_Notifications), 1 tells the
     * task's next run (a notification ahead of the next backup), 2 the run's result; 3 keeps the
     * permanent notification (Service_Notification_Permanent).
     */
    val notificationMode: Int
        get() = preferences.value.getInt("NOTIFICATIONS_TYPE", 0)

    fun mode(): Int = notificationMode

    /**
     * Called when a setting the notifications show changes (their type, theme or language): type 3
     * starts the permanent notification's service, or has its running service post the
     * notification again (restart: stopped first); the other types stop it. shouldRun is the
     * stored SHOULD_RUN flag, which nothing writes: the type alone decides.
     */
    fun updatePermanentNotification(shouldRun: Boolean, restart: Boolean) {
        val intent = Intent(context, Service_Notification_Permanent::class.java)
        if (restart || notificationMode != 3) context.stopService(intent)
        if (notificationMode == 3) ContextCompat.startForegroundService(context, intent)
    }

    /**
     * A notification of the app on the ongoing (progress) or the result channel, which it creates
     * first; a touch opens the app.
     */
    fun builder(ongoing: Boolean): NotificationCompat.Builder {
        NotificationFactory(context).createChannel(context.getSystemService(NotificationManager::class.java), ongoing, !ongoing)
        return NotificationCompat.Builder(context, if (ongoing) NotificationFactory.ONGOING_CHANNEL else NotificationFactory.RESULT_CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setOngoing(ongoing)
            .setAutoCancel(!ongoing)
            .setOnlyAlertOnce(true)
            .setContentIntent(SettingsSource(22).invoke() as PendingIntent)
    }

    fun post(id: Int, builder: NotificationCompat.Builder) = manager.notify(id, builder.build())
}
