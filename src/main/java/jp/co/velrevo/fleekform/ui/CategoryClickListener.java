/*
 * Handles taps on the category selector of the payslip screen. A salary employee gets a date
 * picker. Bonus employees and all other kinds get an action dialog built from the fragment's
 * payslips, in which each row pairs a label with a Function0 that switches the shown payslip when
 * picked. The row actions hold this listener and reach the fragment through its package-visible
 * field.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.Header;
import jp.co.velrevo.fleekform.model.IncomeKind;

/**
 * Opens a different picker depending on the employee's income kind. A null employee or a null kind
 * falls through to the gensen category branch.
 */
final class CategoryClickListener implements View.OnClickListener {
    /**
     * Read by BonusCategoryAction and CategoryItemAction when one of their menu rows is picked.
     */
    final PayslipFragment fragment;
    CategoryClickListener(PayslipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Header employee = PayslipFragment.getEmployee(fragment);
        // For the bonus check below, the employee is read again rather than reused. A null
        // employee gives a null kind, which matches neither SALARY nor BONUS.
        if ((employee != null ? employee.getKind() : null) == IncomeKind.SALARY) {
            PayslipFragment.showDatePicker(fragment);
        } else {
            Header employee2 = PayslipFragment.getEmployee(fragment);
            if ((employee2 != null ? employee2.getKind() : null) == IncomeKind.BONUS) {
                // For bonuses every payslip gets a row, labelled with year and bonus category name.
                Iterable<Form> payslips = PayslipFragment.getPayslips(fragment);
                // collectionSizeOrDefault takes the size of a Collection, or 10 for any other
                // Iterable. It only sets the starting capacity of the list.
                Collection items = new ArrayList(
                        CollectionsKt.collectionSizeOrDefault(payslips, 10)
                );
                Iterator it = payslips.iterator();

                while(it.hasNext()) {
                    Form entity = (Form)it.next();
                    // category_format receives the year first and the bonus category name second.
                    // With no payslips, the dialog opens with an empty list.
                    String text = this.fragment.getResources().getString(R.string.category_format, entity.getYear(), entity.getBonusCategoryName());
                    Intrinsics.checkExpressionValueIsNotNull(text, "resources.getString(R.st… entity.bonus_categories)");
                    Function0 action = new BonusCategoryAction(entity, this);
                    items.add(new MenuItem(text, action));
                }

                List actions = (List)items;
                PayslipFragment target = this.fragment;
                String title = target.getResources().getString(R.string.select_category);
                Intrinsics.checkExpressionValueIsNotNull(title, "resources.getString(R.string.select_category)");
                // Rows follow the iteration order of getPayslips.
                target.showActionDialog(title, actions);
            } else {
                // Other kinds list only payslips with a gensen category name, labelled with that
                // name.
                Iterable payslips;
                payslips = (Iterable)PayslipFragment.getPayslips(fragment);
                Collection withGensenCategoryName = new ArrayList();
                Iterator it = payslips.iterator();

                Object element;
                while(it.hasNext()) {
                    element = it.next();
                    // Entries without a gensen category name are dropped here, so they can never be
                    // chosen from this menu.
                    if (((Form)element).getGensenCategoryName() != null) {
                        withGensenCategoryName.add(element);
                    }
                }

                payslips = withGensenCategoryName;
                Collection items = (Collection)(new ArrayList(
                        CollectionsKt.collectionSizeOrDefault(payslips, 10)
                ));
                Iterator filteredIt = payslips.iterator();

                while(filteredIt.hasNext()) {
                    element = filteredIt.next();
                    Form entity = (Form)element;
                    String name = entity.getGensenCategoryName();

                    // The filter above already dropped entries with null names, so this check can
                    // only fire if the getter returns a different value on this second read.
                    if (name == null) {
                        Intrinsics.throwNpe();
                    }

                    // Each row gets its own action, which holds that row's payslip.
                    Function0 action = new CategoryItemAction(entity, this);
                    items.add(new MenuItem(name, action));
                }

                List actions = (List)items;
                PayslipFragment target = this.fragment;
                String title = target.getResources().getString(R.string.select_category);
                Intrinsics.checkExpressionValueIsNotNull(title, "resources.getString(R.string.select_category)");
                target.showActionDialog(title, actions);
            }
        }
    }
}
