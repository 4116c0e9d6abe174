/*
 * Completes a download begun by a list-item click. Both outcomes hide the fragment's loading
 * state, matching the showLoading call made before the download, and on success the saved path
 * goes to openFile.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.callbacks.FileCallback;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MessageDownloadCallback implements FileCallback {
    final MessageItemClickListener parent;

    MessageDownloadCallback(MessageItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure() {
        this.parent.fragment.hideLoading();
    }

    @Override
    public void onSuccess(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "filePath");
        this.parent.fragment.hideLoading();
        this.parent.fragment.openFile(path);
    }
}
