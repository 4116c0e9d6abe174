package jp.co.velrevo.fleekform.ui;

import android.app.Activity;
import android.graphics.Point;

import org.jetbrains.annotations.NotNull;

/**
 * MessageAdapter内のViewで画像表示に使用するサイズを算出するユーティリティ
 *
 */
public final class ImageSizeCalculator {
    /**
     * Private so the class has no usable no-argument constructor; all members are static.
     */
    private ImageSizeCalculator() {
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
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
            int thumbnailWidth;
            int thumbnailHeight;
            // Both values are cached on the first call and reused afterwards, so later changes to
            // window size or density are not picked up.
            if(MessageAdapter.getThumbnailWidth() != null && MessageAdapter.getThumbnailHeight() != null) {
                thumbnailWidth = MessageAdapter.getThumbnailWidth();
                thumbnailHeight = MessageAdapter.getThumbnailHeight();
            } else {
                MessageAdapter.setThumbnailHeight(Integer.valueOf(
                    (int) (16f * activity.getResources().getDisplayMetrics().density)
                ));

                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);
                int x = size.x;
                MessageAdapter.setThumbnailWidth(Integer.valueOf(x));

                thumbnailWidth = MessageAdapter.getThumbnailWidth();
                thumbnailHeight = MessageAdapter.getThumbnailHeight();
            }
            // Subtracts twice the 16dp value from the window width. Example: width 1080 at density
            // 3 gives 1080 - 2 * 48 = 984.
            imageSize = ((float) (thumbnailWidth - (thumbnailHeight * 2)) * imageHeight / imageWidth);
        } else {
            int size = 150;
            float density = activity.getResources().getDisplayMetrics().density;
            // Example: density 2 gives 300.
            imageSize = size * density;
        }

        return (int) imageSize;
    }

}
