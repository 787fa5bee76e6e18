/*
 * Stateless static wrappers around platform calls for notification channels, file ACL entries and
 * canvas clipping; they share no state, so each can be called alone.
 */
package com.airbnb.lottie.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;

/**
 * Helper methods that call platform APIs added in newer Android versions.
 */
public abstract class a_2 {

    public static NotificationChannel B(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static NotificationChannel b(NotificationManager manager) {
        // Returns null when no channel with this id has been created.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel c(String name) {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW.
        return new NotificationChannel("download_channel_normal", name, 2);
    }

    public static AclEntry.Builder h(AclEntry.Builder builder) {
        return builder.setType(AclEntryType.ALLOW);
    }

    public static void n() {
    }

    public static void t(Canvas canvas, RectF rect) {
        // clipOutRect needs API 26 or higher.
        canvas.clipOutRect(rect);
    }
}
