/*
 * Attachment media kinds; Attachment.getMediaType matches the decimal text of each value, falling
 * back to OTHER.
 */
package jp.co.velrevo.fleekform.model;

public enum MediaType {
    OTHER(0),
    TEXT(1),
    SOUND(2),
    MOVIE(3),
    IMAGE(4);

    private final int value;

    public final int getValue() {
        return this.value;
    }

    private MediaType(int i) {
        this.value = i;
    }
}
