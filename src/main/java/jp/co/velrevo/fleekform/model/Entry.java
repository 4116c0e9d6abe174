package jp.co.velrevo.fleekform.model;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.PrefsStore;

public final class Entry {
    private String name;
    private String loginUserId;
    private String token;
    private String sessionCookie;
    private String lang;
    private String cid;
    private boolean emailRegistered;
    private String device;

    public final String getName() {
        return this.name;
    }

    public final void setName(String s) {
        this.name = s;
    }

    public final String getLoginUserId() {
        return this.loginUserId;
    }

    public final void setLoginUserId(String s) {
        this.loginUserId = s;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String s) {
        this.token = s;
    }

    public final String getLang() {
        return this.lang;
    }

    public final void setLang(String s) {
        this.lang = s;
    }

    public final String getCid() {
        return this.cid;
    }

    public final void setCid(String s) {
        this.cid = s;
    }

    public final boolean isEmailRegistered() {
        return this.emailRegistered;
    }

    public final void setEmailRegistered(boolean b) {
        this.emailRegistered = b;
    }

    /**
     * The positions do not follow field order: device comes before sessionCookie.
     * emailRegistered always starts false.
     */
    private Entry(String name, String loginUserId, String token, String device, String sessionCookie, String lang, String cid) {
        this.name = name;
        this.loginUserId = loginUserId;
        this.token = token;
        this.sessionCookie = sessionCookie;
        this.lang = lang;
        this.cid = cid;
        this.emailRegistered = false;
        this.device = device;
    }

    // The trailing marker parameter is unused
    public Entry(String name, String loginUserId, String token, String device, String sessionCookie, String lang, String cid, byte marker) {
        this(name, loginUserId, token, device, sessionCookie, lang, cid);
    }

    // Without an explicit value a fresh id is generated and stored in the settings
    public final String getDevice() {
        // The generated id is not written back to device. Each call made while it is null calls
        // getId and saveDevice again.
        String string2 = this.device;
        if (string2 == null) {
            String id = InstallationId.INSTANCE.getId();
            PrefsStore.saveDevice(id);
            string2 = id;
        }

        return string2;
    }

    public final void setDevice(String s) {
        Intrinsics.checkParameterIsNotNull(s, "value");
        this.device = s;
    }
}
