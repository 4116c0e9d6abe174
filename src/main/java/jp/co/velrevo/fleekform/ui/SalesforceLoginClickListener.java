/*
 * Click handler that starts the Salesforce login attempt on its SalesforceLoginActivity, ignoring
 * which view was clicked.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class SalesforceLoginClickListener implements View.OnClickListener {
    final SalesforceLoginActivity activity;

    SalesforceLoginClickListener(SalesforceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SalesforceLoginActivity.attemptSalesforceLogin(this.activity);
    }
}
