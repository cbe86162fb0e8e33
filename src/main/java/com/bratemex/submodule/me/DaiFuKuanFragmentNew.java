/*
 * Shows one status's coupon list as a paged, swipe-refreshable list and opens a tapped coupon's
 * link in a web view. The status comes from the fragment arguments in initUI. loadContentRc is the
 * single loader: loadData, load-more, pull-to-refresh and a successful order cancel all call it,
 * and it requests whatever page the shared page counter holds. Refresh and cancel set page to 0
 * first so the response replaces the list, while load-more responses are appended and advance
 * page. The cancel dialog reports back through onCancleClick, and the location helpers read the
 * device's last known fix.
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
import com.bratemex.utils.Util;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DaiFuKuanFragmentNew
        extends BaseLoadingFragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, CanclePayDialog.CancleClickListen, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key for the int that becomes couponStatus and is sent as queryType; the empty-list
     * texts cover the values 0, 2, 3, 4 and -1.
     */
    public static final String RATE_COUPON_STATUS = "com.bratemex.submodule.me.CouponContentFragment";

    @BindView(R.id.coupon_rc)
    RecyclerView couponRc;
    @BindView(R.id.content_refresh)
    SwipeRefreshLayout contentRefresh;
    /**
     * Backing list handed to the adapter in initUI; later pages are added through the adapter
     * rather than to this list directly.
     */
    private List<NewCouponListBean.CouponListNew> conteDate = new ArrayList<>();
    /**
     * Index of the next page to request; it starts at 0 and moves forward by one after each
     * applied non-empty-first-page response.
     */
    private int page = 0;
    private CouponContentAdapterNew couponContentAdapter;
    /**
     * Set in onAttach by a cast, so the host must be a CouponListActivity or attaching throws
     * ClassCastException.
     */
    private CouponListActivity activity;
    /**
     * Null when no coordinate is stored; null coordinates are still put into the request map.
     */
    private Float latitude = null;
    private Float longitude = null;
    private int couponStatus;

    /**
     * Replaced by the contents of each applied first-page response.
     */
    private List<NewCouponListBean.CouponListNew> commodityRecommenDate=new ArrayList<>();

    @Override
    protected void loadData() {
        loadContentRc();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CouponListActivity) context;
    }

    /**
     * Builds the request from the stored coordinates, the status and the current page, then
     * applies the response to the list.
     */
    private void loadContentRc() {
        // -1f is the default returned when nothing is stored under the key, so it marks a missing
        // coordinate; a stored value of exactly -1 is treated the same way.
        if(SPManagerDefault.getInstance().getFloat("user_lat",-1f)==-1f){
            latitude=null;
        }else {
            latitude=SPManagerDefault.getInstance().getFloat("user_lat",-1f);
        }
        if(SPManagerDefault.getInstance().getFloat("user_lon",-1f)==-1f){
            longitude=null;
        }else {
            longitude=SPManagerDefault.getInstance().getFloat("user_lon",-1f);
        }
        // The page is captured here so both callbacks can compare it with page when the response
        // arrives.
        final int requestPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("queryType", couponStatus);
        map.put("lat", latitude);
        map.put("lon", longitude);

        HttpUtils.getInstance().getNewCouponList(map, new JsonCallBack<NewCouponListBean>() {
            @Override
            protected void onSuccess(NewCouponListBean bean) {
                // The response can arrive after the fragment is destroyed, when its views can no
                // longer be touched. A response for a page other than the current next page, for
                // example one sent before a refresh reset page, is dropped.
                if (!isDestroy && requestPage == page) {
                    // The spinner stops for every response that is applied, even a null bean.
                    contentRefresh.setRefreshing(false);
                    if (bean == null) {
                        return;
                    }
                    // Only an empty first page shows the empty layout; an empty later page falls
                    // through to the else branch and ends load-more instead.
                    if (bean.contents.size() == 0 && requestPage == 0) {
                        showEmptyLayout();
                        emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                        // Each status gets its own message; any other status leaves the text as
                        // the layout had it.
                        if (couponStatus == 0)
                            emptyTv.setText("您还没有未使用的优惠券");
                        if (couponStatus == 4)
                            emptyTv.setText("您还没有退款的优惠券");
                        if (couponStatus == 2)
                            emptyTv.setText("您还没有已过期的优惠券");
                        if (couponStatus == 3)
                            emptyTv.setText("您还没有待付款的优惠券");
                        if (couponStatus == -1)
                            emptyTv.setText("您还没有优惠券");
                        // The empty layout's refresh button is hidden, so pull-to-refresh is the
                        // way to reload.
                        refreshButton.setVisibility(View.GONE);
                    } else {
                        showContentLayout();
                        if (bean != null) {

                            couponContentAdapter.setEnableLoadMore(true);
                            // An empty page tells the adapter there is nothing further, so it
                            // stops asking; otherwise it may request the next page when the list
                            // end is reached.
                            if(bean.contents.size() == 0){
                                couponContentAdapter.loadMoreEnd();
                            }else{
                                couponContentAdapter.loadMoreComplete();
                            }

                            // Page 0 replaces the adapter data and later pages append to it.
                            if (requestPage != 0) {
                                couponContentAdapter.addData(bean.contents);
                            } else {
                                commodityRecommenDate = bean.contents;
                                couponContentAdapter.setNewData(bean.contents);
                            }
                            // Advances even after an empty later page. Example: after page 0 is
                            // shown, page is 1 and the next load-more requests page 1.
                            page++;


                        }
                    }
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<NewCouponListBean>> call, Throwable e) {
                if (!isDestroy && requestPage == page) {
                    contentRefresh.setRefreshing(false);
                    // A failed later page only marks load-more as failed; page is not advanced, so
                    // a retry requests the same page again and the rows already shown stay.
                    if (requestPage != 0) {
                        couponContentAdapter.loadMoreFail();
                        return;
                    }
                    // A failed first page replaces the content with the empty layout.
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                    if (couponStatus == 0)
                        emptyTv.setText("您还没有未使用的优惠券");
                    if (couponStatus == 4)
                        emptyTv.setText("您还没有退款的优惠券");
                    if (couponStatus == 2)
                        emptyTv.setText("您还没有已过期的优惠券");
                    if (couponStatus == 3)
                        emptyTv.setText("您还没有待付款的优惠券");
                    if (couponStatus == -1)
                        emptyTv.setText("您还没有优惠券");
                    refreshButton.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Bundle.getInt yields 0 when the key is absent, which selects the status-0 text.
        couponStatus = getArguments().getInt(RATE_COUPON_STATUS);
        couponRc.setLayoutManager(new LinearLayoutManager(mContext));
        couponContentAdapter = new CouponContentAdapterNew(R.layout.item_coupon_layout, conteDate, couponStatus);
        couponRc.setAdapter(couponContentAdapter);
        // Load-more is tied to couponRc, so scrolling to its end triggers onLoadMoreRequested.
        couponContentAdapter.setOnLoadMoreListener(this, couponRc);
        couponContentAdapter.setOnItemChildClickListener(this);
        couponContentAdapter.setOnItemClickListener(this);
        contentRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> perms) {
        super.onPermissionGrant(requestCode, perms);
    }

    /**
     * 判断是否有可用的定位提供者
     *
     * @param lm 定位管理器
     * @return null: 没有可用的定位提供者; 否则返回定位提供者名称
     */
    private String judgeProvider(LocationManager lm) {
        List<String> prodiverlist = lm.getProviders(true);
        // Only enabled providers are listed, and the network provider wins over GPS when both are
        // enabled.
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
     * Returns the chosen provider's last known fix, or null when no provider is enabled, when
     * neither fine nor coarse location permission is granted, or when the provider has no fix yet.
     * With no provider two toasts appear, one from judgeProvider and one here.
     */
    public Location beginLocatioon() {

        //获取定位服务
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        //获取当前可用的位置控制器
        String provider = judgeProvider(locationManager);
        Location location = null;
        if (provider != null) {//有可用的位置提供器时，读取其最后已知的位置
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            location = locationManager.getLastKnownLocation(provider);
        } else {

            Toast.makeText(mContext, "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
        }

        return location;
    }


    private void showCancleDialog(long id) {


        CanclePayDialog dialog = CanclePayDialog.newInstance(id);
        // This fragment is the listener, so the dialog's cancel action reaches onCancleClick with
        // the same id.
        dialog.setOnclickListen(this);
        if (!dialog.isAdded()) {
            dialog.show(getFragmentManager(), getClass().getSimpleName());
        } else {
            dialog.dismiss();
        }


    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_content_layout;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {


    }

    @Override
    public void onLoadMoreRequested() {

        // Requests the current value of page, which the last applied response has already moved to
        // the next index.
        loadContentRc();

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            // i indexes the adapter's current data, so the tapped row's bean supplies the title
            // flag, title and URL extras.
            NewCouponListBean.CouponListNew cln= (NewCouponListBean.CouponListNew) baseQuickAdapter.getData().get(i);
            Intent intent=new Intent(mContext,CurrencyWebViewActivity.class);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE",cln.webBar);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl",cln.webTitle);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity",cln.
                    url);
            startActivity(intent);

    }





    /**
     * Cancels the order with the id from the dialog; on success it shows a message and reloads
     * from page 0 so the list reflects the change, and a failure does nothing.
     */
    @Override
    public void onCancleClick(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        HttpUtils.getInstance().cancleCouponOrder(map, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String bean) {

                Util.getInstance().showMessage(
                        mContext,"取消成功");
                page = 0;

                loadContentRc();
            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting page to 0 before loading means a load-more response still pending for an older
        // page is dropped when it arrives.
        contentRefresh.setRefreshing(true);
        page = 0;
        loadContentRc();
    }


    @Override
    public void onResume() {

        super.onResume();
    }
}
