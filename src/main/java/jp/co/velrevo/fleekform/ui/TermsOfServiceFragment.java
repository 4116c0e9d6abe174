/*
 * Terms of service screen whose menu button opens the drawer and darkens while pressed; views are
 * looked up by id through a per-fragment cache that is emptied when the view is destroyed.
 */
package jp.co.velrevo.fleekform.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;

public final class TermsOfServiceFragment extends BaseFragment {
    private HashMap<Integer, View> viewCache;

    @Override
    public final View findViewCached(int resId) {
        // The map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(resId);
        if (view == null) {
            View root = getView();
            // Before onCreateView or after the view is destroyed there is no root; null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        ((ImageButton) v.findViewById(R.id.btn_menu)).setOnTouchListener(new MenuButtonTouchListener(v));
        ((ImageButton) v.findViewById(R.id.btn_menu)).setOnClickListener(new MenuButtonClickListener(this));
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Drops the cached views so later lookups search the next view hierarchy instead of the
        // destroyed one.
        clearViewCache();
    }
}
