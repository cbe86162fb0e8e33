/*
 * Loads the shop categories from the server and turns them into a tabbed pager. loadData sends the
 * request. A successful, non-null response rebuilds tabList with a fixed "热门" entry first and the
 * server categories after it, then calls initFragment. initFragment creates one page per tab, each
 * carrying its category id, and links the pager to the XTabLayout. The view fields are assigned by
 * the matching view binding class, so they must be bound before the response arrives. Tapping the
 * search button opens SearchActivity with a custom transition.
 */
package com.bratemex.submodule.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.store.bean.HomeShopeSortList;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

//店铺
public class StoreFragment extends BaseFragment implements View.OnClickListener {


    /**
     * StoreFragment_ViewBinding fills these by id from the inflated layout and sets them back to
     * null in unbind.
     */
    @BindView(R.id.tl_sort)
    XTabLayout tlSort;
    @BindView(R.id.vp_container)
    ViewPager contentViewPager;
    @BindView(R.id.search_button)
    LinearLayout searchButton;


    /**
     * Stays null until a category response has been handled, so the pager has no adapter before
     * then.
     */
    private FragmentAdapter fragmentAdapter;
    /**
     * Rebuilt on each successful response. Index 0 is always the synthetic tab with id -1, and the
     * server items follow in response order.
     */
    private List<HomeShopeSortList.HomeShopSort> tabList;


    /**
     * Tabs and pages only appear after the request succeeds; nothing is shown before that.
     */
    @Override
    protected void loadData() {
        getSort();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }


    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // onClick does not check which view was clicked, so searchButton must be the only view
        // wired to this listener.
        searchButton.setOnClickListener(this);

    }


    private void getSort() {

        // Sends parentId 0 and page 0 as the only request parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", 0);
        params.put("page", 0);
        HttpUtils.getInstance().getHomeShopSort(params, new JsonCallBack<HomeShopeSortList>() {
            @Override
            protected void onSuccess(HomeShopeSortList contents) {
                if (contents == null) return;
                // When isDestroy is set the response is dropped, so no pages are built for a
                // fragment that is already marked as destroyed.
                if (isDestroy) return;
                tabList = new ArrayList<>();
                // For example, three server categories give four tabs and four pages, with this
                // synthetic one at index 0.
                tabList.add(new HomeShopeSortList.HomeShopSort("热门", -1L, ""));
                if (contents != null) {
                    // A null contents list inside a non-null response throws a
                    // NullPointerException here before any pages are built.
                    for (HomeShopeSortList.HomeShopSort item : contents.contents) {
                        tabList.add(item);
                    }
                    initFragment();
                }
            }

            // Failure leaves the pager without an adapter; there is no retry and no message.
            @Override
            protected void onFailed(Call<BaseResponse<HomeShopeSortList>> call, Throwable t) {

            }
        });
    }


    private void initFragment() {
        // fragments and titleList are filled in step, so the page at index i gets the title at
        // index i.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        Fragment mFragment;
        for (int i = 0; i < tabList.size(); i++) {
            HomeShopeSortList.HomeShopSort item = tabList.get(i);
            // Only the leading synthetic tab uses StoreContentFragment; every server category uses
            // StoreContentFragment2.
            if (i == 0) {
                mFragment = new StoreContentFragment();
            } else {
                mFragment = new StoreContentFragment2();
            }
            titleList.add(item.categoryName);

            Bundle bundle = new Bundle();
            // The page reads its category from its arguments under ProjectConst.ID, which is -1
            // for the first tab.
            bundle.putLong(ProjectConst.ID, item.categoryId);
            mFragment.setArguments(bundle);
            fragments.add(mFragment);
        }

        // Pages live inside this fragment, so they are managed by its child fragment manager.
        fragmentAdapter = new FragmentAdapter(
                getChildFragmentManager(), fragments, titleList);
        contentViewPager.setAdapter(fragmentAdapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // while swiping.
        contentViewPager.setOffscreenPageLimit(2);
        contentViewPager.setCurrentItem(0);

        tlSort.setxTabDisplayNum(8);
        // Called after the adapter is set, so the tab layout is linked to a pager that already has
        // its pages.
        tlSort.setupWithViewPager(contentViewPager);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        startActivity(intent);
        // Must follow startActivity immediately for the enter and exit animations to apply to this
        // transition.
        getActivity().overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }
}
