/*
 * Shows two NegotiationFragment pages in a ViewPager and keeps them in step with a two-button
 * RadioGroup, so both a swipe and a radio tap select the same page. Page 0 uses style 2 and page 1
 * uses style 1, and checkedChange maps a page index to its radio button. The navigation bar's left
 * button closes the screen and its right button opens the add screen.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.view.fragment.NegotiationFragment;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class NegotiationActivity extends BaseActivity {


    @BindView(R.id.vp_negotiation)
    ViewPager negotiationVp;
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    /**
     * Filled once in onCreate; the adapter reads it by position, so its order decides which style
     * appears under which button.
     */
    private ArrayList<Fragment> pagers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiation);
        ButterKnife.bind(this);


        pagers = new ArrayList<>();
        pagers.add((new NegotiationFragment()).setStyle(2));
        pagers.add((new NegotiationFragment()).setStyle(1));

        // A limit of 1 with only two pages keeps both fragments alive while either one is shown.
        negotiationVp.setOffscreenPageLimit(1);
        negotiationVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pagers.get(position);
            }

            @Override
            public int getCount() {
                return pagers.size();
            }
        });
        negotiationVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe this checks the matching button, which fires the group listener
                // below; that listener then sets the pager to the page it is already on.
                checkedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final RadioGroup rgView = (RadioGroup) findViewById(R.id.rg_negotiation_view);
        rgView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons fall through and do nothing.
                switch (checkedId) {
                    case R.id.rb_btn_1:
                        checkedChange(0);
                        negotiationVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_btn_2:
                        checkedChange(1);
                        negotiationVp.setCurrentItem(1, true);
                        break;
                }
            }
        });

        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                ActivityManager.toNegotiationAddActivity(OkGo.getContext());
            }
        });


    }


    /**
     * Indexes other than 0 and 1 are ignored. Checking a button that is already checked raises no
     * change event, so the loop between pager and radio group stops after one round.
     */
    public void checkedChange(int index) {
        switch (index) {
            case 0:
                RadioButton rbBtn1 = (RadioButton) findViewById(R.id.rb_btn_1);
                rbBtn1.setChecked(true);
                break;
            case 1:
                RadioButton rbBtn2 = (RadioButton) findViewById(R.id.rb_btn_2);
                rbBtn2.setChecked(true);
                break;
        }

    }

}
