/*
 * Drives the budget app's screens under Robolectric the way a user would: each test starts an
 * activity, types into views and clicks, then builds the next screen from the intent that activity
 * started. The helpers share one application Context and read two preference files. "budgetInfo"
 * holds BUDGET_AMOUNT and SAVING_AMOUNT. The "date" key of "expenseInfo" holds the expense list as
 * a JSON array. homeWith seeds a budget and goal, enters expenses through Home, and hands back a
 * newly started Home so that what it shows comes from storage. The assertions check both the
 * visible text and the stored preferences.
 */
package com.dradato.hellobudget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test a job of shared/JOBS.md, each started as a user starts it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The preference files read through this context are the ones the activities write, so the
     * assertions inspect stored state directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences budgetInfo() {
        return context.getSharedPreferences("budgetInfo", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" while no expense is stored, which is what the empty-input and clear tests compare
     * against.
     */
    private String storedExpenses() {
        return context.getSharedPreferences("expenseInfo", Context.MODE_PRIVATE).getString("date", "");
    }

    /**
     * Loads the activity class named by the intent's component and takes it through create, start
     * and resume with setup(), passing the intent so its extras arrive. A null intent, as when
     * nothing was started, throws NullPointerException.
     */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The package's launcher intent; the first test shows it starts MainActivity.
     */
    private Activity launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the screen that the given one started last. */
    private Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With BUDGET_AMOUNT stored, launching routes to Home, so next(launch()) yields a Home.
     * Expenses come as name, amount pairs, and an odd count runs past the array. The Home returned
     * at the end is a new one, not the one the expenses were typed into.
     */
    private Activity homeWith(String budget, String saving, String... namesAndAmounts) throws Exception {
        // commit() writes synchronously, so the launch below already sees both values.
        budgetInfo().edit().putString("BUDGET_AMOUNT", budget).putString("SAVING_AMOUNT", saving).commit();
        Activity home = next(launch());
        for (int i = 0; i < namesAndAmounts.length; i += 2) {
            type(home, R.id.txt_name, namesAndAmounts[i]);
            type(home, R.id.txt_amount, namesAndAmounts[i + 1]);
            // No addExp click comes first. The 680 balance later on, from an 800 budget, shows the
            // expense is stored anyway.
            home.findViewById(R.id.btn_ok).performClick();
        }
        return start(new Intent(context, Home.class));
    }

    @Test
    public void launchShowsGetStartedThenRoutesToHome() throws Exception {
        // Without a stored budget, MainActivity stays open with the get-started button shown and
        // starts nothing.
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.getStartedBtn).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Only the budget key is stored, which is enough for MainActivity to finish and start
        // Home.
        budgetInfo().edit().putString("BUDGET_AMOUNT", "500").commit();
        main = launch();
        assertTrue(main.isFinishing());
        assertEquals(Home.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunSetupStoresBudgetAndGoalAndOpensHome() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.getStartedBtn).performClick();
        Activity setBudget = next(main);
        assertTrue(setBudget instanceof SetBudget);
        type(setBudget, R.id.budgetAmountEdt, "500");
        setBudget.findViewById(R.id.toGoalBtn).performClick();
        // The budget is not written yet; both values appear only after the goal screen is
        // confirmed.
        assertFalse(budgetInfo().contains("BUDGET_AMOUNT"));

        Activity setGoal = next(setBudget);
        assertTrue(setGoal instanceof SetSavingGoal);
        type(setGoal, R.id.savingAmountEdt, "100");
        setGoal.findViewById(R.id.toMainBtn).performClick();
        assertEquals("500", budgetInfo().getString("BUDGET_AMOUNT", null));
        assertEquals("100", budgetInfo().getString("SAVING_AMOUNT", null));

        Activity home = next(setGoal);
        assertTrue(home instanceof Home);
        // Budget and goal show the stored string plus " RS", while the balance is a formatted
        // double with "Rs" and no space.
        assertEquals("500 RS", text(home, R.id.budgetTxt));
        assertEquals("100 RS", text(home, R.id.savingTxt));
        assertEquals("500.0Rs", text(home, R.id.remainingBalanceTxt));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.list_expenses).getVisibility());

        // Repeats setup with both fields left empty; the balance of "0.0Rs" shows an empty budget
        // counts as zero.
        budgetInfo().edit().clear().commit();
        main = launch();
        main.findViewById(R.id.getStartedBtn).performClick();
        setBudget = next(main);
        setBudget.findViewById(R.id.toGoalBtn).performClick();
        setGoal = next(setBudget);
        setGoal.findViewById(R.id.toMainBtn).performClick();
        assertEquals("0.0Rs", text(next(setGoal), R.id.remainingBalanceTxt));
    }

    @Test
    public void addedExpensesAreStoredListedAndTakenFromTheBalance() throws Exception {
        Activity home = homeWith("500", "100");
        home.findViewById(R.id.addExp).performClick();
        // addExp swaps the list layout for the input layout.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_input).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_listview).getVisibility());

        type(home, R.id.txt_name, "Food");
        type(home, R.id.txt_amount, "120");
        home.findViewById(R.id.btn_ok).performClick();
        // A successful add empties both fields, ready for the next entry.
        assertEquals("", text(home, R.id.txt_name));
        assertEquals("", text(home, R.id.txt_amount));
        type(home, R.id.txt_name, "Bus");
        type(home, R.id.txt_amount, "30.5");
        home.findViewById(R.id.btn_ok).performClick();

        // Entries are stored in the order added, with the amount kept as the typed text "30.5".
        JSONArray stored = new JSONArray(storedExpenses());
        assertEquals(2, stored.length());
        assertEquals("Food", stored.getJSONObject(0).getString("expenseName"));
        assertEquals("30.5", stored.getJSONObject(1).getString("expenseAmount"));
        // Date is year-month-day, hour:minute, then one token without spaces.
        assertTrue(stored.getJSONObject(1).getString("expenseDate")
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2} \\S+"));

        // Cancel returns to the list, and the list now holds both entries, so noData is hidden.
        home.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_listview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_input).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.noData).getVisibility());
        assertEquals(2, ((ListView) home.findViewById(R.id.list_expenses)).getCount());

        Activity fresh = start(new Intent(context, Home.class));
        // A new Home reads storage: 500 − 120 − 30.5 = 349.5, and the goal of 100 is not
        // subtracted.
        assertEquals("349.5Rs", text(fresh, R.id.remainingBalanceTxt));
        assertEquals(View.GONE, fresh.findViewById(R.id.noData).getVisibility());
        ListView list = fresh.findViewById(R.id.list_expenses);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second entry added; its amount gets " Rs" and its date is the stored string
        // unchanged.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bus", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("30.5 Rs", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals(stored.getJSONObject(1).getString("expenseDate"),
                ((TextView) row.findViewById(R.id.date)).getText().toString());

        fresh.findViewById(R.id.addExp).performClick();
        type(fresh, R.id.txt_name, "Tea");
        type(fresh, R.id.txt_amount, "10");
        fresh.findViewById(R.id.btn_ok).performClick();
        fresh.findViewById(R.id.btn_cancel).performClick();
        // Adding on an open Home updates the same ListView to 3 without a restart.
        assertEquals(3, list.getCount());
    }

    @Test
    public void emptyNameOrAmountStoresNothing() throws Exception {
        Activity home = homeWith("500", "100");
        home.findViewById(R.id.addExp).performClick();
        type(home, R.id.txt_name, "");
        type(home, R.id.txt_amount, "120");
        // Each click has one empty field, so neither stores anything. The name field keeps "Food"
        // and the input stays open.
        home.findViewById(R.id.btn_ok).performClick();
        type(home, R.id.txt_name, "Food");
        type(home, R.id.txt_amount, "");
        home.findViewById(R.id.btn_ok).performClick();
        assertEquals("", storedExpenses());
        assertEquals("Food", text(home, R.id.txt_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_input).getVisibility());
    }

    @Test
    public void setupUpdatesBudgetAndGoalAndBackOpensFreshHome() throws Exception {
        Activity home = homeWith("500", "100", "Food", "120");
        // Settings finishes Home and opens Setup filled with the stored budget and goal.
        home.findViewById(R.id.settings).performClick();
        assertTrue(home.isFinishing());
        Activity setup = next(home);
        assertTrue(setup instanceof Setup);
        assertEquals("500", text(setup, R.id.txtBudget));
        assertEquals("100", text(setup, R.id.txtGoal));

        type(setup, R.id.txtBudget, "800");
        type(setup, R.id.txtGoal, "200");
        // btn_up stores the new values and opens a Home that reads them.
        setup.findViewById(R.id.btn_up).performClick();
        assertEquals("800", budgetInfo().getString("BUDGET_AMOUNT", null));
        Activity updated = next(setup);
        assertEquals("800 RS", text(updated, R.id.budgetTxt));
        assertEquals("200 RS", text(updated, R.id.savingTxt));
        // 800 − 120 = 680; the goal of 200 again plays no part.
        assertEquals("680.0Rs", text(updated, R.id.remainingBalanceTxt));

        Activity again = start(new Intent(context, Setup.class));
        // Back on Setup finishes it and starts Home rather than only closing.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(next(again) instanceof Home);
    }

    @Test
    public void setupCancelBlanksFieldsAndStoresNothing() throws Exception {
        Activity home = homeWith("500", "100");
        home.findViewById(R.id.settings).performClick();
        Activity setup = next(home);
        // btn_cl sets both fields to a single space, stores nothing and opens no screen.
        setup.findViewById(R.id.btn_cl).performClick();
        assertEquals(" ", text(setup, R.id.txtBudget));
        assertEquals(" ", text(setup, R.id.txtGoal));
        assertEquals("500", budgetInfo().getString("BUDGET_AMOUNT", null));
        assertEquals("100", budgetInfo().getString("SAVING_AMOUNT", null));
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void setupClearRemovesExpensesButKeepsBudget() throws Exception {
        Activity home = homeWith("500", "100", "Food", "120");
        home.findViewById(R.id.settings).performClick();
        Activity setup = next(home);
        // btn_clear empties the expense list, keeps budget and goal, finishes Setup and starts
        // Home.
        setup.findViewById(R.id.btn_clear).performClick();
        assertTrue(setup.isFinishing());
        assertEquals("", storedExpenses());
        assertEquals("500", budgetInfo().getString("BUDGET_AMOUNT", null));
        assertEquals("100", budgetInfo().getString("SAVING_AMOUNT", null));

        Activity fresh = next(setup);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.noData).getVisibility());
        // With no expenses, the new Home shows noData and the full 500.0 balance.
        assertEquals("500.0Rs", text(fresh, R.id.remainingBalanceTxt));
    }
}
