/*
 * Holds two color resource ids, turquoise and tangerine accents, as public constants.
 */
package app.dialog;

import com.meldatro.apps.digitaltableclock.R;

/**
 * Two color resource ids.
 */
public final class ColorRes {

  public static final int firstId = R.color.AccentColorTurquoise;
  public static final int secondId = R.color.AccentColorTangerine;
}
