/*
 * Base class for the screen tests: before each test it starts a PortalServer on a free port,
 * stores its URL and reloads FleekForm's static session; after each test it waits until requests
 * stop, then shuts the server down. Static helpers store a logged-in user, find the payslip
 * screen's detail fragment and poll a condition while advancing the main looper. storeSession and
 * start both end with reloadSession, since FleekForm would otherwise keep the user it read earlier
 * in the process.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.model.Entry;
import jp.co.velrevo.fleekform.ui.PayslipFragment;
import stub.host.AppStart;
import stub.portal.PortalServer;

/** Test base: a fresh portal stand-in the app points at for each test, and waiting on the app's threads. */
public abstract class Portal {
    /**
     * Replaced for each test; subclasses use it to issue tokens and to read the last request sent
     * to an endpoint.
     */
    protected PortalServer server;

    @Before
    public void startPortal() throws Exception {
        server = start();
    }

    /**
     * Stops the stand-in once no request is under way, so that no request of this test fails in a
     * later one; what the app posted meanwhile is dropped with this test's main looper.
     */
    @After
    public void stopPortal() throws Exception {
        // The loop ends only when two reads 200 ms apart see the same count, so a burst of
        // requests keeps it waiting.
        for (int seen = -1; seen != server.requestCount(); Thread.sleep(200)) {
            seen = server.requestCount();
        }
        server.stop();
    }

    /** Starts a stand-in, points the app at it and loads FleekForm's session from the stored user, as a start does. */
    public static PortalServer start() throws Exception {
        AppStart.installProviders();
        // FileProvider keeps an authority's roots for the process; each test's app has files of its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Port 0 lets the system pick a free port, so the URL must come from baseUrl afterwards.
        PortalServer server = PortalServer.start(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Must precede reloadSession and any request, since the app takes the server URL from
        // PrefsStore.
        PrefsStore.saveServerUrl(server.baseUrl());
        reloadSession();
        return server;
    }

    /** FleekForm reads the stored user once per process; a test's fresh app gets it read again. */
    public static void reloadSession() throws Exception {
        Field session = FleekForm.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, PrefsStore.loadUser());
    }

    /** Stores a live session for the user, as a finished login leaves it. */
    public static void storeSession(PortalServer server, String userId) throws Exception {
        // The token is issued by the server so it is accepted as live; the "cid-" value is what
        // ScreenTrackerTest expects as the custom dimension.
        PrefsStore.saveUser(new Entry("Name", userId, server.issueToken(userId), "device-1", null, "en", "cid-" + userId, (byte) 0));
        reloadSession();
    }

    /** The fragment in the detail area, which the payslip screen's own fragment manager holds. */
    public static Fragment detail(FragmentActivity drawer) {
        Fragment payslip = drawer.getSupportFragmentManager().findFragmentById(R.id.layout_main);
        // Yields null until the payslip fragment is added, so waitFor conditions can poll it
        // without throwing.
        return payslip instanceof PayslipFragment && payslip.isAdded()
                ? payslip.getChildFragmentManager().findFragmentById(R.id.layout_detail_container) : null;
    }

    /** A condition that may throw while it is checked. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Advances the main looper's clock frame by frame until the condition holds, while the network threads answer. */
    public static void waitFor(Condition condition) throws Exception {
        // Ten seconds of real time bound the wait; each round advances looper time by 16 ms, then
        // sleeps 20 ms so network threads can post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
