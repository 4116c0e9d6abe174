// Stand-in for the portal server (https://payslip.portal.example/) that can't be had here: serves the app's calls on 127.0.0.1 from stubs/portal/data.
package stub.portal;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain HTTP/1.1 server on a ServerSocket: the app sends raw JSON (braces) in its query strings, which
 * com.sun.net.httpserver refuses with 400, so requests are read here by hand. Answers are computed from the
 * request, the data in portal.json and what earlier requests stored (sessions, devices, mail, downloads).
 */
public final class PortalServer {
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "portal-stub");
        t.setDaemon(true);
        return t;
    });
    private final Path dir;
    private final Map<String, Object> data;
    private final Map<String, String> fields;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // token -> user id
    private final Map<String, String> downloads = new ConcurrentHashMap<>();  // download id -> file
    private final Set<String> signatures = ConcurrentHashMap.newKeySet();
    private final Set<String> devicesSetUp = ConcurrentHashMap.newKeySet();   // user ids
    private final Map<String, String> mails = new ConcurrentHashMap<>();      // user id -> mail address
    private final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    private final AtomicInteger requestCount = new AtomicInteger();

    @SuppressWarnings("unchecked")
    private PortalServer(int port) throws IOException {
        dir = Paths.get(System.getProperty("portal.data", "stubs/portal/data"));
        data = (Map<String, Object>) Json.parse(Files.readString(dir.resolve("portal.json")));
        fields = (Map<String, String>) data.get("fields");
        for (Map<String, Object> u : maps(data.get("users"))) {
            if (u.get("mail") != null) {
                mails.put((String) u.get("id"), (String) u.get("mail"));
            }
        }
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "portal-stub-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static PortalServer start(int port) {
        try {
            return new PortalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT/", the same form as the app's "https://payslip.portal.example/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** The decoded parameters of the last request to a path such as "nevada/common/mobile/UserDataSet.json", or null. */
    public Map<String, String> lastRequest(String path) {
        return requests.get(path);
    }

    /** How many requests have arrived so far. */
    public int requestCount() {
        return requestCount.get();
    }

    /** Opens a session for a user of the data, as a login does, and gives its token (tk). */
    public String issueToken(String userId) {
        String token = newId();
        sessions.put(token, userId);
        return token;
    }

    /** The users a person can sign in as, one line each. */
    public String signInData() {
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> u : maps(data.get("users"))) {
            out.append("  id=" + u.get("id") + " pw=" + u.get("pw") + " sftoken=" + u.get("sftoken")
                    + " mail=" + u.get("mail") + " needSetup=" + u.get("setup") + " spaces=" + u.get("spaces") + "\n");
        }
        return out.toString();
    }

    public static void main(String[] args) {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Portal stand-in at " + server.baseUrl());
        System.out.print(server.signInData());
        try {
            Thread.currentThread().join(); // serve until the process is ended
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    // ---- HTTP ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or the pool is shut down
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            String cookie = "";
            int length = 0;
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                if (h.regionMatches(true, 0, "Cookie:", 0, 7)) {
                    cookie = h.substring(7).trim();
                } else if (h.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                    length = Integer.parseInt(h.substring(15).trim());
                }
            }
            // request target between the first and the last space; it may hold raw JSON
            String target = line.substring(line.indexOf(' ') + 1, Math.max(line.indexOf(' ') + 1, line.lastIndexOf(' ')));
            int q = target.indexOf('?');
            String path = decode(q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
            Map<String, String> params = query(q < 0 ? "" : target.substring(q + 1));
            boolean post = line.startsWith("POST ");
            // a POST body is a form, its values %XX-escaped as OkHttp's FormBody writes them
            params.putAll(query(new String(in.readNBytes(length), StandardCharsets.ISO_8859_1)));
            Reply r;
            try {
                r = handle(path, params, cookie, post);
            } catch (RuntimeException e) {
                r = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\n");
            head.append("Content-Type: ").append(r.type).append("\r\nContent-Length: ").append(r.body.length)
                    .append("\r\nConnection: close\r\n");
            for (String c : r.cookies) {
                head.append("Set-Cookie: ").append(c).append("\r\n");
            }
            OutputStream out = s.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(r.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return b.length() == 0 ? null : b.toString();
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    /** Splits on '&', then on the first '='; UrlBuilder does not encode values, so decoding is lenient. */
    static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : raw.split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                params.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
        }
        return params;
    }

    /** Decodes only well-formed %XX escapes; '+' and stray '%' stay as they are. Chars of the line are its bytes. */
    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply refuse(Map<String, String> p, String ja, String en) {
        return json(obj("result", false, "message", "ja".equals(p.get("lang")) ? ja : en));
    }

    private Reply file(String name) throws IOException {
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(dir.resolve("files").resolve(name)));
    }

    // ---- endpoints ----

    private Reply handle(String path, Map<String, String> p, String cookie, boolean post) {
        requestCount.incrementAndGet();
        requests.put(path, Collections.unmodifiableMap(p));
        try {
            if (path.equals("common/authenticationLight.json") || path.equals("common/authenticationSFLight.json")) {
                // the login form is taken only as a POST body, never from a URL
                return post ? login(p, path.contains("SF")) : new Reply(405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            }
            if (path.startsWith("cf/")) {
                return signedFile(path.substring(3), p, cookie);
            }
            String user = sessions.get(p.getOrDefault("tk", ""));
            if (user == null || !user.equals(p.get("loginUserId"))) {
                if (path.equals("nevada/contentsmanagement/ContentsDownloadApi.json")) {
                    return new Reply(403, "text/plain", "invalid session".getBytes(StandardCharsets.UTF_8));
                }
                return refuse(p, "セッションが無効です。もう一度ログインしてください。", "Invalid session. Please log in again.");
            }
            switch (path) {
                case "nevada/common/mobile/deviceInformationRegister.json":
                    devicesSetUp.add(user);
                    return json(obj("result", true));
                case "nevada/common/mobile/deviceInformationSync.json":
                    return json(obj("result", true));
                case "nevada/common/mobile/UserDataSet.json":
                    String mail = p.getOrDefault("mailaddress", "");
                    if (!mail.matches("[^@\\s]+@[^@\\s]+")) {
                        return refuse(p, "メールアドレスが正しくありません。", "The mail address is not valid.");
                    }
                    mails.put(user, mail);
                    return json(obj("result", true));
                case "portal/PortalSpaceGet.json":
                    return spaces(user);
                case "nevada/contentsmanagement/spaceContentsListV2Get.json":
                    return contents(user, p);
                case "portal/PortalWebDetailsGet.json":
                    return details(user, p);
                case "nevada/contentsmanagement/SingleContentsDownloadApi.json":
                    return startDownload(user, p);
                case "nevada/contentsmanagement/ContentsDownloadCheckApi.json":
                    return downloads.containsKey(p.getOrDefault("id", "")) ? json(obj("result", true, "id", p.get("id")))
                            : refuse(p, "ダウンロードが見つかりません。", "No such download.");
                case "nevada/contentsmanagement/ContentsDownloadApi.json":
                    String name = downloads.get(p.getOrDefault("id", ""));
                    return name == null ? new Reply(404, "text/plain", new byte[0]) : file(name);
                case "nevada/common/mobile/CloudfrontSigner.json":
                    return sign(user, p, false);
                case "nevada/common/mobile/CloudfrontCookieSigner.json":
                    return sign(user, p, true);
                default:
                    return new Reply(404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Reply login(Map<String, String> p, boolean salesforce) {
        Map<String, Object> u = null;
        for (Map<String, Object> each : maps(data.get("users"))) {
            if (each.get("id").equals(p.get("id"))) {
                u = each;
            }
        }
        if (u == null || !u.get("pw").equals(p.get("pw"))) {
            return json(obj("message", "ja".equals(p.get("lang")) ? "IDまたはパスワードが正しくありません。" : "The ID or password is incorrect."));
        }
        if (salesforce && !u.get("sftoken").equals(p.get("sftoken"))) {
            return json(obj("message", "ja".equals(p.get("lang")) ? "Salesforceトークンが正しくありません。" : "The Salesforce token is incorrect."));
        }
        String id = (String) u.get("id");
        Reply r = json(obj("uname", u.get("name"), "token", issueToken(id), "lang", u.get("lang"), "cid", u.get("cid"),
                "setMail", mails.containsKey(id), "needSetup", Boolean.TRUE.equals(u.get("setup")) && !devicesSetUp.contains(id)));
        r.cookies.add("JSESSIONID=" + newId() + "; Path=/; HttpOnly");
        return r;
    }

    private Reply spaces(String user) {
        List<Object> splist = new ArrayList<>();
        for (String id : spaceIds(user)) {
            Map<String, Object> space = space(id);
            splist.add(obj("spaceid", id, "name", space.get("name"), "type", space.get("type")));
        }
        return json(obj("splist", splist, "attachid", fields.get("attachid")));
    }

    /** The field-name header, then one row a payslip keyed by those names, newest first unless sord=asc. */
    private Reply contents(String user, Map<String, String> p) {
        String spaceId = p.getOrDefault("spaceId", "");
        if (!spaceIds(user).contains(spaceId)) {
            return refuse(p, "スペースが見つかりません。", "No such space.");
        }
        Map<String, Object> space = space(spaceId);
        List<Map<String, Object>> slips = new ArrayList<>(maps(space.get("payslips")));
        slips.sort((a, b) -> Long.compare(period(a), period(b)));
        if (!"asc".equals(p.get("sord"))) {
            Collections.reverse(slips);
        }
        int rows = intOr(p.get("rows"), 20);
        int from = Math.min(slips.size(), Math.max(0, intOr(p.get("page"), 1) - 1) * rows);
        long kind = (Long) space.get("type");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : slips.subList(from, Math.min(slips.size(), from + rows))) {
            Map<String, Object> row = obj("id", s.get("id"), "spaceId", spaceId, "filename", s.get("id") + ".pdf");
            row.put(fields.get("trans_name"), s.get("title"));
            row.put(fields.get("year"), s.get("year"));
            row.put(fields.get("month"), s.get("month"));
            row.put(fields.get("uniqueid"), s.get("uniqueid"));
            List<Map<String, Object>> messages = maps(s.get("messages"));
            row.put(fields.get("messages"), Json.write(messages));
            List<Object> files = new ArrayList<>();
            for (Map<String, Object> m : messages) {
                if ("0".equals(m.get("mediatype"))) {
                    files.add(obj("docid", m.get("docid"), "name", m.get("name")));
                }
            }
            row.put(fields.get("attachid"), Json.write(files));
            Object category = s.get("category");
            if (category != null && kind != 0) {
                String k = kind == 2 ? "bonus_categories" : "gensen_categories";
                row.put(fields.get(k), ((Map<?, ?>) category).get("ja"));
                row.put(fields.get("trans_" + k), Json.write(category));
            }
            out.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>(fields);
        answer.put("records", slips.size());
        answer.put("rows", out);
        return json(answer);
    }

    /** Net pay is the first section's amounts less the second's; a payslip without "detail" answers result false. */
    @SuppressWarnings("unchecked")
    private Reply details(String user, Map<String, String> p) {
        for (String spaceId : spaceIds(user)) {
            Map<String, Object> space = space(spaceId);
            for (Map<String, Object> s : maps(space.get("payslips"))) {
                if (!s.get("uniqueid").equals(p.get("uniqueid"))) {
                    continue;
                }
                Map<String, Map<String, Object>> detail = (Map<String, Map<String, Object>>) s.get("detail");
                if (detail == null) {
                    return json(obj("result", false));
                }
                List<Object> sections = new ArrayList<>();
                long net = 0;
                int index = 0;
                for (Map.Entry<String, Map<String, Object>> section : detail.entrySet()) {
                    List<Object> records = new ArrayList<>();
                    for (Map.Entry<String, Object> r : section.getValue().entrySet()) {
                        Object v = r.getValue();
                        if (v instanceof Long && index < 2) {
                            net += index == 0 ? (Long) v : -(Long) v;
                        }
                        records.add(obj("label", r.getKey(), "value", v instanceof Long ? String.format(Locale.ROOT, "%,d", v) : v));
                    }
                    sections.add(obj("name", section.getKey(), "records", records));
                    index++;
                }
                return json(obj("net_paid", "\\" + String.format(Locale.ROOT, "%,d", net), "number", space.get("number"),
                        "name", space.get("employee"), "salary_map", sections));
            }
        }
        return refuse(p, "明細が見つかりません。", "No such payslip.");
    }

    /** fileId is a payslip's document id or an attachment's docid; type=ffattachdownload takes attachments only. */
    private Reply startDownload(String user, Map<String, String> p) {
        String fileId = p.getOrDefault("fileId", "");
        String name = null;
        for (Map<String, Object> s : payslips(user)) {
            if (!"ffattachdownload".equals(p.get("type")) && s.get("id").equals(fileId)) {
                name = fileFor("pdf");
            }
            for (Map<String, Object> m : maps(s.get("messages"))) {
                if (fileId.equals(m.get("docid")) && m.get("ext") != null) {
                    name = fileFor((String) m.get("ext"));
                }
            }
        }
        if (name == null) {
            return refuse(p, "ファイルが見つかりません。", "No such file.");
        }
        String id = newId();
        downloads.put(id, name);
        return json(obj("id", id));
    }

    /**
     * "messages" is {id:"formId","messages":[{mediatype,docid,dockey},...]} (signer, bare first key) or
     * {"id":"formId","messages":{...}} (cookie signer). Each docid whose dockey (or thumbnail key) belongs to
     * that payslip gets a URL on this server; the cookie signer also sets the CloudFront cookies.
     */
    @SuppressWarnings("unchecked")
    private Reply sign(String user, Map<String, String> p, boolean cookies) {
        Map<String, Object> request;
        try {
            request = (Map<String, Object>) Json.parse(p.getOrDefault("messages", ""));
        } catch (RuntimeException e) {
            return refuse(p, "パラメータが正しくありません。", "Bad messages parameter.");
        }
        Object asked = request.get("messages");
        List<Map<String, Object>> entries = asked instanceof Map ? List.of((Map<String, Object>) asked) : maps(asked);
        // Unlike CloudFront, whose signature is an RSA signature over a policy, this signature is
        // a random id. It counts only through being in signatures, which is never pruned.
        String signature = newId();
        signatures.add(signature);
        Map<String, Object> urls = new LinkedHashMap<>();
        String resource = null;
        for (Map<String, Object> s : payslips(user)) {
            if (!s.get("id").equals(request.get("id"))) {
                continue;
            }
            for (Map<String, Object> e : entries) {
                for (Map<String, Object> m : maps(s.get("messages"))) {
                    Object key = e.get("dockey");
                    if (m.get("docid").equals(e.get("docid")) && key != null && (key.equals(m.get("dockey")) || key.equals(m.get("thumkey")))) {
                        resource = baseUrl() + "cf/" + key;
                        // The URL has CloudFront's shape of a resource path, here under cf/, but
                        // it carries a single sig parameter. CloudFront's signed URLs carry
                        // Expires or Policy, Signature and Key-Pair-Id instead.
                        urls.put((String) m.get("docid"), cookies ? resource : resource + "?sig=" + signature);
                    }
                }
            }
        }
        Reply r = json(obj("url", urls));
        if (cookies && resource != null) {
            // The policy follows CloudFront's JSON form with an expiry an hour ahead, but nothing
            // here reads it back, so that hour is never enforced as CloudFront would enforce it.
            // Its encoding also differs: CloudFront maps + = / to - _ ~, while this uses URL-safe
            // Base64 without padding.
            String policy = Json.write(obj("Statement", List.of(obj("Resource", resource,
                    "Condition", obj("DateLessThan", obj("AWS:EpochTime", System.currentTimeMillis() / 1000 + 3600))))));
            r.cookies.add("CloudFront-Policy=" + Base64.getUrlEncoder().withoutPadding().encodeToString(policy.getBytes(StandardCharsets.UTF_8)) + "; Path=/; HttpOnly");
            r.cookies.add("CloudFront-Signature=" + signature + "; Path=/; HttpOnly");
            // The key pair id is a fixed value that signedFile ignores; on CloudFront it names the
            // key that the signature is checked against.
            r.cookies.add("CloudFront-Key-Pair-Id=STUBKEYPAIR; Path=/; HttpOnly");
        }
        return r;
    }

    /** A file named by a signed URL: needs ?sig= or a CloudFront-Signature cookie that a signer gave out. */
    private Reply signedFile(String key, Map<String, String> p, String cookie) throws IOException {
        // Any signature issued by either signer opens any key, for as long as the server runs.
        // Policy, expiry and key pair id play no part here, where CloudFront would check the
        // signature against all three for the requested resource.
        boolean signed = signatures.contains(p.getOrDefault("sig", ""));
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            signed |= kv.length == 2 && kv[0].equals("CloudFront-Signature") && signatures.contains(kv[1]);
        }
        if (!signed) {
            return new Reply(403, "text/plain", "not signed".getBytes(StandardCharsets.UTF_8));
        }
        for (Map<String, Object> space : spacesOfData()) {
            for (Map<String, Object> s : maps(space.get("payslips"))) {
                for (Map<String, Object> m : maps(s.get("messages"))) {
                    if (key.equals(m.get("dockey")) || key.equals(m.get("thumkey"))) {
                        return file(fileFor((String) (key.equals(m.get("thumkey")) ? m.get("thumext") : m.get("ext"))));
                    }
                }
            }
        }
        return new Reply(404, "text/plain", new byte[0]);
    }

    // ---- data ----

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Object value) {
        return value == null ? List.of() : (List<T>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return value == null ? List.of() : (List<Map<String, Object>>) value;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> space(String id) {
        return (Map<String, Object>) ((Map<String, Object>) data.get("spaces")).get(id);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> spacesOfData() {
        return new ArrayList<>(((Map<String, Map<String, Object>>) data.get("spaces")).values());
    }

    private List<String> spaceIds(String user) {
        for (Map<String, Object> u : maps(data.get("users"))) {
            if (u.get("id").equals(user)) {
                return list(u.get("spaces"));
            }
        }
        return List.of();
    }

    private List<Map<String, Object>> payslips(String user) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : spaceIds(user)) {
            all.addAll(maps(space(id).get("payslips")));
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    private String fileFor(String ext) {
        Map<String, String> files = (Map<String, String>) data.get("files");
        return files.getOrDefault(ext.toLowerCase(), files.get("other"));
    }

    private static long period(Map<String, Object> s) {
        return Long.parseLong((String) s.get("year")) * 100 + Long.parseLong((String) s.get("month"));
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
