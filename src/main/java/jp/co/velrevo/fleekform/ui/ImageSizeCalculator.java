/*
 * Computes a pixel size for images in message rows. When both dimensions are known, it scales the
 * window width minus two side margins by the height-to-width ratio; otherwise it returns 150
 * density-independent pixels converted to pixels. The window width and margin are cached
 * statically on MessageAdapter after the first call.
 */
package jp.co.velrevo.fleekform.ui;

import android.app.Activity;
import android.graphics.Point;

import org.jetbrains.annotations.NotNull;

/**
 * MessageAdapter内のViewで画像表示に使用するサイズを算出するユーティリティ
 *
 */
public final class ImageSizeCalculator {
    private ImageSizeCalculator() {
    }

    /**
     * Delegates to the private constructor; every method here is static.
     */
    public ImageSizeCalculator(byte b) {
        this();
    }

    /**
     * imageWidth, imageHeightが未定義だった場合はデフォルトの画像サイズを算出する。
     * （150 * density)
     */
    public static int computeImageSize(@NotNull Activity activity, Integer imageWidth, Integer imageHeight) {
        float imageSize = 0;

        if (imageWidth != null && imageHeight != null) {
            int windowWidth;
            int sideMargin;
            // Both cached values must be present; if either is missing, both are recomputed and
            // stored for later calls.
            if(MessageAdapter.getWindowWidth() != null && MessageAdapter.getSideMargin() != null) {
                windowWidth = MessageAdapter.getWindowWidth();
                sideMargin = MessageAdapter.getSideMargin();
            } else {
                // A 16 dp margin converted to pixels and truncated; density 2.625 gives 42.
                MessageAdapter.setSideMargin(Integer.valueOf(
                    (int) (16f * activity.getResources().getDisplayMetrics().density)
                ));

                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);
                int x = size.x;
                MessageAdapter.setWindowWidth(Integer.valueOf(x));

                windowWidth = MessageAdapter.getWindowWidth();
                sideMargin = MessageAdapter.getSideMargin();
            }
            // Example: width 1080 and density 3 give a margin of 48, so an image 400 wide and 300
            // high sizes to (1080 - 96) * 300 / 400 = 738; an imageWidth of 0 makes the float
            // infinite and the cast yields Integer.MAX_VALUE.
            imageSize = ((float) (windowWidth - (sideMargin * 2)) * imageHeight / imageWidth);
        } else {
            // Example: density 2.0 gives 300.
            int size = 150;
            float density = activity.getResources().getDisplayMetrics().density;
            imageSize = size * density;
        }

        return (int) imageSize;
    }

}
