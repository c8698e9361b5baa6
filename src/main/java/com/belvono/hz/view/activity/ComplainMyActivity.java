package com.belvono.hz.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.common.model.ScoreQuery;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;
import com.belvono.hz.adapters.ComplainAdapter;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评价: the ratings a user (a driver, or the shipper himself) has received. Extras: "URL" the
 * user's avatar, "name" the user's name, "query_userId" whose ratings to show, "userId" who is
 * asking. Without "query_userId" there is no one to show and the list stays empty.
 */
public class ComplainMyActivity extends BaseActivity {
    private TextView scoreTv;
    private RecyclerView recycler;
    private TextView emptyTv;
    private ComplainAdapter adapter;
    private List<ScoreQuery> scores = new ArrayList<ScoreQuery>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_my);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navi);
        navigationBar.setTitle("评价");
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
            }
        });
        ImageView avatarIv = (ImageView) findViewById(R.id.iv_avatar);
        TextView nameTv = (TextView) findViewById(R.id.tv_name);
        scoreTv = (TextView) findViewById(R.id.tv_score);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        emptyTv = (TextView) findViewById(R.id.tv_empty);

        String url = getIntent().getStringExtra("URL");
        String name = getIntent().getStringExtra("name");
        String userId = getIntent().getStringExtra("userId");
        String queryUserId = getIntent().getStringExtra("query_userId");

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user)
                .showImageOnFail(R.drawable.default_user)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
        ImageLoader.getInstance().displayImage(url, avatarIv, options);
        nameTv.setText(TextUtils.isEmpty(name) ? "" : name);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplainAdapter(this, scores);
        recycler.setAdapter(adapter);

        if (TextUtils.isEmpty(queryUserId)) {
            showScores();
        } else {
            getScores(userId, queryUserId);
        }
    }

    /**
     * Loads the ratings that {@code queryUserId} has received.
     */
    public void getScores(String userId, String queryUserId) {
        showProgressDialog("正在加载...");
        OkGo.get("http://api.example:9091/Api/GetScoreQuery")
                .tag(this)
                .params("userId", userId == null ? "" : userId)
                .params("query_userId", queryUserId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        ResponseResult result = ResponseResult.build(s);
                        if (result.isSuccess()) {
                            scores.clear();
                            scores.addAll(GsonUtil.stringToArray(result.getStringData(), ScoreQuery[].class));
                        } else {
                            ToastUtils.showToast(ComplainMyActivity.this, result.getMessage());
                        }
                        showScores();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideProgressDialog();
                        ToastUtils.showToast(ComplainMyActivity.this, "网络出错");
                        showScores();
                    }
                });
    }

    /**
     * Shows the list, or "暂无评价" when it is empty, and the count and average above it.
     */
    private void showScores() {
        adapter.refresh(scores);
        if (scores.isEmpty()) {
            recycler.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            scoreTv.setText("");
            return;
        }
        recycler.setVisibility(View.VISIBLE);
        emptyTv.setVisibility(View.GONE);
        int total = 0;
        for (ScoreQuery score : scores) {
            total += score.getScore();
        }
        scoreTv.setText(String.format("共%d条评价，平均%.1f星", scores.size(), (float) total / scores.size()));
    }
}
