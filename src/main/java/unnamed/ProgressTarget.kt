package unnamed

import fr.obdalin.mirror.App

/** Where a running job shows its progress: BackupProgressTarget and SyncProgressTarget. */
interface ProgressTarget {
    /** The job's notification id on the ongoing channel: its title and text, with message (the step) under them. */
    fun showProgress(id: Int, message: String, title: String?, text: String?) {
        val helper = NotificationHelper(App.instance)
        helper.post(id, helper.builder(true).setContentTitle(title).setContentText(text).setSubText(message).setProgress(0, 0, true))
    }

    /** The job has finished: its notification id moves to the result channel, with its title and text. */
    fun showFinished(id: Int, title: String?, text: String?) {
        val helper = NotificationHelper(App.instance)
        helper.post(id, helper.builder(false).setContentTitle(title).setContentText(text))
    }
}
