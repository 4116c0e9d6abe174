package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the Salesforce login screen from the login activity.
        LoginActivity.openSalesforceLogin(this.activity);
    }
}
