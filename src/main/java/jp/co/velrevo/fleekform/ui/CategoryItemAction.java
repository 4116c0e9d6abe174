package jp.co.velrevo.fleekform.ui;

import a.e_2;
import a.e.a.a_2;
import a.e.b.b_2;
import a.e.b.c;
import jp.co.velrevo.fleekform.model.Form;

/**
 * Menu action for one secondary-name row. Holds the chosen payslip and the listener that reaches
 * the fragment.
 */
final class CategoryItemAction extends c implements a_2 {
    CategoryItemAction(Form entity, CategoryClickListener listener) {
        super(0);
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final Object a() {
        // reload follows showPayslip, so it runs after the fragment has this entity.
        if (!b_2.a(PayslipFragment.getPayslip(this.listener.fragment), this.entity)) {
            PayslipFragment.showPayslip(this.listener.fragment, this.entity);
            this.listener.fragment.reload();
        }

        return e_2.a;
    }

    private final Form entity;
    final CategoryClickListener listener;
}
