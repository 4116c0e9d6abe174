/*
 * Hosts the drawer screen: onCreate puts a MenuFragment in layout_menu and a PayslipFragment in
 * layout_main, and later menu choices swap the fragment in layout_main. Static helpers expose the
 * selected menu item and the fragment switches to handler classes in this package, which drive the
 * drawer from outside. Logging out clears the session before going back to LoginActivity, and the
 * back key sends the whole task to the background instead of closing this screen.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.FleekForm;

/**
 * メインの Fragment を切り替える処理を担う
 * 実際の表示処理は各 Fragment に任せている
 *
 */
public final class DrawerActivity extends BaseActivity {

    /**
     * A cache separate from BaseActivity's private one, because this class overrides
     * findCachedViewById with its own map.
     */
    private HashMap viewCache;
    private final String logTag = "PayslipActivity";
    /**
     * Starts as SALARY to match the PayslipFragment that onCreate shows by default.
     */
    private DrawerMenuItem selectedMenu = DrawerMenuItem.SALARY;

    public static final DrawerMenuItem getSelectedMenu(DrawerActivity activity) {
        return activity.selectedMenu;
    }

    public static final void setSelectedMenu(DrawerActivity activity, DrawerMenuItem menuItem) {
        activity.selectedMenu = menuItem;
    }

    public static final void showPayslipFragment(DrawerActivity activity) {
        activity.showDefaultFragment();
    }

    /**
     * Replaces whatever sits in layout_main with the terms fragment, giving it
     * DrawerOpenAltHandler rather than the DrawerOpenHandler the payslip fragment gets.
     */
    public static final void showTermsOfService(DrawerActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        TermsOfServiceFragment fragment = new TermsOfServiceFragment();
        fragment.setDrawerMenuOpener(new DrawerOpenAltHandler(activity));
        transaction.replace(R.id.layout_main, (Fragment)fragment);
        transaction.commit();
    }

    /**
     * デフォルトの Fragment を表示する
     */
    private void showDefaultFragment() {

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        PayslipFragment fragment = new PayslipFragment();
        // The opener handler lets the fragment ask this activity to open the drawer menu.
        fragment.setDrawerMenuOpener(new DrawerOpenHandler(this));
        transaction.replace(R.id.layout_main, (Fragment)fragment);
        transaction.commit();
    }

    @Override
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // ログアウトさせる
    public final void logout() {
        // The session is cleared first so that LoginActivity's isLoggedIn check fails and it does
        // not jump straight back to the drawer.
        FleekForm.clearSession();
        Intent intent = new Intent((Context)this, LoginActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing LoginActivity below in the
        // stack is brought up and the activities above it are finished.
        intent.setFlags(67108864);
        this.startActivity(intent);
    }

    // バックキーを押した時の挙動
    // onBackPressed の時は何もせずにアプリをバックさせる
    @Override
    public final void onBackPressed() {
        // moveTaskToBack(true) backgrounds the task, so back never finishes this activity or
        // returns to the login screen beneath it.
        this.moveTaskToBack(true);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment transactions that target layout_menu and
        // layout_main.
        this.setContentView(R.layout.activity_drawer);
        Window window = this.getWindow();

        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorGreen));
        MenuFragment menuFragment;
        (menuFragment = new MenuFragment()).setOnItemSelected(new MenuTypeSelectedHandler(this));
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        transaction.replace(R.id.layout_menu, (Fragment)menuFragment);
        transaction.commit();
        this.showDefaultFragment();
    }
}
