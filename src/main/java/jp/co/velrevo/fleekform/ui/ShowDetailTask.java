/*
 * Runs on the UI thread after DetailLoadCallback reports success. It puts a new
 * PdfDocumentFragment for the callback's doc id into the detail container, then fades in the
 * overlay.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.util.ViewAnimations;

final class ShowDetailTask implements Runnable {
    ShowDetailTask(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The document is identified by the callback's doc id.
        PdfDocumentFragment fragment = new PdfDocumentFragment();
        fragment.setDocId(this.callback.docId);
        FragmentManager fragmentManager = this.callback.fragment.getChildFragmentManager();
        FragmentTransaction transaction;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        } else {
            transaction = null;
        }

        if (transaction != null) {
            // replace removes every fragment the container already holds. This transaction is not
            // added to the back stack, so pressing Back does not bring the earlier fragment back.
            transaction.replace(R.id.layout_detail_container, (Fragment)fragment);
        }

        if (transaction != null) {
            transaction.commit();
        }

        // The overlay fade is skipped when the fragment has no view.
        View view = this.callback.fragment.getView();
        if (view != null) {
            RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout_overlay);
            if (layout != null) {
                ViewAnimations.fadeIn((View)layout);
            }
        }

    }

    final DetailLoadCallback callback;
}
