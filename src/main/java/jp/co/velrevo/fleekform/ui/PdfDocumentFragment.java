/*
 * Builds its whole view in code: a ScrollView around a vertical LinearLayout that holds one
 * ImageView per rendered page. The document id and the optional page index are kept in the
 * fragment arguments, so they survive recreation. setDocId and setPage must be called before the
 * view is created. Without a page set, pages 0 through getPageCount minus 1 are drawn.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import jp.co.velrevo.fleekform.callbacks.PdfUtilsKt;

/**
 * Shows the pages of a stored PDF, as PdfUtilsKt renders them: every page, or the one page set.
 */
public final class PdfDocumentFragment extends Fragment {
    private static final String KEY_DOC_ID = "KEY_DOC_ID";
    private static final String KEY_PAGE = "KEY_PAGE";

    public final void setDocId(String docId) {
        arguments().putString(KEY_DOC_ID, docId);
    }

    final void setPage(int page) {
        arguments().putInt(KEY_PAGE, page);
    }

    /**
     * Creates the bundle on first use, so the setters work on a brand-new fragment that has no
     * arguments yet.
     */
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        String docId = arguments().getString(KEY_DOC_ID);
        // A null count skips rendering entirely and leaves an empty scroll view.
        Integer pageCount = PdfUtilsKt.getPageCount(context, docId);
        if (pageCount != null) {
            // If KEY_PAGE is 3, first is 3 and last is 4, so exactly one page renders. If it is
            // absent, a two-page document gives first 0 and last 2.
            int first = arguments().containsKey(KEY_PAGE) ? arguments().getInt(KEY_PAGE) : 0;
            int last = arguments().containsKey(KEY_PAGE) ? first + 1 : pageCount;
            // The bitmap uses twice the screen density in pixels per page unit. For example, a
            // page 595 wide on a density-2 screen becomes 2380 pixels wide.
            float scale = getResources().getDisplayMetrics().density * 2.0F;
            for (int i = first; i < last; ++i) {
                PdfRenderer.Page page = PdfUtilsKt.renderPage(context, docId, Integer.valueOf(i));
                // A null page ends the loop early but keeps the pages already added.
                if (page == null) {
                    break;
                }
                Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * scale), (int) (page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                // The bitmap is filled with white first; otherwise the page renders onto
                // transparent pixels.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // The page is closed before the next one is opened, because a PdfRenderer allows
                // only one open page at a time.
                page.close();
                ImageView image = new ImageView(context);
                // adjustViewBounds lets the ImageView size itself to the bitmap's aspect ratio.
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(pages);
        return scroll;
    }
}
