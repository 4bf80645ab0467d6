/*
 * Connects the main screen's views to click handling and locale settings. The constructor maps the
 * root view into a 29-slot array, pulls each view out by slot, gives sixteen listeners distinct
 * source ids from 1 to 16, and forces a full rebind. When the full-rebind bit is set,
 * executeBindings applies the current language from DateTimeText to four text views, attaches
 * every listener and sets the pattern button label. A click reaches onClick through its listener's
 * source id, and onClick forwards it to the matching activity method if an activity has been set.
 * mDirtyFlags, guarded by synchronizing on the binding, is the state shared by the setters, rebind
 * requests and executeBindings.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.TextLocaleUtils;

import com.meldatro.apps.digitaltableclock.R;
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity;
import com.google.android.material.slider.Slider;

import callback.BindingClickListener;
import common.DateTimeText;
import adapters.ButtonBindingAdapter;
import presenter.MainPresenter;

public class MainActivityBindingImpl extends MainActivityBinding implements BindingClickListener.ClickHandler {

    /**
     * Maps eight view ids to array slots 21 to 28, so mapBindings stores those views at fixed
     * indices. The constructor casts those same slot numbers, so changing a value here means
     * changing the matching cast there.
     */
    public static final SparseIntArray VIEW_ID_KEYS = new SparseIntArray();
    static {
        VIEW_ID_KEYS.put(R.id.content, 21);
        VIEW_ID_KEYS.put(R.id.battery_tv, 22);
        VIEW_ID_KEYS.put(R.id.backgroundPatternIv, 23);
        VIEW_ID_KEYS.put(R.id.blankView, 24);
        VIEW_ID_KEYS.put(R.id.topLayout, 25);
        VIEW_ID_KEYS.put(R.id.menuScrollView, 26);
        VIEW_ID_KEYS.put(R.id.lightSlider, 27);
        VIEW_ID_KEYS.put(R.id.adLayout, 28);
    }
    /**
     * The blog and privacy policy buttons are held only by this class. They are read from slots 18
     * and 19 rather than passed to the base constructor.
     */
    public final AppCompatButton blogButton;
    public final AppCompatButton privacyPolicyButton;
    /**
     * Each listener carries a fixed source id set in the constructor, and onClick switches on that
     * id, so an id assigned there must match a case in onClick.
     */
    public final View.OnClickListener privacyPolicyClickListener;
    public final View.OnClickListener textColorClickListener;
    public final View.OnClickListener secondsClickListener;
    public final View.OnClickListener menuClickListener;
    public final View.OnClickListener exitClickListener;
    public final View.OnClickListener backgroundColorClickListener;
    public final View.OnClickListener orientationClickListener;
    public final View.OnClickListener hour24ClickListener;
    public final View.OnClickListener fullScreenClickListener;
    public final View.OnClickListener batteryClickListener;
    public final View.OnClickListener dateClickListener;
    public final View.OnClickListener beepClickListener;
    public final View.OnClickListener blogClickListener;
    public final View.OnClickListener reverseClickListener;
    public final View.OnClickListener dateClickListenerAlt;
    public final View.OnClickListener patternClickListener;

    // 0x1: activity changed, 0x4: full rebind pending
    public long mDirtyFlags = -1L;

    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks the library to scan the root into a 29-slot array using VIEW_ID_KEYS, then
        // delegates to the array constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, VIEW_ID_KEYS));
    }

    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the view type the base constructor expects; a slot holding another
        // type fails here with ClassCastException. The positional order must match the base
        // constructor's parameter list.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[28]
            , (AppCompatButton) bindings[16]
            , (ImageView) bindings[23]
            , (AppCompatButton) bindings[17]
            , (TextView) bindings[22]
            , (View) bindings[24]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[21]
            , (TextView) bindings[4]
            , (AppCompatButton) bindings[12]
            , (AppCompatImageButton) bindings[20]
            , (TextView) bindings[1]
            , (Slider) bindings[27]
            , (AppCompatImageButton) bindings[6]
            , (HorizontalScrollView) bindings[26]
            , (AppCompatButton) bindings[11]
            , (AppCompatButton) bindings[13]
            , (AppCompatButton) bindings[7]
            , (AppCompatButton) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (AppCompatButton) bindings[10]
            , (AppCompatButton) bindings[15]
            , (AppCompatButton) bindings[9]
            , (AppCompatButton) bindings[8]
            , (LinearLayout) bindings[25]
            , (View) bindings[5]);
        // Four text views get fixed string tags instead of null; every other view listed below has
        // its tag cleared.
        this.tagTextView.setTag("a");
        this.backgroundColorButton.setTag(null);
        this.batteryButton.setTag(null);
        this.timeText.setTag("hh:mm:ss");
        this.dateText.setTag("MM/dd EEE");
        this.dateButton.setTag(null);
        this.exitButton.setTag(null);
        this.secondsTimeText.setTag("hh:mm:ss");
        this.blogButton = (AppCompatButton) bindings[18];
        this.blogButton.setTag(null);
        this.privacyPolicyButton = (AppCompatButton) bindings[19];
        this.privacyPolicyButton.setTag(null);
        this.menuButton.setTag(null);
        this.dateButtonAlt.setTag(null);
        this.orientationButton.setTag(null);
        this.patternToggleButton.setTag(null);
        this.reverseButton.setTag(null);
        this.rootLayout.setTag(null);
        this.secondsButton.setTag(null);
        this.textColorButton.setTag(null);
        this.hour24Button.setTag(null);
        this.beepButton.setTag(null);
        this.fullScreenView.setTag(null);

        // Associates this binding with the root view before the listeners are created and the
        // first bind runs.
        setRootTag(root);
        // Listeners are built only after every view field is assigned; none is attached here, that
        // happens in executeBindings.
        privacyPolicyClickListener = new BindingClickListener(this, 15);
        textColorClickListener = new BindingClickListener(this, 11);
        secondsClickListener = new BindingClickListener(this, 6);
        menuClickListener = new BindingClickListener(this, 2);
        exitClickListener = new BindingClickListener(this, 16);
        backgroundColorClickListener = new BindingClickListener(this, 12);
        orientationClickListener = new BindingClickListener(this, 9);
        hour24ClickListener = new BindingClickListener(this, 5);
        fullScreenClickListener = new BindingClickListener(this, 1);
        batteryClickListener = new BindingClickListener(this, 13);
        dateClickListener = new BindingClickListener(this, 8);
        beepClickListener = new BindingClickListener(this, 4);
        blogClickListener = new BindingClickListener(this, 14);
        reverseClickListener = new BindingClickListener(this, 10);
        dateClickListenerAlt = new BindingClickListener(this, 7);
        patternClickListener = new BindingClickListener(this, 3);

        // Sets only the full-rebind bit and runs bindings at once, so the views have their
        // listeners and language as soon as construction ends.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites rather than ORs the flags, so a pending 0x1 bit is dropped. Nothing is lost,
     * because the 0x4 pass rebinds everything this class binds.
     */
    public void requestRebind() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((MainActivity) variable);
        }
        else if (4 == variableId) {
            setPresenter((MainPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a bit that a setter marks while this pass
        // runs is kept for the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The language is read only on a full rebind. For example, flags of 0x1 after setActivity
        // leave it null and skip the whole block below, so no view changes.
        final String presentString = (dirtyFlags & 0x4L) != 0
            ? DateTimeText.INSTANCE.getLanguage() : null;
        // Every listener is attached only inside this branch, so only the constructor's rebind or
        // a later requestRebind attaches them.
        if ((dirtyFlags & 0x4L) != 0) {
            TextLocaleUtils.setViewLanguage(this.tagTextView, presentString);
            this.backgroundColorButton.setOnClickListener(backgroundColorClickListener);
            this.batteryButton.setOnClickListener(batteryClickListener);
            TextLocaleUtils.setViewLanguage(this.timeText, presentString);
            TextLocaleUtils.setViewLanguage(this.dateText, presentString);
            this.dateButton.setOnClickListener(dateClickListener);
            this.exitButton.setOnClickListener(exitClickListener);
            TextLocaleUtils.setViewLanguage(this.secondsTimeText, presentString);
            this.blogButton.setOnClickListener(blogClickListener);
            this.privacyPolicyButton.setOnClickListener(privacyPolicyClickListener);
            this.menuButton.setOnClickListener(menuClickListener);
            this.dateButtonAlt.setOnClickListener(dateClickListenerAlt);
            this.orientationButton.setOnClickListener(orientationClickListener);
            this.patternToggleButton.setOnClickListener(patternClickListener);
            // The label is the pattern string resource followed by " ON". A full rebind restores
            // this text whatever the button showed before.
            String viewTextResult = this.patternToggleButton.getResources().getString(R.string.text_for_pattern) + " ON";
            ButtonBindingAdapter.setText(this.patternToggleButton, viewTextResult);
            this.reverseButton.setOnClickListener(reverseClickListener);
            this.secondsButton.setOnClickListener(secondsClickListener);
            this.textColorButton.setOnClickListener(textColorClickListener);
            this.hour24Button.setOnClickListener(hour24ClickListener);
            this.beepButton.setOnClickListener(beepClickListener);
            // The full-screen view takes a listener too, so tapping it reaches onClick with source
            // id 1.
            this.fullScreenView.setOnClickListener(fullScreenClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View viewOrNull) {
        switch(sourceId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                // The field is read into a local once, so the null check and the call below see
                // the same activity.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickFullScreen(viewOrNull);
                }
                break;
            }
            case 10: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickReverse(viewOrNull);
                }
                break;
            }
            case 11: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickTextColor(viewOrNull);
                }
                break;
            }
            case 12: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickBackgroundColor(viewOrNull);
                }
                break;
            }
            case 13: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickBattery(viewOrNull);
                }
                break;
            }
            case 14: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickBlog(viewOrNull);
                }
                break;
            }
            case 15: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickPrivacyPolicy(viewOrNull);
                }
                break;
            }
            case 16: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickExit(viewOrNull);
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickMenu(viewOrNull);
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickPattern(viewOrNull);
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickBeep(viewOrNull);
                }
                break;
            }
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClick24(viewOrNull);
                }
                break;
            }
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickSec(viewOrNull);
                }
                break;
            }
            // Ids 7 and 8, from dateButtonAlt and dateButton, both reach onClickDate, so the two
            // buttons act the same.
            case 7: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickDate(viewOrNull);
                }
                break;
            }
            case 8: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickDate(viewOrNull);
                }
                break;
            }
            case 9: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                MainActivity activity = mActivity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClickOrientation(viewOrNull);
                }
                break;
            }
        }
    }

    /**
     * Stores the activity, marks bit 0x1 and notifies property 1, then runs pending bindings.
     * executeBindings does not test 0x1, so no view changes; the new activity takes effect on the
     * next click through onClick.
     */
    public void setActivity(MainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable uses for the activity.
        notifyPropertyChanged(1);
        super.executePendingBindings();
    }

    // The presenter is stored only; nothing in the layout is rebound from it.
    public void setPresenter(MainPresenter Presenter) {
        this.mPresenter = Presenter;
    }
}
