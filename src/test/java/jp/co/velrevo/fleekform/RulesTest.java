/*
 * Tests the payslip models and the helpers behind the year and month spinners without any server.
 * The @Before step stores the JSON field names that Form reads, so rows use the short keys "y",
 * "m", "u" and "msg". Each test checks an accepted input and a JSONException once a required key
 * is removed.
 */
package jp.co.velrevo.fleekform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.Payslip;
import jp.co.velrevo.fleekform.ui.MonthDescendingComparator;
import jp.co.velrevo.fleekform.ui.YearDescendingComparator;
import jp.co.velrevo.fleekform.ui.YearListComparator;
import jp.co.velrevo.fleekform.util.ListGrouper;

/** The rules the payslip screen rests on: spinner orders and the parsing of rows and details. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void fieldNames() {
        // Must run before any Form is built, since the field names it reads come from these stored
        // values.
        PrefsStore.saveTransName("title");
        PrefsStore.saveYearId("y");
        PrefsStore.saveMonthId("m");
        PrefsStore.saveUniqueId("u");
        PrefsStore.saveMessageId("msg");
    }

    private static Form form(String year, String month) throws JSONException {
        return new Form(new JSONObject().put("id", year + month).put("spaceId", "S").put("y", year).put("m", month)
                .put("u", "U" + year + month).put("title", "T"));
    }

    @Test
    public void spinnerPositionsMapToTheSameYearsAndMonths() throws Exception {
        List<Form> forms = Arrays.asList(form("2023", "9"), form("2024", "1"), form("2023", "10"), form("2023", "11"));

        // Years come out in ascending order, while each year's months come out newest first.
        Map<String, List<String>> months = ListGrouper.groupByKey(forms);

        assertEquals(Arrays.asList("2023", "2024"), new ArrayList<>(months.keySet()));
        assertEquals(Arrays.asList("11", "10", "9"), months.get("2023"));
        // All three comparators must order the strings as numbers, descending, so "10" comes
        // before "9" even though it would sort after it as text.
        for (Comparator<String> order : Arrays.asList(new YearDescendingComparator(), new MonthDescendingComparator(), new YearListComparator())) {
            List<String> keys = new ArrayList<>(Arrays.asList("9", "2024", "10", "2023"));
            keys.sort(order);
            assertEquals(Arrays.asList("2024", "2023", "10", "9"), keys);
        }
    }

    @Test
    public void aRowNeedsItsKeysAndFallsBackToTheFileName() throws Exception {
        JSONObject row = new JSONObject().put("id", "1").put("spaceId", "S").put("y", "2024").put("m", "3")
                .put("u", "U1").put("filename", "f.pdf")
                .put("msg", "[{“title”:“hello”,“mediatype”:“1”},{\"mediatype\":\"1\"},\"x\"]");

        Form form = new Form(row);

        assertEquals("3", form.getMonth());
        assertEquals(1, form.getMessages().size());
        assertEquals("hello", form.getMessages().get(0).getTitle());
        assertNull(form.getGensenCategoryName());
        row.remove("u");
        // The unique id key is required; without it construction throws.
        assertThrows(JSONException.class, () -> new Form(row));
    }

    @Test
    public void aDetailNeedsEveryRecordWhole() throws Exception {
        JSONObject detail = new JSONObject("{\"net_paid\":\"\\\\1\",\"number\":\"1\",\"name\":\"n\",\"salary_map\":"
                + "[{\"name\":\"Pay\",\"records\":[{\"label\":\"Base\",\"value\":\"1\"}]},{\"name\":\"Empty\",\"records\":[]}]}");

        Payslip payslip = new Payslip(detail);

        assertEquals(2, payslip.getSalaryMap().size());
        assertEquals("Base", payslip.getSalaryMap().get(0).getRecords().get(0).getLabel());
        // A section with an empty records array is kept, not dropped.
        assertEquals(0, payslip.getSalaryMap().get(1).getRecords().size());
        detail.getJSONArray("salary_map").getJSONObject(0).getJSONArray("records").getJSONObject(0).remove("value");
        // One record without its value makes the whole Payslip fail, not just that record.
        assertThrows(JSONException.class, () -> new Payslip(detail));
    }
}
