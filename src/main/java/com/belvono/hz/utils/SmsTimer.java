/*
 * Runs a 60-second resend countdown on a view. startTime disables the view and schedules
 * checkTimeRunnable. The runnable adds one to sendTime each second and sends the count as the
 * message what to checkTimeHandler, which rewrites the label. removeCallback stops the ticks.
 */
package com.belvono.hz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class SmsTimer {

    private Context context;
    /**
     * Seconds elapsed, shared by the runnable and the handler; startTime resets it to 0.
     */
    Integer sendTime = 0;
    View view;

    private Handler checkTimeHandler = new Handler() {

        public void handleMessage(Message message) {
            if (view instanceof TextView) {
                ((TextView) view).setText((60 - message.what) + "秒后重发");
                if (message.what == 60) {
                    sendTime = 0;
                    ((TextView) view).setText("重新发送");
                    view.setEnabled(true);
                }
            }
            super.handleMessage(message);
        }


    };

    private Runnable checkTimeRunnable = new Runnable() {
        @Override
        public void run() {
            sendTime++;
            // At 60 the last message is sent and the runnable is not posted again, which ends the
            // countdown.
            if (sendTime >= 60) {
                checkTimeHandler.sendEmptyMessage(sendTime);
            } else {
                checkTimeHandler.sendEmptyMessage(sendTime);
                checkTimeHandler.postDelayed(this, 1000);
            }
        }
    };

    public SmsTimer(Context context, View view) {
        this.context = context;
        this.view = view;
    }


    public void startTime() {
        sendTime = 0;
        checkTimeHandler.postDelayed(checkTimeRunnable, 0);
        if (view instanceof TextView) {
            view.setEnabled(false);
        } else {
            // A view that is not a TextView is hidden and loses its click listener, and the
            // handler never restores it.
            view.setOnClickListener(null);
            view.setVisibility(View.GONE);
        }

    }

    public void removeCallback() {
        if (checkTimeRunnable != null) {
            // Removes pending ticks only; sendTime and the view's text and enabled state stay as
            // they were.
            checkTimeHandler.removeCallbacks(checkTimeRunnable);
        }

    }
}
