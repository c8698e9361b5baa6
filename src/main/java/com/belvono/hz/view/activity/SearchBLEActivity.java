/*
 * Finds Bluetooth LE printers, connects to one and prints an order slip or a header slip from the
 * PrintDetail passed in the intent. Tapping search runs an LE scan, and onLeScan adds one button
 * per device; tapping a device stops the scan and opens the connection on the executor. The
 * IOCallBack methods OnOpen, OnOpenFailed and OnClose switch the buttons between the searching and
 * connected states. Print requests set the shared count and type, show a preview dialog, and on OK
 * submit TaskPrint. TaskPrint reads its print settings from static fields of OrderDetail2Activity
 * and re-enables printing only while the connection is still open.
 */
package com.belvono.hz.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.model.PrintDetail;
import com.belvono.common.util.Prints;
import com.belvono.hz.R;
import com.belvono.hz.view.customview.PreViewOderDialong;
import com.belvono.hz.view.customview.PreViewTitleDialong;
import com.lvrenyang.io.BLEPrinting;
import com.lvrenyang.io.IOCallBack;
import com.lvrenyang.io.Pos;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchBLEActivity extends BaseActivity implements IOCallBack, BluetoothAdapter.LeScanCallback {
    private static String TAG = "SearchBTActivity";

    String num;
    /**
     * Kept so the anonymous and inner classes below can reach the activity's views and context.
     */
    SearchBLEActivity mActivity = this;

    /**
     * Opening, closing and printing block, so each runs as a task on this pool instead of on the
     * UI thread.
     */
    ExecutorService es = Executors.newScheduledThreadPool(30);
    /**
     * Set(mBt) in onCreate makes mBt the IO of this Pos, so printing through mPos sends data over
     * the BLE connection and pos.GetIO() in TaskPrint returns it.
     */
    Pos mPos = new Pos();
    BLEPrinting mBt = new BLEPrinting();

    @BindView(R.id.progressBarSearchStatus)
    ProgressBar progressBarSearchStatus;
    @BindView(R.id.buttonSearch)
    Button btnSearch;
    @BindView(R.id.disconnect)
    Button btnDisconnect;
    @BindView(R.id.tv_printoder)
    Button printoderTv;
    @BindView(R.id.tv_printtitl)
    Button printtitlTv;
    @BindView(R.id.et_num)
    EditText numEt;


    @BindView(R.id.linearlayoutdevices)
    LinearLayout linearlayoutdevices;

    PrintDetail printDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbt);
        ButterKnife.bind(this);

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != mBluetoothAdapter) {
            if (!mBluetoothAdapter.isEnabled()) {
                // Turning the adapter on is attempted only when it is off, and the screen closes
                // if enable() refuses. A device with no adapter at all does not finish here; the
                // search button handles that case.
                if (!mBluetoothAdapter.enable()) {
                    finish();
                    return;
                }
            }
        }


        mActivity = this;
        printDetail = (PrintDetail) getIntent().getSerializableExtra("PrintDetail");
        btnSearch.setEnabled(true);
        btnDisconnect.setEnabled(false);
        // Print buttons stay disabled until OnOpen reports a connection, so no print can be
        // started before a printer is connected.
        printtitlTv.setEnabled(false);
        printoderTv.setEnabled(false);
        mPos.Set(mBt);
        mBt.SetCallBack(this);
        // nPrintCount is a static shared with other screens, so it is reset here to match the
        // default count shown in numEt.
        OrderDetail2Activity.nPrintCount = 1;
        numEt.setText("1");


    }



    @Override
    protected void onDestroy() {
        StopScan();
        // Clicking disconnect here submits TaskClose, so the connection is closed when the screen
        // goes away.
        btnDisconnect.performClick();
        super.onDestroy();
    }

    private void StopScan() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            progressBarSearchStatus.setIndeterminate(false);
            mBluetoothAdapter.stopLeScan(SearchBLEActivity.this);
        }
    }

    private void StartScan() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // Old device buttons are cleared before each scan, so the list shows only devices
            // found by this search.
            linearlayoutdevices.removeAllViews();
            progressBarSearchStatus.setIndeterminate(true);
            mBluetoothAdapter.startLeScan(SearchBLEActivity.this);
        }
    }

    @OnClick({R.id.disconnect, R.id.buttonSearch, R.id.tv_printtitl, R.id.tv_printoder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disconnect:
                es.submit(new TaskClose(mBt));
                Toast.makeText(mActivity, "断开成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.buttonSearch:
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (null == mBluetoothAdapter) {
                    finish();
                    break;
                } else if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.enable()) {
                        finish();
                        break;
                    }

                    // Busy-wait until the adapter reports it is enabled
                    while (!mBluetoothAdapter.isEnabled())
                        ;
                    Log.v(TAG, "Enable BluetoothAdapter");
                }
                StartScan();
                break;
            case R.id.tv_printtitl:

                num = numEt.getText().toString();
                int k;
                // Non-numeric or empty input becomes 0 and is rejected by the check below. For
                // example, "3" sets nPrintCount to 3 and marks the slip as type "2", the header
                // slip.
                try {
                    k = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    k = 0;
                }
                if (k > 0) {
                    OrderDetail2Activity.nPrintCount = k;
                    printDetail.setPrintType("2");
                    showPreViewTitle();
                } else {
                    Toast.makeText(mActivity, "打印数量必须大于0", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_printoder:
                num = numEt.getText().toString();
                int i;
                try {
                    i = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    i = 0;
                }
                if (i > 0) {
                    OrderDetail2Activity.nPrintCount = i;
                    // Type "1" marks the order slip; the type is set on printDetail before the
                    // preview so the dialog and the later print use the same value.
                    printDetail.setPrintType("1");
                    showPreViewOrder();

                } else {
                    Toast.makeText(mActivity, "打印数量必须大于0", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 订单单据预览
     */
    private void showPreViewOrder() {
        final PreViewOderDialong preViewOrder = new PreViewOderDialong();
        preViewOrder.showDialong(this, printDetail);
        preViewOrder.getBtnOK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preViewOrder.dialogCancel();
                // Print buttons are disabled before the task is queued so a second print cannot be
                // queued while one is running. TaskPrint re-enables them when it finishes.
                printtitlTv.setEnabled(false);
                printoderTv.setEnabled(false);
                es.submit(new TaskPrint(mPos));
            }
        });
        preViewOrder.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preViewOrder.dialogCancel();
            }
        });
    }

    /**
     * 抬头单据预览
     */
    private void showPreViewTitle() {
        final PreViewTitleDialong preViewTitle = new PreViewTitleDialong();
        preViewTitle.showDialong(this, printDetail);
        preViewTitle.getBtnOK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printtitlTv.setEnabled(false);
                printoderTv.setEnabled(false);
                // Same flow as the order preview; here the dialog is dismissed after the task is
                // submitted, which does not change what gets printed.
                es.submit(new TaskPrint(mPos));
                preViewTitle.dialogCancel();
            }
        });
        preViewTitle.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preViewTitle.dialogCancel();
            }
        });
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Scan results arrive off the UI thread, so the device list is changed only inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (device == null)
                    return;
                final String address = device.getAddress();
                String name = device.getName();
                // A null name, or a name equal to the address, is shown as "BT". For example, a
                // device with no name at address A is listed as "BT: A".
                if (name == null) {
                    name = "BT";
                } else if (name.equals(address)) {
                    name = "BT";
                }
                Button btDevice = new Button(mActivity);
                btDevice.setText(name + ": " + address);

                // The same device is reported many times during a scan. A new button is dropped
                // when one with the same label already exists, so each name and address pair
                // appears once.
                for (int i = 0; i < linearlayoutdevices.getChildCount(); ++i) {
                    Button btn = (Button) linearlayoutdevices.getChildAt(i);
                    if (btn.getText().equals(btDevice.getText())) {
                        return;
                    }
                }

                btDevice.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                btDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Toast.makeText(mActivity, "正在连接蓝牙...", Toast.LENGTH_SHORT).show();
                        // Search, the whole list and the print buttons are locked and the scan is
                        // stopped before connecting. The result comes back through OnOpen or
                        // OnOpenFailed, which unlock the right controls.
                        btnSearch.setEnabled(false);
                        linearlayoutdevices.setEnabled(false);
                        for (int i = 0; i < linearlayoutdevices.getChildCount(); ++i) {
                            Button btn = (Button) linearlayoutdevices.getChildAt(i);
                            btn.setEnabled(false);
                        }
                        btnDisconnect.setEnabled(false);
                        printtitlTv.setEnabled(false);
                        printoderTv.setEnabled(false);
                        mActivity.StopScan();
                        es.submit(new TaskOpen(mBt, address, mActivity));
                    }
                });

                // Alpha 100 out of 255 makes the device button's background partly transparent.
                btDevice.getBackground().setAlpha(100);
                linearlayoutdevices.addView(btDevice);
            }
        });
    }

    /**
     * Static, so the task holds only the printer IO, address and context it needs. It runs the
     * blocking Open call on the executor thread.
     */
    public static class TaskOpen implements Runnable {
        BLEPrinting bt = null;
        String address = null;
        Context context = null;

        public TaskOpen(BLEPrinting bt, String address, Context context) {
            this.bt = bt;
            this.address = address;
            this.context = context;
        }

        @Override
        public void run() {
            bt.Open(this.address, this.context);
        }
    }

    public static class TaskClose implements Runnable {
        BLEPrinting bt = null;

        public TaskClose(BLEPrinting bt) {
            this.bt = bt;
        }

        @Override
        public void run() {
            bt.Close();
        }
    }

    /**
     * Non-static because it reads printDetail and the activity's resources. The
     * OrderDetail2Activity statics are read when the task runs, so the count set before submitting
     * is the one used.
     */
    public class TaskPrint implements Runnable {
        Pos pos = null;

        public TaskPrint(Pos pos) {
            this.pos = pos;
        }

        @Override
        public void run() {
            final boolean bPrintResult = Prints.PrintTicket(
                    SearchBLEActivity.this.getApplicationContext(),
                    pos,
                    OrderDetail2Activity.nPrintWidth,
                    OrderDetail2Activity.bCutter,
                    OrderDetail2Activity.bDrawer,
                    OrderDetail2Activity.bBeeper,
                    OrderDetail2Activity.nPrintCount,
                    OrderDetail2Activity.nPrintContent,
                    OrderDetail2Activity.nCompressMethod,
                    OrderDetail2Activity.bCheckReturn,
                    printDetail);

            // Checked after printing so the print buttons come back only if the printer is still
            // connected; after a dropped link they stay disabled until a new connection opens.
            final boolean bIsOpened = pos.GetIO().IsOpened();

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity.getApplicationContext(), (bPrintResult ? getResources().getString(R.string.printsuccess) : getResources().getString(R.string.printfailed)), Toast.LENGTH_SHORT).show();
                    mActivity.printtitlTv.setEnabled(bIsOpened);
                    mActivity.printoderTv.setEnabled(bIsOpened);
                }
            });
        }
    }

    @Override
    public void OnOpen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connected state: disconnect and print are enabled, and search and every device
                // button are disabled so a second connection cannot be started.
                btnDisconnect.setEnabled(true);
                printtitlTv.setEnabled(true);
                printoderTv.setEnabled(true);
                btnSearch.setEnabled(false);
                linearlayoutdevices.setEnabled(false);
                for (int i = 0; i < linearlayoutdevices.getChildCount(); ++i) {
                    Button btn = (Button) linearlayoutdevices.getChildAt(i);
                    btn.setEnabled(false);
                }
                Toast.makeText(mActivity, "连接成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnOpenFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure restores the searching state so another device can be picked from the
                // same list.
                btnDisconnect.setEnabled(false);
                printtitlTv.setEnabled(false);
                printoderTv.setEnabled(false);
                btnSearch.setEnabled(true);
                linearlayoutdevices.setEnabled(true);
                for (int i = 0; i < linearlayoutdevices.getChildCount(); ++i) {
                    Button btn = (Button) linearlayoutdevices.getChildAt(i);
                    btn.setEnabled(true);
                }
                Toast.makeText(mActivity, "连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnClose() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same state as a failed open but without a toast, since the disconnect click
                // already showed one.
                btnDisconnect.setEnabled(false);
                printtitlTv.setEnabled(false);
                printoderTv.setEnabled(false);
                btnSearch.setEnabled(true);
                linearlayoutdevices.setEnabled(true);
                for (int i = 0; i < linearlayoutdevices.getChildCount(); ++i) {
                    Button btn = (Button) linearlayoutdevices.getChildAt(i);
                    btn.setEnabled(true);
                }
            }
        });
    }
}
