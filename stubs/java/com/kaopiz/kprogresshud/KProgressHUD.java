// Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud), which no registry here serves.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A progress HUD: a dialog holding a spinner on a dark rounded box, dimming the screen behind it.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private int animationSpeed = 1;
    private float dimAmount;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The style is only stored and never read, so buildDialog always draws the spinner. This
     * stub's Style also offers only SPIN_INDETERMINATE, unlike the library, which has determinate
     * styles as well that show a progress value set on the HUD.
     */
    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** Speed of the spinner: 1 turns once a second, higher values turn that many times faster. */
    public KProgressHUD setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
        return this;
    }

    /** How far the screen behind the HUD is darkened, from 0 (not at all) to 1 (black). */
    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            dialog = buildDialog();
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(10 * density);

        FrameLayout container = new FrameLayout(context);
        container.setBackground(box);
        int padding = (int) (20 * density);
        container.setPadding(padding, padding, padding, padding);
        int size = (int) (40 * density);
        // Only the spinner goes into the box, and this stub has no setters for text. The library's
        // HUD can also show a label and a details label under the spinner.
        container.addView(new SpinView(context, animationSpeed), new FrameLayout.LayoutParams(size, size));

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(container);
        d.setCancelable(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = dimAmount;
            window.setAttributes(attributes);
        }
        return d;
    }

    /** Twelve spokes, the brightest one stepping round a twelfth of a turn each frame. */
    private static final class SpinView extends View implements Runnable {
        private static final int SPOKES = 12;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final long frameMillis;
        private int step;

        SpinView(Context context, int speed) {
            super(context);
            frameMillis = Math.max(1, 1000 / SPOKES / Math.max(1, speed));
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            postDelayed(this, frameMillis);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(this);
            super.onDetachedFromWindow();
        }

        @Override
        public void run() {
            step = (step + 1) % SPOKES;
            invalidate();
            postDelayed(this, frameMillis);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            paint.setStrokeWidth(radius / 5f);
            for (int i = 0; i < SPOKES; i++) {
                // Spokes fade with their distance behind the current step.
                int age = (step - i + SPOKES) % SPOKES;
                paint.setAlpha(255 - age * 200 / SPOKES);
                canvas.save();
                canvas.rotate(i * 360f / SPOKES, cx, cy);
                canvas.drawLine(cx, cy - radius / 2f, cx, cy - radius + paint.getStrokeWidth() / 2f, paint);
                canvas.restore();
            }
        }
    }
}
