/*
 * Stores references to thirteen views of a message row, each with a plain getter and setter and no
 * checks. With only the default constructor, every field is null until its setter is called, and
 * setters accept null. Bitmap callbacks keep a holder and read its thumbnail view later, so a
 * getter may return null and callers must handle that.
 */
package jp.co.velrevo.fleekform.ui;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageViewHolder {
    private ImageButton actionButton;

    private RelativeLayout contentLayout;

    private RelativeLayout downloadLayout;

    private FrameLayout frameLayout;

    private ImageView iconView;

    private ImageView overlayView;

    private RelativeLayout progressLayout;

    private TextView senderView;

    private TextView titleView;

    private ImageView badgeView;

    private TextView dateView;

    private RelativeLayout menuLayout;

    /**
     * The view that BitmapUpdateRunnable and PreviewBitmapRunnable fill with a downloaded bitmap;
     * both skip the update when it is null.
     */
    private ImageView thumbnailView;

    public void setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void setDownloadLayout(RelativeLayout downloadLayout) {
        this.downloadLayout = downloadLayout;
    }

    public RelativeLayout getDownloadLayout() {
        return downloadLayout;
    }

    public void setActionButton(ImageButton actionButton) {
        this.actionButton = actionButton;
    }

    public ImageButton getActionButton() {
        return actionButton;
    }

    public void setContentLayout(RelativeLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public void setMenuLayout(RelativeLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    public RelativeLayout getMenuLayout() {
        return menuLayout;
    }

    /**
     * The runnables read this view only when they run, so replacing it after a bitmap request
     * sends the later bitmap to whichever view is set at that moment.
     */
    public void setThumbnailView(ImageView imageView) {
        this.thumbnailView = imageView;
    }

    /**
     * Returns null until setThumbnailView has been called.
     */
    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public void setTitleView(TextView textView) {
        this.titleView = textView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setDateView(TextView textView) {
        this.dateView = textView;
    }

    public TextView getDateView() {
        return dateView;
    }

    public void setBadgeView(ImageView imageView) {
        this.badgeView = imageView;
    }

    public ImageView getBadgeView() {
        return badgeView;
    }

    public void setIconView(ImageView imageView) {
        this.iconView = imageView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setOverlayView(ImageView imageView) {
        this.overlayView = imageView;
    }

    public ImageView getOverlayView() {
        return overlayView;
    }

    public void setProgressLayout(RelativeLayout progressLayout) {
        this.progressLayout = progressLayout;
    }

    public RelativeLayout getProgressLayout() {
        return progressLayout;
    }

    public void setSenderView(TextView textView) {
        this.senderView = textView;
    }

    public TextView getSenderView() {
        return senderView;
    }
}
