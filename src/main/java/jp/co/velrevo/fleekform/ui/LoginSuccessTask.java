/*
 * On successful login, clears the progress indicator and the password field, then sends the user
 * to the drawer screen or, if no email is registered yet, to email registration.
 */
package jp.co.velrevo.fleekform.ui;

import com.google.android.material.textfield.TextInputEditText;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.FleekForm;

final class LoginSuccessTask implements Runnable {
    final LoginListener outer;

    LoginSuccessTask(LoginListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.hideProgress();
        ((TextInputEditText) this.outer.activity.findCachedViewById(R.id.edit_text_password)).setText("");

        if (FleekForm.getSession().isEmailRegistered()) {
            LoginActivity.goToDrawer(this.outer.activity);
            // Returning here keeps registration from also being opened.
            return;
        }
        LoginActivity.openRegisterEmail(this.outer.activity);
    }
}
