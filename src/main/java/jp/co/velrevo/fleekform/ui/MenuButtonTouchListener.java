/*
 * Gives the menu button pressed feedback by tinting it while a finger is down.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import jp.co.velrevo.fleekform.R;

final class MenuButtonTouchListener implements View.OnTouchListener {
    final View v;

    MenuButtonTouchListener(View v) {
        this.v = v;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) this.v.findViewById(R.id.btn_menu)).setColorFilter(Color.argb(80, 0, 0, 0));
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL also clears the tint, so a gesture taken over by a parent does not leave the
            // button darkened.
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) this.v.findViewById(R.id.btn_menu)).setColorFilter(null);
                break;
            default:
                break;
        }

        // Not consuming the event lets the click listener still receive the tap.
        return false;
    }
}
