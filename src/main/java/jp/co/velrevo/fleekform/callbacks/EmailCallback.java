/*
 * Result listener for EmailHandler: onError gets a message and onSuccess gets nothing.
 */
package jp.co.velrevo.fleekform.callbacks;

public abstract interface EmailCallback
{
  public abstract void onError(String paramString);
  
  public abstract void onSuccess();
}
