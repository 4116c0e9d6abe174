/*
 * After Salesforce login succeeds, hides progress, empties the password and email fields, and
 * opens the drawer screen, with no email-registration step.
 */
package jp.co.velrevo.fleekform.ui;

import com.google.android.material.textfield.TextInputEditText;

import jp.co.velrevo.fleekform.R;

final class SalesforceLoginSuccessTask implements Runnable {
    final SalesforceLoginListener outer;

    SalesforceLoginSuccessTask(SalesforceLoginListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Fields are emptied before leaving so they are blank if this screen is shown again.
        this.outer.activity.hideProgress();
        ((TextInputEditText) this.outer.activity.findCachedViewById(R.id.edit_text_password)).setText("");
        ((TextInputEditText) this.outer.activity.findCachedViewById(R.id.edit_text_email)).setText("");

        SalesforceLoginActivity.goToDrawer(this.outer.activity);
    }
}
