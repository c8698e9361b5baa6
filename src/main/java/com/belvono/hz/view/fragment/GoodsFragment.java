/*
 * Builds the five-tab goods screen: a ViewPager of five order-state pages kept in step with a
 * RadioGroup and five indicator views. onCreateView binds the views, fills the page list, and
 * wires two listeners: a swipe calls checkedChange, and a radio tap calls checkedChange and then
 * moves the pager. checkedChange is the single place that marks the radio button and the indicator
 * for a position, so both inputs end in the same state. The shared index runs 0 to 4 and follows
 * the order pages are added.
 */
package com.belvono.hz.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.hz.R;
import com.belvono.hz.model.GoodsOrderType;

import java.util.ArrayList;

public class GoodsFragment extends BaseFragment {


    /**
     * 状态栏
     */
    @BindView(R.id.frame_statusbar)
    View statusFrame;
    @BindView(R.id.rg_pick_view)
    RadioGroup pickVg;
    @BindView(R.id.vp_pick)
    ViewPager pickVp;

    @BindView(R.id.rz1_l)
    View tabIndicator1;
    @BindView(R.id.rz2_l)
    View tabIndicator2;
    @BindView(R.id.rz3_l)
    View tabIndicator3;
    @BindView(R.id.rz4_l)
    View tabIndicator4;
    @BindView(R.id.rz5_l)
    View tabIndicator5;

    /**
     * Pages in tab order; the list index is both the pager position and the radio/indicator index
     * used by checkedChange.
     */
    private ArrayList<Fragment> pagers;
    /**
     * Root of the inflated layout, kept so checkedChange can look up the radio buttons by id.
     */
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields are null until ButterKnife.bind runs on this tree on the next line,
        // so nothing above may touch them.
        view = inflater.inflate(R.layout.mian_goods,null);
        ButterKnife.bind(this, view);
        // The status-bar spacer takes up space only on Lollipop (API 21) and newer; below that it
        // is GONE and collapses.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            statusFrame.setVisibility(View.VISIBLE);
        } else {
            statusFrame.setVisibility(View.GONE);
        }
        pagers = new ArrayList<>();

        // Insertion order fixes page indexes: UNROD 0, UNPick 1, INTRANSIT 2, FINISH 3, CANCEL 4;
        // reordering these shifts which tab each radio button opens.
        pagers.add(new GoodsUnrodPager().setStyle(GoodsOrderType.UNROD));
        pagers.add(new GoodsUnpickPager().setStyle(GoodsOrderType.UNPick));
        pagers.add(new GoodsIntransitPager().setStyle(GoodsOrderType.INTRANSIT));
        pagers.add(new GoodsFinishPager().setStyle(GoodsOrderType.FINISH));
        pagers.add(new GoodsCancelPager().setStyle(GoodsOrderType.CANCEL));

        // With five pages, a limit of 4 keeps every other page attached from any position, so no
        // page is torn down while switching tabs.
        pickVp.setOffscreenPageLimit(4);
        pickVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances from the list rather than creating new fragments.
                return pagers.get(position);
            }

            @Override
            public int getCount() {
                return pagers.size();
            }
        });

        pickVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio buttons and indicators in step when the user swipes.
                checkedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Start on page 2 (INTRANSIT). This runs before the RadioGroup listener is set, so
        // checking rb_btn_2 here fires no callback.
        checkedChange(2);
        pickVp.setCurrentItem(2, true);
        pickVg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each button id maps to the index with the same digit, e.g. rb_btn_3 gives 3; an
                // id not listed here changes nothing.
                switch (checkedId){
                    case R.id.rb_btn_1:
                        checkedChange(1);
                        // checkedChange and setCurrentItem can call back into each other, but the
                        // loop ends because the button is already checked and the pager is already
                        // on that page.
                        pickVp.setCurrentItem(1, true);
                        break;
                    case R.id.rb_btn_2:
                        checkedChange(2);
                        pickVp.setCurrentItem(2, true);
                        break;
                    case R.id.rb_btn_3:
                        checkedChange(3);
                        pickVp.setCurrentItem(3, true);
                        break;
                    case R.id.rb_btn_0:
                        checkedChange(0);
                        pickVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_btn_4:
                        checkedChange(4);
                        pickVp.setCurrentItem(4, true);
                        break;
                }
            }
        });
        return view;
    }


    /**
     * Accepts 0 to 4: position n checks rb_btn_n and shows indicator n+1 (for example 3 checks
     * rb_btn_3 and shows tabIndicator4), hiding the other four with INVISIBLE so the row keeps its
     * layout. Any other value does nothing. setChecked can fire the RadioGroup listener when that
     * button was not checked yet.
     */
    public void checkedChange(int position){
        switch (position){
            case 0:
                ((RadioButton) view.findViewById(R.id.rb_btn_0)).setChecked(true);
                tabIndicator1.setVisibility(View.VISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabIndicator4.setVisibility(View.INVISIBLE);
                tabIndicator5.setVisibility(View.INVISIBLE);
                break;

            case 1:
                ((RadioButton) view.findViewById(R.id.rb_btn_1)).setChecked(true);
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabIndicator2.setVisibility(View.VISIBLE);
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabIndicator4.setVisibility(View.INVISIBLE);
                tabIndicator5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ((RadioButton) view.findViewById(R.id.rb_btn_2)).setChecked(true);
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabIndicator3.setVisibility(View.VISIBLE);
                tabIndicator4.setVisibility(View.INVISIBLE);
                tabIndicator5.setVisibility(View.INVISIBLE);
                break;

            case 3:
                ((RadioButton) view.findViewById(R.id.rb_btn_3)).setChecked(true);
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabIndicator4.setVisibility(View.VISIBLE);
                tabIndicator5.setVisibility(View.INVISIBLE);
                break;
            case 4:
                ((RadioButton) view.findViewById(R.id.rb_btn_4)).setChecked(true);
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabIndicator4.setVisibility(View.INVISIBLE);
                tabIndicator5.setVisibility(View.VISIBLE);
                break;
        }
    }
}
