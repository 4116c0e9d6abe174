/*
 * Sends the click straight to RegisterEmailActivity.submitEmail for the stored activity; the
 * clicked view itself is not used.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class RegisterEmailClickListener implements View.OnClickListener {
    RegisterEmailClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegisterEmailActivity.submitEmail(activity);
    }

    final RegisterEmailActivity activity;
}
