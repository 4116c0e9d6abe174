/*
 * Gives fragments shared helpers: a lazily built view-lookup cache that is emptied when the view
 * is destroyed, and progress and message tasks posted to the host activity's UI thread. It also
 * offers a titled list dialog of menu items and a drawer-opener slot. The spinner dialog and HUD
 * are built in onCreate only when the host is a BaseActivity, so under any other host they stay
 * null.
 */
package jp.co.velrevo.fleekform.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.kaopiz.kprogresshud.KProgressHUD
import jp.co.velrevo.fleekform.R

/**
 * Base Fragment with common progress and dialog functions
 */
open class BaseFragment : Fragment() {

    private var viewCache: HashMap<Int, View?>? = null

    open fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var cached = viewCache!![id]
        // A stored null reads the same as a missing key, so an id that is absent from the layout
        // is searched again on every call.
        if (cached == null) {
            // Before a view exists, or after it is destroyed, this returns null and stores
            // nothing.
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }
    private var progressHud: KProgressHUD? = null
    private var progressDialog: ProgressDialog? = null
    var listener: DrawerMenuOpener? = null
        private set

    /**
     * Show a message
     */
    protected fun showMessage(message: String) {
        // When the fragment is detached, activity is null and the task is never posted.
        activity?.runOnUiThread(ShowToastTask(this, message))
    }

    /**
     * Show a progress dialog
     */
    protected fun showLoading() {
        activity?.runOnUiThread(ShowProgressTask(this))
    }

    /**
     * Hide the progress dialog
     */
    protected fun hideLoading() {
        activity?.runOnUiThread(DismissProgressTask(this))
    }

    /**
     * Show a special dialog with options
     */
    fun showActionDialog(
            title: String,
            actions: MutableList<MenuItem>
    ) {
        // Nothing is shown without a context; the chosen index goes to a MenuItemDialogListener
        // built from the same title and actions.
        context?.run {
            AlertDialog.Builder(this, R.style.ListDialogStyle).apply {
                setTitle(title)
                setItems(
                        actions.map { it.title as CharSequence }.toTypedArray(),
                        MenuItemDialogListener(title, actions)
                )
                setNegativeButton(R.string.cancel, null)
                show()
            }
        }
    }

    fun setDrawerMenuOpener(listener: DrawerMenuOpener) {
        this.listener = listener
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null activity fails the is-check, so both progress fields stay null.
        activity.let { a ->
            if (a is BaseActivity) {
                progressHud = KProgressHUD.create(a)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setAnimationSpeed(4)
                        .setDimAmount(0.5f)

                progressDialog = ProgressDialog(a).apply {
                    setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    setMessage(getString(R.string.loading))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the hierarchy being torn down; clearing them keeps
        // findViewCached from returning them once a new view exists.
        clearViewCache()
    }
    companion object {
        /**
         * Exposes the private dialog outside the instance; this is null when onCreate did not
         * build it.
         */
        fun getProgressDialog(baseFragment: BaseFragment): ProgressDialog? {
            return baseFragment.progressDialog
        }
    }
}
