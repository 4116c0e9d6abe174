/*
 * Exercises the drawer activity and its payslip screen end to end against the test portal server,
 * storing a user's session before each activity is built. Helpers read text from views, wait for a
 * payslip's detail request and fragment, pick rows from the latest AlertDialog, and pump the main
 * looper while redrawing so the drawer's slide runs. Most tests first wait for the newest salary
 * payslip's detail, then open the title or date chooser and check which payslip is fetched and
 * shown next.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.ui.DrawerActivity;
import jp.co.velrevo.fleekform.ui.LoginActivity;
import jp.co.velrevo.fleekform.ui.PayslipFragment;
import jp.co.velrevo.fleekform.ui.SalaryFragment;
import jp.co.velrevo.fleekform.ui.TermsOfServiceFragment;

/** Jobs 5, 7, 8 and 9: the drawer, the payslip screen, choosing employee and payslip. */
@RunWith(RobolectricTestRunner.class)
public class PayslipTest extends Portal {
    /**
     * Set by openDrawerActivity, which every test must call before any helper below reads this
     * field.
     */
    private DrawerActivity drawer;

    private void openDrawerActivity(String user) throws Exception {
        Portal.storeSession(server, user);
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    private PayslipFragment payslipFragment() {
        // R.id.layout_main holds whichever screen the drawer menu chose, so this cast fails while
        // another screen is shown.
        return (PayslipFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    private String text(int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    /** Waits until the payslip with this unique id has been fetched and shown. */
    private void waitForDetail(String uniqueId) throws Exception {
        // The last request must name this id, not merely exist, because earlier payslips go
        // through the same endpoint; the fragment check also waits until the answer is shown.
        Portal.waitFor(() -> server.lastRequest("portal/PortalWebDetailsGet.json") != null
                && uniqueId.equals(server.lastRequest("portal/PortalWebDetailsGet.json").get("uniqueid"))
                && Portal.detail(drawer) != null);
    }

    /** Runs the drawer's slide: it moves as the window is drawn, frame by frame. */
    private void animate() {
        // A 1x1 bitmap is enough, because drawing only has to happen for the drawer's per-frame
        // slide to advance.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about a second of looper time for the slide before isDrawerOpen
        // is asserted.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void choose(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passing the row as both position and id mimics a tap without a row view; idling then
        // runs the click handler and anything it posts.
        dialog.getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogRow(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog.getListView().getAdapter().getItem(row).toString();
    }

    @Test
    public void theScreenShowsTheNewestPayslipWithItsDetail() throws Exception {
        openDrawerActivity("taro");

        waitForDetail("UQ-TARO-202403");
        assertNotNull(server.lastRequest("nevada/common/mobile/deviceInformationSync.json"));
        assertEquals("山田 太郎 (給与)", text(R.id.text_view_title));
        assertEquals("2024/3", text(R.id.text_view_date));
        assertEquals("There are 7 messages and files", text(R.id.btn_message));
        assertEquals("¥274,698", text(R.id.text_view_ammount));
        SalaryFragment salary = (SalaryFragment) Portal.detail(drawer);
        ListView rows = salary.getView().findViewById(R.id.list_view_payslip);
        // Row 0 is built straight from the adapter with no recycled view, checking that the list
        // opens with a section header.
        TextView section = rows.getAdapter().getView(0, null, rows).findViewById(R.id.text_view_section_label);
        assertEquals("支給", section.getText().toString());
    }

    @Test
    public void anAccountWithNoSpacesShowsInvalidAccountAndLogsOut() throws Exception {
        // This user's session leads to a toast, a logout and the login screen instead of a
        // payslip.
        openDrawerActivity("shiro");

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(drawer.getString(R.string.invalid_account), ShadowToast.getTextOfLatestToast());
        assertFalse(FleekForm.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAnEmployeeWithNoPayslipsShowsTheNoRecordMessage() throws Exception {
        openDrawerActivity("taro");
        waitForDetail("UQ-TARO-202403");

        drawer.findViewById(R.id.layout_title).performClick();
        // The label of row 3 is checked before choosing it, so a changed row order fails here
        // rather than as a timeout.
        assertEquals("山田 太郎 (旧所属)", dialogRow(3));
        choose(3);

        Portal.waitFor(() -> text(R.id.text_view_no_record).equals("There are no payslips for 山田 太郎 (旧所属) yet."));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.text_view_no_record).getVisibility());
    }

    @Test
    public void bonusPayslipsAreChosenByYearAndCategory() throws Exception {
        openDrawerActivity("taro");
        waitForDetail("UQ-TARO-202403");
        drawer.findViewById(R.id.layout_title).performClick();
        choose(1);
        Portal.waitFor(() -> "2024 Summer bonus".equals(text(R.id.text_view_date)));

        // For bonuses the date area opens a list dialog of year-and-category names instead of the
        // salary year and month pickers.
        drawer.findViewById(R.id.layout_top_info).performClick();
        assertEquals("2023 Winter bonus", dialogRow(1));
        choose(1);

        waitForDetail("UQ-TARO-B2312");
        assertEquals("2023 Winter bonus", text(R.id.text_view_date));
    }

    @Test
    public void otherKindsAreChosenByGensenCategoryName() throws Exception {
        openDrawerActivity("taro");
        waitForDetail("UQ-TARO-202403");
        drawer.findViewById(R.id.layout_title).performClick();
        choose(2);
        Portal.waitFor(() -> "2023 withholding slip".equals(text(R.id.text_view_date)));

        drawer.findViewById(R.id.layout_top_info).performClick();
        assertEquals(3, PayslipFragment.getPayslips(payslipFragment()).size());
        // The kind has three payslips yet the dialog offers only two rows, so the chooser does not
        // list one row per payslip.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        choose(1);

        assertEquals("2022 withholding slip", text(R.id.text_view_date));
        // Without a month the date label is INVISIBLE, keeping its space in the layout, rather
        // than GONE.
        assertEquals(View.INVISIBLE, drawer.findViewById(R.id.text_view_date_label).getVisibility());
    }

    @Test
    public void theHeaderIsTallerWithAMessageRow() throws Exception {
        openDrawerActivity("taro");
        waitForDetail("UQ-TARO-202403");
        List<Form> payslips = PayslipFragment.getPayslips(payslipFragment());
        float density = drawer.getResources().getDisplayMetrics().density;

        assertEquals("3", payslips.get(0).getMonth());
        // The March payslip has a message row and gets 120dp; January has none and gets 80dp; dp
        // become pixels by multiplying by density and truncating, so at density 1.5 these are 180
        // and 120.
        assertEquals((int) (120 * density), PayslipFragment.calcHeaderHeight(payslipFragment(), payslips.get(0)));
        assertEquals("1", payslips.get(2).getMonth());
        assertEquals((int) (80 * density), PayslipFragment.calcHeaderHeight(payslipFragment(), payslips.get(2)));
        // A null payslip yields a height of 0.
        assertEquals(0, PayslipFragment.calcHeaderHeight(payslipFragment(), null));
    }

    @Test
    public void salaryPayslipsAreChosenByYearAndMonth() throws Exception {
        openDrawerActivity("taro");
        waitForDetail("UQ-TARO-202403");

        drawer.findViewById(R.id.layout_top_info).performClick();
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.layout_date_picker).getVisibility());
        Spinner years = drawer.findViewById(R.id.spinner_year);
        assertEquals("2024", years.getAdapter().getItem(0));
        assertEquals("2023", years.getAdapter().getItem(1));
        years.setSelection(1);
        // Idling lets the year spinner's listener refill the month spinner, which then lists
        // 2023's months newest first, so position 1 is 11.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner months = drawer.findViewById(R.id.spinner_month);
        assertEquals("12", months.getAdapter().getItem(0));
        assertEquals("11", months.getAdapter().getItem(1));
        months.setSelection(1);
        drawer.findViewById(R.id.btn_search).performClick();

        waitForDetail("UQ-TARO-202311");
        assertEquals("2023/11", text(R.id.text_view_date));
    }

    @Test
    public void theMenuButtonOpensTheDrawerAndItsItemsSwitchTheScreen() throws Exception {
        openDrawerActivity("taro");
        waitForDetail("UQ-TARO-202403");
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        ListView menu = drawer.findViewById(R.id.list_view_menu);

        payslipFragment().getView().findViewById(R.id.btn_menu).performClick();
        animate();
        assertTrue(layout.isDrawerOpen(Gravity.START));
        // Item 1 opens the terms screen and item 0 the payslip screen, as the instanceof checks
        // confirm.
        shadowOf(menu).performItemClick(1);
        animate();

        Fragment terms = drawer.getSupportFragmentManager().findFragmentById(R.id.layout_main);
        assertTrue(terms instanceof TermsOfServiceFragment);
        assertFalse(layout.isDrawerOpen(Gravity.START));
        terms.getView().findViewById(R.id.btn_menu).performClick();
        animate();
        assertTrue(layout.isDrawerOpen(Gravity.START));
        shadowOf(menu).performItemClick(0);
        animate();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.layout_main) instanceof PayslipFragment);
        // After switching back, the salary detail fragment and its view must be present again
        // before its text is read.
        Portal.waitFor(() -> Portal.detail(drawer) instanceof SalaryFragment && Portal.detail(drawer).getView() != null);
        assertEquals("¥274,698", text(R.id.text_view_ammount));
        assertEquals("2024/3", text(R.id.text_view_date));
    }
}
