/*
 * Adapts an OkHttp async result to one ResponseCallback call. A transport failure passes on the
 * exception message, and a non-2xx status passes on "FAILED(NOT 2xx):" plus the raw body. A 2xx
 * body is parsed as JSON, and a non-empty "message" field or a false "result" field turns it into
 * an error. Otherwise the response cookies are saved through PrefsStore.saveCookies and onSuccess
 * receives the parsed object. The callback runs on OkHttp's worker thread, not the UI thread.
 */
package jp.co.velrevo.fleekform.api;

import java.io.IOException;

import jp.co.velrevo.fleekform.PrefsStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallback implements Callback {

    final ResponseCallback callback;

    JsonCallback(ResponseCallback responseCallback) {

        callback = responseCallback;

    }


    @Override
    public void onFailure(Call call, IOException e) {

        ResponseCallback responseCallback = callback;
        String message = e.getLocalizedMessage();

        responseCallback.onError(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if (!response.isSuccessful()) {
            ResponseCallback responseCallback = callback;
            String string = "FAILED(NOT 2xx):";
            StringBuilder append = new StringBuilder().append(string);
            ResponseBody body = response.body();

            // A missing body gives the text "FAILED(NOT 2xx):null".
            responseCallback.onError(append.append(body != null ? body.string() : null).toString());
            return;

        }
        ResponseBody responseBody = response.body();
        String body = responseBody != null ? responseBody.string() : null;
        try {
            JSONObject json = new JSONObject(body);
            // The message check comes first, so {"message":"x","result":true} still ends in
            // onError("x"); an empty message falls through to the result check.
            if (!json.isNull("message")) {
                JSONObject it2 = json;

                String string = it2.getString("message");
                boolean valid = true;
                if (string.length() != 0) {

                } else {
                    valid = false;
                }
                if (valid) {
                    ResponseCallback responseCallback = callback;
                    String message = it2.getString("message");

                    responseCallback.onError(message);
                    return;
                }
            }
            if (!json.isNull("result")) {
                JSONObject jsonObject = json;

                boolean result = jsonObject.getBoolean("result");
                // A false result reports an empty string as the error; a result value that is not
                // a boolean raises JSONException and is reported by the catch below.
                if (!result) {
                    ResponseCallback responseCallback = callback;
                    String string = "";
                    responseCallback.onError(string);
                    return;
                }
            }
            // Cookies are saved only for accepted replies, and before onSuccess, so the callback
            // already sees them stored.
            PrefsStore.saveCookies(response);
            callback.onSuccess(json);
            return;
        } catch (JSONException e) {
            ResponseCallback responseCallback = callback;
            String message = e.getLocalizedMessage();
            responseCallback.onError(message);
        }
    }
}
