/*
 * Gives static access to the app's private shared preferences, plus in-memory cookie state for
 * HTTP calls. Every read and write goes through getPrefs, which needs MainApplication's onCreate
 * to have run first. Writers use apply, so they return before the change reaches disk. saveCookies
 * keeps cookies from a response only in static fields. The session cookie feeds loadUser and
 * getSessionCookies, and the three CloudFront values feed getCookieHeader.
 */
package jp.co.velrevo.fleekform;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velrevo.fleekform.model.Entry;

import okhttp3.Cookie;
import okhttp3.Response;

public final class PrefsStore {
    /**
     * Holds the raw JSESSIONID string from the last saveCookies call. It is never persisted, so
     * after a process restart it stays null until a response sets it again.
     */
    private static String sessionCookie;
    /**
     * These three fields hold whole Set-Cookie header values, attributes included, not just the
     * cookie value.
     */
    private static String cloudFrontPolicy;
    private static String cloudFrontSignature;
    private static String cloudFrontKeyPairId;
    /**
     * Every member is static, so this instance carries no state.
     */
    public static final PrefsStore Companion = new PrefsStore();
    /**
     * parseCookie treats a segment with one of these names as the cookie's own name and value; it
     * reads any other segment name as an attribute.
     */
    private static final List allowedCookieNames = (List)CollectionsKt.listOf(new String[]{"JSESSIONID", "CloudFront-Policy", "CloudFront-Signature", "CloudFront-Key-Pair-Id"});

    private PrefsStore() {
    }

    private static SharedPreferences getPrefs() {
        MainApplication application = MainApplicationCompanion.getInstance();
        if (application == null) {
            // If the application instance is unset or has been cleared, this throws
            // NullPointerException before any preference is touched.
            Intrinsics.throwNpe();
        }

        // Mode 0 is Context.MODE_PRIVATE; every key used in this class lives in this one file.
        SharedPreferences prefs = application.getApplicationContext().getSharedPreferences("PREFS_FLEEKFORM", 0);
        Intrinsics.checkExpressionValueIsNotNull(prefs, "MainApplication.instance…FS, Context.MODE_PRIVATE)");
        return prefs;
    }

    /**
     * Each call returns a new editor, and its changes are lost unless the caller applies or
     * commits them.
     */
    @SuppressLint({"CommitPrefEdits"})
    public static Editor getEditor() {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "prefs.edit()");
        return editor;
    }

    public static String getNotificationId() {
        // Returns "-" rather than null when no id has been stored.
        String notificationId = getPrefs().getString("KEY_NOTIFICATION_ID", "-");
        Intrinsics.checkExpressionValueIsNotNull(notificationId, "prefs.getString(KEY_NOTIFICATION_ID, \"-\")");
        return notificationId;
    }

    /**
     * The document id itself is the preference key, holding true; isDocRead reads that same key
     * with false as the default.
     */
    public static void markDocRead(String docId) {
        Intrinsics.checkParameterIsNotNull(docId, "docId");
        Editor editor = getEditor();
        editor.putBoolean(docId, true).apply();
    }

    public static boolean isDocRead(String docId) {
        Intrinsics.checkParameterIsNotNull(docId, "docId");
        return getPrefs().getBoolean(docId, false);
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        if (language != null) {
            // Only a default-locale language of "en", "ja" or "zh" is returned as is; the hash
            // switch just narrows the choice before equals confirms it.
            switch(language.hashCode()) {
            case 3241:
                if (language.equals("en")) {
                    return language;
                }
                break;
            case 3383:
                if (language.equals("ja")) {
                    return language;
                }
                break;
            case 3886:
                if (language.equals("zh")) {
                    return language;
                }
            }
        }

        // Any other language, or a null one, falls back to English; a French default locale, for
        // example, returns "en".
        return "en";
    }

    /**
     * KEY_DEVICE is also written by saveDevice, so whichever of the two applies last decides what
     * loadUser returns.
     */
    public static void saveUser(Entry entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        Editor editor = getEditor();
        // Keys take these getters: KEY_DEVICE getDevice(), KEY_TOKEN getToken(),
        // KEY_LANG getLang(), KEY_USER_ID getLoginUserId(), KEY_CID getCid(). loadUser reads them
        // back into matching constructor positions.
        editor.putString("KEY_DEVICE", entity.getDevice());
        editor.putString("KEY_TOKEN", entity.getToken());
        editor.putString("KEY_LANG", entity.getLang());
        editor.putString("KEY_USER_ID", entity.getLoginUserId());
        // KEY_USER_NAME takes getName(), and loadUser passes it back as the first constructor
        // argument.
        editor.putString("KEY_USER_NAME", entity.getName());
        editor.putString("KEY_CID", entity.getCid());
        // A single apply stores all six keys together.
        editor.apply();
    }

    public static Entry loadUser() {
        String device = getPrefs().getString("KEY_DEVICE", (String)null);
        String token = getPrefs().getString("KEY_TOKEN", (String)null);
        String lang = getPrefs().getString("KEY_LANG", (String)null);
        String userId = getPrefs().getString("KEY_USER_ID", (String)null);
        String userName = getPrefs().getString("KEY_USER_NAME", (String)null);
        String cid = getPrefs().getString("KEY_CID", (String)null);
        // A missing key gives null for its field. The constructor receives name, user id, token,
        // device, session cookie, language and cid, in that order. The session cookie comes from
        // memory, so it is null until saveCookies has seen a JSESSIONID in this process.
        return new Entry(userName, userId, token, device, sessionCookie, lang, cid, (byte) 0);
    }

    /**
     * The portal server's address, ending in a slash; the default is the production portal.
     */
    public static String getServerUrl() {
        // Returns the stored address once saveServerUrl has run; until then it returns the fixed
        // default.
        return getPrefs().getString("KEY_SERVER_URL", "https://payslip.portal.example/");
    }

    public static void saveServerUrl(String value) {
        Editor editor = getEditor();
        // Passing null removes the key, so getServerUrl then falls back to its default; the other
        // getters here would return null.
        editor.putString("KEY_SERVER_URL", value).apply();
    }

    public static void saveUniqueId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_UNIQUE_ID", value).apply();
    }

    public static String getUniqueId() {
        return getPrefs().getString("KEY_UNIQUE_ID", (String)null);
    }

    public static void saveTransName(String value) {
        Editor editor = getEditor();
        // saveTransName and getTransNameId share the key KEY_TRANS_NAME_ID.
        editor.putString("KEY_TRANS_NAME_ID", value).apply();
    }

    public static String getTransNameId() {
        return getPrefs().getString("KEY_TRANS_NAME_ID", (String)null);
    }

    public static void saveMessageId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_MESSAGE_ID", value).apply();
    }

    public static String getMessageId() {
        return getPrefs().getString("KEY_MESSAGE_ID", (String)null);
    }

    public static void saveYearId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_YEAR_ID", value).apply();
    }

    public static String getYearId() {
        return getPrefs().getString("KEY_YEAR_ID", (String)null);
    }

    public static void saveMonthId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_MONTH_ID", value).apply();
    }

    public static String getMonthId() {
        return getPrefs().getString("KEY_MONTH_ID", (String)null);
    }

    public static void saveBonusCategoriesId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_BONUS_CATEGORIES_ID", value).apply();
    }

    public static String getBonusCategoriesId() {
        return getPrefs().getString("KEY_BONUS_CATEGORIES_ID", (String)null);
    }

    public static void saveGensenCategoriesId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_GENSEN_CATEGORIES_ID", value).apply();
    }

    public static String getGensenCategoriesId() {
        return getPrefs().getString("KEY_GENSEN_CATEGORIES_ID", (String)null);
    }

    public static void saveAttachmentId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_ATTACHMENT_ID", value).apply();
    }

    public static String getTransBonusCategoriesId() {
        return getPrefs().getString("KEY_TRANS_BONUS_CATEGORIES_ID", (String)null);
    }

    public static void saveTransBonusCategoriesId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_TRANS_BONUS_CATEGORIES_ID", value).apply();
    }

    public static String getTransGensenCategoriesId() {
        return getPrefs().getString("KEY_TRANS_GENSEN_CATEGORIES_ID", (String)null);
    }

    public static void saveTransGensenCategoriesId(String value) {
        Editor editor = getEditor();
        editor.putString("KEY_TRANS_GENSEN_CATEGORIES_ID", value).apply();
    }

    public static void saveDevice(String device) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        Editor editor = getEditor();
        // Overwrites the same key that saveUser writes.
        editor.putString("KEY_DEVICE", device).apply();
    }

    // Keeps the session cookie and the CloudFront cookies sent with the response.
    public static void saveCookies(Response response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        // Cookie.parseAll reads the Set-Cookie headers against the request URL. Only a JSESSIONID
        // among the parsed cookies is kept; if several appear, the last one wins.
        List cookies = Cookie.parseAll(response.request().url(), response.headers());
        Intrinsics.checkExpressionValueIsNotNull(cookies, "cookies");
        Iterator cookieIterator = cookies.iterator();

        while(cookieIterator.hasNext()) {
            Cookie cookie = (Cookie)cookieIterator.next();
            if (Intrinsics.areEqual(cookie.name(), "JSESSIONID")) {
                // toString keeps attributes such as path and domain, which parseCookie later reads
                // back.
                sessionCookie = cookie.toString();
            }
        }

        // The CloudFront values are taken from the raw headers instead, so each one keeps its full
        // header text, attributes included.
        List headerValues = response.headers("Set-Cookie");
        Intrinsics.checkExpressionValueIsNotNull(headerValues, "response.headers(\"Set-Cookie\")");
        Iterator valueIterator = headerValues.iterator();

        while(valueIterator.hasNext()) {
            String value = (String)valueIterator.next();
            Intrinsics.checkExpressionValueIsNotNull(value, "value");
            CharSequence sequence = (CharSequence)value;
            // The match is a case-sensitive substring test. A later header replaces an earlier
            // one, and a cookie missing from this response leaves its old value in place.
            if (StringsKt.contains(sequence, "CloudFront-Policy", false)) {
                cloudFrontPolicy = value;
            }

            if (StringsKt.contains(sequence, "CloudFront-Signature", false)) {
                cloudFrontSignature = value;
            }

            if (StringsKt.contains(sequence, "CloudFront-Key-Pair-Id", false)) {
                cloudFrontKeyPairId = value;
            }
        }

    }

    public static List getSessionCookies() {
        Collection cookies = (Collection)(new ArrayList());
        // The list has one element, possibly null, so the result holds at most one cookie. It is
        // empty when nothing was saved or the saved string fails to parse.
        Iterator values = CollectionsKt.listOf(sessionCookie).iterator();

        while(values.hasNext()) {
            String value = (String)values.next();
            Cookie cookie = parseCookie(value);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }

        return (List)cookies;
    }

    public static Map getCookieHeader() {
        String policy = cloudFrontPolicy;
        String signature = cloudFrontSignature;
        String keyPairId = cloudFrontKeyPairId;
        // The header is built only when all three CloudFront values have been seen; otherwise this
        // returns null. For example, "CloudFront-Policy=p; Path=/" and "CloudFront-Signature=s"
        // and "CloudFront-Key-Pair-Id=k" join into "CloudFront-Policy=p;
        // Path=/;CloudFront-Signature=s;CloudFront-Key-Pair-Id=k".
        if (policy != null && signature != null && keyPairId != null) {
            Pair pair = new Pair("Cookie", policy + ";" + signature + ";" + keyPairId);
            Intrinsics.checkParameterIsNotNull(pair, "pair");
            // The map is immutable and holds exactly one Cookie entry.
            Map header = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            Intrinsics.checkExpressionValueIsNotNull(header, "java.util.Collections.si…(pair.first, pair.second)");
            return header;
        } else {
            return null;
        }
    }

    // Rebuilds a cookie from its string form; known cookies get the domain they belong to.
    private static Cookie parseCookie(String value) {
        if (value == null) {
            // A null input, such as a session cookie that was never saved, gives no cookie.
            return null;
        } else {
            try {
                Cookie.Builder builder = new Cookie.Builder();
                // Each ';'-separated segment is split on '=': the first piece is its name and the
                // second piece is its value.
                Iterator parts = StringsKt.split(value, new String[]{";"}, false, 0).iterator();

                while(parts.hasNext()) {
                    String part = (String)parts.next();
                    List pair = StringsKt.split(part, new String[]{"="}, false, 0);
                    String name = (String)CollectionsKt.first(pair);
                    // Segments that don't name a known cookie are treated as attributes; any
                    // unrecognised name is ignored.
                    if (!allowedCookieNames.contains(name)) {
                        if (Intrinsics.areEqual(name, "Path")) {
                            // Path, Domain or a cookie name written without '=' gives a
                            // one-element list, so get(1) throws and the catch returns null.
                            // Secure and HttpOnly need no value.
                            builder.path((String)pair.get(1));
                        } else if (Intrinsics.areEqual(name, "Secure")) {
                            builder.secure();
                        } else if (Intrinsics.areEqual(name, "HttpOnly")) {
                            builder.httpOnly();
                        } else if (Intrinsics.areEqual(name, "Domain")) {
                            builder.domain((String)pair.get(1));
                        }
                    } else {
                        // A known name sets the cookie's name and value, plus a fixed domain: one
                        // for JSESSIONID and another for the three CloudFront names.
                        builder.name(name).value((String)pair.get(1));
                        if (Intrinsics.areEqual(name, "JSESSIONID")) {
                            builder.domain("web.payroll.example");
                        } else if (Intrinsics.areEqual(name, "CloudFront-Policy")
                                || Intrinsics.areEqual(name, "CloudFront-Signature")
                                || Intrinsics.areEqual(name, "CloudFront-Key-Pair-Id")) {
                            builder.domain("files.payroll.example");
                        }
                    }
                }

                // Cookie.Builder.build throws when no name, value or domain was set, and the catch
                // below turns that into null.
                return builder.build();
            } catch (Exception exception) {
                // Any failure gives null, which getSessionCookies then drops from its list.
                return null;
            }
        }
    }
}
