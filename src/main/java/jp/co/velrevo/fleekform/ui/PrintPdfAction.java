package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action for PDF printing. It starts the payslip detail load for the fragment.
 */
final class PrintPdfAction extends Lambda implements Function0 {
    final PrintMenuClickListener listener;

    PrintPdfAction(PrintMenuClickListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        PayslipFragment.loadPayslipDetail(listener.fragment);
        return Unit.INSTANCE;
    }
}
