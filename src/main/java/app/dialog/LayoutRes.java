/*
 * Holds two layout resource ids for loading-area layouts as public static final constants.
 */
package app.dialog;

import com.meldatro.apps.digitaltableclock.R;

/**
 * Two layout resource ids.
 */
public final class LayoutRes {

  public static final int firstId = R.layout.area_loading_radius_1;
  public static final int secondId = R.layout.area_loading_two_colors;
}
