/*
 * A parameter map for the content download URL, filled once at construction with id plus tk,
 * device and loginUserId from the current FleekForm session. UrlBuilder.buildDownloadUrl turns it
 * into query text. The overridden lookups accept only String keys, and String values where a value
 * is given. Any other type gets false, null or the default without touching the map, while keySet,
 * entrySet, values and size just delegate.
 */
package jp.co.velrevo.fleekform.api;

import jp.co.velrevo.fleekform.callbacks.FleekForm;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class DownloadIdParams extends HashMap {

    final String downloadId;

    /**
     * Throws NullPointerException if the session has no token or loginUserId, so a logged-in
     * session is a precondition.
     */
    DownloadIdParams(String downloadId) {
        this.downloadId = downloadId;
        put("id", downloadId);
        String token = FleekForm.getSession().getToken();

        if (token == null) {
            throw new NullPointerException();
        }
        put("tk", token);
        put("device", FleekForm.getSession().getDevice());
        String loginUserId = FleekForm.getSession().getLoginUserId();
        if (loginUserId == null) {
            throw new NullPointerException();
        }
        put("loginUserId", loginUserId);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof String)) {
            return false;
        }
        return super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof String)) {
            return false;
        }
        return super.containsValue((String) value);
    }

    @Override
    public final Set entrySet() {
        return super.entrySet();
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return (String) super.get((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof String)) {
            return defaultValue;
        }
        // defaultValue is cast to String before the lookup, so a non-String default throws
        // ClassCastException even when the key exists.
        return (String) super.getOrDefault((String) key, (String) defaultValue);
    }

    @Override
    public final Set keySet() {
        return super.keySet();
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return (String) super.remove((String) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof String)) {
            return false;
        }
        return super.remove((String) key, (String) value);
    }

    @Override
    public final int size() {
        return super.size();
    }

    @Override
    public final Collection values() {
        return super.values();
    }

}
