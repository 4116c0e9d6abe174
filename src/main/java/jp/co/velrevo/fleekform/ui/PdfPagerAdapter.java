/*
 * A pager adapter with a fixed item count. Each position gets a new PdfDocumentFragment for the
 * same document.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One pager item a page of the stored document.
 */
public final class PdfPagerAdapter extends FragmentStatePagerAdapter {
    private final String docId;
    private final int pageCount;

    PdfPagerAdapter(FragmentManager fragmentManager, String docId, int pageCount) {
        super(fragmentManager);
        this.docId = docId;
        this.pageCount = pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        PdfDocumentFragment fragment = new PdfDocumentFragment();
        fragment.setDocId(this.docId);
        // Setting the page makes each fragment render only its own position. A two-page document
        // therefore gives two items with one page each, not the whole document twice.
        fragment.setPage(position);
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }
}
