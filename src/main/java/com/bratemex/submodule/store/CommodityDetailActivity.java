/*
 * Shows one product's detail screen. It reads a goods id from the launching intent, asks the
 * backend for the product detail and a share code, and fills a banner, the price texts, the coupon
 * block and a list of detail images. When the detail carries no detail images, a worker thread
 * fetches the shop's public product page with Jsoup and pulls the image gallery out of the JSON
 * embedded in it. It then hands the URLs to the main-thread handler and uploads the gzipped JSON.
 * Share choices send a link card, render an off-screen poster to a bitmap, or open other share
 * screens. Each instance registers itself with AppManager, so one button can close every stacked
 * detail screen.
 */
package com.bratemex.submodule.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingActivity;
import com.bratemex.base.PreViewImgBean;
import com.bratemex.dialog.MoreShareDialog;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.share.FaceCommodityActivity;
import com.bratemex.share.ShareBuildIconActivity;
import com.bratemex.submodule.store.adapter.CommodityProductAdapter;
import com.bratemex.submodule.store.adapter.ShpeDetailRcAdapter;
import com.bratemex.submodule.store.bean.CommodityProductDate;
import com.bratemex.submodule.store.bean.ProductDetailBean;
import com.bratemex.submodule.store.bean.ShareCodeBean;
import com.bratemex.utils.BannerImageLoader;
import com.bratemex.utils.DensityUtil;
import com.bratemex.utils.Util;
import com.bratemex.view.MyTextView;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.manager.AppManager;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.LogUtils;
import com.sinmore.library.util.SPManagerDefault;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;

/**
 * The activity is its own listener for scroll changes, pull-to-refresh, banner taps, grid item
 * taps, load-more requests and share-dialog choices, so all of those callbacks are methods of this
 * class.
 */
public class CommodityDetailActivity extends BaseLoadingActivity implements BaseQuickAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener,
        BaseQuickAdapter.RequestLoadMoreListener, WeiXinShareDialog.ShareButtonClickListen,
OnBannerListener, OnRefreshListener , MoreShareDialog.ShareButtonClickListen{
    /**
     * Detail last passed to fillDetailDate. It stays null until the first successful load, and the
     * share paths check it before they read fields.
     */
    private ProductDetailBean contentDate;
    /**
     * Intent extra key that carries the goods id as a long. initView reads it with -1 as the
     * default.
     */
    public static final String COMMODITY_GOOD_ID = "com.bratemex.submodule.store.CommodityDetailActivity";
    private static final String TAG = "CommodityDetailActivity";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.commodity_product_rc)
    RecyclerView commodityProductRc;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.commodity_preview_banner)
    Banner banner;
    @BindView(R.id.actual_price)
    MyTextView actualPrice;
    @BindView(R.id.group_price_describ)
    TextView group_price_describ;
    @BindView(R.id.group_price_tv)
    TextView groupPriceTv;
    @BindView(R.id.discount_coupon_name)
    TextView discountCouponName;
    @BindView(R.id.surplus_coupon)
    TextView surplus_coupon;
    @BindView(R.id.detail_discribe)
    TextView detailDiscribe;
    @BindView(R.id.palteform_tv)
    TextView plateformTv;
    @BindView(R.id.discount_use_time)
    TextView discount_use_time;
    @BindView(R.id.commodity_dest)
    TextView commodity_dest;
    @BindView(R.id.shop_detail_rc)
    RecyclerView shopDetailRc;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipe_refresh_layout;
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.go_back_ll)
    LinearLayout goBackLl;
    @BindView(R.id.quan_relayout)
    RelativeLayout quanLayout;
    @BindView(R.id.get_price_ll)
    LinearLayout get_price_ll;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.go_shop)
    TextView goShop;

    private CommodityProductAdapter commodityProductAdapter;
    /**
     * Backing list of the product grid adapter. It is replaced by the contents of the first page.
     */
    private List<CommodityProductDate.CommodityProductList> date = new ArrayList<>();
    /**
     * One preview entry per banner image. Each successful detail load that has gallery images
     * rebuilds it, and the full-screen preview receives it.
     */
    private List<PreViewImgBean> preViewImgBeans = new ArrayList<>();
    private long goodId;
    /**
     * Number of product pages received so far. When it is 0 the next result replaces the grid
     * data; otherwise the result is appended. onRefresh resets it.
     */
    private int page = 0;
    private ShpeDetailRcAdapter detailRcAdapter;
    /**
     * Written from the worker thread in getWebDate.
     */
    private Document doc;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<String> imgUlr = (ArrayList<String>) msg.obj;
                Log.i(TAG, "handleMessage: imgUlr size = " +imgUlr.size());
                detailRcAdapter.setNewData(imgUlr);
            }
        }
    };
        /**
         * Backing list of the detail-image adapter created in initRc.
         */
        private List<String> shopList = new ArrayList<>();
    private MoreShareDialog moreShareDialog;
    /**
     * Base64 image text from the share-code response. stringToBitmap decodes it for the poster.
     * While it is empty, share types 1 to 3 report failure.
     */
    private String wxCode;
    private View shareView;
    /**
     * First gallery URL of the latest detail. buildShareView loads it as the poster's product
     * picture.
     */
    private String firstUrl;
    /**
     * Image, title and link from the share-code response, used by share type 0. They stay null if
     * that request fails.
     */
    private String shareImg;
    private String shareTitle;
    private String sharePath;

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.i("activityUiLog","ui = "+"CommodityDetailActivity"+"  layout =activity_commodity_detail ");
        AppManager.getAppManager().addCommodityList(this);
        Intent intent = getIntent();
        if (intent != null) {
            goodId = intent.getLongExtra(COMMODITY_GOOD_ID, -1);
        }
        nestedScrollView.setOnScrollChangeListener(this);
        //设置下拉刷新监听
        swipe_refresh_layout.setOnRefreshListener(this);
        // The retry view reloads only the detail; the share code is not requested again.
        findViewById(R.id.refresh_date_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingLayout();
                loadDetailDate();
            }
        });
        // Adapters must exist before loadDetailDate, because its callback reaches fillDetailDate,
        // which calls detailRcAdapter.setNewData.
        initRc();
        initBanner();
        showLoadingLayout();
        loadDetailDate();
        // The share code loads alongside the detail. Its four fields stay unset until this request
        // succeeds.
        getShareCoe();
    }

    /**
     * Sends platform 1 and the goods id. On success it stores the Base64 code image, share image,
     * title and link. On failure the fields are left as they were.
     */
    private void getShareCoe() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("goodsId", goodId);
        HttpUtils.getInstance().getShareCodeBean(map, new JsonCallBack<ShareCodeBean>() {
            @Override
            protected void onSuccess(ShareCodeBean result) {
                wxCode = result.weappQr;
                shareImg = result.image;
                shareTitle = result.title;
                sharePath = result.url;
            }

            @Override
            protected void onFailed(Call<BaseResponse<ShareCodeBean>> call, Throwable error) {

            }
        });
    }

    /**
     * Jsoup's connect().get() blocks on the network, and Android does not allow network I/O on the
     * main thread, so the fetch and parse run on a new thread. Results go back to the UI only
     * through the handler.
     */
    private void getWebDate(final long goodId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connect = Jsoup.connect("https://mobile.yangkeduo.com/goods2.html?goods_id="+goodId);
                    //获取html
                    doc = connect.get();
                    String toString = doc.toString();
                    Log.i(TAG, "run: content = " + toString);
                    //页面包含详情图时解析window.rawData
                    if (toString.contains("detailGallery\":")) {
                        // The marker "window.rawData=" is 15 characters long, so adding 15 lands
                        // on the first character after '='. For example, a marker found at index
                        // 100 makes the JSON start at 115.
                        int startIndext = toString.indexOf("window.rawData=");
                        String substring = toString.substring(startIndext + 15);
                        // Cuts at the first closing script tag after the assignment, leaving only
                        // the assigned value and its terminator.
                        int endIndext = substring.indexOf("</script>");
                         substring = substring.substring(0, endIndext);
                        // Strips the trailing semicolon so the statement terminator does not stop the
                        // JSON parser.
                        substring = substring.trim();
                        if (substring.endsWith(";")) substring = substring.substring(0, substring.length() - 1);
                        Log.i(TAG, "getWebDate: startIndext = "+startIndext+" endIndext = "+endIndext+" substring = "+substring);

                        try {
                             // Walks store, initDataObj, goods, detailGallery. Any missing key
                             // throws JSONException, which is caught below, so no images are shown
                             // and nothing is uploaded.
                             JSONObject rawData = new JSONObject(substring);
                            JSONObject store = rawData.getJSONObject("store");
                            JSONObject initDataObj = store.getJSONObject("initDataObj");
                            JSONObject goods = initDataObj.getJSONObject("goods");
                            JSONArray imgUrl = goods.getJSONArray("detailGallery");
                            int length = imgUrl.length();
                            List<String> imgUlr = new ArrayList<>();
                            JSONObject beans;

                            for (int i = 0;i<length;i++){
                                beans = (JSONObject) imgUrl.get(i);
                                String url = beans.getString("url");
                                imgUlr.add("https:"+url);
                                Log.i(TAG, "img Url = : https:"+url);
                            }

                            // The whole rawData JSON is compressed, not just the image list, and
                            // becomes Base64 text for the upload.
                            String encode = compressForGzip(substring);
                            Log.i(TAG, "run: up size = "+encode.length());

                            // Message.obtain takes a pooled message. The worker does not touch
                            // imgUlr after sending it, so only the main thread reads the list from
                            // then on.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = imgUlr;
                            handler.sendMessage(msg);

                            Map<String,Object> map = new HashMap<>();
                            map.put("goodsId",goodId);
                            map.put("productData",encode);
                            // The upload's result is ignored on both success and failure.
                            HttpUtils.getInstance().submitShopDetail(map, new JsonCallBack<String>() {
                                @Override
                                protected void onSuccess(String result) {

                                }

                                @Override
                                protected void onFailed(Call<BaseResponse<String>> call, Throwable error) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }

    /**
     * Returns null for null or empty input. Otherwise it encodes the string with the platform
     * default charset, gzips it in memory and returns Base64 text. An IOException also yields
     * null.
     */
    public String compressForGzip(String value) {

            if (TextUtils.isEmpty(value)) {
                return null;
            }
            try {
                String outStr = null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                byte[] compressed = value.getBytes();
                gzip.write(compressed);
                // close() writes the remaining deflate data and the gzip trailer, so it must run
                // before toByteArray or the copied stream would be truncated.
                gzip.close();
                compressed = out.toByteArray();
                out.flush();
                out.close();
                // NO_WRAP keeps the Base64 output on one line, with no inserted line breaks.
                outStr = Base64.encodeToString(compressed,Base64.NO_WRAP);
                return outStr;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager();
        // Undoes the addCommodityList registration made in initView.
        AppManager.activityCommidityList.remove(this);
    }

    //加载商品列表数据
    private void loadProductDate() {
        // Requests one page of related products for this goods id. On success it either replaces
        // or appends grid data depending on page.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodId);
        HttpUtils.getInstance().getCommodityDetailProductDate(map, new JsonCallBack<CommodityProductDate>() {
            @Override
            protected void onFailed(Call<BaseResponse<CommodityProductDate>> call, Throwable error) {
                if (isActivityFinish) return;
            }

            @Override
            protected void onSuccess(CommodityProductDate result) {
                if (result != null) {
                    if (isActivityFinish)return;

                    if (null != result.contents) {
                        // A page shorter than 10 items marks the end. For example, 7 items call
                        // loadMoreEnd, while 10 items call loadMoreComplete and allow another
                        // request.
                        if (result.contents.size() < 10) {
                            commodityProductAdapter.loadMoreEnd();
                        }else{
                            commodityProductAdapter.loadMoreComplete();
                        }
                        // Page 0 replaces the data and turns load-more off if the first page does
                        // not fill the screen. Later pages are appended.
                        if (page != 0) {
                            commodityProductAdapter.addData(result.contents);
                        }else{
                            //首页数据
                            date = result.contents;
                            commodityProductAdapter.setNewData(result.contents);
                            commodityProductAdapter.disableLoadMoreIfNotFullPage();
                        }
                        // page advances only when contents is non-null, so an empty response does
                        // not skip a page.
                        page++;
                    }
                }
            }
        });

    }

    private void initBanner() {
        // Images are not set here; loadDetailDate supplies them once the detail arrives.
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(2);
        banner.setOnBannerListener(this);
    }


    /**
     * Platform is sent here as the string "1". On failure it shows the empty layout and ends the
     * refresh as failed. On success it ends the refresh after an 800 ms delay, then fills the
     * banner and the detail fields.
     */
    private void loadDetailDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodId);
        map.put("platform", "1");
        HttpUtils.getInstance().getProductDetail(map, new JsonCallBack<ProductDetailBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<ProductDetailBean>> call, Throwable error) {
                if (isActivityFinish) return;
                showEmptyLayout();
                swipe_refresh_layout.finishRefresh(false);

            }

            @Override
            protected void onSuccess(ProductDetailBean result) {
                // Returns early when isActivityFinish is set, so a late response does not update
                // the views.
                if (isActivityFinish) return;
                swipe_refresh_layout.finishRefresh(800);
                if (result == null) {
                    showEmptyLayout();
                    return;
                }
                showContentLayout();
                //填充数据
                List<String> goodsGalleryUrls = result.goodsGalleryUrls;
                // With an empty or missing gallery, the earlier preview list, banner images and
                // firstUrl are kept.
                if (null != goodsGalleryUrls && goodsGalleryUrls.size() > 0) {
                    preViewImgBeans.clear();
                    for (String url : goodsGalleryUrls) {
                        preViewImgBeans.add(new PreViewImgBean(url, null));
                    }
                    banner.setImages(goodsGalleryUrls);
                    banner.start();
                    firstUrl = goodsGalleryUrls.get(0);
                }
                fillDetailDate(result);
            }
        });
    }
    /**
     * Prices arrive in hundredths and are shown through changePrice. The coupon block is visible
     * only when couponDiscount is above 0. The product name's first line is indented by the
     * platform label's width plus 10 px, which leaves room for that label.
     */
    private void fillDetailDate(ProductDetailBean bean) {
        contentDate = bean;
        actualPrice.setText("" + changePrice(bean.useCouponDiscount));
        if (bean.couponDiscount >  0){
            quanLayout.setVisibility(View.VISIBLE);
        }else {
            quanLayout.setVisibility(View.GONE);
        }
        //拼多多的价格描述
        group_price_describ.setText("拼多多价格 ");
        //设置删除线
        groupPriceTv.getPaint().setFlags(groupPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        groupPriceTv.setText("¥" + changePrice(bean.minNormalPrice));
        //放入商品描述
        int width = dp2px(mContext,45);
        if (null != plateformTv) {
            // measure(0,0) uses unspecified specs, which gives the label's natural width before
            // layout. 45 dp is used only when the view is null.
            plateformTv.measure(0,0);
             width = plateformTv.getMeasuredWidth() + 10;
        }
        Log.i(TAG, "convert: measureWidth = "+width);
        detailDiscribe.setText(getSpannableString(width,bean.goodsName));
        plateformTv.setText("拼多多");
        //使用日期
        discount_use_time.setText(String.format("使用时间： %s-%s",bean.couponStartTime,bean.couponEndTime));
        //设置优惠券文字描述
        discountCouponName.setText(changePrice(bean.couponDiscount)+"元优惠券");
        commodity_dest.setText(bean.goodsDesc);

        // Only when the backend sends no detail images does the screen fall back to scraping the
        // product page.
        if (bean.goodsDetailUrl == null || bean.goodsDetailUrl.size() ==0){
            //自行爬取商品详情图片
            getWebDate(goodId);
        }else{
            //商品详情图片
            detailRcAdapter.setNewData(bean.goodsDetailUrl);
        }
    }
    /**
     * Parses the string as a long and divides by 100, so "1990" becomes 19.9. Non-numeric text
     * throws NumberFormatException.
     */
    public float changePrice(String bean){
        return new Long(bean).floatValue()/100;
    }

    /**
     * Same conversion for a long value; 2500 becomes 25.0.
     */
    public float changePrice(long bean){
        return (new Long(bean).floatValue()/100);
    }

    private SpannableString getSpannableString( int width, String goodName) {
        SpannableString ss = new SpannableString(goodName);
        // LeadingMarginSpan.Standard(width, 0) indents only the first line by width px; the
        // following lines start at 0.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(width, 0);
        ss.setSpan(span, 0, goodName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    //dp转px
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 45 dp at
        // density 2.75 is 123.75, plus 0.5 is 124.25, which gives 124.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initRc() {
        // Three-column grid. Nested scrolling is turned off on both lists, so they move with the
        // outer NestedScrollView instead of scrolling on their own.
        commodityProductRc.setLayoutManager(new GridLayoutManager(mContext, 3));
        commodityProductAdapter = new CommodityProductAdapter(R.layout.item_commodity_prodcut, date);
        commodityProductRc.setAdapter(commodityProductAdapter);
        commodityProductAdapter.bindToRecyclerView(commodityProductRc);
        commodityProductRc.setNestedScrollingEnabled(false);
        commodityProductAdapter.setOnLoadMoreListener(this, commodityProductRc);
        commodityProductAdapter.setOnItemClickListener(this);

        shopDetailRc.setLayoutManager(new LinearLayoutManager(mContext));
        // detailRcAdapter starts on shopList. setNewData from either the detail response or the
        // handler replaces that data.
        detailRcAdapter = new ShpeDetailRcAdapter(R.layout.shop_img_item, shopList);
        shopDetailRc.setAdapter(detailRcAdapter);
        shopDetailRc.setNestedScrollingEnabled(false);
        shopDetailRc.setHasFixedSize(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The goods id is converted to a long through its string form. The new detail screen is
        // stacked on top of this one, not replacing it.
        CommodityProductDate.CommodityProductList item = (CommodityProductDate.CommodityProductList) adapter.getData().get(position);
        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra(COMMODITY_GOOD_ID, Long.parseLong("" + item.goodsId));
        startActivity(intent);
    }


    @OnClick({R.id.go_back_ll,R.id.goback_img, R.id.share,R.id.share_ll, R.id.go_shop,R.id.quan_relayout, R.id.share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.go_back_ll:
                AppManager.getAppManager().finishAllCommodActivity();
                break;
            //分享
            case R.id.share:
            case R.id.share_ll:
            case R.id.share_tv:
                showShareDialog();
                break;
            case R.id.go_shop:
            case R.id.quan_relayout:
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().
                        getString(ProjectConst.APP_TOKEN,"")) ){
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Reads skipUrl from contentDate, so this path needs a detail that has already
                // loaded.
                goToPinDuo(contentDate.skipUrl);
                break;
        }
    }

    private void showShareDialog() {
        // A fresh chooser is built on every call, with this activity as its click listener.
        moreShareDialog = MoreShareDialog.newInstance();
        moreShareDialog.setOnShareClickListen(this);
        if (!moreShareDialog.isAdded()) {
            moreShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            moreShareDialog.dismiss();
        }
    }

    @Override
    public void onShareClick(int type) {
        moreShareDialog.dismiss();
        switch (type) {
            case 0:
                if (contentDate != null) {
                    DialogUtils.showLoadingDialog(mContext);
                    // Falls back to a fixed image URL when the share-code response gave none.
                    String img = TextUtils.isEmpty(shareImg) ? "https://cdn.example/default-share.png" : shareImg;
                    // The loading dialog shown above is dismissed in both the ready and the failed
                    // callbacks, so it does not stay on screen.
                    Glide.with(mContext)
                            .load(img)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The loading dialog is dismissed once the bitmap is ready or loading fails.
                            Util.getInstance().shareMessage(shareTitle, sharePath, resource);
                            DialogUtils.dismissLoadingDialog();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            DialogUtils.dismissLoadingDialog();
                        }
                    });
                }
                break;
            case 1:
                buildShareView();
                break;
            case 2:
                if (TextUtils.isEmpty(wxCode)){
                    Util.getInstance().showMessage(mContext,"分享失败");
                    return;
                }
                Intent intent = new Intent(mContext, ShareBuildIconActivity.class);
                intent.putExtra("commdity_detail_date", contentDate);
                intent.putExtra("share_code_string", wxCode);
                intent.putExtra("commdity_share_type", 0);
                startActivity(intent);
                break;
            case 3:
                if (TextUtils.isEmpty(wxCode)){
                    Util.getInstance().showMessage(mContext,"分享失败");
                    return;
                }
                Intent intent1 = new Intent(mContext, FaceCommodityActivity.class);
                intent1.putExtra("commdity_detail_date", contentDate);
                intent1.putExtra("share_code_string", wxCode);
                intent1.putExtra("commdity_share_type", 0);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Requires both the detail and the share code. It loads the first gallery image, inflates the
     * poster layout off screen, fills it, renders it at screen size and gives the bitmap to the
     * share helper.
     */
    public void buildShareView() {
        if (contentDate == null || TextUtils.isEmpty(wxCode)) {
            Util.getInstance().showMessage(mContext, "分享失败");
            return;
        }
        DialogUtils.showLoadingDialog(mContext);
        Glide.with(mContext).load(firstUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareView = LayoutInflater.from(mContext).inflate(R.layout.commodity_share_layout, null, false);
                if (contentDate != null) {
                    ImageView share_img = (ImageView) shareView.findViewById(R.id.shop_img);
                    TextView shop_title_tv = (TextView) shareView.findViewById(R.id.shop_title_tv);
                    TextView shop_price = (TextView) shareView.findViewById(R.id.shop_price);
                    TextView orige_price = (TextView) shareView.findViewById(R.id.orige_price);
                    TextView discount_name = (TextView) shareView.findViewById(R.id.discount_name);
                    TextView sale_size = (TextView) shareView.findViewById(R.id.sale_size);
                    TextView share_from = (TextView) shareView.findViewById(R.id.share_from);
                    ImageView share_code_img = (ImageView) shareView.findViewById(R.id.share_code_img);
                    // Rounds the product picture's corners with a 12 dp radius.
                    share_img.setImageBitmap(bimapRound(resource,12));
                    shop_title_tv.setText(contentDate.goodsName);
                    shop_price.setText("" + Util.changePrice(contentDate.useCouponDiscount));
                    //设置删除线
                    orige_price.getPaint().setFlags(orige_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    orige_price.setText("原价¥" + Util.changePrice(contentDate.minNormalPrice));
                    discount_name.setText("优惠券：" + changePrice(contentDate.couponDiscount) + "元");
                    // A share code that fails to decode gives a null bitmap, which leaves the code
                    // image empty.
                    share_code_img.setImageBitmap(stringToBitmap(wxCode));
                    sale_size.setText("销量：" + contentDate.salesTip);
                    share_from.setText("小城圈_"+"拼多多");
                    // The inflated view was never attached to a window, so createBitmap3 must
                    // measure and lay it out at screen size before drawing.
                    Util.getInstance().sharePhotoToWx(contentDate.goodsName, contentDate.goodsDesc, "1212", createBitmap3(shareView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1);
                    DialogUtils.dismissLoadingDialog();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                DialogUtils.dismissLoadingDialog();
            }
        });
    }

    /**
     * Paints an opaque rounded rectangle as a mask, then draws the source with SRC_IN, which keeps
     * source pixels only where the mask is opaque. The corners stay transparent. The radius is
     * converted from dp, and the output uses the lower-depth ARGB_4444 format.
     */
    private Bitmap bimapRound(Bitmap bitmap, float radius){
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, Util.dp2px(mContext,radius), Util.dp2px(mContext,radius), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return newBitmap;
    }

    /**
     * Decodes Base64 with default flags, then decodes the bytes as an image. Invalid Base64 is
     * caught and gives null, and bytes that are not an image also make decodeByteArray return
     * null.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, 0);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Measures the view with exact width and height specs, lays it out at the origin, and draws it
     * on a white ARGB_8888 bitmap of the measured size.
     */
    public Bitmap createBitmap3(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * If the shop's app package is installed, the web prefix is swapped for the app's scheme so
     * the same path opens in the app; prefix + "goods.html?x" becomes scheme + "goods.html?x".
     * Otherwise the unchanged URL goes to whatever handles ACTION_VIEW.
     */
    private void goToPinDuo(String url) {
        if (Util.checkHasInstalledApp(mContext, "com.xunmeng.pinduoduo")) {
            url = url.replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int dip = 300;
        // The title fades in over the first 300 px of scroll. A scrollY of 150 gives alpha 0.5,
        // and any value from 300 up gives 1.
        float alpha = scrollY < dip ? scrollY / (dip * 1.0f) : 1;
        commodityTitle.setAlpha(alpha);
    }

    @Override
    public void OnBannerClick(View view, int position) {
        // Every preview entry gets the tapped banner's on-screen bounds so the preview can animate
        // from there. The preview opens at the tapped position.
        Rect srcRectF = new Rect();
        view.getGlobalVisibleRect(srcRectF);
        for (PreViewImgBean bean : preViewImgBeans) {
            bean.setBounds(srcRectF);
        }
        GPreviewBuilder.from((Activity) mContext)
                .setData(preViewImgBeans)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        //页数重置
        page = 0;
        //关闭加载更多并重新加载详情
        commodityProductAdapter.setEnableLoadMore(false);
        loadDetailDate();
    }
}
