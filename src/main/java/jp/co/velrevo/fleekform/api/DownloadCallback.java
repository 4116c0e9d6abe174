/*
 * Turns an OkHttp download result into exactly one DownloadListener call. It calls onError with a
 * message on transport failure, a non-2xx status or a missing body, and otherwise calls onSuccess
 * with the whole body. It runs on OkHttp's worker thread.
 */
package jp.co.velrevo.fleekform.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadCallback implements Callback {

    final DownloadListener handler;

    DownloadCallback(DownloadListener downloadListener) {
        handler = downloadListener;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        DownloadListener downloadListener = handler;
        String message = e.getLocalizedMessage();
        downloadListener.onError(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if (!response.isSuccessful()) {
            DownloadListener listener = handler;
            String prefix = "Failed to download file: ";
            StringBuilder append = new StringBuilder().append(prefix);
            String message = new IOException(append.append(response).toString()).getLocalizedMessage();
            // Closed before reporting, since the body is never read on this path.
            response.close();

            listener.onError(message);

            return;
        }
        ResponseBody body = response.body();
        if (body != null) {
            // Reads the whole body into one array in memory.
            byte[] data = body.bytes();
            if (data != null) {
                handler.onSuccess(data);
                return;
            }
        }
        // Reached when the response has no body.
        DownloadListener listener = handler;
        String message2 = new IOException("Failed to download file: " + response)
                .getLocalizedMessage();

        listener.onError(message2);

    }
}
