package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.velrevo.fleekform.R;

/**
 * Handles a drawer menu selection: picking a new item records it and shows its screen or logs out,
 * and the drawer closes either way.
 */
final class MenuTypeSelectedHandler extends Lambda implements Function1 {
    final DrawerActivity drawerActivity;

    MenuTypeSelectedHandler(DrawerActivity drawerActivity) {
        super(1);
        this.drawerActivity = drawerActivity;
    }

    @Override
    public final Object invoke(Object o) {
        DrawerMenuItem type = (DrawerMenuItem) o;
        // Reselecting the current item skips both the record and the screen change, so the visible
        // fragment is not rebuilt.
        if (DrawerActivity.getSelectedMenu(drawerActivity) != type) {
            // Stored before the switch, so LOGOUT also becomes the selected item.
            DrawerActivity.setSelectedMenu(drawerActivity, type);

            switch (type) {
                case SALARY:
                    DrawerActivity.showPayslipFragment(drawerActivity);
                    break;
                case TERMS_OF_SERVICE:
                    DrawerActivity.showTermsOfService(drawerActivity);
                    break;
                case LOGOUT:
                    drawerActivity.logout();
                    break;
                // Other item types are only recorded.
                default:
                    break;
            }
        }
        ((DrawerLayout) drawerActivity.findCachedViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, true);
        return Unit.INSTANCE;
    }
}
