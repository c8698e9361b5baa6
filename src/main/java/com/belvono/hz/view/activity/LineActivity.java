/*
 * Lists the user's saved routes and lets the user choose, edit, delete or add one. getCommonRoute
 * fetches the routes for the current user and hands them to the adapter. The adapter's three
 * callbacks give back a list index and a code, and this activity turns each one into a delete
 * request, an edit screen or a result for its caller. The top-right button switches the adapter
 * between two modes by its label. The add and edit screens are started with the LINE request code,
 * and coming back from either one reloads the list.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.model.Line;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.LineAdapter;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @descripe 常用路线
 */
public class LineActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_topbar_right)
    TextView rightBtn;
    @BindView(R.id.tv_title)
    TextView titleView;
    String placeType;
    /**
     * Request code for the add and edit screens; onActivityResult reloads the list only for this
     * code.
     */
    public static final int LINE = 0x66;
    private List<Line> lineList = new ArrayList<>();
    LineAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);
        ButterKnife.bind(this);
        titleView.setText("常用路线");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("管理");
        placeType = getIntent().getStringExtra(
                "placeType");


        getCommonRoute();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the button itself rather than a flag, so it can read the current label
        // to choose its display mode.
        adapter = new LineAdapter(this, lineList,rightBtn);
        recycler.setAdapter(adapter);
        adapter.setOnDeleteListener(new LineAdapter.onDeleteListener() {
            // Deletion goes by the route code; after the server confirms it, the whole list is
            // fetched again.
            public void onDelete(int index,String place_code) {
                delCommonRote(place_code,index);
            }
        });
        adapter.setUdateListener(new LineAdapter.onUdateListener() {
            public void onUdate(int index,String place_code) {
                // Edit passes the index as a string along with the route object, so
                // LineAddActivity starts from the route's current values.
                Intent intent = new Intent(LineActivity.this, LineAddActivity.class);
                intent.putExtra(
                        "index", index+"");
                Bundle bundle = new Bundle();
                bundle.putSerializable(
                        "Line", lineList.get(index));
                intent.putExtras(bundle);
                startActivityForResult(intent, LINE);
            }
        });
        adapter.setCheseeListener(new LineAdapter.onCheseeListener() {
            public void onChesee(int index,String place_code) {

                // Choosing a route returns it to the caller with result code 100 and the extra
                // "chesee" set to "1", then closes this screen.
                Intent intent = new Intent();
                intent.putExtra("chesee",
                        "1");
                Bundle bundle = new Bundle();
                bundle.putSerializable(
                        "Line", lineList.get(index));
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode,
                                  Intent data) {
        // The result code is not checked, so coming back from add or edit always sets the label
        // back to "管理" and reloads the list, even if nothing was saved.
        switch (requestCode) {

            case LINE:
                rightBtn.setText("管理");
                getCommonRoute();
                break;


        }
    }

    private void getCommonRoute() {
        OkGo.<String>get("http://api.example:9091/Api/GetCommonRoute").tag(this)
                .params("userId", UserUtil.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(!TextUtils.isEmpty(s)) {
                            final ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                // The field is replaced rather than filled, so the adapter
                                // callbacks, which read lineList by index, see the newly loaded
                                // list; an empty response body is ignored with no message.
                                lineList = GsonUtil.stringToArray(result.getStringData(),Line[].class);
                              adapter.refresh(lineList,rightBtn);
                            } else {
                                ToastUtils.showToast(LineActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("dev", "//" + response);
                        ToastUtils.showToast(LineActivity.this, response + "");
                    }
                });
    }



    private void delCommonRote(String common_route_id,final int i) {
        OkGo.<String>post("http://api.example:9091/Api/DelCommonRote").tag(this)
                .params("userId", UserUtil.getUserId())
                .params("common_route_id", common_route_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(!TextUtils.isEmpty(s)) {
                            final ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                ToastUtils.showToast(LineActivity.this, result.getMessage());
                                // On success the list is fetched again rather than changed
                                // locally, so it matches the server.
                                getCommonRoute();
                            } else {
                                ToastUtils.showToast(LineActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("dev", "//" + response);
                        ToastUtils.showToast(LineActivity.this, response + "");
                    }
                });
    }


    @OnClick({R.id.btn_next,R.id.btn_back, R.id.tv_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_topbar_right:
                // Switches the label between "编辑" and "管理" and leaves any other text as it is; the
                // refresh passes the button so the adapter redraws in the new mode.
                if (rightBtn.getText().equals("编辑")) {
                    rightBtn.setText("管理");
                } else if (rightBtn.getText().equals("管理")) {
                    rightBtn.setText("编辑");
                }
                adapter.refresh(lineList,rightBtn);

                break;
            case R.id.btn_next:
                // Add opens the same screen as edit, but with no extras.
                Intent intent = new Intent(LineActivity.this, LineAddActivity.class);
                startActivityForResult(
                        intent, LINE);
                break;
            default:
                break;
        }
    }

}
