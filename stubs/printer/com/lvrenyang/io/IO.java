/*
 * Stand-in for the BLE printer SDK's IO: a link to a printer that bytes are written to. As a device
 * stand-in it keeps a record of what it was asked to print: every byte written (getWrittenBytes)
 * and a readable log of the Pos commands and texts (getPrintLog), both cleared when a link opens.
 */
package com.lvrenyang.io;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class IO {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final List<String> log = new ArrayList<String>();
    private boolean opened;

    public synchronized boolean IsOpened() {
        return opened;
    }

    synchronized void setOpened(boolean opened) {
        if (opened && !this.opened) {
            written.reset();
            log.clear();
        }
        this.opened = opened;
    }

    /** Sends the bytes to the printer; answers the count sent, or -1 when the link is not open. */
    public synchronized int Write(byte[] buffer, int offset, int count) {
        if (!opened) {
            return -1;
        }
        written.write(buffer, offset, count);
        return count;
    }

    synchronized void record(String entry) {
        log.add(entry);
    }

    /** Every byte sent since the link opened. */
    public synchronized byte[] getWrittenBytes() {
        return written.toByteArray();
    }

    /** The Pos commands and texts sent since the link opened, one entry each, e.g. "TEXT 订单号". */
    public synchronized List<String> getPrintLog() {
        return new ArrayList<String>(log);
    }
}
