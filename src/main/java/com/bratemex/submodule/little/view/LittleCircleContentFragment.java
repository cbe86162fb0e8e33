/*
 * Shows the groups of one region in a pull-to-refresh list with load-more, topped by a horizontal
 * strip of activities in a header. initUI reads regionCode from the arguments and starts an
 * automatic refresh. onRefresh, loadData and onLoadMoreRequested all lead to getDate, which
 * requests the current page and replaces the list when page is 0 or appends to it otherwise.
 * loadCallBack lets only one request run at a time, and page advances after every non-null reply.
 * Taps open a web page, the reward or group screens, the login screen when no token is stored, or
 * a WeChat mini program.
 */
package com.bratemex.submodule.little.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.little.GroupAdvActivity;
import com.bratemex.submodule.little.NewCityRewardActivity;
import com.bratemex.submodule.little.adapter.LittleCirlceContentAdapter;
import com.bratemex.submodule.little.adapter.LittleHeadAdapter;
import com.bratemex.submodule.little.bean.BrateMexGroupBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LittleCircleContentFragment  extends BaseFragment  implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {


    @BindView(R.id.little_content_rc)
    RecyclerView littleContentRc;

    @BindView(R.id.little_content_sr)
    SmartRefreshLayout littleContentSr;
    private RecyclerView littleHeadRc;
    private LittleCirlceContentAdapter littleCirlceContentAdapter;
    private LittleHeadAdapter littleHeadAdapter;
    private String regionCode;
    /**
     * Zero-based index of the next page to request; 0 means the next reply replaces the list
     * rather than extending it.
     */
    private int page = 0;
    /**
     * Copied from the reply's hasGroup; a value of 1 makes group taps do nothing.
     */
    private int hasJoinGroup = 0;

    /**
     * Set true at the end of initUI and false in onDestroyView.
     */
    public boolean canLoadDate = false;
    public Handler handler = new Handler();
    private LinearLayout joinShare;

    @Override
    protected void loadData() {
        // Resets to the first page and fetches only when a region code is known; otherwise nothing
        // is requested.
        page = 0;
        if (!TextUtils.isEmpty(regionCode))
            getDate();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_little_cirlce_content;
    }

    @Override
    public void initUI(View view, @Nullable Bundle bundle) {
        // The fragment must be created with arguments holding regionCode, otherwise getArguments
        // returns null here.
        regionCode = getArguments().getString("regionCode");
        littleContentSr.setOnRefreshListener(this);
        // The refresh listener is registered first so the automatic refresh reaches onRefresh and
        // loads page 0.
        littleContentSr.autoRefresh();
        initRc();
        canLoadDate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRc() {
        littleContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        littleCirlceContentAdapter = new LittleCirlceContentAdapter(R.layout.item_little_content, new ArrayList<>());
        littleContentRc.setAdapter(littleCirlceContentAdapter);

        View littleHeadView = mActivity.getLayoutInflater().inflate(R.layout.head_little_circle_content, null, false);
        littleHeadRc = littleHeadView.findViewById(R.id.little_head_rc);
        joinShare = littleHeadView.findViewById(R.id.join_share_ll);
        joinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                // An empty stored token means the user is not logged in, so the login screen opens
                // instead.
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, NewCityRewardActivity.class);
                    intent.putExtra("com.bratemex.submodule.little.NewCityRewardActivity", regionCode);
                    startActivity(intent);
                }
            }
        });
        littleCirlceContentAdapter.setOnLoadMoreListener(this, littleContentRc);
        // Adding the strip as a header of the content adapter makes it scroll together with the
        // group list.
        littleCirlceContentAdapter.addHeaderView(littleHeadView);
        littleCirlceContentAdapter.setOnItemClickListener(this);
        initHeadView(littleHeadRc);


    }

    private void initHeadView(RecyclerView littleContentHead) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        littleContentHead.setLayoutManager(linearLayoutManager);
        littleHeadAdapter = new LittleHeadAdapter(R.layout.item_little_head_layout, new ArrayList<BrateMexGroupBean.BrateMexActivityList>());
        littleContentHead.setAdapter(littleHeadAdapter);
        littleHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrateMexGroupBean.BrateMexActivityList brateMexActivityList = (BrateMexGroupBean.BrateMexActivityList) adapter.getData().get(position);
                // An "explain" entry opens the web page without requiring login. Every other type
                // needs a token; "cash" and "sign" open their screens, and other types do nothing.
                // A null activityType would throw here.
                if (brateMexActivityList.activityType.compareTo("explain") == 0) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", brateMexActivityList.activityName);
                    intent.putExtra(CommonWebViewActivity.class.getName(), brateMexActivityList.jumpUrl);
                    startActivity(intent);
                } else {
                    String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                    if (TextUtils.isEmpty(token)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        if (brateMexActivityList.activityType.compareTo("cash") == 0) {
                            Intent intent = new Intent(mContext, NewCityRewardActivity.class);
                            intent.putExtra("com.bratemex.submodule.little.NewCityRewardActivity", regionCode);
                            startActivity(intent);
                        } else if (brateMexActivityList.activityType.compareTo("sign") == 0) {
                            Intent intent = new Intent(mContext, GroupAdvActivity.class);
                            intent.putExtra(GroupAdvActivity.class.getName(), regionCode);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }


    public boolean loadCallBack = true;

    private void getDate() {
        // A call while a request is in flight is ignored; the flag is restored only in the
        // callbacks below.
        if (!loadCallBack){
            return;
        }
        loadCallBack =false;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("regionCode", regionCode);
        HttpUtils.getInstance().getBrateMexGroup(map, new JsonCallBack<BrateMexGroupBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<BrateMexGroupBean>> call, Throwable t) {
                // If the fragment is gone, the reply is dropped and its views are not touched.
                if (isDestroy){
                    return;
                }
                loadCallBack = true;
                // Only a load-more failure is reported to the adapter; a failed first page just
                // stops the refresh spinner.
                if (page != 0) {
                    littleCirlceContentAdapter.loadMoreFail();
                }
                littleContentSr.finishRefresh(800);
            }

            @Override
            protected void onSuccess(BrateMexGroupBean data) {
                if (isDestroy){
                    return;
                }
                loadCallBack = true;
                littleContentSr.finishRefresh(800);
                // activityList must be non-null in any reply. The header strip is replaced only
                // when the list is non-empty. The join entry is shown if any activity is "cash"
                // and is never hidden again here.
                if (data != null && data.activityList.size() != 0) {
                    littleHeadAdapter.setNewData(data.activityList);
                    for (BrateMexGroupBean.BrateMexActivityList brateMexActivityList : data.activityList) {
                        if ("cash".compareTo(brateMexActivityList.activityType) == 0) {
                            joinShare.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (data != null) {
                    hasJoinGroup = data.hasGroup;
                    littleCirlceContentAdapter.setHaseJoinGroup(data.hasGroup);
                }
                if (data != null) {
                    littleCirlceContentAdapter.setEnableLoadMore(true);
                    // An empty page marks the end of the data, so the adapter stops asking for
                    // more.
                    if (data.groupList.size() == 0) {
                        littleCirlceContentAdapter.loadMoreEnd();
                    } else {
                        littleCirlceContentAdapter.loadMoreComplete();
                    }

                    if (page != 0) {
                        littleCirlceContentAdapter.addData(data.groupList);
                    } else {
                        littleCirlceContentAdapter.setNewData(data.groupList);
                    }
                    // Advances even for an empty page. The first reply at page 0 sets it to 1, so
                    // the next load-more asks for page 1 and appends.
                    page++;
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        canLoadDate = false;
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page value, which is appended because it is non-zero after the
        // first reply.
        getDate();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BrateMexGroupBean.BrateMexGroupList data = (BrateMexGroupBean.BrateMexGroupList) adapter.getData().get(position);
        // Users already in a group get no join action.
        if (hasJoinGroup == 1) {
            return;
        }
        // For region X and group id 5 this builds
        // "pages/join-group/join-group?inviterRegionCode=X&groupId=5&activityType=2".
        gotoWXMiniProgram("pages/join-group/join-group?inviterRegionCode=" + regionCode + "&groupId=" + data.id + "&activityType=2");
    }

    public void gotoWXMiniProgram(String path) {
        // A new API object is created on each call. If WeChat is not installed, only a toast is
        // shown and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MyApplication.getContext(),"您还没有安装微信",Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        //跳转到的页面
        req.path = path;
        req.miniprogramType = 0;//正式版
        api.sendReq(req);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh while a request is pending is dropped, and the pending request's reply closes
        // the spinner.
        if (!loadCallBack) {
            return;
        }
        // Returning to page 0 makes the reply replace the list instead of appending.
        page = 0;
        getDate();
    }
}
