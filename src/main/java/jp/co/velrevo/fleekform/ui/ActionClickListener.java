/*
 * Forwards a click to the fragment's drawer menu opener, which is fetched at click time, so while
 * the fragment has no listener the click is ignored.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    ActionClickListener(PayslipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DrawerMenuOpener listener = fragment.getListener();
        if (listener != null) {
            listener.openMenu();
        }
    }

    private final PayslipFragment fragment;
}
