/*
 * Takes one DrawerActivity through three trips to the background and back.
 * PayslipFragment.getEmployee shows whether the payslip screen dropped its employee and loaded it
 * again. The first trip clears and reloads the employee. After
 * MainApplicationCompanion.getInstance().disableLifecycleCheck(), the next trip keeps it. The
 * third trip clears it again, so that call covers only a single return.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import jp.co.velrevo.fleekform.model.Header;
import jp.co.velrevo.fleekform.ui.DrawerActivity;
import jp.co.velrevo.fleekform.ui.PayslipFragment;

/** Job 16: back from background; alone in its process, as the process lifecycle is the process's. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends Portal {

    /** The app goes to the background long enough for the process to be paused, then comes back. */
    private static void toBackgroundAndBack(ActivityController<DrawerActivity> controller) {
        controller.pause().stop();
        // Idling the main looper for a second lets delayed work posted during stop run before the
        // restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
    }

    @Test
    public void theScreenReloadsAfterEachBackgroundButNotAfterTheAppOpenedAnother() throws Exception {
        Portal.storeSession(server, "taro");
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        PayslipFragment fragment = (PayslipFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_main);
        // Waiting for the details request makes sure the first load has reached the server before
        // the app goes to the background.
        Portal.waitFor(() -> server.lastRequest("portal/PortalWebDetailsGet.json") != null);

        toBackgroundAndBack(controller);

        // This is checked right after resume, before any waiting, so the null shows the reset
        // happened on return and was not a later load result.
        assertNull(PayslipFragment.getEmployee(fragment));
        Portal.waitFor(() -> PayslipFragment.getEmployee(fragment) != null);
        Header employee = PayslipFragment.getEmployee(fragment);

        MainApplicationCompanion.getInstance().disableLifecycleCheck();
        toBackgroundAndBack(controller);

        // An equal Header shows that nothing cleared the employee on this return.
        assertEquals(employee, PayslipFragment.getEmployee(fragment));

        toBackgroundAndBack(controller);

        assertNull(PayslipFragment.getEmployee(fragment));
        Portal.waitFor(() -> PayslipFragment.getEmployee(fragment) != null);
    }
}
