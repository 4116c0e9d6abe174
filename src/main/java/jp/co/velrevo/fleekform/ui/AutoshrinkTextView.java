package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * setText 後レイアウトを描画する前に呼ばれる onMeasure をオーバーライドして、
 * テキストビューの幅に入るように TextView の textSize プロパティを調整する。
 *
 */
public final class AutoshrinkTextView extends TextView {
    /**
     * Floor in pixels. Shrinking stops here even if the text still does not fit.
     */
    private final float minTextSize = 6.0f;
    private final Paint paint;

    public AutoshrinkTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");

        paint = new Paint();
    }

    /**
     * paintにテキストサイズをセットしたときのテキストの幅 (px) を返す
     *
     * @param textSize テキストサイズ
     * @return テキストの幅 (px)
     */
    private float measureTextWidth(float textSize) {
        // paint にテキストサイズをセット
        paint.setTextSize(textSize);
        // Measures the current text on this separate Paint, with only the text size applied to it.
        return paint.measureText(getText().toString());
    }

    /**
     * テキストの幅が TextView の幅を超えないようにテキストサイズを調整する。
     * テキストの幅が TextView の幅に収まる最大の TextSize を探して設定する
     */
    private final void shrinkTextToFit() {
        // getTextSize() is in px, so each step below is 1 px. For example, starting at 20 px, if
        // 15 px is the first size that fits, 15 is set. The search only goes down from the current
        // size, so the size never grows back when the text gets shorter.
        float textSize = getTextSize();

        // 一度 TextSize を1ずつ下げてテキストの幅が TextVew に収まるものを探す
        while(getMeasuredWidth() < measureTextWidth(textSize)) {
            // TextSize を1引いてみる
            textSize--;

            // TextSize が 最小値を割ってしまう場合は break してしまう
            if (textSize <= minTextSize) {
                // For example, if the text is still too wide at 7 px, the next step is 6 and the
                // loop stops there.
                textSize = minTextSize;
                break;
            }
        }
        // Set in px to match getTextSize(); a unit like sp would be scaled again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth() holds the new width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 測定された幅が 0 より大きければテキストのサイズを調整する
        if (getMeasuredWidth() > 0f) {
            shrinkTextToFit();
        }
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // super.setText runs first so the measurement sees the new text. The TextView constructor
        // also calls this before paint is assigned. The measured width is still 0 then, so the
        // check below keeps the null paint from being used.
        super.setText(text, type);

        // テキストが変更されたこともサイズ変更の条件
        // テキストがセットされる度に textSize を調整するようにする

        // 計測された幅が 0 より大きければテキストサイズを調整する
        if (getMeasuredWidth() > 0f) {
            shrinkTextToFit();
        }
    }
}
