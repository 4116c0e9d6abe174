/*
 * Serves as the file callback for PDFViewerActivity, and either outcome first hides that
 * activity's progress. On success, the app-private file with the same name is opened and handed
 * with the path to copyToFile. The file is then exposed through a FileProvider content URI and
 * started as an ACTION_VIEW intent with read permission.
 */
package jp.co.velrevo.fleekform.ui

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.util.Locale
import jp.co.velrevo.fleekform.callbacks.FileCallback
import jp.co.velrevo.fleekform.callbacks.PdfUtilsKt

class FileOpener(
        private val activity: PDFViewerActivity
) : FileCallback {
    override fun onFailure() {
        PDFViewerActivity.hideProgress(activity)
    }

    @Throws(IOException::class)
    override fun onSuccess(filePath: String) {
        PDFViewerActivity.hideProgress(activity)
        val fileName = File(filePath).name

        val intent = Intent(Intent.ACTION_VIEW)
        val mime: MimeTypeMap = MimeTypeMap.getSingleton()
        // For '/x/Report.PDF' the name lowercases to 'report.pdf', giving extension 'pdf' and its
        // MIME type from the map.
        val ext = fileName.lowercase(Locale.getDefault()).let { MimeTypeMap.getFileExtensionFromUrl(it) }
        val type = mime.getMimeTypeFromExtension(ext)

        val input = activity.openFileInput(fileName)
        PdfUtilsKt.copyToFile(input, filePath)

        val fileUri: Uri = FileProvider.getUriForFile(activity, "jp.co.velrevo.fleekform.fileprovider", File(filePath))
        intent.setDataAndType(fileUri, type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}
