/*
 * Shows one tab of the newer coupon list, with paging and pull-to-refresh. Each loadContentRc
 * reads the stored position from preferences and sends the current page, with the argument status
 * as queryType. Its callback applies the result only if page still equals the page that was asked
 * for. Load-more continues from the page cursor, onRefresh resets it to 0 and reloads, and the
 * callbacks that apply a result stop the refresh spinner. Tapping a row opens a web view built
 * from the row's url and title settings, and the request never uses beginLocatioon.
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

public class CouponContentFragmentNew extends BaseLoadingFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, CanclePayDialog.CancleClickListen, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the same key string as CouponContentFragment's constant, and initUI reads the key
     * through CouponContentFragment.RATE_COUPON_STATUS, so either constant works when building the
     * arguments.
     */
    public static final String RATE_COUPON_STATUS = CouponContentFragment.class.getName();
    @BindView(R.id.coupon_rc)
    RecyclerView couponRc;
    @BindView(R.id.content_refresh)
    SwipeRefreshLayout contentRefresh;
    private CouponListActivity activity;
    private CouponContentAdapterNew couponContentAdapter;
    private List<NewCouponListBean.CouponListNew> conteDate = new ArrayList<>();
    /**
     * Zero-based page cursor; onSuccess advances it and onRefresh resets it to 0.
     */
    private int page = 0;
    /**
     * Refreshed from preferences on every load; null when no position is stored.
     */
    private Float latitude = null;
    private Float longitude = null;
    private int couponStatus;
    private List<NewCouponListBean.CouponListNew> commodityRecommenDate = new ArrayList<>();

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
        // Throws ClassCastException if the host is not CouponListActivity.
        activity = (CouponListActivity) context;
    }

    private void loadContentRc() {
        // -1 in the stored preferences means no known position
        if (SPManagerDefault.getInstance().getFloat("user_lat", -1f) == -1f) {
            latitude = null;
        } else {
            // A stored value of exactly -1 also counts as no position.
            latitude = SPManagerDefault.getInstance().getFloat("user_lat", -1f);
        }

        if (SPManagerDefault.getInstance().getFloat("user_lon", -1f) == -1f) {
            longitude = null;
        } else {
            longitude = SPManagerDefault.getInstance().getFloat("user_lon", -1f);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Records the page this request asks for so the callbacks can drop stale replies. Example:
        // a load-more for page 2 is in flight and a pull-to-refresh sets page to 0; the page-2
        // reply sees 2 != 0 and is ignored.
        final int requestPage = page;
        // Sent as queryType; the empty messages below cover the values 0, 2, 3, 4 and -1.
        map.put("queryType", couponStatus);
        map.put("lat", latitude);
        map.put("lon", longitude);

        HttpUtils.getInstance().getNewCouponList(map, new JsonCallBack<NewCouponListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<NewCouponListBean>> call, Throwable e) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                // Stops the pull-to-refresh spinner once the current request has answered, whether
                // it succeeded or failed.
                contentRefresh.setRefreshing(false);
                // A failure on a later page keeps the loaded rows and marks load-more failed; only
                // a first-page failure shows the empty layout.
                if (page != 0) {
                    couponContentAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.discount_quan_dafault_icon);
                // Any status outside 0, 2, 3, 4 and -1 leaves emptyTv's current text.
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
                if (isDestroy || requestPage != page) {
                    return;
                }
                contentRefresh.setRefreshing(false);
                if (bean == null) {
                    return;
                }

                // An empty first page shows the empty layout; an empty later page goes to the else
                // branch and ends load-more.
                if (bean.contents.size() == 0 && page == 0) {
                    //没有数据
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
                    if (bean != null) {
                        couponContentAdapter.setEnableLoadMore(true);

                        // loadMoreEnd stops further load-more calls; loadMoreComplete lets the
                        // next scroll to the end trigger onLoadMoreRequested.
                        if (bean.contents.size() == 0) {
                            couponContentAdapter.loadMoreEnd();
                        } else {
                            couponContentAdapter.loadMoreComplete();
                        }
                        // Page 0, at first load or after a refresh, replaces the rows, so a
                        // refresh drops the pages loaded before it; later pages append.
                        if (page != 0) {
                            couponContentAdapter.addData(bean.contents);

                        } else {
                            commodityRecommenDate = bean.contents;
                            couponContentAdapter.setNewData(bean.contents);
                        }
                        // After a refresh this moves page from 0 to 1, so the next load-more asks
                        // for page 1.
                        page++;
                    }
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Reads through CouponContentFragment's key; getInt returns 0 when the key is absent.
        couponStatus = getArguments().getInt(CouponContentFragment.RATE_COUPON_STATUS);
        couponRc.setLayoutManager(new LinearLayoutManager(mContext));
        couponContentAdapter = new CouponContentAdapterNew(R.layout.item_coupon_layout, conteDate, couponStatus);
        couponRc.setAdapter(couponContentAdapter);
        // Reaching the list end calls onLoadMoreRequested, which reuses loadContentRc with the
        // current page.
        couponContentAdapter.setOnLoadMoreListener(this, couponRc);
        couponContentAdapter.setOnItemChildClickListener(this);
        // Whole-row taps go to onItemClick, and the swipe gesture goes to onRefresh.
        couponContentAdapter.setOnItemClickListener(this);
        contentRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> grantedPermissions) {
        super.onPermissionGrant(requestCode, grantedPermissions);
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
     * Returns the chosen provider's last known location or null; either fine or coarse permission
     * is enough.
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
    }

    /**
     * Builds a new dialog for the given id, with this fragment as its click listener, and shows it
     * on the fragment manager under this class's simple name.
     */
    private void showCancleDialog(long item) {
        CanclePayDialog mCanclePayDialog = CanclePayDialog.newInstance(item);
        mCanclePayDialog.setOnclickListen(this);
        if (!mCanclePayDialog.isAdded()) {
            mCanclePayDialog.show(getFragmentManager(), getClass().getSimpleName());
        } else {
            mCanclePayDialog.dismiss();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadContentRc();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row from the adapter's current data and passes its webBar, webTitle and
        // url to CurrencyWebViewActivity as extras.
        NewCouponListBean.CouponListNew cln = (NewCouponListBean.CouponListNew) adapter.getData().get(position);
        Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", cln.webBar);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", cln.webTitle);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", cln.url);
        startActivity(intent);
    }

    @Override
    public void onCancleClick(long id) {
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on, then page 0 makes loadContentRc fetch the first page and marks any
        // later-page request still in flight as stale.
        contentRefresh.setRefreshing(true);
        page = 0;
        loadContentRc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
