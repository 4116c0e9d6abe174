/*
 * Wraps one OkHttpClient for every call the app makes to the server whose base URL PrefsStore
 * holds. The constructor builds a cookie jar backed by shared preferences and seeds it with
 * PrefsStore's saved session cookies, so every request carries them. Each public method appends an
 * endpoint path ending in "?" to the base URL and fills a parameter map. It then sends the map
 * through fetchJson (a blocking GET), enqueueGet, enqueueSigned (which adds the FleekForm session
 * fields first) or enqueuePost. Async replies reach ResponseCallback through JsonCallback, and
 * file bytes reach DownloadListener through DownloadCallback.
 */
package jp.co.velrevo.fleekform.api;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.content.Context;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.MainApplicationCompanion;
import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.model.Attachment;
import jp.co.velrevo.fleekform.model.MediaType;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

    private final static String TAG = "ApiClient";

    /**
     * Built once per ApiClient, so every call made through this instance shares the same cookie
     * jar and connection pool.
     */
    private final OkHttpClient client;

    /**
     * Requires MainApplicationCompanion.getInstance() to be set, otherwise a NullPointerException
     * is thrown before anything is built; the cookie persistor gets the application context rather
     * than an activity's.
     */
    public ApiClient() {
        CookieCache cache = new SetCookieCache();
        MainApplication application = MainApplicationCompanion.getInstance();
        if (application == null) {
            throw new NullPointerException();
        }
        Context context = application.getApplicationContext();

        CookiePersistor persistor = new SharedPrefsCookiePersistor(context);
        PersistentCookieJar jar = new PersistentCookieJar(cache, persistor);

        // Parsed here only to pick which cookies to log; each request re-reads
        // PrefsStore.getServerUrl() when it is built.
        HttpUrl url = HttpUrl.parse(PrefsStore.getServerUrl());

        // load cookie for session
        jar.addAll(PrefsStore.getSessionCookies());

        // Configure HTTP client
        OkHttpClient builtClient = new OkHttpClient.Builder()
                .cookieJar(jar)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();
        // Only the read timeout is raised, to one minute; connect and write timeouts keep OkHttp's
        // defaults.
        client = builtClient;

        // log the cookies held for the base URL (names only)
        List cookies = jar.loadForRequest(url);
        // Logs cookie names only, never their values, at debug level.
        for (Cookie cookie : (List<Cookie>) cookies) {
            Log.d(TAG, cookie.name());
        }
    }

    /**
     * Delegates to the no-argument constructor; the byte value is ignored.
     */
    public ApiClient(byte b) {
        this();
    }

    // GET
    private final JSONObject fetchJson(String url, Map params) throws IOException, JSONException {
        // Blocking: execute() runs the call on the caller's thread, so callers have to be off the
        // Android main thread. Adds tk, device and loginUserId to the caller's map in place, and
        // adds no lang, unlike the async paths. A null token or loginUserId throws
        // NullPointerException, and by then the map may already hold tk and device.
        String token = FleekForm.getSession().getToken();
        if (token == null) {
            throw new NullPointerException();
        }
        params.put("tk", token);
        params.put("device", FleekForm.getSession().getDevice());
        String loginUserId = FleekForm.getSession().getLoginUserId();
        if (loginUserId == null) {
            throw new NullPointerException();
        }
        params.put("loginUserId", loginUserId);

        // url already ends in "?", so appending buildQuery's "k=v&k=v" text gives the full
        // address, e.g. "…ContentsDownloadCheckApi.json?id=12&tk=…".
        String query = url + UrlBuilder.buildQuery(params);

        Request.Builder builder = new Request.Builder()
                .url(query)
                .get();
        Request req = builder.build();

        // The HTTP status is not checked here; whatever body arrives goes to the JSONObject
        // parser, which throws JSONException if it is not a JSON object.
        ResponseBody body = client.newCall(req).execute().body();
        return new JSONObject(body != null ? body.string() : null);
    }


    // GET
    private final void enqueueGet(String url, Map params, ResponseCallback callback) {
        // Copies the map before adding lang, so the caller's map does not gain the lang key; the
        // reply is handled on an OkHttp worker thread by JsonCallback.
        Map allParams = MapsKt.toMutableMap(params);
        allParams.put("lang", PrefsStore.getLanguage());

        String query = url + UrlBuilder.buildQuery(allParams);

        Request.Builder builder = new Request.Builder()
                .url(query)
                .get();
        Request req = builder.build();
        client.newCall(req).enqueue(new JsonCallback(callback));
    }

    // GET, with the session parameters added
    private final void enqueueSigned(String url, Map params, ResponseCallback callback) {
        // Unlike enqueueGet, writes the session fields into the caller's own map, then enqueueGet
        // copies it and adds lang. The query therefore carries the caller's params plus tk,
        // device, loginUserId and lang. Every caller in this class passes a freshly built map, so
        // the in-place change is seen nowhere else.
        String token = FleekForm.getSession().getToken();
        if (token == null) {
            throw new NullPointerException();
        }
        params.put("tk", token);
        params.put("device", FleekForm.getSession().getDevice());
        String loginUserId = FleekForm.getSession().getLoginUserId();
        if (loginUserId == null) {
            throw new NullPointerException();
        }
        params.put("loginUserId", loginUserId);

        enqueueGet(url, params, callback);
    }

    /**
     * Blocking, see fetchJson; the query carries id plus the session fields.
     */
    public final JSONObject getDownloadCheck(String downloadId) throws IOException, JSONException {
        String url = PrefsStore.getServerUrl() + "nevada/contentsmanagement/ContentsDownloadCheckApi.json?";
        IdParams params = new IdParams(downloadId);
        return this.fetchJson(url, (Map) params);
    }

    /**
     * Blocking, see fetchJson; the parameters come from FileDownloadParams plus the session
     * fields.
     */
    public final JSONObject getSingleContentsDownload(String docId, boolean isAttachment) throws IOException, JSONException {
        String url = PrefsStore.getServerUrl() + "nevada/contentsmanagement/SingleContentsDownloadApi.json?";
        FileDownloadParams params = new FileDownloadParams(docId, isAttachment);
        return this.fetchJson(url, (Map) params);
    }

    public final void requestCloudfrontCookie(String docid, String mediaDocId, String mediaType, String docKey, ResponseCallback callback) {

        Map params = new HashMap();
        // Packs the media fields into one JSON text sent as the single messages parameter, e.g.
        // docid "7", mediaType "2", mediaDocId "9" and docKey "k" give
        // {"id":"7","messages":{"mediatype":"2","docid":"9","dockey":"k"}}.
        String messages = "{\"id\":\"" + docid + "\",\"messages\":{\"mediatype\":\"" + mediaType
                + "\",\"docid\":\"" + mediaDocId + "\",\"dockey\":\"" + docKey + "\"}}";
        params.put("messages", messages);
        this.enqueueSigned(PrefsStore.getServerUrl() + "nevada/common/mobile/CloudfrontCookieSigner.json?", params, callback);

    }


    public final void authenticate(
            String userId,
            String password,
            String device,
            boolean useSalesforce,
            String sfToken,
            ResponseCallback callback
    ) {

        // Goes through enqueuePost rather than enqueueSigned, so no session token is needed to
        // call this.
        LoginParams loginParams = new LoginParams(userId, device, password, useSalesforce, sfToken);
        Map params = (Map) loginParams;

        String url;
        // useSalesforce picks the SFLight endpoint, otherwise the plain Light one; both receive
        // the same parameters.
        if (useSalesforce) {
            url = PrefsStore.getServerUrl() + "common/authenticationSFLight.json?";
        } else {
            url = PrefsStore.getServerUrl() + "common/authenticationLight.json?";
        }
        enqueuePost(url, params, callback);
    }

    // POST, so that the password travels in the body and not in the URL
    private final void enqueuePost(String url, Map params, ResponseCallback callback) {
        // Uses the same copy-then-add-lang step as enqueueGet, but the fields go into a form body.
        // String.valueOf turns a null value into the text "null".
        Map allParams = MapsKt.toMutableMap(params);
        allParams.put("lang", PrefsStore.getLanguage());

        FormBody.Builder form = new FormBody.Builder();
        for (Object key : allParams.keySet()) {
            form.add((String) key, String.valueOf(allParams.get(key)));
        }
        Request req = new Request.Builder()
                .url(url)
                .post(form.build())
                .build();
        client.newCall(req).enqueue(new JsonCallback(callback));
    }


    public final void registerDevice(String deviceType, String osVersion, ResponseCallback callback) {

        // DeviceParams holds the device type and OS version; enqueueSigned adds the session
        // fields.
        Map params = (Map) new DeviceParams(deviceType, osVersion);
        String url = PrefsStore.getServerUrl() + "nevada/common/mobile/deviceInformationRegister.json?";
        enqueueSigned(url, params, callback);
    }

    public final void signCloudfrontMessages(final String id, List messages, ResponseCallback callback) {

        Iterable items = (Iterable) messages;
        // Only a capacity hint: since a List is a Collection, this is the number of attachments.
        Collection entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));

        for (Attachment attachment : (Iterable<Attachment>) items) {
            StringBuilder append;
            String key;
            // Movies are sent with a fixed mediatype "4" and their thumbnail key as dockey; every
            // other type sends its own MediaType value and getDockey().
            if (attachment.getMediaType() == MediaType.MOVIE) {
                append = new StringBuilder("{\"mediatype\":\"4\",\"docid\":\"");
                append.append(attachment.getDocid());
                append.append("\",\"dockey\":\"");
                key = attachment.getThumbKey();
            } else {
                append = new StringBuilder("{\"mediatype\":\"");
                append.append(attachment.getMediaType().getValue());
                append.append("\",\"docid\":\"");
                append.append(attachment.getDocid());
                append.append("\",\"dockey\":\"");
                key = attachment.getDockey();
            }
            // Each entry becomes {"mediatype":"…","docid":"…","dockey":"…"}.
            entries.add(append.append(key).append("\"}").toString());
        }

        // join the entries with commas; an empty list cannot be joined
        Iterator iterator = entries.iterator();
        // An empty attachment list throws UnsupportedOperationException here, before any request
        // is sent, so callers must pass at least one.
        if (!iterator.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        // For entries A, B and C the loop yields "A,B,C"; a single entry is used as it is.
        Object joined = iterator.next();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            joined = (String) joined + "," + next;
        }

        // The joined entries are placed in an array under messages, and the whole text is sent as
        // the messages query parameter.
        String sign = "{id:\"" + id + "\"," +
                "\"messages\":[" +
                ((String) joined) +
                "]}";

        Map params = new HashMap();
        params.put("messages", sign);
        this.enqueueSigned(PrefsStore.getServerUrl() + "nevada/common/mobile/CloudfrontSigner.json?", params, callback);

    }

    public final void downloadFile(String downloadUrl, DownloadListener handler) {

        // downloadUrl is used as given, with no session or lang parameters added
        // (UrlBuilder.buildDownloadUrl already puts the session fields in); only the jar's cookies
        // go with it.
        Request req = new Request.Builder().url(downloadUrl).build();

        client.newCall(req).enqueue(new DownloadCallback(handler));

    }

    public final void setUserData(String email, ResponseCallback callback) {

        Map params = (Map) new MailAddressParams(email);

        this.enqueueSigned(PrefsStore.getServerUrl() + "nevada/common/mobile/UserDataSet.json?", params, callback);

    }


    public final void syncDeviceInformation(ResponseCallback callback) {

        // NotificationParams reads the stored notification id at this moment.
        Map params = (Map) new NotificationParams();

        enqueueSigned(PrefsStore.getServerUrl() + "nevada/common/mobile/deviceInformationSync.json?", params, callback);

    }

    public final void getSpaceContents(String spaceId, ResponseCallback callback) {

        Map params = (Map) new SpaceListParams(spaceId);

        this.enqueueSigned(PrefsStore.getServerUrl() + "nevada/contentsmanagement/spaceContentsListV2Get.json?", params, callback);

    }

    // GET
    public final void getSpace(ResponseCallback callback) {

        // Builds its own session fields, tk and loginUserId but not device, and sends through
        // enqueueGet, which adds lang. A null token or loginUserId throws NullPointerException
        // before anything is sent.
        Map params = new HashMap();
        String token = FleekForm.getSession().getToken();
        if (token == null) {
            throw new NullPointerException();
        }
        params.put("tk", token);
        String loginUserId = FleekForm.getSession().getLoginUserId();
        if (loginUserId == null) {
            throw new NullPointerException();
        }
        params.put("loginUserId", loginUserId);
        this.enqueueGet(PrefsStore.getServerUrl() + "portal/PortalSpaceGet.json?", params, callback);

    }

    public final void getWebDetails(String uniqueid, ResponseCallback callback) {

        Map params = (Map) new UniqueIdParams(uniqueid);

        this.enqueueSigned(PrefsStore.getServerUrl() + "portal/PortalWebDetailsGet.json?", params, callback);

    }


    /**
     * Holds a UrlBuilder made through its byte constructor; this class calls UrlBuilder's static
     * methods on the class itself.
     */
    public static final UrlBuilder Companion = new UrlBuilder((byte) 0);

}
