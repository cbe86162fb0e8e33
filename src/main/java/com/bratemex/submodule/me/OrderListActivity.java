/*
 * Shows a tabbed order list: five order fragments are paired index by index with five tab titles,
 * handed to a ViewPager through FragmentAdapter, and the XTabLayout is then linked to that pager.
 * The tab that opens first comes from an int intent extra stored under CURRENT_PAGE. The back
 * control closes the screen.
 */
package com.bratemex.submodule.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.submodule.me.view.AfterSaleFragment;
import com.bratemex.submodule.me.view.JingDongOrderFragment;
import com.bratemex.submodule.me.view.PayOrderFragment;
import com.bratemex.submodule.me.view.PingDuoduoOrderFragment;
import com.bratemex.submodule.me.view.WaitShareFragment;
import com.bratemex.submodule.me.view.WaiteCommentFragment;
import com.bratemex.submodule.me.view.WaitePayFragment;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.tl_sort)
    XTabLayout tlSort;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    /**
     * Index of the tab shown first, read once from the launching intent in initView and used only
     * for setCurrentItem.
     */
    private int currentPage;


    /**
     * Intent extra key under which callers put the starting tab index; 0 to 4 address the five
     * tabs in the order they are added below.
     */
    public final static String CURRENT_PAGE = "com.bratemex.submodule.me.OrderListActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, the first tab; ViewPager clamps an index beyond the last
            // page to the last page.
            currentPage = intent.getIntExtra(CURRENT_PAGE, 0);
        }
        WaitePayFragment fragment1 = new WaitePayFragment();
        PingDuoduoOrderFragment fragment2 = new PingDuoduoOrderFragment();
        // Created but not shown as a tab
        WaitShareFragment fragment3 = new WaitShareFragment();
        WaiteCommentFragment fragment5 = new WaiteCommentFragment();
        PayOrderFragment fragment6 = new PayOrderFragment();
        // Created but not shown as a tab
        AfterSaleFragment fragment7 = new AfterSaleFragment();
        JingDongOrderFragment fragment4 = new JingDongOrderFragment();


        // Position in this list must match position in titles below: for example index 3 is
        // fragment4 and gets the fourth title, so reorder both lists together.
        List<Fragment> fragmentLists = new ArrayList<>();
        fragmentLists.add(fragment1);
        fragmentLists.add(fragment5);
        fragmentLists.add(fragment6);
        fragmentLists.add(fragment4);
        fragmentLists.add(fragment2);

        List<String> titles = new ArrayList<>();
        titles.add("待付款");
        titles.add("待评价");
        titles.add("买单订单");
        titles.add("京东订单");
        titles.add("拼多多订单");

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentLists, titles);
        vpContainer.setAdapter(fragmentAdapter);
        // Set after the adapter so the index refers to these five pages.
        vpContainer.setCurrentItem(currentPage);
        // 5 equals the number of fragments and titles added above.
        tlSort.setxTabDisplayNum(5);
        // Linked last, once the pager has its adapter and starting page.
        tlSort.setupWithViewPager(vpContainer);
    }


    /**
     * Bound to the back control by the generated binding class; just closes this activity.
     */
    @OnClick(R.id.goback_img)
    public void onViewClicked() {
        finish();
    }
}
