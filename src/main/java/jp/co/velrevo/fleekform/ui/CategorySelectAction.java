/*
 * A zero-argument menu action that makes the PayslipFragment select one employee when invoked;
 * SelectCategoryClickListener builds one of these per employee row.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import jp.co.velrevo.fleekform.model.Header;

final class CategorySelectAction extends Lambda implements Function0 {
    final Header entity;
    final SelectCategoryClickListener listener;

    CategorySelectAction(Header entity,SelectCategoryClickListener listener) {
        super(0);
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final Object invoke()
    {
        // Unit is returned because Function0 must produce an object.
        PayslipFragment.selectEmployee(listener.fragment, entity);
        return Unit.INSTANCE;
    }
}
