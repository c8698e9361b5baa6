/*
 * Shows the user's orders as RecyclerView rows and runs per-order actions against a remote freight
 * API. The list type given to the constructor is compared with TransportType values and decides
 * two things for every row: which buttons are visible and what the undo button does. That button
 * cancels the order after a confirm dialog, queries the vehicle position, or opens the rating
 * screen. Requests go through OkGo tagged with this adapter and report their outcome by toast.
 * Converting an order to a whole vehicle takes two requests, with the isConfire field carrying
 * state between them.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.Order;
import com.belvono.common.util.RxBus;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.PositionQuery;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.TransportType;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.DialogueDialong;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MygoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Order> mTitle;
    private LayoutInflater mLayoutInflater;
    /**
     * Fixed at construction, so every row in one adapter shows the same button set and undo
     * behaviour.
     */
    private int mType;
    /**
     * Overwritten on every bind, so it holds the details button of the row bound most recently;
     * conferCancel hides it when only one order is left.
     */
    private View undoTvm;
    /**
     * "0" marks a first conversion request that asks the server whether the order can convert; "1"
     * marks a request sent after the user confirmed. Every outcome except status "2" sets it back
     * to "0".
     */
    private String isConfire="0";

    public MygoodsAdapter(Context context, List<Order> title, int type) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
        mType = type;
    }

    /**
     * Replaces the reference without copying it; a null list is allowed and gives zero rows.
     */
    public void refresh(List<Order> list) {
        mTitle = list;
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_mygoods_one, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = ((NormalViewHolder) holder);
        final Order item = mTitle.get(position);
        viewholder.orderNoTv.setText(item.getOrderNo());
        viewholder.goodNameTv.setText(item.getGoods_name());
        viewholder.stateTv.setText(item.getState());
        undoTvm = viewholder.detailsBtn;
        // A null or empty driver name shows the fixed fallback text; the driver mobile below uses
        // the same rule.
        if (!TextUtils.isEmpty(item.getDriverName())) {
            viewholder.inceptUserTv.setText("" + item.getDriverName());

        } else {
            viewholder.inceptUserTv.setText("无");
        }
        if (!TextUtils.isEmpty(item.getDriverMobile())) {
            viewholder.inceptUsermobileTv.setText("" + item.getDriverMobile());

        } else {
            viewholder.inceptUsermobileTv.setText("无");
        }

        // The call is placed only for a number exactly 11 characters long; a 7-character number is
        // ignored without any message.
        viewholder.inceptUsermobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(item.getDriverMobile())) {
                    if (item.getDriverMobile().length() == 11) {
                        ActivityManager.call(mContext, item.getDriverMobile());
                    }
                }
            }
        });

        // Each list type sets the visibility and label of the buttons. Only UNPick shows changeTv,
        // and only UNPick labels the driver as the pickup driver. A type matching none of the
        // three leaves these views as the layout or an earlier bind left them.
        if (mType == TransportType.UNPick.getType()) {//待挑货
            viewholder.changeTv.setVisibility(View.VISIBLE);
            viewholder.complainTv.setVisibility(View.VISIBLE);
            viewholder.undoTv.setVisibility(View.VISIBLE);
            viewholder.undoTv.setText("撤销单");
            viewholder.carNo.setText(item.getCar_no());
            viewholder.carType.setText(item.getFCarTypeName());
            viewholder.carTypeTv.setText("提货司机");

        } else if (mType == TransportType.INTRANSIT.getType()) {//待运输
            viewholder.changeTv.setVisibility(View.GONE);
            viewholder.complainTv.setVisibility(View.VISIBLE);
            viewholder.undoTv.setVisibility(View.VISIBLE);
            viewholder.undoTv.setText("查看位置");
            viewholder.carNo.setText(item.getCar_no());
            viewholder.carType.setText(item.getFCarTypeName());
            viewholder.carTypeTv.setText("送货司机");
        } else if (mType == TransportType.FINISH.getType()) {//已完成
            viewholder.changeTv.setVisibility(View.GONE);
            viewholder.complainTv.setVisibility(View.VISIBLE);
            viewholder.undoTv.setVisibility(View.VISIBLE);
            viewholder.undoTv.setText("评分");
            viewholder.carNo.setText(item.getCar_no());
            viewholder.carType.setText(item.getFCarTypeName());
            viewholder.carTypeTv.setText("送货司机");

        }
        if (!TextUtils.isEmpty(item.getTrace_content())) {
            viewholder.traceContentTv.setText(item.getTrace_content());
        } else {
            viewholder.traceContentTv.setText("无");
        }

        //显示主线轨迹
        if (item.is_main_line()) {
            // The route row appears only for main-line orders; other orders hide it and store the
            // fallback text in lineTv.
            viewholder.lineRt.setVisibility(View.VISIBLE);
            viewholder.lineTv.setText(item.getMain_line_statec());
        } else {
            viewholder.lineRt.setVisibility(View.GONE);
            viewholder.lineTv.setText("无");
        }
        viewholder.receiveNameTv.setText(item.getReceive_name());
        viewholder.receiveMobileTv.setText(item.getReceive_mobile());

        viewholder.receiveMobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getReceive_mobile())) {
                    if (item.getReceive_mobile().length() == 11) {
                        ActivityManager.call(mContext, item.getReceive_mobile());
                    }
                }
            }
        });

        // The order number rides on the tag, and the listener reads it back from the clicked view
        // rather than from the captured item.
        viewholder.detailsBtn.setTag(item.getOrderNo());
        viewholder.detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderNo = (String) view.getTag();
                ActivityManager.toOrderDetailActivity(mContext, orderNo);
            }
        });

        // The branch is chosen by mType at click time, matching the label set at bind. UNPick asks
        // for confirmation and then cancels, FINISH opens the rating screen, and INTRANSIT queries
        // the position using the driver's id and mobile.
        viewholder.undoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == TransportType.UNPick.getType()) {
                    showDia(item);
                } else if (mType == TransportType.FINISH.getType()) {
                    ActivityManager.toEvaluationActivity(mContext, item.getOrderNo());
                } else if (mType == TransportType.INTRANSIT.getType()) {
                    positionQuery(item.getDriverID(), item.getDriverMobile());
                }
            }
        });
        viewholder.complainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.toComplainActivity(mContext, item.getOrderNo());
            }
        });
        viewholder.changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever isConfire currently holds, normally "0", so the first tap only
                // asks the server whether the conversion is possible.
                CarpoolingToVehicle(item.getOrder_id());
            }
        });

        viewholder.complainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A complaint needs a driver name on the order; without one, a toast tells the
                // user that nobody has taken the order yet.
                if (!TextUtils.isEmpty(item.getDriverName())) {
                    ActivityManager.toComplainActivity(mContext, item.getOrderNo());
                } else {
                    ToastUtils.showToast(mContext, "还没有人抢单，您不能投诉");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }

    /**
     * Builds a new confirm dialog for each tap. OK closes it and sends the cancel request for this
     * order, and the other button only closes it.
     */
    private void showDia(final Order item) {
        final DialogueDialong dialogueDialong = new DialogueDialong();
        dialogueDialong.showDialogueDialong(mContext, "您确定要撤单么？", "取消", "确定");
        dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogueDialong.dialogCancel();
                conferCancel(item.getOrder_id(), item.getOrderNo());
            }
        });
        dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogueDialong.dialogCancel();
            }
        });

    }

    /**
     * 撤单
     */
    public void conferCancel(String conferId, final String orderNo) {

        // Sends the offer id, the current user id and the order number. Tagging the request with
        // this adapter groups it so OkGo can cancel it by tag.
        OkGo.post("http://api.freight.example:9091/FreightApi/ConferCancel")
                .tag(this)
                .params("conferId", conferId)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body is ignored without a toast; ResponseResult decides success
                        // from the body.
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                ToastUtils.showToast(mContext, "撤单成功!");
                                // Hides the stored details button when this was the only order.
                                // The RxBus "refreshview" event then lets subscribers reload the
                                // list.
                                if (mTitle.size() == 1) {
                                    undoTvm.setVisibility(View.INVISIBLE);
                                }
                                RxBus.get().post("refreshview", "refreshview");
                            } else {
                                ToastUtils.showToast(mContext, "撤单失败!");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     *转整车
     */
    public void CarpoolingToVehicle(final String orderId) {
        // The server replies with a status. On a first tap, isConfire is "0" and status "2" means
        // confirmation is needed, so the dialog opens. OK there sets "1" and repeats the request.
        // The reply to that repeat then gives "1" for success, "0" for a failure message or "-1"
        // for insufficient balance.
        OkGo.post("http://api.freight.example:9091/FreightApi/CarpoolingToVehicle")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("orderId", orderId)
                .params("isConfire", isConfire)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject sJob =new JSONObject(s);
                                // The value is discarded, but getString throws when "message" is
                                // missing, so such a reply ends in the catch block and resets
                                // isConfire.
                                sJob.getString("message");
                                String status = sJob.getString("status");
                                if (status.equals("2")) {
                                    // isConfire is left as it is here because the dialog buttons
                                    // decide its next value.
                                    showDialong(orderId);

                                } else if(status.equals("-1")){
                                    ToastUtils.showToast(mContext,"您的余额不足请去充值再来！");
                                    isConfire = "0";
                                }else if(status.equals("0")){
                                    // The same status "0" gets different text: on a first query it
                                    // means the order cannot convert, and after confirmation it
                                    // means the conversion failed.
                                    if (isConfire.equals("0")) {
                                        ToastUtils.showToast(mContext,"该订单不能转整车！");
                                        isConfire = "0";
                                    }else{
                                        ToastUtils.showToast(mContext,"转整车失败！");
                                        isConfire = "0";
                                    }

                                }else if(status.equals("1")){
                                    ToastUtils.showToast(mContext,"转整车成功！");
                                    isConfire = "0";
                                }

                            } catch (JSONException e) {
                                // A malformed reply also resets the flag, so the next tap starts
                                // again with a first query.
                                isConfire = "0";
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request resets the flag, so a retry begins again with the first
                        // query.
                        isConfire = "0";
                        ToastUtils.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * OK sets isConfire to "1" before resending, so the server receives the confirmation; the
     * other button resets it to "0" and sends nothing.
     */
    private void showDialong(final String orderId) {
        final DialogueDialong dialogueDialong = new DialogueDialong();
        dialogueDialong.showDialogueDialong(mContext, "您确定要转整车？", "取消", "确定");
        dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isConfire="1";
                CarpoolingToVehicle(orderId);
                dialogueDialong.dialogCancel();
            }
        });
        dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isConfire="0";
                dialogueDialong.dialogCancel();
            }
        });

    }

    /**
     * 车辆位置查询接口
     */
    public void positionQuery(final String id, String mobile) {

        // GET with appType "0", the driver's id sent as userId and the driver's mobile. On status
        // "1", the data fields are copied into a PositionQuery and the address query screen opens
        // with the driver id and "1".
        OkGo.get("http://api.freight.example:9091/FreightApi/PositionQuery")
                .tag(this)
                .params("appType", "0")
                .params("userId", id)
                .params("mobile", mobile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("MygoodsAdapter", s + "//" + response);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject sJob =new JSONObject(s);
                                // "message" is read with getString, so a reply without it throws
                                // into the catch block and nothing is shown. "status" uses
                                // optString, so a missing status becomes an empty string and falls
                                // to the else branch, which toasts the message.
                                String message=sJob.getString("message");
                                if (sJob.optString("status").equals("1")) {
                                    // getJSONObject throws when "data" is absent, so a success
                                    // reply without data opens no screen and only prints the stack
                                    // trace.
                                    JSONObject data = sJob.getJSONObject("data");
                                    PositionQuery positionQuery = new PositionQuery();
                                    positionQuery.setCar_no(data.optString("car_no"));
                                    positionQuery.setcReturnMsg(data.optString("cReturnMsg"));
                                    positionQuery.setnSucceedCount(data.optString("nSucceedCount"));
                                    positionQuery.setUserName(data.optString("userName"));
                                    positionQuery.setUserMobile(data.optString("userMobile"));
                                    positionQuery.setLatitude(data.optString("latitude"));
                                    positionQuery.setLongitude(data.optString("longitude"));
                                    ActivityManager.toQueryAddressActivity(mContext, id, "1");
                                }else{
                                    ToastUtils.showToast(mContext,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // response is null when the request fails before any reply arrives
                        Log.d("MygoodsAdapter", (response != null ? response.code() : -1) + "//" + e.getMessage());
                        // Prefixing "" turns a null exception message into the text "null" rather
                        // than passing null to the toast.
                        ToastUtils.showToast(mContext, "" + e.getMessage());
                    }
                });
    }

    /**
     * Finds every child view once when the row is inflated; binding then only sets text,
     * visibility and listeners.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoTv;
        TextView stateTv;
        TextView goodNameTv;
        TextView inceptUserTv;
        TextView inceptUsermobileTv;
        TextView receiveNameTv;
        TextView receiveMobileTv;
        TextView undoTv;
        TextView complainTv;
        TextView traceContentTv;
        View detailsBtn;
        TextView changeTv;
        TextView carTypeTv;
        TextView carType;
        TextView carNo;

        View lineRt;
        TextView lineTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            orderNoTv = (TextView) itemView.findViewById(R.id.tv_code);
            stateTv = (TextView) itemView.findViewById(R.id.tv_state);
            goodNameTv = (TextView) itemView.findViewById(R.id.tv_goodname);
            inceptUserTv = (TextView) itemView.findViewById(R.id.tv_incept_user);
            inceptUsermobileTv = (TextView) itemView.findViewById(R.id.tv_incept_usermobile);
            receiveNameTv = (TextView) itemView.findViewById(R.id.tv_receive_name);
            receiveNameTv = (TextView) itemView.findViewById(R.id.tv_receive_name);
            receiveMobileTv = (TextView) itemView.findViewById(R.id.tv_receive_mobile);
            undoTv = (TextView) itemView.findViewById(R.id.tv_undo);
            complainTv = (TextView) itemView.findViewById(R.id.tv_complain);
            traceContentTv = (TextView) itemView.findViewById(R.id.tv_trace_content);
            detailsBtn = itemView.findViewById(R.id.btn_details);
            changeTv = (TextView) itemView.findViewById(R.id.tv_change);
            carTypeTv = (TextView) itemView.findViewById(R.id.tv_cartype);
            carType = (TextView) itemView.findViewById(R.id.tv_car_type);
            carNo = (TextView) itemView.findViewById(R.id.tv_carno);

            lineRt = itemView.findViewById(R.id.rt_line);
            lineTv = (TextView) itemView.findViewById(R.id.tv_line);
        }
    }
}
