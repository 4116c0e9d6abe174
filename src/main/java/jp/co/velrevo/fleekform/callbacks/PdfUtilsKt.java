/*
 * Helpers for files stored in the app's internal files directory: building paths, copying a stream
 * to a path, opening a stored PDF with PdfRenderer to count or render its pages, and summarizing a
 * form's attachments as a localized string. openRenderer is shared by the page functions. It
 * checks a storage permission, copies "<docId>.pdf" onto the path that buildFilePath gives, and
 * opens it read-only for PdfRenderer. getPageCount closes the renderer it opens. renderPage
 * returns the open page and leaves its renderer open.
 */
package jp.co.velrevo.fleekform.callbacks;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Attachment;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.MediaType;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class PdfUtilsKt {
  private PdfUtilsKt() {}

  public PdfUtilsKt(byte marker) {
    this();
  }

  /**
   * Returns null when docId or index is null, or when no renderer could be opened. The index is
   * unboxed and passed straight to openPage.
   */
  public static final PdfRenderer.Page renderPage(Context context, String docId, Integer index) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    if (docId == null || index == null) {
      return null;
    }
    PdfRenderer renderer = openRenderer(context, docId);
    return renderer != null ? renderer.openPage(index) : null;
  }

  /**
   * Returns null for a null docId or when opening fails; otherwise it reads the page count and
   * then closes the renderer.
   */
  public static final Integer getPageCount(Context context, String docId) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Integer pageCount = null;
    if (docId != null) {
      PdfRenderer renderer = openRenderer(context, docId);
      if (renderer != null) {
        pageCount = renderer.getPageCount();
      }

      if (renderer != null) {
        renderer.close();
      }
    }

    return pageCount;
  }

  /**
   * For example, docId "abc" and extension "pdf" give the files directory path followed by
   * "/abc.pdf". With no application instance, this throws NullPointerException.
   */
  public static final String buildFilePath(String docId, String extension) {
    Intrinsics.checkParameterIsNotNull(docId, "docId");
    Intrinsics.checkParameterIsNotNull(extension, "extension");
    StringBuilder builder = new StringBuilder();
    MainApplication application = MainApplication.Companion.getInstance();
    if (application == null) {
      Intrinsics.throwNpe();
    }

    File filesDir = application.getFilesDir();
    Intrinsics.checkExpressionValueIsNotNull(filesDir, "MainApplication.instance!!.filesDir");
    return builder.append(filesDir.getPath()).append('/').append(docId).append('.').append(extension).toString();
  }

  /**
   * Returns null for a null form, a null or empty message list, or a missing application instance.
   */
  public static final String buildExistMessage(Form form) {
    if ((form != null ? form.getMessages() : null) != null && !form.getMessages().isEmpty()) {
      // Attachments that are not plain text count as files
      Iterable messages = (Iterable) form.getMessages();
      Collection files = new ArrayList();
      for (Object element : messages) {
        if (((Attachment) element).getMediaType() != MediaType.TEXT) {
          files.add(element);
        }
      }
      // Counts attachments that are not TEXT; the next loop counts TEXT ones, so the two counts
      // together equal the list size.
      int fileCount = files.size();

      messages = (Iterable) form.getMessages();
      Collection texts = new ArrayList();
      for (Object element : messages) {
        if (((Attachment) element).getMediaType() == MediaType.TEXT) {
          texts.add(element);
        }
      }
      int textCount = texts.size();

      MainApplication application = MainApplication.Companion.getInstance();
      if (application != null) {
        Context ctx = application.getApplicationContext();
        // For example, 2 files and 3 texts give exist_message_and_file_count with 5; 1 file gives
        // exist_file; 4 files give exist_file_count with 4; 1 text gives exist_message.
        if (fileCount > 0 && textCount > 0) {
          return ctx.getString(R.string.exist_message_and_file_count, Integer.valueOf(fileCount + textCount));
        }
        if (fileCount > 0) {
          if (fileCount == 1) {
            return ctx.getString(R.string.exist_file);
          }
          return ctx.getString(R.string.exist_file_count, Integer.valueOf(fileCount));
        }
        if (textCount > 0) {
          if (textCount == 1) {
            return ctx.getString(R.string.exist_message);
          }
          return ctx.getString(R.string.exist_message_count, Integer.valueOf(textCount));
        }
      }
      // Since the list is non-empty, at least one count is positive, so this line is reached only
      // when there is no application instance.
      return null;
    }

    return null;
  }

  /**
   * Deletes any existing file at the path, then copies in 8192-byte chunks. Both the output and
   * the given input stream are closed. When closing fails after an earlier error, closeFinally
   * attaches the close failure to that first error.
   */
  public static final void copyToFile(InputStream inputStream, String path) throws IOException {
    Intrinsics.checkParameterIsNotNull(inputStream, "receiver$0");
    Intrinsics.checkParameterIsNotNull(path, "path");
    File file = new File(path);
    if (file.exists()) {
      file.delete();
    }

    Closeable source = inputStream;
    Throwable sourceError = null;

    try {
      InputStream input = (InputStream) source;
      File target = new File(path);
      Closeable output = new FileOutputStream(target);
      Throwable outputError = null;

      try {
        ByteStreamsKt.copyTo(input, (OutputStream) (FileOutputStream) output, 8192);
      } catch (Throwable e) {
        outputError = e;
        throw e;
      } finally {
        CloseableKt.closeFinally(output, outputError);
      }

    } catch (Throwable e) {
      sourceError = e;
      throw e;
    } finally {
      CloseableKt.closeFinally(source, sourceError);
    }
  }

  /**
   * Returns null on API 23 or later when WRITE_EXTERNAL_STORAGE is not granted (0 is the granted
   * value).
   */
  private static final PdfRenderer openRenderer(Context context, String docId) {
    if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
      return null;
    }
    String path = buildFilePath(docId, "pdf");
    ParcelFileDescriptor descriptor = null;

    try {
      try {
        // openFileInput opens this name in the same files directory that buildFilePath uses, so
        // the copy deletes the file and writes it again from the stream that is already open.
        FileInputStream input = context.openFileInput(docId + ".pdf");
        Intrinsics.checkExpressionValueIsNotNull(input, "input");
        copyToFile((InputStream) input, path);
        descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
      } catch (FileNotFoundException e) {
        // Try once more when the file could not be found
        FileInputStream input = context.openFileInput(docId + ".pdf");
        Intrinsics.checkExpressionValueIsNotNull(input, "input");
        copyToFile((InputStream) input, path);
        descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
      }
    } catch (Throwable e) {
      return null;
    }

    try {
      if (descriptor == null) {
        Intrinsics.throwNpe();
      }
      // PdfRenderer throws IOException for a file it cannot parse; each catch closes the
      // descriptor and returns null.
      return new PdfRenderer(descriptor);
    } catch (IOException e) {
      Log.d("", "");
      CloseableKt.closeFinally(descriptor, e);
      return null;
    } catch (Throwable e) {
      CloseableKt.closeFinally(descriptor, e);
      return null;
    }
  }
}
