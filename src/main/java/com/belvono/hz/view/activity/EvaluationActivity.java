/*
 * Lets the user give one to five stars, write a remark and pick one of four option buttons, then
 * posts the rating to the AddGrade endpoint. The state lives in three string fields: code from the
 * launching intent, star ("0" until a star is tapped) and checkture (which option button is
 * highlighted, "0" to "3"). intView chooses the initial option from whether a code was passed and
 * wires the star listeners. onClick switches the option or, for tv_do, validates the form and
 * calls addGrade, which only shows the server's message.
 */
package com.belvono.hz.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.btn_view)
    View viewBtn;
    @BindView(R.id.tv_star)
    TextView starTv;
    @BindView(R.id.tv_star2)
    TextView starTv2;
    @BindView(R.id.tv_star3)
    TextView starTv3;
    @BindView(R.id.tv_star4)
    TextView starTv4;
    @BindView(R.id.tv_star5)
    TextView starTv5;
    @BindView(R.id.tv_app)
    TextView appTv;
    @BindView(R.id.tv_view)
    TextView viewTv;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.tv_incept_user)
    TextView inceptUserTv;
    @BindView(R.id.et_remark)
    EditText remarkEt;
    @BindView(R.id.tv_client)
    TextView clientTv;
    @BindView(R.id.tv_receive)
    TextView receiveTv;
    /**
     * Order number from the intent extra "code"; when it is absent, it is replaced by "0" just
     * before submitting.
     */
    String code;
    /**
     * Chosen star count as a string, "1" to "5"; "0" means none has been chosen and blocks
     * submission.
     */
    String star= "0";
    /**
     * Value of the highlighted option button: tv_client 0, tv_incept_user 1, tv_receive 2, tv_app
     * 3. It is sent as the checkture parameter.
     */
    String checkture ="3";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        viewBtn.setVisibility(View.VISIBLE);
        intView();
    }

    /**
     * Must run after ButterKnife.bind because it styles bound views. With a code, the code row is
     * shown and tv_incept_user is highlighted (checkture "1"). Without a code, the code row is
     * hidden but keeps its space (INVISIBLE) and tv_app is highlighted (checkture "3").
     */
    public void intView(){
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)){
            viewTv.setVisibility(View.VISIBLE);
            codeTv.setVisibility(View.VISIBLE);
            codeTv.setText(code);
            inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
            inceptUserTv.setTextColor(Color.parseColor("#478ae6"));
            checkture = "1";
        }else {
            viewTv.setVisibility(View.INVISIBLE);
            codeTv.setVisibility(View.INVISIBLE);
            appTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
            appTv.setTextColor(Color.parseColor("#478ae6"));
            checkture = "3";
        }

        // The two drawables are shared by all five stars. Each listener gives img (icon_star_h) to
        // every star up to and including the tapped one and img2 (icon_star_n) to the rest. For
        // example, tapping the third sets stars 1 to 3 to img, stars 4 and 5 to img2, and star to
        // "3".
        final Drawable img = getResources().getDrawable(R.drawable.icon_star_h);
        final Drawable img2= getResources().getDrawable(R.drawable.icon_star_n);
        starTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starTv.setBackground(img);
                starTv2.setBackground(img2);
                starTv3.setBackground(img2);
                starTv4.setBackground(img2);
                starTv5.setBackground(img2);
                star = "1";
            }
        });
        // Same pattern as the first star, with one more star filled; the remaining listeners
        // continue it up to all five.
        starTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starTv.setBackground(img);
                starTv2.setBackground(img);
                starTv3.setBackground(img2);
                starTv4.setBackground(img2);
                starTv5.setBackground(img2);
                star = "2";
            }
        });
        starTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starTv.setBackground(img);
                starTv2.setBackground(img);
                starTv3.setBackground(img);
                starTv4.setBackground(img2);
                starTv5.setBackground(img2);
                star = "3";
            }
        });
        starTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starTv.setBackground(img);
                starTv2.setBackground(img);
                starTv3.setBackground(img);
                starTv4.setBackground(img);
                starTv5.setBackground(img2);
                star = "4";
            }
        });
        starTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starTv.setBackground(img);
                starTv2.setBackground(img);
                starTv3.setBackground(img);
                starTv4.setBackground(img);
                starTv5.setBackground(img);
                star = "5";
            }
        });


    }

    /**
     * The four option cases act as a radio group built by hand: each one greys the other three
     * (bg_txt_bnt_gray, #999999), highlights itself (bg_txt_bnt_blue, #478ae6) and sets checkture
     * to its own value. tv_do submits instead.
     */
    @OnClick({R.id.tv_client,R.id.tv_app,R.id.tv_receive,R.id.tv_incept_user, R.id.tv_do})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_client:
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                appTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                receiveTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv .setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                inceptUserTv .setTextColor(Color.parseColor("#999999"));
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                clientTv.setTextColor(Color.parseColor("#478ae6"));
                checkture = "0";
                break;
            case R.id.tv_incept_user:
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                appTv.setTextColor(Color.parseColor("#999999"));
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                clientTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                receiveTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv .setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                inceptUserTv .setTextColor(Color.parseColor("#478ae6"));
                checkture = "1";
                break;
            case R.id.tv_receive:
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                appTv.setTextColor(Color.parseColor("#999999"));
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                clientTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                inceptUserTv .setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                receiveTv.setTextColor(Color.parseColor("#478ae6"));
                checkture = "2";
                break;
            case R.id.tv_app:
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                clientTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                receiveTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                inceptUserTv.setTextColor(Color.parseColor("#999999"));
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                appTv.setTextColor(Color.parseColor("#478ae6"));
                checkture = "3";
                break;
            case R.id.tv_do:
                // Submission needs a star and then a non-empty remark, checked in that order, so
                // with neither only the star toast appears. Spaces count as content because only
                // isEmpty is checked.
                if (!star.equals("0")){
                    if (!remarkEt.getText().toString().isEmpty()) {
                        // A missing code is written back into the field as "0", so later
                        // submissions from this screen also send "0".
                        if (TextUtils.isEmpty(code)){
                            code ="0";
                        }
                        addGrade();
                    } else {
                        ToastUtils.showToast(EvaluationActivity.this,"评论请输入内容");
                    }
                }else {
                    ToastUtils.showToast(EvaluationActivity.this,"请选择星星评价等级");
                }
                break;


        }
    }
    /**
     * Posts form fields checkture, userId, orderNo (from code), content (the remark text) and temp
     * (the star value). The request is tagged with this activity. The form is left unchanged after
     * the post.
     */
    public void addGrade(){
        OkGo.post("http://www.api.example:9091/Api/AddGrade")
                .tag(this)
                .params("checkture",checkture)
                .params("userId", UserUtil.getUserId())
                .params("orderNo",code)
                .params("content",remarkEt.getText().toString())
                .params("temp",star)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("Evaluation",s+"//"+response);

                        // Only a non-empty body is parsed; the post has no error handler of its
                        // own here.
                        if (!TextUtils.isEmpty(s)){
                            try {
                                // getString throws JSONException when a key is missing. A missing
                                // message or status therefore skips the toast, and the exception
                                // is only printed. The status value is otherwise unused.
                                JSONObject sJob = new JSONObject(s);
                                String message = sJob.getString("message");
                                sJob.getString("status");
                                Log.d("Evaluation",message);
                                ToastUtils.showToast(EvaluationActivity.this,message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }
}
