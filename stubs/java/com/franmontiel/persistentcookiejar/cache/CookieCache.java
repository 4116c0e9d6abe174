// Stand-in for the PersistentCookieJar library (com.franmontiel:PersistentCookieJar), which no registry here serves.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/** The cookies a jar holds in memory. Iterating may remove cookies through the iterator. */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing a held cookie of the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);
}
