/*
 * Shows the drawer menu as a ListView backed by MenuAdapter. A tap on a row goes to
 * MenuItemClickListener, which maps the position to a menu item through the adapter and passes it
 * to the onItemSelected callback. DrawerActivity sets that callback before committing the
 * fragment; if it is null, taps do nothing.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;

/**
 * メニューを表示する Fragment
 *
 */
public final class MenuFragment extends Fragment {

    private HashMap viewCache;
    /**
     * Kotlin one-argument function that receives the chosen menu item; it may be null.
     */
    private Function1 onItemSelected;

    public final Function1 getOnItemSelected() {
        return this.onItemSelected;
    }

    public final void setOnItemSelected(Function1 onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Context context;
        // Without a context (fragment not attached), no view is created and null is returned.
        if ((context = this.getContext()) != null) {
            View view = inflater.inflate(R.layout.fragment_menu, container, false);
            MenuAdapter adapter = new MenuAdapter(context);
            ListView listView = (ListView)view.findViewById(R.id.list_view_menu);
            Intrinsics.checkExpressionValueIsNotNull(listView, "view.list_view_menu");
            listView.setAdapter((ListAdapter)adapter);
            ((ListView)view.findViewById(R.id.list_view_menu)).setOnItemClickListener(new MenuItemClickListener(adapter, this, inflater, container));
            return view;
        } else {
            return null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap cache;
        // The cache exists only if something created it, so it is cleared only when non-null.
        if ((cache = this.viewCache) != null) {
            cache.clear();
        }
    }
}
