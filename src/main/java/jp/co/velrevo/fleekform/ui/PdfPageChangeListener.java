/*
 * A pager listener that rewrites the page label on each selection. It looks up both the pager and
 * the label in the activity every time.
 */
package jp.co.velrevo.fleekform.ui;

import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.velrevo.fleekform.R;

/**
 * Keeps the viewer's page label at "n / N" as the pager moves.
 */
final class PdfPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PDFViewerActivity activity;

    PdfPageChangeListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        PagerAdapter adapter = ((ViewPager) this.activity.findViewById(R.id.view_pager_pdf)).getAdapter();
        // With no adapter the total shows as 0. Selecting position 1 of a two-item adapter shows
        // "2 / 2".
        int count = adapter != null ? adapter.getCount() : 0;
        ((TextView) this.activity.findViewById(R.id.text_view_page_number)).setText((position + 1) + " / " + count);
    }
}
