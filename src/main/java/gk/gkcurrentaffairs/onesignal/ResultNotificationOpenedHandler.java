/*
 * OneSignal calls notificationOpened when a notification is tapped. The read mark is written in
 * the background through callDBFunction, matched by payload title and Android notification id.
 * Meanwhile an intent to HomeActivity is built on the calling thread, filled from the payload's
 * additional data by SupportUtil, and started from the application context.
 */
package gk.gkcurrentaffairs.onesignal;

import android.content.Intent;

import com.helper.task.TaskRunner;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.concurrent.Callable;

/**
 * Marks an opened notification read and hands its payload to HomeActivity, which opens its
 * article.
 */
public class ResultNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        final OSNotification notification = result.notification;
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        // The write is not awaited, so HomeActivity may start before the row is marked read.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.updateNotificationRead(notification.payload.title, notification.androidNotificationId);
                        return null;
                    }
                });
                return null;
            }
        });
        Intent intent = new Intent(AppApplication.getInstance(), HomeActivity.class);
        // Starting from the application context needs NEW_TASK; SINGLE_TOP reuses a HomeActivity
        // already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Without additional data the intent carries no extras and just opens the home screen.
        if (notification.payload.additionalData != null) {
            SupportUtil.updateNotificationIntent(notification.payload.additionalData, intent, notification.androidNotificationId);
        }
        AppApplication.getInstance().startActivity(intent);
    }
}
