/*
 * Stand-in for the BLE printer SDK's IOCallBack: told when a printer link opens, fails to open or
 * closes. Called on the thread that opened or closed the link.
 */
package com.lvrenyang.io;

public interface IOCallBack {
    void OnOpen();

    void OnOpenFailed();

    void OnClose();
}
