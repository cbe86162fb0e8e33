/*
 * Shows a paged list of coupons for one query type in a pull-to-refresh list, sending the user's
 * saved latitude and longitude with each request, and opens a tapped coupon's page in a web view.
 * initUI takes the query type from the arguments and wires the adapter's load-more and click
 * listeners and the swipe listener. loadData, onRefresh and onLoadMoreRequested all call
 * loadContentRc. That method reads the coordinates from preferences and sends page, query type and
 * coordinates; its callback replaces the list for page 0, appends later pages or shows an
 * empty-state message, then advances the page counter. A reply for a page that is no longer
 * current, or one that arrives after the fragment is destroyed, is dropped.
 */
package com.bratemex.submodule.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.dialog.CanclePayDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.me.adapter.CouponContentAdapterNew;
import com.bratemex.submodule.me.bean.NewCouponListBean;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The host must be a CouponListActivity, and the arguments Bundle must exist and should carry the
 * query type under RATE_COUPON_STATUS.
 */
public class YiJieSuanFragmentNew extends BaseLoadingFragment implements  BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        CanclePayDialog.CancleClickListen,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key for the query-type argument; its int value is sent as queryType and selects the
     * empty-state message.
     */
    public static final String RATE_COUPON_STATUS = "com.bratemex.submodule.me.CouponContentFragment";
    @BindView(R.id.coupon_rc)
    RecyclerView couponRc;

    @BindView(R.id.content_refresh)
    SwipeRefreshLayout contentRefresh;

    private CouponListActivity activity;

    /**
     * The adapter's initial, empty backing list; loaded pages reach the adapter through setNewData
     * and addData.
     */
    private List<NewCouponListBean.CouponListNew> conteDate= new ArrayList<>();

    private CouponContentAdapterNew couponContentAdapter;

    //记录当前分页的页码
    private int page = 0;

    /**
     * Read once in initUI; an absent key reads as 0.
     */
    private int couponStatus;

    //纬度
    private Float latitude = null;

    //经度
    private Float longitude = null;
    /**
     * Refers to the contents of the last first page with rows; later pages are not added.
     */
    private List<NewCouponListBean.CouponListNew> commodityRecommenDate = new ArrayList<>();

    public YiJieSuanFragmentNew() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_content_layout;
    }

    @Override
    protected void loadData() {
        loadContentRc();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host activity makes this cast throw ClassCastException.
        activity = (CouponListActivity) context;
    }

    private void loadContentRc(){

        // -1.0, which is also the default when the key is absent, means no saved position and
        // becomes null. Example: user_lat saved as 31.2f gives latitude 31.2f; nothing saved reads
        // -1.0f and gives null. A stored value of exactly -1.0 is also read as missing.
        if (SPManagerDefault.getInstance().getFloat("user_lat",-1.0f) == -1.0f){
            latitude = null;
        }else {
            latitude = SPManagerDefault.getInstance().getFloat("user_lat",-1);
        }
        if (SPManagerDefault.getInstance().getFloat("user_lon",-1.0f) == -1.0f){
            longitude = null;
        }else {
            longitude = SPManagerDefault.getInstance().getFloat("user_lon",-1);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        // Records which page this request is for. If a refresh resets page to 0 while page 3 is
        // loading, the page-3 reply sees 3 != 0 and returns early instead of adding rows to the
        // new list.
        final int requestPage = page;
        map.put("queryType",couponStatus);
        // HashMap accepts null values, so the lat and lon keys are present even when no position
        // is saved.
        map.put("lat",latitude);
        map.put("lon",longitude);
        HttpUtils.getInstance().getNewCouponList(map, new JsonCallBack<NewCouponListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<NewCouponListBean>> call, Throwable e) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                contentRefresh.setRefreshing(false);
                if (page != 0) {
                    couponContentAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                // The message depends on the status code; a code other than 0, 2, 3, 4 or -1
                // leaves the current text in place.
                if (couponStatus == 0) {
                    emptyTv.setText("您还没有未使用的优惠券");
                }
                if (couponStatus == 4) {
                    emptyTv.setText("您还没有退款的优惠券");
                }
                if (couponStatus == 2) {
                    emptyTv.setText("您还没有已过期的优惠券");
                }
                if (couponStatus == 3) {
                    emptyTv.setText("您还没有待付款的优惠券");
                }
                //全部
                if (couponStatus == -1) {
                    emptyTv.setText("您还没有优惠券");
                }
                refreshButton.setVisibility(View.GONE);


            }

            @Override
            protected void onSuccess(NewCouponListBean data) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                contentRefresh.setRefreshing(false);
                // With a null body only the spinner stops; rows and the page counter are
                // untouched.
                if (data == null){
                    return;
                }
                // An empty reply shows the empty layout only for page 0, and page is not advanced,
                // so the next request is again for page 0.
                if (data.contents.size() == 0 && page == 0){
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                    if (couponStatus == 0) {
                        emptyTv.setText("您还没有未使用的优惠券");
                    }
                    if (couponStatus == 4) {
                        emptyTv.setText("您还没有退款的优惠券");
                    }
                    if (couponStatus == 2) {
                        emptyTv.setText("您还没有已过期的优惠券");
                    }
                    if (couponStatus == 3) {
                        emptyTv.setText("您还没有待付款的优惠券");
                    }
                    //全部
                    if (couponStatus == -1) {
                        emptyTv.setText("您还没有优惠券");
                    }
                    refreshButton.setVisibility(View.GONE);
                }else {
                    showContentLayout();
                    if (data != null){
                        couponContentAdapter.setEnableLoadMore(true);
                        // loadMoreEnd on an empty later page tells the adapter the list is
                        // complete; loadMoreComplete after a page with rows lets the next scroll
                        // to the end trigger another request.
                        if (data.contents.size() == 0 ){
                            couponContentAdapter.loadMoreEnd();
                        }else {
                            couponContentAdapter.loadMoreComplete();
                        }
                        // Page 0 replaces all rows; any later page is appended, so refreshed data
                        // never sits beside stale rows.
                        if (page != 0){
                            couponContentAdapter.addData(data.contents);
                        }else {
                            commodityRecommenDate = data.contents;
                            couponContentAdapter.setNewData(data.contents);
                        }
                        // Incremented after every page handled in this branch, including an empty
                        // later page; for example, after pages 0 and 1 page is 2.
                        page++;
                    }
                }
            }
        });
    }


    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        couponStatus = getArguments().getInt(RATE_COUPON_STATUS);
        couponRc.setLayoutManager(new LinearLayoutManager(mContext));
        couponContentAdapter = new CouponContentAdapterNew(R.layout.item_coupon_layout,conteDate,couponStatus);
        couponRc.setAdapter(couponContentAdapter);
        // Giving the adapter couponRc lets it call onLoadMoreRequested when the user scrolls to
        // the last row.
        couponContentAdapter.setOnLoadMoreListener(this,couponRc);
        couponContentAdapter.setOnItemChildClickListener(this);
        couponContentAdapter.setOnItemClickListener(this);
        contentRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
    }

    private String judgeProvider(LocationManager locationManager) {
        // Only enabled providers are listed. Network wins over GPS; if neither is enabled, a toast
        // is shown and null is returned.
        List<String> prodiverlist = locationManager.getProviders(true);
        if(prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }else if(prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }else {
            Toast.makeText(mContext, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }
        return null;
    }


    /**
     * Gives the chosen provider's cached last fix, possibly null, without requesting an update. No
     * provider means two toasts, one from judgeProvider and one here, and null; missing both
     * location permissions means null with no message.
     */
    public Location beginLocatioon() {
        String serviceName = Context.LOCATION_SERVICE;
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(serviceName);
        String provider = judgeProvider(locationManager);
        if(provider !=null) {
            //获得当前的位置
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;
            }
            return locationManager.getLastKnownLocation(provider);
        }else {
            Toast.makeText(mContext,"不存在位置提供器的情况",Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    private void showCancleDialog(long orderId){
        // Builds a dialog for orderId with this fragment as its click listener, and shows it
        // tagged with the fragment's simple class name.
        CanclePayDialog canclePayDialog = CanclePayDialog.newInstance(orderId);
        canclePayDialog.setOnclickListen(this);
        if (!canclePayDialog.isAdded()){
            canclePayDialog.show(getFragmentManager(),getClass().getSimpleName());
        }else {
            canclePayDialog.dismiss();
        }
    }

    @Override
    public void onCancleClick(long orderNumber) {

    }

    /**
     * click-child
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page number left by the last successful reply, which is already one past
        // the last loaded page.
        loadContentRc();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's full data list, covering the first and appended pages.
        NewCouponListBean.CouponListNew cln = (NewCouponListBean.CouponListNew) adapter.getData().get(position);
        Intent intent = new Intent(mContext,CurrencyWebViewActivity.class);
        // The tapped coupon's webBar flag, title and URL are passed under fixed string keys.
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE",cln.webBar);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl",cln.webTitle);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity",cln.url);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        contentRefresh.setRefreshing(true);
        // onRefresh is the only method in this fragment that resets page to 0; doing so makes the
        // reply replace the list and makes older pending replies fail the requestPage check.
        page = 0;
        loadContentRc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
