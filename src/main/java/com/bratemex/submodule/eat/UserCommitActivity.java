/*
 * Shows a paged list of user comments for one business. The business id comes in as a long extra
 * on the launching Intent. The activity then sets up a RecyclerView with CommentAdapter and
 * requests the first page at once. Later pages are requested whenever the adapter's load-more
 * listener fires, so loadDate is the one place that sends the request and moves the page counter
 * forward. Both network callbacks return early once the activity is destroyed.
 */
package com.bratemex.submodule.eat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.adapter.CommentAdapter;
import com.bratemex.submodule.eat.bean.CommentBean;
import com.bratemex.submodule.eat.bean.UserCommitBean;
import com.sinmore.library.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UserCommitActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.user_comment)
    RecyclerView userComment;
    /**
     * Stays 0 when there is no Intent or it lacks the extra.
     */
    private long businessId;
    /**
     * Zero-based page index sent with each request. It goes up only after a successful, non-null
     * response, so after a failed call the next load-more request asks for the same page again.
     */
    private int page = 0;
    private CommentAdapter commentAdapter;
    private List<CommentBean> commentDate = new ArrayList<>();
    /**
     * Intent extra key under which callers pass the business id as a long.
     */
    public static final String BUSINESS_ID = "com.bratemex.submodule.eat.UserCommitActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_commit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            businessId = intent.getLongExtra(BUSINESS_ID, 0);
        }
        // initRc must run before loadDate, because the callbacks call methods on commentAdapter.
        initRc();
        loadDate();

    }

    private void initRc() {
        userComment.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new CommentAdapter(this, R.layout.item_comment_layout, commentDate);
        commentAdapter.setOnLoadMoreListener(this, userComment);
        userComment.setAdapter(commentAdapter);
    }

    private void loadDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("page", page);
        HttpUtils.getInstance().getUserCommit(map, new JsonCallBack<UserCommitBean>() {
            @Override
            protected void onSuccess(UserCommitBean body) {
                if (isDestroy) {
                    return;
                }
                if (body != null) {
                    // An empty page marks the list as fully loaded, so load-more stops firing. A
                    // page with any items only ends the current loading state.
                    if (body.contents.size() == 0) {
                        commentAdapter.loadMoreEnd();
                    } else {
                        commentAdapter.loadMoreComplete();
                    }
                    // Page 0 replaces the whole list and later pages append. For example, after
                    // pages 0 and 1 with 10 items each, the adapter holds 20 rows and page is 2.
                    if (page != 0) {
                        commentAdapter.addData(body.contents);
                    } else {
                        commentDate = body.contents;
                        commentAdapter.setNewData(body.contents);
                    }
                    page++;
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<UserCommitBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                // Shows the load-more failure state; page is left unchanged.
                commentAdapter.loadMoreFail();
            }
        });
    }


    /**
     * Only the back button does anything; a click on the list itself falls through with no action.
     */
    @OnClick({R.id.goback_img, R.id.user_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.user_comment:
                break;
        }
    }

    /**
     * Called by the adapter when the user scrolls near the end of the list.
     */
    @Override
    public void onLoadMoreRequested() {
        loadDate();
    }
}
