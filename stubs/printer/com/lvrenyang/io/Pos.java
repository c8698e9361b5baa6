/*
 * Stand-in for the BLE printer SDK's Pos: turns print commands into ESC/POS bytes and sends them
 * over its IO. Each command answers whether it was sent (false when there is no open link) and,
 * when sent, is also noted in the IO's print log (see IO.getPrintLog): "TEXT <text>" and "FEED".
 */
package com.lvrenyang.io;

import java.io.UnsupportedEncodingException;

public class Pos {
    private IO io;

    public void Set(IO io) {
        this.io = io;
    }

    public IO GetIO() {
        return io;
    }

    private boolean send(String entry, byte[] bytes) {
        if (io == null) {
            return false;
        }
        synchronized (io) {
            if (!io.IsOpened() || io.Write(bytes, 0, bytes.length) != bytes.length) {
                return false;
            }
            io.record(entry);
            return true;
        }
    }

    /**
     * Prints text (GBK, no line feed) from dot column x, at width and height times 0..7 (0 normal,
     * 1 double ...), font type 0 (12x24) or 1 (9x17), style bits 0x08 bold and 0x80 underline.
     */
    public boolean POS_S_TextOut(String text, int x, int widthTimes, int heightTimes, int fontType, int fontStyle) {
        if (text == null || x < 0 || widthTimes < 0 || widthTimes > 7 || heightTimes < 0 || heightTimes > 7) {
            return false;
        }
        byte[] data;
        try {
            data = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        byte[] head = new byte[]{
                0x1b, 0x24, (byte) (x & 0xff), (byte) ((x >> 8) & 0xff),           // ESC $ nL nH: position
                0x1d, 0x21, (byte) ((widthTimes << 4) | heightTimes),             // GS ! n: size
                0x1b, 0x4d, (byte) (fontType & 1),                                 // ESC M n: font
                0x1b, 0x45, (byte) ((fontStyle & 0x08) != 0 ? 1 : 0),              // ESC E n: bold
                0x1b, 0x2d, (byte) ((fontStyle & 0x80) != 0 ? 1 : 0)               // ESC - n: underline
        };
        byte[] all = new byte[head.length + data.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(data, 0, all, head.length, data.length);
        return send("TEXT " + text, all);
    }

    /** Ends the line (LF). */
    public boolean POS_FeedLine() {
        return send("FEED", new byte[]{0x0a});
    }
}
