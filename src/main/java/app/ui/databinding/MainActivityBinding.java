/*
 * Holds typed references to the main screen's views, plus two bindable variables: an activity and
 * a presenter. Screen code can then reach each view without looking it up. A concrete subclass
 * resolves the views and passes them to the constructor, which stores each one once in a final
 * field. The two variables are plain mutable fields that the subclass's setters assign. The data
 * binding base class receives the binding component, the root view and the observable field count
 * before any field is set.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;

import presenter.MainPresenter;

/**
 * Abstract, so only a subclass that knows the layout's view slots can build it. Every view field
 * is public and final, while mActivity and mPresenter stay non-final so they can be replaced after
 * construction.
 */
public abstract class MainActivityBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.RelativeLayout adLayout;
    public final androidx.appcompat.widget.AppCompatButton backgroundColorButton;
    public final android.widget.ImageView backgroundPatternView;
    public final androidx.appcompat.widget.AppCompatButton batteryButton;
    public final android.widget.TextView batteryText;
    public final android.view.View blankView;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.TextView dateText;
    public final android.view.View fullScreenView;
    public final android.widget.HorizontalScrollView menuScrollView;
    public final com.google.android.material.slider.Slider lightSlider;
    public final androidx.appcompat.widget.AppCompatImageButton menuButton;
    public final androidx.appcompat.widget.AppCompatButton dateButtonAlt;
    public final androidx.appcompat.widget.AppCompatButton orientationButton;
    public final androidx.appcompat.widget.AppCompatButton patternToggleButton;
    public final androidx.appcompat.widget.AppCompatButton reverseButton;
    public final androidx.appcompat.widget.AppCompatButton beepButton;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.appcompat.widget.AppCompatButton secondsButton;
    public final androidx.appcompat.widget.AppCompatButton textColorButton;
    public final androidx.appcompat.widget.AppCompatButton hour24Button;
    /**
     * Assigned by the subclass's setActivity and read only when a click arrives, so it may be null
     * until set.
     */
    public com.meldatro.apps.digitaltableclock.ui.main.MainActivity mActivity;
    public final android.widget.TextView secondsTimeText;
    /**
     * Null until the subclass's setPresenter assigns it.
     */
    public MainPresenter mPresenter;
    public final android.widget.LinearLayout topLayout;
    public final androidx.appcompat.widget.AppCompatImageButton exitButton;
    public final TextView tagTextView;
    public final TextView timeText;
    public final AppCompatButton dateButton;

    /**
     * Parameter order is positional and differs from the field order, so a caller must pass views
     * in exactly this sequence. Several parameters are stored under other names: content becomes
     * contentLayout, root becomes rootLayout and backgroundPatternIv becomes
     * backgroundPatternView.
     */
    public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tagTextView, RelativeLayout adLayout, AppCompatButton backgroundColorButton
        , ImageView backgroundPatternIv, AppCompatButton batteryButton, TextView batteryText, View blankView
        , TextView timeText, ConstraintLayout content, TextView dateText, AppCompatButton dateButton
        , AppCompatImageButton exitButton, TextView secondsTimeText, Slider lightSlider
        , AppCompatImageButton menuButton, HorizontalScrollView menuScrollView
        , AppCompatButton dateButtonAlt, AppCompatButton orientationButton, AppCompatButton patternToggleButton
        , AppCompatButton reverseButton, ConstraintLayout root
        , AppCompatButton secondsButton, AppCompatButton textColorButton
        , AppCompatButton hour24Button, AppCompatButton beepButton, LinearLayout topLayout
        , View fullScreenView) {
        // Java requires the super call first, so the library's base state exists before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tagTextView = tagTextView;
        this.adLayout = adLayout;
        this.backgroundColorButton = backgroundColorButton;
        this.backgroundPatternView = backgroundPatternIv;
        this.batteryButton = batteryButton;
        this.batteryText = batteryText;
        this.blankView = blankView;
        this.timeText = timeText;
        this.contentLayout = content;
        this.dateText = dateText;
        this.dateButton = dateButton;
        this.exitButton = exitButton;
        this.secondsTimeText = secondsTimeText;
        this.lightSlider = lightSlider;
        this.menuButton = menuButton;
        this.menuScrollView = menuScrollView;
        this.dateButtonAlt = dateButtonAlt;
        this.orientationButton = orientationButton;
        this.patternToggleButton = patternToggleButton;
        this.reverseButton = reverseButton;
        this.rootLayout = root;
        this.secondsButton = secondsButton;
        this.textColorButton = textColorButton;
        this.hour24Button = hour24Button;
        this.beepButton = beepButton;
        this.topLayout = topLayout;
        this.fullScreenView = fullScreenView;
    }
}
