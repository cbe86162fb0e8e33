/*
 * Shows one tab's paged list of PlusRateBean.PluseRateContents from getRaiseInterestList, filtered
 * by the couponStatus found in the fragment's arguments. loadData reads the host activity and the
 * status, then fetches the page held in page. Scrolling to the end fetches the next one. Each
 * first-page or non-empty response replaces or appends rows and sends the three counts from the
 * response to PluseRateActivity.updateTitle. page advances only after a successful response with a
 * non-null contents list.
 */
package com.bratemex.submodule.rebate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.rebate.adapter.PluseRateAdapter;
import com.bratemex.submodule.rebate.bean.PlusRateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PluseRateFragment extends BaseLoadingFragment {

    /**
     * Bundle key under which PluseRateActivity stores the status; the fragment reads it back in
     * loadData.
     */
    public static final String RATE_COUPON_STATUS = "com.bratemex.submodule.rebate.PluseRateFragment";
    /**
     * Host activity, used only to push updated tab titles.
     */
    private PluseRateActivity activity;
    private List<PlusRateBean.PluseRateContents> contentDate=new ArrayList<>();
    private PluseRateAdapter pluseRateAdapter;
    private int page=0;
    /**
     * Status sent with each request and used to pick the empty message; values 1 to 3 have
     * messages.
     */
    private int couponStatus;



    @BindView(R.id.rate_rc)
    RecyclerView rateRc;

    @Override
    protected void loadData() {
        // The cast assumes the fragment is hosted by PluseRateActivity, and getArguments must be
        // non-null; otherwise the next lines throw.
        activity = (PluseRateActivity) getActivity();
        Bundle arguments = getArguments();
        // A missing key gives 0, which is still sent but matches none of the empty messages.
        couponStatus=arguments.getInt(RATE_COUPON_STATUS);
        loadContentRc();
    }

    private void loadContentRc() {
        Map<String, Object> map=new HashMap<>();
        map.put("page",page);
        // Both parameters are sent on every request, so each tab pages through only its own
        // status.
        map.put("couponStatus",couponStatus);
        HttpUtils.getInstance().getRaiseInterestList(map, new JsonCallBack<PlusRateBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<PlusRateBean>> call, Throwable e) {
                if(isDestroy) return;
                // A failed later page keeps the rows shown and marks load-more as failed.
                if(page!=0){
                    pluseRateAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.empty_quan_icon);

                // A status outside 1 to 3 leaves emptyTv's text as it was.
                if(couponStatus==1) emptyTv.setText("您还没有生效中的加息券");
                if(couponStatus==2) emptyTv.setText("您还没有待生效的加息券");
                if(couponStatus==3) emptyTv.setText("您还没有已结算的加息券");

                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(PlusRateBean bean) {
                if(isDestroy) return;
                // The empty screen appears only when the first page has no rows; later pages never
                // replace shown rows with it.
                if((bean==null||bean.contents==null||bean.contents.size()==0)&&page==0){
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.empty_quan_icon);

                    if(couponStatus==1) emptyTv.setText("您还没有生效中的加息券");
                    if(couponStatus==2) emptyTv.setText("您还没有待生效的加息券");
                    if(couponStatus==3) emptyTv.setText("您还没有已结算的加息券");

                    refreshButton.setVisibility(View.GONE);
                }else if(bean!=null&&bean.contents!=null){
                    showContentLayout();
                    List<PlusRateBean.PluseRateContents> contents = bean.contents;
                    List<String> title=new ArrayList<>();
                    // The counts come from this response, so every successful non-empty load,
                    // including later pages, refreshes all three tab titles.
                    title.add(String.format("已生效（%s）",bean.inEffectCnt+""));
                    title.add(String.format("待生效（%s）",bean.pendingEffectCnt+""));
                    title.add(String.format("已结算（%s）",bean.settledCnt+""));
                    activity.updateTitle(title);
                    if(bean != null) {
                        pluseRateAdapter.setEnableLoadMore(true);
                        // Zero items ends loading; for example, an empty page 2 calls loadMoreEnd
                        // and page becomes 3.
                        if (bean.contents.size() == 0) {
                            pluseRateAdapter.loadMoreEnd();
                        } else {
                            pluseRateAdapter.loadMoreComplete();
                        }
                        if (page != 0) {
                            pluseRateAdapter.addData(bean.contents);
                        } else {
                            // The first page's list becomes the adapter's data and this fragment's
                            // copy of the rows.
                            contentDate=bean.contents;
                            pluseRateAdapter.setNewData(bean.contents);
                        }
                        page++;
                    }
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // rateRc must already be bound here, since it is dereferenced at once.
        rateRc.setLayoutManager(new LinearLayoutManager(mContext));
        pluseRateAdapter=new PluseRateAdapter(R.layout.item_pluse_rate,contentDate);
        rateRc.setAdapter(pluseRateAdapter);
        // Reaching the end of the list asks for the next page.
        pluseRateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadContentRc();
            }
        },rateRc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pluse_rate;
    }
}
