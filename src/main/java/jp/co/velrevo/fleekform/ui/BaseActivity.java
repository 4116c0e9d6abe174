/*
 * Shared base for the app's activities: it sets up a spinner ProgressDialog and a KProgressHUD in
 * onCreate and offers show/hide/message helpers that run on the UI thread, plus a view cache keyed
 * by resource id. showProgress and hideProgress post small Runnable classes, and
 * HideProgressRunnable reads the dialog back through the static getProgressDialog accessor.
 * onCreate must run before the dialog exists.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;

/**
 * FleekForm アプリの基本機能を実装したクラス。共通メソッド群。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Created lazily on the first lookup; maps a view id to the view found for it.
     */
    private HashMap viewCache;

    /**
     * ProgressDialog 受け口
     */
    private ProgressDialog progressDialog;

    /**
     * Static accessor so helper classes in this package can reach the private dialog.
     */
    public static final ProgressDialog getProgressDialog(BaseActivity activity) {
        return activity.progressDialog;
    }

    /**
     * KProgressHUD のインスタンス
     */
    private KProgressHUD progressHud;

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null and a missing key both read as null here, so an id with no view is
        // searched again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Show progress
     */
    protected final void showProgress() {
        // runOnUiThread lets callers on background callback threads use this safely against the
        // view hierarchy.
        this.runOnUiThread(new ShowProgressRunnable(this));
    }

    protected final void showMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.runOnUiThread(new ShowToastRunnable(this, message));
    }

    /**
     * 消す
     */
    protected final void hideProgress() {
        this.runOnUiThread(new HideProgressRunnable(this));
    }

    /**
     * Overridden
     * Configure KProgressHUD and ProgressDialog
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.progressHud = KProgressHUD.create((Context)this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(4)
                .setDimAmount(0.5f);

        ProgressDialog dialog = new ProgressDialog((Context)this);
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner with no percentage.
        dialog.setProgressStyle(0);
        dialog.setMessage((CharSequence)this.getString(R.string.loading));
        this.progressDialog = dialog;
    }
}
