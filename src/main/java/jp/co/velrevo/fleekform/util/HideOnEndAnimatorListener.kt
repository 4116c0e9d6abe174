/*
 * Animator version of the hide-on-end listener: on end it sets the view invisible, then calls the
 * optional callback. Start, repeat and cancel events do nothing.
 */
package jp.co.velrevo.fleekform.util;

import android.animation.Animator;
import android.view.View;

class HideOnEndAnimatorListener(private val view: View, val hideCallback: (() -> Unit)? = null) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        view.visibility = View.INVISIBLE
        hideCallback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
