package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import fr.obdalin.mirror.App

/**
 * The notification settings: the "SETTINGS" preferences (NOTIFICATIONS_TYPE, LOGS_RETENTION,
 * SHOULD_RUN) and the system's notification manager.
 */
class NotificationHelper(context: Context) {
    constructor() : this(App.instance)

    @JvmField val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    @JvmField val preferences: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("SETTINGS", 0) }

    /** The notification type: 0 none, 1 before each backup, 2 after each backup, 3 permanent. */
    val notificationMode: Int
        get() = preferences.value.getInt("NOTIFICATIONS_TYPE", 0)

    fun mode(): Int = notificationMode

    fun schedule(shouldRun: Boolean, restart: Boolean) {
        TODO("notification scheduling and the permanent notification: a later issue")
    }
}
