package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action for opening in another app. It starts the payslip summary load for the fragment.
 */
final class OpenByOtherAppAction extends Lambda implements Function0 {

    OpenByOtherAppAction(final PrintMenuClickListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        PayslipFragment.loadPayslipSummary(listener.fragment);
        return Unit.INSTANCE;
    }

    final PrintMenuClickListener listener;
}
