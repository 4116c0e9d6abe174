/*
 * Flattens a list of sections into one list of rows for a list view: each section adds a row built
 * from its name, followed by one row per record holding its label and value. getView inflates
 * either a header layout or a record layout for each row, and positions double as item ids.
 */
package jp.co.velrevo.fleekform.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.co.velrevo.fleekform.R
import jp.co.velrevo.fleekform.model.Section

class SalaryAdapter(
    context: Context,
    summaries: List<Section>
) : BaseAdapter() {

    private val context: Context
    /**
     * The flattened display rows are fixed once built, and their indexes are the adapter
     * positions.
     */
    private val rows: List<LabeledValue>
    private val inflater: LayoutInflater

    init {
        this.context = context
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        this.inflater = inflater as LayoutInflater
        val rows = ArrayList<LabeledValue>()
        // Sections keep their order and each is followed by its own records, so section A with two
        // records and section B with none give four rows: A, A1, A2, B.
        for (summary in summaries) {
            rows.add(LabeledValue(summary.name))
            for (record in summary.records) {
                rows.add(LabeledValue(false, record.label, record.value))
            }
        }
        this.rows = rows
    }

    override fun getCount(): Int {
        return rows.size
    }

    override fun getItem(position: Int): Any {
        return rows[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, which stays consistent because rows never changes after init.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = rows[position]
        var v: View
        // isHeader() picks the header layout here. Record rows are built with false, so they
        // always take the else branch.
        if (row.isHeader()) {
            // convertView is ignored, so every call inflates a new view, and parent!! throws if a
            // null parent is passed.
            v = inflater.inflate(R.layout.list_item_salary_section_header, parent!!, false)
            val headerValue = v.findViewById<TextView>(R.id.text_view_section_label)
            headerValue.text = row.label
        } else {
            v = inflater.inflate(R.layout.list_item_salary, parent!!, false)
            // Show backslashes as yen signs.
            var label = row.label.replace("\\", "\u00A5")
            val labelView = v.findViewById<TextView>(R.id.text_view_label)
            labelView.text = label
            var value = row.value.replace("\\", "\u00A5")
            val valueView = v.findViewById<TextView>(R.id.text_view_value)
            valueView.text = value
        }
        return v
    }

    /**
     * No row is selectable or clickable, headers included.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

}
