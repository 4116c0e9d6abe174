/*
 * Salesforce login screen, reached from LoginActivity. attemptSalesforceLogin reads email,
 * password and token, shows progress and calls FleekForm.login with the Salesforce flag set and a
 * SalesforceLoginListener for the result. onCreate pre-fills the email from the session, attaches
 * the login action to the token field's editor action, and either opens DrawerActivity at once
 * when a session exists or records the screen with ScreenTracker. Unlike LoginActivity, it does
 * not return early, so the login button is wired in both cases.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.callbacks.LoginCallback;
import jp.co.velrevo.fleekform.util.ScreenTracker;

/**
 * ログイン画面の処理を実装したアクティビティ
 *
 */
public final class SalesforceLoginActivity extends BaseActivity {

    /**
     * A separate cache, because this class overrides BaseActivity's findCachedViewById with its
     * own map.
     */
    private HashMap viewCache5;

    // 入力されたメールアドレス、パスワード、トークンでログインする
    public static final void attemptSalesforceLogin(SalesforceLoginActivity activity) {
        TextInputEditText emailEntry = (TextInputEditText)activity.findCachedViewById(R.id.edit_text_email);
        Intrinsics.checkExpressionValueIsNotNull(emailEntry, "edit_text_email");
        String email = String.valueOf(emailEntry.getText());

        TextInputEditText passwordEntry =(TextInputEditText)activity.findCachedViewById(R.id.edit_text_password);
        Intrinsics.checkExpressionValueIsNotNull(passwordEntry, "edit_text_password");
        String password = String.valueOf(passwordEntry.getText());

        TextInputEditText tokenEntry = (TextInputEditText)activity.findCachedViewById(R.id.edit_text_token);
        Intrinsics.checkExpressionValueIsNotNull(tokenEntry, "edit_text_token");
        // The token field is the third input, read the same way as the other two.
        String token = String.valueOf(tokenEntry.getText());

        activity.showProgress();

        // true together with the token selects the Salesforce path of FleekForm.login.
        // ログイン処理
        FleekForm.login(email, password, true, token, (LoginCallback)(new SalesforceLoginListener(activity)));
    }

    // Drawer に遷移
    public static final void goToDrawer(SalesforceLoginActivity activity) {
        // Static wrapper so classes outside this one can reach the private startDrawer.
        activity.startDrawer();
    }

    // Drawer に遷移
    private final void startDrawer() {
        this.startActivity(new Intent((Context)this, DrawerActivity.class));
    }

    @Override
    public final View findCachedViewById(int id) {
        if (this.viewCache5 == null) {
            this.viewCache5 = new HashMap();
        }

        View view = (View)this.viewCache5.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache5.put(id, view);
        }

        return view;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_salesforce_login);
        Window window = this.getWindow();

        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPlaceholder));
        // Same storage permission request as LoginActivity, with request code 0 and no result
        // handling here.
        if (Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }

        ((TextInputEditText)this.findCachedViewById(R.id.edit_text_token)).setOnEditorActionListener(new SalesforceLoginPasswordListener(this));

        // Pre-fills the email from the stored session's login user id.
        String email = FleekForm.getSession().getLoginUserId();
        if (email != null) {
            ((TextInputEditText)this.findCachedViewById(R.id.edit_text_email)).setText(email);
        }

        // With an active session, the drawer opens and tracking is skipped; otherwise only the
        // screen visit is tracked.
        if (FleekForm.isLoggedIn()) {
            this.startDrawer();
        }else{
            ScreenTracker.trackActivity((Activity)this);
        }

        // Button
        ((Button)this.findCachedViewById(R.id.button_login)).setOnClickListener(new SalesforceLoginClickListener(this));

    }
}
