/*
 * A two-outcome listener whose onFailure carries no message, unlike the other callbacks in this
 * package.
 */
package jp.co.velrevo.fleekform.callbacks;

public abstract interface StatusCallback
{
  public abstract void onFailure();
  
  public abstract void onSuccess();
}
