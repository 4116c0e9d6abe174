/*
 * Opens a chooser that lists the fragment's employees; picking a row runs a CategorySelectAction
 * that selects that employee. Rows follow the order of the employee list and are labelled with
 * each employee's getName(). With no employees, the click does nothing.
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
import jp.co.velrevo.fleekform.model.Header;

final class SelectCategoryClickListener implements View.OnClickListener {
    final PayslipFragment fragment;

    SelectCategoryClickListener(PayslipFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(!PayslipFragment.getEmployees(fragment).isEmpty())
        {
            Iterable employees = (Iterable)PayslipFragment.getEmployees(fragment);
            // The initial capacity is the list size when employees is a Collection and 10
            // otherwise; for example, three employees reserve three slots.
            Collection menuList = new ArrayList(CollectionsKt.collectionSizeOrDefault(employees, 10));
            Iterator iterator = employees.iterator();
            // Works as a while(hasNext) loop, adding one MenuItem per employee.
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                Object item = iterator.next();
                Header employee = (Header)item;
                // Each action holds its own employee, so the row that is picked decides which
                // employee gets selected.
                Function0 actionEmployee = (Function0)(new CategorySelectAction(((Header) item), this));
                MenuItem item1 =  (new MenuItem(employee.getName(), actionEmployee));
                menuList.add(item1);
            } while(true);
            List menus = (List)menuList;
            PayslipFragment fragment1 = fragment;
            // The dialog title comes from select_category.
            String title = fragment1.getString(R.string.select_category);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.select_category)");
            fragment1.showActionDialog(title, menus);
        }
    }
}
