/*
 * Checks the push notification path: a notification received twice with the same id is stored once
 * as unread, and opening it marks it read and starts HomeActivity. HomeActivity then forwards to
 * DescActivity with the article and category ids from the payload's string values. Unread counts
 * are read through callDBFunction and polled, since storage is not immediate.
 */
package gk.gkcurrentaffairs.onesignal;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.DbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset app state so the unread count begins at zero.
        AppState.reset();
    }

    /**
     * callDBFunction runs the lambda for its return value; the one-element array carries the count
     * out, since a lambda can only write to an effectively final variable's contents.
     */
    private static int unread(DbHelper dbHelper) {
        int[] count = new int[1];
        dbHelper.callDBFunction(() -> {
            count[0] = dbHelper.unReadNotificationCount();
            return null;
        });
        return count[0];
    }

    @Test
    public void receivedIsStoredUnreadAndOpeningOpensItsArticle() throws Exception {
        AppApplication application = AppApplication.getInstance();
        DbHelper dbHelper = application.getDBObject();
        OSNotification notification = new OSNotification();
        notification.androidNotificationId = 42;
        notification.payload.title = "Railway recruitment notice";
        // Ids travel as strings in the payload; the article must receive them as ints.
        notification.payload.additionalData = new JSONObject().put("data", "501").put("cat_id", "80");

        OneSignal.notificationReceived(notification);
        // Delivering the same notification id twice must still leave one unread entry.
        OneSignal.notificationReceived(notification);
        assertTrue(BackendRule.await(() -> unread(dbHelper) == 1));

        OneSignal.notificationOpened(notification);
        assertTrue(BackendRule.await(() -> unread(dbHelper) == 0));
        Intent home = shadowOf(application).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // The intent HomeActivity was started with is replayed, and HomeActivity starts the
        // article itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent article = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(501, article.getIntExtra("data", 0));
        assertEquals(80, article.getIntExtra("cat_id", 0));
        // The controller is driven down through pause, stop and destroy to end the home activity's
        // lifecycle.
        controller.pause().stop().destroy();
    }
}
