/*
 * Lists coupons of one status in a paged, pull-to-refresh RecyclerView and opens a tapped coupon
 * in a web view. initUI reads the status from the fragment arguments, wires the adapter's
 * load-more and item-click listeners and the refresh listener, and registers on EventBus.
 * loadData, load-more, pull-to-refresh and CouponRefreshEvent all load through loadContentRc. page
 * is the shared cursor: refreshes reset it to 0 and only a successful reply advances it. Replies
 * that arrive after destruction, or for a page value that has since changed, are discarded.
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

public class AllCuponFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, CanclePayDialog.CancleClickListen, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.coupon_rc)
    RecyclerView couponRc;
    @BindView(R.id.content_refresh)
    SwipeRefreshLayout contentRefresh;
    /**
     * Set in onAttach by a cast, so the fragment may only be attached to a CouponListActivity; any
     * other host throws ClassCastException.
     */
    private CouponListActivity activity;

    /**
     * Argument key under which the caller stores the coupon status. initUI reads it, and the value
     * goes into both the request's queryType and the adapter.
     */
    public static final String RATE_COUPON_STATUS = "com.bratemex.submodule.me.CouponContentFragment";
    private List<NewCouponListBean.CouponListNew> conteDate = new ArrayList<>();
    private CouponContentAdapterNew couponContentAdapter;
    /**
     * Zero-based index of the next page to request; it grows by one per successful reply since the
     * last reset to 0.
     */
    private int page = 0;
    private Float latitude = null;
    private Float longitude = null;
    private List<NewCouponListBean.CouponListNew> commodityRecommenDate = new ArrayList<>();
    private int couponStatus;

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
     * Builds the request from page and couponStatus and captures page, so the callbacks can tell
     * when a refresh has moved the cursor. For example, page 2 is loading when the user pulls to
     * refresh and page becomes 0; the page-2 reply sees requestPage 2 != 0 and is dropped, and the
     * page-0 reply fills the list.
     */
    private void loadContentRc() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("queryType",couponStatus);
        final int requestPage = page;
        HttpUtils.getInstance().getNewCouponList(map, new JsonCallBack<NewCouponListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<NewCouponListBean>> call, Throwable e) {
                if (isDestroy || requestPage != page) return;
                contentRefresh.setRefreshing(false);
                // A failed load-more leaves page unchanged, so the adapter's retry asks for the
                // same page again. Only a failed first page shows the empty layout.
                if (page != 0) {
                    couponContentAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                // Each known status value gets its own empty message; any other value leaves the
                // existing text.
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
                if (couponStatus == -1) {
                    emptyTv.setText("您还没有优惠券");
                }
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(NewCouponListBean bean) {
                if (isDestroy || requestPage != page) return;
                contentRefresh.setRefreshing(false);
                if (bean == null) {
                    return;
                }
                // The empty layout is used only for an empty first page. An empty later page takes
                // the else branch and ends load-more instead.
                if (bean.contents.size() == 0 && page == 0) {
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
                    if (couponStatus == -1) {
                        emptyTv.setText("您还没有优惠券");
                    }
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();
                    if (bean == null) {
                        return;
                    } else {
                        couponContentAdapter.setEnableLoadMore(true);
                        // An empty page marks the end, so the adapter stops asking for more; any
                        // non-empty page, even a short one, lets it request the next.
                        if (bean.contents.size() == 0) {
                            couponContentAdapter.loadMoreEnd();
                        } else {
                            couponContentAdapter.loadMoreComplete();
                        }
                        // Page 0 replaces the adapter's data, which is how a refresh drops earlier
                        // pages; later pages are appended.
                        if (page != 0) {
                            couponContentAdapter.addData(bean.contents);
                        } else {
                            commodityRecommenDate = bean.contents;
                            couponContentAdapter.setNewData(bean.contents);
                        }
                        // This runs even after an empty page, so an empty page 3 still leaves page
                        // at 4.
                        page++;
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_content_layout;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without the status
        // lists status 0. The arguments themselves must be set, or this call throws.
        couponStatus = getArguments().getInt(RATE_COUPON_STATUS);
        couponRc.setLayoutManager(new LinearLayoutManager(mContext));
        couponContentAdapter = new CouponContentAdapterNew(R.layout.item_coupon_layout, conteDate, couponStatus);
        couponRc.setAdapter(couponContentAdapter);
        // Passing couponRc lets the adapter call onLoadMoreRequested when the list scrolls to its
        // end.
        couponContentAdapter.setOnLoadMoreListener(this, couponRc);
        couponContentAdapter.setOnItemChildClickListener(this);
        couponContentAdapter.setOnItemClickListener(this);
        contentRefresh.setOnRefreshListener(this);
        // Paired with unregister in onDestroyView, as initUI runs for each new view of the pager's
        // page. Without it, refreshEvent is never delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
    }

    /**
     * Prefers the network provider over GPS among the enabled providers. With neither enabled, it
     * shows a toast and returns null.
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
     * Returns null when no provider is enabled, when both fine and coarse location permission are
     * missing, or when the provider has no cached fix. It only reads the last known location and
     * never asks for a new fix.
     */
    public Location beginLocatioon() {
        LocationManager locationManager;
        String contextService = Context.LOCATION_SERVICE;
        Location location = null;
        //获取
        locationManager = (LocationManager) mContext.getSystemService(contextService);

        //有位置提供器的情况
        String provider = judgeProvider(locationManager);
        if (provider != null) {
            //为了压制getLastKnownLocation上句的错误
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }


            location = locationManager.getLastKnownLocation(provider);

        } else {
            Toast.makeText(mContext, "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
        }
        return location;
    }

    /**
     * The dialog reports back to this fragment through onCancleClick and is shown with the
     * fragment's simple class name as its tag.
     */
    private void showCancleDialog(long orderId) {

        CanclePayDialog dialog = CanclePayDialog.newInstance(orderId);
        dialog.setOnclickListen(this);
        if (!dialog.isAdded()) {
            dialog.show(getFragmentManager(), getClass().getSimpleName());
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadContentRc();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's own data, which after a refresh holds the new page 0 plus
        // any pages appended since.
        NewCouponListBean.CouponListNew cln = (NewCouponListBean.CouponListNew) adapter.getData().get(position);
        Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
        // The extras carry the tapped coupon's webBar, webTitle and url under fixed string keys.
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", cln.webBar);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", cln.webTitle);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", cln.url);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onCancleClick(long orderId) {

    }


    @Override
    public void onRefresh() {
        // Resetting page before loading makes the reply replace the list through setNewData, and
        // the page guard then ignores any load-more reply still in flight.
        contentRefresh.setRefreshing(true);
        page = 0;
        loadContentRc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posting CouponRefreshEvent forces a reload from page 0. It is delivered only while the
     * fragment is registered, that is between initUI and onDestroyView.
     */
    @Subscribe
    public void refreshEvent(CouponRefreshEvent couponRefreshEvent) {
        page = 0;
        loadContentRc();
    }
}
