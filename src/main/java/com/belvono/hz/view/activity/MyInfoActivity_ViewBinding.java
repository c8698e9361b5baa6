/*
 * Binds MyInfoActivity's views from the inflated root: eight fields are looked up and cast, and
 * four views get debounced click listeners that all call the activity's single onClick. The
 * avatar, the top-bar right text, back and check-new each get such a listener. The constructor
 * must run after the layout is inflated, because every lookup is required and throws when an id is
 * missing or has the wrong type. unbind undoes both halves by nulling the fields and detaching the
 * listeners, and it may be called once only.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of MyInfoActivity.
 */
public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Views that carry listeners are kept so unbind can detach them; back and check-new have no
   * field on the activity, so these are their only references here.
   */
  private View viewIvAvatar;
  private View viewBtnBack;
  private View viewTvTopbarRight;
  private View viewBtnCheckNew;

  @UiThread
  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the description string goes into the
    // exception message when R.id.iv_avatar is absent from source.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
    viewIvAvatar = view;
    // ButterKnife's debouncing listener drops further clicks until its reset has been posted to
    // the main thread, so a quick double tap reaches onClick once; the activity tells its views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userNameTv'", TextView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'userPhoneTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'genderTv'", TextView.class);
    // tv_name is cast to EditText, so the layout must hold an EditText under this id or castView
    // throws.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topbar_right, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.tv_topbar_right, "field 'rightBtn'", TextView.class);
    viewTvTopbarRight = view;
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
    view = Utils.findRequiredView(source, R.id.btn_check_new, "method 'onClick'");
    viewBtnCheckNew = view;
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
    // A second unbind fails fast here rather than dereferencing the already nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.userNameTv = null;
    target.userPhoneTv = null;
    target.timeTv = null;
    target.genderTv = null;
    target.nameTv = null;
    target.titleView = null;
    target.rightBtn = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvTopbarRight.setOnClickListener(null);
    viewTvTopbarRight = null;
    viewBtnCheckNew.setOnClickListener(null);
    viewBtnCheckNew = null;

    // Cleared last so the check at the top trips on any further call.
    this.target = null;
  }
}
