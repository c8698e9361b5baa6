/*
 * Shows three MygoodsFragment pages, styled with the TransportType values UNPick, INTRANSIT and
 * FINISH, in a ViewPager tied to a three-button RadioGroup. A swipe reaches checkedChange through
 * onPageSelected and checks the matching button. A tap checks the button through checkedChange and
 * smooth-scrolls the pager to the same index. Both directions share checkedChange, and the loop
 * stops because rechecking a checked RadioButton fires no listener.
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
import com.belvono.hz.model.TransportType;
import com.belvono.hz.view.fragment.MygoodsFragment;

import java.util.ArrayList;

public class MygoodsActivity extends BaseActivity {
    @BindView(R.id.vp_orders)
    ViewPager orderVp;
    /**
     * Built once in onCreate and never changed; list index equals both page index and button
     * order.
     */
    private ArrayList<Fragment> pagers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygoods);
        ButterKnife.bind(this);
        pagers = new ArrayList<>();
        pagers.add(new MygoodsFragment().setStyle(TransportType.UNPick));
        pagers.add(new MygoodsFragment().setStyle(TransportType.INTRANSIT));
        pagers.add(new MygoodsFragment().setStyle(TransportType.FINISH));
        // A limit of two keeps up to two pages on each side of the current one, so with three
        // pages all stay loaded; from page 0, for example, pages 1 and 2 are both kept.
        orderVp.setOffscreenPageLimit(2);
        orderVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pagers.get(position);
            }

            @Override
            public int getCount() {
                return pagers.size();
            }
        });
        orderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager has already moved here, so only the button state needs updating.
                checkedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RadioGroup viewRg = (RadioGroup) findViewById(R.id.rg_mygoods_view);
        viewRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case rechecks its own button, then scrolls to its page; the onPageSelected
                // that follows rechecks that same button and so raises no further event.
                switch (checkedId) {
                    case R.id.rb_btn_1:
                        checkedChange(0);
                        orderVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_btn_2:
                        checkedChange(1);
                        orderVp.setCurrentItem(1, true);
                        break;
                    case R.id.rb_btn_3:
                        checkedChange(2);
                        orderVp.setCurrentItem(2, true);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Maps index 0, 1 and 2 to rb_btn_1, rb_btn_2 and rb_btn_3; any index outside 0 to 2 falls to
     * default and changes nothing.
     */
    public void checkedChange(int position) {
        switch (position) {
            case 0:
                ((RadioButton) findViewById(R.id.rb_btn_1)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.rb_btn_2)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.rb_btn_3)).setChecked(true);
                break;
            default:
        }
    }

}
