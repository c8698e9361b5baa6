/*
 * Shows a list of saved addresses and returns the one the user taps to the caller. The "type"
 * extra selects the source: "-1" loads client records, anything else loads receive records. Both
 * fetches turn each JSON entry into a ReceiveAddressInfo, append it to infoList and refresh the
 * adapter. The item-click handler later reads infoList by position and sends the entry back with
 * result code 105. viewrfTv shows when nothing was loaded, and tapping it repeats the same fetch.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.model.ReceiveAddressInfo;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;
import com.belvono.hz.adapters.UsualAddressAdapter;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsualAddressActivity extends BaseActivity {
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    @BindView(R.id.list_address)
    ListView list;
    @BindView(R.id.tv_viewrf)
    View viewrfTv;
    UsualAddressAdapter adapter;
    /**
     * Passed unchanged as the count parameter of both record queries.
     */
    String count = "10";
    /**
     * Read once from the launching Intent and echoed back in the result. The launcher must supply
     * it, because a null type makes every type.equals call throw.
     */
    String type;
    /**
     * Shared by both fetches, which only ever append to it. The click handler indexes it by list
     * position, which relies on the adapter showing the same entries in the same order.
     */
    private List<ReceiveAddressInfo> infoList = new ArrayList<>();
    LoadingDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usualaddress);
        ButterKnife.bind(this);
        type = (getIntent().getStringExtra("type"));
        // The result carries the tapped entry's address, coordinates, name and mobile, plus the
        // type the screen was opened with, so the caller can tell which kind of record came back.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("address", infoList.get(position).getReceive_address());
                intent.putExtra("lat", infoList.get(position).getReceive_latitude());
                intent.putExtra("lng", infoList.get(position).getReceive_longitude());
                intent.putExtra("name", infoList.get(position).getReceive_name());
                intent.putExtra("mobile", infoList.get(position).getReceive_mobile());
                setResult(105, intent);
                finish();
            }
        });
        // The dialog is shown only here, and only the fetch callbacks cancel it. A retry through
        // viewrfTv does not show it again.
        loadingDialog = new LoadingDialog();
        loadingDialog.showLoading(this);
        adapter = new UsualAddressAdapter(this);
        list.setAdapter(adapter);

        if (type.equals("-1")){
            getClientRecord();
        }else {
            getReceiveRecord();
        }
        // viewrfTv is visible only when infoList is empty, so it serves as the tap-to-retry
        // control for whichever query type selected.
        viewrfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("-1")){
                    getClientRecord();
                }else {
                    getReceiveRecord();
                }
            }
        });
    }

    /**
     * 查询发货记录
     */
    public void getClientRecord(){
        // Maps client_* keys onto the receive_* setters, so the adapter and the click handler
        // treat client and receive records the same way.
        OkGo.get("http://api.example:9091/Api/GetClientRecord")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("count", count)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // With an empty body nothing below runs, so the loading dialog stays up
                        // and the view visibility is unchanged.
                        if (!TextUtils.isEmpty(s)){
                            try {
                                JSONObject mOject = new JSONObject(s);
                                JSONArray myJson = mOject.getJSONArray("data");
                                // getString throws JSONException when a key is missing, which ends
                                // the loop at that entry and jumps to the catch block.
                                for (int i = 0; i < myJson.length(); i++) {
                                    JSONObject myjObject = myJson.getJSONObject(i);
                                    ReceiveAddressInfo info = new ReceiveAddressInfo();
                                    info.setReceive_address(myjObject.getString("client_address"));
                                    info.setReceive_id(myjObject.getString("client_id"));
                                    info.setReceive_latitude(myjObject.getString("client_latitude"));
                                    info.setReceive_longitude(myjObject.getString("client_longitude"));
                                    info.setReceive_mobile(myjObject.getString("client_mobile"));
                                    info.setReceive_name(myjObject.getString("client_name"));
                                    infoList.add(info);
                                }
                                loadingDialog.cancel();
                                // The adapter is refreshed with the whole accumulated infoList.
                                // The view visibility is then chosen by its size: the list when it
                                // has entries, viewrfTv when it is empty.
                                adapter.refresh(infoList, null);
                                if(infoList.size() ==0){
                                    viewrfTv.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }else {
                                    viewrfTv.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // Entries parsed before the failure stay in infoList, but the
                                // adapter is not refreshed on this path. Example: three entries
                                // where the third lacks client_name leave two new items in
                                // infoList, and the list is shown with whatever the adapter held
                                // before.
                                if(infoList.size() ==0){
                                    viewrfTv.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }else {
                                    viewrfTv.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the dialog is dismissed. viewrfTv and the list keep their current
                        // visibility, so on the first load neither one has been switched yet.
                        loadingDialog.cancel();
                    }
                });
    }

    /**
     * Same flow as getClientRecord, but reads the receive_* keys one to one into the matching
     * setters.
     */
    public void getReceiveRecord(){
        OkGo.get("http://api.example:9091/Api/GetReceiveRecord")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("count", count)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)){
                            try {
                                JSONObject myObject = new JSONObject(s);
                                JSONArray myJson = myObject.getJSONArray("data");
                                for (int i = 0; i < myJson.length(); i++) {
                                    JSONObject myjObject = myJson.getJSONObject(i);
                                    ReceiveAddressInfo info = new ReceiveAddressInfo();
                                    info.setReceive_address(myjObject.getString("receive_address"));
                                    info.setReceive_id(myjObject.getString("receive_id"));
                                    info.setReceive_latitude(myjObject.getString("receive_latitude"));
                                    info.setReceive_longitude(myjObject.getString("receive_longitude"));
                                    info.setReceive_mobile(myjObject.getString("receive_mobile"));
                                    info.setReceive_name(myjObject.getString("receive_name"));
                                    infoList.add(info);
                                }
                                loadingDialog.cancel();
                                adapter.refresh(infoList, null);
                                if(infoList.size() ==0){
                                    viewrfTv.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }else {
                                    viewrfTv.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                if(infoList.size() ==0){
                                    viewrfTv.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }else {
                                    viewrfTv.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                    }
                });
    }
}
