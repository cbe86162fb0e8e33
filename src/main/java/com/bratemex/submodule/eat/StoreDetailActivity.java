/*
 * Shows one store's detail screen. It reads a business id and optional coordinates from the
 * launching Intent, builds a horizontal photo strip and a vertical comment list, then requests the
 * store detail and fills text, stars, coupons and both lists when it arrives. The fetched
 * BusinessDetailBean is kept in contentDate, and its coordinates, address and phone are copied
 * into fields that the later click handlers (navigation, call, share, coupon claim) read, so those
 * actions depend on a successful load. Photo taps stamp every preview item with a thumbnail's
 * on-screen rectangle before the full-screen preview opens. Coupon taps arrive through the
 * CouponClick callback and mark the matching coupon as claimed once the server accepts it.
 */
package com.bratemex.submodule.eat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingActivity;
import com.bratemex.base.PreViewImgBean;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.adapter.CommentAdapter3;
import com.bratemex.submodule.eat.adapter.StoreDetailPhotoAdapter;
import com.bratemex.submodule.eat.bean.BusinessDetailBean;
import com.bratemex.submodule.eat.bean.CommentBean;
import com.bratemex.submodule.eat.view.QuanLinlayout;
import com.bratemex.submodule.eat.view.StarLinlayout;
import com.bratemex.utils.Util;
import com.previewlibrary.GPreviewBuilder;
import com.sinmore.library.util.SPManagerDefault;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class StoreDetailActivity extends BaseLoadingActivity implements QuanLinlayout.CouponClick, WeiXinShareDialog.ShareButtonClickListen, BaseQuickAdapter.OnItemChildClickListener {

	/**
	 * Intent extra keys. The business id key is the bare class name and the coordinate keys add a
	 * suffix, so all three stay distinct.
	 */
	public static final String STORE_DETAIL_BUSINESSID = StoreDetailActivity.class.getName();
	public static final String STORE_DETAIL_LAT = StoreDetailActivity.class.getName() + ".lat";
	public static final String STORE_DETAIL_LON = StoreDetailActivity.class.getName() + ".lon";
	@BindView(R.id.commodity_title)
	TextView commodityTitle;
	@BindView(R.id.goback_rl)
	RelativeLayout gobackImg;
	@BindView(R.id.title)
	RelativeLayout title;
	@BindView(R.id.store_name_tv)
	TextView storeNameTv;
	@BindView(R.id.star_layout)
	StarLinlayout starLayout;
	@BindView(R.id.pingfen_tv)
	TextView pingfenTv;
	@BindView(R.id.category_name)
	TextView categoryName;
	@BindView(R.id.store_content_rc)
	RecyclerView storeContentRc;
	@BindView(R.id.address_img)
	ImageView addressImg;
	@BindView(R.id.address_tv)
	TextView addressTv;
	@BindView(R.id.distance_tv)
	TextView distanceTv;
	@BindView(R.id.phone_img)
	ImageView phoneImg;
	@BindView(R.id.quan_layout)
	QuanLinlayout quanLayout;
	@BindView(R.id.pinglun_content_rc)
	RecyclerView pinglunContentRc;
	@BindView(R.id.go_to_pay_button)
	TextView goToPayButton;
	@BindView(R.id.all_commit)
	TextView allCommit;
	@BindView(R.id.share)
	ImageView share;
	@BindView(R.id.commit_content)
	TextView commitContent;
	@BindView(R.id.pinlun_title)
	LinearLayout pinlunTitle;
	@BindView(R.id.go_to_address_rl)
	RelativeLayout gotoAddress;
	/**
	 * Filled from the fetched store record, not from the device. Both staying 0.0 is how the
	 * address click detects that no coordinates arrived.
	 */
	double userLat = 0.0;
	double userLng = 0.0;
	String titleAddress = "";
	private long businessid;
	private String phoneNumber;
	private WeiXinShareDialog weiXinShareDialog;
	private StoreDetailPhotoAdapter storeDetailPhotoAdapter;
	private LinearLayoutManager linearLayoutManager;
	private LinearLayoutManager pinglunLayout;
	private CommentAdapter3 commentAdapter;
	private BusinessDetailBean contentDate;
	/**
	 * The same list instance is handed to the adapter and to the preview, so clearing and
	 * refilling it changes both.
	 */
	private List<PreViewImgBean> photoDate = new ArrayList<>();
	private List<CommentBean> commentDate = new ArrayList<>();
	/**
	 * Preview items for the comment whose photo was last tapped, rebuilt on each tap.
	 */
	List<PreViewImgBean> commitDate = new ArrayList<>();
	/**
	 * Boxed so that absence can be represented. They stay null unless the Intent carried both
	 * coordinates, and null is then what the detail request sends.
	 */
	private Float lat = null;
	private Float lon = null;
	@Override
	protected void initView(Bundle savedInstanceState) {
		Intent i = getIntent();
		if (i != null) {
			// A missing id becomes -1, which is still sent in the request.
			businessid = i.getLongExtra(STORE_DETAIL_BUSINESSID, -1);
			float lat = i.getFloatExtra(STORE_DETAIL_LAT, -1);
			float lon = i.getFloatExtra(STORE_DETAIL_LON, -1);
			// -1 marks a coordinate as not supplied. If either one is missing, neither is stored:
			// lat=30.5 with lon absent leaves both fields null.
			if (lat != -1 && lon != -1) {
				this.lat = lat;
				this.lon = lon;
			}
		}
		// The adapters must exist before loadDate, because the success callback calls setNewData
		// on them.
		initTopRecyView();
		initBottomRecyView();
		showLoadingLayout();
		loadDate();

	}

	private void initBottomRecyView() {
		pinglunLayout = new LinearLayoutManager(mContext);
		// Disabled so this list scrolls with the enclosing page instead of on its own.
		pinglunContentRc.setNestedScrollingEnabled(false);
		pinglunContentRc.setLayoutManager(pinglunLayout);
		commentAdapter = new CommentAdapter3(R.layout.item_comment_layout2, commentDate);
		commentAdapter.setOnItemChildClickListener(this);
		pinglunContentRc.setAdapter(commentAdapter);
	}

	private void initTopRecyView() {
		linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		storeContentRc.setLayoutManager(linearLayoutManager);
		storeDetailPhotoAdapter = new StoreDetailPhotoAdapter(R.layout.item_store_photo, photoDate);
		storeDetailPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Runs before the preview starts so that the preview can read thumbnail bounds
				// from each item.
				computeBoundsBackward(position);
				GPreviewBuilder.from(StoreDetailActivity.this)
						.setData(photoDate)
						.setCurrentIndex(position)
						.setSingleFling(true)
						.setType(GPreviewBuilder.IndicatorType.Number)
						.start();
			}
		});
		storeContentRc.setAdapter(storeDetailPhotoAdapter);
	}

	private void computeBoundsBackward(int position) {
		// Returns null when the row is off screen, and bounds then stays an empty Rect.
		View view = linearLayoutManager.findViewByPosition(position);
		Rect bounds = new Rect();
		if (view != null) {
			ImageView thumb = view.findViewById(R.id.store_photo);
			thumb.getGlobalVisibleRect(bounds);
		}
		// Every item receives the tapped thumbnail's rectangle, not its own, so the preview uses
		// the tapped position whichever page is shown.
		for (int i = 0; i < photoDate.size(); i++) {
			PreViewImgBean path = photoDate.get(i);
			path.setBounds(bounds);
		}

	}

	private void loadDate() {
		Map<String, Object> map = new HashMap<>();
		map.put("businessId", businessid);
		map.put("lat", lat);
		map.put("lon", lon);
		HttpUtils.getInstance().getBusinessDetail(map, new JsonCallBack<BusinessDetailBean>() {
			@Override
			protected void onFailed(Call<BaseResponse<BusinessDetailBean>> call, Throwable e) {
				showEmptyLayout();
			}

			@Override
			protected void onSuccess(BusinessDetailBean data) {
				// Drops a response that arrives after the screen has closed, so released views are
				// not updated.
				if (isActivityFinish)
					return;
				if (data == null) {
					showEmptyLayout();
					return;
				}
				showContentLayout();
				List<CommentBean> comments = data.comments;
				// Rebuilt in place because the adapter and the preview hold this same list. Each
				// banner url becomes a preview item with no bounds yet.
				photoDate.clear();
				for (String url : data.banners) {
					photoDate.add(new PreViewImgBean(url, null));
				}

				storeDetailPhotoAdapter.setNewData(photoDate);
				commentAdapter.setNewData(comments);

				// The comment heading is hidden when the comment list is null or empty.
				if (comments != null && comments.size() > 0) {
					pinlunTitle.setVisibility(View.VISIBLE);
				} else {
					pinlunTitle.setVisibility(View.GONE);
				}
				fillContent(data);
			}
		});
	}

	/**
	 * Copies coordinates, address and phone into the fields the click handlers use later, and
	 * keeps the whole record for sharing and coupon updates.
	 */
	private void fillContent(BusinessDetailBean data) {
		userLat = data.lat;
		userLng = data.lon;
		titleAddress = data.address;
		contentDate = data;
		quanLayout.setQuanDate(data.coupons);
		quanLayout.setOnCouponClickListen(this);
		storeNameTv.setText(data.shopName);
		// The star score is shown with a fixed unit suffix appended, and the same number drives
		// the star row below.
		pingfenTv.setText(data.stars + "分");
		categoryName.setText(data.categoryName);
		addressTv.setText(data.address);
		distanceTv.setText("距您 " + data.distance);
		phoneNumber = data.shopTel;
		// The count is wrapped in full-width parentheses, so 12 shows as （12）.
		commitContent.setText("（" + data.commentCount + "）");
		starLayout.setStarSize(data.stars);
	}

	@Override
	protected void onPermissionGrant(int requestCode, List<String> grantedPermissions) {
		super.onPermissionGrant(requestCode, grantedPermissions);
	}

	@OnClick({R.id.all_commit, R.id.go_to_address_rl, R.id.go_to_pay_button, R.id.goback_rl, R.id.phone_img, R.id.share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.all_commit:
				Intent i = new Intent(mContext, UserCommitActivity.class);
				i.putExtra(UserCommitActivity.class.getName(), businessid);
				startActivity(i);
				break;
			case R.id.go_to_address_rl:
				// Both values are zero when fillContent never ran or the store had no coordinates.
				// A message is shown instead of navigating.
				if (userLat == 0 && userLng == 0) {
					Util.getInstance().showMessage(mContext, "位置信息获取失败");
					return;
				}
				// If the external map app with this package name is installed, it receives a URI
				// carrying the encoded address, latitude and longitude. Otherwise the in-app
				// NavigationActivity gets a two-element double array, latitude first.
				if (isAvilible(mContext, "com.autonavi.minimap")) {//传入指定应用包名
					try {
						Intent intent =
								Intent.getIntent("androidamap://navi?sourceApplication=" + "小城圈" + "&poiname=" + Uri.encode(titleAddress) +
										"&lat=" +
										userLat
										+ "&lon="
										+ userLng + "&dev=1&style=2");
						mContext.startActivity(intent);
					} catch (URISyntaxException e) {
						// A malformed URI is only logged, so the tap does nothing visible.
						e.printStackTrace();
					}
				} else {//未安装
					Intent in = new Intent(mContext, NavigationActivity.class);
					in.putExtra(NavigationActivity.class.getName(), new double[]{userLat, userLng});
					startActivity(in);
				}
				break;
			case R.id.go_to_pay_button:
				// An empty stored token means the user is not signed in, so the login screen opens
				// instead of payment.
				if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "")))
					MyApplication.getInstance().startLoginActivity();
				else {
					Intent in = new Intent(mContext, PayActivity.class);
					in.putExtra(PayActivity.class.getName(), businessid);
					startActivity(in);
				}
				break;
			case R.id.goback_rl:
				finish();
				break;
			case R.id.phone_img:
				showPhonedDialog();
				break;
			case R.id.share:
				showShareDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * 判断是否安装目标应用
	 *
	 * @param packageName 目标应用安装后的包名
	 * @return 是否已安装目标应用
	 */
	public static boolean isAvilible(Context context, String packageName) {
		// Lists every installed package and checks membership by exact string match. A name that
		// differs only in case counts as absent, and a null package list yields false.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	private void showShareDialog() {
		weiXinShareDialog = WeiXinShareDialog.newInstance();
		weiXinShareDialog.setOnShareClickListen(this);
		if (!weiXinShareDialog.isAdded()) {
			weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
		} else {
			weiXinShareDialog.dismiss();
		}
	}

	@Override
	public void onShareClick(int which) {
		weiXinShareDialog.dismiss();
		// Nothing is shared before the detail has loaded; the dialog is still dismissed.
		if (contentDate != null) {
			// Falls back to a fixed image address when the store has no share image.
			String url = TextUtils.isEmpty(contentDate.shareImg) ? "https://cdn.example/default-share.png" : contentDate.shareImg;
			Glide.with(mContext)
					.load(url)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>(250, 250) {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							Util.getInstance().shareMessage(contentDate.shareText, contentDate.shareWeappPath, resource);
						}
					});

		}
	}

	private void showPhonedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(phoneNumber);
		// The negative button places the call and the positive button only closes the dialog.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callPhone(phoneNumber);
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		// getButton returns the buttons only after show(), so the recoloring has to follow it.
		Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		btnPositive.setTextColor(getResources().getColor(R.color.colorBlack));
		btnNegative.setTextColor(getResources().getColor(R.color.colorBlack));
	}

	/**
	 * 直接拨打电话
	 */
	public void callPhone(String phoneNum) {
		// Requests the call permission, then dials only if the permission is already granted at
		// this moment. Otherwise it returns without calling.
		requestPermission(12, Manifest.permission.CALL_PHONE);
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		startActivity(intent);
	}

	@Override
	public void CouponListen(long couponId) {
		receviedCoupon(couponId);
	}

	/**
	 * Sends the coupon id to the server. On failure the error message is shown. On success every
	 * loaded coupon with that id gets status 1 and the coupon view is told to redraw.
	 */
	private void receviedCoupon(final long couponId) {
		Map<String, Object> map = new HashMap<>();
		map.put("couponId", couponId);
		HttpUtils.getInstance().receiveCoupon(map, new JsonCallBack<String>() {
			@Override
			protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
				Util.getInstance().showMessage(mContext, e.getMessage());
			}

			@Override
			protected void onSuccess(String data) {
				// Reads contentDate, so this depends on the detail having loaded, which is when
				// the coupon view was filled and its listener set.
				for (BusinessDetailBean.DetailCoupons coupon : contentDate.coupons) {
					if (coupon.id == couponId) {
						coupon.status = 1;
					}
				}
				quanLayout.notifyDateChange();
				Util.getInstance().showMessage(mContext, "领取成功！");
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_detail;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Rebuilds commitDate from the tapped comment's image urls. The tapped view sets the
		// preview start index: first photo 0, second 1, third 2, any other child 0.
		List<CommentBean> data = adapter.getData();
		List<String> images = data.get(position).images;
		commitDate.clear();
		for (String url : images) {
			commitDate.add(new PreViewImgBean(url, null));
		}
		int postion = 0;
		switch (view.getId()) {
			case R.id.commit_photo1:
				break;
			case R.id.commit_photo2:
				postion = 1;
				break;
			case R.id.commit_photo3:
				postion = 2;
				break;
		}
		// Finds the row by its list position, not by the photo index. The bounds come from that
		// row's first photo view and are copied to every preview item.
		computeCommitBounds(position);

		GPreviewBuilder.from(this)
				.setData(commitDate)
				.setCurrentIndex(postion)
				.setSingleFling(true)
				.setType(GPreviewBuilder.IndicatorType.Number)
				.start();
	}
	private void computeCommitBounds(int position) {
		View view = pinglunLayout.findViewByPosition(position);
		Rect bounds = new Rect();
		if (view != null) {
			ImageView thumb = view.findViewById(R.id.commit_photo1);
			thumb.getGlobalVisibleRect(bounds);
		}
		for (int i = 0; i < commitDate.size(); i++) {
			PreViewImgBean path = commitDate.get(i);
			path.setBounds(bounds);
		}

	}

}
