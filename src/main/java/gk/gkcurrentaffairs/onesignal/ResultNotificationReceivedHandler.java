/*
 * When OneSignal reports a received notification, its id, title and additional data are read on
 * the calling thread. If the application accepts the id, the row is inserted in the background
 * through callDBFunction.
 */
package gk.gkcurrentaffairs.onesignal;

import com.helper.task.TaskRunner;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

/**
 * Keeps each received notification, once, in the notification list as unread.
 */
public class ResultNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
        // Copied into final locals so the anonymous Callables can capture them.
        final int notificationId = notification.androidNotificationId;
        final String title = notification.payload.title;
        // The additional data is stored as its JSON text; a notification without it stores ""
        // rather than null.
        final String data = notification.payload.additionalData == null ? "" : notification.payload.additionalData.toString();
        // The check takes the id as text; an id the application rejects is never inserted.
        if (AppApplication.getInstance().isNotificationValid(String.valueOf(notificationId))) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            dbHelper.insertNotification(notificationId, title, data);
                            return null;
                        }
                    });
                    return null;
                }
            });
        }
    }
}
