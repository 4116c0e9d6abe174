/*
 * Receives JsonCallback's outcome: the parsed reply on success, otherwise an error text.
 */
package jp.co.velrevo.fleekform.api;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response);

    void onError(String errorMessage);

}
