/*
 * A click handler that forwards to a static method on LoginActivity, passing the activity it was
 * built with. The clicked view is not consulted.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class OpenSalesforceLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenSalesforceLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the Salesforce login screen from the login activity.
        LoginActivity.openSalesforceLogin(this.activity);
    }
}
