/*
 * Covers the paths into and out of a session: a stored session at start, login with and without a
 * registered mail, Salesforce login with a token, mail registration and logout from the drawer
 * menu. Each test types into fields by id, clicks the screen's button, then polls for the next
 * started activity or the latest toast, since answers arrive on network threads. Assertions check
 * the app's state through FleekForm and PrefsStore and the fields the server recorded for each
 * endpoint.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.ui.DrawerActivity;
import jp.co.velrevo.fleekform.ui.LoginActivity;
import jp.co.velrevo.fleekform.ui.RegisterEmailActivity;
import jp.co.velrevo.fleekform.ui.SalesforceLoginActivity;
import stub.host.AppStart;

/** Jobs 1-4 and 6: start, log in, Salesforce log in, register e-mail, log out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends Portal {
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // The intent is kept from inside the condition because getNextStartedActivity removes it,
        // so a second read would not return it again.
        Portal.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aStoredLiveSessionGoesStraightToTheDrawer() throws Exception {
        Portal.storeSession(server, "taro");

        Activity activity = AppStart.launch();

        // A stored session whose token the server issued makes launch skip the login form and
        // start the drawer.
        assertEquals(DrawerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void logInRegistersTheDeviceWhenAskedAndOpensTheDrawer() throws Exception {
        Activity activity = AppStart.launch();
        type(activity, R.id.edit_text_email, "jiro");
        type(activity, R.id.edit_text_password, "jiro-pass3");

        activity.findViewById(R.id.button_login).performClick();

        assertEquals(DrawerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(FleekForm.isLoggedIn());
        assertEquals("jiro", PrefsStore.loadUser().getLoginUserId());
        assertNotNull(PrefsStore.loadUser().getToken());
        // The register request must name the OS as "Android" in its osType field.
        assertEquals("Android", server.lastRequest("nevada/common/mobile/deviceInformationRegister.json").get("osType"));
    }

    @Test
    public void logInWithoutARegisteredMailOpensTheMailScreen() throws Exception {
        Activity activity = AppStart.launch();
        type(activity, R.id.edit_text_email, "hanako");
        type(activity, R.id.edit_text_password, "hanako-pass2");

        activity.findViewById(R.id.button_login).performClick();

        assertEquals(RegisterEmailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Without a registered mail the app opens the mail screen and sends no device registration
        // request.
        assertNull(server.lastRequest("nevada/common/mobile/deviceInformationRegister.json"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        Activity activity = AppStart.launch();
        type(activity, R.id.edit_text_email, "taro");
        type(activity, R.id.edit_text_password, "wrong");

        activity.findViewById(R.id.button_login).performClick();

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The ID or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(FleekForm.isLoggedIn());
        // A refused login starts no activity; the server's message is shown as given.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void salesforceLogInSendsTheTokenAndOpensTheDrawer() throws Exception {
        Activity login = AppStart.launch();
        // The register button leads to the Salesforce login; its intent is replayed into a built
        // activity, since Robolectric does not start it.
        login.findViewById(R.id.button_register).performClick();
        Intent intent = nextStarted(login);
        Activity activity = Robolectric.buildActivity(SalesforceLoginActivity.class, intent).setup().get();
        type(activity, R.id.edit_text_email, "taro");
        type(activity, R.id.edit_text_password, "taro-pass1");
        type(activity, R.id.edit_text_token, "SF-TARO-0001");

        activity.findViewById(R.id.button_login).performClick();

        assertEquals(DrawerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("SF-TARO-0001", server.lastRequest("common/authenticationSFLight.json").get("sftoken"));
        // After success the password field is left empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_text_password)).getText().toString());
    }

    @Test
    public void aWrongSalesforceTokenIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(SalesforceLoginActivity.class).setup().get();
        type(activity, R.id.edit_text_email, "taro");
        type(activity, R.id.edit_text_password, "taro-pass1");
        type(activity, R.id.edit_text_token, "SF-WRONG");

        activity.findViewById(R.id.button_login).performClick();

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server refuses the token, and the refusal shows as a toast with no session.
        assertEquals("The Salesforce token is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(FleekForm.isLoggedIn());
    }

    @Test
    public void aRegisteredMailReachesTheServerThenTheDrawer() throws Exception {
        Portal.storeSession(server, "hanako");
        Activity activity = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        type(activity, R.id.edit_text_email, "hanako@example.com");

        activity.findViewById(R.id.button_send).performClick();

        assertEquals(DrawerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("hanako@example.com", server.lastRequest("nevada/common/mobile/UserDataSet.json").get("mailaddress"));
        // Only the drawer is started; no further start is queued after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedMailStaysOnTheScreenWithAnError() throws Exception {
        Portal.storeSession(server, "hanako");
        Activity activity = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        type(activity, R.id.edit_text_email, "no-at-sign");

        activity.findViewById(R.id.button_send).performClick();

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the error toast no start is queued, so the user stays on the mail form.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logOutFromTheMenuClearsTheTokenAndShowsTheLoginForm() throws Exception {
        Portal.storeSession(server, "taro");
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView menu = drawer.findViewById(R.id.list_view_menu);
        // Waits until the payslip detail has been requested; menu item 2 is logout.
        Portal.waitFor(() -> server.lastRequest("portal/PortalWebDetailsGet.json") != null);

        shadowOf(menu).performItemClick(2);

        assertFalse(FleekForm.isLoggedIn());
        // The stored user remains but without its token, so loadUser still returns an entry.
        assertNull(PrefsStore.loadUser().getToken());
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The login screen opened after logout must stay put and not forward to the drawer, since
        // the token is gone.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.START));
    }
}
