/*
 * Binds a list of attachments to message rows and recycles row views through a holder kept in each
 * view's tag. Each bind first hides every optional section, then shows the ones its media type
 * needs: a text body, a sound menu, a movie or image thumbnail sized from the attachment's width
 * and height, or a file-type icon. Thumbnails reuse the attachment's bitmap or are fetched through
 * MediaApi with a callback that gets the adapter, the attachment and the holder. Touch and click
 * listeners are rebuilt on every bind. Read state is looked up by document id in PrefsStore and,
 * for text, recorded there.
 */
package jp.co.velrevo.fleekform.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import java.util.Locale
import jp.co.velrevo.fleekform.PrefsStore
import jp.co.velrevo.fleekform.R
import jp.co.velrevo.fleekform.callbacks.MediaApi
import jp.co.velrevo.fleekform.model.Attachment
import jp.co.velrevo.fleekform.model.MediaType

/**
 * A list adapter for the Message list
 */
@Suppress("DEPRECATION")
class MessageAdapter(
        val activity: Activity,
        private val messages: List<Attachment>
) : BaseAdapter() {

    var listener: MessageClickListener? = null

    private val inflater: LayoutInflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return this.messages.size
    }

    override fun getItem(position: Int): Any {
        return this.messages[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only OTHER attachments are enabled, so the list dispatches item clicks only for those rows;
     * the other types rely on the listeners set inside the row.
     */
    override fun isEnabled(position: Int): Boolean {
        return messages[position].mediaType == MediaType.OTHER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val viewHolder: MessageViewHolder?
        if (view == null) {
            // The row is inflated against the parent without being attached, so the row layout's
            // params are resolved for that parent and the list adds the row itself.
            view = inflater.inflate(R.layout.list_item_message, parent!!, false)

            viewHolder = MessageViewHolder()
            viewHolder.contentLayout = view.findViewById(R.id.contentLayout)
            viewHolder.frameLayout = view.findViewById(R.id.frameLayout)
            viewHolder.downloadLayout = view.findViewById(R.id.downloadLayout)
            viewHolder.progressLayout = view.findViewById(R.id.progressLayout)
            viewHolder.menuLayout = view.findViewById(R.id.menuLayout)
            viewHolder.actionButton = view.findViewById(R.id.actionButton)
            viewHolder.titleView = view.findViewById(R.id.titleView)
            viewHolder.dateView = view.findViewById(R.id.dateView)
            viewHolder.senderView = view.findViewById(R.id.senderView)
            viewHolder.thumbnailView = view.findViewById(R.id.thumbnailView)
            viewHolder.iconView = view.findViewById(R.id.iconView)
            viewHolder.badgeView = view.findViewById(R.id.badgeView)
            viewHolder.overlayView = view.findViewById(R.id.overlayView)

            view.tag = viewHolder
        } else {
            // A recycled view whose tag is not a MessageViewHolder yields null, and every later
            // update through viewHolder is then skipped.
            viewHolder = view.tag as? MessageViewHolder
        }

        val message = this.messages[position]
        viewHolder?.titleView?.text = message.title
        // Recycled rows keep whatever the last attachment set, so the texts, the overlay and every
        // optional section are cleared before the media type decides what to show.
        viewHolder?.senderView?.text = ""
        viewHolder?.dateView?.text = ""

        viewHolder?.overlayView?.setImageBitmap(null)
        viewHolder?.contentLayout?.visibility = View.GONE
        viewHolder?.frameLayout?.visibility = View.GONE
        viewHolder?.downloadLayout?.visibility = View.GONE
        viewHolder?.progressLayout?.visibility = View.GONE
        viewHolder?.actionButton?.visibility = View.GONE
        viewHolder?.iconView?.visibility = View.GONE
        viewHolder?.menuLayout?.visibility = View.GONE

        when (message.mediaType) {
            MediaType.TEXT -> {
                viewHolder?.contentLayout?.visibility = View.VISIBLE
                viewHolder?.downloadLayout?.visibility = View.VISIBLE
                viewHolder?.senderView?.text = message.message
            }
            MediaType.SOUND -> {
                viewHolder?.contentLayout?.visibility = View.VISIBLE
                viewHolder?.menuLayout?.visibility = View.VISIBLE
                viewHolder?.iconView?.visibility = View.VISIBLE
            }
            MediaType.MOVIE -> {
                viewHolder?.contentLayout?.visibility = View.VISIBLE
                viewHolder?.frameLayout?.visibility = View.VISIBLE
                viewHolder?.actionButton?.visibility = View.VISIBLE
                viewHolder?.iconView?.visibility = View.VISIBLE
                val vw = message.width
                val vh = message.height
                // Removes any ImageTouchListener left behind by an IMAGE row this view last
                // showed.
                viewHolder?.thumbnailView?.setOnTouchListener(null)
                viewHolder?.thumbnailView?.layoutParams?.apply {
                    // Only the height is set, from the attachment's own width and height via
                    // ImageSizeCalculator; the width keeps the layout's value.
                    height = ImageSizeCalculator.computeImageSize(activity, vw, vh)
                }

                // A bitmap kept on the message is reused. Otherwise the old image is cleared and
                // the thumbnail URL is fetched. The callback gets the holder to fill in when the
                // download finishes.
                message.thumbnailUrl?.let {
                    if (message.bitmap != null) {
                        viewHolder?.thumbnailView?.setImageBitmap(message.bitmap)
                    } else {
                        viewHolder?.thumbnailView?.setImageBitmap(null)
                        MediaApi.downloadBitmap(it, MessageBitmapCallback(this, message, viewHolder))
                    }
                }
            }
            MediaType.IMAGE -> {
                viewHolder?.contentLayout?.visibility = View.VISIBLE
                viewHolder?.frameLayout?.visibility = View.VISIBLE
                val vw = message.width
                val vh = message.height
                viewHolder?.thumbnailView?.layoutParams?.apply {
                    height = ImageSizeCalculator.computeImageSize(activity, vw, vh)
                }

                // Same as MOVIE, but the URL is signedUrl and the callback is a
                // PreviewBitmapCallback.
                message.signedUrl?.let {
                    if (message.bitmap != null) {
                        viewHolder?.thumbnailView?.setImageBitmap(message.bitmap)
                    } else {
                        viewHolder?.thumbnailView?.setImageBitmap(null)
                        MediaApi.downloadBitmap(it, PreviewBitmapCallback(this, message, viewHolder))
                    }
                }
                // This is set outside the signedUrl block, so an IMAGE row keeps its touch
                // listener even when no URL is present.
                viewHolder?.thumbnailView?.setOnTouchListener(
                        ImageTouchListener(this, message)
                )
            }
            MediaType.OTHER -> {
                viewHolder?.progressLayout?.visibility = View.VISIBLE
                viewHolder?.iconView?.visibility = View.VISIBLE
                // The extension is matched case-blind, so 'DOCX' gives the docx icon; a null or
                // unknown extension falls to icon_other. A fresh bitmap is decoded on every bind.
                viewHolder?.overlayView?.setImageBitmap(
                        when (message.ext?.lowercase(Locale.getDefault())) {
                            "pdf" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_pdf)
                            "doc", "docx" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_docx)
                            "ppt", "pptx" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_pptx)
                            "xls", "xlsx" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_xlsx)
                            "csv" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_csv)
                            "exe" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_exe)
                            "zip" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_zip)
                            "txt" -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_txt)
                            else -> BitmapFactory.decodeResource(activity.resources, R.drawable.icon_other)
                        }
                )
                // For OTHER rows the date view carries the file name instead of a date.
                viewHolder?.dateView?.text = message.name
            }
        }

        // Both listeners are attached on every bind, for every type, even when the button or menu
        // area is hidden. Each is built from this adapter and the current attachment and replaces
        // the one from the previous bind.
        viewHolder?.actionButton?.setOnTouchListener(
                MediaTouchListener(this, message)
        )
        viewHolder?.menuLayout?.setOnClickListener(MediaClickListener(this, message))

        // Read state is looked up in PrefsStore by docid and sets both the icon and the badge.
        if (message.docid != null) {
            if (PrefsStore.isDocRead(message.docid)) {
                viewHolder?.iconView?.setImageResource(R.drawable.ic_read)
                viewHolder?.badgeView?.setImageResource(R.drawable.ic_read)
            } else {
                viewHolder?.iconView?.setImageResource(R.drawable.ic_unread)
                viewHolder?.badgeView?.setImageResource(R.drawable.ic_unread)
                // text は即座に既読とする
                if (message.mediaType == MediaType.TEXT) {
                    // The TEXT row is recorded as read only after its unread icons are set, so its
                    // first bind shows unread and any later bind, such as after scrolling back,
                    // shows read.
                    PrefsStore.markDocRead(message.docid)
                }
            }
        } else {
            // Without a docid the row always shows as read, badge included.
            viewHolder?.iconView?.setImageResource(R.drawable.ic_read)
            viewHolder?.badgeView?.setImageResource(R.drawable.ic_read)
        }

        // Never null here: it is either the convertView passed in or the row just inflated.
        return view!!
    }

    companion object {
        /**
         * Shared by every adapter instance through the companion and exposed as static accessors
         * to Java; both start as null.
         */
        @JvmStatic
        var windowWidth: Int? = null

        @JvmStatic
        var sideMargin: Int? = null
    }
}
