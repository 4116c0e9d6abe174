/*
 * Robolectric tests of the message list for the stored user's newest payslip, against Portal's
 * stub server. They check how the seven rows bind text, movie, image and file entries, and that
 * the back bar leaves the message screen. They also check that the fragment is detached when the
 * activity dies with its list request pending, and how images, movies and files open. The helpers
 * open the list from the drawer, bind a row through the list's adapter, read which resource a
 * drawable was created from, and send a raw down and up touch pair.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import jp.co.velrevo.fleekform.ui.DrawerActivity;
import jp.co.velrevo.fleekform.ui.MediaActivity;
import jp.co.velrevo.fleekform.ui.MessageFragment;

/** Jobs 12 and 13: the attachments of taro's 2024/3 payslip, one of each media type, and opening them. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends Portal {
    private DrawerActivity drawer;
    private ListView list;

    private void openMessages() throws Exception {
        Portal.storeSession(server, "taro");
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        Portal.waitFor(() -> Portal.detail(drawer) != null);
        // The message button replaces the detail area with the message list.
        drawer.findViewById(R.id.btn_message).performClick();
        // The view and its adapter are polled together, since either can still be missing right
        // after the click.
        Portal.waitFor(() -> (list = drawer.findViewById(R.id.list_view_message)) != null && list.getAdapter() != null);
    }

    /** Row of the list, bound as the list binds it. */
    private View row(int position) {
        // Each call binds a new row with no recycled view, so assertions see what the adapter
        // builds now, such as the read icon after a download.
        return list.getAdapter().getView(position, null, list);
    }

    private static int resourceOf(ImageView view) {
        // A drawable backed by a bitmap records its source resource on the bitmap's shadow. Other
        // drawables record it on their own shadow, so both cases are handled.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null
                ? shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId()
                : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap that reaches touch listeners,
        // which performClick would bypass.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theMessageListShowsEachMediaTypeAndTheBackBarClosesIt() throws Exception {
        openMessages();
        // Rows 0, 2 and 3 are the text, movie and image entries, and rows 4 to 6 are the three
        // files.
        assertEquals(7, list.getAdapter().getCount());

        View text = row(0);
        assertEquals("今月から通勤手当が変わります。", ((TextView) text.findViewById(R.id.senderView)).getText().toString());
        // The text row's document already counts as read, though it was never tapped.
        assertTrue(PrefsStore.isDocRead("ATT-TXT-03"));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.menuLayout).getVisibility());
        ImageView movie = row(2).findViewById(R.id.thumbnailView);
        ImageView image = row(3).findViewById(R.id.thumbnailView);
        // Both thumbnails are awaited because their drawables may not be set yet when the rows are
        // bound.
        Portal.waitFor(() -> movie.getDrawable() != null && image.getDrawable() != null);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.actionButton).getVisibility());
        // Each file row's overlay icon follows the file's extension, its name shows in dateView,
        // and every file row starts unread.
        int[] icons = {R.drawable.icon_pdf, R.drawable.icon_docx, R.drawable.icon_xlsx};
        String[] names = {"rules.pdf", "request.docx", "attendance.xlsx"};
        for (int i = 0; i < 3; i++) {
            View file = row(4 + i);
            assertEquals(icons[i], resourceOf(file.findViewById(R.id.overlayView)));
            assertEquals(names[i], ((TextView) file.findViewById(R.id.dateView)).getText().toString());
            assertEquals(R.drawable.ic_unread, resourceOf(file.findViewById(R.id.iconView)));
        }

        drawer.findViewById(R.id.layout_back).performClick();
        // The idle runs the fragment change that the back click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Portal.detail(drawer) instanceof MessageFragment);
    }

    @Test
    public void aListThatArrivesAfterTheDrawerClosedIsDropped() throws Exception {
        Portal.storeSession(server, "taro");
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        drawer = controller.get();
        Portal.waitFor(() -> Portal.detail(drawer) != null);
        drawer.findViewById(R.id.btn_message).performClick();
        // one task at a time, up to the one that starts the list and its request, so that its answer waits
        for (int i = 0; i < 100 && !(Portal.detail(drawer) instanceof MessageFragment && Portal.detail(drawer).isResumed()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The fragment is now resumed, and its list request is out.
        MessageFragment messages = (MessageFragment) Portal.detail(drawer);
        // Polls up to 250 × 20 ms, that is 5 s, for the fragment's message list to fill, then
        // waits another 100 ms before tearing down the activity.
        for (int i = 0; i < 250 && MessageFragment.getMessages(messages).isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);

        // The activity is destroyed before the main looper runs anything that is still queued.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Once the queued work has run, the fragment is detached.
        assertNull(messages.getActivity());
    }

    @Test
    public void anImageOpensInAViewerAndAMoviePlaysWithItsCookies() throws Exception {
        openMessages();
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only image/png gets a handler, so the image can open but a PDF, for example, cannot.
        filter.addDataType("image/png");
        shadowOf(drawer.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(drawer.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        // tap sends real touch events, so touch listeners on the thumbnail fire.
        tap(row(3).findViewById(R.id.thumbnailView));
        Intent[] opened = new Intent[1];
        Portal.waitFor(() -> (opened[0] = shadowOf(drawer).getNextStartedActivity()) != null);
        // The image is saved under its docid and opened through the file provider as image/png.
        assertEquals("content://jp.co.velrevo.fleekform.fileprovider/files/ATT-IMG-03.png", opened[0].getData().toString());
        assertEquals("image/png", opened[0].getType());

        tap(row(2).findViewById(R.id.actionButton));
        // The movie button's intent is read at once with no polling, so it was started during the
        // tap itself.
        Intent movie = shadowOf(drawer).getNextStartedActivity();
        // That intent is fed to a new MediaActivity, because Robolectric does not launch started
        // activities by itself.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, movie).setup().get();
        VideoView video = media.findViewById(R.id.video_view);
        Portal.waitFor(() -> shadowOf(video).getCurrentVideoState() == ShadowVideoView.START);
        // ReflectionHelpers reads VideoView's private fields. The URI is the stub server's cf path
        // followed by the movie's key.
        assertEquals(server.baseUrl() + "cf/KEY-MOV-03", ReflectionHelpers.getField(video, "mUri").toString());
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        // The movie request carries a Cookie header that includes a CloudFront-Signature value.
        assertTrue(headers.get("Cookie").contains("CloudFront-Signature="));

        media.findViewById(R.id.button_close).performClick();
        // The close button finishes the media screen.
        assertTrue(media.isFinishing());
    }

    @Test
    public void aFileIsDownloadedAndMarkedReadThoughNoAppCanShowIt() throws Exception {
        openMessages();

        // Row 4 is rules.pdf, and no app in this test handles PDFs.
        shadowOf(list).performItemClick(4);

        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(drawer.getString(R.string.no_app_to_show), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(drawer).getNextStartedActivity());
        // The file is saved anyway.
        assertTrue(new File(drawer.getFilesDir(), "ATT-PDF-03.pdf").isFile());
        // Row 4 switches to the read icon, while row 5, which was never opened, stays unread.
        assertEquals(R.drawable.ic_read, resourceOf(row(4).findViewById(R.id.iconView)));
        assertEquals(R.drawable.ic_unread, resourceOf(row(5).findViewById(R.id.iconView)));
    }
}
