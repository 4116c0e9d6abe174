/*
 * Listener for login and device registration results, used by both LoginHandler and
 * RegisterHandler.
 */
package jp.co.velrevo.fleekform.callbacks;

public abstract interface LoginCallback
{
  public abstract void onError(String paramString);
  
  public abstract void onSuccess();
}
