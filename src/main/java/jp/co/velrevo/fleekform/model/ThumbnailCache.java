/*
 * Keeps base64 strings in one static map keyed by document id, page and orientation, shared across
 * the process. A null document id or page makes get return null and put store nothing.
 */
package jp.co.velrevo.fleekform.model;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailCache {
    public static final ThumbnailCache INSTANCE = new ThumbnailCache();
    private static HashMap<String, String> cache;

    private ThumbnailCache() {
    }

    /**
     * Joins the parts as id, page, a dash, then orientation, so ("d7", 3, 1) gives the key d73-1.
     */
    private static String buildKey(String docId, int page, int orientation) {
        StringBuffer stringBuffer = new StringBuffer(docId);
        stringBuffer.append(page);
        stringBuffer.append("-");
        stringBuffer.append(orientation);
        Intrinsics.checkExpressionValueIsNotNull(stringBuffer, "StringBuffer(docId).appe\u2026(\"-\").append(orientation)");
        return new String(stringBuffer);
    }

    public static String get(String docId, Integer page, int orientation) {
        if (docId == null || page == null) {
            return null;
        } else {
            return (String) cache.get(buildKey(docId, page, orientation));
        }
    }

    public static void put(String docId, Integer page, int orientation, String base64) {
        Intrinsics.checkParameterIsNotNull(base64, "base64");
        if (docId != null && page != null) {
            cache.put(buildKey(docId, page, orientation), base64);
        }
    }

    /**
     * Swaps in a new empty map instead of emptying the old one.
     */
    public static void clear() {
        cache = new HashMap();
    }

    static {
        cache = new HashMap();
    }
}
