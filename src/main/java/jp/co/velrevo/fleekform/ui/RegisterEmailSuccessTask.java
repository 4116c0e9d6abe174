/*
 * After email registration succeeds, hides the progress indicator and moves on to the drawer
 * screen.
 */
package jp.co.velrevo.fleekform.ui;

final class RegisterEmailSuccessTask implements Runnable {
    final RegisterEmailListener outer;

    RegisterEmailSuccessTask(RegisterEmailListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.hideProgress();

        RegisterEmailActivity.startDrawerActivity(this.outer.activity);
    }
}
