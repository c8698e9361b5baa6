/*
 * Builds a three-part horizontal bar in code: a back TextView, a middle FrameLayout in which a
 * title TextView and a hidden EditText lie over each other, and a right TextView. The constructor
 * builds the views first and then reads the layout attributes, which can fill the title and reveal
 * the right button; with no title attribute, the title falls back to the hosting activity's label,
 * found through findActivity. Both buttons report to one OnNaviBarBtnClickListener, and once a
 * search hint or listener is set the search box takes the title's place.
 */
package com.belvono.common.view.bars;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * The title bar of a screen: a back button on the left, the title (or a search box) in the
 * middle and an optional button on the right. Its views are built here.
 * <p>
 * In a layout (with xmlns:app="http://schemas.android.com/apk/res-auto"): app:naviTitle sets
 * the title (otherwise the hosting activity's own label, if it has one), app:naviRightText or
 * app:naviRightIcon makes the right button show. The back button finishes the hosting activity
 * unless an {@link OnNaviBarBtnClickListener} is set. The search box takes the title's place once
 * {@link #setSearchHint(String)} or {@link #setOnSearchChangeListener(OnSearchChangeListener)} is
 * called, and reports every change of its text.
 */
public class NavigationBar extends LinearLayout {

    private static final int BAR_COLOR = 0xFF478AE6;

    private TextView backBtn;
    private TextView titleTv;
    private EditText searchEt;
    private TextView rightBtn;

    private OnNaviBarBtnClickListener naviBarBtnClickListener;
    private OnSearchChangeListener searchChangeListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        // Only a bar whose layout gave no background gets the default colour; the superclass
        // constructor has already applied any background from the layout.
        if (getBackground() == null) {
            setBackgroundColor(BAR_COLOR);
        }

        backBtn = new TextView(getContext());
        backBtn.setText("‹ 返回");
        backBtn.setContentDescription("返回");
        backBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backBtn.setTextColor(Color.WHITE);
        backBtn.setGravity(Gravity.CENTER_VERTICAL);
        backBtn.setPadding(dp(12), 0, dp(12), 0);
        backBtn.setMinWidth(dp(72));
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the left click is left wholly to it and the activity is not
                // finished.
                if (naviBarBtnClickListener != null) {
                    naviBarBtnClickListener.onLeftButtonClick();
                } else {
                    // A bar that is not inside an activity does nothing on back.
                    Activity activity = findActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        // The back and right buttons share a 72 dp minimum width, so the weighted middle cell sits
        // centred while both are at that width.
        addView(backBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        FrameLayout center = new FrameLayout(getContext());
        titleTv = new TextView(getContext());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        center.addView(titleTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        searchEt = new EditText(getContext());
        searchEt.setSingleLine(true);
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEt.setTextColor(0xFF333333);
        searchEt.setHintTextColor(0xFF999999);
        searchEt.setGravity(Gravity.CENTER_VERTICAL);
        searchEt.setPadding(dp(10), 0, dp(10), 0);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(dp(16));
        searchEt.setBackground(box);
        // GONE, so it takes no space until showSearch makes it visible.
        searchEt.setVisibility(GONE);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, setText included, and always passes the full text.
                if (searchChangeListener != null) {
                    searchChangeListener.onSearchChange(s.toString());
                }
            }
        });
        FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, dp(32), Gravity.CENTER_VERTICAL);
        center.addView(searchEt, searchParams);
        // Width 0 with weight 1 gives the middle cell all the space left between the two buttons.
        addView(center, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        rightBtn = new TextView(getContext());
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding(dp(12), 0, dp(12), 0);
        rightBtn.setMinWidth(dp(72));
        rightBtn.setClickable(true);
        // INVISIBLE, not GONE: the hidden right button still takes its width, which keeps the
        // title in the middle.
        rightBtn.setVisibility(INVISIBLE);
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (naviBarBtnClickListener != null) {
                    naviBarBtnClickListener.onRightButtonClick();
                }
            }
        });
        addView(rightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Runs last because it writes to rightBtn and titleTv, which must already exist.
        readAttributes(attrs);
    }

    /** Reads app:naviTitle, app:naviRightText and app:naviRightIcon. */
    private void readAttributes(AttributeSet attrs) {
        String title = null;
        if (attrs != null) {
            Resources res = getResources();
            String pkg = getContext().getPackageName();
            // Attribute ids are looked up by name at run time; an attribute the app's resources
            // don't declare gives 0 and is left out.
            int titleAttr = res.getIdentifier("naviTitle", "attr", pkg);
            int rightTextAttr = res.getIdentifier("naviRightText", "attr", pkg);
            int rightIconAttr = res.getIdentifier("naviRightIcon", "attr", pkg);
            int[] found = {titleAttr, rightTextAttr, rightIconAttr};
            int count = 0;
            for (int id : found) {
                if (id != 0) {
                    count++;
                }
            }
            int[] ids = new int[count];
            count = 0;
            for (int id : found) {
                if (id != 0) {
                    ids[count++] = id;
                }
            }
            // obtainStyledAttributes needs the ids in ascending order, and binarySearch then finds
            // each attribute's index in the result. Example: if naviRightIcon is not declared, ids
            // holds two entries and the icon branch is skipped.
            Arrays.sort(ids);
            if (ids.length > 0) {
                TypedArray a = getContext().obtainStyledAttributes(attrs, ids);
                try {
                    if (titleAttr != 0) {
                        title = a.getString(Arrays.binarySearch(ids, titleAttr));
                    }
                    if (rightTextAttr != 0) {
                        String rightText = a.getString(Arrays.binarySearch(ids, rightTextAttr));
                        if (!TextUtils.isEmpty(rightText)) {
                            rightBtn.setText(rightText);
                            // Either a text or an icon makes the button visible; empty text does
                            // not.
                            rightBtn.setVisibility(VISIBLE);
                        }
                    }
                    if (rightIconAttr != 0) {
                        Drawable icon = a.getDrawable(Arrays.binarySearch(ids, rightIconAttr));
                        if (icon != null) {
                            // The icon is drawn to the left of any text.
                            rightBtn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                            rightBtn.setVisibility(VISIBLE);
                        }
                    }
                } finally {
                    // Recycled in finally, so the TypedArray is given back even if reading a value
                    // throws.
                    a.recycle();
                }
            }
        }
        // The activity label is used only when the layout gave no title; a title from the layout
        // wins.
        if (title == null) {
            title = activityLabel();
        }
        if (title != null) {
            titleTv.setText(title);
        }
    }

    /** The hosting activity's title when the manifest gives that activity its own label. */
    private String activityLabel() {
        Activity activity = findActivity();
        if (activity == null) {
            return null;
        }
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // An activity with no label of its own in the manifest yields null here, so the title
            // stays empty.
            if (info.labelRes != 0 || info.nonLocalizedLabel != null) {
                CharSequence label = activity.getTitle();
                return label == null ? null : label.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps wrappers, such as a themed context around the activity, until one is an
        // activity; reaching a context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Rounds to whole pixels: 48 dp at density 2.0 gives 96 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public void setTitle(String title) {
        // While the search box shows, the title view is gone and this text is not seen.
        titleTv.setText(title);
    }

    /** Shows the search box in place of the title, with this hint. */
    public void setSearchHint(String hint) {
        // The hint and the listener are independent; either call alone shows the box.
        searchEt.setHint(hint);
        showSearch();
    }

    /** Shows the search box in place of the title; the listener hears every change of its text. */
    public void setOnSearchChangeListener(OnSearchChangeListener listener) {
        this.searchChangeListener = listener;
        showSearch();
    }

    /**
     * Replaces any earlier listener; null brings back finishing the activity on back.
     */
    public void setNaviBarBtnClickListener(OnNaviBarBtnClickListener listener) {
        this.naviBarBtnClickListener = listener;
    }

    private void showSearch() {
        titleTv.setVisibility(GONE);
        searchEt.setVisibility(VISIBLE);
    }
}
