package fr.obdalin.mirror.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app's permanent notification. Bare: the permanent notification is a
 * later job; its id is the one the notification helpers read.
 */
public final class Service_Notification_Permanent extends Service {
    public static final int notificationId = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
