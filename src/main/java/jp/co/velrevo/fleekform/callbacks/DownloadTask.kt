/*
 * Downloads one document's file on a background thread and reports the outcome to StatusCallback
 * on the main thread. downloadFile asks ApiClient for the document's download record and takes its
 * "id". It then calls the download check, builds the URL with UrlBuilder and streams an HTTP 200
 * body into the path from PdfUtilsKt.buildFilePath(docId, extension). Any exception or other
 * status yields false, which onPostExecute maps to onFailure, and true maps to onSuccess. The URLs
 * passed to execute are not read.
 */
package jp.co.velrevo.fleekform.callbacks

import android.os.AsyncTask
import android.util.Log
import jp.co.velrevo.fleekform.api.ApiClient
import jp.co.velrevo.fleekform.api.UrlBuilder
import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadTask(private val docId: String, private val extension: String, private val callback: StatusCallback): AsyncTask<URL, Void, Boolean>() {
    /**
     * Fixed at false and passed to getSingleContentsDownload.
     */
    private val isAttachment = false

    override fun doInBackground(vararg params: URL): Boolean {
        return downloadFile()
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        
        // A null result is treated as failure.
        if (result != null && result == true) {
            callback.onSuccess()
        } else {
            callback.onFailure()
        }
    }

    override fun onProgressUpdate(vararg values: Void?) {
        super.onProgressUpdate(*values)
        Log.d("", values.toString())
    }

    private fun downloadFile(): Boolean {
        var connection: HttpURLConnection? = null
        try
        {
            val client = ApiClient()
            val json: JSONObject = client.getSingleContentsDownload(docId, isAttachment)
            json.isNull("id")
            // getString throws JSONException when "id" is absent; the catch reports it as failure.
            val id = json.getString("id")
            ApiClient().getDownloadCheck(id)
            val urlStr = UrlBuilder.buildDownloadUrl(id)

            connection = URL(urlStr).openConnection() as HttpURLConnection
            connection.connect()

            // A status such as 404 returns before the output file is opened, so no empty file is
            // created.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }

            val inputStream = connection.inputStream
            val input = DataInputStream(inputStream)
            val fileOutput = FileOutputStream(File(PdfUtilsKt.buildFilePath(docId, extension)))
            val output = DataOutputStream(fileOutput)

            val buf = ByteArray(4096)
            var size: Int
            try {
                while (true)
                {
                    // read returns -1 only at end of stream; otherwise size holds this chunk's
                    // byte count, at most 4096, and exactly that many bytes are written.
                    if ((input.read(buf).let { size = it; it }) == -1) break
                    output.write(buf, 0, size)
                }
            } finally {
                input.close()
                fileOutput.close()
            }

            return true
        }
        catch (e: Exception) {
            e.printStackTrace()

            return false
        } finally {
            // Runs after success, early return and exceptions alike, releasing the connection.
            if (connection != null) {
                connection.disconnect()
            }
        }
    }
}
