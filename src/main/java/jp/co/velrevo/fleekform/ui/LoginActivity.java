/*
 * Login screen: it pre-fills the email from the saved session, wires the buttons and the password
 * field's editor action, and sends the user straight to DrawerActivity when already logged in.
 * attemptLogin reads the email and password fields, shows progress and calls FleekForm.login with
 * a LoginListener that handles the result. The static wrappers let listener classes in this
 * package start the drawer, the Salesforce login or the email registration screen.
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
public final class LoginActivity extends BaseActivity {

    /**
     * A separate cache, because this class overrides BaseActivity's findCachedViewById with its
     * own map.
     */
    private HashMap viewCache2;
    public static final LoginActivityCompanion companion = new LoginActivityCompanion((byte)0);

    // 入力されたメールアドレスとパスワードでログインする
    public static final void attemptLogin(LoginActivity activity) {
        // The fields are read through the cache, so the same view instances serve every attempt.
        TextInputEditText emailEntry = (TextInputEditText)activity.findCachedViewById(R.id.edit_text_email);
        Intrinsics.checkExpressionValueIsNotNull(emailEntry, "edit_text_email");
        String email = String.valueOf(emailEntry.getText());
        TextInputEditText passwordEntry = (TextInputEditText)activity.findCachedViewById(R.id.edit_text_password);
        Intrinsics.checkExpressionValueIsNotNull(passwordEntry, "edit_text_password");
        String password = String.valueOf(passwordEntry.getText());
        // Progress is shown before the asynchronous login call; the listener passed below receives
        // the outcome.
        activity.showProgress();

        // false with a null token selects the plain login. SalesforceLoginActivity passes true and
        // a token instead.
        // ログイン処理
        FleekForm.login(email, password, false, (String)null, (LoginCallback)(new LoginListener(activity)));
    }

    // Salesforce に遷移
    public static final void openSalesforceLogin(LoginActivity activity) {
        activity.startActivity(new Intent((Context)activity, SalesforceLoginActivity.class));
    }

    // Drawer に遷移
    private final void startDrawer() {
        this.startActivity(new Intent((Context)this, DrawerActivity.class));
    }

    // Drawer に遷移
    public static final void goToDrawer(LoginActivity activity) {
        // Static wrapper so classes outside this one can reach the private startDrawer.
        activity.startDrawer();
    }

    // Email register をする
    public static final void openRegisterEmail(LoginActivity activity) {
        // Opens RegisterEmailActivity, where an activation mail can be requested.
        activity.startActivity(new Intent((Context)activity, RegisterEmailActivity.class));
    }

    @Override
    public final View findCachedViewById(int id) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }

        View view = (View)this.viewCache2.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache2.put(id, view);
        }

        return view;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedViewById lookup, or the cache would store
        // nulls for these ids.
        this.setContentView(R.layout.activity_login);

        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPlaceholder));

        // permission
        if (Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Request code 0; this activity does not handle the permission result itself.
            this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }

        // Button
        ((Button)this.findCachedViewById(R.id.button_login)).setOnClickListener(new LoginButtonClickListener(this));
        ((Button)this.findCachedViewById(R.id.button_register)).setOnClickListener(new OpenSalesforceLoginClickListener(this));

        ((TextInputEditText)this.findCachedViewById(R.id.edit_text_password)).setOnEditorActionListener(new LoginPasswordListener(this));

        // Shows the last login user id from the stored session so a returning user only needs the
        // password.
        String email = FleekForm.getSession().getLoginUserId();
        if (email != null) {
            ((TextInputEditText)this.findCachedViewById(R.id.edit_text_email)).setText(email);
        }

        // When a session is already active, the drawer opens at once and screen tracking is
        // skipped; this activity stays in the back stack beneath it.
        if (FleekForm.isLoggedIn()) {
            this.startDrawer();
            return;
        }

        // Reached only when the user is not logged in, so only real visits to the login form are
        // tracked.
        ScreenTracker.trackActivity((Activity)this);
    }
}
