/*
 * Shows a paged list of suggested local coupons and shops fetched from the server, with an
 * empty-state text and tap-through to a web page. Arguments read in initUI set the request type,
 * partner id and optional coordinates, and loadData, onLoadMoreRequested and refreshContent all
 * funnel into loadContent. loadContent sends the current page and, on success, either replaces or
 * appends adapter data and then advances page. page and loadGeneration are shared between callers
 * and callbacks, and a refresh bumps the generation so late replies to older requests are dropped.
 */
package com.bratemex.submodule.eat.newlocal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.eat.adapter.NewTodayMoreAdapter;
import com.bratemex.submodule.eat.bean.LocalBusinessSuggestBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HotFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle keys read by initUI. HOT_LON and HOT_LAT are optional, and an absent value falls back
     * to -1, which is stored as null.
     */
    public static final String PARTNER_ID = "partner_id";
    public static final String HOT_TYPE = "hot_type";
    public static final String HOT_LON = "hot_lon";
    public static final String HOT_LAT = "hot_lat";
    @BindView(R.id.hot_rc)
    RecyclerView hotRc;
    private NewTodayMoreAdapter todayAdapter;
    private long partnerId;
    private int requestType;
    /**
     * Zero-based page number sent with the next request. It is reset to 0 by refreshContent and
     * advanced only after a reply is applied, so a value of 0 in onSuccess means the reply
     * replaces the list.
     */
    private int page = 0;
    /**
     * Incremented by refreshContent so responses to requests sent before it are ignored.
     */
    private int loadGeneration = 0;
    /**
     * Null when no coordinate was supplied. The request map then carries a null lat or lon.
     */
    private Float lon;
    private Float lat;
    @BindView(R.id.empty_layout)
    TextView emptyLayout;


    @Override
    protected void loadData() {
        loadContent();
    }


    /**
     * 刷新
     */
    public void refreshContent(Float lat, Float lon, long partnerId) {
        this.lat = lat;
        this.lon = lon;
        this.partnerId = partnerId;
        // Both resets must come before loadContent so the new request asks for page 0 and captures
        // the new generation. Any reply still in flight then holds the old number and is ignored.
        page = 0;
        loadGeneration++;
        loadContent();
    }

    /**
     * Builds the query from the current fields and issues one asynchronous request. Callbacks may
     * run after the fields have changed, which is why the generation is captured here. It needs
     * todayAdapter, so initUI must have run first.
     */
    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("requestType", requestType);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("partnerId", partnerId);
        map.put("page", page);
        // Snapshot for this request. Example: a page-2 load is sent with generation 3, then
        // refreshContent raises loadGeneration to 4; the late page-2 reply sees 3 != 4 and returns
        // before it can append to the fresh first page.
        final int generation = loadGeneration;
        HttpUtils.getInstance().getLocalBusinessSuggest(map, new JsonCallBack<LocalBusinessSuggestBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<LocalBusinessSuggestBean>> call, Throwable e) {
                // Stops the callback from touching the adapter or views once the fragment is
                // marked destroyed.
                if (isDestroy) return;
                if (generation != loadGeneration) return;
                // A failure with nothing shown shows the empty text. A failure after rows exist
                // marks only the load-more footer as failed, so the user can retry paging without
                // losing the rows.
                if (todayAdapter.getData().isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    todayAdapter.loadMoreFail();
                }
                Util.getInstance().showMessage(mContext, e.getMessage());
            }

            @Override
            protected void onSuccess(LocalBusinessSuggestBean bean) {
                if (isDestroy) return;
                if (generation != loadGeneration) return;
                if (bean == null) return;
                // An empty first page still calls setNewData, which clears rows left from an
                // earlier refresh before the empty text is shown. page is not advanced in this
                // case.
                if (page == 0 && bean.contents.isEmpty()) {
                    todayAdapter.setNewData(bean.contents);
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (bean != null) {
                    // A non-zero page appends and page 0 replaces. Example: the refresh reply has
                    // 10 items and replaces the list (page becomes 1); the next load-more reply
                    // with 10 items is appended (page becomes 2).
                    if (page != 0) {
                        todayAdapter.addData(bean.contents);
                    } else {
                        todayAdapter.setNewData(bean.contents);
                    }
                    // A later page with no items ends paging, so the adapter stops calling
                    // onLoadMoreRequested. Any other size re-arms it for the next page. page still
                    // advances after an empty page.
                    if (bean.contents.size() == 0) {
                        todayAdapter.loadMoreEnd();
                    } else {
                        todayAdapter.loadMoreComplete();
                    }
                    page = page + 1;
                }
            }
        });
    }



    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // -1 is both the default for a missing key and the marker for "no coordinate", so a stored
        // -1 is also read as absent.
        float lonTmp = bundle.getFloat(HOT_LON, -1f);
        if (lonTmp == -1) {
            lon = null;
        } else {
            lon = lonTmp;
        }
        float latTmp = bundle.getFloat(HOT_LAT, -1f);
        if (latTmp == -1) {
            lat = null;
        } else {
            lat = latTmp;
        }
        partnerId = bundle.getLong(PARTNER_ID);
        requestType = bundle.getInt(HOT_TYPE);
        hotRc.setLayoutManager(new LinearLayoutManager((mContext)));
        // The adapter starts with an empty list. Rows arrive only through setNewData or addData in
        // onSuccess, and the listeners set here drive onItemClick and onLoadMoreRequested.
        todayAdapter = new NewTodayMoreAdapter(new ArrayList<>());
        todayAdapter.setOnItemClickListener(this);
        todayAdapter.setOnLoadMoreListener(this);
        hotRc.setAdapter(todayAdapter);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row is read from the adapter's current data, so the position must index that
        // list.
        LocalBusinessSuggestBean.SuggestContents inianBean = (LocalBusinessSuggestBean.SuggestContents) adapter.getData().get(position);
        int contentType = inianBean.contentType;
        // Type 1 opens the coupon's page and type 2 the shop's page. Any other contentType does
        // nothing. Both branches fill the same extras from the matching object, differing in the
        // id and the web_frome_type value (3 for coupon, 4 for shop).
        if (contentType == 1) {
            LocalBusinessSuggestBean.SuggestContents.SuggestCoupon coupon = inianBean.coupon;
            Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", coupon.webBar);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", coupon.webTitle);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", coupon.url);
            intent.putExtra("web_need_share_button", coupon.webBarShare);
            intent.putExtra("web_use_couponid", coupon.couponId);
            intent.putExtra("web_frome_type", 3);
            startActivity(intent);
        }
        if (contentType == 2) {
            LocalBusinessSuggestBean.SuggestContents.SuggestShop shop = inianBean.shop;
            Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", shop.webBar);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", shop.webTitle);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", shop.url);
            intent.putExtra("web_need_share_button", shop.webBarShare);
            // The shop's businessId travels under the same extra key that the coupon branch uses
            // for couponId.
            intent.putExtra("web_use_couponid", shop.businessId);
            intent.putExtra("web_frome_type", 4);
            startActivity(intent);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.hot_fragment_layout;
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages forward using the page number the previous reply left.
        loadContent();
    }

    public void scrollToTop() {
        // hotRc is null before views are bound and after unbind, so the call is skipped then.
        if(hotRc!=null){
            hotRc.scrollToPosition(0);
        }
    }
}
