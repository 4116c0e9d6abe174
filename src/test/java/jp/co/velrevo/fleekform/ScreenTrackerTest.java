/*
 * Launches the login screens with no session, then stores one and opens the drawer, and reads
 * every hit the static analytics tracker sent. Each hit is reduced to its type, screen name and
 * first custom dimension, so the expected list fixes the order of screen views and the switch from
 * "Undefined" to the session's value.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.velrevo.fleekform.ui.DrawerActivity;
import jp.co.velrevo.fleekform.ui.SalesforceLoginActivity;
import jp.co.velrevo.fleekform.util.ScreenTracker;
import stub.host.AppStart;

/** Job 17: each screen view is sent with the session's dimension, "Undefined" without one. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTrackerTest extends Portal {

    private static List<String> screens() throws Exception {
        Field field = ScreenTracker.class.getDeclaredField("tracker");
        field.setAccessible(true);
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : ((Tracker) field.get(null)).getSentHits()) {
            screens.add(hit.get("&t") + " " + hit.get("&cd") + " " + hit.get("&cd1"));
        }
        return screens;
    }

    @Test
    public void screenViewsCarryTheSessionsDimension() throws Exception {
        AppStart.launch();
        Robolectric.buildActivity(SalesforceLoginActivity.class).setup();
        Portal.storeSession(server, "taro");
        Robolectric.buildActivity(DrawerActivity.class).setup();
        // The wait is on the hit count, since the drawer's fragment screen views arrive only as
        // the looper runs.
        Portal.waitFor(() -> screens().size() == 4);

        assertEquals(List.of("screenview LoginActivity Undefined", "screenview SalesforceLoginActivity Undefined",
                "screenview PayslipFragment cid-taro", "screenview SalaryFragment cid-taro"), screens());
    }
}
