// Stand-in for Android's PdfRenderer (pdfium, which Robolectric lacks): page count and sizes read from the PDF's bytes, blank pages rendered.
package stub.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each "/Type /Page" object of the file is a page, sized by its /MediaBox (or the one it inherits,
 * else US Letter); a file whose pages sit in compressed object streams falls back to /Count.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    @RealObject
    private PdfRenderer realRenderer;
    private final List<int[]> sizes = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.substring(0, Math.min(text.length(), 1024)).contains("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        int[] inherited = {612, 792};
        Matcher object = OBJECT.matcher(text);
        List<String> pages = new ArrayList<>();
        while (object.find()) {
            String body = object.group(1);
            if (PAGES.matcher(body).find()) {
                inherited = box(body, inherited);
            } else if (PAGE.matcher(body).find()) {
                pages.add(body);
            }
        }
        for (String body : pages) {
            sizes.add(box(body, inherited));
        }
        Matcher count = COUNT.matcher(text);
        for (int i = 0, n = pages.isEmpty() && count.find() ? Integer.parseInt(count.group(1)) : 0; i < n; i++) {
            sizes.add(inherited);
        }
        if (sizes.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    private static int[] box(String body, int[] otherwise) {
        Matcher m = BOX.matcher(body);
        if (!m.find()) {
            return otherwise;
        }
        double x0 = Double.parseDouble(m.group(1)), y0 = Double.parseDouble(m.group(2));
        return new int[] {(int) Math.abs(Double.parseDouble(m.group(3)) - x0), (int) Math.abs(Double.parseDouble(m.group(4)) - y0)};
    }

    @Implementation
    protected int getPageCount() {
        // This keeps answering after close, where Android's PdfRenderer throws
        // IllegalStateException.
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // A closed renderer throws IllegalArgumentException here, where Android throws
        // IllegalStateException. This stub also lets a page be opened while another is still open,
        // which Android refuses.
        if (closed || index < 0 || index >= sizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    /** The descriptor stays open: closing one under Robolectric on Java 17 needs java.io opened to it. */
    @Implementation
    protected void close() {
        closed = true;
    }

    /** A page of the document: its size in points, rendered as a blank white page. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
            this.size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // Page content is never drawn, and the clip, matrix and mode are ignored; Android
            // draws the page and rejects a destination that is not ARGB_8888.
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
