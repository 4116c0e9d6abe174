/*
 * Builds a list of Header items from the "splist" array of a response and passes it to a
 * SpaceListCallback. Each Header takes the element's spaceid, name and integer type. After all
 * rows parse, an optional "attachid" is saved to PrefsStore. A missing "splist" sends a fixed
 * error message, and a JSONException while reading elements sends its localized message. In both
 * error cases attachid is not saved.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import jp.co.velrevo.fleekform.model.Header;
import kotlin.jvm.internal.Intrinsics;

public final class SpaceListResponseHandler implements ResponseCallback {
   final SpaceListCallback callback;

   SpaceListResponseHandler(SpaceListCallback callback) {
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
      // isNull is true both when the key is absent and when its value is JSON null.
      if (response.isNull("splist")) {
         this.callback.onError("failed to get space list");
      } else {
         List items = (List) (new ArrayList());

         try {
            JSONArray spaces = response.getJSONArray("splist");
            int index = 0;

            for (int length = spaces.length(); index < length; ++index) {
               JSONObject json = spaces.getJSONObject(index);
               String spaceId = json.getString("spaceid");
               Intrinsics.checkExpressionValueIsNotNull(spaceId, "json.getString(\"spaceid\")");
               String name = json.getString("name");
               Intrinsics.checkExpressionValueIsNotNull(name, "json.getString(\"name\")");
               // Throws JSONException when "type" is missing or cannot be read as an int; the
               // catch below ends the whole load.
               int kind = json.getInt("type");
               items.add(new Header(spaceId, name, kind));
            }
         } catch (JSONException e) {
            String localizedMessage = e.getLocalizedMessage();
            Intrinsics.checkExpressionValueIsNotNull(localizedMessage, "e.localizedMessage");
            this.onError(localizedMessage);
            return;
         }

         // A missing "attachid" is swallowed, and null is passed to saveAttachmentId.
         String attachId = null;

         try {
            attachId = response.getString("attachid");
         } catch (Exception e) {
         }

         PrefsStore.saveAttachmentId(attachId);
         // An empty "splist" array yields an empty list.
         this.callback.onLoaded(items);
      }
   }
}
