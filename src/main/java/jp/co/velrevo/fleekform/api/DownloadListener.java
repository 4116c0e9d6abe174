/*
 * Receives DownloadCallback's outcome: the full body bytes, or an error text.
 */
package jp.co.velrevo.fleekform.api;

import java.io.IOException;

public interface DownloadListener {

    void onSuccess(byte[] data) throws IOException;

    void onError(String errorMessage);

}
