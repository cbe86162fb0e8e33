/*
 * Shows one product's detail screen and its sharing and purchase actions. initView reads the goods
 * id from the intent, then loadDetailDate and getShareCoe run side by side: the detail response
 * fills the banner, prices, coupon block, name and detail images through fillDetailDate, and the
 * share-code response fills wxCode, shareImg, shareTitle and sharePath. The share options and the
 * buy or coupon action read those fields later, so they work only after the matching response has
 * arrived. getWebDate is a separate path: it fetches a web page on a worker thread, pulls gallery
 * URLs from the JSON embedded in it, hands them to the main-thread handler for the detail list,
 * and uploads the gzip-compressed JSON.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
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
 * Registers itself as the listener for the product grid's item clicks and load-more events, the
 * scroll view, the share dialogs and the banner, so those callbacks all arrive on this activity.
 */
public class JingDongDetailActivity extends BaseLoadingActivity implements BaseQuickAdapter.OnItemClickListener,
        NestedScrollView.OnScrollChangeListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, WeiXinShareDialog.ShareButtonClickListen, OnBannerListener, MoreShareDialog.ShareButtonClickListen {

    /**
     * Intent key for the goods id, stored as a long. initView reads it with a default of -1, and
     * onItemClick writes it to open another instance of this screen.
     */
    public static final String COMMODITY_GOOD_ID = "com.bratemex.submodule.store.CommodityDetailActivity";
    public static final String JING_DONG_DATA = "jing_dong_data";

    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.commodity_dest)
    TextView commodity_dest;
    @BindView(R.id.commodity_product_rc)
    RecyclerView commodityProductRc;
    /**
     * Backs commodityProductAdapter. loadProductDate swaps it for the first page's list and
     * appends later pages through the adapter.
     */
    private List<CommodityProductDate.CommodityProductList> date = new ArrayList<>();
    private CommodityProductAdapter commodityProductAdapter;
    @BindView(R.id.shop_detail_rc)
    RecyclerView shopDetailRc;
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    @BindView(R.id.go_back_ll)
    LinearLayout goBackLl;
    @BindView(R.id.detail_discribe)
    TextView detailDiscribe;
    @BindView(R.id.go_shop)
    TextView goShop;
    private ShpeDetailRcAdapter detailRcAdapter;
    @BindView(R.id.commodity_preview_banner)
    Banner banner;
    @BindView(R.id.group_price_describ)
    TextView group_price_describ;
    @BindView(R.id.group_price_tv)
    TextView groupPriceTv;
    @BindView(R.id.actual_price)
    MyTextView actualPrice;
    @BindView(R.id.palteform_tv)
    TextView plateformTv;
    @BindView(R.id.discount_coupon_name)
    TextView discountCouponName;
    @BindView(R.id.discount_use_time)
    TextView discount_use_time;
    @BindView(R.id.quan_relayout)
    RelativeLayout quanLayout;
    /**
     * Sent as goodsId in every request made here. It stays -1 when the intent lacks the extra.
     */
    private long goodId;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    /**
     * Stays null until loadDetailDate succeeds. Share types 0 and 1 test it before building
     * anything.
     */
    private ProductDetailBean contentDate;
    /**
     * Written on getWebDate's worker thread.
     */
    private Document doc;
    /**
     * Counts the product pages already received. While it is 0, the next response replaces the
     * list instead of appending to it.
     */
    private int page = 0;
    LoadingDialog dialog;
    /**
     * The detail's skipUrl. The buy and coupon clicks open it through the Kepler web view service.
     */
    private String couponUrl;
    private MoreShareDialog moreShareDialog;
    /**
     * Base64 image data from the share-code response, which stringToBitmap decodes. Share types 1,
     * 2 and 3 refuse to run while it is empty.
     */
    private String wxCode;
    private static final String TAG = "CommodityDetailActivity";
    @BindView(R.id.surplus_coupon)
    TextView surplus_coupon;
    private String shareImg;
    private String shareTitle;
    /**
     * Gallery entries for the full-screen preview. It is rebuilt from goodsGalleryUrls each time a
     * detail arrives, so its positions line up with the banner's.
     */
    private List<PreViewImgBean> preViewImgBeans = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The goods id must be read first, because loadDetailDate and getShareCoe both send it.
        // initRc must also run first, so detailRcAdapter exists before fillDetailDate uses it.
        LogUtils.i("activityUiLog", "ui = CommodityDetailActivity  layout =activity_commodity_detail ");
        // Pairs with the removal in onDestroy. go_back_ll finishes every activity in this list.
        AppManager.getAppManager().addCommodityList(this);
        Intent intent = getIntent();
        if (intent != null) {
            goodId = intent.getLongExtra(COMMODITY_GOOD_ID, -1);
        }
        nestedScrollView.setOnScrollChangeListener(this);
        // Retry control on the error layout: it shows the loader again and repeats the detail
        // request.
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
        // Sets a global Kepler flag, so it affects every later openJDUrlPage call and not only
        // this screen's.
        KeplerGlobalParameter.getSingleton().setIsOpenByH5Mode(false);
        getShareCoe();
    }

    /**
     * Asks for share data for platform 2 and this goods id. On success it stores four fields; a
     * failure leaves them as they were. Share type 0 then falls back to a default image URL, and
     * types 2 and 3 show a failure message.
     */
    private void getShareCoe() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 2);
        map.put("goodsId", goodId);
        HttpUtils.getInstance().getShareCodeBean(map, new JsonCallBack<ShareCodeBean>() {
            @Override
            protected void onSuccess(ShareCodeBean data) {
                wxCode = data.weappQr;
                shareImg = data.image;
                shareTitle = data.title;
                sharePath = data.url;
            }

            @Override
            protected void onFailed(Call<BaseResponse<ShareCodeBean>> call, Throwable error) {

            }
        });
    }

    /**
     * Handle returned by openJDUrlPage. Cancelling the loading dialog marks it cancelled, and
     * mOpenAppAction clears it on any status other than 1.
     */
    KelperTask mKelperTask;

    /**
     * Builds the loading dialog on first use and reuses it afterwards, so the cancel listener is
     * attached only once.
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
     * Passed as the timeout argument of openJDUrlPage.
     */
    public static final int timeOut = 15;

    public static final String oneDealUrl = "http://union.click.jd.com/jdc?p=AyIOZRprFQoSAlcZWCVGTV8LRGtMR1dGXgVFSR1JUkpJBUkcU0QLTh9HRwwHXRteFwARGAxeB0gMVQsQDAFBSkVEC0dXZUNTcRFFBEFaakIBR2tOX1RkHUU5XWFuVyIYC00AZFsJXidlDh43VhleHAYSB1UfaxUFFjdlfSYlVHwHVBpaFAMTBFASaxQyEgJRHV4cBBoFVBNfEjIVNwpPHkFSUFMdRR9AUkw3ZRo%3D&t=W1dCFBBFC14NXAAECUteDEYWRQ5RUFcZVRNbEAAQBEpCHklfHEBZXkxPVlpQFkUHGXJTRiNfBUpWSn8QTwc%3D&e=25840255236224";
    public static final String outhome = "http://www.smzdm.com/p/7392200/?be_invited_by=1000000001";
    public static final String mhome = "http://m.jd.com";
    public static final String afterSaleUrl = "https://tuihuan.jd.com/afs/orders";

    /**
     * Jsoup's blocking network I/O cannot run on the Android main thread, so all of the work
     * happens on a new Thread. Results reach the UI only through handler with what = 1. Any JSON
     * or I/O error is just printed, and the detail list keeps its current data.
     */
    private void getWebDate(long id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection con = Jsoup.connect("https://mobile.yangkeduo.com/goods2.html?goods_id=" + id);
                    doc = con.get();
                    String content = doc.toString();
                    Log.i(TAG, "run: content = "+content);
                    // The page is parsed only when it holds a detailGallery key. Otherwise the
                    // thread ends with no message and no upload.
                    if (content.contains("detailGallery\":")) {
                        String startKey = "window.rawData=";
                        int startIndext = content.indexOf(startKey);

                        // Worked example: "…window.rawData={"a":1};</script>…" becomes
                        // "{"a":1};</script>…" here and "{"a":1}" after the cut and replace below.
                        // The replace removes every semicolon in the slice, including any inside
                        // string values.
                        content = content.substring(startIndext + startKey.length());

                        String endKey = "</script>";
                        int endIndext = content.indexOf(endKey);

                        content = content.substring(0, endIndext).replace(";", "");

                        Log.i(TAG, "getWebDate: startIndext = " + startIndext + " endIndext = " + endIndext + " substring = " + content);

                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            // Expected path is store → initDataObj → goods → detailGallery. A
                            // missing key throws JSONException, which the inner catch prints.
                            JSONObject storJson = jsonObject.getJSONObject("store").getJSONObject("initDataObj").getJSONObject("goods");
                            JSONArray jsonArray = storJson.getJSONArray("detailGallery");
                            int arrySize = jsonArray.length();
                            List<String> imgUrls = new ArrayList<>();
                            for (int i = 0; i < arrySize; i++) {

                                JSONObject imgUrl = (JSONObject) jsonArray.get(i);
                                String url =imgUrl.getString("url");
                                imgUrls.add("https:"+url);

                                Log.i(TAG, "img Url = : https:" + url);
                            }

                            // content now holds the Base64 gzip text, and that text is what gets
                            // uploaded as productData.
                            content = compressForGzip(content);

                            Log.i(TAG, "run: up size = " + content.length());
                            // The URL list is an ArrayList, which matches the cast in
                            // handleMessage.
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = imgUrls;
                            handler.sendMessage(message);
                            Map<String, Object> upData = new HashMap<>();
                            upData.put("goodsId", id);
                            upData.put("productData", content);
                            // Both callbacks are empty, so the upload result is ignored.
                            HttpUtils.getInstance().submitShopDetail(upData, new JsonCallBack<String>() {
                                @Override
                                protected void onSuccess(String data) {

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
     * Returns null for null or empty input, and also when compression throws IOException.
     * Otherwise it returns the gzip bytes of the string's default-charset encoding as single-line
     * Base64 (NO_WRAP).
     */
    public String compressForGzip(String str) {

        if (TextUtils.isEmpty(str)) {
            return null;
        }

        String compressed = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzip = null;

        try {

            byteArrayOutputStream = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(str.getBytes());
            // Closing the gzip stream writes the final block and trailer. Taking the bytes before
            // this would give a truncated stream.
            gzip.close();
            byte[] compressedb = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            compressed = Base64.encodeToString(compressedb, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return compressed;

    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * touch the adapter. Only what == 1 is handled, and obj must be an ArrayList of URL strings.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                ArrayList<String> imgUlr = (ArrayList<String>) msg.obj;
                Log.i(TAG, "handleMessage: imgUlr size = " + imgUlr.size());
                detailRcAdapter.setNewData(imgUlr);
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the list it joined in initView.
        AppManager.getAppManager().activityCommidityList.remove(this);
    }

    /**
     * Loads one page of related products for goodsId. Fewer than 10 items ends load-more;
     * otherwise the page is marked complete. Example: a first reply of 7 items calls loadMoreEnd,
     * replaces the list, disables load-more because the page is not full, and sets page to 1. A
     * null contents leaves page unchanged.
     */
    private void loadProductDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodId);
        HttpUtils.getInstance().getCommodityDetailProductDate(map, new JsonCallBack<CommodityProductDate>() {
            @Override
            protected void onSuccess(CommodityProductDate data) {
                if (data == null) return;
                // Stops after the activity has finished, so views are not touched once the screen
                // is gone.
                if (isActivityFinish) return;

                if (data.contents != null) {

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
                        commodityProductAdapter.disableLoadMoreIfNotFullPage();
                    }
                    page++;
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<CommodityProductDate>> call, Throwable error) {

            }
        });
    }

    private void initBanner() {
        // Images are supplied later by fillDetailDate, and taps go to OnBannerClick.
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(2);
        banner.setOnBannerListener(this);
    }

    /**
     * Required by SwipeRefreshLayout.OnRefreshListener; it does nothing.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Required by the load-more listener set in initRc; it does nothing.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Scroll changes are received but not acted on.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }


    /**
     * Requests the detail with platform sent as the string "2". A failure shows the empty layout,
     * whose refresh control retries.
     */
    private void loadDetailDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodId);
        map.put("platform", "2");
        HttpUtils.getInstance().getProductDetail(map, new JsonCallBack<ProductDetailBean>() {

            @Override
            protected void onFailed(Call<BaseResponse<ProductDetailBean>> call, Throwable error) {
                if (isActivityFinish) return;
                showEmptyLayout();
            }

            @Override
            protected void onSuccess(ProductDetailBean data) {
                if (isActivityFinish) return;
                // An empty reply on the first load shows the empty layout instead of the content.
                if (data == null && page == 0) {
                    showEmptyLayout();
                    return;
                }
                showContentLayout();
                List<String> imgUrls = data.goodsGalleryUrls;
                if (imgUrls != null && imgUrls.size() > 0) {
                    preViewImgBeans.clear();
                    for (String source : imgUrls) {
                        preViewImgBeans.add(new PreViewImgBean(source, null));
                    }
                }
                fillDetailDate(data);
            }
        });
    }

    /**
     * Keeps the bean in contentDate for the share paths, then fills the views. The coupon block is
     * visible only when couponDiscount is above 0.
     */
    private void fillDetailDate(ProductDetailBean detailBean) {
        this.contentDate = detailBean;
        actualPrice.setText("" +Util.changePrice(contentDate.useCouponDiscount));

        if (detailBean.couponDiscount>0){
            quanLayout.setVisibility(View.VISIBLE);
        }else {
            quanLayout.setVisibility(View.GONE);
        }


        group_price_describ.setText("京东价格 ");
        // ORs the strike-through flag into the existing paint flags, so the flags already set stay
        // in place.
        groupPriceTv.getPaint().setFlags(groupPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        groupPriceTv.setText("¥" + Util.changePrice(detailBean.minNormalPrice));
        // The indent for the name's first line defaults to 45 dp. When the platform label exists,
        // it becomes the label's measured width plus 10 px, so a label measuring 80 px gives 90
        // px. measure(0, 0) uses UNSPECIFIED in both directions. The label is measured before its
        // text is assigned further down, so the width comes from the text it already holds.
        int measureWidth = dp2px(mContext,45);
        if (plateformTv != null) {
            plateformTv.measure(0, 0);
            measureWidth = plateformTv.getMeasuredWidth()+10;
        }

        banner.setImages(detailBean.goodsGalleryUrls);
        banner.start();
        Log.i(TAG, "convert: measureWidth = " + measureWidth);
        detailDiscribe.setText(getSpannableString(measureWidth,
                detailBean.goodsName));


        plateformTv.setText("京东");
        // Shows "使用时间： " followed by start-end built from the two coupon time fields.
        discount_use_time.setText(String.format("使用时间： %s" + "-" + "%s", detailBean.couponStartTime, detailBean.couponEndTime));
        discountCouponName.setText(Util.changePrice(detailBean.couponDiscount) + "元优惠券");

        commodity_dest.setText(detailBean.goodsDesc);
        couponUrl = detailBean.skipUrl;
        // Replaces the detail image list with the detail's goodsDetailUrl entries.
        detailRcAdapter.setNewData(detailBean.goodsDetailUrl);
        if (detailBean.goodsGalleryUrls != null && detailBean.goodsGalleryUrls.size() > 0) {
            preViewImgBeans.clear();
            for (String source : detailBean.goodsGalleryUrls) {
                preViewImgBeans.add(new PreViewImgBean(source, null));
            }
        }
    }

    /**
     * Divides by 100, so "1990" gives 19.9. Text that is not a valid long throws
     * NumberFormatException.
     */
    public float changePrice(String price) {
        return new Long(price).floatValue() / 100;
    }

    /**
     * Same conversion for a long, so 250 gives 2.5.
     */
    public float changePrice(long price) {
        return new Long(price).floatValue() / 100;
    }

    /**
     * LeadingMarginSpan.Standard(first, rest) indents only the first line by measureWidth, and the
     * rest by 0. This lets the name's first line start after the label that sits beside it.
     */
    private SpannableString getSpannableString(int measureWidth, String content) {
        SpannableString spannableString = new SpannableString(content);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(measureWidth, 0);
        spannableString.setSpan(span, 0, content.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to the nearest pixel.
     * Example: 45 dp at density 2.75 gives 123.75 + 0.5 = 124.25, which becomes 124.
     */
    public static int dp2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initRc() {

        // Related products appear in three columns. Nested scrolling is switched off on both
        // lists, so they move with the outer NestedScrollView.
        commodityProductRc.setLayoutManager(new GridLayoutManager(mContext, 3));
        commodityProductAdapter = new CommodityProductAdapter(R.layout.item_commodity_prodcut, date);
        commodityProductRc.setAdapter(commodityProductAdapter);
        // The adapter is bound to its RecyclerView before the load-more listener is attached with
        // that same view.
        commodityProductAdapter.bindToRecyclerView(commodityProductRc);
        commodityProductRc.setNestedScrollingEnabled(false);
        commodityProductAdapter.setOnLoadMoreListener(this, commodityProductRc);
        commodityProductAdapter.setOnItemClickListener(this);


        shopDetailRc.setLayoutManager(new LinearLayoutManager(mContext));
        // shopList is a field initialiser, so it already exists when initView runs, even though it
        // is declared further down.
        detailRcAdapter = new ShpeDetailRcAdapter(R.layout.shop_img_item, shopList);
        shopDetailRc.setAdapter(detailRcAdapter);
        shopDetailRc.setNestedScrollingEnabled(false);
        shopDetailRc.setHasFixedSize(true);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens a new instance of this screen for the tapped product. goodsId goes through string
        // concatenation and Long.parseLong, so any numeric field type ends up as a long extra.
        CommodityProductDate.CommodityProductList item = (CommodityProductDate.CommodityProductList) adapter.getData().get(position);
        Intent intent = new Intent(this, JingDongDetailActivity.class);
        intent.putExtra(COMMODITY_GOOD_ID, Long.parseLong("" + item.goodsId));
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jingdong_detail;
    }

    /**
     * go_back_ll finishes every registered commodity activity, while goback_img finishes only this
     * one. Buy and coupon clicks need a stored token; without one they open LoginActivity and stop
     * there.
     */
    @OnClick({R.id.go_back_ll, R.id.goback_img,R.id.share,R.id.go_shop, R.id.share_ll,R.id.share_tv,R.id.quan_relayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_ll:
                AppManager.getAppManager().finishAllCommodActivity();
                break;
            case R.id.goback_img:
                finish();
                break;
            case R.id.go_shop:
            case R.id.quan_relayout:


                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                try {
                    // Tags the request with the stored user uid, or an empty string, and then
                    // opens couponUrl. Opening progress comes back through mOpenAppAction.
                    mKeplerAttachParameter.setCustomerInfo(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""));
                    mKelperTask = KeplerApiManager.getWebViewService().openJDUrlPage(couponUrl, mKeplerAttachParameter, JingDongDetailActivity.this, mOpenAppAction, timeOut);

                } catch (KeplerBufferOverflowException e) {
                    e.printStackTrace();
                    // The exception message is shown in the toast.
                    String key = e.getMessage();
                    Toast.makeText(mContext, "传参出错:" + key, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.share:
            case R.id.share_tv:
            case R.id.share_ll:
                showShareDialog();
                break;
        }
    }

    private String sharePath;
    /**
     * A single instance is reused for every open, and its customer info is overwritten on each
     * click.
     */
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    /**
     * Status 1 shows the cancellable loading dialog. Any other status drops the task handle and
     * hides the dialog.
     */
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
     * Builds a new dialog each call and shows it under this class's simple name as the fragment
     * tag.
     */
    private void showShareDialog() {
        moreShareDialog = MoreShareDialog.newInstance();
        moreShareDialog.setOnShareClickListen(this);
        if (!moreShareDialog.isAdded()) {
            moreShareDialog.show(getSupportFragmentManager(), this.getClass().getSimpleName());
        } else {
            moreShareDialog.dismiss();
        }
    }

    /**
     * Type 0 shares a message with title, path and image. Type 1 builds a poster. Types 2 and 3
     * open the poster or face activities, passing the detail, wxCode and share type 1. The dialog
     * is dismissed first in every case.
     */
    @Override
    public void onShareClick(int type) {
        moreShareDialog.dismiss();
        switch (type) {
            case 0:
                if (contentDate != null) {
                    DialogUtils.showLoadingDialog(mContext);
                    // Falls back to a fixed default image when the share-code response gave no
                    // image.
                    String imageUrl = TextUtils.isEmpty(shareImg)
                            ? "https://cdn.example/default-share.png" : shareImg;
                    // The loading dialog is closed on both image success and image failure.
                    Glide.with(mContext).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Util.getInstance().shareMessage(shareTitle, sharePath, bitmap);
                            DialogUtils.dismissLoadingDialog();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            DialogUtils.dismissLoadingDialog();
                        }
                    });

                }

                break;
            case 1:

                buildShareView();

                break;
            case 2:
                if (TextUtils.isEmpty(wxCode)) {
                    Util.getInstance().showMessage(mContext, "分享失败");
                    return;
                }
                Intent in = new Intent(mContext, ShareBuildIconActivity.class);
                in.putExtra("commdity_detail_date", contentDate);
                in.putExtra("share_code_string", wxCode);
                in.putExtra("commdity_share_type", 1);
                startActivity(in);

                break;
            case 3:
                if (TextUtils.isEmpty(wxCode)) {
                    Util.getInstance().showMessage(mContext, "分享失败");
                    return;
                }
                Intent intent = new Intent(mContext, FaceCommodityActivity.class);
                intent.putExtra("commdity_detail_date", contentDate);
                intent.putExtra("share_code_string", wxCode);
                intent.putExtra("commdity_share_type", 1);
                startActivity(intent);
                break;
        }

    }


    /**
     * Draws an anti-aliased rounded rectangle on a transparent ARGB_4444 bitmap of the same size,
     * then draws the source with SRC_IN. Only source pixels inside the rounded shape are kept. The
     * corner radius is given in dp and converted with Util.dp2px.
     */
    private Bitmap bimapRound(Bitmap bitmap, float angle) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        // Clears the canvas to fully transparent, so the SRC_IN step leaves the corners empty.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, Util.dp2px(mContext, angle), Util.dp2px(mContext, angle), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private List<String> shopList = new ArrayList<>();

    /**
     * Needs both the detail and wxCode. It loads the first gallery image, fills the poster layout,
     * renders it at screen size and passes the bitmap to sharePhotoToWx. The loading dialog is
     * dismissed once the image is ready or fails to load.
     */
    public void buildShareView() {
        if (contentDate == null || TextUtils.isEmpty(wxCode)
                || contentDate.goodsGalleryUrls == null || contentDate.goodsGalleryUrls.isEmpty()) {
            Util.getInstance().showMessage(mContext, "分享失败");
            return;
        }
        DialogUtils.showLoadingDialog(mContext);
        // Only the first gallery image is used, and the emptiness check above guarantees that
        // index 0 exists.
        Glide.with(mContext).load(contentDate.goodsGalleryUrls.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {


                // Inflated without a parent, so it is measured and laid out by createBitmap3
                // instead of by a window.
                View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_share_layout, null, false);
                if (contentDate != null) {
                    ImageView shopImg = view.findViewById(R.id.shop_img);
                    TextView shopTitle = view.findViewById(R.id.shop_title_tv);
                    TextView shopPrice = view.findViewById(R.id.shop_price);
                    TextView shopOrgePrice = view.findViewById(R.id.orige_price);
                    TextView discounName = view.findViewById(R.id.discount_name);
                    TextView saleSize = view.findViewById(R.id.sale_size);
                    TextView shareFrom = view.findViewById(R.id.share_from);
                    ImageView codeImg = view.findViewById(R.id.share_code_img);

                    // Rounds the product image with a 12 dp corner radius.
                    shopImg.setImageBitmap(bimapRound(bitmap, 12));
                    shopTitle.setText(contentDate.goodsName);
                    shopPrice.setText("" + Util.changePrice(contentDate.useCouponDiscount));
                    shopOrgePrice.getPaint().setFlags(shopOrgePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    shopOrgePrice.setText("原价¥" + Util.changePrice(contentDate.minNormalPrice));
                    discounName.setText("优惠券：" + changePrice(contentDate.couponDiscount) + "元");
                    // A null from stringToBitmap leaves the code image blank.
                    codeImg.setImageBitmap(stringToBitmap(wxCode));
                    saleSize.setText("销量：" + contentDate.salesTip);
                    shareFrom.setText("小城圈_京东");

                    // Renders the poster at the full screen width and height before sharing it.
                    Util.getInstance().sharePhotoToWx(contentDate.goodsName, contentDate.goodsDesc, "1212", createBitmap3(view,
                            DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1);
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
     * Decodes Base64 with DEFAULT flags. Malformed Base64 is caught and yields null, and bytes
     * that are not an image make decodeByteArray return null.
     */
    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray,
                    0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Measures the view with EXACTLY specs at the given size and then lays it out. A detached view
     * has no size before layout, and creating a bitmap with zero width or height would throw. The
     * white fill goes behind any transparent parts of the layout.
     */
    public Bitmap createBitmap3(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bitmap;
    }

    /**
     * Gives every preview item the tapped banner view's on-screen rectangle. It opens the preview
     * at position, which works because the banner and preViewImgBeans come from the same gallery
     * list. mContext must be an Activity for the cast.
     */
    @Override
    public void OnBannerClick(View view, int position) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        for (PreViewImgBean item : preViewImgBeans) {
            item.setBounds(bounds);
        }
        GPreviewBuilder.from((Activity) mContext)
                .setData(preViewImgBeans)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
}
