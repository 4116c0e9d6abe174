/*
 * Animates a view's start and top margins from their values when the animation begins to end
 * values set by the caller, and can fade alpha too. initialize reads the starting margins when the
 * layout params are a LinearLayout, RelativeLayout or FrameLayout kind. applyTransformation then
 * interpolates each margin that has an end value and writes it back through the same kind before
 * requesting layout. A margin with no end value is left untouched.
 */
package jp.co.velrevo.fleekform.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class MarginAnimation(private val target: View) : Animation()
{
    private var startMarginStart: Int? = null
    private var startMarginTop: Int? = null
    /**
     * Public so callers can set targets before the animation starts; null means that margin is not
     * animated.
     */
    var endMarginStart: Int? = null
    var endMarginTop: Int? = null
    private var startAlpha: Float? = null
    private var endAlpha: Float? = null

    fun setAlphaRange(startAlpha:Float, endAlpha:Float) : MarginAnimation
    {
        this.startAlpha = startAlpha
        this.endAlpha = endAlpha
        return this
    }
    /**
     * Example: start margin 0, end 100, time 0.5 gives 50, truncated to an int.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        if (endMarginStart != null) {
            // The start margin is skipped when initialize could not read its starting value.
            if (startMarginStart != null) {
                val margin = startMarginStart!! + ((this.endMarginStart!! - this.startMarginStart!!) * interpolatedTime).toFloat()
                (target.layoutParams as? LinearLayout.LayoutParams)?.marginStart = margin.toInt()
                (target.layoutParams as? RelativeLayout.LayoutParams)?.marginStart = margin.toInt()
                (target.layoutParams as? FrameLayout.LayoutParams)?.marginStart = margin.toInt()
            }
        }
        if (endMarginTop != null) {
            val margin = startMarginTop!! + ((this.endMarginTop!! - this.startMarginTop!!) * interpolatedTime)
            (target.layoutParams as? LinearLayout.LayoutParams)?.topMargin = margin.toInt()
            (target.layoutParams as? RelativeLayout.LayoutParams)?.topMargin = margin.toInt()
            (target.layoutParams as? FrameLayout.LayoutParams)?.topMargin = margin.toInt()
        }

        // Ignore non-fading animation
        if (startAlpha == null || endAlpha == null) {
            // Layout has to be requested for the new margins to take effect, whether or not alpha
            // fades.
            target.requestLayout()
            return
        }

        target.alpha = startAlpha!! + (endAlpha!! - startAlpha!!)*interpolatedTime
        target.requestLayout()
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        with (target.layoutParams as? LinearLayout.LayoutParams) {
            this?.let {
                startMarginStart = it.marginStart
                startMarginTop = it.topMargin
            }
        }
        with (target.layoutParams as? RelativeLayout.LayoutParams) {
            this?.let {
                startMarginStart = it.marginStart
                startMarginTop = it.topMargin
            }
        }
        with (target.layoutParams as? FrameLayout.LayoutParams) {
            this?.let {
                startMarginStart = it.marginStart
                startMarginTop = it.topMargin
            }
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
