/*
 * Opens an action dialog for the displayed payslip when the print menu view is clicked. Each click
 * builds two labelled MenuItems, print first and open-in-another-app second; both actions receive
 * this listener to reach the fragment. The dialog title is the select_action string.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;

final class PrintMenuClickListener implements View.OnClickListener {
    /**
     * The fragment the actions run against; PrintPdfAction and OpenByOtherAppAction read it
     * through this field.
     */
    final PayslipFragment fragment;

    PrintMenuClickListener(PayslipFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String labelPrint = fragment.getResources().getString(R.string.print_pdf);
        Intrinsics.checkExpressionValueIsNotNull(labelPrint, "resources.getString(R.string.print_pdf)");
        // Both actions download the payslip PDF: PrintPdfAction prints it, OpenByOtherAppAction
        // opens it in another app.
        Function0 actionPrint = (Function0)(new PrintPdfAction(this));
        MenuItem itemPrint = new MenuItem(labelPrint, actionPrint);
        String labelOpenApp = fragment.getResources().getString(R.string.open_by_other_app);
        Intrinsics.checkExpressionValueIsNotNull(labelOpenApp, "resources.getString(R.string.open_by_other_app)");
        Function0 actionOpenApp = (Function0)(new OpenByOtherAppAction(this));
        MenuItem itemOpenApp = new MenuItem(labelOpenApp, actionOpenApp);
        PayslipFragment fragment1 = fragment;
        String title = fragment1.getResources().getString(R.string.select_action);
        Intrinsics.checkExpressionValueIsNotNull(title, "resources.getString(R.string.select_action)");
        // The order of this list sets the order of the rows in the dialog.
        fragment1.showActionDialog(title, CollectionsKt.listOf(new MenuItem[] {
            itemPrint, itemOpenApp
        }));
    }
}
