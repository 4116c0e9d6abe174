package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action for opening in another app. It downloads the payslip PDF to open it.
 */
final class OpenByOtherAppAction extends Lambda implements Function0 {

    OpenByOtherAppAction(final PrintMenuClickListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        PayslipFragment.openPayslipPdf(listener.fragment);
        return Unit.INSTANCE;
    }

    final PrintMenuClickListener listener;
}
