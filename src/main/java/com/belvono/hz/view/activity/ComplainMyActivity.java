/*
 * Shows a user's avatar, name and received ratings, together with a summary line giving the count
 * and the average. onCreate fills the header from the intent extras. It then either loads ratings
 * for "query_userId" through getScores, or shows the empty list at once. The overridden showScores
 * adds the summary to whatever the inherited list display does, reading the inherited scores list.
 */
package com.belvono.hz.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.common.model.ScoreQuery;
import com.belvono.hz.R;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 评价: the ratings a user (a driver, or the shipper himself) has received. Extras: "URL" the
 * user's avatar, "name" the user's name, "query_userId" whose ratings to show, "userId" who is
 * asking. Without "query_userId" there is no one to show and the list stays empty.
 */
public class ComplainMyActivity extends RatingsActivity {
    /**
     * The summary label. It is a field because showScores also writes it, not only onCreate.
     */
    private TextView scoreTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_my, "评价");
        ImageView avatarIv = (ImageView) findViewById(R.id.iv_avatar);
        TextView nameTv = (TextView) findViewById(R.id.tv_name);
        scoreTv = (TextView) findViewById(R.id.tv_score);

        String url = getIntent().getStringExtra("URL");
        String name = getIntent().getStringExtra("name");
        String userId = getIntent().getStringExtra("userId");
        String queryUserId = getIntent().getStringExtra("query_userId");

        // default_user is shown for an empty URL or a failed load. RGB_565 uses half the memory of
        // ARGB_8888 and drops alpha. A corner radius of 300 rounds an avatar of that size into a
        // circle.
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

        // With no user to query, no request is made and the empty state is shown directly.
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
        loadScores(OkGo.get("http://api.example:9091/Api/GetScoreQuery")
                .params("userId", userId == null ? "" : userId)
                .params("query_userId", queryUserId));
    }

    /**
     * Shows the list, or "暂无评价" when it is empty, and the count and average above it.
     */
    @Override
    protected void showScores() {
        super.showScores();
        // This returns before the average is computed, so an empty list never divides by zero; the
        // summary is blanked instead.
        if (scores.isEmpty()) {
            scoreTv.setText("");
            return;
        }
        int total = 0;
        for (ScoreQuery score : scores) {
            total += score.getScore();
        }
        // The total is cast to float to avoid integer division. For example, scores 5, 4 and 4
        // give 13 / 3 = 4.33, shown as "共3条评价，平均4.3星". Without the cast, the result would be 4.
        scoreTv.setText(String.format("共%d条评价，平均%.1f星", scores.size(), (float) total / scores.size()));
    }
}
