/*
 * Holds two string resource ids, the salary and incenses button labels, as constants.
 */
package app.dialog;

import com.meldatro.apps.digitaltableclock.R;

/**
 * Two string resource ids.
 */
public final class StringRes {

  public static final int firstId = R.string.btn_salary;
  public static final int secondId = R.string.btn_incenses;
}
