/*
 * Shows a three-tab coupon screen whose pages are fragments configured by the "tepy" intent extra.
 * A radio group and a ViewPager are kept in step through checkedChange. The screen listens on the
 * RxBus "yhj" channel for a selection message. It closes with setResult(106) either on that
 * message or when the next button clears the coupon fields held statically on PlaceOrderFragment.
 * The subscription is registered in onCreate and unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.util.RxBus;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.belvono.hz.view.fragment.SecuritiesFinishPager;
import com.belvono.hz.view.fragment.SecuritiesNotPager;
import com.belvono.hz.view.fragment.SecuritiesPager;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class SecuritiesActivity extends BaseActivity{

    @BindView(R.id.bnt_next)
    TextView nextBnt;

    @BindView(R.id.tv_title)
    TextView titleView;

    @BindView(R.id.tv_topbar_right)
    TextView topbarRightTv;

    @BindView(R.id.vp_pick)
    ViewPager pickVp;
    @BindView(R.id.rg_pick_view)
    RadioGroup pickVg;

    /**
     * Page fragments in tab order: indexes 0, 1 and 2 match rb_btn_0, rb_btn_1 and rb_btn_2 in
     * checkedChange and in the radio listener.
     */
    private ArrayList<Fragment> pagers;
    /**
     * Stream from the RxBus "yhj" channel, held so onDestroy can pass the same instance back to
     * unregister.
     */
    private Observable<String> nNotify;

    /**
     * Indicator views under the tabs; checkedChange makes exactly one of them visible and the
     * other two invisible.
     */
    @BindView(R.id.rz1_l)
    View rz1_L;
    @BindView(R.id.rz2_l)
    View rz2_L;
    @BindView(R.id.rz3_l)
    View rz3_L;

    /**
     * Raw "tepy" extra, passed to every page fragment through setStyle; the value "0" also hides
     * the next button.
     */
    String tepy;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securities);
        // Binding must come before any use of the annotated view fields below, which stay null
        // until then.
        ButterKnife.bind(this);
        titleView.setText("我的优惠券");
        topbarRightTv.setText("规则");
        topbarRightTv.setVisibility(View.VISIBLE);

        // The calling intent must carry "tepy", since equals is called directly on the returned
        // value.
        tepy = getIntent().getStringExtra("tepy");
        if (tepy.equals("0")) {
            nextBnt.setVisibility(View.GONE);
        }

        pagers = new ArrayList<>();
        pagers.add(new SecuritiesPager().setStyle(tepy));
        pagers.add(new SecuritiesFinishPager().setStyle(tepy));
        pagers.add(new SecuritiesNotPager().setStyle(tepy));

        // Keeps one neighbour alive on each side of the current page, so from the middle tab all
        // three pages are retained.
        pickVp.setOffscreenPageLimit(1);
        pickVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance, so the adapter never creates fragments itself;
                // position runs from 0 to 2, as getCount reports.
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
                // Swiping updates the radio selection and the indicator to match the newly shown
                // page.
                checkedChange(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pickVg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tapping a tab checks it, moves its indicator and scrolls the pager there; the
                // page change then calls checkedChange again, which only re-checks the button
                // already checked.
                switch (checkedId) {
                    case R.id.rb_btn_1:
                        checkedChange(1);
                        pickVp.setCurrentItem(1, true);
                        break;
                    case R.id.rb_btn_2:
                        checkedChange(2);
                        pickVp.setCurrentItem(2, true);
                        break;
                    case R.id.rb_btn_0:
                        checkedChange(0);
                        pickVp.setCurrentItem(0, true);
                        break;
                }
            }
        });

        // A coupon picked in one of the pagers closes this screen with result 106
        nNotify = RxBus.get().register("yhj", String.class);
        nNotify.subscribe(new Action1<String>() {

            @Override
            public void call(String name) {
                // Only the "yhjxz" message closes the screen; any other string on the channel is
                // ignored.
                if (name.equals("yhjxz")){
                    Intent intent = new Intent();
                    setResult(106, intent);
                    finish();
                }
            }
        });



    }

    /**
     * An index outside 0 to 2 matches no case and leaves the tabs unchanged.
     */
    public void checkedChange(int index){
        switch (index) {
            case 0:
                ((RadioButton)findViewById(R.id.rb_btn_0)).setChecked(true);
                rz1_L.setVisibility(View.VISIBLE);
                rz2_L.setVisibility(View.INVISIBLE);
                rz3_L.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ((RadioButton)findViewById(R.id.rb_btn_1)).setChecked(true);
                rz1_L.setVisibility(View.INVISIBLE);
                rz2_L.setVisibility(View.VISIBLE);
                rz3_L.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ((RadioButton)findViewById(R.id.rb_btn_2)).setChecked(true);
                rz1_L.setVisibility(View.INVISIBLE);
                rz2_L.setVisibility(View.INVISIBLE);
                rz3_L.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the register call in onCreate, using the same channel name and stream
        // instance.
        RxBus.get().unregister("yhj", nNotify);
    }

    @OnClick({R.id.btn_back, R.id.tv_topbar_right, R.id.bnt_next})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_topbar_right:
                ActivityManager.toWebActivity(this,"http://www.coupon-rules.example:8090/app/registered/OperationInfo.html");
                break;
            case R.id.bnt_next:
                // Resets the shared coupon state: amount to "0" and id and text to empty. It then
                // returns the same result code 106 as a picked coupon, so the caller gets a result
                // with no coupon applied.
                PlaceOrderFragment.securitiesAmt = "0";
                PlaceOrderFragment.securitiesId = "";
                PlaceOrderFragment.securitiesTxt = "";
                Intent intent = new Intent();
                setResult(106, intent);
                finish();
                break;
        }
    }

}
