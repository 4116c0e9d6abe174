/*
 * Runs on the UI thread once PdfOpenCallback has built a view intent for a downloaded PDF. It
 * hides the loading indicator, then starts the viewer. If no installed app can take the intent, it
 * shows the no_app_to_show message instead.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.MainApplicationCompanion;
import jp.co.velrevo.fleekform.R;

final class OpenPdfIntentTask implements Runnable {
    OpenPdfIntentTask(FragmentActivity activity, Intent intent, PdfOpenCallback callback) {
        this.activity = activity;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.hideLoading();
        FragmentActivity activity = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(activity, "it");
        // Only start the viewer when some app can handle the intent
        if (activity.getPackageManager().queryIntentActivities(this.intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            MainApplication application = MainApplicationCompanion.getInstance();
            if (application != null) {
                // disableLifecycleCheck is called before handing over to the external viewer. This
                // step is skipped when no application instance is available.
                application.disableLifecycleCheck();
            }

            this.callback.fragment.startActivity(this.intent);
        } else {
            PayslipFragment fragment = this.callback.fragment;
            String message = this.callback.fragment.getString(R.string.no_app_to_show);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.no_app_to_show)");
            fragment.showMessage(message);
        }

    }

    final FragmentActivity activity;
    final Intent intent;
    final PdfOpenCallback callback;
}
