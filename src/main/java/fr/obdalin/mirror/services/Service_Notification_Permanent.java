package fr.obdalin.mirror.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import fr.obdalin.mirror.R;
import unnamed.NotificationHelper;

/**
 * The service that keeps the app's permanent notification (NOTIFICATIONS_TYPE 3): started after
 * each scheduled run and by the settings, it stays in the foreground with its notification, which
 * each start posts again (in the current language and theme), until the settings stop it.
 */
public final class Service_Notification_Permanent extends Service {
    /** Apart from the tasks' notifications, whose ids are the tasks' (from 1 up). */
    public static final int notificationId = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper helper = new NotificationHelper(this);
        ServiceCompat.startForeground(this, notificationId, helper.builder(true).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_permanent_text)).build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
