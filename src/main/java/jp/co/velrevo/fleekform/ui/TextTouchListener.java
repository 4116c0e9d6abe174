/*
 * Gives the link text pressed feedback: it turns grey while a finger is down and goes back to the
 * link colour on release or cancel.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.R;

final class TextTouchListener implements View.OnTouchListener {
    TextTouchListener(PayslipFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "motionEvent");
        // Actions 0, 1 and 3 are MotionEvent down, up and cancel. The touched view v is not used,
        // and the text is looked up in the stored root view instead.
        switch(motionEvent.getAction()) {
            case 0:
                v = this.view;
                Intrinsics.checkExpressionValueIsNotNull(v, "v");
                ((TextView)v.findViewById(R.id.text_link)).setTextColor(Color.argb( 255, 175, 175, 175));
                break;
            case 1:
            case 3:
                // The link colour is read through a context, so when the fragment has no activity
                // the text stays grey.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    View view = this.view;
                    Intrinsics.checkExpressionValueIsNotNull(view, "v");
                    ((TextView)view.findViewById(R.id.text_link)).setTextColor(ContextCompat.getColor(activity, R.color.colorLink));
                }
        }

        // Returning false leaves the event unconsumed, so any click handling on the text still
        // runs after this.
        return false;
    }

    private final PayslipFragment fragment;
    final View view;
}
