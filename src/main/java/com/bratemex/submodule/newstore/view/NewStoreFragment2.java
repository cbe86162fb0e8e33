/*
 * Builds a store screen: a collapsing header with a banner and a row of up to five activity
 * images, a row of three tabs, and a pager below with three product pages. loadData fires the
 * banner and activity requests, initUI wires pull-to-refresh, the banner and the pager, and a pull
 * calls getBannerDate and initViewPager again. The fields bannerContent and imgContent keep the
 * last non-empty server lists, so tap handlers can map a tapped position back to its URL and
 * titles. Tab highlighting always goes through refreshTitle first and then styles one tab, whether
 * the change came from a tap or a swipe.
 */
package com.bratemex.submodule.newstore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.store.bean.EcommerceActivityBean;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.utils.BannerRoundImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 新版的超市
 */
public class NewStoreFragment2
        extends BaseFragment
        implements OnBannerListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, OnRefreshListener, ViewPager.OnPageChangeListener {

    /**
     * Each of the three tabs has a container row, a text label and an underline image;
     * refreshTitle resets all three and the tap or page-change handlers then highlight exactly
     * one.
     */
    @BindView(R.id.jingdong_line)
    ImageView jingdongLine;
    @BindView(R.id.jingdong_rl)
    RelativeLayout jingdongRl;
    @BindView(R.id.pinduoduo_line)
    ImageView pinduoduoLine;
    @BindView(R.id.pinduoduo_rl)
    RelativeLayout pinduoduoRl;
    @BindView(R.id.taobao_line)
    ImageView taobaoLine;
    @BindView(R.id.taobao_rl)
    RelativeLayout taobaoRl;
    @BindView(R.id.ll_store_tab)
    LinearLayout llStoreTab;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.content_view_pager)
    ViewPager contentViewPager;
    @BindView(R.id.new_store_banner)
    Banner newStoreBanner;
    @BindView(R.id.activity_ll)
    LinearLayout activityLL;
    @BindView(R.id.activity_img1)
    ImageView activityImg1;
    @BindView(R.id.activity_img2)
    ImageView activityImg2;
    @BindView(R.id.activity_img3)
    ImageView activityImg3;
    @BindView(R.id.activity_img4)
    ImageView activityImg4;
    @BindView(R.id.activity_img5)
    ImageView activityImg5;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_gotop)
    ImageView ivGoTop;
    @BindView(R.id.jingdong_tv)
    TextView jingdongTv;
    @BindView(R.id.pinduoduo_tv)
    TextView pinduoduoTv;
    @BindView(R.id.taobao_tv)
    TextView taobaoTv;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;

    /**
     * Set only by a non-empty banner response and left unchanged by empty or failed ones;
     * OnBannerClick indexes it by banner position, so it stays null until the first banner list
     * arrives.
     */
    private List<HomeBannerBean.BannerList> bannerContent;
    /**
     * Image slot n (1 to 5) uses index n-1 of this list, both when images are loaded and when a
     * slot is tapped, and every access is guarded by a matching size check.
     */
    private List<EcommerceActivityBean.ActivityContents> imgContent;

    public NewStoreFragment2() {
    }

    /**
     * The two requests run independently; their callbacks can arrive in either order, and each
     * updates only its own views.
     */
    @Override
    protected void loadData() {
        getBannerDate();
        getEcommerceActivityDate();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the activity request with an empty parameter map; failures are ignored, so the image
     * row keeps whatever it showed before.
     */
    private void getEcommerceActivityDate() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.getInstance().getEcommerceActivityBean(map, new JsonCallBack<EcommerceActivityBean>() {
            @Override
            protected void onSuccess(EcommerceActivityBean bean) {
                // The callback can arrive after the fragment's view is gone; returning on the
                // isDestroy flag keeps it from touching views that are no longer bound.
                if (isDestroy) {
                    return;
                }

                // Only slots that have data are filled: with three entries, slots 1 to 3 get new
                // images while slots 4 and 5 keep their previous content; an absent or empty list
                // hides the whole row instead.
                if (bean.contents != null && bean.contents.size() > 0) {
                    imgContent = bean.contents;
                    Glide.with((Context) mContext).load(imgContent.get(0).image).into(activityImg1);
                    if (imgContent.size() > 1) Glide.with((Context) mContext).load(imgContent.get(1).image).into(activityImg2);
                    if (imgContent.size() > 2) Glide.with((Context) mContext).load(imgContent.get(2).image).into(activityImg3);
                    if (imgContent.size() > 3) Glide.with((Context) mContext).load(imgContent.get(3).image).into(activityImg4);
                    if (imgContent.size() > 4) Glide.with((Context) mContext).load(imgContent.get(4).image).into(activityImg5);
                } else {
                    activityLL.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<EcommerceActivityBean>> call, Throwable e) {

            }
        });
    }

    /**
     * Load-more is switched off so only pull-to-refresh applies; the refresh spinner is stopped by
     * the banner callbacks, not by the pager.
     */
    @Override
    public void initUI(View v, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnableLoadMore(false);

        initBanner();
        initViewPager();
    }

    /**
     * Serves as both first-time setup and refresh: if the pager already has an adapter, each
     * existing page is told to reload, otherwise three new pages are built. Pages hold platform
     * codes in the order 2, 1, 3, so page 0 uses code 2 and page 1 uses code 1, and the refresh
     * branch repeats that same pairing.
     */
    private void initViewPager() {
        FragmentAdapter adapter = (FragmentAdapter) contentViewPager.getAdapter();
        if (adapter != null) {
            // Already set up: just reload each platform page
            ProducHotFragment fragment2 = (ProducHotFragment) adapter.getItem(0);
            fragment2.refreshContent(2);
            ProducHotFragment fragment1 = (ProducHotFragment) adapter.getItem(1);
            fragment1.refreshContent(1);
            ProducHotFragment fragment3 = (ProducHotFragment) adapter.getItem(2);
            fragment3.refreshContent(3);
        } else {

            // Each page reads its platform code from the product_plateform argument, which must be
            // set before the pager attaches the fragment.
            ProducHotFragment producHotFragment2 = new ProducHotFragment();
            Bundle argument2 = new Bundle();
            argument2.putInt("product_plateform", 2);
            producHotFragment2.setArguments(argument2);
            ProducHotFragment producHotFragment1 = new ProducHotFragment();
            Bundle argument1 = new Bundle();
            argument1.putInt("product_plateform", 1);
            producHotFragment1.setArguments(argument1);
            ProducHotFragment producHotFragment3 = new ProducHotFragment();
            Bundle argument3 = new Bundle();
            argument3.putInt("product_plateform", 3);
            producHotFragment3.setArguments(argument3);

            List<Fragment> fragments = new ArrayList<>();
            fragments.add(producHotFragment2);
            fragments.add(producHotFragment1);
            fragments.add(producHotFragment3);
            contentViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments,
                    null));
            contentViewPager.setCurrentItem(0);
            // With three pages, a limit of 3 keeps every page's fragment attached while the user
            // swipes between tabs.
            contentViewPager.setOffscreenPageLimit(3);
            // Swipes reach onPageSelected, which keeps the tab highlight in step with the pager.
            contentViewPager.setOnPageChangeListener(this);
        }
    }

    /**
     * Both the success and the failure path call finishRefresh, because a pull-to-refresh depends
     * on this request to end its animation.
     */
    private void getBannerDate() {
        HttpUtils.getInstance().getHomeBannerList(new JsonCallBack<HomeBannerBean>() {
            @Override
            protected void onSuccess(HomeBannerBean bean) {
                if (isDestroy) {
                    return;
                }
                swipeRefreshLayout.finishRefresh();
                // An absent or empty list only hides the banner; bannerContent keeps its earlier
                // value in that case.
                if (bean == null || bean.contents == null || bean.contents.size() == 0) {
                    newStoreBanner.setVisibility(View.GONE);
                } else {
                    newStoreBanner.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    bannerContent = bean.contents;
                    // URLs are added in list order, so banner position i matches bannerContent
                    // index i when OnBannerClick looks up the tapped item.
                    for (HomeBannerBean.BannerList bannerItem : bannerContent) {
                        images.add(bannerItem.bannerImgUrl);
                    }

                    newStoreBanner.setImages(images);
                    newStoreBanner.start();
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeBannerBean>> call, Throwable e) {
                if (isDestroy) {
                    return;
                }
                // On failure the banner is hidden and any earlier bannerContent is left as it was.
                newStoreBanner.setVisibility(View.GONE);
                swipeRefreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_store2;
    }

    private void initBanner() {
        BannerRoundImageLoader bannerImageLoader = new BannerRoundImageLoader();
        newStoreBanner.setImageLoader(bannerImageLoader);
        newStoreBanner.setBannerStyle(1);
        newStoreBanner.setOnBannerListener(this);

        // Show the "go top" button once the tab bar is pinned at the top
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the header is fully expanded and becomes more negative
                // as it collapses; the button appears only when the header has scrolled up by
                // exactly the tab row's y position. Example: with the tab row at y = 600, the
                // button shows at offset -600 and hides again at -599.
                if (verticalOffset == -llStoreTab.getY()) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Opens the web view for the tapped banner, passing its URL, title and title-bar flag; taps
     * before any banner list has loaded do nothing.
     */
    @Override
    public void OnBannerClick(View view, int position) {
        Intent intent;
        if (bannerContent != null && bannerContent.size() > 0) {
            // The banner position is used directly as the list index, which relies on the images
            // having been built from this same list in the same order.
            HomeBannerBean.BannerList homeBannerContenItem = bannerContent.get(position);
            if (homeBannerContenItem == null) {
                return;
            }
            intent = new Intent(mContext, CurrencyWebViewActivity.class);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", homeBannerContenItem.webBar);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", homeBannerContenItem.webTitle);
            intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", homeBannerContenItem.url);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * Reloads the banner and, because the adapter exists by now, makes initViewPager reload each
     * product page; the activity images are not requested again.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getBannerDate();
        initViewPager();

    }

    /**
     * A tab tap resets every tab, highlights the tapped one and then switches the pager; if the
     * page actually changes, onPageSelected applies the same highlight a second time.
     */
    @OnClick({R.id.jingdong_rl, R.id.pinduoduo_rl, R.id.taobao_rl, R.id.activity_img1, R.id.activity_img2, R.id.activity_img3,
            R.id.activity_img4, R.id.activity_img5, R.id.iv_gotop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gotop:
                scrollToTop();
                break;
            case R.id.jingdong_rl:
                refreshTitle();
                jingdongTv.setTextColor(getResources().getColor(R.color.color_F92929));
                jingdongTv.setTypeface(Typeface.DEFAULT_BOLD);
                jingdongLine.setVisibility(View.VISIBLE);
                contentViewPager.setCurrentItem(0);
                break;
            case R.id.pinduoduo_rl:
                refreshTitle();
                pinduoduoTv.setTextColor(getResources().getColor(R.color.color_F92929));
                pinduoduoTv.setTypeface(Typeface.DEFAULT_BOLD);
                pinduoduoLine.setVisibility(View.VISIBLE);
                contentViewPager.setCurrentItem(1);
                break;
            case R.id.taobao_rl:
                refreshTitle();
                taobaoTv.setTextColor(getResources().getColor(R.color.color_F92929));
                taobaoTv.setTypeface(Typeface.DEFAULT_BOLD);
                taobaoLine.setVisibility(View.VISIBLE);
                contentViewPager.setCurrentItem(2);
                break;
            // Each activity slot opens the entry at its own index with the same three extras a
            // banner tap uses; a slot with no matching entry does nothing.
            case R.id.activity_img1:
                if (imgContent != null && imgContent.size() > 0) {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", imgContent.get(0).url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", imgContent.get(0).webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", imgContent.get(0).webBar);
                    startActivity(intent);
                }
                break;
            case R.id.activity_img2:
                if (imgContent != null && imgContent.size() > 1) {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", imgContent.get(1).url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", imgContent.get(1).webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", imgContent.get(1).webBar);
                    startActivity(intent);
                }
                break;
            case R.id.activity_img3:
                if (imgContent != null && imgContent.size() > 2) {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", imgContent.get(2).url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", imgContent.get(2).webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", imgContent.get(2).webBar);
                    startActivity(intent);
                }
                break;
            case R.id.activity_img4:
                if (imgContent != null && imgContent.size() > 3) {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", imgContent.get(3).url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", imgContent.get(3).webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", imgContent.get(3).webBar);
                    startActivity(intent);
                }
                break;
            case R.id.activity_img5:
                if (imgContent != null && imgContent.size() > 4) {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", imgContent.get(4).url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", imgContent.get(4).webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", imgContent.get(4).webBar);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Expands the header by setting the app bar behaviour's offset to zero, then asks only the
     * page currently shown to scroll its own list back to the top.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(0);
        }
        // The adapter check skips the page scroll if the pager has not been set up yet.
        FragmentAdapter adapter = (FragmentAdapter) contentViewPager.getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            ProducHotFragment hotFragment = (ProducHotFragment) adapter.getItem(contentViewPager.getCurrentItem());
            hotFragment.scrollToTop();
        }
    }

    /**
     * Puts all three tabs into their unselected style: grey text, normal weight and hidden
     * underline.
     */
    private void refreshTitle() {
        jingdongTv.setTextColor(getResources().getColor(R.color.color_666666));
        jingdongTv.setTypeface(Typeface.DEFAULT);
        jingdongLine.setVisibility(View.GONE);
        taobaoLine.setVisibility(View.GONE);
        taobaoTv.setTextColor(getResources().getColor(R.color.color_666666));
        taobaoTv.setTypeface(Typeface.DEFAULT);

        pinduoduoTv.setTextColor(getResources().getColor(R.color.color_666666));
        pinduoduoTv.setTypeface(Typeface.DEFAULT);
        pinduoduoLine.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets all tabs, then highlights the tab that matches the new page: positions 0, 1 and 2 map
     * to the first, second and third tab rows in the same order the tap handler uses.
     */
    @Override
    public void onPageSelected(int position) {
        refreshTitle();
        if (position == 0) {
            jingdongTv.setTextColor(getResources().getColor(R.color.color_F92929));
            jingdongTv.setTypeface(Typeface.DEFAULT_BOLD);
            jingdongLine.setVisibility(View.VISIBLE);
            contentViewPager.setCurrentItem(0);
        }
        if (position == 1) {
            pinduoduoTv.setTextColor(getResources().getColor(R.color.color_F92929));
            pinduoduoTv.setTypeface(Typeface.DEFAULT_BOLD);
            pinduoduoLine.setVisibility(View.VISIBLE);
            contentViewPager.setCurrentItem(1);
        }
        if (position == 2) {
            taobaoTv.setTextColor(getResources().getColor(R.color.color_F92929));
            taobaoTv.setTypeface(Typeface.DEFAULT_BOLD);
            taobaoLine.setVisibility(View.VISIBLE);
            contentViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
