/*
 * Holds one expense's name, amount and date, each kept as a String and reached through a getter
 * and setter pair; the amount stays text, so a numeric total has to parse it.
 */
package com.dradato.hellobudget;

/**
 * One stored expense. Gson writes and reads its fields in the "expenseInfo" JSON list.
 */
public class Expense {

    private String expenseName;
    /**
     * Text such as "30.5". Gson takes JSON keys from field names by default, so renaming a field
     * changes the stored key.
     */
    private String expenseAmount;
    private String expenseDate;

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }
}
