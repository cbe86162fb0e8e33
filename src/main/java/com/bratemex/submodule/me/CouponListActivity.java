/*
 * Builds a five-tab coupon order list. initView creates five fragments, gives each an integer
 * under one shared argument key, and passes them to a FragmentAdapter that backs the ViewPager,
 * along with five tab titles in the same order. The XTabLayout is then linked to that pager.
 * updateTitle later swaps the titles through the same adapter, and the back area closes the
 * activity.
 */
package com.bratemex.submodule.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity {



    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackImg;
    @BindView(R.id.tl_sort)
    XTabLayout tlSort;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;


    /**
     * Only initView sets this field, so updateTitle must not run before initView.
     */
    private FragmentAdapter fragmentAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        List<Fragment> fragmentList = new ArrayList<>();

        AllCuponFragment allCuponFragment = new AllCuponFragment();
        Bundle bundleQB = new Bundle();
        // All five fragments read the same key. In tab order the values are -1, 3, 0, 2, 4, so a
        // tab's position and its argument value are not the same number.
        bundleQB.putInt("com.bratemex.submodule.me.CouponContentFragment", -1);
        allCuponFragment.setArguments(bundleQB);

        WeiShiyongFragmentNew fragment = new WeiShiyongFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("com.bratemex.submodule.me.CouponContentFragment", 0);
        fragment.setArguments(bundle);

        CouponContentFragmentNew shiyongFragment = new CouponContentFragmentNew();
        Bundle shiyongBundle = new Bundle();
        shiyongBundle.putInt("com.bratemex.submodule.me.CouponContentFragment", 2);
        shiyongFragment.setArguments(shiyongBundle);

        YiJieSuanFragmentNew yiJieSuanFragment = new YiJieSuanFragmentNew();
        Bundle yijesuanBundle = new Bundle();
        yijesuanBundle.putInt("com.bratemex.submodule.me.CouponContentFragment", 4);
        yiJieSuanFragment.setArguments(yijesuanBundle);

        DaiFuKuanFragmentNew daiFuKuanFragment = new DaiFuKuanFragmentNew();
        Bundle daifukuan= new Bundle();
        daifukuan.putInt("com.bratemex.submodule.me.CouponContentFragment", 3);
        daiFuKuanFragment.setArguments(daifukuan);

        // The add order fixes the tab order, and the titles list below follows it one entry per
        // fragment. Reordering one list without the other puts a title on the wrong page.
        fragmentList.add(allCuponFragment);
        fragmentList.add(daiFuKuanFragment);
        fragmentList.add(fragment);
        fragmentList.add(shiyongFragment);
        fragmentList.add(yiJieSuanFragment);

        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待支付");
        titles.add("待使用");
        titles.add("已过期");
        titles.add("退款");
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpContainer.setAdapter(fragmentAdapter);
        // The display count of 5 matches the five pages added above.
        tlSort.setxTabDisplayNum(5);
        tlSort.setupWithViewPager(vpContainer);
    }

    /**
     * Hands the new titles to the adapter built in initView, in the same tab order as the
     * fragments.
     */
    public void updateTitle(List<String> titles) {
        fragmentAdapter.setPageTitle(titles);
    }

    @OnClick(R.id.goback_rl)
    public void onViewClicked() {
        finish();
    }
}
