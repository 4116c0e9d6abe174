/*
 * Gives press feedback on the category selector row. On touch down the arrow is tinted and the
 * label greyed; on release or cancel the tint is cleared and the label turns white again. The
 * touch is never consumed, so click handling on the same view still runs.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;

final class CategoryTouchListener implements View.OnTouchListener {
    final PayslipFragment fragment;
    /**
     * The row whose arrow and label are recoloured; the view argument passed to onTouch is not
     * used.
     */
    final View view;

    CategoryTouchListener(PayslipFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "motionEvent");
        // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moves and every other action
        // leave the colours as they are.
        switch(motionEvent.getAction())
        {
        default:
            break;

        case 0:
            // Black at alpha 80 of 255 darkens the arrow while it is pressed, and the label turns
            // grey (175, 175, 175).
            View localVal = this.view;
            Intrinsics.checkExpressionValueIsNotNull(localVal, "v");
            ((ImageView)localVal.findViewById(R.id.arrow_down_category)).setColorFilter(Color.argb(80, 0, 0, 0));
            localVal = this.view;
            Intrinsics.checkExpressionValueIsNotNull(localVal, "v");
            ((TextView)localVal.findViewById(R.id.text_view_category)).setTextColor(Color.argb(255, 175, 175, 175));
            break;

        case 1:
        case 3:
            // Cancel is restored the same way as up, so a drag off the view does not leave the
            // pressed look behind.
            localVal = this.view;
            Intrinsics.checkExpressionValueIsNotNull(localVal, "v");
            ImageView imageViewArrowDownCategory = (ImageView)localVal.findViewById(R.id.arrow_down_category);
            Intrinsics.checkExpressionValueIsNotNull(imageViewArrowDownCategory, "v.arrow_down_category");
            imageViewArrowDownCategory.setColorFilter(null);
            FragmentActivity fragmentactivity = fragment.getActivity();
            // The colour lookup needs a Context; when the fragment is detached, the label keeps
            // the pressed grey.
            if(fragmentactivity != null)
            {
                localVal = this.view;
                Intrinsics.checkExpressionValueIsNotNull(localVal, "v");
                ((TextView)localVal.findViewById(R.id.text_view_category)).setTextColor(ContextCompat.getColor(fragmentactivity, R.color.colorWhite));
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }

}
