/*
 * Click handler that starts the login attempt of its LoginActivity; the clicked View is ignored.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.attemptLogin(this.activity);
    }
}
