/*
 * Starts the app from its manifest's launcher intent under Robolectric. It checks that the first
 * screen is LoginActivity, that the e-mail field, password field and login button are shown, and
 * that MainApplicationCompanion's instance is already set.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velrevo.fleekform.ui.LoginActivity;
import stub.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        // The launcher is found through the manifest rather than by naming LoginActivity, so the
        // instanceof check below also tests the manifest.
        Activity activity = AppStart.launch();

        assertTrue(activity instanceof LoginActivity);
        assertTrue(MainApplicationCompanion.getInstance() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text_email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text_password).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_login).getVisibility());
    }
}
