/*
 * Fragment listing payslip sections in a ListView through SalaryAdapter; setItems must be called
 * before the view is created, because items are only read in onCreateView.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Section;
import jp.co.velrevo.fleekform.util.ScreenTracker;

public final class SalaryFragment extends Fragment {
    private List<Section> items;
    private HashMap viewCache;

    public final void setItems(List<Section> items) {
        this.items = items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a screen view under the class's simple name, "SalaryFragment".
        ScreenTracker.trackScreen(getClass().getSimpleName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context activity = getContext();
        // Without a Context the fragment returns no view at all.
        if (activity == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_salary, container, false);

        // Null items leave the list with no adapter, so it shows nothing.
        if (items != null) {
            ListView listView = (ListView) view.findViewById(R.id.list_view_payslip);
            listView.setAdapter(new SalaryAdapter(activity, items));
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The map may be null, so it is checked before clearing.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
