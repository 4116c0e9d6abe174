/*
 * Static helpers that build GET query text from a parameter map, and the full content download
 * URL.
 */
package jp.co.velrevo.fleekform.api;

import jp.co.velrevo.fleekform.PrefsStore;

import java.util.Iterator;
import java.util.Map;

public final class UrlBuilder {

    private UrlBuilder() {
    }

    public UrlBuilder(byte b) {
        this();
    }

    // buildQueryしてDownloadするためのURLを作る
    public static String buildDownloadUrl(String downloadId) {

        // The session fields are read when this is called, so a missing token or loginUserId
        // throws NullPointerException here.
        String downloadUrl = PrefsStore.getServerUrl() + "nevada/contentsmanagement/ContentsDownloadApi.json?" + buildQuery(
                (Map) new DownloadIdParams(downloadId));

        return downloadUrl;
    }

    public static String buildQuery(Map params) {

        StringBuilder queryBuilder = new StringBuilder("");

        if (params != null) {
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                // Adds & only between pairs; keys and values go in verbatim in map order, e.g.
                // {"a":"1","b":"2"} gives a=1&b=2, and a null or empty map gives an empty string.
                if (queryBuilder.length() != 0) {
                    queryBuilder.append("&");
                }
                String key = (String) iterator.next();
                String value = (String) params.get(key);
                queryBuilder.append(key);
                queryBuilder.append("=");
                queryBuilder.append(value);
            }
        }
        return new String(queryBuilder);

    }
}
