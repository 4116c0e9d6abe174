/*
 * Email registration screen: the send button's listener triggers submitEmail, which reads the
 * email field, shows progress and calls FleekForm.sendActivationMail with a RegisterEmailListener
 * that receives the result. startDrawerActivity is a static entry point that lets classes in this
 * package open DrawerActivity from this screen. onCreate sets the layout and the green status bar
 * color before wiring the button.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.EmailCallback;
import jp.co.velrevo.fleekform.callbacks.FleekForm;

public final class RegisterEmailActivity extends BaseActivity {

    /**
     * A separate cache, because this class overrides BaseActivity's findCachedViewById with its
     * own map.
     */
    private HashMap viewCache4;

    // Email を入力して送信する際の挙動
    public static final void submitEmail(RegisterEmailActivity activity) {
        TextInputEditText emailEntry = (TextInputEditText)activity.findCachedViewById(R.id.edit_text_email);
        Intrinsics.checkExpressionValueIsNotNull(emailEntry, "edit_text_email");
        // The field text is passed as typed, with no format check here.
        String email = String.valueOf(emailEntry.getText());
        activity.showProgress();
        // Progress is shown first; RegisterEmailListener gets the result of the mail request.
        FleekForm.sendActivationMail(email, (EmailCallback)(new RegisterEmailListener(activity)));
    }

    // Drawer に遷移
    public static final void startDrawerActivity(RegisterEmailActivity activity) {
        activity.startActivity(new Intent((Context)activity, DrawerActivity.class));
    }

    @Override
    public final View findCachedViewById(int id) {
        if (this.viewCache4 == null) {
            this.viewCache4 = new HashMap();
        }

        View view = (View)this.viewCache4.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache4.put(id, view);
        }

        return view;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the button lookup below, or the cache would store a null
        // for it.
        this.setContentView(R.layout.activity_register_email);

        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorGreen));
        ((Button)this.findCachedViewById(R.id.button_send)).setOnClickListener(new RegisterEmailClickListener(this));
    }
}
