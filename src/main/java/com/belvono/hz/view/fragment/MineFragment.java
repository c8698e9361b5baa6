/*
 * Builds the account page: avatar, name and balance at the top, and a set of buttons that open
 * other screens. When the view is created it paints either the logged-in or the logged-out state.
 * It then subscribes to the "user" RxBus channel, so that login, logout, avatar and balance events
 * from elsewhere repaint the same views. Most buttons open their screen only when a user is logged
 * in and otherwise go to the login screen. Logout runs in order: a confirm dialog, then
 * loadingDialog, then a server request, and only a successful reply wipes local data and resets
 * the page.
 */
package com.belvono.hz.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.UserInfo;
import com.belvono.common.presenter.GetUserInfoPresenter;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.UserInfoUtilt;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.AddressInfoUtils;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.ComplainMyActivity;
import com.belvono.hz.view.activity.SecuritiesActivity;
import com.belvono.hz.view.customview.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
	@BindView(R.id.iv_avatar)
	ImageView avatarIv;
	private ImageLoader imageLoader;
	@BindView(R.id.tv_username)
	TextView userNameTv;
	@BindView(R.id.btn_login)
	View loginBtn;
	@BindView(R.id.tv_mymoney)
	TextView myMoneyTv;
	/**
	 * Avatar display settings: an empty or failed URI shows default_user, and
	 * resetViewBeforeLoading clears the previous picture first. RoundedBitmapDisplayer(300) rounds
	 * the corners with a 300 px radius. RGB_565 uses 2 bytes per pixel instead of the 4 that
	 * ARGB_8888 uses.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_user)
			.showImageOnFail(R.drawable.default_user).resetViewBeforeLoading(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(300))
			.cacheInMemory(true)
			.build();


	/**
	 * Observable returned by registering on the "user" RxBus tag; it carries login, loginout,
	 * avatar and balance events.
	 */
	private Observable<String> loginNotify;
	/**
	 * Created lazily on the first logout confirmation and reused afterwards; both callbacks of
	 * clearRegistration cancel it.
	 */
	LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pager_main_mine, null);
		ButterKnife.bind(this, view);
		// Must be set before the refresh calls below, because refreshAfterLoginout passes this
		// loader to displayImage.
		imageLoader=ImageLoader.getInstance();
		if (UserUtil.isLogin()) {
			refreshAfterLogin();
		} else {
			refreshAfterLoginout();
		}
		// Registered after the initial paint, so later events repaint a page that is already in a
		// consistent state.
		loginNotify = RxBus.get().register("user", String.class);
		loginNotify.subscribe(new Action1<String>() {
			@Override
			public void call(String s) {
				// Any string other than the four handled here is ignored.
				if (s.equals("login")) {
					refreshAfterLogin();
				} else if (s.equals("loginout")) {
					refreshAfterLoginout();
				} else if (s.equals("avatar")) {
					getMyInfo();
				} else if (s.equals("balance")) {
					getMyMoney();
				}
			}
		});
		return view;
	}

	/**
	 * loginBtn doubles as the logout entry, so it is shown only in this state. The avatar and
	 * balance requests run independently, and each updates its own view when it returns.
	 */
	private void refreshAfterLogin() {
		userNameTv.setText("姓名：" + UserUtil.getRealName());
		loginBtn.setVisibility(View.VISIBLE);
		getMyInfo();
		getMyMoney();
	}

	/**
	 * An empty URI makes the loader show the showImageForEmptyUri drawable, the default avatar.
	 */
	private void refreshAfterLoginout() {
		userNameTv.setText("点击登录");
		imageLoader.displayImage("", avatarIv, options);
		loginBtn.setVisibility(View.GONE);
		myMoneyTv.setText("余额：0.0");
	}

	//	清除搜索历史的缓存数据
	public void clearHistory() {
		// Wipes every key in the "search_history" preferences file, not just one user's entries.
		SharedPreferences sp = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();//一定要commit();
	}

	@OnClick({R.id.btn_login, R.id.frame_mine_top, R.id.btn_recharge, R.id.btn_withdraw_cash,
			R.id.btn_bill, R.id.btn_transfer, R.id.btn_order_search, R.id.btn_kucun_search,
			R.id.btn_score, R.id.btn_pay_pwd_modify, R.id.btn_yhq,
			R.id.btn_news, R.id.btn_share, R.id.btn_service_call, R.id.btn_about_us, R.id.btn_more,R.id.btn_negotiation,R.id.btn_pwd_forget})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_pwd_forget:
				ActivityManager.toForgetPwdActivity(getContext());
				break;
			// Despite its id, this button logs the user out after a confirmation.
			case R.id.btn_login:
				new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
						.setTitleText("你确定要退出登录吗?")
						.setCancelText("取消")
						.setConfirmText("退出登录")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								if (loadingDialog == null) {
									loadingDialog = new LoadingDialog();
								}
								loadingDialog.showLoading(getActivity());
								// The loading dialog stays up until clearRegistration's success or
								// error callback cancels it.
								clearRegistration();
							}
						})
						.show();
				break;
			case R.id.btn_transfer:
				if (UserUtil.isLogin()) {
					ActivityManager.toTransferMoneyActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_negotiation:
				if (UserUtil.isLogin()) {
					ActivityManager.toLogisticsConsultationActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_news:
				if (UserUtil.isLogin()) {
					ActivityManager.toMynewsActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.frame_mine_top:
				if (UserUtil.isLogin()) {
					ActivityManager.toMyInfoActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_recharge:
				if (UserUtil.isLogin()) {
					ActivityManager.toRechargeActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_withdraw_cash:
				if (UserUtil.isLogin()) {
					ActivityManager.toWithDrawActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_bill:
				if (UserUtil.isLogin()) {
					ActivityManager.toMybillActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_order_search:
				if (UserUtil.isLogin()) {
					ActivityManager.toOrderSearchActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			case R.id.btn_kucun_search:
				if (UserUtil.isLogin()) {
					ActivityManager.toStackSearchActivity(getContext());
                } else {
                    ActivityManager.toLoginActivity(getContext());
                }
				break;
			// avatarUrl is still null here if getMyInfo has not yet succeeded.
			case R.id.btn_score:
				if (UserUtil.isLogin()) {
					// The current user is passed both as the viewer (userId) and as the person
					// queried (query_userId).
					Intent intent1 = new Intent(getActivity(), ComplainMyActivity.class);
					intent1.putExtra("URL", avatarUrl);
					intent1.putExtra("userId", UserUtil.getUserId());
					intent1.putExtra("query_userId", UserUtil.getUserId());
					intent1.putExtra("name", UserUtil.getRealName());
					startActivity(intent1);
                } else {
                    ActivityManager.toLoginActivity(getContext());
                }
				break;
			case R.id.btn_share:
				if (UserUtil.isLogin()) {
					ActivityManager.toShareActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
			// The more, service call, about us and forgot-password entries skip the login check.
			case R.id.btn_more:
				ActivityManager.toStatisticsActivity(getContext());
				break;
			case R.id.btn_yhq:
				if (UserUtil.isLogin()) {
					Intent intent1 = new Intent(getActivity(), SecuritiesActivity.class);
					intent1.putExtra("tepy", "0");
					startActivity(intent1);
				}else{
					ActivityManager.toLoginActivity(getContext());
				}

				break;
			case R.id.btn_service_call:
				ActivityManager.call(getContext(), "4000000000");
				break;
			case R.id.btn_about_us:
				ActivityManager.toAboutUsActivity(getContext());

				break;
			case R.id.btn_pay_pwd_modify:
				if (UserUtil.isLogin()) {
					ActivityManager.toPayPwdModifyActivity(getContext());
				}else{
					ActivityManager.toLoginActivity(getContext());
				}
				break;
		}
	}

	/**
	 * Set only by a successful getMyInfo reply, and forwarded to ComplainMyActivity.
	 */
	String avatarUrl;

	// 获取我的信息
	public void getMyInfo() {
		GetUserInfoPresenter presenter = new GetUserInfoPresenter(new IBaseView<UserInfo>() {
			@Override
			public void onRequestBefore() {

			}

			@Override
			public void onRequestSuccess(UserInfo result) {
				// The same stored file name is shown as the avatar and kept for the score screen.
				imageLoader.displayImage( result.getStoreFileFullName(), avatarIv, options);
				avatarUrl = result.getStoreFileFullName();
			}

			@Override
			public void onRequestFail(String error) {

			}

			@Override
			public void onRequestFinish() {

			}
		});
		presenter.getUserInfo(UserUtil.getUserId());
	}

	// 获取我的余额
	public void getMyMoney() {
		// tag(this) groups the request under this fragment. The balance text changes only on a
		// successful, non-empty reply, so a failure leaves the previous text.
		OkGo.<String>get("http://api.example:9091/AppApi/GetMyMoney")
				.tag(this)
				.params("userId", UserUtil.getUserId())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						if (!TextUtils.isEmpty(s)) {
							ResponseResult result = ResponseResult.build(s);
							if (result.isSuccess()) {
								myMoneyTv.setText("余额：" + result.getStringData());
							}
						}
					}
				});
	}

	/**
	 * Runs every time the page becomes visible, refreshing the balance and name but not the
	 * avatar.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (UserUtil.isLogin()) {
			getMyMoney();
			userNameTv.setText("姓名：" + UserUtil.getRealName());
		} else {
			myMoneyTv.setText("余额：0.0");
		}

	}

	// 注销登记，成功后退出登录
	public void clearRegistration() {
		// Server-side deregistration comes first; local state is cleared only after the server
		// confirms success.
		String url = "http://api.example:9091/AppApi/DelRegistration";
		OkGo.<String>post(url)
				.tag(this)
				.params("userId", UserUtil.getUserId())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						if (!TextUtils.isEmpty(s)) {
							ResponseResult result = ResponseResult.build(s);
							if (result.isSuccess()) {
								// The history and address entries are cleared before
								// clearUserInfo, because AddressInfoUtils needs
								// UserUtil.getUserId() to find the user's address data.
								clearHistory();
								AddressInfoUtils.clearAddressInfo(getContext(), UserUtil.getUserId());
								UserUtil.clearUserInfo();// 清除登录信息
								RxBus.get().post("user", "loginout");
								ActivityManager.toLoginActivity(getContext());
								// Overwrites the stored pro user info with empty strings.
								UserInfoUtilt.saveProUserInfo(getActivity(), "", "");
								refreshAfterLoginout();
							} else {
								// A non-empty reply that is not a success keeps the user logged
								// in. An empty body shows no message, but the dialog is still
								// cancelled below.
								ToastUtils.showToast(getActivity(), "退出失败,请重新再试");
							}
						}
						loadingDialog.cancel();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						loadingDialog.cancel();
						ToastUtils.showToast(getActivity(), "退出失败,请重新再试");
					}
				});
	}
}
