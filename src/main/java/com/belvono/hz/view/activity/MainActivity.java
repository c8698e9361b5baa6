/*
 * Hosts the five main pages behind a bottom RadioGroup. Checking a radio button runs the listener,
 * which passes the button's position to showTab. showTab creates each page on its first visit,
 * then only hides and shows pages, tracking which one is visible in current. openTab lets other
 * code switch tabs as if tapped, and can also pass a control id to the order page's onClick after
 * the switch.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.belvono.hz.R;
import com.belvono.hz.view.fragment.GoodsFragment;
import com.belvono.hz.view.fragment.LogisticsFragment;
import com.belvono.hz.view.fragment.MineFragment;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.belvono.hz.view.fragment.WalletFragment;

/**
 * 主页：底部标签切换首页、下单、订单、钱包、我的
 */
public class MainActivity extends BaseActivity {

    /**
     * One slot per tab, in the same order as createTab's cases. A slot stays null until that tab
     * is first shown.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * The index of the visible tab; -1 means none has been shown yet, so the first showTab has
     * nothing to hide.
     */
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab index is the checked button's position among the group's children. The
                // button order in the layout must therefore match createTab's cases.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking the home button fires the listener, which calls showTab(0). This is how the
        // first page appears.
        tabs.check(R.id.rb_tab_home);
    }

    private Fragment createTab(int index) {
        switch (index) {
            // Any index above 3 falls to default and produces the "mine" page.
            case 0: return new LogisticsFragment();
            case 1: return new PlaceOrderFragment();
            case 2: return new GoodsFragment();
            case 3: return new WalletFragment();
            default: return new MineFragment();
        }
    }

    /**
     * 如点击底部标签 tab 一样切换页面；kind 不为 0 时在下单页选中该车型（首页的散货、整车下单）
     */
    public void openTab(int tab, int kind) {
        ((RadioGroup) findViewById(R.id.rg_main_tabs)).check(tab);
        // kind is a view id inside PlaceOrderFragment. A value of 0 means just switch tabs.
        if (kind != 0) {
            // commit is asynchronous. Running pending transactions here makes sure the order page
            // has been added and has a view before findViewById is called.
            getSupportFragmentManager().executePendingTransactions();
            // This reads slot 1, so it relies on tab being the order tab, whose check has just
            // filled that slot through showTab(1).
            PlaceOrderFragment form = (PlaceOrderFragment) fragments[1];
            form.onClick(form.getView().findViewById(kind));
        }
    }

    /**
     * 显示第 index 个标签的页面，已创建的页面只隐藏不销毁
     */
    public void showTab(int index) {
        // Re-selecting the current tab does nothing and does not build a transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // A page is added only on its first visit. Later visits show the kept instance, so each
        // page's state survives switching.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        // current is updated after commit, so the next call hides this page.
        current = index;
    }
}
