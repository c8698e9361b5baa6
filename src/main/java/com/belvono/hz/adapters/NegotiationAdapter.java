/*
 * Lists Confer records for orders. The adapter-wide type is fixed at construction and picks the
 * row actions. With type 1, the undo button leads to conferRemove and the consent button stays
 * hidden. With any other value, the undo button leads to conferCancel, and consent, where the item
 * allows it, leads to conferConfirm. Each action goes through a confirmation dialog whose OK
 * button dismisses it and posts conferId, userId and orderNo. A reply handled as success
 * broadcasts refreshview on RxBus, since the adapter never edits mTitle itself, and every request
 * is tagged with the adapter instance.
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

import com.belvono.common.model.Confer;
import com.belvono.common.util.RxBus;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.DialogueDialong;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NegotiationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Confer> mTitle;
    /**
     * 1 selects the conferRemove flow; every other value selects the conferCancel and
     * conferConfirm flow.
     */
    private int type;

    public NegotiationAdapter(Context context, List<Confer> title, int type) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Swaps in the caller's list reference and redraws all rows; null shows none.
     */
    public void refresh(List<Confer> list) {
        this.mTitle = list;
        this.notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_negotiation_one, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        final Confer item = mTitle.get(position);
        // Concatenating with "" makes a null order number display as the text "null".
        viewholder.codeTv.setText("" + item.getOrderNo());
        viewholder.applynameTv.setText(item.getApplyName());
        viewholder.timeTv.setText(item.getApplyTime());
        viewholder.applymobileTv.setText(item.getApply_Mobile());
        // Dials only when the number is non-empty and exactly 11 characters long; any other value
        // makes the tap do nothing.
        viewholder.applymobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getApply_Mobile()) && item.getApply_Mobile().length() == 11)
                    ActivityManager.call(mContext, item.getApply_Mobile());
            }
        });
        // Each listed state sets both buttons' visibility because holders are recycled. For state
        // 0 with a type other than 1, is_ty 0 removes consent and is_td 0 removes undo with GONE,
        // so for example is_ty 1 with is_td 0 shows only consent. Type 1 keeps undo visible and
        // consent INVISIBLE, which keeps its space.
        if (item.getSate() == 0) {
            viewholder.sateTv.setText("未确认");
            viewholder.undoTv.setVisibility(View.VISIBLE);
            if (type == 1) {
                viewholder.consentTv.setVisibility(View.INVISIBLE);
            } else {
                if (item.getIs_ty() == 0) viewholder.consentTv.setVisibility(View.GONE);
                else viewholder.consentTv.setVisibility(View.VISIBLE);
            }

            if (type == 1) viewholder.undoTv.setText("撤销协商");
            else {
                viewholder.undoTv.setText("退单");
                if (item.getIs_td() == 0) viewholder.undoTv.setVisibility(View.GONE);
                else viewholder.undoTv.setVisibility(View.VISIBLE);
            }
        } else if (item.getSate() == 1) {
            // States 1, 2 and 3 differ only in their label. Both buttons become INVISIBLE so the
            // row keeps its size.
            viewholder.sateTv.setText("已确认");
            viewholder.undoTv.setVisibility(View.INVISIBLE);
            viewholder.consentTv.setVisibility(View.INVISIBLE);
        } else if (item.getSate() == 2) {
            viewholder.sateTv.setText("已退单");
            viewholder.undoTv.setVisibility(View.INVISIBLE);
            viewholder.consentTv.setVisibility(View.INVISIBLE);
        } else if (item.getSate() == 3) {
            viewholder.sateTv.setText("已撤单");
            viewholder.undoTv.setVisibility(View.INVISIBLE);
            viewholder.consentTv.setVisibility(View.INVISIBLE);
        }
        // Listeners are reattached on each bind so they act on this row's item. The undo action is
        // chosen by type at click time, matching the label set above.
        viewholder.undoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) showRemove(item);
                else {
                    showDia(item);
                }
            }
        });
        viewholder.consentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiaConfirm(item);
            }
        });
        // The confer content is a comma-separated list shown as one tag per entry; for example,
        // "a,b" gives two tags. split drops trailing empty strings, so a content of just ","
        // yields a zero-length array and the tag row is hidden, as it is for empty content.
        String[] s = null;
        if (!TextUtils.isEmpty(item.getConfer_content())) {
            s = item.getConfer_content().split(",");
        }
        if (s != null && s.length > 0) {
            viewholder.flowLayout.setVisibility(View.VISIBLE);
            // A fresh TagAdapter is created on each bind over this row's array. Each getView
            // builds a new TextView with the green selector background, 13sp text and the green
            // text color.
            viewholder.flowLayout.setAdapter(new TagAdapter<String>(s) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = new TextView(mContext);
                    tv.setBackgroundResource(R.drawable.bg_btn_selector_green);
                    tv.setTextSize(13);
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
                    tv.setText(o);
                    return tv;
                }
            });
        } else {
            viewholder.flowLayout.setVisibility(View.GONE);
        }
        // Opens the order detail screen for this row's order number.
        viewholder.detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.toOrderDetailActivity(mContext, item.getOrderNo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }

    /**
     * Asks for confirmation. OK dismisses the dialog and then calls conferConfirm with this item's
     * ids; Cancel only dismisses it.
     */
    private void showDiaConfirm(final Confer confer) {
        final DialogueDialong dialogueDialong = new DialogueDialong();
        dialogueDialong.showDialogueDialong(mContext, "您确定要同意么？", "取消", "确定");
        dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogueDialong.dialogCancel();
                conferConfirm(confer.getConfer_id(), confer.getOrderNo());

            }
        });
        dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogueDialong.dialogCancel();
            }
        });
    }

    /**
     * Posts the consent request. Unlike the other two calls, it toasts the server's message and
     * posts refreshview for any non-empty reply, whether it reports success or not. An empty body
     * shows nothing, and onError is not overridden here.
     */
    public void conferConfirm(long conferId, String orderNo) {
        OkGo.post("http://logistics.example:9091/api/ConferConfirm")
                .tag(this)
                .params("conferId", conferId)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult responseResult = ResponseResult.build(s);
                            ToastUtils.showToast(mContext, responseResult.getMessage());
                            RxBus.get().post("refreshview", "refreshview");
                        }
                    }
                });
    }

    /**
     * Confirmation for the undo button when the type is not 1. OK dismisses the dialog and calls
     * conferCancel; Cancel only dismisses it.
     */
    private void showDia(final Confer item) {
        final DialogueDialong dialogueDialong = new DialogueDialong();
        dialogueDialong.showDialogueDialong(mContext, "您确定要撤单么？", "取消", "确定");
        dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogueDialong.dialogCancel();
                conferCancel(item.getConfer_id(), item.getOrderNo());
            }
        });
        dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogueDialong.dialogCancel();
            }
        });
    }

    /**
     * Posts the cancel request. On a success reply it shows a fixed success toast and broadcasts
     * refreshview; otherwise it toasts the server message and leaves the list as it is.
     */
    public void conferCancel(long conferId, String orderNo) {
        OkGo.post("http://logistics.example:9091/api/ConferCancel")
                .tag(this)
                .params("conferId", conferId)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult responseResult = ResponseResult.build(s);
                            if (responseResult.isSuccess()) {
                                ToastUtils.showToast(mContext, "撤单成功！");
                                RxBus.get().post("refreshview", "refreshview");
                            } else {
                                ToastUtils.showToast(mContext, responseResult.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Confirmation for the undo button when the type is 1. OK dismisses the dialog and calls
     * conferRemove.
     */
    private void showRemove(final Confer confer) {
        final DialogueDialong dialogueDialong = new DialogueDialong();
        dialogueDialong.showDialogueDialong(mContext, "您确定要撤销协商么？", "取消", "确定");
        dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogueDialong.dialogCancel();
                conferRemove(confer.getConfer_id(), confer.getOrderNo());

            }
        });
        dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogueDialong.dialogCancel();
            }
        });
    }

    /**
     * Uses the same parameters and result handling as conferCancel. It also logs each reply and
     * overrides onError to log the status code and toast the exception message.
     */
    public void conferRemove(long conferId, String orderNo) {
        OkGo.post("http://logistics.example:9091/api/ConferRemove")
                .tag(this)
                .params("conferId", conferId)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("NegotiationAdapter", s + "//" + response);
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult responseResult = ResponseResult.build(s);
                            if (responseResult.isSuccess()) {
                                ToastUtils.showToast(mContext, "撤销成功！");
                                RxBus.get().post("refreshview", "refreshview");
                            } else {
                                ToastUtils.showToast(mContext, responseResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // response is null when the request never reached the server
                        Log.d("NegotiationAdapter", (response == null ? "" : String.valueOf(response.code())) + "//" + e.getMessage());
                        // Appending "" keeps the toast argument a String even when the exception
                        // has no message; in that case the text shown is "null".
                        ToastUtils.showToast(mContext, e.getMessage() + "");
                    }
                });
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv, codeTv, applynameTv, applymobileTv, undoTv, consentTv, sateTv;
        View detailsBtn;
        TagFlowLayout flowLayout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            applymobileTv = (TextView) itemView.findViewById(R.id.tv_applymobile);
            applynameTv = (TextView) itemView.findViewById(R.id.tv_applyname);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            undoTv = (TextView) itemView.findViewById(R.id.tv_undo);
            consentTv = (TextView) itemView.findViewById(R.id.tv_consent);
            sateTv = (TextView) itemView.findViewById(R.id.tv_sate);
            // Kept as a plain View because only its click listener is used.
            detailsBtn = itemView.findViewById(R.id.btn_details);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
        }
    }
}
