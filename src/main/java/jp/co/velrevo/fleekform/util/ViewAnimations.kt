/*
 * Show and hide helpers for views. One is a circular shrink that hides the view. The others are
 * 300 ms alpha fades built on MarginAnimation with no margin targets, so only alpha changes.
 */
@file:JvmName("ViewAnimations")

package jp.co.velrevo.fleekform.util;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Shrinks the view in a circle towards its center, then hides it.
 */
fun View.circularHide() {
    // A circular reveal throws on a view that is not attached, so such views are left as they are.
    if (!this.isAttachedToWindow) return

    val anim = ViewAnimationUtils.createCircularReveal(
            this,
            this.width / 2,
            this.height / 2,
            (Math.max(this.width, this.height) / 2).toFloat(),
            0f)
    anim.duration = 300
    anim.start()
    anim.addListener(HideOnEndAnimatorListener(this))
}

fun View.fadeIn() {
    // Alpha is set to zero before the view is shown, so it does not flash at full opacity.
    this.alpha = 0f
    this.visibility = View.VISIBLE
    MarginAnimation(this).apply {
        duration = 300
        setAlphaRange(0f, 1f)
        startAnimation(this)
    }

}

fun View.fadeOut() {
    MarginAnimation(this).apply {
        duration = 300
        setAlphaRange(1f, 0f)
        startAnimation(this)
        setAnimationListener(HideOnEndAnimationListener(view = this@fadeOut))
    }
}
