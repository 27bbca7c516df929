/*
 * Keeps the system notification manager in a static field once any instance is created, so the
 * static killNotif can cancel notification NOTIFICATION_ID without holding a service. onBind
 * returns null, so the service cannot be bound.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that guide downloads run in. Listest stops it and, on exit, cancels its notification.
 */
public class DownloadService extends Service {

    static final int NOTIFICATION_ID = 1;
    static boolean killService = false;
    private static NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void killNotif() {
        // Does nothing until some instance's onCreate has run, because the manager is only set
        // there.
        if (notificationManager != null) notificationManager.cancel(NOTIFICATION_ID);
    }
}
