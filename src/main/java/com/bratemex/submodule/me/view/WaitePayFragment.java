/*
 * Shows a paged list of orders awaiting payment, requested with queryType 2, with pull-to-refresh
 * and load-more. loadData, onRefresh, a successful cancel and an activity result with request code
 * 100 each reset page to 0 and call loadContent. Load-more calls loadContent with the current
 * page. Each reply is checked against the page it was sent for, so a reply to a superseded request
 * is dropped. Tapping a row's cancel button opens a dialog whose confirmation posts the cancel
 * request, and tapping its pay button starts the pay activity for that order.
 */
package com.bratemex.submodule.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.dialog.CanclePayDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.me.LocalOrderPayAcivity;
import com.bratemex.submodule.me.adapter.WaitePayAdapter;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class WaitePayFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener , BaseQuickAdapter.RequestLoadMoreListener , BaseQuickAdapter.OnItemClickListener , CanclePayDialog.CancleClickListen , BaseQuickAdapter.OnItemChildClickListener {


    /**
     * List handed to the adapter when it is built; a successful first-page load also points this
     * field at that page's contents.
     */
    private List<WaiteCommentBean.WaiteCommentContents> content=new ArrayList<>();
    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Kept so onCancleClick can dismiss it; showCancleDialog replaces it with a new dialog on
     * every call.
     */
    private CanclePayDialog  weiXinShareDialog;

    /**
     * Created in initRc, so initUI must have run before any loadContent callback touches it.
     */
    private WaitePayAdapter waiteCommentAdapter;
    //    列表页码
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.waite_comment_layout;
    }

    @Override
    protected void loadData() {

        // The refresh listener is registered here, so pull-to-refresh only works once loadData has
        // run.
        swipeRefresh.setOnRefreshListener(this);

        page=0;
        loadContent();
    }
    /**
     * Sends the current page and remembers it as requestPage. Both callbacks return early if the
     * view is destroyed or page has moved since. For example, if a refresh resets page to 0 while
     * page 3 is in flight, the page-3 reply is ignored.
     */
    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        final int requestPage = page;
        map.put("queryType", 2);

        HttpUtils.getInstance().getBusinessOrderList(map, new JsonCallBack<WaiteCommentBean>() {
            @Override
            protected void onSuccess(WaiteCommentBean bean) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                if (bean==null){
                    return;
                }

                // An empty first page shows the empty layout, hides its refresh button and returns
                // before page++, so page stays 0.
                if (bean.contents.size()==0&&page==0){
                    swipeRefresh.setRefreshing(false);
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有待付款的订单");
                    refreshButton.setVisibility(View.GONE);
                    return;
                }


                showContentLayout();
                swipeRefresh.setRefreshing(false);

                if (bean!=null){

                    // An empty later page ends load-more, but page still advances below.
                    if (bean.contents.size() == 0) {
                        waiteCommentAdapter.loadMoreEnd();
                    } else {
                        waiteCommentAdapter.loadMoreComplete();
                    }
                    // Page 0 replaces the adapter data, which clears rows left from a previous
                    // refresh. Later pages append.
                    if (page!=0){
                        waiteCommentAdapter.addData(bean.contents);
                    }else{
                        content=bean.contents;
                        waiteCommentAdapter.setNewData(bean.contents);
                    }

                    swipeRefresh.setRefreshing(false);
                    // page advances only here, after the data is applied. After pages 0 and 1
                    // succeed, page is 2 and the next load-more asks for page 2.
                    page++;

                }


            }

            @Override
            protected void onFailed(Call<BaseResponse<WaiteCommentBean>> call, Throwable e) {
                if (isDestroy || requestPage != page) {
                    return;
                }

                swipeRefresh.setRefreshing(false);
                // A failure keeps the orders already shown and marks load-more as failed. Only
                // an empty list shows the empty layout with the pending-payment empty text.
                if (!waiteCommentAdapter.getData().isEmpty()) {
                    // A failed refresh (page 0) while rows are shown only stops the spinner and
                    // leaves load-more as it was.
                    if (page != 0) {
                        waiteCommentAdapter.loadMoreFail();
                    }
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有待付款的订单");
                refreshButton.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {

        initRc();

    }

    private void initRc() {

        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));

        // Rows come from item_wait_pay_order_layout, backed by the content list.
        waiteCommentAdapter = new WaitePayAdapter(R.layout.item_wait_pay_order_layout, content);
        pinDuoduoRc.setAdapter(waiteCommentAdapter);

        // Binding load-more to the recycler makes scrolling to the end call onLoadMoreRequested.
        waiteCommentAdapter.setOnLoadMoreListener(this, pinDuoduoRc);
        //        头部
        TextView inflate = new TextView(mContext);
        // The header is a plain TextView used as a 5dp colored spacer above the first order.
        inflate.setBackgroundColor(getResources().getColor(R.color.color_backgroud));
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(
                mContext, 5)));
        waiteCommentAdapter.addHeaderView(inflate);

        // Only child-view clicks are registered, and they are routed to onItemChildClick for the
        // cancel and pay buttons.
        waiteCommentAdapter.setOnItemChildClickListener(this);


    }

    /**
     * Builds a new dialog for this orderId and registers this fragment to receive its
     * confirmation. It shows the dialog under the class's simple name as tag, or dismisses it if
     * it is already added.
     */
    private void showCancleDialog(long orderId) {

        weiXinShareDialog = CanclePayDialog.newInstance(orderId);

        weiXinShareDialog.setOnclickListen(this);

        if(!weiXinShareDialog.isAdded()){
            weiXinShareDialog.show(getFragmentManager(),getClass().getSimpleName());
        }else{
            weiXinShareDialog.dismiss();
        }

    }
    @Override
    public void onCancleClick(long orderId) {

     // The dialog is closed before the request goes out, so it does not wait on the network.
     weiXinShareDialog.dismiss();

        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("orderId",orderId);

        // Posts the cancel for orderId. Success shows a toast and reloads from page 0, dropping
        // the cancelled order. Failure shows the exception's message.
        HttpUtils.getInstance().localCancleOrder(paramMap, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String bean) {

                if (isDestroy){
                    return;
                }

                Util.getInstance().showMessage(mContext,"取消成功");

                //刷新列表
                page=0;
                loadContent();

            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {

            Util.getInstance().showMessage(mContext,e.getMessage());

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {



    }

    @Override
    public void onRefresh() {
        // Resets to the first page; loadContent's page-0 branch then replaces the list.
        page=0;
        loadContent();
    }

    @Override
    public void onLoadMoreRequested() {
        // No reset here: the next page number is whatever the last accepted success left in page.
        loadContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads from page 0 so the list reflects any payment made.
        if (requestCode==100){
            page=0;
            loadContent();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's bean supplies the orderId for both buttons below.
        WaiteCommentBean.WaiteCommentContents waiteCommentContents= (WaiteCommentBean.WaiteCommentContents) adapter.getData().get(position);
            if (view.getId()==R.id.cancle_tv){
                    showCancleDialog(waiteCommentContents.orderId);
            }

        // Opens LocalOrderPayAcivity with the order id under pay_order_id and a fixed coupon_type
        // of 3.
        if (view.getId()==R.id.pay_tv){
                Intent intent=new Intent(mContext, LocalOrderPayAcivity.class);
            intent.putExtra("pay_order_id",waiteCommentContents.orderId);
            intent.putExtra("coupon_type",3);
            startActivity(intent);
        }

    }
}
