/*
 * Shows product search results for a keyword passed in the launching Intent, optionally narrowed
 * by a partner id and a location. initView reads those extras, builds the result list and starts
 * the first request. Every request goes through getRecommendDate, which sends the shared query
 * state (keyword, location, partner, sort, isDesc, page) and either replaces or appends the list
 * depending on page. Sort taps, pull-to-refresh and a new Intent change sort or isDesc and reset
 * page to 0 before asking again, so state is always changed before the request that uses it. Taps
 * on list or navigation items open web or store screens with extras taken from the tapped item.
 */
package com.bratemex.submodule.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.adv.FullScreenVideoActivity;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.eat.bean.LocalBusinessSuggestBean;
import com.bratemex.submodule.store.adapter.NavigationAdapter;
import com.bratemex.submodule.store.adapter.SearResultAdapter;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.submodule.store.bean.HomeShopeSortList;
import com.bratemex.submodule.store.bean.NavigationList;
import com.bratemex.utils.BannerImageLoader;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
    PopupWindow.OnDismissListener, OnBannerListener {

  /**
   * Intent extra key holding the search keyword; read both in initView and in onNewIntent.
   */
  public static final String SEARCH_KEY_WORD =
      "com.bratemex.submodule.store.SearchResultActivity";
  /**
   * Extra key for a long partner id; when it is absent, initView reads the sentinel -101 and
   * stores null.
   */
  public static final String USER_PARTNER_ID = "user_partner_id";
  public static final String USER_FLOAT_LON = "user_float_lon";
  public static final String USER_FLOAT_LAT = "user_float_lat";
  private static final String TAG = "SearchResultActivity";
  /**
   * 搜索栏
   */
  @BindView(R.id.search_result_title)
  TextView searchTitle;
  /**
   * 搜索跳转栏
   */
  @BindView(R.id.search_ll)
  LinearLayout searchLL;
  @BindView(R.id.loading_layout)
  LinearLayout loadingLayout;
  @BindView(R.id.store_content_rc)
  RecyclerView storeContentRc;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.occupy_ll)
  LinearLayout occupyLl;
  @BindView(R.id.empty_layout)
  LinearLayout emptyLayout;
  LinearLayout actualL;
  LinearLayout actualContent;
  private Banner banner;
  private RecyclerView storeContentNavigationRc;
  private NavigationAdapter navigationAdapter;
  /**
   * 券后价
   */
  LinearLayout quanHouPrice;
  ImageView quanhou_home_img;
  TextView quanhou_home_tv;
  /**
   * Coupon-price toggle state: 0 means not yet used, 1 means descending, 2 means ascending.
   * initClickStatus does not reset it, so the direction carries over after another sort is picked.
   */
  private int quanhou_click_status = 0;
  /**
   * 销量
   */
  LinearLayout xiaoliang;
  TextView xiaoliang_home_tv;
  // 销量切换图片
  ImageView xiangliang_home_img;
  /**
   * Guard flag for the sales button; the sales branch of onClick sets it and clears it again
   * within the same call.
   */
  private int xiaoliang_click_status = 0;
  /**
   * 综合排序
   */
  LinearLayout zongHeLl;
  ImageView zonghe_home_img;
  TextView zonghe_home_tv;
  @BindView(R.id.goback_rl)
  RelativeLayout goBackRl;
  /**
   * Records which option in the sort popup was chosen: 0 for the default order, 1 for price
   * ascending, 2 for price descending.
   */
  private int zonghe_click_statis = 0;
  private Float lat;
  private Float lon;
  /**
   * 搜索关键字
   */
  private String keyWord;
  private List<HomeBannerBean.BannerList> contents = new ArrayList<>();
  private SearResultAdapter recommendAdapter;
  private List<LocalBusinessSuggestBean.SuggestContents> commodityRecommenDate = new ArrayList<>();
  private PopupWindow popupBigPhoto;
  private long categoryId;
  /**
   * Boxed so that "no partner" can be sent as null rather than as a sentinel number.
   */
  private Long partnerId;

  private String titleName;
  private List<NavigationList.NavigationContent> navigationContents = new ArrayList<>();
  /**
   * Zero-based page of the next request. It is raised only after a successful response and set
   * back to 0 whenever the query changes.
   */
  private int page = 0;
  /**
   * Sort field sent to the server: null for the default order, or "price", "coupon" or "sales".
   */
  private String sort;
  /**
   * Direction flag sent with every request: 1 is used for descending and 0 for ascending. It stays
   * -1 until a sort option sets it, and clearing sort does not reset it.
   */
  private int isDesc = -1;
  private int level = 0;

  @Override
  public int getLayoutId() {
    return R.layout.activity_search_result;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    loadingLayout.setVisibility(View.VISIBLE);
    Intent intent = getIntent();
    if (intent != null) {
      keyWord = intent.getStringExtra(SEARCH_KEY_WORD);
      // The -101 default marks an absent extra, so any real id passed in, including 0 or -1, is
      // kept.
      long partnerId = intent.getLongExtra(USER_PARTNER_ID, -101L);
      if (partnerId == -101L) {
        this.partnerId = null;
      } else {
        this.partnerId = partnerId;
      }
      // -1 marks an absent coordinate. A caller that really passes -1.0 will also end up with
      // null.
      float lon = intent.getFloatExtra(USER_FLOAT_LON, -1f);
      float lat = intent.getFloatExtra(USER_FLOAT_LAT, -1f);
      if (lat == -1f) {
        this.lat = null;
      } else {
        this.lat = lat;
      }

      if (lon == -1f) {
        this.lon = null;
      } else {
        this.lon = lon;
      }
    }
    // The empty-string concatenation makes a missing keyword show as the text "null" rather than
    // failing.
    searchTitle.setText("" + keyWord);
    goBackRl.setOnClickListener(this);
    searchLL.setOnClickListener(this);
    initRecycyView();
    initSwipRefresh();
    loadData();
  }

  /**
   * Single entry point for (re)loading; it runs the search request with the current field state.
   */
  protected void loadData() {
    getRecommendDate();
  }

  /**
   * Builds the query from the current fields, so callers must set sort, isDesc and page before
   * calling. Null lat, long and partnerId values are put into the map as nulls.
   */
  private void getRecommendDate() {
    Map<String, Object> params = new HashMap<>();
    params.put("long", lon);
    params.put("key", keyWord);
    params.put("lat", lat);
    params.put("partnerId", partnerId);
    params.put("sort", sort);
    params.put("isDesc", isDesc);
    params.put("page", page);

    HttpUtils.getInstance()
        .searchProducts(params, new JsonCallBack<LocalBusinessSuggestBean>() {
          @Override
          protected void onFailed(Call<BaseResponse<LocalBusinessSuggestBean>> call, Throwable t) {
            // When isDestroy is set, the callback leaves the views alone, so a late response after
            // the screen closes does nothing.
            if (!isDestroy) {
              loadingLayout.setVisibility(View.GONE);
              emptyLayout.setVisibility(View.VISIBLE);
              refreshLayout.setRefreshing(false);
            }
          }

          @Override
          protected void onSuccess(LocalBusinessSuggestBean date) {
            if (date != null && !isDestroy) {
              // The empty view appears only for an empty first page. An empty later page just ends
              // paging and keeps the rows already shown.
              if (date.contents.size() == 0 && page == 0) {
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
              } else {
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
              }
              // Tells the adapter whether more pages may exist: any empty response ends load-more,
              // and a non-empty one allows the next load.
              if (date.contents.size() == 0) {
                recommendAdapter.loadMoreEnd();
              } else {
                recommendAdapter.loadMoreComplete();
              }

              // Example: the first call (page 0) returns 20 items, which replace the list, and
              // page becomes 1. The next call (page 1) returns 0 items, so loadMoreEnd runs,
              // nothing is appended, and page becomes 2.
              if (page != 0) {
                recommendAdapter.addData(date.contents);
              } else {
                commodityRecommenDate = date.contents;
                recommendAdapter.setNewData(date.contents);
              }
              refreshLayout.setRefreshing(false);
              // Raised after every successful response, including an empty one, so a later load
              // asks for the page after that.
              page++;
            }
          }
        });
  }


  private void initSwipRefresh() {
    refreshLayout.setOnRefreshListener(this);
  }

  private void initRecycyView() {
    initRecommendRc(commodityRecommenDate);
  }

  /**
   * Sets up the banner but keeps it hidden; clicks go to OnBannerClick, which does nothing.
   */
  private void initBanner() {
    banner.setVisibility(View.GONE);
    banner.setImageLoader(new BannerImageLoader());
    banner.setOnBannerListener(this);
  }

  /**
   * Loads child categories of categoryId (always page 1) and shows them in the navigation grid. A
   * failure is ignored and leaves the grid unchanged.
   */
  private void getNavigation() {
    Map<String, Object> params = new HashMap<>();
    params.put("parentId", categoryId);
    params.put("page", 1);
    HttpUtils.getInstance()
        .getHomeShopSort(params, new JsonCallBack<HomeShopeSortList>() {
          @Override
          protected void onFailed(Call<BaseResponse<HomeShopeSortList>> call, Throwable t) {

          }

          @Override
          protected void onSuccess(HomeShopeSortList date) {
            // Copies each category's id, level, name and icon URL into a NavigationContent, then
            // replaces the adapter data in one call.
            List<HomeShopeSortList.HomeShopSort> contents = date.contents;
            List<NavigationList.NavigationContent> commodityDate = new ArrayList<>();
            for (HomeShopeSortList.HomeShopSort content : contents) {
              commodityDate.add(new NavigationList.NavigationContent(content.categoryId, content.level, content.categoryName, content.categoryIconUrl));
            }
            navigationAdapter.setNewData(commodityDate);
          }
        });
  }

  private void initNavigationRc(List<NavigationList.NavigationContent> data) {
    // Five category cells per row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
    storeContentNavigationRc.setLayoutManager(gridLayoutManager);
    // Nested scrolling is turned off so the grid scrolls with the outer list instead of on its
    // own.
    storeContentNavigationRc.setNestedScrollingEnabled(false);
    navigationAdapter = new NavigationAdapter(R.layout.item_navigation,
        data);
    storeContentNavigationRc.setAdapter(navigationAdapter);
    navigationAdapter.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    List<NavigationList.NavigationContent> data = adapter.getData();
    if (data != null) {
      NavigationList.NavigationContent navigationContent = data.get(position);
      // Types 3, 4 and 5 open the common web view with the item's URL and name as its title.
      if (navigationContent.jumpType == 3 || navigationContent.jumpType == 4
          || navigationContent.jumpType == 5) {
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity",
            navigationContent.url);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl",
            navigationContent.resourceName);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", 1);
        // Same key as the line above, and Intent keeps only the last value for a key, so the
        // category id is what gets delivered.
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id",
            navigationContent.categoryId);
        startActivity(intent);
      }
      // Types 1 and 2 open the second-level store screen for this category, passing its name and
      // level.
      if (navigationContent.jumpType == 1 || navigationContent.jumpType == 2) {
        Intent intent = new Intent(mContext, SecondStoreActivity2.class);
        intent.putExtra(
            "com.bratemex.submodule.store.SecondStoreActivity", navigationContent.categoryId);
        intent.putExtra(
            "com.bratemex.submodule.store.SecondStoreActivity.lei",
            navigationContent.resourceName);
        intent.putExtra(
            "com.bratemex.submodule.store.SecondStoreActivity.level",
            navigationContent.categoryLevel);
        startActivity(intent);
      }
      // Type 6 needs a login: an empty saved token sends the user to LoginActivity, otherwise the
      // full-screen video opens.
      if (navigationContent.jumpType == 6) {
        if (TextUtils.isEmpty(
            SPManagerDefault
                .getInstance()
                .getString(ProjectConst.APP_TOKEN, ""))) {
          startActivity(new Intent(mContext, LoginActivity.class));
        } else {
          startActivity(new Intent(mContext, FullScreenVideoActivity.class));
        }
      }

    }
  }

  /**
   * Sets up the vertical result list around the given list. Each item tap opens
   * CurrencyWebViewActivity with the web settings of the tapped coupon or shop.
   */
  private void initRecommendRc(List<LocalBusinessSuggestBean.SuggestContents> date) {
    storeContentRc.setLayoutManager(new LinearLayoutManager(mContext));
    recommendAdapter =
        new SearResultAdapter(
            date);
    // Starts with load-more in its ended state; onSuccess switches it with loadMoreComplete or
    // loadMoreEnd.
    recommendAdapter.loadMoreEnd(false);
    storeContentRc.setAdapter(recommendAdapter);
    // Must come before disableLoadMoreIfNotFullPage, which works on the bound RecyclerView and
    // fails if none is bound.
    recommendAdapter.bindToRecyclerView(storeContentRc);
    recommendAdapter.disableLoadMoreIfNotFullPage();
    recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<LocalBusinessSuggestBean.SuggestContents> data = adapter.getData();
        if (data != null) {
          long cId = 0;
          long sId = 0;
          int need_title = 0;
          String web_name = "";
          String web_url = "";
          int need_share = 0;
          LocalBusinessSuggestBean.SuggestContents suggestContents =
              data.get(position);
          // View type 1 takes its fields from the item's coupon, and type 2 from its shop.
          int itemViewType = adapter.getItemViewType(position);
          switch (itemViewType) {
            case 1:
              cId = suggestContents.coupon.couponId;
              need_title = suggestContents.coupon.webBar;
              web_name = suggestContents.coupon.webTitle;
              web_url = suggestContents.coupon.url;
              need_share = suggestContents.coupon.webBarShare;
              break;
            case 2:
              sId = suggestContents.shop.businessId;
              need_title = suggestContents.shop.webBar;
              web_name = suggestContents.shop.webTitle;
              web_url = suggestContents.shop.url;
              need_share = suggestContents.shop.webBarShare;
              break;

            // For any other view type the extras keep their defaults: ids 0, flags 0 and empty
            // name and URL.
            default:
              break;
          }
          Intent intent =
              new Intent(mContext, CurrencyWebViewActivity.class);
          intent.putExtra(
              "com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE",
              need_title);
          intent.putExtra(
              "com.bratemex.submodule.CommonWebViewActivity.common_titl",
              web_name);
          intent.putExtra(
              "com.bratemex.submodule.CommonWebViewActivity", web_url);
          intent.putExtra("web_need_share_button", need_share);
          // Coupons are sent as source type 3 with their coupon id. Every other type is sent as 4
          // with sId, which stays 0 unless the item was a shop.
          if (adapter.getItemViewType(position) == 1) {
            intent.putExtra("web_frome_type", 3);
            intent.putExtra("web_use_couponid", cId);
          } else {
            intent.putExtra("web_frome_type", 4);
            intent.putExtra("web_use_couponid", sId);
          }
          startActivity(intent);
        }
      }
    });
  }

  /**
   * Finds the banner, the navigation grid and the three sort buttons in a header view, and sets
   * this activity as the click listener for the buttons.
   */
  private void initHeadView(View headView) {
    banner = headView.findViewById(R.id.store_content_banner);
    storeContentNavigationRc = headView.findViewById(R.id.store_content_navigation_rc);
    actualL = headView.findViewById(R.id.actual_ll);
    zongHeLl = headView.findViewById(R.id.zong_he_ll);
    zongHeLl.setOnClickListener(this);
    zonghe_home_tv = headView.findViewById(R.id.zonghe_home_tv);
    zonghe_home_img = headView.findViewById(R.id.zonghe_home_img);
    quanHouPrice = headView.findViewById(R.id.quan_hou_price);
    quanHouPrice.setOnClickListener(this);
    quanhou_home_tv = headView.findViewById(R.id.quanhou_home_tv);
    quanhou_home_img = headView.findViewById(R.id.quanhou_home_img);
    xiaoliang = headView.findViewById(R.id.xiaoliang);
    xiaoliang.setOnClickListener(this);
    xiaoliang_home_tv = headView.findViewById(R.id.xiaoliang_home_tv);
    xiangliang_home_img = headView.findViewById(R.id.xiangliang_home_img);
    actualContent = headView.findViewById(R.id.actual_content);
  }

  @Override
  public void onRefresh() {
    // A refresh returns to the first page in the default order; isDesc keeps its last value and is
    // still sent.
    page = 0;
    sort = null;
    refreshLayout.setRefreshing(true);
    getRecommendDate();
  }

  /**
   * Banner clicks are accepted but do nothing.
   */
  @Override
  public void OnBannerClick(View view, int position) {
  }

  /**
   * 初始化点击状态
   */
  private void initClickStatus() {
    // Returns every sort button to its grey, unselected look and sets the default-order label. The
    // coupon and sales toggle states are left as they are.
    zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
    zonghe_home_tv.setText("综合排序");
    xiaoliang_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
    quanhou_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
    xiangliang_home_img.setBackgroundResource(R.drawable.xuanze_none);
    quanhou_home_img.setBackgroundResource(R.drawable.xuanze_none);
    zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze_non);
    zonghe_click_statis = 0;
  }

  /**
   * 展示综合排序列表和箭头显示
   */
  private void showPopWindow() {
    // 加载popupWindow的布局文件
    View contentView = View.inflate(mContext, R.layout.fragment_pop_window,
        null);

    // The PopupWindow is created on the first call only and then reused; it is focusable, so
    // touches outside close it.
    if (popupBigPhoto == null) {
      // 设置宽度
      popupBigPhoto = new PopupWindow(contentView,
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      popupBigPhoto.setOutsideTouchable(true);
      popupBigPhoto.setOnDismissListener(this);
    }
    // Each call toggles the popup: it closes an open one, otherwise it opens it just below the
    // sort button.
    if (popupBigPhoto.isShowing()) {
      popupBigPhoto.dismiss();
    } else {
      popupBigPhoto.showAsDropDown(zongHeLl, 0, 0);

    }

    // Looks up the option views in the freshly inflated contentView and gives them the click
    // handlers below.
    View jiage_button_ll = contentView.findViewById(R.id.jiage_button_ll);
    View zonghe_button_ll = contentView.findViewById(R.id.zonghe_button_ll);
    View jiage_up_ll = contentView.findViewById(R.id.jiage_up_ll);
    View view_bg = contentView.findViewById(R.id.view_bg);
    TextView jiage_tv = (TextView) contentView.findViewById(R.id.jiage_tv);
    TextView zonghe_tv = (TextView) contentView.findViewById(R.id.zonghe_tv);
    TextView jiage_up_tv = (TextView) contentView.findViewById(R.id.jiage_up_tv);
    ImageView jiage_img = (ImageView) contentView.findViewById(R.id.jiage_img);
    ImageView jiage_up_img = (ImageView) contentView.findViewById(R.id.jiage_up_img);
    ImageView zongheImg = (ImageView) contentView.findViewById(R.id.zonghe_img);
    view_bg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupBigPhoto.dismiss();
      }
    });
    // 综合排序
    zonghe_button_ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        initClickStatus();
        jiage_tv.setTextColor(getResources().getColor(R.color.color_666666));
        jiage_up_tv.setTextColor(getResources().getColor(R.color.color_666666));
        zonghe_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        jiage_img.setVisibility(View.GONE);
        jiage_up_img.setVisibility(View.GONE);
        zongheImg.setVisibility(View.VISIBLE);
        // The default order clears sort and starts again from page 0 with a fresh request.
        zonghe_click_statis = 0;
        zonghe_home_tv.setText("综合排序");
        zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
        popupBigPhoto.dismiss();
        // A null sort is put into the request map as null; isDesc keeps whatever value it had.
        sort = null;
        page = 0;
        getRecommendDate();
      }
    });
    // 价格升序
    jiage_button_ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        initClickStatus();
        zonghe_tv.setTextColor(getResources().getColor(R.color.color_666666));
        jiage_up_tv.setTextColor(getResources().getColor(R.color.color_666666));
        jiage_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        zongheImg.setVisibility(View.GONE);
        jiage_up_img.setVisibility(View.GONE);
        jiage_img.setVisibility(View.VISIBLE);
        zonghe_click_statis = 1;
        zonghe_home_tv.setText("价格升序");
        zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
        popupBigPhoto.dismiss();
        // Price ascending sends sort "price" with isDesc 0.
        sort = "price";
        isDesc = 0;
        page = 0;
        getRecommendDate();
      }
    });
    // 价格降序
    jiage_up_ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        initClickStatus();
        jiage_tv.setTextColor(getResources().getColor(R.color.color_666666));
        zonghe_tv.setTextColor(getResources().getColor(R.color.color_666666));
        jiage_up_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        jiage_img.setVisibility(View.GONE);
        zongheImg.setVisibility(View.GONE);
        jiage_up_img.setVisibility(View.VISIBLE);
        zonghe_click_statis = 2;
        zonghe_home_tv.setText("价格降序");
        zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
        popupBigPhoto.dismiss();
        // Price descending sends sort "price" with isDesc 1.
        sort = "price";
        isDesc = 1;
        page = 0;
        getRecommendDate();
      }
    });

  }

  /**
   * Closing the popup needs no extra work; the listener is only set so the interface is met.
   */
  @Override
  public void onDismiss() {
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.goback_rl:
        finish();
        break;
      //综合排序
      case R.id.zong_he_ll:
        // Opening the sort popup clears the sales flag before any option is chosen.
        xiaoliang_click_status = 0;
        showPopWindow();
        break;
      // 券后价
      case R.id.quan_hou_price:
        xiaoliang_click_status = 0;
        initClickStatus();
        quanhou_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        // Each tap flips the coupon sort. The first tap gives descending (1, down arrow), the
        // second ascending (2, up arrow), the third descending again. Every tap resets page to 0
        // and reloads.
        if (quanhou_click_status == 0) {
          quanhou_click_status = 1;
          quanhou_home_img.setBackgroundResource(R.drawable.xuanze_xia);
          sort = "coupon";
          isDesc = 1;
          page = 0;
          getRecommendDate();
        } else if (quanhou_click_status == 1) {
          quanhou_click_status = 2;
          quanhou_home_img.setBackgroundResource(R.drawable.xuanze_up);
          sort = "coupon";
          isDesc = 0;
          page = 0;
          getRecommendDate();
        } else {
          quanhou_click_status = 1;
          quanhou_home_img.setBackgroundResource(R.drawable.xuanze_xia);
          sort = "coupon";
          isDesc = 1;
          page = 0;
          getRecommendDate();

        }

        break;

      case R.id.search_ll:
        startActivity(new Intent(mContext, SearchActivity.class));
        break;
      //销量
      case R.id.xiaoliang:
        // The flag is set and cleared again within this block, so it holds 1 only while the block
        // runs.
        if (xiaoliang_click_status == 1) {
          return;
        }
        xiaoliang_click_status = 1;
        initClickStatus();
        xiaoliang_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
        xiaoliang_click_status = 0;

        // Sales order is always descending, with no toggle.
        sort = "sales";
        isDesc = 1;
        page = 0;
        getRecommendDate();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.i(TAG, "onNewIntent: ");
    if (intent != null) {
      // A new Intent without the keyword extra sets keyWord to null, which the title then shows as
      // "null".
      keyWord = intent.getStringExtra(SEARCH_KEY_WORD);
    }
    searchTitle.setText("" + keyWord);
    // The new search starts from the first page in the default order, with isDesc left as it was,
    // and its results replace the current list.
    page = 0;

    sort = null;
    loadData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
