/*
 * Stand-in for the BLE printer SDK's BLEPrinting: the link to a Bluetooth LE printer. No radio is
 * used: Open succeeds when the address is a valid Bluetooth MAC ("00:11:22:AA:BB:CC", upper-case
 * hex) and then calls IOCallBack.OnOpen, otherwise OnOpenFailed; Close closes an open link and calls
 * OnClose. What Pos sends is recorded (see IO).
 */
package com.lvrenyang.io;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BLEPrinting extends IO {
    private IOCallBack callBack;
    private String address;

    public synchronized void SetCallBack(IOCallBack callBack) {
        this.callBack = callBack;
    }

    /** Opens the link to the printer at the address; answers whether it opened. */
    public boolean Open(String address, Context context) {
        IOCallBack cb;
        boolean ok;
        synchronized (this) {
            if (IsOpened()) {
                setOpened(false);
            }
            ok = address != null && BluetoothAdapter.checkBluetoothAddress(address);
            if (ok) {
                this.address = address;
                setOpened(true);
            }
            cb = callBack;
        }
        if (cb != null) {
            if (ok) {
                cb.OnOpen();
            } else {
                cb.OnOpenFailed();
            }
        }
        return ok;
    }

    public void Close() {
        IOCallBack cb;
        synchronized (this) {
            if (!IsOpened()) {
                return;
            }
            setOpened(false);
            cb = callBack;
        }
        if (cb != null) {
            cb.OnClose();
        }
    }

    /** The address of the printer last opened, or null. */
    public synchronized String getAddress() {
        return address;
    }
}
