/*
 * Binds QueryAddressActivity's title, inceptUser, car number and address texts, its map view, the
 * phone row and the phone text from the inflated view. It routes debounced clicks on the phone
 * text and the back button to the activity's onClick. All ids are required, so construction fails
 * if the layout lacks one or holds the wrong type. unbind nulls the seven fields, removes both
 * listeners and throws on a second call.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of QueryAddressActivity.
 */
public class QueryAddressActivity_ViewBinding<T extends QueryAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach listeners; back has no activity field, while the phone text is also
   * phoneTv.
   */
  private View viewBtnBack;
  private View viewTvPhone;

  @UiThread
  public QueryAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.inceptUserTv = Utils.findRequiredViewAsType(source, R.id.tv_incept_user, "field 'inceptUserTv'", TextView.class);
    target.carNoTv = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'carNoTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    // R.id.mymap must be an AMap MapView; this binding only assigns it and makes no lifecycle
    // calls on the map.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mymap, "field 'mapView'", MapView.class);
    // Bound as a plain View, so any view type under view_phone passes the cast.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.view_phone, "field 'phoneView'", View.class);
    // One lookup gives both the phoneTv field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'phoneTv' and method 'onClick'");
    target.phoneTv = Utils.castView(view, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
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
    // Rejects a second unbind before any nulled field is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.inceptUserTv = null;
    target.carNoTv = null;
    target.addressTv = null;
    target.mapView = null;
    target.phoneView = null;
    target.phoneTv = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;

    this.target = null;
  }
}
