/*
 * Hides the soft keyboard when the login password field reports an IME Done or Next action, and
 * leaves every action, those included, unconsumed.
 */
package jp.co.velrevo.fleekform.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import jp.co.velrevo.fleekform.R

class LoginPasswordListener(
    activity: LoginActivity
) : TextView.OnEditorActionListener {

    private val activity: LoginActivity

    init {
        this.activity = activity
    }

    override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // IME action Done or Next
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The passed view is not used, and the cast throws if this lookup yields null or a
            // view that is not a TextInputEditText.
            val pw = activity.findCachedViewById(R.id.edit_text_password) as TextInputEditText
            imm.hideSoftInputFromWindow(pw.windowToken, 0)
        }
        // Returning false lets the editor's default handling, such as moving focus on Next, still
        // run.
        return false
    }

}
