/*
 * Hosts three PluseRateFragment pages in a ViewPager with tabs, giving each fragment a status of
 * 1, 2 or 3 through its arguments. The tab titles start with a count of zero and are replaced
 * whenever a fragment calls updateTitle with the counts from its response. The back view's click
 * finishes the activity.
 */
package com.bratemex.submodule.rebate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PluseRateActivity extends BaseActivity {
    /**
     * These fields are filled by PluseRateActivity_ViewBinding, which finds the view for each id.
     */
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.tl_sort)
    XTabLayout tlSort;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadDate();
        initViewPager();

    }

    private void initViewPager() {
        List<Fragment> list=new ArrayList<>();

        PluseRateFragment fragment=new PluseRateFragment();
        Bundle bundle=new Bundle();
        // The fragment reads this value in loadData and sends it as couponStatus, so the three
        // tabs request different lists.
        bundle.putInt(PluseRateFragment.RATE_COUPON_STATUS,1);
        fragment.setArguments(bundle);
        PluseRateFragment fragment2=new PluseRateFragment();
        Bundle bundle2=new Bundle();
        bundle2.putInt(PluseRateFragment.RATE_COUPON_STATUS,2);
        fragment2.setArguments(bundle2);
        PluseRateFragment fragment3=new PluseRateFragment();
        Bundle bundle3=new Bundle();
        bundle3.putInt(PluseRateFragment.RATE_COUPON_STATUS,3);
        fragment3.setArguments(bundle3);

        list.add(fragment);
        list.add(fragment2);
        list.add(fragment3);

        // Titles pair with fragments by position: entry i labels the fragment at index i.
        List<String> title=new ArrayList<>();
        title.add("生效中（"+"0"+"）");
        title.add("待生效（"+"0"+"）");
        title.add("已结算（"+"0"+"）");

        // fragmentAdapter must exist before any fragment calls updateTitle, since updateTitle uses
        // it directly.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list, title);
        viewPager.setAdapter(fragmentAdapter);
        tlSort.setupWithViewPager(viewPager);
    }

    /**
     * The whole title list is handed to the adapter; fragments send three entries in tab order.
     */
    public void updateTitle(List<String > title) {
        fragmentAdapter.setPageTitle(title);
    }

    @OnClick(R.id.goback_img)
    public void onViewClicked() {
        finish();
    }

    private void loadDate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pluse_rate;
    }
}
