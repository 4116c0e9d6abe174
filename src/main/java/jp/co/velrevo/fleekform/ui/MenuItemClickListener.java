package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Click listener for the menu ListView that looks up the tapped row's item in MenuAdapter and
 * passes it to the fragment's onItemSelected callback; when no callback is set, the click is
 * ignored. The inflater and parent are stored but not used here.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuAdapter adapter;
    final MenuFragment fragment;
    final LayoutInflater inflater;

    final ViewGroup parent;

    MenuItemClickListener(MenuAdapter menuAdapter, MenuFragment menuFragment, LayoutInflater inflater, ViewGroup group) {
        this.adapter = menuAdapter;
        this.fragment = menuFragment;
        this.inflater = inflater;
        this.parent = group;
    }

    // 選択されたメニュー項目をコールバックに渡す
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.fragment.getOnItemSelected() != null) {
            Function1 callback;
            // The callback is read a second time; throwNpe is reached only if it became null
            // between the two reads.
            if ((callback = this.fragment.getOnItemSelected()) == null) {
                Intrinsics.throwNpe();
            }

            callback.invoke(this.adapter.getMenuItem(position));
        }

    }
}
