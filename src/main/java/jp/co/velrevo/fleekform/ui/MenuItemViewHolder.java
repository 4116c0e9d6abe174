/*
 * Plain holder for one menu row's title TextView and icon ImageView; both fields start null until
 * their setters are called.
 */
package jp.co.velrevo.fleekform.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * メニュー項目のシンプルなビューホルダ
 *
 */
public final class MenuItemViewHolder {
    private TextView titleView;
    private ImageView iconView;

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public final void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public final ImageView getIconView() {
        return this.iconView;
    }
}
