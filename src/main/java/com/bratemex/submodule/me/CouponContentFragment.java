/*
 * Shows one tab of the coupon list as a paged RecyclerView, filled from the coupon-list endpoint
 * for the status passed in the fragment arguments. loadData asks for location permission and then
 * fetches page 0. Each load-more call runs the same loadContentRc, and the page field is the
 * shared cursor that onSuccess advances after it shows rows. A granted permission fills latitude
 * and longitude from the last known location, and later requests and store-detail launches carry
 * those values. The first page also pushes per-status counts to the host CouponListActivity for
 * its titles.
 */
package com.bratemex.submodule.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.StoreDetailActivity;
import com.bratemex.submodule.me.adapter.CouponContentAdapter;
import com.bratemex.submodule.me.bean.CouponListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CouponContentFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Argument key under which the coupon status is passed; initUI reads it with getInt, so a
     * missing key yields status 0.
     */
    public  static final String RATE_COUPON_STATUS =CouponContentFragment.class.getName();
    @BindView(R.id.coupon_rc)
    RecyclerView   couponRc;
    private CouponListActivity activity;
    private CouponContentAdapter couponContentAdapter;
    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * setNewData and addData.
     */
    private  List<CouponListBean.CouponContents> conteDate=new ArrayList<>();
    /**
     * Zero-based page cursor sent with each request; onSuccess advances it after showing rows, so
     * the next load-more asks for the following page.
     */
    private int page=0;
    /**
     * Boxed so they can stay null until a location is known; the values go into the request map
     * and the store-detail intent as they are, null included.
     */
    private Float latitude = null;
    private Float longitude = null;
    private int couponStatus;
    private List<CouponListBean.CouponContents> commodityRecommenDate = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_content_layout;
    }

    @Override
    protected void loadData() {
        // Uses request code 11, and onPermissionGrant reads the position. loadContentRc is called
        // right after this line without waiting for onPermissionGrant, so page 0 can go out with
        // null lat and lon.
        requestPermission(11, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The cast requires the host to be CouponListActivity; onSuccess calls its updateTitle for
        // page 0.
        activity = (CouponListActivity) getActivity();
        loadContentRc();
    }

    private void loadContentRc() {
        // Request body holds the page cursor, the status tab and the optional position.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("status", couponStatus);
        map.put("lat", latitude);
        map.put("lon", longitude);
        //status 0 未使用 1 已使用 2 已过期
        HttpUtils.getInstance().getCouponList(map, new JsonCallBack<CouponListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<CouponListBean>> call, Throwable e) {
                // The callback can arrive after the fragment is destroyed, when its views must not
                // be touched.
                if (isDestroy) {
                    return;
                }
                // A failure on a later page marks load-more failed; only the first page swaps the
                // list for the empty layout.
                if (page != 0) {
                    couponContentAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                // Only statuses 0, 1 and 2 set a message; any other status leaves emptyTv's
                // current text.
                if (couponStatus==0){
                    emptyTv.setText("您还没有未使用的优惠券");
                }
                if (couponStatus==1){
                    emptyTv.setText("您还没有已使用的优惠券");
                }
                if (couponStatus==2){
                    emptyTv.setText("您还没有已过期的优惠券");
                }
                // Hides the retry button in the empty state for this list.
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(CouponListBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean==null){
                    return;
                }
                // Only the first page updates the host titles: three labels built from
                // countNotUsed, countUsed and countExpired in that order, each with its count in
                // parentheses.
                if (page==0){
                    // Appending "" turns each count into text before the fallback-to-"0" check
                    // below.
                    String expiredCount = bean.countExpired+"";
                    String notUsedCount = bean.countNotUsed+"";
                    String usedCount = bean.countUsed + "";
                    List<String> list = new ArrayList<>();
                    list.add(String.format("未使用（%s）", (TextUtils.isEmpty(notUsedCount) ? "0" : notUsedCount)));
                    list.add(String.format("已使用（%s）", (TextUtils.isEmpty(usedCount) ? "0" : usedCount)));
                    list.add(String.format("已过期（%s）", (TextUtils.isEmpty(expiredCount) ? "0" : expiredCount)));
                    activity.updateTitle(list);
                }

                // An empty first page shows the empty layout; an empty later page falls to the
                // else branch and ends load-more instead.
                if (bean.contents .size() == 0&& page==0) {
                    //没有数据
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                    if (couponStatus==0){
                        emptyTv.setText("您还没有未使用的优惠券");
                    }
                    if (couponStatus==1){
                        emptyTv.setText("您还没有已使用的优惠券");
                    }
                    if (couponStatus==2){
                        emptyTv.setText("您还没有已过期的优惠券");
                    }
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();
                    if (bean != null) {
                        // Load-more stays enabled; an empty page ends it with loadMoreEnd, while
                        // loadMoreComplete lets the next scroll to the end call
                        // onLoadMoreRequested again.
                        couponContentAdapter.setEnableLoadMore(true);

                        if (bean.contents.size() == 0) {
                            couponContentAdapter.loadMoreEnd();
                        } else {
                            couponContentAdapter.loadMoreComplete();
                        }
                            // Page 0 replaces the adapter data and later pages append. Example:
                            // page 0 returns 10 rows and page becomes 1; the next scroll sends
                            // page 1, and its rows are added after the first 10.
                            if (page != 0) {
                                couponContentAdapter.addData(bean.contents);

                            } else {
                                commodityRecommenDate = bean.contents;
                                couponContentAdapter.setNewData(bean.contents);
                            }
                        // Also incremented when a later page comes back empty, right after
                        // loadMoreEnd.
                        page++;
                    }
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // The status decides both the request's status field and how the adapter is built.
        couponStatus =getArguments().getInt(CouponContentFragment.RATE_COUPON_STATUS);
        couponRc.setLayoutManager(new LinearLayoutManager(mContext));
        couponContentAdapter = new CouponContentAdapter(R.layout.item_suggest_content, conteDate, couponStatus);
        couponRc.setAdapter(couponContentAdapter);
        // Reaching the list end calls onLoadMoreRequested, which reuses loadContentRc with the
        // current page.
        couponContentAdapter.setOnLoadMoreListener(this, couponRc);
        // A click on a child view in a row opens the store detail for that coupon.
        couponContentAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> grantedPermissions) {
        super.onPermissionGrant(requestCode, grantedPermissions);
        // Null when there is no provider, when permission is missing or when the system has no
        // last fix; the position then stays null.
        Location location = beginLocatioon();
        if (location == null) {
            return;
        }
        // Narrowed from double to float to fit the Float fields.
        latitude = (float) location.getLatitude();
        longitude = (float) location.getLongitude();
        location.getProvider();
        Geocoder ge = new Geocoder(mContext);
        List<Address> list = new ArrayList<>();
        // Reverse-geocodes one address; an IOException is only printed, and the position stored
        // above is unaffected.
        try {
            list = ge.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                Address address = list.get(i);
                address.getLocality();
            }
        }
    }

    /**
     * Prefers the network provider over GPS among the enabled providers; with neither, shows a
     * toast and returns null.
     */
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            Toast.makeText(mContext, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Returns the chosen provider's last known location or null. The check passes when either fine
     * or coarse permission is granted. With no provider the user sees two toasts, one from
     * judgeProvider and one here.
     */
    public Location beginLocatioon() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String prodiver = judgeProvider(locationManager);
        if (prodiver != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission
                    .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location location = locationManager.getLastKnownLocation(prodiver);
            return location;
        } else {
            Toast.makeText(mContext, "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the adapter's current data, the same list that setNewData and addData
        // fill.
        CouponListBean.CouponContents couponContents = (CouponListBean.CouponContents) adapter.getData().get(position);
        Intent intent = new Intent(mContext, StoreDetailActivity.class);
        intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity", couponContents.id);
        // The coordinates are null when no location was obtained.
        intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity.lat", latitude);
        intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity.lon", longitude);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page cursor already points at the next page, so no reset is needed here.
        loadContentRc();
    }
}
