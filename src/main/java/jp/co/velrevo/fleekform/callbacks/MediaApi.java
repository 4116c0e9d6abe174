package jp.co.velrevo.fleekform.callbacks;

import a.e.b.Intrinsics;
import java.net.URL;
import jp.co.velrevo.fleekform.api.ApiClient;
import jp.co.velrevo.fleekform.api.DownloadListener;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import jp.co.velrevo.fleekform.model.Form;

/**
 * Static entry points. Each call builds a fresh ApiClient and wraps the caller's callback in a
 * handler.
 */
public final class MediaApi
{
  public static final PdfUtilsKt instance;
  
  static
  {
    instance = new PdfUtilsKt((byte)0);
  }
  
  /**
   * Requests the space list through getSpace and hands it to SpaceListResponseHandler.
   */
  public static void fetchCurrentUser(SpaceListCallback callback)
  {
    Intrinsics.b(callback, "callback");
    
    new ApiClient((byte)0).getSpace((ResponseCallback)new SpaceListResponseHandler(callback));
  }
  
  public static void fetchMedia(String docid, String mediaDocId, String mediaType, String docKey, a.e.a.c callback)
  {
    Intrinsics.b(docid, "docid");
    Intrinsics.b(mediaDocId, "mediaDocId");
    Intrinsics.b(mediaType, "mediaType");
    Intrinsics.b(docKey, "docKey");
    Intrinsics.b(callback, "callback");

    // mediaDocId goes both into the request and into UrlResponseHandler.
    new ApiClient((byte)0).requestCloudfrontCookie(docid, mediaDocId, mediaType, docKey, (ResponseCallback)new UrlResponseHandler(callback, mediaDocId));
  }
  
  /**
   * Takes a spaceId and reports that space's contents through MessageListResponseHandler.
   */
  public static void fetchSpaces(String spaceId, MessageListCallback callback)
  {
    Intrinsics.b(spaceId, "spaceId");
    Intrinsics.b(callback, "callback");
    new ApiClient((byte)0).getSpaceContents(spaceId, (ResponseCallback)new MessageListResponseHandler(callback));
  }
  
  public static void fetchUniqueId(String uniqueid, DetailCallback callback)
  {
    Intrinsics.b(uniqueid, "uniqueid");
    Intrinsics.b(callback, "callback");
    new ApiClient((byte)0).getWebDetails(uniqueid, (ResponseCallback)new DetailResponseHandler(callback));
  }
  
  public static void uploadContent(Form content, a.e.a.b_2 callback)
  {
    Intrinsics.b(content, "content");
    Intrinsics.b(callback, "callback");
    // Sends the form id and its messages for signing. ItemUrlResolver receives the whole form.
    new ApiClient((byte)0).signCloudfrontMessages(content.getId(), content.getMessages(), (ResponseCallback)new ItemUrlResolver(content, callback));
  }
  
  public static void downloadFile(String url, String name, FileCallback callBack)
  {
    Intrinsics.b(url, "url");
    Intrinsics.b(name, "name");
    Intrinsics.b(callBack, "callBack");
    // downloadFile and downloadUrl use the same download call and differ only in the listener.
    new ApiClient((byte)0).downloadFile(url, (DownloadListener)new FileSaveHandler(name, callBack));
  }
  
  public static void downloadUrl(String url, BitmapCallback callBack)
  {
    Intrinsics.b(url, "url");
    Intrinsics.b(callBack, "callBack");
    new ApiClient((byte)0).downloadFile(url, (DownloadListener)new BitmapResponseHandler(callBack));
  }
  
  public static void downloadAttachment(String docId, StateCallback callBack)
  {
    Intrinsics.b(docId, "docId");
    Intrinsics.b(callBack, "callBack");
    // Attachments are fetched by a DownloadTask with type "pdf". execute gets an empty URL array.
    new DownloadTask(docId, "pdf", (StatusCallback)new CallbackAdapter(callBack), (byte)0).execute(new URL[0]);
  }
}
