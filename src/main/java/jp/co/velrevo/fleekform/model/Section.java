/*
 * A named group of label and value records, kept in array order; Payslip builds one for each
 * salary_map element.
 */
package jp.co.velrevo.fleekform.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Section {
    private final String name;
    private final List<LabelValue> records;

    public final String getName() {
        return this.name;
    }

    public final List<LabelValue> getRecords() {
        return this.records;
    }

    public Section(JSONObject json) throws JSONException {
        Intrinsics.checkParameterIsNotNull(json, "json");
        String string3 = json.getString("name");
        Intrinsics.checkExpressionValueIsNotNull(string3, "json.getString(\"name\")");
        this.name = string3;
        List<LabelValue> recordArrayList = new ArrayList<LabelValue>();
        // Required: a missing or non-array records key throws, as does any element below that is
        // not an object.
        JSONArray jSONArray = json.getJSONArray("records");
        int i = 0;
        // Here n is the length rather than the last index, so the loop runs while i is below it:
        // three records visit 0, 1 and 2, and an empty array skips the loop.
        int n = jSONArray.length();
        if (0 < n) {
            do {
                JSONObject recordsInfo = jSONArray.getJSONObject(i);
                Intrinsics.checkExpressionValueIsNotNull(recordsInfo, "recordsInfo.getJSONObject(i)");
                recordArrayList.add(new LabelValue(recordsInfo));
                i = i + 1;
            } while (i < n);
        }
        this.records = recordArrayList;
    }
}
