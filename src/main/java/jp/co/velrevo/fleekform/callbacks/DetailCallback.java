/*
 * Receives a loaded Payslip, or an error signal that carries no message.
 */
package jp.co.velrevo.fleekform.callbacks;

import jp.co.velrevo.fleekform.model.Payslip;

public interface DetailCallback {
  void onLoaded(Payslip payslip);

  void onError();
}
