/*
 * Listener for the result of the logout request, passed to LogoutHandler.
 */
package jp.co.velrevo.fleekform.callbacks;

public abstract interface LogoutCallback
{
  public abstract void onError(String paramString);
  
  public abstract void onSuccess();
}
