/*
 * Lists goods orders in a RecyclerView, where one status code fixed at construction decides which
 * buttons every row shows and what they do. Pay, sign and cancel clicks go to listeners the host
 * registers. Location, detail, complaint and subsidy clicks open screens directly. For orders
 * awaiting confirmation, the share button writes a bundled image to the cache directory, fetches
 * share text from the server with OkGo, and opens the OnekeyShare panel with that text and image.
 * refresh swaps the list and rebinds every row.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belvono.common.model.GoodsOrder;
import com.belvono.common.model.ShareMsg;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.GoodsOrderType;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.view.activity.ComplainActivity;
import com.belvono.hz.view.activity.ComplainDetailActivity;
import com.belvono.hz.view.activity.CostofSubsidiesActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsOrder> list;
    private LayoutInflater mLayoutInflater;
    /**
     * onPay and onShsing are called without a null check, so the host must register them before
     * rows of the pay or sign status can be clicked.
     */
    private onPayListener onPayListener;          //支付监听回调
    /**
     * Only this listener is null-checked before use, so leaving it unset just makes the cancel
     * button do nothing.
     */
    private onCancelRobListener onCancelRobListener;  //取消抢单监听回调
    private onShsingListener onShsingListener;   //签收订单监听回调
    /**
     * Order status code compared with the GoodsOrderType values. It is set once, so every row
     * takes the same branch in onBindViewHolder.
     */
    private int type;

    public void setOnCancelRobListener(GoodsAdapter.onCancelRobListener onCancelRobListener) {
        this.onCancelRobListener = onCancelRobListener;
    }

    public void setOnPayListener(GoodsAdapter.onPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setOnShsingListener(GoodsAdapter.onShsingListener onShsingListener) {
        this.onShsingListener = onShsingListener;
    }

    /**
     * The list is held by reference, not copied. A null list is allowed because getItemCount then
     * reports zero rows.
     */
    public GoodsAdapter(Context context, List<GoodsOrder> list, int type) {
        this.context = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Replaces the list reference and rebinds all rows. The click listeners capture their position
     * at bind time, so the full rebind keeps those positions current.
     */
    public void refresh(List<GoodsOrder> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        // Final so that the anonymous click listeners below can capture this row's order.
        final GoodsOrder transport = list.get(position);
        viewholder.noTv.setText(transport.getOrder_no());
        viewholder.client_addressTv.setText(transport.getClient_address());
        viewholder.receive_addressTv.setText(transport.getReceive_address());
        // Each status branch sets the visibility of every button it uses, because recycled holders
        // keep whatever state the last bind left. A type matching none of the five branches
        // changes no button.
        if (type == GoodsOrderType.CANCEL.getType()) {   //取消
            viewholder.complainTv.setVisibility(View.INVISIBLE);
            viewholder.controlTv.setVisibility(View.GONE);
            viewholder.lookTv.setVisibility(View.INVISIBLE);
            viewholder.controlTv.setText("重下该单");
            viewholder.derateTv.setVisibility(View.GONE);
        } else if (type == GoodsOrderType.UNROD.getType()) {  //待确定
            viewholder.derateTv.setVisibility(View.VISIBLE);
            viewholder.controlTv.setText("撤销该单");
            viewholder.controlTv.setVisibility(View.VISIBLE);
            viewholder.complainTv.setVisibility(View.GONE);
            viewholder.lookTv.setText("分享");
            viewholder.lookTv.setVisibility(View.VISIBLE);
        } else if (type == GoodsOrderType.UNPick.getType()) {  //待取件
            viewholder.derateTv.setVisibility(View.VISIBLE);
            viewholder.complainTv.setText("支付");
            // The pay button appears only when xf_pay_type is exactly "1". A null, empty or other
            // value hides it with INVISIBLE, which keeps its space in the row.
            if (!TextUtils.isEmpty(transport.getXf_pay_type()) && transport.getXf_pay_type().equals("1")){
            viewholder.complainTv.setVisibility(View.VISIBLE);}else {
                viewholder.complainTv.setVisibility(View.INVISIBLE);
            }
            viewholder.controlTv.setText("撤销该单");
            viewholder.controlTv.setVisibility(View.GONE);
            viewholder.lookTv.setText("查看位置");
            viewholder.lookTv.setVisibility(View.VISIBLE);

        } else if (type == GoodsOrderType.INTRANSIT.getType()) { //运输中
            viewholder.derateTv.setVisibility(View.VISIBLE);
            viewholder.complainTv.setText("签收");
            viewholder.complainTv.setVisibility(View.VISIBLE);
            viewholder.controlTv.setVisibility(View.GONE);
            viewholder.lookTv.setText("查看位置");
            viewholder.lookTv.setVisibility(View.VISIBLE);

        } else if (type == GoodsOrderType.FINISH.getType()) { //已完成
            viewholder.derateTv.setVisibility(View.GONE);
            viewholder.complainTv.setVisibility(View.INVISIBLE);
            viewholder.controlTv.setVisibility(View.VISIBLE);
            viewholder.lookTv.setVisibility(View.INVISIBLE);
            // The same getScoreType() == 0 test is repeated in the controlTv click handler, so the
            // label shown here matches the screen that opens.
            if (transport.getScoreType() == 0) {
                viewholder.controlTv.setText("查看");
            } else {
                viewholder.controlTv.setText("评分");
            }

        }


        // In the awaiting-confirmation status this button shares the order. In every other status
        // it opens the location query for the order's driver, passing "1".
        viewholder.lookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == GoodsOrderType.UNROD.getType()) { //待确定
                    // The share panel takes a local image path, so the bundled drawable is decoded
                    // and saved to the cache directory under a name built from the current
                    // millisecond time. For example, a click at time 1700 writes "1700.png", and
                    // every click writes a new file.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_sharer);
                    String imagePath = saveMyBitmap(System.currentTimeMillis() + ".png", bmp);
                    // 分享
                    getShare(transport.getOrder_id(), imagePath);
                } else {
                    ActivityManager.toQueryAddressActivity(context, transport.getDiver_id(), "1");
                }
            }
        });
        // 支付、签收
        viewholder.complainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two status checks are independent. Rows of any other status ignore clicks on
                // this button.
                if (type == GoodsOrderType.UNPick.getType()) {
                    onPayListener.onPay(position, transport.getOrder_id(), "1");
                }
                if (type == GoodsOrderType.INTRANSIT.getType()) {
                    onShsingListener.onShsing(position, transport.getOrder_id());
                }
            }
        });

        // 管理
        viewholder.controlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancellation is forwarded only for the pick-up-pending and awaiting-confirmation
                // statuses, with the row position and order id.
                if ((type == GoodsOrderType.UNPick.getType()) || type == GoodsOrderType.UNROD.getType()) {//待取件、待确定
                    if (onCancelRobListener != null) {
                        onCancelRobListener.onCancelRob(position, transport.getOrder_id());
                    }
                }
                if (type == GoodsOrderType.FINISH.getType()) {// 已完成
                    // A score type of 0 opens ComplainDetailActivity with the whole serialized
                    // order. Any other value opens ComplainActivity with only the order id.
                    if (transport.getScoreType() == 0) {//投诉

                        Intent intent = new Intent(context, ComplainDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The key "TransportNew" is also used by the subsidy screen below, so both
                        // receiving activities read the order under the same key.
                        bundle.putSerializable("TransportNew", transport);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ComplainActivity.class);
                        intent.putExtra("orderId", transport.getOrder_id());
                        context.startActivity(intent);
                    }


                }
            }
        });

        viewholder.order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is looked up by order number, while the other actions use the
                // order id.
                ActivityManager.toOrderDetailActivity(context, transport.getOrder_no());
            }
        });

        viewholder.derateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CostofSubsidiesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("TransportNew", transport);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return (null == list ? 0 : list.size());
    }


    /**
     * Caches the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView noTv;
        TextView client_addressTv;
        TextView receive_addressTv;
        TextView complainTv;
        TextView controlTv;
        TextView lookTv;
        View order_detail;
        TextView derateTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            noTv = itemView.findViewById(R.id.tv_no);
            client_addressTv = itemView.findViewById(R.id.tv_client_address);
            receive_addressTv = itemView.findViewById(R.id.tv_receive_address);
            order_detail = itemView.findViewById(R.id.order_detail);
            complainTv = itemView.findViewById(R.id.tv_complain);
            controlTv = itemView.findViewById(R.id.tv_control);
            lookTv = itemView.findViewById(R.id.tv_look);
            derateTv = itemView.findViewById(R.id.tv_derate);
        }
    }

    /**
     * 点击查看分享
     *
     * @param orderId
     */
    public void getShare(String orderId, final String imagePath) {
        // Sends a GET request with the order id and app_type "0", tagged with this adapter so OkGo
        // can cancel it by tag. An empty response body is ignored silently. A failure flag from
        // the server shows the server's message, and a transport error shows a network-error
        // toast.
        String url = "http://api.example:9091/ShareApi/GetShareMsg";
        OkGo.get(url)//
                .tag(this)//
                .params("id", orderId)//
                .params("app_type", "0")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                // The response's data field is parsed into ShareMsg. Its head
                                // message becomes the title, its url becomes the link, and its
                                // content message becomes the share text.
                                ShareMsg share = GsonUtil.parseJsonWithGson(result.getStringData(), ShareMsg.class);
                                share(context, share.getHeadMsg(), share.getUrl(), share.getContentMsg(), imagePath);
                            } else {
                                ToastUtils.showToast(context, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(context, "网络错误");
                    }
                });


    }

    /**
     * Writes the bitmap as PNG into the app cache directory and returns the file's path string.
     * The quality argument of 100 has no effect on lossless PNG. Failures to create or open the
     * file are shown as toasts, while flush and close failures are only printed.
     */
    public String saveMyBitmap(String bitName, Bitmap mBitmap) {
        File f = new File(context.getCacheDir(), bitName);
        try {
            f.createNewFile();
        } catch (IOException e) {
            com.belvono.common.util.ToastUtils.showToast(context, "在保存图片时出错：" + e.toString());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            com.belvono.common.util.ToastUtils.showToast(context, "在保存图片时出错：" + e.toString());
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This path is returned on every normal return, including after a toast has reported a
        // write error.
        return f.toString();
    }

    /**
     * 分享
     *
     * @param context
     * @param title    标题
     * @param titleUrl 链接地址
     * @param txt      分享文本
     */
    public void share(Context context, String title, String titleUrl, String txt, String imageUrl) {
        // Builds a OnekeyShare request and shows its share panel. titleUrl is reused as the title
        // link, the content url and the site url, and the image comes from the local file path.
        OnekeyShare oks = new OnekeyShare();
        // Turns off single-sign-on during platform authorization.
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本
        oks.setText(txt);

        // imagePath是图片的本地路径
        oks.setImagePath(imageUrl);

        // url是分享链接
        oks.setUrl(titleUrl);
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(titleUrl);

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Implemented by the host to cancel an order from the pick-up-pending or awaiting-confirmation
     * status.
     */
    public interface onCancelRobListener { //待取件、待确定
        void onCancelRob(int position, String orderId);
    }

    /**
     * Called for the pick-up-pending status; the adapter always passes "1" as the type argument.
     */
    public interface onPayListener { //待取件
        void onPay(int position, String orderId, String type);
    }

    /**
     * Called from rows in transit to sign for the order.
     */
    public interface onShsingListener { // 运输中
        void onShsing(int position, String orderId);
    }
}
