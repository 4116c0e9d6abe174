/*
 * Writes downloaded bytes to a file with the given name in the app's internal files directory,
 * then hands the saved path to a FileCallback. A download error becomes onFailure, and the error
 * message is dropped.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.api.DownloadListener;
import kotlin.jvm.internal.Intrinsics;

public final class FileSaveHandler implements DownloadListener {
   final String fileName;
   final FileCallback callback;

   FileSaveHandler(String fileName, FileCallback callback) {
      this.fileName = fileName;
      this.callback = callback;
   }

   @Override
   public final void onError(String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      this.callback.onFailure();
   }

   @Override
   public final void onSuccess(byte[] data) throws IOException {
      Intrinsics.checkParameterIsNotNull(data, "data");
      String name = this.fileName;
      Intrinsics.checkParameterIsNotNull(name, "name");
      StringBuilder builder = new StringBuilder();
      MainApplication application = MainApplication.Companion.getInstance();
      // With no application instance, throwNpe throws NullPointerException, so nothing is written
      // and no callback runs.
      if (application == null) {
         Intrinsics.throwNpe();
      }

      File filesDir = application.getFilesDir();
      Intrinsics.checkExpressionValueIsNotNull(filesDir, "MainApplication.instance!!.filesDir");
      // For example, a files directory path F and a name "a.pdf" give "F/a.pdf".
      String filePath = builder.append(filesDir.getPath()).append('/').append(name).toString();
      File destination = new File(filePath);
      // Opening the stream truncates any existing file with this name.
      FileOutputStream stream = new FileOutputStream(destination);
      try {
         stream.write(data);
      } finally {
         stream.close();
      }
      FileCallback callback = this.callback;
      String path = destination.getPath();
      Intrinsics.checkExpressionValueIsNotNull(path, "destination.path");
      // An IOException thrown by onSuccess propagates out of this method to the caller.
      callback.onSuccess(path);
   }
}
