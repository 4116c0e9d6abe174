/*
 * Forwards taps on the terms screen's menu button to the fragment's DrawerMenuOpener.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class MenuButtonClickListener implements View.OnClickListener {
    final TermsOfServiceFragment fragment;

    MenuButtonClickListener(TermsOfServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DrawerMenuOpener listener = fragment.getListener();
        // A fragment with no listener attached ignores the tap instead of failing.
        if (listener != null) {
            listener.openMenu();
        }
    }
}
