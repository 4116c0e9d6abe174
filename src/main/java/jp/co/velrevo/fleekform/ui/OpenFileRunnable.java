/*
 * Opens a downloaded file in another app on the UI thread. It builds a content URI via
 * FileProvider, picks a MIME type from the file extension and starts a VIEW intent if some
 * activity can handle it; otherwise it shows the no_app_to_show message.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.MainApplicationCompanion;
import jp.co.velrevo.fleekform.R;

import kotlin.jvm.internal.Intrinsics;

final class OpenFileRunnable implements Runnable {
    final String filePath;

    final MessageFragment fragment;

    OpenFileRunnable(MessageFragment messageFragment, String filePath) {
        this.fragment = messageFragment;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        FragmentActivity activity = this.fragment.getActivity();
        // Requires the fragment to still be attached; a detached fragment throws here.
        if (activity == null)
            Intrinsics.throwNpe();

        // The authority must match the FileProvider declared for the app, and the file must sit
        // under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(activity, "jp.co.velrevo.fleekform.fileprovider", new File(this.filePath));
        Intent intent = new Intent("android.intent.action.VIEW");

        // Example: "/x/abc.pdf" gives extension "pdf" and type application/pdf; an unknown
        // extension yields a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(this.filePath);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        intent.setDataAndType(uriForFile, type);
        // The read-grant flag lets the receiving app open the content URI; the new-task flag
        // starts it in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The loading state is hidden before the outcome is known, so it ends in both branches.
        this.fragment.hideLoading();
        FragmentActivity activity1 = this.fragment.getActivity();
        if (activity1 == null)
            Intrinsics.throwNpe();

        Intrinsics.checkExpressionValueIsNotNull(activity1, "activity!!");
        PackageManager packageManager = activity1.getPackageManager();
        // Checking first avoids ActivityNotFoundException when no installed app can view this
        // type.
        if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            MainApplication mainApplication = MainApplicationCompanion.getInstance();
            if (mainApplication != null)
                mainApplication.disableLifecycleCheck();
            this.fragment.startActivity(intent);
        } else {
            MessageFragment messageFragment = this.fragment;
            String str = messageFragment.getString(R.string.no_app_to_show);
            Intrinsics.checkExpressionValueIsNotNull(str, "getString(R.string.no_app_to_show)");
            messageFragment.showMessage(str);
        }
    }
}
