/*
 * Searches stock by a partner number typed into the navigation bar. Each change of the search text
 * either clears the current list (when the text is empty) or calls stockSearch. stockSearch builds
 * a StockSearchPresenter whose view callbacks drive a progress dialog, the RecyclerView adapter
 * and error toasts. The adapter field is the only state kept between searches, and it is replaced
 * rather than updated on each non-empty result.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Stock;
import com.belvono.common.presenter.StockSearchPresenter;
import com.belvono.common.util.ToastUtils;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnSearchChangeListener;
import com.belvono.hz.R;
import com.belvono.hz.adapters.StockSearchAdapter;

import java.util.List;

public class StockSearchActivity extends BaseActivity {

    @BindView(R.id.navi)
    NavigationBar navigationBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private StockSearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_search);
        ButterKnife.bind(this);

        // The hint asks the user to enter a partner number to query stock.
        navigationBar.setSearchHint("输入合作方编号查询库存");
        navigationBar.setOnSearchChangeListener(new OnSearchChangeListener() {
            @Override
            public void onSearchChange(String content) {
                // The adapter stays null until the first non-empty result, so clearing the text
                // before any search does nothing.
                if (TextUtils.isEmpty(content)) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                } else {
                    stockSearch(content);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void stockSearch(String key) {
        // A fresh presenter is built for every search, each with its own anonymous callback object
        // bound to this activity.
        StockSearchPresenter presenter = new StockSearchPresenter(new IBaseView<List<Stock>>() {
            @Override
            public void onRequestBefore() {
                showProgressDialog("正在搜索，请稍候...");
            }

            @Override
            public void onRequestSuccess(List<Stock> stocks) {
                // A null or empty result clears the old rows instead of leaving the previous
                // search's matches on screen.
                if (stocks == null || stocks.size() == 0){
                    if (adapter != null) {
                        adapter.clear();
                    }
                } else {
                    // Each hit list gets a new adapter instead of a data refresh, so the list
                    // starts again from the top.
                    adapter = new StockSearchAdapter(StockSearchActivity.this, stocks);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onRequestFail(String error) {
                ToastUtils.showToast(StockSearchActivity.this, error);
            }

            @Override
            public void onRequestFinish() {
                // Closes the dialog that onRequestBefore opened.
                hideProgressDialog();
            }
        });
        presenter.search(key);
    }
}
