/*
 * Pairs a ViewPager holding MynewsOneFragment and MynewsTwoFragment with a two-button RadioGroup
 * so that each one follows the other. A swipe runs onPageSelected, which checks the matching
 * button through checkedChange. A tap runs checkedChange and then smooth-scrolls the pager to that
 * index. Rechecking a button that is already checked fires no event, so the two listeners do not
 * call each other endlessly.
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
import com.belvono.hz.view.fragment.MynewsOneFragment;
import com.belvono.hz.view.fragment.MynewsTwoFragment;

import java.util.ArrayList;

public class MynewsActivity extends BaseActivity {
    @BindView(R.id.vp_mynews)
    ViewPager mynewsVp;
    /**
     * The two fragment instances are made once here and reused by the adapter, so the list order
     * fixes which page each button shows.
     */
    private ArrayList<Fragment> pagers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynews);
        ButterKnife.bind(this);
        pagers = new ArrayList<>();
        pagers.add(new MynewsOneFragment());
        pagers.add(new MynewsTwoFragment());
        // With two pages, a limit of one keeps both fragments alive while switching.
        mynewsVp.setOffscreenPageLimit(1);
        mynewsVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pagers.get(position);
            }

            @Override
            public int getCount() {
                return pagers.size();
            }
        });
        mynewsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only syncs the buttons to the page the user swiped to.
                checkedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RadioGroup viewRg = (RadioGroup) findViewById(R.id.rg_mynews_view);
        viewRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_btn_1 selects page 0 and rb_btn_2 selects page 1; the default case ignores
                // any other id.
                switch (checkedId) {
                    case R.id.rb_btn_1:
                        checkedChange(0);
                        mynewsVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_btn_2:
                        checkedChange(1);
                        mynewsVp.setCurrentItem(1, true);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Shared by both listeners; index 0 checks rb_btn_1 and index 1 checks rb_btn_2, and any other
     * index does nothing.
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
