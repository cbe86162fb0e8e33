/*
 * Shows an amount and a button label passed by the launching intent above a paginated list fetched
 * by page number; the button opens a WeChat share dialog. initView reads the extras, builds the
 * list and loads page 0. The adapter's load-more callback calls loadRcDate again, and each
 * successful response increments page. When the user picks a share option, Glide loads the share
 * image as a 250×250 bitmap and hands it, with shareDst and sharePath, to Util.shareMessage.
 */
package com.bratemex.submodule.rebate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.rebate.adapter.ExperienceGoldAdapter;
import com.bratemex.submodule.rebate.bean.ExperienceGoldBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ExperienceGoldActvity extends BaseActivity implements WeiXinShareDialog.ShareButtonClickListen, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String EXPER_GOLD_MONEY = "com.bratemex.submodule.rebate.ExperienceGoldActvity.money";
    public static final String EXPER_GOLD_BUTTON_TEXT = "com.bratemex.submodule.rebate.ExperienceGoldActvity.text";
    /**
     * Intent extra keys for the share image, path and destination that onShareClick uses.
     */
    public static final String SHARE_IMG = "weixin_share_img";
    public static final String SHARE_PATH = "weixin_share_path";
    public static final String SHARE_DST = "weixin_share_dst";
    @BindView(R.id.goback_rl)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.rebate_money_tv)
    TextView rebateMoneyTv;
    @BindView(R.id.xiaofei_money_tv)
    TextView xiaofeiMoneyTv;
    @BindView(R.id.xiaofei_rc)
    RecyclerView xiaofeiRc;
    @BindView(R.id.xiaofei_button)
    Button xiaofeiButton;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    private WeiXinShareDialog weiXinShareDialog;
    /**
     * Starting backing list for the adapter; it is reassigned to page 0's contents.
     */
    private List<ExperienceGoldBean.ExperienceGoldDate> experDate = new ArrayList<>();
    private ExperienceGoldAdapter experienceGoldAdapter;
    private String money = "", buttonTv = "";
    /**
     * Next page to request, starting at 0. Only a successful response advances it, so a failed
     * page is requested again with the same number.
     */
    private int page = 0;
    private String shareDst;
    private String shareImg;
    private String sharePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience_gold_actvity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            money = intent.getStringExtra(EXPER_GOLD_MONEY);
            buttonTv = intent.getStringExtra(EXPER_GOLD_BUTTON_TEXT);

            sharePath = intent.getStringExtra(SHARE_PATH);
            shareImg = intent.getStringExtra(SHARE_IMG);
            shareDst = intent.getStringExtra(SHARE_DST);
        }
        xiaofeiMoneyTv.setText("¥" + money);
        xiaofeiButton.setText(buttonTv);
        initRc();
        loadRcDate();
    }

    private void loadRcDate() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        HttpUtils.getInstance().getExperienceList(param, new JsonCallBack<ExperienceGoldBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<ExperienceGoldBean>> call, Throwable t) {
                // A failure on the first page shows the empty layout; a later page marks load-more failed.
                if (page == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    experienceGoldAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onSuccess(ExperienceGoldBean result) {
                if (isDestroy) {
                    return;
                }
                // A null result returns without calling loadMoreComplete or loadMoreEnd, and page
                // does not change.
                if (result == null || result.contents == null) {
                    return;
                }
                // The empty layout shows only when page 0 is empty; an empty later page hides it,
                // because earlier rows are still visible.
                if (result.contents.size() == 0 && page == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                if (result != null) {
                    // If pages 0 and 1 return rows and page 2 is empty, load-more ends on page 2,
                    // and page still becomes 3.
                    if (result.contents.size() == 0) {
                        experienceGoldAdapter.loadMoreEnd();
                    } else {
                        experienceGoldAdapter.loadMoreComplete();
                    }
                    // Page 0 replaces the list, and every later page is appended to it.
                    if (page != 0) {
                        experienceGoldAdapter.addData(result.contents);
                    } else {
                        experDate = result.contents;
                        experienceGoldAdapter.setNewData(result.contents);
                    }
                    page++;
                }
            }
        });
    }

    /**
     * Each call creates a new dialog and keeps it in weiXinShareDialog so onShareClick can dismiss
     * it.
     */
    private void showShareDialog() {
        weiXinShareDialog = WeiXinShareDialog.newInstance();
        weiXinShareDialog.setOnShareClickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(),getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }
    }

    @Override
    public void onShareClick(int type) {
        // type is never read, so every option in the dialog shares the same way.
        weiXinShareDialog.dismiss();

        // A null or empty shareImg falls back to a fixed image address.
        String imagePath = TextUtils.isEmpty(shareImg) ? "https://assets.example/default-share.png" : shareImg;

        Glide.with(mContext)
                .load(imagePath)
                .asBitmap().into(new SimpleTarget<Bitmap>(250, 250) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Util.getInstance()
                        .shareMessage(shareDst, sharePath, resource);
            }
        });
    }

    private void initRc() {
        xiaofeiRc.setLayoutManager(new LinearLayoutManager(mContext));
        experienceGoldAdapter = new ExperienceGoldAdapter(R.layout.item_balance_layout, experDate);
        // Attaches load-more to the RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        experienceGoldAdapter.setOnLoadMoreListener(this, xiaofeiRc);
        xiaofeiRc.setAdapter(experienceGoldAdapter);
    }

    @OnClick({R.id.goback_rl, R.id.xiaofei_button, R.id.empty_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.xiaofei_button:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadRcDate();
    }
}
