/*
 * Shows a document's pages in a ViewPager and lets the user download its attachments. onCreate
 * reads two intent extras. The first is a JSON array string of attachments, which drives the
 * attachment count badge. The second is a document ID that, together with PdfUtilsKt.getPageCount,
 * builds the pager, the page label and a page-change listener. The companion helpers are static
 * and take the activity explicitly, so outside listener and runnable classes can reach its private
 * attachments and HUD through them. showAttachmentDialog lists the named attachments, and
 * downloadAttachment shows the HUD, runs DownloadTask and passes the outcome to FileOpener.
 */
package jp.co.velrevo.fleekform.ui

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.kaopiz.kprogresshud.KProgressHUD
import jp.co.velrevo.fleekform.R
import jp.co.velrevo.fleekform.callbacks.PdfUtilsKt
import jp.co.velrevo.fleekform.callbacks.DownloadTask
import jp.co.velrevo.fleekform.callbacks.StatusCallback
import org.json.JSONArray
import org.json.JSONObject

class PDFViewerActivity: FragmentActivity() {
    /**
     * Set only when both the ID and a page count are available.
     */
    private var documentId: String? = null
    /**
     * Null when the extra is missing or is not valid JSON.
     */
    private var attachments: JSONArray? = null
    /**
     * Built in onCreate but not displayed until downloadAttachment posts ShowHudRunnable.
     */
    private var progressHud : KProgressHUD? = null
    private var pagerAdapter: PdfPagerAdapter? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdfviewer)

        // プログレスHUDの初期化
        this.progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(4)
                .setDimAmount(0.5f)


        this.findViewById<Button>(R.id.pdf_viewer_close_button).setOnClickListener(CloseClickListener(this))

        val attachmentsList = intent.getStringExtra("KEY_ATTACHMENT_LIST")

        if (attachmentsList != null) {
            // Any parse error becomes null, so the badge is hidden rather than the activity
            // failing.
            this.attachments = try{ JSONArray(attachmentsList) } catch(e: Exception) {null}
        }
        val attachmentObj = attachments
        if (attachmentObj != null) {
            // An array of 3 entries makes the badge visible with the text "3", while an empty
            // array hides it.
            this.findViewById<LinearLayout>(R.id.layout_attachment).visibility =
                    if (attachmentObj.length() > 0) View.VISIBLE else View.GONE
            this.findViewById<TextView>(R.id.text_view_attachment).text = attachmentObj.length().toString()
        } else {
            this.findViewById<LinearLayout>(R.id.layout_attachment).visibility = View.GONE
        }
        // ドキュメントIDから情報取得を行う.
        val docId: String? = intent.getStringExtra("KEY_DOCUMENT_ID")
        // The page count is requested even when docId is null, but the pager is set up only if
        // both values are non-null.
        val pageCount :Int? = PdfUtilsKt.getPageCount(this,  docId)
        if(docId != null && pageCount != null) {
            val pageAdapter = PdfPagerAdapter(supportFragmentManager, docId, pageCount)
            // PDFビューの設定
            findViewById<ViewPager>(R.id.view_pager_pdf).adapter = pageAdapter
            this.pagerAdapter = pageAdapter // Pagerアダプタを保持
            this.documentId = docId
            // The label starts on the first page, so a 12-page document shows "1 / 12".
            this.findViewById<TextView>(R.id.text_view_page_number).text = "1 / $pageCount"
            findViewById<ViewPager>(R.id.view_pager_pdf).addOnPageChangeListener(PdfPageChangeListener(this))
        }
        this.findViewById<LinearLayout>(R.id.layout_attachment).setOnTouchListener(AttachmentTouchListener(this))

        this.findViewById<LinearLayout>(R.id.layout_attachment).setOnClickListener(AttachmentDialogClickListener(this))
    }

    companion object {
        /**
         * 添付ファイルダイアログを開く
         */
        @JvmStatic
        fun showAttachmentDialog(c: PDFViewerActivity) {
            // If no attachment list was parsed, this returns without showing a dialog.
            val attachments : JSONArray = c.attachments ?: return
            val builder: AlertDialog.Builder = AlertDialog.Builder(c, R.style.ListDialogStyle)

            builder.setTitle("添付ファイル")
            val docNames : ArrayList<CharSequence> = ArrayList<CharSequence>()
            val docArray : ArrayList<JSONObject>   = ArrayList<JSONObject>()
            for (i in 0 until attachments.length()) {
                val obj: JSONObject = attachments.getJSONObject(i)
                // Entries without a "name" string are skipped, and docNames and docArray grow
                // together, so a list index selects the matching JSONObject.
                try {
                    val docName: String = obj.getString("name")
                    docNames.add(docName)
                    docArray.add(obj)
                } catch (ignore: Exception) {
                }
            }

            builder.setItems(docNames.toTypedArray(), AttachmentSelectListener(docArray, c))

            builder.setNegativeButton(R.string.cancel, null)

            // 表示
            val dialog : AlertDialog = builder.show()
            val divider: ColorDrawable = ColorDrawable(ContextCompat.getColor(c, R.color.colorBorder))
            dialog.listView.setDivider(divider)
            // Gives a one-pixel divider in the border colour between the rows.
            dialog.listView.dividerHeight = 1
        }
        /**
         * 添付ファイルダウンロード処理
         */
        @JvmStatic
        fun downloadAttachment(c: PDFViewerActivity, docId: String, docName: String) {
            // ドキュメントIDと拡張子を指定してファイルをダウンロード
            val point : Int = docName.indexOf(".")
            // The extension is everything after the first dot, so "report.v2.pdf" gives "v2.pdf".
            // A name with no dot starts neither the HUD nor a download.
            if(point != -1) {
                val extension : String = docName.substring(point + 1)
                // The HUD is posted to the UI thread before the download starts.
                c.runOnUiThread(ShowHudRunnable(c))
                val opener = FileOpener(c)
                DownloadTask(docId, extension, object : StatusCallback {
                    // On success, the opener receives the local path built from the same docId and
                    // extension that were downloaded.
                    override fun onSuccess() = opener.onSuccess(PdfUtilsKt.buildFilePath(docId, extension))
                    override fun onFailure() = opener.onFailure()
                }).execute()
            }
        }

        @JvmStatic
        fun hideProgress(c: PDFViewerActivity) {
            // Dismissal is posted to the UI thread, so this can be called from whichever thread a
            // download callback runs on.
            c.runOnUiThread(DismissHudRunnable(c))
        }

        @JvmStatic
        fun getProgressHud(c :PDFViewerActivity) : KProgressHUD? {
            return c.progressHud
        }
    }
}
