/*
 * Base for screens listing ScoreQuery ratings. A subclass calls setContentView with a layout
 * holding R.id.recycler and R.id.tv_empty, then passes a prepared GET request to loadScores. The
 * shared scores list is filled from the reply and shown through a ComplainAdapter, while
 * showScores switches between the list and the empty text. setContentView must run before
 * loadScores or showScores, since both use the views and adapter it sets.
 */
package com.belvono.hz.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.common.model.ScoreQuery;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.ComplainAdapter;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A screen of ratings: the rows in R.id.recycler, or R.id.tv_empty while there are none.
 */
public abstract class RatingsActivity extends TitledActivity {
    /**
     * Shared with the adapter and refilled in place on each successful load, so subclasses see the
     * last loaded rows.
     */
    protected final List<ScoreQuery> scores = new ArrayList<ScoreQuery>();
    private RecyclerView recycler;
    private TextView emptyTv;
    private ComplainAdapter adapter;

    @Override
    protected void setContentView(int layoutResID, String title) {
        super.setContentView(layoutResID, title);
        // Looked up after the parent has inflated the layout; findViewById gives null for an
        // absent id, so a layout without R.id.recycler fails at setLayoutManager.
        recycler = (RecyclerView) findViewById(R.id.recycler);
        emptyTv = (TextView) findViewById(R.id.tv_empty);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplainAdapter(this, scores);
        recycler.setAdapter(adapter);
    }

    /**
     * Asks the server for the ratings and shows those it answers; a refusal or a network error is
     * told in a toast.
     */
    protected void loadScores(GetRequest request) {
        // The tag ties the request to this activity; the dialog is closed in both callbacks.
        showProgressDialog("正在加载...");
        request.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                hideProgressDialog();
                ResponseResult result = ResponseResult.build(s);
                if (result.isSuccess()) {
                    // Cleared only on success, so a refusal keeps the previous rows on screen.
                    scores.clear();
                    scores.addAll(GsonUtil.stringToArray(result.getStringData(), ScoreQuery[].class));
                } else {
                    ToastUtils.showToast(RatingsActivity.this, result.getMessage());
                }
                // Runs on every outcome so the list or the empty text matches whatever scores
                // holds.
                showScores();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideProgressDialog();
                ToastUtils.showToast(RatingsActivity.this, "网络出错");
                // After a network error the old rows stay, or the empty text shows if there were
                // none.
                showScores();
            }
        });
    }

    /**
     * Shows the list, or the empty text when there are no ratings.
     */
    protected void showScores() {
        // For example, after a load with no rows the recycler is gone and tv_empty shows; with
        // three rows it is the reverse.
        adapter.refresh(scores);
        recycler.setVisibility(scores.isEmpty() ? View.GONE : View.VISIBLE);
        emptyTv.setVisibility(scores.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
