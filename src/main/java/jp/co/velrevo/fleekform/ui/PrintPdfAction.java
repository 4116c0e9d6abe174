package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action for PDF printing. It downloads the payslip PDF to print it.
 */
final class PrintPdfAction extends Lambda implements Function0 {
    final PrintMenuClickListener listener;

    PrintPdfAction(PrintMenuClickListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        PayslipFragment.printPayslipPdf(listener.fragment);
        return Unit.INSTANCE;
    }
}
