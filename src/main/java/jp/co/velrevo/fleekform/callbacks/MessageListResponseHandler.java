/*
 * Parses a message-list response in two stages. First it saves a series of optional string fields
 * through PrefsStore. Then it builds a Form from each element of the required "rows" array and
 * passes the list to a MessageListCallback. Only JSONException is caught around the whole parse.
 * When it occurs, the error goes out with the exception's localized message, onLoaded is not
 * called, and the preference writes already made remain.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import jp.co.velrevo.fleekform.model.Form;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListResponseHandler implements ResponseCallback {
   final MessageListCallback callback;

   MessageListResponseHandler(MessageListCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onError(String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      this.callback.onError(errorMessage);
   }

   @Override
   public final void onSuccess(JSONObject response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      ArrayList forms = new ArrayList();

      try {
         // Each optional field follows the same pattern: a missing key is swallowed, and null is
         // passed to the save call.
         String transName = null;

         try {
            transName = response.getString("trans_name");
         } catch (Exception e) {
         }

         // The saves run in a fixed order before "rows" is read, so they happen even when the rows
         // later fail to parse.
         PrefsStore.saveTransName(transName);
         String year = null;

         try {
            year = response.getString("year");
         } catch (Exception e) {
         }

         PrefsStore.saveYearId(year);
         String month = null;

         try {
            month = response.getString("month");
         } catch (Exception e) {
         }

         PrefsStore.saveMonthId(month);
         String attachId = null;

         try {
            attachId = response.getString("attachid");
         } catch (Exception e) {
         }

         PrefsStore.saveAttachmentId(attachId);
         String uniqueId = null;

         try {
            uniqueId = response.getString("uniqueid");
         } catch (Exception e) {
         }

         PrefsStore.saveUniqueId(uniqueId);
         String messages = null;

         try {
            messages = response.getString("messages");
         } catch (Exception e) {
         }

         PrefsStore.saveMessageId(messages);
         String bonusCategories = null;

         try {
            bonusCategories = response.getString("bonus_categories");
         } catch (Exception e) {
         }

         PrefsStore.saveBonusCategoriesId(bonusCategories);
         String gensenCategories = null;

         try {
            gensenCategories = response.getString("gensen_categories");
         } catch (Exception e) {
         }

         PrefsStore.saveGensenCategoriesId(gensenCategories);
         String transBonusCategories = null;

         try {
            transBonusCategories = response.getString("trans_bonus_categories");
         } catch (Exception e) {
         }

         PrefsStore.saveTransBonusCategoriesId(transBonusCategories);
         String transGensenCategories = null;

         try {
            transGensenCategories = response.getString("trans_gensen_categories");
         } catch (Exception e) {
         }

         PrefsStore.saveTransGensenCategoriesId(transGensenCategories);
         // Throws JSONException when "rows" is missing or is not an array; the outer catch handles
         // it.
         JSONArray rows = response.getJSONArray("rows");
         int index = 0;

         for (int length = rows.length(); index < length; ++index) {
            JSONObject json = rows.getJSONObject(index);
            Intrinsics.checkExpressionValueIsNotNull(json, "json");
            // An exception other than JSONException thrown while building a Form is not caught
            // here and propagates to the caller.
            forms.add(new Form(json));
         }
      } catch (JSONException e) {
         String localizedMessage = e.getLocalizedMessage();
         Intrinsics.checkExpressionValueIsNotNull(localizedMessage, "e.localizedMessage");
         // Routes through this handler's onError to the callback. The return keeps a partly built
         // list from reaching onLoaded.
         this.onError(localizedMessage);
         return;
      }

      // An empty "rows" array yields an empty list.
      this.callback.onLoaded((List) forms);
   }
}
