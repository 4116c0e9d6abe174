/*
 * Drives a payslip screen. onCreateView inflates the layout, wires the listeners and starts
 * loading the employee list. Choosing an employee through selectEmployee resets the current
 * payslip and fetches that employee's contents, and showPayslip then updates the message row, the
 * share button, the header height and the date text. The fields employees, payslips, payslip and
 * employee hold the screen state and are read and written through static methods that take the
 * fragment as receiver. showPayslip compares the new form with the stored payslip before replacing
 * it, and views found through findViewCached stay cached until onDestroyView clears the cache.
 */
package jp.co.velrevo.fleekform.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.MainApplicationCompanion;
import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.FleekForm;
import jp.co.velrevo.fleekform.callbacks.MediaApi;
import jp.co.velrevo.fleekform.callbacks.PdfUtilsKt;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.Header;
import jp.co.velrevo.fleekform.model.IncomeKind;
import jp.co.velrevo.fleekform.model.Payslip;
import jp.co.velrevo.fleekform.util.MarginAnimation;
import jp.co.velrevo.fleekform.util.HeightAlphaAnimation;
import jp.co.velrevo.fleekform.util.ListGrouper;
import jp.co.velrevo.fleekform.util.ScreenTracker;
import jp.co.velrevo.fleekform.util.TouchFeedback;
import jp.co.velrevo.fleekform.util.ViewAnimations;

/**
 * Each static method with a receiver parameter forwards to, or reads and writes, the state of the
 * given instance, so code holding a fragment can drive the screen without calling private members.
 */
public final class PayslipFragment extends BaseFragment {
    /**
     * Maps view id to the View found for it; it is created on first lookup in findViewCached and
     * emptied by clearViewCache.
     */
    private HashMap viewCache;

    /**
     * Starts as Kotlin's shared empty list, not null, so readers never need a null check before
     * setEmployees is called.
     */
    private List employees = (List) EmptyList.INSTANCE;

    /**
     * Source for the year and month selection; showDatePicker groups it by key to find the index
     * of the current payslip.
     */
    private List payslips = (List) EmptyList.INSTANCE;

    /**
     * Form currently shown, or null for none; showPayslip reads the old value to choose between
     * expanding, resizing and collapsing the header.
     */
    private Form payslip;

    /**
     * Selected employee; its kind decides how showPayslip formats the date text, and null is
     * treated like a kind other than SALARY or BONUS.
     */
    private Header employee;

    public static final List getEmployees(PayslipFragment receiver) {
        return receiver.employees;
    }

    @SuppressLint("SetTextI18n")
    private final void showPayslip(Form it) {
        int headerHeight;
        // When both the old and new forms are null there is no header to animate; the date block
        // below is also skipped, because it is null.
        if (this.payslip != null || it != null) {
            // A null message means the form has no message row; calcHeaderHeight makes the same
            // call, so the header's animated height matches whether this row is shown.
            String message = PdfUtilsKt.buildExistMessage(it);
            String msg = message;
            if (msg != null) {
                View view = getView();
                if (view != null) {
                    Button button = (Button) view.findViewById(R.id.btn_message);
                    if (button != null) {
                        button.setText(msg);
                    }
                }
                View view2 = getView();
                if (view2 != null) {
                    LinearLayout linearLayout = (LinearLayout) view2.findViewById(R.id.layout_message);
                    if (linearLayout != null) {
                        // Visibility 0 is VISIBLE and 8 below is GONE, so a form without a message
                        // does not reserve space for the row.
                        linearLayout.setVisibility(0);
                    }
                }
            } else {
                View view3 = getView();
                if (view3 != null) {
                    Button button2 = (Button) view3.findViewById(R.id.btn_message);
                    if (button2 != null) {
                        button2.setText("");
                    }
                }
                View view4 = getView();
                if (view4 != null) {
                    LinearLayout linearLayout2 = (LinearLayout) view4.findViewById(R.id.layout_message);
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(8);
                    }
                }
            }
            Animation collapse;
            // Transition from no form to a form: the header grows from 0 to its full height while
            // fading in, for example from 0 to 160 px with no message on a 2.0 density screen.
            if (it != null && this.payslip == null) {
                ImageButton imageButton = (ImageButton) findViewCached(R.id.btn_share);
                imageButton.setVisibility(0);
                headerHeight = calcHeaderHeight(it);
                LinearLayout linearLayout3 = (LinearLayout) findViewCached(R.id.layout_top_info);
                collapse = new HeightAlphaAnimation(0, headerHeight, linearLayout3).setAlphaRange(0.0f, 1.0f);
                ((LinearLayout) findViewCached(R.id.layout_top_info)).startAnimation(collapse);
            } else if (it != null) {
                ImageButton imageButton2 = (ImageButton) findViewCached(R.id.btn_share);
                imageButton2.setVisibility(0);
                LinearLayout linearLayout4 = (LinearLayout) findViewCached(R.id.layout_top_info);
                linearLayout4.getLayoutParams().height = -2;
            } else {
                ImageButton imageButton3 = (ImageButton) findViewCached(R.id.btn_share);
                // Visibility 4 is INVISIBLE, so the share button keeps its space in the layout
                // while hidden.
                imageButton3.setVisibility(4);
                // Leaves the block once a detail page was popped from the back stack
                collapseHeader: {
                    if (getChildFragmentManager() != null) {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        if (fragmentManager == null) {
                            throw new NullPointerException();
                        }
                        // If a detail page is on the child back stack, popping it and sliding the
                        // back row closed over getSlideDistance replaces the header collapse.
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            FragmentManager fragmentManager2 = getChildFragmentManager();
                            if (fragmentManager2 == null) {
                                throw new NullPointerException();
                            }
                            fragmentManager2.popBackStack();
                            int mov = getSlideDistance();
                            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.layout_back);
                            collapse = new HeightAlphaAnimation(mov, 0, relativeLayout).setAlphaRange(1.0f, 0.0f);
                            ((RelativeLayout) findViewCached(R.id.layout_back)).startAnimation(collapse);
                            break collapseHeader;
                        }
                    }
                    calcHeaderHeight(this.payslip);
                    // The new form is null, so the height comes from the previous payslip; it
                    // collapses from that height to 0, for example from 240 px when a message was
                    // shown on a 2.0 density screen.
                    headerHeight = calcHeaderHeight(this.payslip);
                    LinearLayout linearLayout5 = (LinearLayout) findViewCached(R.id.layout_top_info);
                    collapse = new HeightAlphaAnimation(headerHeight, 0, linearLayout5).setAlphaRange(1.0f, 0.0f);
                    ((LinearLayout) findViewCached(R.id.layout_top_info)).startAnimation(collapse);
                }
            }
        }
        // Date text depends on the employee's kind: SALARY shows year and month, BONUS shows year
        // and bonus category name, and any other kind (or no employee) shows the gensen category
        // name with the label hidden. If that name is null, the old text stays.
        if (it != null) {
            // SALARY forms show date_format filled with year and month, and the date label is
            // shown.
            if ((this.employee != null ? this.employee.getKind() : null) == IncomeKind.SALARY) {
                View view5 = getView();
                if (view5 != null) {
                    TextView textView = (TextView) view5.findViewById(R.id.text_view_date);
                    if (textView != null) {
                        textView.setText(getResources().getString(R.string.date_format, it.getYear(), it.getMonth()));
                    }
                }
                View view6 = getView();
                if (view6 != null) {
                    TextView textView2 = (TextView) view6.findViewById(R.id.text_view_date_label);
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                    }
                }
            } else {
                if ((this.employee != null ? this.employee.getKind() : null) != IncomeKind.BONUS) {
                    // A null gensen category name leaves both the previous date text and the
                    // label's visibility unchanged.
                    if (it.getGensenCategoryName() != null) {
                        View view7 = getView();
                        if (view7 != null) {
                            TextView textView3 = (TextView) view7.findViewById(R.id.text_view_date);
                            if (textView3 != null) {
                                textView3.setText(it.getGensenCategoryName());
                            }
                        }
                        View view8 = getView();
                        if (view8 != null) {
                            TextView textView4 = (TextView) view8.findViewById(R.id.text_view_date_label);
                            if (textView4 != null) {
                                textView4.setVisibility(4);
                            }
                        }
                    }
                } else {
                    // BONUS forms show category_format filled with year and bonus category name.
                    View view9 = getView();
                    if (view9 != null) {
                        TextView textView5 = (TextView) view9.findViewById(R.id.text_view_date);
                        if (textView5 != null) {
                            textView5.setText(getResources().getString(R.string.category_format, it.getYear(), it.getBonusCategoryName()));
                        }
                    }
                    View view10 = getView();
                    if (view10 != null) {
                        TextView textView6 = (TextView) view10.findViewById(R.id.text_view_date_label);
                        if (textView6 != null) {
                            textView6.setVisibility(0);
                        }
                    }
                }
            }
        }
        // Assigned last, so every comparison above sees the previous form.
        this.payslip = it;
    }

    public static final void setEmployees(PayslipFragment receiver, List value) {
        receiver.employees = value;
    }

    /**
     * Shows the header's name as title, or clears and hides the title for null, fades out an open
     * detail panel and clears the payslip before storing the new employee.
     */
    private final void showEmployee(Header header) {
        if (header != null) {
            View view = getView();
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.text_view_title);
                if (textView != null) {
                    textView.setText(header.getName());
                }
            }
            View view2 = getView();
            if (view2 != null) {
                LinearLayout linearLayout = (LinearLayout) view2.findViewById(R.id.layout_title);
                if (linearLayout != null) {
                    linearLayout.setVisibility(0);
                }
            }
        } else {
            View view3 = getView();
            if (view3 != null) {
                TextView textView2 = (TextView) view3.findViewById(R.id.text_view_title);
                if (textView2 != null) {
                    textView2.setText("");
                }
            }
            View view4 = getView();
            if (view4 != null) {
                LinearLayout linearLayout2 = (LinearLayout) view4.findViewById(R.id.layout_title);
                if (linearLayout2 != null) {
                    // INVISIBLE rather than GONE keeps the title row's space, so the layout does
                    // not shift when no employee is selected.
                    linearLayout2.setVisibility(4);
                }
            }
        }
        View view5 = getView();
        if (view5 != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view5.findViewById(R.id.layout_detail);
            if (relativeLayout != null && relativeLayout.getVisibility() == 0) {
                View view6 = getView();
                if (view6 != null) {
                    RelativeLayout relativeLayout2 = (RelativeLayout) view6.findViewById(R.id.layout_detail);
                    if (relativeLayout2 != null) {
                        ViewAnimations.fadeOut(relativeLayout2);
                    }
                }
            }
        }
        // Runs while this.employee still holds the old value; with a null form the date block in
        // showPayslip is skipped, so the employee is not read there. If no payslip was shown, this
        // call does nothing.
        showPayslip((Form) null);
        this.employee = header;
    }

    public static final void showPayslip(PayslipFragment receiver, Form it) {
        receiver.showPayslip(it);
    }

    /**
     * header must not be null: its name and space id are read directly below.
     */
    public static final void selectEmployee(PayslipFragment receiver, Header header) {
        receiver.showEmployee(header);
        View view = receiver.getView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.text_view_title);
            if (textView != null) {
                // Sets the title again after showEmployee, which already set it from the same
                // header.
                textView.setText(header.getName());
            }
        }
        String id = header.getSpaceId();
        // The loading state starts before the fetch; ContentListCallback gets the fragment so it
        // can act on it when the space contents arrive.
        receiver.showLoading();
        MediaApi.fetchSpaceContents(id, new ContentListCallback(receiver));
    }

    public static final List getPayslips(PayslipFragment receiver) {
        return receiver.payslips;
    }

    /**
     * Returns the header height in pixels for a form: 120 dp with a message row and 80 dp without,
     * multiplied by the screen density.
     */
    private final int calcHeaderHeight(Form it) {
        Resources resources;
        Context context = getContext();
        DisplayMetrics displayMetrics = null;
        if (!(context == null || (resources = context.getResources()) == null)) {
            displayMetrics = resources.getDisplayMetrics();
        }
        // Returns 0 when there is no form or no context, for example while the fragment is
        // detached, so the animations then run from or to zero height.
        if (it == null || displayMetrics == null) {
            return 0;
        }
        // This local holds the dp value, not the density; for example 80 dp on a 3.0 density
        // screen gives 240 px.
        float density = PdfUtilsKt.buildExistMessage(it) == null ? 80.0f : 120.0f;
        return (int) (density * displayMetrics.density);
    }

    public static final int calcHeaderHeight(PayslipFragment receiver, Form it) {
        return receiver.calcHeaderHeight(it);
    }

    public static final Header getEmployee(PayslipFragment receiver) {
        return receiver.employee;
    }

    public static final void setPayslips(PayslipFragment receiver, List value) {
        receiver.payslips = value;
    }

    /**
     * Opens the year and month picker, first preselecting the current payslip's year and month
     * when both are known.
     */
    public static final void showDatePicker(PayslipFragment receiver) {
        View view = receiver.getView();
        if (view != null) {
            if ((receiver.payslip != null ? receiver.payslip.getYear() : null) != null && (receiver.payslip != null ? receiver.payslip.getMonth() : null) != null) {
                // Keys of the grouped map are the years offered for selection.
                Map payslips2 = ListGrouper.groupByKey(receiver.payslips);
                try {
                    Spinner spinner = (Spinner) view.findViewById(R.id.spinner_year);
                    // The index comes from this descending-sorted key list, so it lines up with
                    // the spinner only if the spinner lists years in the same order.
                    List years = CollectionsKt.sortedWith(payslips2.keySet(), new YearDescendingComparator());
                    String year = receiver.payslip != null ? receiver.payslip.getYear() : null;
                    if (year == null) {
                        throw new NullPointerException();
                    }
                    spinner.setSelection(years.indexOf(year));
                    Spinner spinner2 = (Spinner) view.findViewById(R.id.spinner_month);
                    Map payslips3 = ListGrouper.groupByKey(receiver.payslips);
                    String year2 = receiver.payslip != null ? receiver.payslip.getYear() : null;
                    if (year2 == null) {
                        throw new NullPointerException();
                    }
                    // MapsKt.getValue throws when the year is not a key; the catch below absorbs
                    // that.
                    List list = (List) MapsKt.getValue(payslips3, year2);
                    String month = receiver.payslip != null ? receiver.payslip.getMonth() : null;
                    if (month == null) {
                        throw new NullPointerException();
                    }
                    spinner2.setSelection(list.indexOf(month));
                } catch (Exception e) {
                    // the spinners keep their current selection
                }
            }
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_date_picker);
            // Made visible before the animation starts, so the fade from alpha 0 to 1 over 300 ms
            // shows.
            relativeLayout.setVisibility(0);
            MarginAnimation animation = new MarginAnimation(relativeLayout);
            animation.setDuration(300);
            animation.setAlphaRange(0.0f, 1.0f);
            ((RelativeLayout) view.findViewById(R.id.layout_date_picker)).startAnimation(animation);
        }
    }

    /**
     * Returns 40 dp in pixels, the distance the back row slides; for example 40 × 2.625 = 105 px.
     * It returns 0 without a context.
     */
    private final int getSlideDistance() {
        if (getContext() == null) {
            return 0;
        }
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        Resources resources = context.getResources();
        return (int) (resources.getDisplayMetrics().density * 40.0f);
    }

    public static final int getSlideDistance(PayslipFragment receiver) {
        return receiver.getSlideDistance();
    }

    public static final Form getPayslip(PayslipFragment receiver) {
        return receiver.payslip;
    }

    /**
     * Shows the loading state and passes a LoadCallback for this fragment to FleekForm.logout.
     */
    private final void loadEmployees() {
        showLoading();
        FleekForm.logout(new LoadCallback(this));
    }

    public static final void printPayslipPdf(PayslipFragment receiver) {
        String id;
        // Nothing happens, not even the loading state, unless a payslip with an id is shown; the
        // id is also handed to the callback.
        if (receiver.payslip != null) {
            id = receiver.payslip.getId();
        } else {
            id = null;
        }
        if (id != null) {
            receiver.showLoading();
            MediaApi.downloadAttachment(id, new PdfPrintCallback(receiver, id));
        }
    }

    /**
     * Same guard as printPayslipPdf. Only the callback differs, PdfOpenCallback instead of
     * PdfPrintCallback.
     */
    public static final void openPayslipPdf(PayslipFragment receiver) {
        String id;
        if (receiver.payslip != null) {
            id = receiver.payslip.getId();
        } else {
            id = null;
        }
        if (id != null) {
            receiver.showLoading();
            MediaApi.downloadAttachment(id, new PdfOpenCallback(receiver, id));
        }
    }

    /**
     * Plays the picker animation in reverse, from alpha 1 to 0 over 300 ms; this method does not
     * change the picker's visibility, and DatePickerHideListener receives the root view.
     */
    public static final void hideDatePicker(PayslipFragment receiver) {
        View view = receiver.getView();
        if (view != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_date_picker);
            MarginAnimation animation = new MarginAnimation(relativeLayout);
            animation.setDuration(300);
            animation.setAlphaRange(1.0f, 0.0f);
            animation.setAnimationListener(new DatePickerHideListener(view));
            ((RelativeLayout) view.findViewById(R.id.layout_date_picker)).startAnimation(animation);
        }
    }

    public static final void loadCategories(PayslipFragment receiver) {
        // Shows loading and passes a SpaceListLoadCallback for this fragment to
        // MediaApi.fetchSpaceList.
        receiver.showLoading();
        MediaApi.fetchSpaceList(new SpaceListLoadCallback(receiver));
    }

    /**
     * With a parsed Payslip the detail panel shows net pay and a salary list; without one it shows
     * the browse_pdf text and downloads the attachment.
     */
    public static final void openDetail(PayslipFragment receiver) {
        FragmentTransaction transaction = null;
        Payslip detail;
        detail = receiver.payslip != null ? receiver.payslip.getPayslip() : null;
        if (detail != null) {
            View view = receiver.getView();
            if (view != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_detail);
                // Fades in only from INVISIBLE (4); a panel that is GONE or already visible is not
                // touched.
                if (relativeLayout != null && relativeLayout.getVisibility() == 4) {
                    View view2 = receiver.getView();
                    if (view2 != null) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) view2.findViewById(R.id.layout_detail);
                        if (relativeLayout2 != null) {
                            ViewAnimations.fadeIn(relativeLayout2);
                        }
                    }
                }
            }
            View view3 = receiver.getView();
            if (view3 != null) {
                AutoshrinkTextView autoshrinkTextView = (AutoshrinkTextView) view3.findViewById(R.id.text_view_ammount);
                if (autoshrinkTextView != null) {
                    // Each backslash in the net paid text becomes a yen sign, for example
                    // "\\12,000" as text becomes "¥12,000".
                    autoshrinkTextView.setText(StringsKt.replace(detail.getNetPaid(), "\\", "¥", false));
                }
            }
            // A new SalaryFragment replaces whatever is in the container each time; this
            // transaction is not added to the back stack.
            SalaryFragment salaryFragment = new SalaryFragment();
            salaryFragment.setItems(detail.getSalaryMap());
            FragmentManager fragmentManager = receiver.getChildFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                if (beginTransaction != null) {
                    transaction = beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
            // transaction stays null when there is no child fragment manager, so the replace and
            // the commit are then both skipped.
            if (transaction != null) {
                transaction.replace(R.id.layout_detail_container, (Fragment) salaryFragment);
            }
            if (transaction != null) {
                transaction.commit();
            }
        } else {
            View view4 = receiver.getView();
            if (view4 != null) {
                RelativeLayout relativeLayout3 = (RelativeLayout) view4.findViewById(R.id.layout_detail);
                if (relativeLayout3 != null && relativeLayout3.getVisibility() == 0) {
                    View view5 = receiver.getView();
                    if (view5 != null) {
                        RelativeLayout relativeLayout4 = (RelativeLayout) view5.findViewById(R.id.layout_detail);
                        if (relativeLayout4 != null) {
                            ViewAnimations.fadeOut(relativeLayout4);
                        }
                    }
                }
            }
            View view6 = receiver.getView();
            if (view6 != null) {
                AutoshrinkTextView autoshrinkTextView2 = (AutoshrinkTextView) view6.findViewById(R.id.text_view_ammount);
                if (autoshrinkTextView2 != null) {
                    autoshrinkTextView2.setText(R.string.browse_pdf);
                }
            }
            String id;
            if (receiver.payslip != null) {
                id = receiver.payslip.getId();
            } else {
                id = null;
            }
            // With an id, DetailLoadCallback handles the downloaded attachment and the method
            // returns; without one, the failure message is shown instead.
            if (id != null) {
                MediaApi.downloadAttachment(id, new DetailLoadCallback(receiver, id));
                return;
            }
            String string = receiver.getString(R.string.failed_to_get_data);
            receiver.showMessage(string);
        }
    }

    @Override
    public final View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(id);
            view = findViewById;
            // A null lookup result is stored too, but get then returns null, so that id is looked
            // up again on the next call.
            this.viewCache.put(id, findViewById);
        }
        return view;
    }

    /**
     * Acts only when hosted by a DrawerActivity: it shows the message and then logs out. In any
     * other host the message is not shown.
     */
    public final void showError(String message) {
        FragmentActivity activity = getActivity();
        DrawerActivity drawerActivity = (DrawerActivity) (!(activity instanceof DrawerActivity) ? null : activity);
        if (drawerActivity != null) {
            showMessage(message);
            drawerActivity.logout();
        }
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Fetches the web details again by the current form's unique id with SalaryLoadCallback; with
     * no payslip shown it does nothing, not even the loading state.
     */
    public final void reload() {
        Form form = this.payslip;
        if (form != null) {
            showLoading();
            String uniqueId = form.getUniqueId();
            MediaApi.fetchWebDetails(uniqueId, new SalaryLoadCallback(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen under the simple class name each time the fragment is created.
        ScreenTracker.trackScreen(getClass().getSimpleName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the starting state: amount "-", empty date, back row GONE and header INVISIBLE,
        // which showPayslip later animates open from height 0.
        View v = inflater.inflate(R.layout.fragment_payslip, container, false);
        AutoshrinkTextView autoshrinkTextView = (AutoshrinkTextView) v.findViewById(R.id.text_view_ammount);
        autoshrinkTextView.setText("-");
        TextView textView = (TextView) v.findViewById(R.id.text_view_date);
        textView.setText("");
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.layout_back);
        relativeLayout.setVisibility(8);
        ((LinearLayout) v.findViewById(R.id.layout_title)).setOnTouchListener(new CategoryTouchListener(this, v));
        ((LinearLayout) v.findViewById(R.id.layout_title)).setOnClickListener(new SelectCategoryClickListener(this));
        ((LinearLayout) v.findViewById(R.id.layout_top_info)).setOnTouchListener(new DateTouchListener(this, v));
        ((LinearLayout) v.findViewById(R.id.layout_top_info)).setOnClickListener(new CategoryClickListener(this));
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.layout_top_info);
        linearLayout.setVisibility(4);
        ((Button) v.findViewById(R.id.btn_message)).setOnTouchListener(new ButtonTouchListener(this, v));
        ((Button) v.findViewById(R.id.btn_message)).setOnClickListener(new ShowMessageClickListener(this, v));
        ((RelativeLayout) v.findViewById(R.id.layout_back)).setOnTouchListener(new TextTouchListener(this, v));
        ((RelativeLayout) v.findViewById(R.id.layout_back)).setOnClickListener(new HideMessageClickListener(this, v));
        ImageButton imageButton = (ImageButton) v.findViewById(R.id.btn_menu);
        TouchFeedback.attachTouchFeedback(imageButton);
        ((ImageButton) v.findViewById(R.id.btn_menu)).setOnClickListener(new ActionClickListener(this));
        ImageButton imageButton2 = (ImageButton) v.findViewById(R.id.btn_share);
        TouchFeedback.attachTouchFeedback(imageButton2);
        ((ImageButton) v.findViewById(R.id.btn_share)).setOnClickListener(new PrintMenuClickListener(this));
        ((Button) v.findViewById(R.id.btn_search)).setOnClickListener(new SearchClickListener(this));
        ((Button) v.findViewById(R.id.btn_reload)).setOnClickListener(new DatePickerCancelClickListener(this));
        // Loading starts each time the view is created, so a recreated view reloads the employee
        // list.
        loadEmployees();
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view hierarchy is destroyed, so findViewCached never returns views of
        // the old hierarchy for the next one.
        clearViewCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainApplication app = MainApplicationCompanion.getInstance();
        // Only after the app was in the background: drop one back stack page, hide the header
        // and reset to no employee before reloading the list.
        if (app != null && app.isAppInBackground()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
            View view = getView();
            if (view != null) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_top_info);
                if (linearLayout != null) {
                    ViewAnimations.circularHide(linearLayout);
                }
            }
            // showEmployee(null) also clears the payslip through showPayslip(null), so the reload
            // begins with no employee and no form selected.
            showEmployee((Header) null);
            loadEmployees();
        }
        // Re-enabled on every resume, so the return from another app that the app opened does not
        // reload, and the next return from the background does.
        if (app != null) {
            app.enableLifecycleCheck();
        }
    }
}
