package jp.co.velrevo.fleekform.model;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.PrefsStore;

public final class Entry {
    private String name;
    private String code;
    private String description;
    private String category;
    private String note;
    private String extra;
    private boolean hidden;
    private String override;

    public final String getName() {
        return this.name;
    }

    public final void setName(String s) {
        this.name = s;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String s) {
        this.code = s;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String s) {
        this.description = s;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String s) {
        this.note = s;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String s) {
        this.extra = s;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean b) {
        this.hidden = b;
    }

    /**
     * The positions do not follow field order: s4 becomes override and s5 becomes category. hidden
     * always starts false.
     */
    private Entry(String s, String s2, String s3, String s4, String s5, String s6, String s7) {
        this.name = s;
        this.code = s2;
        this.description = s3;
        this.category = s5;
        this.note = s6;
        this.extra = s7;
        this.hidden = false;
        this.override = s4;
    }

    // The trailing marker parameter is unused
    public Entry(String s, String s2, String s3, String s4, String s5, String s6, String s7, byte marker) {
        this(s, s2, s3, s4, s5, s6, s7);
    }

    // Without an explicit value a fresh id is generated and stored in the settings
    public final String resolveOverride() {
        // The generated id is not written back to override. Each call made while it is null calls
        // getId and saveDevice again.
        String string2 = this.override;
        if (string2 == null) {
            String id = InstallationId.INSTANCE.getId();
            PrefsStore instance$ = PrefsStore.Companion;
            PrefsStore.saveDevice(id);
            string2 = id;
        }

        return string2;
    }

    public final void setOverride(String s) {
        Intrinsics.checkParameterIsNotNull(s, "value");
        this.override = s;
    }
}
