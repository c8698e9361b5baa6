/*
 * Shows two MyBillFragment pages, built with styles 1 and 2, in a ViewPager and keeps a two-button
 * RadioGroup in step with it. Swiping fires onPageSelected, which checks the matching button
 * through checkedChange. Tapping a button calls checkedChange and then scrolls the pager to that
 * page. The round trip between the two listeners ends because checking a RadioButton that is
 * already checked raises no new change event.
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

import com.belvono.hz.R;
import com.belvono.hz.view.fragment.MyBillFragment;

import java.util.ArrayList;

public class MybillActivity extends BaseActivity {
    @BindView(R.id.vp_mybill)
    ViewPager mybillVp;
    /**
     * Holds the page fragments, built once in onCreate; the adapter hands out these same instances
     * by index, so their order here is the tab order.
     */
    private ArrayList<Fragment> pagers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybill);
        ButterKnife.bind(this);
        pagers = new ArrayList<>();
        pagers.add(new MyBillFragment().setStyle(1));
        pagers.add(new MyBillFragment().setStyle(2));
        // With only two pages, a limit of one keeps the other page alive, so neither fragment's
        // view is torn down when switching tabs.
        mybillVp.setOffscreenPageLimit(1);
        mybillVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pagers.get(position);
            }

            @Override
            public int getCount() {
                return pagers.size();
            }
        });
        mybillVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only mirrors the new page onto the radio buttons, because the pager has already
                // moved.
                checkedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RadioGroup viewRg = (RadioGroup) findViewById(R.id.rg_mybill_view);
        viewRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_btn_1:
                        checkedChange(0);
                        // checkedChange rechecks the tapped button, which is already checked, so
                        // it fires no event; the smooth scroll then triggers onPageSelected, which
                        // rechecks that same button.
                        mybillVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_btn_2:
                        checkedChange(1);
                        mybillVp.setCurrentItem(1, true);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Maps page index 0 to rb_btn_1 and 1 to rb_btn_2; any other index falls to default and
     * changes nothing.
     */
    public void checkedChange(int position) {
        switch (position) {
            case 0:
                ((RadioButton) findViewById(R.id.rb_btn_1)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.rb_btn_2)).setChecked(true);
                break;
            default:
        }
    }

}
