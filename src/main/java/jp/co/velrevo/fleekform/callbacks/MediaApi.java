/*
 * Static entry points for fetching server data and files. Each method checks that its arguments
 * are non-null, creates a fresh ApiClient or DownloadTask, and hands the work to it. The handler
 * it passes adapts the response to the caller's callback.
 */
package jp.co.velrevo.fleekform.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import java.net.URL;
import jp.co.velrevo.fleekform.api.ApiClient;
import jp.co.velrevo.fleekform.api.DownloadListener;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import jp.co.velrevo.fleekform.model.Form;

public final class MediaApi
{
  /**
   * Created once when the class loads and never reassigned, since the field is final.
   */
  public static final PdfUtilsKt instance;
  
  static
  {
    instance = new PdfUtilsKt((byte)0);
  }
  
  public static void fetchSpaceList(SpaceListCallback callback)
  {
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    
    new ApiClient((byte)0).getSpace((ResponseCallback)new SpaceListResponseHandler(callback));
  }
  
  public static void fetchMedia(String docid, String mediaDocId, String mediaType, String docKey, Function2 callback)
  {
    // Each argument is checked before the request is built, so a null fails at once and names its
    // parameter. When several are null, the first one in order is reported.
    Intrinsics.checkParameterIsNotNull(docid, "docid");
    Intrinsics.checkParameterIsNotNull(mediaDocId, "mediaDocId");
    Intrinsics.checkParameterIsNotNull(mediaType, "mediaType");
    Intrinsics.checkParameterIsNotNull(docKey, "docKey");
    Intrinsics.checkParameterIsNotNull(callback, "callback");

    // mediaDocId is passed twice: into the request and into UrlResponseHandler, along with the
    // caller's two-argument callback.
    new ApiClient((byte)0).requestCloudfrontCookie(docid, mediaDocId, mediaType, docKey, (ResponseCallback)new UrlResponseHandler(callback, mediaDocId));
  }
  
  public static void fetchSpaceContents(String spaceId, MessageListCallback callback)
  {
    Intrinsics.checkParameterIsNotNull(spaceId, "spaceId");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    new ApiClient((byte)0).getSpaceContents(spaceId, (ResponseCallback)new MessageListResponseHandler(callback));
  }
  
  public static void fetchWebDetails(String uniqueid, DetailCallback callback)
  {
    Intrinsics.checkParameterIsNotNull(uniqueid, "uniqueid");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    new ApiClient((byte)0).getWebDetails(uniqueid, (ResponseCallback)new DetailResponseHandler(callback));
  }
  
  public static void loadMessages(Form content, Function1 callback)
  {
    Intrinsics.checkParameterIsNotNull(content, "content");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    // The form's id and its messages go into the request, and ItemUrlResolver receives the whole
    // form together with the callback.
    new ApiClient((byte)0).signCloudfrontMessages(content.getId(), content.getMessages(), (ResponseCallback)new ItemUrlResolver(content, callback));
  }
  
  public static void downloadFile(String url, String name, FileCallback callBack)
  {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(callBack, "callBack");
    // downloadFile and downloadBitmap use the same download call and differ only in the listener.
    new ApiClient((byte)0).downloadFile(url, (DownloadListener)new FileSaveHandler(name, callBack));
  }
  
  public static void downloadBitmap(String url, BitmapCallback callBack)
  {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(callBack, "callBack");
    new ApiClient((byte)0).downloadFile(url, (DownloadListener)new BitmapResponseHandler(callBack));
  }
  
  public static void downloadAttachment(String docId, StateCallback callBack)
  {
    Intrinsics.checkParameterIsNotNull(docId, "docId");
    Intrinsics.checkParameterIsNotNull(callBack, "callBack");
    // Unlike the other methods, this one does not use ApiClient. It runs a DownloadTask for the id
    // with "pdf" and an empty URL array, and it wraps the StateCallback in a CallbackAdapter.
    new DownloadTask(docId, "pdf", new CallbackAdapter(callBack)).execute(new URL[0]);
  }
}
