/*
 * initView builds the header, which the adapter shows above the list, and loadDetail fetches the
 * activity for regionCode. fillDetail then fills the header, restarts the countdown and, on the
 * ranking tab, fills the list with the detail's topRank. detail is shared state: joining, loading
 * friends and reminding a friend all need it and do nothing until the first load succeeds. The
 * friends tab pages through getCashFriend using the adapter's load-more, and friendRequest guards
 * it so that stale pages are ignored. A successful join reloads the detail, and onDestroy clears
 * the countdown handler.
 */
package com.bratemex.submodule.little;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.little.adapter.NewCityAdapter;
import com.bratemex.submodule.little.bean.CashActivityDetailBean;
import com.bratemex.submodule.little.bean.CashFriendBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 邀请有礼：the town's cash activity of one region (the region code comes as the extra named after
 * this class). The header shows the activity, the user's invitations and rank, and the invitation
 * code (a mini program path, shown as a QR code) once the user has joined; below it the list shows the invite ranking or the user's invited
 * friends, who can be reminded to verify.
 */
public class NewCityRewardActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView commodityTitle;
    private TextView activityName;
    private TextView activityDesc;
    private TextView remainTime;
    private TextView awardInfo;
    private TextView myInvite;
    private TextView myRank;
    private TextView extraAward;
    private ImageView qrCodeImg;
    private TextView joinButton;
    private TextView rules;
    private TextView explains;
    private TextView rankTab;
    private TextView friendTab;

    private NewCityAdapter newCityAdapter;
    /**
     * Read from the extra keyed by this class's name; it stays null when there is no such extra
     * and is sent as null.
     */
    private String regionCode;
    /**
     * The last loaded detail; null until the first load succeeds.
     */
    private CashActivityDetailBean detail;
    /**
     * 0 shows the ranking of the detail, 1 the invited friends (paged from 0).
     */
    private int currentType = 0;
    /**
     * The next friends page to request; it is reset to 0 on each switch to the friends tab and
     * advanced only after a page is accepted.
     */
    private int friendPage = 0;
    /**
     * Counts switches to the friends tab; a response that carries an older count is ignored.
     */
    private int friendRequest = 0;
    /**
     * Seconds left in the activity, taken from each loaded detail and counted down by countDown.
     */
    private long remainSeconds;
    private Handler handler = new Handler();
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // The count never drops below 0, and the runnable stops reposting at 0, so the text
            // ends on the finished message and the chain of ticks ends.
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            showRemainTime();
            if (remainSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_city_reward;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            regionCode = intent.getStringExtra(NewCityRewardActivity.class.getName());
        }
        commodityTitle = findViewById(R.id.commodity_title);
        commodityTitle.setText("邀请有礼");
        findViewById(R.id.goback_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflated without a parent because the adapter attaches it as a header view; its child
        // views are therefore found on head, not on the activity.
        View head = getLayoutInflater().inflate(R.layout.head_new_city_reward, null, false);
        activityName = head.findViewById(R.id.cash_activity_name);
        activityDesc = head.findViewById(R.id.cash_activity_desc);
        remainTime = head.findViewById(R.id.cash_remain_time);
        awardInfo = head.findViewById(R.id.cash_award_info);
        myInvite = head.findViewById(R.id.cash_my_invite);
        myRank = head.findViewById(R.id.cash_my_rank);
        extraAward = head.findViewById(R.id.cash_extra_award);
        qrCodeImg = head.findViewById(R.id.cash_qr_code);
        joinButton = head.findViewById(R.id.cash_join_button);
        rules = head.findViewById(R.id.cash_rules);
        explains = head.findViewById(R.id.cash_explains);
        rankTab = head.findViewById(R.id.cash_rank_tab);
        friendTab = head.findViewById(R.id.cash_friend_tab);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinActivity();
            }
        });
        rankTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchType(0);
            }
        });
        friendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchType(1);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.new_city_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        newCityAdapter = new NewCityAdapter(R.layout.item_new_city_layout, new ArrayList<CashActivityDetailBean.TopRank>());
        newCityAdapter.addHeaderView(head);
        newCityAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(newCityAdapter);
        // Load-more starts switched off; only an accepted friends page turns it on.
        newCityAdapter.setOnLoadMoreListener(this, recyclerView);
        newCityAdapter.setEnableLoadMore(false);

        loadDetail();
    }

    private void loadDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("regionCode", regionCode);
        HttpUtils.getInstance().getCashDetail(map, new JsonCallBack<CashActivityDetailBean>() {
            @Override
            protected void onSuccess(CashActivityDetailBean data) {
                if (isDestroy) return;
                // Stored before the header is filled, so joining and the friends tab can use its
                // id.
                detail = data;
                fillDetail(data);
            }

            @Override
            protected void onFailed(Call<BaseResponse<CashActivityDetailBean>> call, Throwable t) {
                if (isDestroy) return;
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    private void fillDetail(CashActivityDetailBean data) {
        activityName.setText(data.activityName);
        activityDesc.setText(data.activityDesc);
        awardInfo.setText("剩余" + data.winCashRemainNum + "个现金名额，人均" + Util.changePrice(data.averageAmount) + "元");
        myInvite.setText("已邀请" + data.inviteNum + "人，已验证" + data.successNum + "人");
        // An achieved goal shows both rank and award; otherwise a positive rank is shown alone,
        // and a rank of 0 or less shows as not ranked.
        if (data.isAchieve == 1) {
            myRank.setText("已达成，当前第" + data.currentRank + "名，奖金" + Util.changePrice(data.currentAward) + "元");
        } else if (data.currentRank > 0) {
            myRank.setText("当前第" + data.currentRank + "名");
        } else {
            myRank.setText("暂未上榜");
        }
        extraAward.setText("额外奖励剩余" + data.extraAwardRemainNum + "个");
        // The invitation code exists once the user has joined; until then the join button shows.
        if (TextUtils.isEmpty(data.qrCode)) {
            qrCodeImg.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
        } else {
            joinButton.setVisibility(View.GONE);
            qrCodeImg.setVisibility(View.VISIBLE);
            // The code is drawn 120 dp wide, converted to pixels for this screen.
            qrCodeImg.setImageBitmap(Util.createQRImage(data.qrCode, Util.dp2px(mContext, 120)));
        }
        // Rules are joined one per line as title：content; no rules give empty text.
        StringBuilder ruleText = new StringBuilder();
        if (data.rules != null) {
            for (CashActivityDetailBean.ActivityRule rule : data.rules) {
                if (ruleText.length() > 0) {
                    ruleText.append("\n");
                }
                ruleText.append(rule.title).append("：").append(rule.content);
            }
        }
        rules.setText(ruleText.toString());
        explains.setText(data.explains);
        remainSeconds = data.remainSeconds;
        // Removes a tick left over from an earlier load, such as before a join reloaded the
        // detail; without this, two chains would count down twice as fast.
        handler.removeCallbacks(countDown);
        showRemainTime();
        if (remainSeconds > 0) {
            handler.postDelayed(countDown, 1000);
        }
        // On the friends tab the list is left alone, so a reload does not replace the friends with
        // the ranking.
        if (currentType == 0) {
            newCityAdapter.setNewData(data.topRank);
            newCityAdapter.setEnableLoadMore(false);
        }
    }

    private void showRemainTime() {
        if (remainSeconds <= 0) {
            remainTime.setText("活动已结束");
            return;
        }
        // For 90061 seconds: 1 day, then 3661 s left gives 1 hour, and 61 s gives 1 minute and 1
        // second.
        long day = remainSeconds / 86400;
        long hour = remainSeconds % 86400 / 3600;
        long minute = remainSeconds % 3600 / 60;
        long second = remainSeconds % 60;
        remainTime.setText("距结束还剩" + day + "天" + hour + "时" + minute + "分" + second + "秒");
    }

    private void joinActivity() {
        // Joining is not possible before the detail, and with it its id, has loaded.
        if (detail == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", detail.id);
        HttpUtils.getInstance().pushCashJoin(map, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String data) {
                if (isDestroy) return;
                Util.getInstance().showMessage(mContext, "参与成功，快去邀请好友吧");
                // Reloading lets fillDetail swap the join button for the invitation code if the
                // detail now has one.
                loadDetail();
            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                if (isDestroy) return;
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    private void switchType(int type) {
        // Tapping the active tab does nothing, so it neither reloads friends nor resets the
        // paging.
        if (currentType == type) {
            return;
        }
        currentType = type;
        newCityAdapter.setCurrentType(type);
        rankTab.setTextColor(getResources().getColor(type == 0 ? R.color.color_F92929 : R.color.color_333333));
        friendTab.setTextColor(getResources().getColor(type == 1 ? R.color.color_F92929 : R.color.color_333333));
        if (type == 0) {
            // Before the detail has loaded, the ranking shows as empty.
            newCityAdapter.setNewData(detail == null ? new ArrayList<CashActivityDetailBean.TopRank>() : detail.topRank);
            newCityAdapter.setEnableLoadMore(false);
        } else {
            friendPage = 0;
            // Bumping the counter invalidates any friends page still in flight from an earlier
            // visit to this tab.
            friendRequest++;
            newCityAdapter.setNewData(new ArrayList<CashActivityDetailBean.TopRank>());
            loadFriends();
        }
    }

    private void loadFriends() {
        // Without the detail no request is made and the friends list stays empty.
        if (detail == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", detail.id);
        map.put("page", friendPage);
        // Captured so the callback can compare it with friendRequest when the page arrives.
        final int request = friendRequest;
        HttpUtils.getInstance().getCashFriend(map, new JsonCallBack<CashFriendBean>() {
            @Override
            protected void onSuccess(CashFriendBean data) {
                // A page that arrives after switching back to the ranking, or of an earlier switch, is dropped.
                if (isDestroy || currentType != 1 || request != friendRequest) return;
                // Load-more is switched on only once a page has been accepted.
                newCityAdapter.setEnableLoadMore(true);
                if (friendPage == 0) {
                    newCityAdapter.setNewData(data.contents);
                } else {
                    newCityAdapter.addData(data.contents);
                }
                // Loading ends on an empty page or when the list holds total rows; with a total of
                // 25 and pages of 10, the third page brings the count to 25 and ends it.
                if (data.contents.size() == 0 || newCityAdapter.getData().size() >= data.total) {
                    newCityAdapter.loadMoreEnd();
                } else {
                    newCityAdapter.loadMoreComplete();
                }
                // Advanced only here, so a failed request retries the same page on the next
                // load-more.
                friendPage++;
            }

            @Override
            protected void onFailed(Call<BaseResponse<CashFriendBean>> call, Throwable t) {
                if (isDestroy) return;
                // Completing rather than ending lets the next scroll to the bottom try again.
                newCityAdapter.loadMoreComplete();
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The ranking tab never has load-more switched on, so this only pages through friends.
        if (currentType == 1) {
            loadFriends();
        }
    }

    /**
     * 提醒验证: shares the invitation (its mini program path) again to WeChat, with its QR code as
     * the picture.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CashActivityDetailBean.TopRank friend = (CashActivityDetailBean.TopRank) adapter.getData().get(position);
        // Only the remind button counts, only for a friend who has not joined, and only when the
        // user has an invitation code to share.
        if (view.getId() != R.id.remain_tv_button || friend.isJoin == 1 || detail == null || TextUtils.isEmpty(detail.qrCode)) {
            return;
        }
        // This QR bitmap is 250 px, not converted from dp as the header's code is.
        Bitmap bitmap = Util.createQRImage(detail.qrCode, 250);
        Util.getInstance().shareMessage(friend.nickName + "，还差一步验证就能和我一起领现金", detail.qrCode, bitmap);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so no tick updates its views
        // afterwards.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
