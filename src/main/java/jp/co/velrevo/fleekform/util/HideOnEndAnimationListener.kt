/*
 * When the animation ends, hides the view but keeps its layout space, then runs the optional
 * callback. Start and repeat do nothing.
 */
package jp.co.velrevo.fleekform.util;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndAnimationListener(private val view: View, val hideCallback: (() -> Unit)? = null) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) { }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.INVISIBLE
        hideCallback?.invoke()
    }

    override fun onAnimationStart(animation: Animation?) { }
}
