/*
 * Shows a paged list of coupons for one query type in a pull-to-refresh list, and opens a tapped
 * coupon's page in a web view. initUI reads the query type from the fragment arguments, builds the
 * adapter and wires the refresh, load-more and click listeners. loadData, onRefresh,
 * onLoadMoreRequested and a posted CouponRefreshEvent all end in loadContentRc. That method sends
 * the current page number and query type, and its callback replaces the list for page 0, appends
 * later pages or shows an empty layout, then advances the page counter. A reply is ignored if it
 * is for a page other than the current one, or if it arrives after the base class marks the
 * fragment destroyed.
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
import com.bratemex.event.CouponRefreshEvent;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.me.adapter.CouponContentAdapterNew;
import com.bratemex.submodule.me.bean.NewCouponListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * The host must be a CouponListActivity, and the fragment must be created with an arguments Bundle
 * holding an int under RATE_COUPON_STATUS; neither is checked before use.
 */
public class WeiShiyongFragmentNew extends BaseLoadingFragment implements  BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        CanclePayDialog.CancleClickListen,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key for the query type; the int stored under it is sent as queryType and picks the
     * empty-state message for codes 0, 2, 3, 4 and -1.
     */
    public static final String RATE_COUPON_STATUS = "com.bratemex.submodule.me.CouponContentFragment";
    @BindView(R.id.coupon_rc)
    RecyclerView couponRc;

    @BindView(R.id.content_refresh)
    SwipeRefreshLayout contentRefresh;

    private CouponListActivity activity;

    /**
     * Starts as an empty list handed to the adapter; rows arrive later through setNewData and
     * addData.
     */
    private List<NewCouponListBean.CouponListNew> conteDate= new ArrayList<>();

    private CouponContentAdapterNew couponContentAdapter;

    //记录当前分页的页码
    private int page = 0;

    /**
     * Set once in initUI; Bundle.getInt yields 0 when the key is absent.
     */
    private int couponStatus;

    //纬度
    private Float latitude = null;

    //经度
    private Float longitude = null;
    /**
     * Keeps the contents list of the last first page that had rows; appended pages are not added
     * to it.
     */
    private List<NewCouponListBean.CouponListNew> commodityRecommenDate = new ArrayList<>();

    public WeiShiyongFragmentNew() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_content_layout;
    }

    @Override
    protected void loadData() {
        // Page is still 0 on the first load, so the reply replaces the list rather than appending
        // to it.
        loadContentRc();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        activity = (CouponListActivity) context;
    }

    private void loadContentRc(){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        // Snapshot of the page this request asks for. Example: a request for page 2 is in flight
        // when a pull-to-refresh sets page to 0; when the page-2 reply lands, requestPage 2 !=
        // page 0, so it is dropped instead of being appended to the refreshed list.
        final int requestPage = page;
        map.put("queryType",couponStatus);
        HttpUtils.getInstance().getNewCouponList(map, new JsonCallBack<NewCouponListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<NewCouponListBean>> call, Throwable e) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                contentRefresh.setRefreshing(false);
                // A failed later page marks load-more as failed and keeps the loaded list.
                if (page != 0) {
                    couponContentAdapter.loadMoreFail();
                    return;
                }
                // A failure on the first page shows the empty layout.
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                // Each status code writes its own message; a code outside 0, 2, 3, 4 and -1 leaves
                // emptyTv's text unchanged.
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
                // A null body only stops the spinner; the list and the page counter stay as they
                // were.
                if (data == null){
                    return;
                }
                // Only an empty first page counts as having no coupons; page stays 0, so the next
                // request asks for page 0 again.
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
                        // An empty later page calls loadMoreEnd, which tells the adapter no more
                        // pages follow; a page with rows calls loadMoreComplete, so the next
                        // scroll to the end can ask again.
                        if (data.contents.size() == 0 ){
                            couponContentAdapter.loadMoreEnd();
                        }else {
                            couponContentAdapter.loadMoreComplete();
                        }
                        // Page 0 replaces the whole list and later pages are appended, so a
                        // refresh never mixes old and new rows.
                        if (page != 0){
                            couponContentAdapter.addData(data.contents);
                        }else {
                            commodityRecommenDate = data.contents;
                            couponContentAdapter.setNewData(data.contents);
                        }
                        // Advances after every page handled in this branch, including an empty
                        // later page. Example: once pages 0 and 1 have loaded, page is 2, and a
                        // refresh sets it back to 0.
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
        // Passing couponRc lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        couponContentAdapter.setOnLoadMoreListener(this,couponRc);
        couponContentAdapter.setOnItemChildClickListener(this);
        couponContentAdapter.setOnItemClickListener(this);
        contentRefresh.setOnRefreshListener(this);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Registration in initUI and unregistration here are paired per view; without this, a
        // recreated view would register the same subscriber again and EventBus would reject it.
        super.onDestroyView();
        // 销毁时要反注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
    }

    private String judgeProvider(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers. Network is chosen over GPS, and when
        // neither is enabled the user sees a toast and null is returned.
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
     * Returns the provider's last cached fix, which can be null, and does not ask for a new one.
     * With no provider it returns null after judgeProvider's toast and this method's own toast;
     * without fine or coarse location permission it returns null with no message.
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
        // Each call builds a dialog for orderId and registers this fragment to receive
        // onCancleClick; the dialog is shown with the fragment's simple class name as its tag.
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
        // Uses the current page, which onSuccess has already moved past the last loaded page.
        loadContentRc();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, which holds the first page and all appended
        // pages.
        NewCouponListBean.CouponListNew cln = (NewCouponListBean.CouponListNew) adapter.getData().get(position);
        Intent intent = new Intent(mContext,CurrencyWebViewActivity.class);
        // The coupon's webBar flag, title and URL are passed to the web view activity under fixed
        // string keys.
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE",cln.webBar);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl",cln.webTitle);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity",cln.url);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes the reply replace the list, and makes any reply still pending
        // for a later page fail the requestPage check.
        contentRefresh.setRefreshing(true);
        page = 0;
        loadContentRc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe()
    public void refreshEvent(CouponRefreshEvent event) {
        // Reloads page 0 like a pull-to-refresh but does not turn on the spinner; the callback
        // still turns it off.
        page = 0;
        loadContentRc();
    }



}
