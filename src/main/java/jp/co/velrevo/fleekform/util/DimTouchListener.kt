/*
 * Dims an image view while it is pressed by putting a translucent black color filter on it at
 * touch down and clearing it on release or cancel. Other views are ignored, and returning false
 * leaves the event unconsumed, so the view's own click handling still runs.
 */
package jp.co.velrevo.fleekform.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class DimTouchListener : View.OnTouchListener
{
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                (v as? ImageView)?.setColorFilter(Color.argb(80, 0, 0, 0));
                return false
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                (v as? ImageView)?.colorFilter = null
                return false
            }
            else -> return false
        }
    }
}
