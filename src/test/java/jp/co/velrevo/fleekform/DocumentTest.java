/*
 * Robolectric tests of the document screens against Portal's stub server. They cover showing a
 * payslip's PDF in the detail area, a refused download, the share menu's print and open-in-app
 * rows, and the standalone PDFViewerActivity with its attachment dialog. The helpers open the
 * drawer for a stored session, pick a row from whichever kind of AlertDialog is on screen,
 * register a fake viewer app in the shadow package manager, and wait for the next started
 * activity. Each test checks both the requests the server recorded and what the screen or the
 * files directory shows.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import jp.co.velrevo.fleekform.model.Entry;
import jp.co.velrevo.fleekform.ui.DrawerActivity;
import jp.co.velrevo.fleekform.ui.PDFViewerActivity;
import jp.co.velrevo.fleekform.ui.PdfDocumentFragment;

/** Jobs 10, 11 and 14: a payslip's PDF in the detail area, the share menu, the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest extends Portal {
    /**
     * Set by openDrawer and read by share, so share must run after openDrawer.
     */
    private DrawerActivity drawer;

    /** The drawer with taro's newest payslip (2024/3) and its detail shown. */
    private void openDrawer() throws Exception {
        // The session is stored before the activity is built, so setup already starts signed in.
        Portal.storeSession(server, "taro");
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The wait ends once the detail area holds a fragment, meaning the newest payslip has
        // loaded.
        Portal.waitFor(() -> Portal.detail(drawer) != null);
    }

    /** Chooses row of the list dialog on screen. */
    private static void choose(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog can be either the AppCompat or the platform AlertDialog, and each has
        // its own getListView, so the code checks which kind it has.
        ListView rows = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        // The row is passed as both position and id to fire the dialog's item listener. The idle
        // then runs whatever the click posted to the main looper.
        rows.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bonus employee, whose newest payslip (2024 summer bonus) has no structured detail. */
    private PdfDocumentFragment showBonusPdf() throws Exception {
        openDrawer();
        // Tapping the title opens the employee chooser, and row 1 picks the bonus employee from
        // the stub data.
        drawer.findViewById(R.id.layout_title).performClick();
        choose(1);
        // A one-slot array lets the lambda keep the fragment it saw, because a lambda can only
        // capture effectively final locals.
        Fragment[] shown = new Fragment[1];
        // Both the type and the view are awaited, because the fragment can be attached before
        // onCreateView has run.
        Portal.waitFor(() -> (shown[0] = Portal.detail(drawer))
                instanceof PdfDocumentFragment && shown[0].getView() != null);
        return (PdfDocumentFragment) shown[0];
    }

    private static void registerViewer(Activity activity, String type) throws Exception {
        // This component exists only in the shadow package manager, so no real app is ever
        // started.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        // The activity has to be present before an intent filter can be attached to it; otherwise
        // the shadow throws, which is why this helper declares Exception.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one the
        // poll found.
        Portal.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void share(int row) throws Exception {
        // The share button opens a list dialog whose row 0 prints and whose row 1 opens the PDF in
        // another app.
        drawer.findViewById(R.id.btn_share).performClick();
        choose(row);
    }

    @Test
    public void aPayslipWithoutDetailShowsItsDownloadedPdf() throws Exception {
        PdfDocumentFragment pdf = showBonusPdf();

        // The payslip's file id reached the single-download API, and the download check call was
        // made as well.
        assertEquals("DOC-TARO-B2406", server.lastRequest("nevada/contentsmanagement/SingleContentsDownloadApi.json").get("fileId"));
        assertNotNull(server.lastRequest("nevada/contentsmanagement/ContentsDownloadCheckApi.json"));
        // The download is saved under its document id with a .pdf suffix in the app's files
        // directory.
        assertTrue(new File(drawer.getFilesDir(), "DOC-TARO-B2406.pdf").isFile());
        // The fragment's view is the ScrollView, and child 0 is its page layout. Two children mean
        // both pages were rendered, because this fragment had no page set.
        ViewGroup pages = (ViewGroup) ((ViewGroup) pdf.getView()).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        // For a payslip without detail, the amount field shows the browse_pdf text instead of a
        // figure.
        assertEquals(drawer.getString(R.string.browse_pdf), ((TextView) drawer.findViewById(R.id.text_view_ammount)).getText().toString());
    }

    @Test
    public void aRefusedPdfDownloadShowsFailedToGetData() throws Exception {
        showBonusPdf();
        // The session ends: the next payslip's detail and then its PDF are refused.
        PrefsStore.saveUser(new Entry("Name", "taro", "expired-token", "device-1", null, "en", "cid-taro", (byte) 0));
        // The replacement user is saved first, so the reload picks up its token for the requests
        // that follow.
        Portal.reloadSession();

        // Tapping the top info opens a chooser, and row 1 picks the older payslip.
        drawer.findViewById(R.id.layout_top_info).performClick();
        choose(1);

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(drawer.getString(R.string.failed_to_get_data), ShadowToast.getTextOfLatestToast());
        // The download for that document was requested, but no file was written, so a refused
        // download leaves nothing in the files directory.
        assertEquals("DOC-TARO-B2312", server.lastRequest("nevada/contentsmanagement/SingleContentsDownloadApi.json").get("fileId"));
        assertFalse(new File(drawer.getFilesDir(), "DOC-TARO-B2312.pdf").exists());
    }

    @Test
    public void theShareMenuPrintsEveryPageAndOpensThePdfInAViewer() throws Exception {
        openDrawer();
        // The viewer must be registered before share(1); otherwise the open row falls back to the
        // no-app message.
        registerViewer(drawer, "application/pdf");

        share(0);
        // Robolectric offers no print service: PrintManager logs each job that PrintHelper hands it.
        Portal.waitFor(() -> !ShadowLog.getLogsForTag("PrintManager").isEmpty());
        // Two jobs were handed over, one per page of the two-page payslip PDF.
        assertEquals(2, ShadowLog.getLogsForTag("PrintManager").size());

        share(1);
        // The viewer receives a content URI from the app's file provider instead of a file path,
        // with the PDF MIME type.
        Intent viewer = nextStarted(drawer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content://jp.co.velrevo.fleekform.fileprovider/files/DOC-TARO-202403.pdf", viewer.getData().toString());
        assertEquals("application/pdf", viewer.getType());
        // Masking with the flag checks that the read grant is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void openInAnotherAppSaysSoWhenNoAppCanShowThePdf() throws Exception {
        openDrawer();

        // No viewer is registered here, so nothing can resolve the view intent.
        share(1);

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(drawer.getString(R.string.no_app_to_show), ShadowToast.getTextOfLatestToast());
        // The null shows the app checked for a handler first instead of starting an intent nobody
        // would take.
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }

    private PDFViewerActivity openViewer(String attachments) throws Exception {
        Portal.storeSession(server, "taro");
        // The PDF is placed in the files directory under the document id, just as a finished
        // download would be, so the viewer needs no download to show it.
        Files.copy(Paths.get("stubs/portal/data/files/two-page.pdf"), new File(RuntimeEnvironment.getApplication().getFilesDir(), "DOC-TARO-202403.pdf").toPath());
        // The attachments are passed as JSON array text, and each entry has a docid and a name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("KEY_DOCUMENT_ID", "DOC-TARO-202403").putExtra("KEY_ATTACHMENT_LIST", attachments);
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
    }

    @Test
    public void theViewerPagesThePdfAndOpensAChosenAttachment() throws Exception {
        PDFViewerActivity viewer = openViewer("[{\"docid\":\"ATT-PDF-03\",\"name\":\"rules.pdf\"},{\"docid\":\"ATT-DOC-03\",\"name\":\"request.docx\"}]");
        TextView pageNumber = viewer.findViewById(R.id.text_view_page_number);
        ViewPager pager = viewer.findViewById(R.id.view_pager_pdf);

        // The label already reads page 1 of 2 after setup, before any page change has fired.
        assertEquals("1 / 2", pageNumber.getText().toString());
        // The pager's first child is a page fragment's ScrollView. Its layout holds one image
        // because the adapter set a page.
        assertEquals(1, ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildCount());
        // setCurrentItem fires onPageSelected, which rewrites the label.
        pager.setCurrentItem(1);
        assertEquals("2 / 2", pageNumber.getText().toString());

        // The attachment label shows how many entries the JSON array had.
        assertEquals("2", ((TextView) viewer.findViewById(R.id.text_view_attachment)).getText().toString());
        viewer.findViewById(R.id.layout_attachment).performClick();
        // This list is a platform AlertDialog, one of the two kinds that choose accepts.
        ListView names = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("request.docx", names.getAdapter().getItem(1));
        choose(1);

        // Choosing row 1, request.docx, downloads it and then starts a viewer.
        Intent opened = nextStarted(viewer);
        assertEquals("ATT-DOC-03", server.lastRequest("nevada/contentsmanagement/SingleContentsDownloadApi.json").get("fileId"));
        // The file is saved under its docid with the extension taken from its name, and it is
        // opened through the file provider with the matching wordprocessingml MIME type.
        assertEquals("content://jp.co.velrevo.fleekform.fileprovider/files/ATT-DOC-03.docx", opened.getData().toString());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", opened.getType());
        // The HUD is hidden again once the file has opened.
        assertFalse(PDFViewerActivity.getProgressHud(viewer).isShowing());
    }

    @Test
    public void aRefusedAttachmentDownloadHidesTheSpinnerAndOpensNothing() throws Exception {
        PDFViewerActivity viewer = openViewer("[{\"docid\":\"ATT-GONE\",\"name\":\"old.pdf\"}]");

        viewer.findViewById(R.id.layout_attachment).performClick();
        choose(0);

        // Right after the choice the HUD is showing, because the download is still running.
        assertTrue(PDFViewerActivity.getProgressHud(viewer).isShowing());
        // The HUD also goes away when the download is refused.
        Portal.waitFor(() -> !PDFViewerActivity.getProgressHud(viewer).isShowing());
        // Nothing is started when there is no file to open.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
