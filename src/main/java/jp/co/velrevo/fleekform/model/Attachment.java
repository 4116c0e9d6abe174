/*
 * Holds one attachment entry parsed from a JSONObject, keeping its text fields and optional pixel
 * size, plus a bitmap and two URLs that callers fill in after construction. The constructor reads
 * the two required keys first, then each optional key in its own try, so one bad key never blocks
 * the rest. getMediaType turns the stored code text into a MediaType. Form builds these from a
 * message array and skips any entry whose constructor throws.
 */
package jp.co.velrevo.fleekform.model;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * title and mediatype are required, and a missing one throws JSONException. Every other field from
 * JSON is null when absent. bitmap, signedUrl and thumbnailUrl stay null until their setters
 * run.
 */
public final class Attachment {
    private Bitmap bitmap;
    private String signedUrl;
    private String thumbnailUrl;
    private final String title;
    /**
     * Kept as the raw text from mediatype and only interpreted by getMediaType, so an unknown code
     * is stored without error.
     */
    private final String mediaType;
    private final String dockey;
    private final String docid;
    private final String name;
    private final String ext;
    private String message;
    /**
     * Read from the key thumkey, and thumbExt below from thumext, not from keys matching the field
     * names.
     */
    private final String thumbKey;
    private final String thumbExt;
    /**
     * Width and height are null when the key is missing or its text is not a plain integer.
     */
    private final Integer width;
    private final Integer height;

    public final String getTitle() {
        return this.title;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getExt() {
        return this.ext;
    }

    public final String getDockey() {
        return this.dockey;
    }

    public final String getDocid() {
        return this.docid;
    }

    public final String getThumbKey() {
        return this.thumbKey;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final String getSignedUrl() {
        return this.signedUrl;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Compares the raw text with each constant's value written in decimal: "4" gives IMAGE, while
     * "04", "image" or any other text falls through to OTHER.
     */
    public final MediaType getMediaType() {
        return Intrinsics.areEqual(this.mediaType, String.valueOf(MediaType.TEXT.getValue())) ? MediaType.TEXT
                : Intrinsics.areEqual(this.mediaType, String.valueOf(MediaType.SOUND.getValue())) ? MediaType.SOUND
                : Intrinsics.areEqual(this.mediaType, String.valueOf(MediaType.MOVIE.getValue())) ? MediaType.MOVIE
                : Intrinsics.areEqual(this.mediaType, String.valueOf(MediaType.IMAGE.getValue())) ? MediaType.IMAGE
                : MediaType.OTHER;
    }

    public Attachment(JSONObject json) throws JSONException {
        Intrinsics.checkParameterIsNotNull(json, "json");
        String string2 = json.getString("title");
        Intrinsics.checkExpressionValueIsNotNull(string2, "json.getString(\"title\")");
        this.title = string2;
        // getString turns a non-string value into text, so a numeric mediatype of 4 is stored as
        // "4", which is what getMediaType compares against.
        String string3 = json.getString("mediatype");
        Intrinsics.checkExpressionValueIsNotNull(string3, "json.getString(\"mediatype\")");
        this.mediaType = string3;
        // One variable serves all seven optional lookups; every catch sets it back to null, so a
        // failed key never inherits the previous key's value.
        String value;
        // Any exception, not just a missing key, leaves the field null.
        try {
            value = json.getString("dockey");
        } catch (Exception e) {
            value = null;
        }
        this.dockey = value;

        try {
            value = json.getString("docid");
        } catch (Exception e1) {
            value = null;
        }
        this.docid = value;

        try {
            value = json.getString("name");
        } catch (Exception e2) {
            value = null;
        }
        this.name = value;

        try {
            value = json.getString("ext");
        } catch (Exception e3) {
            value = null;
        }
        this.ext = value;

        try {
            value = json.getString("message");
        } catch (Exception e4) {
            value = null;
        }
        this.message = value;

        try {
            value = json.getString("thumkey");
        } catch (Exception e5) {
            value = null;
        }
        this.thumbKey = value;

        try {
            value = json.getString("thumext");
        } catch (Exception e6) {
            value = null;
        }
        this.thumbExt = value;

        Integer integer;
        // parseInt accepts only whole decimal text: a stored 640 becomes 640, while 640.5, "640px"
        // or a missing key all become null.
        try {
            String string4 = json.getString("imgwidth");
            Intrinsics.checkExpressionValueIsNotNull(string4, "json.getString(\"imgwidth\")");
            integer = Integer.parseInt(string4);
        } catch (Exception e7) {
            integer = null;
        }
        this.width = integer;

        try {
            String string5 = json.getString("imgheight");
            Intrinsics.checkExpressionValueIsNotNull(string5, "json.getString(\"imgheight\")");
            integer = Integer.parseInt(string5);
        } catch (Exception e8) {
            integer = null;
        }
        this.height = integer;
    }
}
