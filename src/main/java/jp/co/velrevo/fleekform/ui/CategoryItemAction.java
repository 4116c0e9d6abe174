package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import jp.co.velrevo.fleekform.model.Form;

/**
 * Menu action for one gensen category row. Holds the chosen payslip and the listener that reaches
 * the fragment.
 */
final class CategoryItemAction extends Lambda implements Function0 {
    CategoryItemAction(Form entity, CategoryClickListener listener) {
        super(0);
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // reload follows showPayslip, so it runs after the fragment has this entity.
        if (!Intrinsics.areEqual(PayslipFragment.getPayslip(this.listener.fragment), this.entity)) {
            PayslipFragment.showPayslip(this.listener.fragment, this.entity);
            this.listener.fragment.reload();
        }

        return Unit.INSTANCE;
    }

    private final Form entity;
    final CategoryClickListener listener;
}
