/*
 * Shows a region's activity strip and the user's group list in a pull-to-refresh list, and shows a
 * login panel instead when no token is stored. initUI reads the region code from the arguments,
 * wires pull-to-refresh and builds the list with a header that holds a horizontal activity strip.
 * loadData and onRefresh zero page before calling trueLoad, which requests groups for the stored
 * region. Each successful response fills the header strip, may reveal the cash-share entry, passes
 * the group flag to the list adapter, and then replaces or appends groups by page before advancing
 * it. Taps on header items open a web page, the reward screen, the advert screen or login,
 * depending on activity type and login state.
 */
package com.bratemex.submodule.little.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.bratemex.submodule.little.adapter.LittleCirlceMeAdapter;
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

public class LittleCircleMeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.little_content_rc)
    RecyclerView littleContentRc;
    @BindView(R.id.login_layout)
    LinearLayout loginLayou;
    @BindView(R.id.go_to_login)
    TextView gotoLogin;
    @BindView(R.id.content_swr)
    SmartRefreshLayout contentSwr;
    private LittleHeadAdapter littleHeadAdapter;
    private LittleCirlceMeAdapter littleCirlceContentAdapter;
    /**
     * Page index sent with the request. When it is 0 the next response replaces the list; any
     * other value appends. It advances only after a non-null response.
     */
    private int page = 0;
    /**
     * Set true once initUI has run on bound views, and back to false in onDestroyView.
     */
    public boolean canLoadDate = false;
    private String resginCode;
    private RecyclerView littleHeadRc;
    /**
     * Written from each response's hasGroup; the adapter gets the same value directly.
     */
    private int hasJoinGroup = 0;
    private LinearLayout joinShare;
    public Handler handler = new Handler();
    public int canShowCash  = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_little_cirlce_me;
    }

    @Override
    protected void loadData() {
        // Loading restarts at the first page. Without a region code nothing is requested until
        // setRegionCode supplies one and a later load runs.
        page = 0;
        if (!TextUtils.isEmpty(resginCode)) {
            trueLoad();
        }
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here. A missing "regionCode" leaves resginCode null, so
        // loadData skips the request.
        resginCode = bundle.getString("regionCode");
        canLoadDate = true;
        contentSwr.setOnRefreshListener(this);
        initRc();
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only stores the code. Nothing is fetched until trueLoad, loadData or a refresh runs.
     */
    public void setRegionCode( String regionCode) {
        resginCode = regionCode;
    }

    /**
     * 初始化recycler view
     */
    private void initRc() {
        littleContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        littleCirlceContentAdapter = new LittleCirlceMeAdapter(R.layout.item_little_content, new ArrayList<>());
        // Inflated with no parent because addHeaderView below attaches it.
        View view = mActivity.getLayoutInflater().inflate(R.layout.head_little_circle_content, null, false);
        littleHeadRc = view.findViewById(R.id.little_head_rc);
        joinShare = view.findViewById(R.id.join_share_ll);
        joinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored token means the user is not logged in, so login opens instead of
                // the reward screen.
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, NewCityRewardActivity.class);
                intent.putExtra(NewCityRewardActivity.class.getName(), resginCode);
                startActivity(intent);

            }
        });
        littleCirlceContentAdapter.setOnLoadMoreListener(this, littleContentRc);

        littleCirlceContentAdapter.addHeaderView(view);
        littleContentRc.setAdapter(littleCirlceContentAdapter);
        // Checks the list against its current item count so the load-more footer is not shown when
        // items do not fill the screen.
        littleCirlceContentAdapter.disableLoadMoreIfNotFullPage(littleContentRc);
        initHeadView(littleHeadRc);
    }

    private void initHeadView(RecyclerView littleHeadRc) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        littleHeadRc.setLayoutManager(linearLayoutManager);
        littleHeadAdapter = new LittleHeadAdapter(R.layout.item_little_head_layout, new ArrayList<>());
        littleHeadRc.setAdapter(littleHeadAdapter);
        littleHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrateMexGroupBean.BrateMexActivityList item = (BrateMexGroupBean.BrateMexActivityList)adapter.getData().get(position);
                // "explain" items open their jumpUrl in the web view without a login check. For
                // every other type a token is required first. Then "cash" opens the reward screen
                // and "sign" opens the advert screen, both with the region code; any other type
                // does nothing.
                if (item.activityType.compareTo("explain") == 0) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", item.activityName);
                    intent.putExtra(CommonWebViewActivity.class.getName(), item.jumpUrl);
                    startActivity(intent);
                }
                else {
                    if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    if (item.activityType.compareTo("cash") == 0) {
                        Intent intent = new Intent(mContext, NewCityRewardActivity.class);
                        intent.putExtra(NewCityRewardActivity.class.getName(), resginCode);
                        startActivity(intent);
                    }
                    else if (item.activityType.compareTo("sign") == 0) {
                        Intent intent = new Intent(mContext, GroupAdvActivity.class);
                        intent.putExtra(GroupAdvActivity.class.getName(), resginCode);
                        startActivity(intent);
                    }

                }
            }
        });

    }

    public  void trueLoad() {

        // Without a token the login panel is shown and the refresh spinner is stopped, so a
        // pull-to-refresh does not hang.
        if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
            loginLayou.setVisibility(View.VISIBLE);
            contentSwr.finishRefresh();
            return;
        }
        else {
            loginLayou.setVisibility(View.GONE);
        }

        if( TextUtils.isEmpty(resginCode)) {
            return;
        }
        // For example, a fresh refresh sends page=0 with the region code; the response then
        // replaces the list.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("page", page);
        objectMap.put("regionCode", resginCode);
        HttpUtils.getInstance().getUserGroupList(objectMap, new JsonCallBack<BrateMexGroupBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<BrateMexGroupBean>> call, Throwable t) {
                // The callback can arrive after the fragment is gone, so views are only touched
                // while it still exists.
                if (isDestroy) {
                    return;
                }
                contentSwr.finishRefresh();
            }

            @Override
            protected void onSuccess(BrateMexGroupBean data) {
                if (isDestroy) {
                    return;
                }
                contentSwr.finishRefresh();
                // An empty activity list leaves the previously shown header items in place.
                if (data != null && data.activityList.size() != 0) {
                    littleHeadAdapter.setNewData(data.activityList);
                }

                if (data != null) {
                    hasJoinGroup = data.hasGroup;

                    // The share entry appears if any activity has type "cash". Nothing here hides
                    // it again.
                    for(BrateMexGroupBean.BrateMexActivityList item: data.activityList) {
                        if ("cash".compareTo(item.activityType) == 0) {
                            joinShare.setVisibility(View.VISIBLE);
                        }
                    }
                    littleCirlceContentAdapter.setHaseJoinGroup(data.hasGroup);
                }
                if (data != null) {
                    if (data.groupList.size() == 0) {
                        littleCirlceContentAdapter.loadMoreEnd();
                    } else {
                        littleCirlceContentAdapter.loadMoreEnd();
                    }

                    // After a page-0 response page becomes 1, so a later trueLoad without a reset
                    // appends the groups instead of replacing them.
                    if (page != 0) {
                        littleCirlceContentAdapter.addData(data.groupList);

                    } else {
                        littleCirlceContentAdapter.setNewData(data.groupList);
                        littleCirlceContentAdapter.disableLoadMoreIfNotFullPage();
                    }
                    page++;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDestroyView() {
        // Cleared before the views are released by the superclass.
        canLoadDate = false;
        super.onDestroyView();
    }

    /**
     * Opens a WeChat mini program at the given path. If WeChat is not installed it shows a short
     * toast and stops.
     */
    public  void gotoWXMiniProgram(String orgin) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MyApplication.getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = orgin; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page makes the response replace the list rather than append to it.
        page = 0;
        trueLoad();
    }
}
