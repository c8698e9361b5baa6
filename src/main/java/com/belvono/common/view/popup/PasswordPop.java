/*
 * Builds a bottom PopupWindow in code each time it is shown and keeps the typed digits in a
 * StringBuilder. showPasswordPop stores the activity first, because the view helpers and dp read
 * it, then lays out the header, balance, boxes and pad. Each pad key goes through onKey, which
 * edits the digits, redraws the boxes and calls the finish listener on the sixth digit. Dimming is
 * switched on when the pop-up shows and undone both by the dismiss listener and by dismissPop.
 */
package com.belvono.common.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.common.interfaces.OnPasswordInputFinish;

/**
 * The wallet pay-password pop-up at the bottom of the screen: the balance, six boxes that fill
 * with dots, and a number pad of its own. Once six digits are typed it calls
 * {@link OnPasswordInputFinish#inputFinish()}; the caller reads them with
 * {@link #getStrPassword()} and closes it with {@link #dismissPop()}. Its views are built here.
 */
public class PasswordPop {

    private static final int LENGTH = 6;
    private static final String DELETE = "删除";

    private Activity activity;
    private PopupWindow popup;
    /**
     * Refilled on every show, so onKey always redraws the boxes of the newest pop-up.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinishInput;

    /**
     * Shows the pop-up over the activity, which is dimmed until it closes.
     *
     * @param balance the wallet balance in yuan, shown above the boxes
     */
    public void showPasswordPop(Activity activity, String balance) {
        this.activity = activity;
        // Clears digits left from an earlier show, so a new pop-up starts empty.
        password.setLength(0);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // header: close, title
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text("×", 22, 0xFF666666);
        close.setContentDescription("关闭");
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        header.addView(close, new LinearLayout.LayoutParams(dp(48), dp(48)));
        TextView title = text("请输入支付密码", 17, 0xFF333333);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        // An empty 48 dp view balances the close button, so the title stays centred.
        header.addView(new View(activity), new LinearLayout.LayoutParams(dp(48), dp(48)));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // A null balance shows as 0.
        TextView balanceTv = text("钱包余额：" + (balance == null ? "0" : balance) + "元", 14, 0xFF666666);
        balanceTv.setGravity(Gravity.CENTER);
        balanceTv.setPadding(0, dp(12), 0, dp(12));
        root.addView(balanceTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // six boxes
        LinearLayout boxRow = new LinearLayout(activity);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = text("", 20, 0xFF333333);
            box.setGravity(Gravity.CENTER);
            GradientDrawable cell = new GradientDrawable();
            cell.setColor(Color.WHITE);
            cell.setStroke(1, 0xFFCCCCCC);
            box.setBackground(cell);
            boxes[i] = box;
            boxRow.addView(box, new LinearLayout.LayoutParams(0, dp(44), 1));
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(dp(24), 0, dp(24), dp(20));
        root.addView(boxRow, rowParams);

        // number pad
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout pad = new LinearLayout(activity);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(0xFFE5E5E5);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView keyTv = text(key, DELETE.equals(key) ? 16 : 22, 0xFF333333);
                keyTv.setGravity(Gravity.CENTER);
                // The empty slot takes the pad's grey and gets no click listener, so it looks and
                // acts like a gap.
                keyTv.setBackgroundColor(key.length() == 0 ? 0xFFE5E5E5 : Color.WHITE);
                if (key.length() > 0) {
                    keyTv.setClickable(true);
                    keyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, dp(52), 1);
                // 1 px margins let the grey pad show between the white keys as grid lines.
                keyParams.setMargins(1, 1, 1, 1);
                line.addView(keyTv, keyParams);
            }
            pad.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last argument true makes the pop-up focusable, so it takes touches and the back key.
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside touch lets a tap outside close the pop-up.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // Every way of closing passes here and brightens the activity again.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Halves the opacity of the activity window behind the pop-up until it closes.
        backgroundAlpha(0.5f);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /** The digits typed so far (all six once the input is finished). */
    public String getStrPassword() {
        return password.toString();
    }

    /** Closes the pop-up and brings the activity's brightness back. */
    public void dismissPop() {
        // Before any show there is no pop-up to dismiss, and backgroundAlpha also returns early
        // because no activity is stored yet.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Called here as well as in the dismiss listener, so the brightness comes back even when
        // the pop-up was already gone.
        backgroundAlpha(1f);
    }

    private void onKey(String key) {
        // Delete on an empty password changes nothing but still redraws the boxes.
        if (DELETE.equals(key)) {
            if (password.length() > 0) {
                password.setLength(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
        } else {
            // A seventh digit is ignored outright: no redraw and no second finish call.
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Fires only on the digit that makes six, never after a delete. Example: typing 1 to 6
        // fires once; deleting one and typing 7 reaches six again and fires again.
        if (password.length() == LENGTH && !DELETE.equals(key) && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    private void backgroundAlpha(float alpha) {
        // There is no activity before the first show, so this returns without touching any window.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets the opacity of the whole activity window: 0.5 dims it behind the pop-up and 1
        // restores it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private TextView text(String s, float sp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private View divider() {
        View v = new View(activity);
        v.setBackgroundColor(0xFFE5E5E5);
        return v;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }
}
