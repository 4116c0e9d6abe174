/*
 * Parses a payslip JSONObject into its net paid amount, number, name and a list of Sections read
 * in order from the salary_map array. Nothing is caught, so any missing key or malformed section
 * throws JSONException out of the constructor.
 */
package jp.co.velrevo.fleekform.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Payslip {
    private final String netPaid;
    private final String number;
    private final String name;
    private final List<Section> salaryMap;

    public final String getNetPaid() {
        return this.netPaid;
    }

    public final List<Section> getSalaryMap() {
        return this.salaryMap;
    }

    public Payslip(JSONObject json) throws JSONException {
        Intrinsics.checkParameterIsNotNull(json, "json");
        String string2 = json.getString("net_paid");
        Intrinsics.checkExpressionValueIsNotNull(string2, "json.getString(\"net_paid\")");
        this.netPaid = string2;
        String string3 = json.getString("number");
        Intrinsics.checkExpressionValueIsNotNull(string3, "json.getString(\"number\")");
        this.number = string3;
        String string4 = json.getString("name");
        Intrinsics.checkExpressionValueIsNotNull(string4, "json.getString(\"name\")");
        this.name = string4;
        List<Section> sectionArrayList = new ArrayList<Section>();
        // Throws when salary_map is absent or not an array; an empty array gives an empty list.
        JSONArray jSONArray = json.getJSONArray("salary_map");
        int i = 0;
        // n is the last index: an empty array gives n of -1 and skips the loop, and two elements
        // visit 0 and 1 before breaking at i equal to 1.
        int n = jSONArray.length() - 1;
        if (0 <= n) {
            do {
                JSONObject summaryInfo = jSONArray.getJSONObject(i);
                Intrinsics.checkExpressionValueIsNotNull(summaryInfo, "summaryInfo.getJSONObject(i)");
                sectionArrayList.add(new Section(summaryInfo));
                if (i == n) {
                    break;
                }
                i = i + 1;
            } while (true);
        }
        this.salaryMap = sectionArrayList;
    }
}
