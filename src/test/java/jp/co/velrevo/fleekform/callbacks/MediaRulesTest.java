package jp.co.velrevo.fleekform.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velrevo.fleekform.Portal;
import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.model.Attachment;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.MediaType;
import jp.co.velrevo.fleekform.ui.ImageSizeCalculator;
import jp.co.velrevo.fleekform.ui.MessageAdapter;

/** The rules jobs 7 and 10-14 rest on: message counts, file paths, signed URLs by media type, attachments, sizes, failed downloads, malformed lists. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest extends Portal {
    /** A payslip record whose messages field holds one attachment a media type given. */
    private static Form form(String... mediaTypes) throws JSONException {
        // The record built below uses these saved names, t, y, m, u and msg, as its keys, so the
        // two must be kept in step.
        PrefsStore.saveTransName("t");
        PrefsStore.saveYearId("y");
        PrefsStore.saveMonthId("m");
        PrefsStore.saveUniqueId("u");
        PrefsStore.saveMessageId("msg");
        JSONArray messages = new JSONArray();
        // Message i gets title Ti, the i-th media type code and docid Di, so form("0", "3") yields
        // D0 as an OTHER and D1 as a MOVIE attachment.
        for (int i = 0; i < mediaTypes.length; i++) {
            messages.put(new JSONObject().put("title", "T" + i).put("mediatype", mediaTypes[i]).put("docid", "D" + i));
        }
        // The messages go in under msg as a JSON string, not as an array; with no codes given the
        // list is empty.
        return new Form(new JSONObject().put("id", "F").put("spaceId", "S").put("t", "t").put("y", "2024").put("m", "3")
                .put("u", "U").put("msg", messages.toString()));
    }

    @Test
    public void theExistMessageCountsFilesAndTextsApart() throws Exception {
        // A null form and a form with no messages both give null rather than an empty text.
        assertNull(PdfUtilsKt.buildExistMessage(null));
        assertNull(PdfUtilsKt.buildExistMessage(form()));
        // Codes 0, 3 and 4 (other, movie, image) all count as files, with singular and plural
        // worded apart.
        assertEquals("There is a file", PdfUtilsKt.buildExistMessage(form("0")));
        assertEquals("There are 3 files", PdfUtilsKt.buildExistMessage(form("0", "3", "4")));
        // Code 1 (text) counts as a message rather than a file.
        assertEquals("There is a message", PdfUtilsKt.buildExistMessage(form("1")));
        assertEquals("There are 2 messages", PdfUtilsKt.buildExistMessage(form("1", "1")));
        // A mix of text and non-text gives the combined wording with the total count: sound, other
        // and text here make 3.
        assertEquals("There are 3 messages and files", PdfUtilsKt.buildExistMessage(form("2", "0", "1")));
    }

    @Test
    public void storedPdfsLieInTheFilesDirectoryAndOpenOnlyWithThePermission() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The path joins the files directory with the id and extension, so a1 and pdf give
        // <filesDir>/a1.pdf.
        String path = PdfUtilsKt.buildFilePath("a1", "pdf");
        assertEquals(new File(context.getFilesDir(), "a1.pdf").getPath(), path);
        // Files.copy throws if the target exists, so this relies on no a1.pdf being in the files
        // directory yet; the fixture has two pages.
        Files.copy(Paths.get("stubs/portal/data/files/two-page.pdf"), Paths.get(path));

        // getPageCount takes the bare id and finds the a1.pdf stored above.
        assertEquals(Integer.valueOf(2), PdfUtilsKt.getPageCount(context, "a1"));
        // An id with no stored file, and a null id, give null instead of throwing.
        assertNull(PdfUtilsKt.getPageCount(context, "b2"));
        assertNull(PdfUtilsKt.getPageCount(context, null));
        // The permission is denied only after the positive check, so the same existing file now
        // giving null shows the permission alone decides it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        assertNull(PdfUtilsKt.getPageCount(context, "a1"));
    }

    @Test
    public void signedUrlsAreFilledInByMediaType() throws Exception {
        // Six attachments D0 to D5: other, text, sound, movie, image and a second other that gets
        // no URL below.
        Form form = form("0", "1", "2", "3", "4", "0");
        // A one-element array lets the lambda record the list, since a captured local must be
        // effectively final.
        List<?>[] delivered = new List<?>[1];
        ItemUrlResolver resolver = new ItemUrlResolver(form, list -> delivered[0] = (List<?>) list);
        JSONObject urls = new JSONObject();
        // URLs exist only for D0 to D4, keyed by docid, as url-0 to url-4.
        for (int i = 0; i < 5; i++) {
            urls.put("D" + i, "url-" + i);
        }

        // The answer nests the docid-to-URL map under the url key.
        resolver.onSuccess(new JSONObject().put("url", urls));

        List<Attachment> items = form.getMessages();
        // The callback receives the form's own attachment list, filled in place.
        assertEquals(items, delivered[0]);
        // Other and image get their URL as signedUrl; text gets nothing; D5 stays null for lack of
        // an entry.
        assertEquals("url-0", items.get(0).getSignedUrl());
        assertNull(items.get(1).getSignedUrl());
        assertNull(items.get(2).getSignedUrl());
        // Sound takes neither field even though url-2 was sent.
        assertNull(items.get(2).getThumbnailUrl());
        // A movie's URL becomes its thumbnail and never its signed URL.
        assertEquals("url-3", items.get(3).getThumbnailUrl());
        assertNull(items.get(3).getSignedUrl());
        assertEquals("url-4", items.get(4).getSignedUrl());
        assertNull(items.get(5).getSignedUrl());

        Form unsigned = form("0");
        // On an error the resolver still calls back, with the same list instance and no URLs set.
        new ItemUrlResolver(unsigned, list -> delivered[0] = (List<?>) list).onError("refused");
        assertSame(unsigned.getMessages(), delivered[0]);
        assertNull(unsigned.getMessages().get(0).getSignedUrl());
    }

    @Test
    public void attachmentsReadTheirMediaTypeAndSize() throws Exception {
        // Codes 0 to 4 map to other, text, sound, movie and image; any other code, such as the
        // word movie, falls back to OTHER rather than failing.
        MediaType[] expected = {MediaType.OTHER, MediaType.TEXT, MediaType.SOUND, MediaType.MOVIE, MediaType.IMAGE, MediaType.OTHER};
        String[] codes = {"0", "1", "2", "3", "4", "movie"};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(expected[i], new Attachment(new JSONObject().put("title", "t").put("mediatype", codes[i])).getMediaType());
        }
        // Sizes arrive as strings: 64 parses to 64, while wide gives a null height instead of an
        // exception.
        Attachment sized = new Attachment(new JSONObject().put("title", "t").put("mediatype", "4").put("imgwidth", "64").put("imgheight", "wide"));
        assertEquals(Integer.valueOf(64), sized.getWidth());
        assertNull(sized.getHeight());
        // A missing docid gives null.
        assertNull(sized.getDocid());
        // The title is the one field whose absence throws.
        try {
            new Attachment(new JSONObject().put("mediatype", "1"));
            fail("an attachment without a title");
        } catch (JSONException expectedMissingTitle) {
            // title is required
        }
    }

    @Test
    public void thumbnailsSpanTheWindowLessMarginsAtTheImagesAspect() {
        // A plain Activity supplies the window size and density that the expected values are built
        // from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset to null so that nothing set before this test feeds the calculation.
        MessageAdapter.setWindowWidth(null);
        MessageAdapter.setSideMargin(null);
        Point window = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(window);
        float density = activity.getResources().getDisplayMetrics().density;

        // Window width less a 16 dp margin on each side, scaled by height over width. At 320 px
        // and density 1 that is (320 − 32) × 48 / 64 = 216. The margin is truncated to whole
        // pixels before it is doubled.
        assertEquals((int) ((window.x - 2 * (int) (16 * density)) * 48f / 64), ImageSizeCalculator.computeImageSize(activity, 64, 48));
        // With no height the size is a fixed 150 dp, for example 300 px at density 2.
        assertEquals((int) (150 * density), ImageSizeCalculator.computeImageSize(activity, 64, null));
    }

    @Test
    public void failedDownloadsReachTheCallbacksAsFailures() throws Exception {
        Portal.storeSession(server, "taro");
        String unsigned = server.baseUrl() + "cf/KEY-PDF-03";
        AtomicReference<String> outcome = new AtomicReference<>();
        MediaApi.downloadFile(unsigned, "ATT-PDF-03.pdf", new FileCallback() {
            @Override
            public void onSuccess(String path) {
                outcome.set("saved " + path);
            }

            @Override
            public void onFailure() {
                outcome.set("failed");
            }
        });
        // Downloads call back asynchronously, so the test polls until a callback has set the
        // outcome.
        Portal.waitFor(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
        // A failed download leaves no ATT-PDF-03.pdf behind in the files directory.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ATT-PDF-03.pdf").exists());

        BitmapCallback image = new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                outcome.set("bitmap");
            }

            @Override
            public void onError(String errorMessage) {
                outcome.set("error " + errorMessage);
            }
        };
        // Cleared so that the wait below sees only this download's callback.
        outcome.set(null);
        // Port 1 on the loopback address normally refuses the connection, which exercises the
        // network-error path. The message text varies, so only the prefix is asserted.
        MediaApi.downloadBitmap("http://127.0.0.1:1/cf/KEY-IMG-03", image);
        Portal.waitFor(() -> outcome.get() != null);
        assertTrue(outcome.get(), outcome.get().startsWith("error "));

        // an answer whose bytes are no image, which a device's decoder refuses
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The flag above makes Robolectric's BitmapFactory return null for undecodable bytes
        // instead of its default placeholder bitmap.
        outcome.set(null);
        MediaApi.downloadBitmap(server.baseUrl() + "portal/PortalSpaceGet.json", image);
        Portal.waitFor(() -> outcome.get() != null);
        // A decode failure reaches onError with this fixed message, distinct from the network
        // error above.
        assertEquals("error Failed to decode image", outcome.get());
    }

    @Test
    public void aMalformedListIsReportedOnlyAsAnError() throws Exception {
        List<String> outcomes = new ArrayList<>();
        // The second space has the type bonus where the first has a number, so the whole list goes
        // to onError and onLoaded never receives the one good entry.
        new SpaceListResponseHandler(new SpaceListCallback() {
            @Override
            public void onLoaded(List items) {
                outcomes.add("spaces " + items.size());
            }

            @Override
            public void onError(String errorMessage) {
                outcomes.add("space error");
            }
        }).onSuccess(new JSONObject("{\"splist\":[{\"spaceid\":\"S1\",\"name\":\"A\",\"type\":0},{\"spaceid\":\"S2\",\"name\":\"B\",\"type\":\"bonus\"}]}"));
        // A message-list answer with no list field at all also goes to onError only.
        new MessageListResponseHandler(new MessageListCallback() {
            @Override
            public void onLoaded(List forms) {
                outcomes.add("forms " + forms.size());
            }

            @Override
            public void onError(String errorMessage) {
                outcomes.add("form error");
            }
        }).onSuccess(new JSONObject("{\"trans_name\":\"t\"}"));

        // Exactly these two entries, in this order: no onLoaded ran, and each handler called back
        // once.
        assertEquals(Arrays.asList("space error", "form error"), outcomes);
    }
}
