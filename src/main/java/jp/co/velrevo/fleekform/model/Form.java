/*
 * Builds one form record from a JSONObject, looking up the translated name, year, month, unique id
 * and message field under keys taken from PrefsStore instead of fixed names. The id, spaceId,
 * year, month and unique id keys are required and throw JSONException when missing, while the
 * message field is parsed leniently into a list of Attachments. The two category names come from
 * loader objects run during construction. The payslip is not read from the JSON and stays null
 * until setPayslip is called.
 */
package jp.co.velrevo.fleekform.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.PrefsStore;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Form {
    private final String id;
    private final String transName;
    private final String spaceId;
    private final String year;
    private final String month;
    private final String bonusCategoryName;
    private final String gensenCategoryName;
    private final String uniqueId;
    private final List<Attachment> messages;
    private Payslip payslip;

    public Form(JSONObject json) throws JSONException {
        Intrinsics.checkParameterIsNotNull(json, "json");
        String str;
        // Falls back to the plain file name when the translated name field is missing
        try {
            str = json.getString(PrefsStore.getTransNameId());
            Intrinsics.checkExpressionValueIsNotNull(str, "json.getString(Settings.transNameFieldId)");
        } catch (Exception e) {
            // A JSONException here is not caught, so a form with neither field fails to build.
            str = json.getString("filename");
            Intrinsics.checkExpressionValueIsNotNull(str, "json.getString(\"filename\")");
        }
        this.transName = str;
        String string2 = json.getString("id");
        Intrinsics.checkExpressionValueIsNotNull(string2, "json.getString(\"id\")");
        this.id = string2;
        String string3 = json.getString("spaceId");
        Intrinsics.checkExpressionValueIsNotNull(string3, "json.getString(\"spaceId\")");
        this.spaceId = string3;
        String string4 = json.getString(PrefsStore.getYearId());
        Intrinsics.checkExpressionValueIsNotNull(string4, "json.getString(Settings.yearFieldId)");
        this.year = string4;
        String string5 = json.getString(PrefsStore.getMonthId());
        Intrinsics.checkExpressionValueIsNotNull(string5, "json.getString(Settings.monthFieldId)");
        this.month = string5;
        // Runs while this object is only partly built: id, spaceId, year and month are set but
        // uniqueId and messages are not yet, so reordering these lines changes what the loaders
        // can see.
        this.bonusCategoryName = (String) new BonusCategoryNameLoader(this, json).invoke();
        this.gensenCategoryName = (String) new GensenCategoryNameLoader(this, json).invoke();
        String string6 = json.getString(PrefsStore.getUniqueId());
        Intrinsics.checkExpressionValueIsNotNull(string6, "json.getString(Settings.uniqueFieldId)");
        this.uniqueId = string6;
        ArrayList<Attachment> arrayList = new ArrayList<Attachment>();
        JSONArray messageInfo;
        try {
            // A missing key, or text that is still not a JSON array after the quote replacement,
            // ends in the catch below.
            String json2 = json.getString(PrefsStore.getMessageId());
            Intrinsics.checkExpressionValueIsNotNull(json2, "json.getString(Settings.messageFieldId)");
            // Curly opening and closing quotes are turned into plain ones before parsing
            String string7 = StringsKt.replace(StringsKt.replace(json2, "“", "\"", false), "”", "\"", false);
            // For example the text [{“title”:“A”,“mediatype”:“4”}] becomes valid JSON holding one
            // element.
            messageInfo = new JSONArray(string7);
        } catch (Exception e) {
            messageInfo = new JSONArray();
        }
        // n is the last index, so for three elements the loop visits 0, 1 and 2 and breaks once i
        // equals 2.
        if (0 < messageInfo.length()) {
            int i = 0;
            int n = messageInfo.length() - 1;
            if (0 <= n) {
                do {
                    Attachment messageItem = null;
                    try {
                        JSONObject jsonObject = messageInfo.getJSONObject(i);
                        Intrinsics.checkExpressionValueIsNotNull(jsonObject, "messageInfo.getJSONObject(i)");
                        // An element that is not an object or lacks title or mediatype throws; the
                        // empty catch leaves messageItem null, so that element is skipped and the
                        // rest keep their order.
                        messageItem = new Attachment(jsonObject);
                    } catch (Exception e) {
                    }
                    if (messageItem != null) {
                        arrayList.add(messageItem);
                    }
                    if (i == n) {
                        break;
                    }
                    i = i + 1;
                } while (true);
            }
        }
        this.messages = arrayList;
    }

    public final String getId() {
        return this.id;
    }

    public final void setPayslip(Payslip payslip) {
        this.payslip = payslip;
    }

    public final String getYear() {
        return this.year;
    }

    public final String getMonth() {
        return this.month;
    }

    public final String getBonusCategoryName() {
        return this.bonusCategoryName;
    }

    public final String getGensenCategoryName() {
        return this.gensenCategoryName;
    }

    public final String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * Returns the list itself, so changes made by callers show up in this form.
     */
    public final List<Attachment> getMessages() {
        return this.messages;
    }

    public final Payslip getPayslip() {
        return this.payslip;
    }
}
