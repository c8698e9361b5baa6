/*
 * Binds PlaceOrderFragment to its order-form layout in one pass. 43 views are written into the
 * fragment's fields and 22 views get debouncing click listeners. 14 views are in both groups: each
 * is found once, then cast to TextView or kept as View. Every listener passes the clicked view to
 * the single target.onClick. The constructor runs on the main thread after inflation and before
 * the fragment uses its fields. unbind, allowed once, nulls all 43 fields first and then detaches
 * the 22 listeners through the references this class keeps.
 */
package com.belvono.hz.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of PlaceOrderFragment.
 */
public class PlaceOrderFragment_ViewBinding<T extends PlaceOrderFragment> implements Unbinder {
  /**
   * Set once by the constructor and nulled as the last step of unbind, so null means the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * The 22 clicked views, listed in the order unbind releases them rather than the order they are
   * bound; each is handled on its own, so the order carries no meaning.
   */
  private View viewBtnGood;
  private View viewBtnCar;
  private View viewTvTh;
  private View viewBtnTime;
  private View viewBtnLocation;
  private View viewTvXl;
  private View viewTvYhj;
  private View viewTvSh;
  private View viewTvZt;
  private View viewTvCarp;
  private View viewTvChoose;
  private View viewTvCars;
  private View viewTvCarz;
  private View viewTvCarf;
  private View viewTvCarzx;
  private View viewLeftButton;
  private View viewRightButton;
  private View viewTvThedetail;
  private View viewBtnPlacenext;
  private View viewBtnService;
  private View viewTvArrow;
  private View viewTvItemsarrow;

  @UiThread
  public PlaceOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is missing or the type is wrong, naming the quoted
    // field. Fields assigned before the failure stay set on the fragment, since the constructor
    // does not roll back.
    target.itemsRecordedTv = Utils.findRequiredViewAsType(source, R.id.tv_itemsrecorded, "field 'itemsRecordedTv'", TextView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'carTv'", TextView.class);
    // Views that are both fields and click targets are found once as a plain View, so the same
    // object can be type-checked, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_th, "field 'thTv' and method 'onClick'");
    // castView throws if the view under tv_th is not a TextView; the uncast view is what the
    // listener and viewTvTh keep.
    target.thTv = Utils.castView(view, R.id.tv_th, "field 'thTv'", TextView.class);
    viewTvTh = view;
    // Captures the constructor's target parameter, so only setOnClickListener(null) in unbind
    // stops calls into the fragment. The debouncing base uses one flag shared by all such
    // listeners, so a tap on a second button before the first click's reset has run on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carIdTv = Utils.findRequiredViewAsType(source, R.id.tv_carid, "field 'carIdTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.fphoneTv = Utils.findRequiredViewAsType(source, R.id.tv_fphone, "field 'fphoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sh, "field 'shTv' and method 'onClick'");
    target.shTv = Utils.castView(view, R.id.tv_sh, "field 'shTv'", TextView.class);
    viewTvSh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zt, "field 'ztTv' and method 'onClick'");
    target.ztTv = Utils.castView(view, R.id.tv_zt, "field 'ztTv'", TextView.class);
    viewTvZt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thedetail, "field 'thedetailTv' and method 'onClick'");
    target.thedetailTv = Utils.castView(view, R.id.tv_thedetail, "field 'thedetailTv'", TextView.class);
    viewTvThedetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // carBtn and goodBtn are stored uncast as View, so any view type under these ids passes.
    view = Utils.findRequiredView(source, R.id.btn_car, "field 'carBtn' and method 'onClick'");
    target.carBtn = view;
    viewBtnCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_good, "field 'goodBtn' and method 'onClick'");
    target.goodBtn = view;
    viewBtnGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.serviceFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_servicefree, "field 'serviceFreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_placenext, "field 'placeNextTv' and method 'onClick'");
    target.placeNextTv = Utils.castView(view, R.id.btn_placenext, "field 'placeNextTv'", TextView.class);
    viewBtnPlacenext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carf, "field 'carfTv' and method 'onClick'");
    target.carfTv = Utils.castView(view, R.id.tv_carf, "field 'carfTv'", TextView.class);
    viewTvCarf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cars, "field 'carsTv' and method 'onClick'");
    target.carsTv = Utils.castView(view, R.id.tv_cars, "field 'carsTv'", TextView.class);
    viewTvCars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carz, "field 'carzTv' and method 'onClick'");
    target.carzTv = Utils.castView(view, R.id.tv_carz, "field 'carzTv'", TextView.class);
    viewTvCarz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carzx, "field 'carzxTv' and method 'onClick'");
    target.carzxTv = Utils.castView(view, R.id.tv_carzx, "field 'carzxTv'", TextView.class);
    viewTvCarzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carp, "field 'carpTv' and method 'onClick'");
    target.carpTv = Utils.castView(view, R.id.tv_carp, "field 'carpTv'", TextView.class);
    viewTvCarp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalbTv = Utils.findRequiredViewAsType(source, R.id.tv_totalb, "field 'totalbTv'", TextView.class);
    // Lookups with View.class accept any view, so these only prove the id exists in the layout.
    target.carfL = Utils.findRequiredViewAsType(source, R.id.carf_l, "field 'carfL'", View.class);
    target.carpL = Utils.findRequiredViewAsType(source, R.id.carp_l, "field 'carpL'", View.class);
    target.carzxL = Utils.findRequiredViewAsType(source, R.id.carzx_l, "field 'carzxL'", View.class);
    // Field and id names differ here: carpsL is bound from carp_s, so search for that id when
    // tracing this view.
    target.carpsL = Utils.findRequiredViewAsType(source, R.id.carp_s, "field 'carpsL'", View.class);
    target.carNameView = Utils.findRequiredViewAsType(source, R.id.view_carname, "field 'carNameView'", View.class);
    target.caruiView = Utils.findRequiredViewAsType(source, R.id.view_carui, "field 'caruiView'", View.class);
    target.cargkView = Utils.findRequiredViewAsType(source, R.id.view_cargk, "field 'cargkView'", View.class);
    target.gknameView = Utils.findRequiredViewAsType(source, R.id.view_gkname, "field 'gknameView'", View.class);
    target.cartgView = Utils.findRequiredViewAsType(source, R.id.view_cartg, "field 'cartgView'", View.class);
    target.zxwayView = Utils.findRequiredViewAsType(source, R.id.view_zxway, "field 'zxwayView'", View.class);
    target.carsView = Utils.findRequiredViewAsType(source, R.id.view_cars, "field 'carsView'", View.class);
    // Checked against TagFlowLayout from the flow-layout library; the layout must declare that
    // class or a subclass of it.
    target.carTypeFl = Utils.findRequiredViewAsType(source, R.id.flowlayout_car_type, "field 'carTypeFl'", TagFlowLayout.class);
    target.carzL = Utils.findRequiredViewAsType(source, R.id.carz_l, "field 'carzL'", View.class);
    target.viewV = Utils.findRequiredViewAsType(source, R.id.view_v, "field 'viewV'", View.class);
    target.statusFrame = Utils.findRequiredViewAsType(source, R.id.frame_statusbar, "field 'statusFrame'", View.class);
    // Same id as LogisticsFragment's pager; lookups are confined to source, so the two never meet.
    target.newsVp = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'newsVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", TextView.class);
    viewLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", TextView.class);
    viewRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zlTv = Utils.findRequiredViewAsType(source, R.id.text_zl, "field 'zlTv'", TextView.class);
    target.kgTv = Utils.findRequiredViewAsType(source, R.id.text_kg, "field 'kgTv'", TextView.class);
    target.tjTv = Utils.findRequiredViewAsType(source, R.id.text_tj, "field 'tjTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // From here on the views are click targets only; the fragment gets no field for them, so the
    // binding's references are the only ones kept.
    view = Utils.findRequiredView(source, R.id.btn_time, "method 'onClick'");
    viewBtnTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xl, "method 'onClick'");
    viewTvXl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhj, "method 'onClick'");
    viewTvYhj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
    viewTvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    viewBtnService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrow, "method 'onClick'");
    viewTvArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_itemsarrow, "method 'onClick'");
    viewTvItemsarrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling this.target, so a repeat call fails here instead of
    // dereferencing the already-nulled click references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the fragment from holding views after its layout is gone;
    // fragment code that reads one after unbind gets null.
    target.itemsRecordedTv = null;
    target.carName = null;
    target.carTv = null;
    target.thTv = null;
    target.carIdTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.fphoneTv = null;
    target.shTv = null;
    target.ztTv = null;
    target.thedetailTv = null;
    target.carBtn = null;
    target.goodBtn = null;
    target.serviceFreeTv = null;
    target.placeNextTv = null;
    target.carfTv = null;
    target.carsTv = null;
    target.carzTv = null;
    target.carzxTv = null;
    target.carpTv = null;
    target.totalbTv = null;
    target.carfL = null;
    target.carpL = null;
    target.carzxL = null;
    target.carpsL = null;
    target.carNameView = null;
    target.caruiView = null;
    target.cargkView = null;
    target.gknameView = null;
    target.cartgView = null;
    target.zxwayView = null;
    target.carsView = null;
    target.carTypeFl = null;
    target.carzL = null;
    target.viewV = null;
    target.statusFrame = null;
    target.newsVp = null;
    target.leftButton = null;
    target.rightButton = null;
    target.zlTv = null;
    target.kgTv = null;
    target.tjTv = null;
    target.recycler = null;

    // Click views are released only after their listener is removed; 14 of them were already
    // nulled on the fragment above, but these private references still hold them.
    viewBtnGood.setOnClickListener(null);
    viewBtnGood = null;
    viewBtnCar.setOnClickListener(null);
    viewBtnCar = null;
    viewTvTh.setOnClickListener(null);
    viewTvTh = null;
    viewBtnTime.setOnClickListener(null);
    viewBtnTime = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewTvXl.setOnClickListener(null);
    viewTvXl = null;
    viewTvYhj.setOnClickListener(null);
    viewTvYhj = null;
    viewTvSh.setOnClickListener(null);
    viewTvSh = null;
    viewTvZt.setOnClickListener(null);
    viewTvZt = null;
    viewTvCarp.setOnClickListener(null);
    viewTvCarp = null;
    viewTvChoose.setOnClickListener(null);
    viewTvChoose = null;
    viewTvCars.setOnClickListener(null);
    viewTvCars = null;
    viewTvCarz.setOnClickListener(null);
    viewTvCarz = null;
    viewTvCarf.setOnClickListener(null);
    viewTvCarf = null;
    viewTvCarzx.setOnClickListener(null);
    viewTvCarzx = null;
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRightButton.setOnClickListener(null);
    viewRightButton = null;
    viewTvThedetail.setOnClickListener(null);
    viewTvThedetail = null;
    viewBtnPlacenext.setOnClickListener(null);
    viewBtnPlacenext = null;
    viewBtnService.setOnClickListener(null);
    viewBtnService = null;
    viewTvArrow.setOnClickListener(null);
    viewTvArrow = null;
    viewTvItemsarrow.setOnClickListener(null);
    viewTvItemsarrow = null;

    // Set last, so the binding counts as cleared only once every field and listener is released.
    this.target = null;
  }
}
