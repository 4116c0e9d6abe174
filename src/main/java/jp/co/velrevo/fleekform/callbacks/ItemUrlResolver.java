/*
 * Fills in URLs on a form's attachments by looking up each attachment's docid in the response's
 * "url" object, then passes the attachments to a function callback. Attachment objects are changed
 * in place. The list handed on is a new ArrayList holding the same objects in the same order. On
 * error, the callback receives the form's message list unchanged.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import jp.co.velrevo.fleekform.api.ResponseCallback;
import jp.co.velrevo.fleekform.model.Attachment;
import jp.co.velrevo.fleekform.model.Form;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemUrlResolver implements ResponseCallback {
   final Form form;
   final Function1 callback;

   ItemUrlResolver(Form form, Function1 callback) {
      this.form = form;
      this.callback = callback;
   }

   @Override
   public final void onError(String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      this.callback.invoke(this.form.getMessages());
   }

   @Override
   public final void onSuccess(JSONObject response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      Iterable messages = this.form.getMessages();
      // The initial capacity is the collection's size when messages is a Collection, otherwise 10.
      Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(messages, 10));

      for (Attachment it : (Iterable<Attachment>) messages) {
         // Reset for each attachment, so a missing "url" object or key stores null, replacing any
         // earlier value on that attachment.
         String url = null;
         switch (it.getMediaType()) {
            case OTHER:
               try {
                  url = response.getJSONObject("url").getString(it.getDocid());
               } catch (Exception e) {
               }
               // OTHER and IMAGE both store the signed URL; only MOVIE uses
               // setThumbnailUrl, where MessageAdapter reads a movie's thumbnail URL.
               it.setSignedUrl(url);
               break;
            case MOVIE:
               try {
                  url = response.getJSONObject("url").getString(it.getDocid());
               } catch (Exception e) {
               }
               it.setThumbnailUrl(url);
               break;
            case IMAGE:
               try {
                  url = response.getJSONObject("url").getString(it.getDocid());
               } catch (Exception e) {
               }
               it.setSignedUrl(url);
               break;
            // TEXT, SOUND and any other type are passed on with no URL set.
            default:
               break;
         }

         destination.add(it);
      }

      List items = (List) destination;
      this.callback.invoke(items);
   }
}
