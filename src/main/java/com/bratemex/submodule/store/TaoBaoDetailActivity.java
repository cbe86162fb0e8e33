/*
 * Shows one product's detail page for the id passed under COMMODITY_GOOD_ID. initView sets up the
 * lists and banner, then loadDetailDate fetches a ProductDetailBean, and fillDetailDate spreads it
 * over the price, coupon, banner and detail-image views and keeps it in contentDate. A second
 * request fills the share title, image, path and Base64 code image; the share dialog options
 * combine these with contentDate to share a link, render a poster bitmap or open other share
 * screens. Buying goes through the AlibcTrade SDK after a login-token check. getWebDate scrapes a
 * web page on a background thread and returns the gallery image list to the UI thread through
 * handler.
 */
package com.bratemex.submodule.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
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
import com.sinmore.library.app.dialog.LoadingDialog;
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
 * commodity detail
 */

public class TaoBaoDetailActivity extends BaseLoadingActivity implements BaseQuickAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, WeiXinShareDialog.ShareButtonClickListen, OnBannerListener, MoreShareDialog.ShareButtonClickListen {
    private static final String TAG = "CommodityDetailActivity";
    /**
     * Intent extra key for the product id; onItemClick uses the same key to open this screen again
     * for another product.
     */
    public static final String COMMODITY_GOOD_ID = "com.bratemex.submodule.store.CommodityDetailActivity";
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    @BindView(R.id.go_back_ll)
    LinearLayout goBackLl;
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
    @BindView(R.id.palteform_tv)
    TextView plateformTv;
    @BindView(R.id.detail_discribe)
    TextView detailDiscribe;
    @BindView(R.id.group_price_describ)
    TextView group_price_describ;
    @BindView(R.id.group_price_tv)
    TextView groupPriceTv;
    @BindView(R.id.discount_coupon_name)
    TextView discountCouponName;
    @BindView(R.id.discount_use_time)
    TextView discount_use_time;
    @BindView(R.id.surplus_coupon)
    TextView surplus_coupon;
    @BindView(R.id.commodity_dest)
    TextView commodity_dest;
    @BindView(R.id.go_shop)
    TextView goShop;

    /**
     * Backing list for the recommended-products grid; loadProductDate replaces it on the first
     * page and appends to the adapter on later pages.
     */
    private List<CommodityProductDate.CommodityProductList> date = new ArrayList<>();
    private CommodityProductAdapter commodityProductAdapter;
    @BindView(R.id.shop_detail_rc)
    RecyclerView shopDetailRc;


    private List<PreViewImgBean> preViewImgBeans = new ArrayList<>();
    public static final String JING_DONG_DATA = "jing_dong_data";

    private ShpeDetailRcAdapter detailRcAdapter;
    /**
     * Read once in initView and sent as goodsId by every request here; it stays -1 when the extra
     * is missing and 0 when there is no intent.
     */
    private long goodId;
    /**
     * Page counter for loadProductDate: 0 means the next result replaces the grid, and it goes up
     * by one after each response that has contents.
     */
    private int page = 0;
    /**
     * Null until the first successful detail load; the coupon, buy and share actions check it
     * before they use product data.
     */
    private ProductDetailBean contentDate;
    private String couponUrl;
    private String shareTitle;   // share title
    private String shareImg;   // share img
    private String sharePath;    // share path
    /**
     * Base64 image string from getShareCoe, decoded by stringToBitmap into the poster's code image
     * and passed on to the share screens.
     */
    private String wxCode;
    @BindView(R.id.quan_relayout)
    RelativeLayout quanLayout;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    private MoreShareDialog moreShareDialog;

    private Document doc;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ArrayList imgUlr = (ArrayList) msg.obj;
                    Log.i(TAG, "handleMessage: imgUlr size = " + imgUlr.size());
                    // Replaces the whole detail-image list rather than appending, so a later
                    // message overwrites whatever loadDetailDate put there.
                    detailRcAdapter.setNewData(imgUlr);
                    break;
            }
        }
    };
    LoadingDialog dialog;
    KelperTask mKelperTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taobao_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.i("activityUiLog", "ui = CommodityDetailActivity  layout =" + "activity_commodity_detail ");
        AppManager.getAppManager().addCommodityList(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, and that value is still sent to the server.
            goodId = intent.getLongExtra(COMMODITY_GOOD_ID, -1);
        }
        nestedScrollView.setOnScrollChangeListener(this);
        // The retry view on the error layout shows the loading state again and repeats only the
        // detail request, not the share-code request.
        findViewById(R.id.refresh_date_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingLayout();
                loadDetailDate();
            }
        });


        initRc();
        initBanner();
        showLoadingLayout();
        loadDetailDate();
        KeplerGlobalParameter.getSingleton().setIsOpenByH5Mode(false);
        // Runs in parallel with the detail request; until it succeeds the share fields stay null
        // and a failure leaves them that way.
        getShareCoe();
    }

    /**
     * Fetches share data for platform 3 and this goodsId and copies the code image, picture, title
     * and URL into the share fields; a failed call changes nothing.
     */
    private void getShareCoe() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", 3);
        params.put("goodsId", goodId);
        HttpUtils.getInstance().getShareCodeBean(params, new JsonCallBack<ShareCodeBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<ShareCodeBean>> call, Throwable t) {

            }

            @Override
            protected void onSuccess(ShareCodeBean shareCodeBean) {
                wxCode = shareCodeBean.weappQr;
                shareImg = shareCodeBean.image;
                shareTitle = shareCodeBean.title;
                sharePath = shareCodeBean.url;
            }
        });
    }

    // location attach parameters
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    // CallBack
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status) {

            if (status == 1) {
                dialogShow();
            } else {
                mKelperTask = null;
                dialogDiss();
            }
        }
    };

    /**
     * Creates the loading dialog on first use only; cancelling it marks the pending Kepler task as
     * cancelled if one is still held.
     */
    private void dialogShow() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mKelperTask != null) {
                        mKelperTask.setCancel(true);
                    }
                }
            });
        }
        dialog.show();
    }

    private void dialogDiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Runs the network fetch off the UI thread; the result reaches the views only through handler
     * and the upload goes through HttpUtils.
     */
    private void getWebDate(final long wxData) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //拼多多 构造请求路径 goods_id
                    String path = "https://mobile.yangkeduo.com/goods2.html?goods_id=" + wxData;

                    Connection connection = Jsoup.connect(path);

                    doc = connection.get();
                    // The whole parsed document is turned back into text so the embedded script
                    // data can be cut out with plain string searches.
                    String content = doc.toString();


                    Log.i(TAG, "run: content = " + content);

                    // Pages without a detailGallery key are dropped here, before any indexOf
                    // result is used.
                    if (!content.contains("detailGallery\":")) {
                        return;
                    }
                    int startIndext = content.indexOf("window.rawData=");
                    // 15 is the length of "window.rawData=", so the substring starts at the first
                    // character of the JSON value that follows.
                    String substring = content.substring(startIndext + 15);
                    int endIndext = substring.indexOf("</script>");
                    // Cuts at the first closing script tag after the value and removes every
                    // semicolon, which strips the trailing statement terminator so JSONObject can
                    // parse the text.
                    substring = substring.substring(0, endIndext).replace(";", "");

                    Log.i(TAG, "getWebDate: startIndext = " + startIndext + " endIndext = " + endIndext + " substring = " + substring);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(substring);
                        JSONObject store = jsonObject.getJSONObject("store");

                        JSONObject initDataObj = store.getJSONObject("initDataObj");

                        JSONObject goods = initDataObj.getJSONObject("goods");
                        // Path is store.initDataObj.goods.detailGallery; any missing level throws
                        // JSONException, which is caught below and skips the message and the
                        // upload.
                        JSONArray imgaArr = goods.getJSONArray("detailGallery");

                        int length = imgaArr.length();
                        List<Object> imgUlr = new ArrayList<Object>();
                        for (int i = 0; i < length; i++) {
                            JSONObject imagUrl = (JSONObject) imgaArr.get(i);
                            String url = imagUrl.getString("url");
                            imgUlr.add("https:" + url);
                            Log.i(TAG, "img Url = : https:" + url);

                        }

                        // The raw JSON text, not the image list, is what gets compressed and
                        // uploaded.
                        String productData = compressForGzip(substring);

                        Log.i(TAG, "run: up size = " + productData.length());
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = imgUlr;

                        // Sent before the upload starts, so the detail images appear whatever the
                        // upload result is.
                        handler.sendMessage(message);

                        Map<String, Object> params = new HashMap<>();
                        params.put("goodsId", wxData);
                        params.put("productData", productData);
                        //提交 拼多多数据
                        HttpUtils.getInstance().submitShopDetail(params, new JsonCallBack<String>() {


                            @Override
                            protected void onSuccess(String shopImg) {
                            }

                            @Override
                            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {

                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * 压缩
     *
     * @param unZipStr
     * @return
     */
    public String compressForGzip(String unZipStr) {
        //如果为空直接返回 null
        if (TextUtils.isEmpty(unZipStr)) {
            // Null or empty input returns null instead of an empty gzip stream.
            return null;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream ziout = null;
        try {
            out = new ByteArrayOutputStream();
            ziout = new GZIPOutputStream(out);
            // getBytes uses the platform default charset, so the server side must decode with the
            // same charset.
            ziout.write(unZipStr.getBytes());
            // The gzip stream has to be closed before toByteArray, because closing writes the
            // remaining deflate data and the gzip trailer; reading earlier gives a truncated
            // stream.
            ziout.close();
            byte[] encode = out.toByteArray();//压缩完成得到byte数组
            out.flush();
            out.close();
            //用android 的base64算法生成的字符串
            return android.util.Base64.encodeToString(encode, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any I/O failure during compression also ends in null.
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances addCommodityList in initView, so finishAllCommodActivity no longer reaches a
        // destroyed screen.
        AppManager.getAppManager().activityCommidityList.remove(this);
    }

    /**
     * Fetches the recommended products for goodId and pages them into the grid, using page to
     * decide between replace and append.
     */
    private void loadProductDate() {


        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodId);

        HttpUtils.getInstance().getCommodityDetailProductDate(params, new JsonCallBack<CommodityProductDate>() {

            @Override
            protected void onSuccess(CommodityProductDate data) {
                if (data == null) {
                    return;
                }
                // The response can arrive after the screen is closed; the adapter is left alone in
                // that case.
                if (isActivityFinish) {
                    return;
                }

                if (data.contents != null) {
                    // A page of fewer than 10 items is taken as the last one, e.g. 7 items calls
                    // loadMoreEnd and 10 or more calls loadMoreComplete.
                    if (data.contents.size() < 10) {
                        commodityProductAdapter.loadMoreEnd();
                    } else {
                        commodityProductAdapter.loadMoreComplete();
                    }
                    if (page != 0) {
                        commodityProductAdapter.addData(data.contents);
                    } else {
                        date = data.contents;
                        commodityProductAdapter.setNewData(data.contents);
                        // On the first page, load-more is switched off when the items do not fill
                        // the screen, so a short list does not trigger another request.
                        commodityProductAdapter.disableLoadMoreIfNotFullPage();
                    }

                    page++;
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<CommodityProductDate>> call, Throwable t) {

            }
        });
    }

    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置banner样式
        banner.setBannerStyle(2);

        banner.setOnBannerListener(this);
    }

    /**
     * Requests product details for platform "3"; a failure shows the empty layout and a success
     * switches to content and fills the views.
     */
    private void loadDetailDate() {

        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodId);
        params.put("platform", "3");

        HttpUtils.getInstance().getProductDetail(params, new JsonCallBack<ProductDetailBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<ProductDetailBean>> call, Throwable t) {
                if (isActivityFinish) {
                    return;
                }
                showEmptyLayout();
            }

            @Override
            protected void onSuccess(ProductDetailBean data) {
                if (isActivityFinish) {
                    return;
                }
                // Only a null result while page is still 0 leads to the empty layout.
                if (data == null && page == 0) {
                    showEmptyLayout();
                    return;
                }
                showContentLayout();
                List<String> goodsGalleryUrls = data.goodsGalleryUrls;


                // preViewImgBeans is cleared only when new gallery URLs exist, so an empty gallery
                // keeps the previous preview list.
                if (goodsGalleryUrls != null && goodsGalleryUrls.size() > 0) {
                    preViewImgBeans.clear();
                    for (String photeUrl : goodsGalleryUrls) {
                        preViewImgBeans.add(new PreViewImgBean(photeUrl, null));
                    }
                }
                fillDetailDate(data);
            }
        });
    }

    /**
     * Stores the bean in contentDate and writes every detail field into the views; it runs only
     * from the detail request's success callback.
     */
    private void fillDetailDate(ProductDetailBean data) {

        contentDate = data;

        actualPrice.setText("" + Util.changePrice(data.useCouponDiscount));

        // The coupon block is shown only for a positive couponDiscount; zero or less hides it and
        // takes it out of the layout.
        if (data.couponDiscount > 0) {
            quanLayout.setVisibility(View.VISIBLE);
        } else {
            quanLayout.setVisibility(View.GONE);
        }
        group_price_describ.setText("淘宝价格 ");
        // OR-ing in the strike-through flag keeps the paint's existing flags, such as
        // anti-aliasing.
        groupPriceTv.getPaint().setFlags(groupPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        groupPriceTv.setText("¥" + Util.changePrice(data.minNormalPrice));

        // Default indent is 45 dp, e.g. 90 px at density 2.0; it is replaced by the platform
        // label's measured width when that view exists.
        int measureWidth = dp2px(mContext, 45);
        if (plateformTv != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the label reports its natural width; 10
            // px is added as a gap before the product name.
            plateformTv.measure(0, 0);
            measureWidth = plateformTv.getMeasuredWidth() + 10;
        }
        if (data.goodsGalleryUrls != null) {
            // The banner is restarted only when gallery URLs are present; otherwise it keeps
            // whatever images it had.
            banner.setImages(data.goodsGalleryUrls);
            banner.start();
        }

        Log.i(TAG, "convert: measureWidth = " + measureWidth);
        // The measured width becomes the first-line indent of the product name, leaving room for
        // the platform label placed over the start of that line.
        detailDiscribe.setText(getSpannableString(measureWidth, data.goodsName));

        plateformTv.setText("淘宝");
        discount_use_time.setText(String.format("使用时间： %s-%s", data.couponStartTime, data.couponEndTime));

        discountCouponName.setText(Util.changePrice(data.couponDiscount) + "元优惠券");

        commodity_dest.setText(data.goodsDesc);
        // Saved as couponUrl, but the buy action reads contentDate.skipUrl directly.
        couponUrl = data.skipUrl;
        detailRcAdapter.setNewData(data.goodsDetailUrl);

        if (data.goodsGalleryUrls != null && data.goodsGalleryUrls.size() > 0) {
            preViewImgBeans.clear();
            for (String temp : data.goodsGalleryUrls) {
                preViewImgBeans.add(new PreViewImgBean(temp, null));
            }
        }

    }

    /**
     * string to float
     *
     * @param price
     * @return
     */
    public float changePrice(String price) {
        // Parses the text as a whole number of cents and divides by 100, e.g. "1999" gives 19.99;
        // non-numeric text throws NumberFormatException.
        return new Long(price).floatValue() / 100;
    }

    /**
     * long to float
     *
     * @param price
     * @return
     */
    public float changePrice(long price) {
        // Same cents-to-units division for a long, e.g. 500 gives 5.0.
        return new Long(price).floatValue() / 100;
    }

    /**
     * LeadingMarginSpan.Standard(measureWidth, 0) indents only the first line; wrapped lines start
     * at the left edge.
     */
    private SpannableString getSpannableString(int measureWidth, String name) {
        SpannableString spanString = new SpannableString(name);

        LeadingMarginSpan.Standard span_lanMa = new LeadingMarginSpan.Standard(measureWidth, 0);
        spanString.setSpan(span_lanMa, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 45 dp at density 3.0 gives
        // 135.5 and becomes 135.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initRc() {

        // The recommended products are laid out in three columns.
        commodityProductRc.setLayoutManager(new GridLayoutManager(mContext, 3));
        commodityProductAdapter = new CommodityProductAdapter(R.layout.item_commodity_prodcut, date);
        commodityProductRc.setAdapter(commodityProductAdapter);
        commodityProductAdapter.bindToRecyclerView(commodityProductRc);
        // Nested scrolling is off for both lists so they scroll as part of the outer
        // NestedScrollView instead of on their own.
        commodityProductRc.setNestedScrollingEnabled(false);
        commodityProductAdapter.setOnLoadMoreListener(this, commodityProductRc);
        commodityProductAdapter.setOnItemClickListener(this);


        shopDetailRc.setLayoutManager(new LinearLayoutManager(mContext));
        // shopList starts empty; the adapter is filled later by fillDetailDate or by handler.
        detailRcAdapter = new ShpeDetailRcAdapter(R.layout.shop_img_item, shopList);
        shopDetailRc.setAdapter(detailRcAdapter);
        shopDetailRc.setNestedScrollingEnabled(false);
        //提高RecyclerView 性能
        shopDetailRc.setHasFixedSize(true);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommodityProductDate.CommodityProductList item = (CommodityProductDate.CommodityProductList) adapter.getData().get(position);
        Intent intent = new Intent(this, TaoBaoDetailActivity.class);
        // goodsId is joined into a string and then parsed, so any numeric field type becomes a
        // long; a new instance of this screen opens for that product.
        intent.putExtra(COMMODITY_GOOD_ID, Long.parseLong("" + item.goodsId));
        startActivity(intent);
    }

    public static final String mhome = "http://m.jd.com";
    public static final String afterSaleUrl = "https://tuihuan.jd.com/afs/orders";
    public static final String oneDealUrl = "http://union.click.jd.com/jdc?p=AyIOZRprFQoSAlcZWCVGTV8LRGtMR1dGXgVFSR1JUkpJBUkcU0QLTh9HRwwHXRteFwARGAxeB0gMVQsQDAFBSkVEC0dXZUNTcRFFBEFaakIBR2tOX1RkHUU5XWFuVyIYC00AZFsJXidlDh43VhleHAYSB1UfaxUFFjdlfSYlVHwHVBpaFAMTBFASaxQyEgJRHV4cBBoFVBNfEjIVNwpPHkFSUFMdRR9AUkw3ZRo%3D&t=W1dCFBBFC14NXAAECUteDEYWRQ5RUFcZVRNbEAAQBEpCHklfHEBZXkxPVlpQFkUHGXJTRiNfBUpWSn8QTwc%3D&e=25840255236224";
    public static final String outhome = "http://www.smzdm.com/p/7392200/?be_invited_by=7906932675";
    private List<String> shopList = new ArrayList<>();
    public static final int timeOut = 15;


    @OnClick({R.id.go_back_ll, R.id.share, R.id.goback_img, R.id.share_ll, R.id.quan_relayout, R.id.share_tv, R.id.go_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
            case R.id.share_ll:
            case R.id.share_tv:
                showShareDialog();
                break;
            case R.id.quan_relayout:
            case R.id.go_shop:
                // Without a stored app token the user goes to login; with one, buying goes ahead
                // only once contentDate has loaded.
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (contentDate != null) {
                    gotTaobao(contentDate.skipUrl);
                }
                break;
            case R.id.go_back_ll:
                // Finishes every commodity screen registered with AppManager, while goback_img
                // closes only this one.
                AppManager.getAppManager().finishAllCommodActivity();
                break;
            case R.id.goback_img:
                finish();
                break;
        }
    }

    /**
     * Opens the product link with the AlibcTrade SDK; the link comes from contentDate.skipUrl.
     */
    private void gotTaobao(String taokeUrl) {
        AlibcShowParams showParams = new AlibcShowParams();
        // Auto open type with the native client type; when the native app cannot be opened, the
        // fail mode falls back to the H5 page.
        showParams.setOpenType(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // 淘客参数，pid 取自当前用户
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        // The pid is the current user's id stored in preferences, or an empty string when none is
        // stored.
        alibcTaokeParams.setPid(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""));
        alibcTaokeParams.setExtraParams(new HashMap<String, String>());
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        Map<String, String> exParams = new HashMap<>();


        // The trade callback only logs the result; nothing on this screen changes on success or
        // failure.
        AlibcTrade.openByUrl(this, "", taokeUrl, null, new WebViewClient(), new WebChromeClient(), showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                AlibcLogger.i("MainActivity", "request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
            }
        });

    }


    private void showShareDialog() {

        // A new dialog instance is made on every call and this activity is registered as its share
        // listener before it is shown.
        moreShareDialog = MoreShareDialog.newInstance();

        moreShareDialog.setOnShareClickListen(this);
        if (!moreShareDialog.isAdded()) {
            moreShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            moreShareDialog.dismiss();
        }
    }


    @Override
    public void onShareClick(int shareType) {
        // The dialog is dismissed first, so every option below runs with the share sheet already
        // closed.
        moreShareDialog.dismiss();
        switch (shareType) {
            case 0:
                if (contentDate != null) {
                    DialogUtils.showLoadingDialog(mContext);
                    // Fixed fallback picture, used when getShareCoe has not supplied a share
                    // image.
                    String shareUrl = "https://assets.example/default-share.png";
                    if (!TextUtils.isEmpty(shareImg)) {
                        shareUrl = shareImg;
                    }
                    Glide.with(mContext).load(shareUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Shares the loaded bitmap with the title and path from getShareCoe,
                            // which are null if that request has not succeeded.
                            Util.getInstance().shareMessage(shareTitle, sharePath, resource);
                            // The loading dialog is dismissed once the bitmap is ready or loading fails.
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
                // Options 2 and 3 pass the same three extras, only to different screens; share
                // type 3 matches the platform value sent in the share-code request.
                Intent shareIntent = new Intent(mContext, ShareBuildIconActivity.class);
                shareIntent.putExtra("commdity_detail_date", contentDate);
                shareIntent.putExtra("share_code_string", wxCode);
                shareIntent.putExtra("commdity_share_type", 3);
                startActivity(shareIntent);

                break;
            case 3:
                Intent faceIntent = new Intent(mContext, FaceCommodityActivity.class);
                faceIntent.putExtra("commdity_detail_date", contentDate);
                faceIntent.putExtra("share_code_string", wxCode);
                faceIntent.putExtra("commdity_share_type", 3);
                startActivity(faceIntent);

                break;
        }
    }

    /**
     * Rounds the corners of a bitmap: it draws a filled rounded rectangle, then SRC_IN keeps the
     * bitmap's pixels only where that shape was drawn.
     */
    private Bitmap bimapRound(Bitmap bitmap, float round) {

        // The output uses ARGB_4444, so the transparent corners are kept but colour depth is lower
        // than in the source.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        // The radius is given in dp and converted to pixels by Util.dp2px for both x and y, so the
        // corners are circular.
        canvas.drawRoundRect(rectF, Util.dp2px(mContext, round),
                Util.dp2px(mContext, round), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Builds a poster image in memory and shares it; this needs a loaded contentDate with at least
     * one gallery URL, otherwise it returns with no loading dialog shown.
     */
    public void buildShareView() {
        if (contentDate == null || contentDate.goodsGalleryUrls == null || contentDate.goodsGalleryUrls.isEmpty()) {
            return;
        }
        DialogUtils.showLoadingDialog(mContext);
        // The first gallery image is loaded as a bitmap and becomes the rounded product picture on
        // the poster.
        Glide.with(mContext).load(contentDate.goodsGalleryUrls.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The inflated view has no parent; it is only measured and drawn to a bitmap,
                // never shown on screen.
                final View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_share_layout, null, false);
                if (contentDate != null) {

                    ImageView share_code_img = (ImageView) view.findViewById(R.id.shop_img);
                    TextView commidity_title = (TextView) view.findViewById(R.id.shop_title_tv);
                    TextView after_price = (TextView) view.findViewById(R.id.shop_price);
                    TextView orige_price = (TextView) view.findViewById(R.id.orige_price);
                    TextView commidity_name = (TextView) view.findViewById(R.id.discount_name);
                    TextView sale_size = (TextView) view.findViewById(R.id.sale_size);
                    TextView share_from = (TextView) view.findViewById(R.id.share_from);
                    ImageView ercode_img = (ImageView) view.findViewById(R.id.share_code_img);

                    share_code_img.setImageBitmap(bimapRound(resource, 12));
                    commidity_title.setText(contentDate.goodsName);
                    after_price.setText("" + Util.changePrice(contentDate.useCouponDiscount));

                    orige_price.getPaint().setFlags(orige_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    orige_price.setText("原价¥" + Util.changePrice(contentDate.minNormalPrice));
                    // The coupon amount uses this class's changePrice, while the two prices use
                    // Util.changePrice.
                    commidity_name.setText("优惠券：" + changePrice(contentDate.couponDiscount) + "元");
                    // stringToBitmap returns null when wxCode is missing or cannot be decoded,
                    // which leaves the code image empty.
                    ercode_img.setImageBitmap(stringToBitmap(wxCode));

                    sale_size.setText("销量：" + contentDate.salesTip);
                    share_from.setText("小城圈_淘宝");


                    String title = contentDate.goodsName;
                    String description = contentDate.goodsDesc;

                    // The poster is rendered at full screen width and height and passed to
                    // Util.sharePhotoToWx with the product name and description.
                    Util.getInstance().sharePhotoToWx(title, description, "1212", createBitmap3(view, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1);
                    DialogUtils.dismissLoadingDialog();
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                DialogUtils.dismissLoadingDialog();
            }
        });

    }

    //把字符串转为Bitmap

    /**
     * @param string
     * @return
     */

    public Bitmap stringToBitmap(String string) {

        //将字符串转换成Bitmap类型

        Bitmap bitmap = null;

        try {

            byte[] bitmapArray;

            bitmapArray = Base64.decode(string, Base64.DEFAULT);

            // decodeByteArray also returns null when the decoded bytes are not a supported image
            // format.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return bitmap;

    }

    /**
     * Renders a detached view into a bitmap of the given size; the caller gets a fresh ARGB_8888
     * bitmap each time.
     */
    public Bitmap createBitmap3(View v, int width, int height) {
        // Exact measure specs force the view to the full width and height, and layout must follow
        // before drawing, because an unlaid view has zero size and createBitmap rejects a zero
        // size.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.draw(c);

        return bitmap;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void OnBannerClick(View view, int position) {
        // The clicked banner's on-screen bounds are given to every preview item, so the preview
        // opens from and returns to the banner area whichever image is shown.
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        for (PreViewImgBean temp : preViewImgBeans) {
            temp.setBounds(bounds);
        }
        // Opens the image preview at the clicked banner position over the gallery list, with a
        // numeric page indicator.
        GPreviewBuilder.from((Activity) mContext)
                .setData(preViewImgBeans)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
}
