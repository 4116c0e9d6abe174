/*
 * Animates a view's layout height in a straight line from a start value to an end value over a
 * fixed 300 ms. It can also fade alpha across a range set through the chained setAlphaRange call.
 */
package jp.co.velrevo.fleekform.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAlphaAnimation(private val startHeight: Int, private val endHeight: Int, private val view: View) : Animation()
{
    private var startAlpha: Float? = null
    private var endAlpha: Float? = null

    fun setAlphaRange(startAlpha:Float, endAlpha:Float) : HeightAlphaAnimation
    {
        this.startAlpha = startAlpha
        this.endAlpha = endAlpha
        return this
    }
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Example: from 200 to 0 at time 0.25 gives 200 - 50 = 150.
        val newHeight = startHeight - ((startHeight - endHeight) * interpolatedTime).toInt()
        view.layoutParams.height = newHeight

        // Ignore non-fading animation
        if (startAlpha == null || endAlpha == null) {
            view.requestLayout()
            return
        }

        view.alpha = startAlpha!! + (endAlpha!! - startAlpha!!)*interpolatedTime
        view.requestLayout()
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // The view becomes visible and the duration is forced to 300 here, so any duration set
        // earlier is overwritten.
        view.visibility = View.VISIBLE
        duration = 300
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
