/*
 * Ends a download started from MessageClickHandler: either outcome hides the fragment's loading
 * state, and success also opens the saved file.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.callbacks.FileCallback;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MediaDownloadCallback implements FileCallback {
    final MessageClickHandler parent;

    MediaDownloadCallback(MessageClickHandler messageClickHandler) {
        this.parent = messageClickHandler;
    }

    @Override
    public void onFailure() {
        // The chain runs from MessageClickHandler through MessageListUpdater and
        // MessagesLoadedHandler to the owning MessageFragment.
        this.parent.parent.parent.fragment.hideLoading();
    }

    @Override
    public void onSuccess(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "filePath");
        this.parent.parent.parent.fragment.hideLoading();
        // openFile posts the opening to the UI thread, so this callback need not run there itself.
        this.parent.parent.parent.fragment.openFile(path);
    }
}
