/*
 * Drives the push-message service directly and checks two outputs: a notification read back from
 * the shadow NotificationManager, and a new token that must appear in the device-sync request the
 * portal server records. The second test stores a session first, and uses logout only to trigger
 * that sync and wait for its callback.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.callbacks.LogoutCallback;

/** Job 15: push notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest extends Portal {
    @Test
    public void aDataMessageBecomesANotificationWithItsBodyLines() {
        MessagingService service = Robolectric.setupService(MessagingService.class);

        // The body holds one newline, so the notification is expected to carry two text lines, the
        // second being the text after the break.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "New payslip")
                .addData("body", "March is ready\nOpen the app").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New payslip", notification.extras.getString(Notification.EXTRA_TITLE));
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(2, lines.length);
        assertEquals("Open the app", lines[1].toString());
    }

    @Test
    public void aNewTokenIsStoredAndSentWithTheSync() throws Exception {
        Portal.storeSession(server, "taro");
        Robolectric.setupService(MessagingService.class).onNewToken("push-token-1");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        boolean[] done = new boolean[1];

        FleekForm.logout(new LogoutCallback() {
            public void onError(String message) {
            }

            public void onSuccess() {
                done[0] = true;
            }
        });

        Portal.waitFor(() -> done[0]);
        // The sync's "notificate" field must carry exactly the token passed to onNewToken.
        assertEquals("push-token-1", server.lastRequest("nevada/common/mobile/deviceInformationSync.json").get("notificate"));
    }
}
