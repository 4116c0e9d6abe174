/*
 * Gives an image button the press-dimming touch listener, replacing any earlier one.
 */
@file:JvmName("TouchFeedback")

package jp.co.velrevo.fleekform.util;

import android.widget.ImageButton;

fun ImageButton.attachTouchFeedback() {
    this.setOnTouchListener(DimTouchListener())
}
