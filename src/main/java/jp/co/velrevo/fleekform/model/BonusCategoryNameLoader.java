/*
 * Looks up a bonus category name from one JSON record when invoke is called, and does no work
 * before then. invoke hands off to loadName, which first reads the translation for the current
 * language and then the plain field. Every failed lookup in either step becomes null instead of an
 * exception.
 */
package jp.co.velrevo.fleekform.model;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import jp.co.velrevo.fleekform.PrefsStore;

/**
 * Supplies Form.bonusCategoryName from the bonus category fields; invoke() is null when neither
 * field can be read.
 */
final class BonusCategoryNameLoader extends Lambda implements Function0 {
    final Form form;
    final JSONObject json;

    BonusCategoryNameLoader(Form arg1, JSONObject json) {
        // super(0) gives this lambda an arity of zero, which matches Function0's no-argument
        // invoke.
        super(0);
        this.form = arg1;
        this.json = json;
    }

    // Prefers the localized name, falling back to the untranslated field
    private String loadName() {
        String string4 = null;
        try {
            // The field key comes from PrefsStore on every call, so the field that gets read
            // follows the store's state at that moment.
            String categories = json.getString(PrefsStore.getTransBonusCategoriesId());
            // The translated field holds JSON object text keyed by getLanguage(). A missing field,
            // bad JSON or a missing language key all fall through to the plain field.
            string4 = new JSONObject(categories).getString(PrefsStore.getLanguage());
        } catch (Exception e) {
            string4 = null;
        }
        String string;
        // The plain field is read only when the translated lookup failed. For example, a record
        // that has both fields returns the translated one.
        if (string4 == null) {
            try {
                string = json.getString(PrefsStore.getBonusCategoriesId());
            } catch (Exception e) {
                string = null;
            }
        } else {
            string = string4;
        }

        return string;
    }

    @Override
    public final Object invoke() {
        return loadName();
    }
}
