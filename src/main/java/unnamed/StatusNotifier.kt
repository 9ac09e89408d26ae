package unnamed

import androidx.core.app.NotificationCompat
import fr.obdalin.mirror.App

/** A job's status notification, by notification id: its title, then its text as the job goes on. */
class StatusNotifier {
    private val helper = NotificationHelper(App.instance)
    private val shown = HashMap<Int, NotificationCompat.Builder>()

    private fun builder(id: Int): NotificationCompat.Builder = shown.getOrPut(id) { helper.builder(true) }

    fun showTitle(id: Int, title: String, ongoing: Boolean) = helper.post(id, builder(id).setContentTitle(title).setOngoing(ongoing))

    fun showText(id: Int, text: String) = helper.post(id, builder(id).setContentText(text))
}
