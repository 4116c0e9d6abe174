/*
 * One label and value pair read from a JSONObject. Both keys are required, and a missing one
 * throws JSONException, which Section does not catch, so the whole section fails.
 */
package jp.co.velrevo.fleekform.model;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LabelValue {
    private final String label;
    private final String value;

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    public LabelValue(JSONObject json) throws JSONException {
        Intrinsics.checkParameterIsNotNull(json, "json");
        String string2 = json.getString("label");
        Intrinsics.checkExpressionValueIsNotNull(string2, "json.getString(\"label\")");
        this.label = string2;
        String string3 = json.getString("value");
        Intrinsics.checkExpressionValueIsNotNull(string3, "json.getString(\"value\")");
        this.value = string3;
    }
}
