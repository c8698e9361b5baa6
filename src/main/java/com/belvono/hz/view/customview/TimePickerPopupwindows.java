/*
 * showTime builds a new PopupWindow on each call, fills its date and time pickers from timeTv's
 * text, dims the activity to half alpha and shows the popup at the bottom. The date picker refuses
 * past days, and the OK handler moves a past hour up to now. As a result, timeTv is only ever set
 * to a time no earlier than the minute of the tap. The popup field is replaced on every call and
 * is used by both button handlers to dismiss.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belvono.hz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup for the pickup time: a date and an hour:minute. OK writes the choice into the
 * caller's TextView as "yyyy-MM-dd HH:mm" and closes; the caller restores the window alpha in its
 * dismiss listener.
 */
public class TimePickerPopupwindows {
    /**
     * Public so that the caller can attach its dismiss listener after showTime; it is null before
     * the first call.
     */
    public PopupWindow popup;
    private Activity context;

    public TimePickerPopupwindows(Activity context) {
        this.context = context;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so the window stays dimmed until this is
        // called again with 1.0f.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Opens the popup at the bottom of the screen, {@code bottomOffset} px up so that it sits above
     * the navigation bar. The pickers start at the time already in {@code timeTv}, or now.
     */
    public void showTime(final TextView timeTv, int bottomOffset) {
        popup = new PopupWindow(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindows_time, null);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(view);
        popup.setAnimationStyle(R.style.animation);

        // The same pattern parses the existing text and formats the result, so a value written by
        // OK is read back correctly on the next showTime.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_date);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.tp_time);
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        try {
            // Any text that does not match the pattern, not only the placeholder, leaves start at
            // now.
            start.setTime(format.parse(timeTv.getText().toString().trim()));
        } catch (ParseException e) {
            // No time chosen yet ("点击设置"): start at now.
        }
        // A pickup time cannot be in the past.
        datePicker.setMinDate(now.getTimeInMillis() - 1000);
        // A stored time that has already passed is replaced by now; for example, a time two hours
        // ago opens the pickers on today at the current hour and minute.
        if (start.before(now)) {
            start = now;
        }
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        // setCurrentHour and setCurrentMinute take HOUR_OF_DAY, from 0 to 23, matching the 24-hour
        // view set just above.
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));

        view.findViewById(R.id.tv_timeok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // Seconds are set to 0, but milliseconds keep the value from getInstance; the
                // format drops both anyway.
                chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                // An earlier hour of today is taken as now.
                if (chosen.before(Calendar.getInstance())) {
                    // Example: at 14:30 today, picking 09:00 today makes chosen earlier than now,
                    // so the text gets today at 14:30.
                    chosen = Calendar.getInstance();
                }
                timeTv.setText(format.format(chosen.getTime()));
                // Uses the same dismiss path as cancel, so any dismiss listener the caller set
                // runs in both cases.
                popup.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Dimming comes before showing; because the popup is focusable and outside-touchable, a
        // tap outside also dismisses it without going through either button.
        backgroundAlpha(0.5f);
        // Anchored to the decor view so the popup is placed against the whole window;
        // Gravity.BOTTOM with bottomOffset lifts it by that many pixels.
        popup.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, bottomOffset);
    }
}
