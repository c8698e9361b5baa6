/*
 * Turns one PrintDetail into a series of text and line-feed commands on a Pos link. PrintTicket
 * picks the order slip or the label layout and repeats it per copy; each layout is built from
 * line, center and separator, which split their text with wrap and size it with charWidth before
 * sending each piece. Every helper returns whether all of its commands were sent, and these
 * results are combined so that one failed command marks the whole copy as failed.
 */
package com.belvono.common.util;

import android.content.Context;

import com.belvono.common.model.PrintDetail;
import com.lvrenyang.io.Pos;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the tickets of an order on the BLE receipt printer: the order slip (print type "1")
 * or the label (print type "2"), with the same lines as the app's previews.
 * <p>
 * Text goes out through {@link Pos#POS_S_TextOut(String, int, int, int, int, int)} (text, x in
 * dots from the left edge, width times and height times where 0 is normal size and 1 double,
 * font type 0 = the 12x24 font whose Chinese characters are 24x24, font style 0 = plain and
 * 0x08 = bold) and each line is ended by {@link Pos#POS_FeedLine()}; both answer whether the
 * command was sent. Lines longer than the paper are wrapped here, by character widths of that
 * font.
 */
public class Prints {

    /** Width in dots of a half-width (ASCII) character of font 0; full-width ones take twice it. */
    private static final int HALF_WIDTH = 12;
    private static final int FONT_TYPE = 0;
    private static final int STYLE_PLAIN = 0;
    private static final int STYLE_BOLD = 0x08;

    /**
     * Prints the ticket of printDetail nCount times, while the printer stays connected.
     *
     * @param nPrintWidth     paper width in dots (576 for 80 mm paper)
     * @param bCutter         cut the paper after each copy (not supported by this printer link)
     * @param bDrawer         open the cash drawer (not supported by this printer link)
     * @param bBeeper         beep after printing (not supported by this printer link)
     * @param nCount          number of copies
     * @param nPrintContent   0 prints nothing, 1 or more prints the ticket text
     * @param nCompressMethod picture compression (no pictures are printed)
     * @param bCheckReturn    query the printer status afterwards (not supported by this printer
     *                        link: the result is whether the link is still open)
     * @return whether every copy was sent and the printer link is still open
     */
    public static boolean PrintTicket(Context ctx, Pos pos, int nPrintWidth, boolean bCutter, boolean bDrawer,
                                      boolean bBeeper, int nCount, int nPrintContent, int nCompressMethod,
                                      boolean bCheckReturn, PrintDetail printDetail) {
        // GetIO() null means there is no link at all; it is checked here because the loop calls
        // IsOpened on it.
        if (pos == null || printDetail == null || pos.GetIO() == null) {
            return false;
        }
        // A width of 0 or less falls back to 576 dots, the 80 mm paper width.
        int width = nPrintWidth > 0 ? nPrintWidth : 576;
        // Only type "2" is a label; any other value, null included, prints the order slip.
        boolean label = "2".equals(printDetail.getPrintType());
        boolean ok = true;
        // The loop stops after the first copy that fails; an nCount of 0 or less sends nothing and
        // only reports whether the link is open.
        for (int i = 0; i < nCount && ok; i++) {
            // Checked before every copy, so a link that closes between copies ends the run with
            // false.
            if (!pos.GetIO().IsOpened()) {
                return false;
            }
            // With nPrintContent 0 the copies are still counted but nothing is sent, so ok stays
            // true.
            if (nPrintContent >= 1) {
                ok = label ? printLabel(pos, width, printDetail) : printOrder(pos, width, printDetail);
            }
        }
        return ok && pos.GetIO().IsOpened();
    }

    /** The order slip (订单单据). */
    private static boolean printOrder(Pos pos, int width, PrintDetail d) {
        boolean ok = true;
        // &= does not short-circuit, so every later command of the slip is still sent after one
        // fails; ok only records that a failure happened.
        ok &= center(pos, width, text(d.getTitle()), 1, STYLE_BOLD);
        ok &= pos.POS_FeedLine();
        ok &= line(pos, width, "运单号：" + text(d.getOrderNo()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "时间：" + text(d.getCreate_time()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "付款方式：" + text(d.getPayment_type()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "规格：" + text(d.getSpecifications()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "代收款：" + text(d.getAgent_amt()) + "（元）", 0, STYLE_PLAIN);
        ok &= line(pos, width, "运费合计：" + text(d.getTotal_amt()) + "（元）", 0, STYLE_BOLD);
        ok &= separator(pos, width);
        ok &= line(pos, width, "收货人：" + text(d.getReceive_name()) + "  电话：" + text(d.getReceive_mobile()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "收货人地址：" + text(d.getReceive_address()), 0, STYLE_PLAIN);
        ok &= separator(pos, width);
        ok &= line(pos, width, "发货人：" + text(d.getClient_name()) + "  电话：" + text(d.getClient_mobile()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "发货人地址：" + text(d.getClient_address()), 0, STYLE_PLAIN);
        // Three empty feeds end the slip with blank paper after the last text.
        ok &= pos.POS_FeedLine();
        ok &= pos.POS_FeedLine();
        ok &= pos.POS_FeedLine();
        return ok;
    }

    /** The label (抬头单据). */
    private static boolean printLabel(Pos pos, int width, PrintDetail d) {
        boolean ok = true;
        ok &= center(pos, width, text(d.getPrint_label_title()), 1, STYLE_BOLD);
        ok &= center(pos, width, "客服电话:" + text(d.getCenter_tel()), 0, STYLE_PLAIN);
        ok &= pos.POS_FeedLine();
        // The route is printed at double size, so line wraps it at half the paper: 24 half-width
        // or 12 full-width characters on 576 dots.
        ok &= line(pos, width, "线路：" + text(d.getClient_CityName()) + "→" + text(d.getReceive_CityName()), 1, STYLE_BOLD);
        ok &= line(pos, width, "运单号：" + text(d.getOrderNo()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "时间：" + text(d.getCreate_time()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "规格：" + text(d.getSpecifications()), 0, STYLE_PLAIN);
        ok &= separator(pos, width);
        ok &= line(pos, width, "收货人：" + text(d.getReceive_name()) + "  电话：" + text(d.getReceive_mobile()), 0, STYLE_PLAIN);
        ok &= line(pos, width, "收货人地址：" + text(d.getReceive_address()), 0, STYLE_PLAIN);
        ok &= pos.POS_FeedLine();
        ok &= pos.POS_FeedLine();
        ok &= pos.POS_FeedLine();
        return ok;
    }

    /** Prints text from the left edge, wrapped to the paper width. size 0 is normal, 1 double. */
    private static boolean line(Pos pos, int width, String text, int size, int style) {
        boolean ok = true;
        // width / (size + 1) is the width the text may take before scaling: size 1 doubles every
        // character, so 576 dots hold 288 dots of normal-size text.
        for (String part : wrap(text, width / (size + 1))) {
            ok &= pos.POS_S_TextOut(part, 0, size, size, FONT_TYPE, style);
            ok &= pos.POS_FeedLine();
        }
        return ok;
    }

    /** Prints text centred on the paper, each wrapped line centred on its own. */
    private static boolean center(Pos pos, int width, String text, int size, int style) {
        boolean ok = true;
        int scale = size + 1;
        for (String part : wrap(text, width / scale)) {
            // Example: "ABC" at size 1 on 576 dots measures 36 and prints 72 wide, so x = (576 -
            // 72) / 2 = 252; max keeps x at 0 when one character is wider than the paper.
            int x = Math.max(0, (width - measure(part) * scale) / 2);
            ok &= pos.POS_S_TextOut(part, x, size, size, FONT_TYPE, style);
            ok &= pos.POS_FeedLine();
        }
        return ok;
    }

    private static boolean separator(Pos pos, int width) {
        StringBuilder sb = new StringBuilder();
        // One dash per half-width cell: 576 / 12 = 48 dashes fill exactly one line.
        for (int i = 0; i < width / HALF_WIDTH; i++) {
            sb.append('-');
        }
        // The single & still sends the feed when the text command failed.
        return pos.POS_S_TextOut(sb.toString(), 0, 0, 0, FONT_TYPE, STYLE_PLAIN) & pos.POS_FeedLine();
    }

    /** Splits text into lines no wider than width dots (at normal size). */
    static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int used = 0;
        // Counts each character as 12 or 24 dots and starts a new line when the next character
        // would pass the width.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A newline always ends the current line, even an empty one, so "a\n\nb" gives "a",
            // "", "b".
            if (c == '\n') {
                lines.add(current.toString());
                current.setLength(0);
                used = 0;
                continue;
            }
            int w = charWidth(c);
            // The length check puts a character wider than the whole width on a line of its own
            // instead of adding empty lines. Example at width 48: "ab中文" uses 12, 24, then 48, and
            // 文 would make 72, so the lines are "ab中" and "文".
            if (used + w > width && current.length() > 0) {
                lines.add(current.toString());
                current.setLength(0);
                used = 0;
            }
            current.append(c);
            used += w;
        }
        // Empty text still yields one empty line, so the caller feeds once; a trailing newline
        // adds no extra blank line.
        if (current.length() > 0 || lines.isEmpty()) {
            lines.add(current.toString());
        }
        return lines;
    }

    private static int measure(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += charWidth(text.charAt(i));
        }
        return w;
    }

    private static int charWidth(char c) {
        // Everything from 0x80 up counts as full width, so the arrow and the full-width brackets
        // in the labels take 24 dots each.
        return c < 0x80 ? HALF_WIDTH : HALF_WIDTH * 2;
    }

    private static String text(Object value) {
        // A null field prints as empty text rather than as "null".
        return value == null ? "" : String.valueOf(value);
    }
}
