/*
 * When a year is picked, finds the month spinner in the fragment's view and gives it a new
 * ArrayAdapter over that year's list from monthsByYear. On every selection the map keys are sorted
 * to turn the spinner position into a key. The key order here must therefore match the order in
 * which the year spinner was filled.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import jp.co.velrevo.fleekform.R;

/**
 * Refills the month spinner with the months of the year chosen in the year spinner.
 */
public final class YearSpinnerSelectedListener implements AdapterView.OnItemSelectedListener
{
    final CategoryLoadRunnable parent;
    final Map monthsByYear;

    YearSpinnerSelectedListener(CategoryLoadRunnable parent, Map monthsByYear)
    {
        this.parent = parent;
        this.monthsByYear = monthsByYear;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id)
    {
        // The fragment's view is null once it has been destroyed, and then the selection is
        // ignored.
        View view2 = parent.holder.fragment.getView();
        if(view2 != null)
        {
            Spinner spinner = (Spinner)view2.findViewById(R.id.spinner_month);
            if(spinner != null)
            {
                Context context = (Context)parent.activity;
                // position indexes keys sorted with MonthDescendingComparator, whose compare
                // matches the year spinner's YearDescendingComparator. If the two orders differed,
                // picking one year would load another year's months.
                List monthsForYear = (List)monthsByYear.get(CollectionsKt.toList(CollectionsKt.sortedWith(monthsByYear.keySet(), new MonthDescendingComparator())).get(position));
                // The map value is cast to List. Replacing the adapter moves the month spinner's
                // selection back to its first entry.
                spinner.setAdapter((SpinnerAdapter)(new ArrayAdapter(context, R.layout.spinner_item_category, monthsForYear)));
            }
        }
    }

    /**
     * When nothing is selected, the month spinner keeps its current contents.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
