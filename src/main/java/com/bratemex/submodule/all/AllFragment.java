/*
 * Two-pane category screen: a vertical list of top-level categories on the left and a three-column
 * grid of subcategories on the right. initUI builds both lists and their adapters, then loadData
 * fetches the left list, prepends a local-life entry with id -100 and fills the grid for the first
 * entry. Tapping a left row highlights it through the shared clickAble flag, scrolls the list,
 * sets the heading and reloads the grid from either the local category endpoint or the shop sort
 * endpoint. Both grid requests share rightRequestSeq so only the newest response reaches the grid,
 * and tapping a grid cell opens a local-service or store screen depending on isLocal.
 */
package com.bratemex.submodule.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.all.adapter.LeftAdapter;
import com.bratemex.submodule.all.adapter.RightAdapter;
import com.bratemex.submodule.eat.EatSecontActivity;
import com.bratemex.submodule.eat.bean.LocalCategoryBean;
import com.bratemex.submodule.store.SearchActivity;
import com.bratemex.submodule.store.SecondStoreActivity2;
import com.bratemex.submodule.store.bean.HomeShopeSortList;
import com.sinmore.library.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AllFragment extends BaseFragment {


    /**
     * Views filled in by AllFragment_ViewBinding and set back to null by its unbind, so they are
     * only usable between the two.
     */
    @BindView(R.id.left_rc)
    RecyclerView leftRc;
    @BindView(R.id.right_rc)
    RecyclerView rightRc;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.search_button)
    LinearLayout searchButton;
    Unbinder unbinder;


    /**
     * Backing list of the left adapter; each load clears and refills this same list so the adapter
     * keeps pointing at it.
     */
    private List<HomeShopeSortList.HomeShopSort> leftContentDate = new ArrayList<>();
    /**
     * Starting list for the grid; later grid loads replace it through setNewData with new lists.
     */
    private List<HomeShopeSortList.HomeShopSort> rightContentDate = new ArrayList<>();

    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    // Incremented for each right grid request; only the latest request's response is applied.
    private int rightRequestSeq;

    @Override
    protected void loadData() {
        // Only the left list is fetched here; the grid request follows from that request's success
        // callback.
        getLeftRcDate();
    }

    private void getLeftRcDate() {
        Map<String, Object> map = new HashMap<>();
        // parentId 0 is the parent used for the left list, while getRightRcDate passes the tapped
        // row's id instead.
        map.put("parentId", 0);
        map.put("queryType", 1);

        HttpUtils.getInstance().getHomeShopSort(map, new JsonCallBack<HomeShopeSortList>() {
            @Override
            protected void onSuccess(HomeShopeSortList data) {
                // A missing body or a fragment already destroyed ends the callback before any view
                // or list is touched.
                if (data == null) return;
                if (isDestroy) return;

                leftContentDate.clear();

                // The local-life entry with id -100 and an empty icon URL goes first and starts
                // selected; for example 5 categories from the server give 6 rows with this one at
                // index 0.
                HomeShopeSortList.HomeShopSort localHomeShopSort = new HomeShopeSortList.HomeShopSort("本地生活",-100L,"");
                localHomeShopSort.clickAble = true;
                leftContentDate.add(localHomeShopSort);

                leftContentDate.addAll(data.contents);

                leftAdapter.setNewData(leftContentDate);

                // The first row decides the first grid load: id -100 routes to getLocalDate, any
                // other id to a shop sort request with that id as parent.
                if (leftContentDate != null && leftContentDate.size() > 0) {
                    //判断顶部栏目是不是 本地生活
                    if (leftContentDate.get(0).categoryId == -100){
                        //本地生活事件
                        levelTv.setText("本地生活");
                        getLocalDate();
                    }else {
                        getRightRcDate(leftContentDate.get(0).categoryId);
                    }

                }

            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeShopeSortList>> call, Throwable t) {
            }
        });
    }

    /**
     * 获取本地生活数据
     */
    public void getLocalDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", 0);
        // Taking a new number before sending makes any response still pending for an older grid
        // request stale.
        final int seq = ++rightRequestSeq;
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean data) {
                if (data == null) return;
                if (isDestroy) return;
                // Example: tap row A (seq 1), then row B (seq 2); if A's answer arrives last, 1 !=
                // 2 and it is dropped, so the grid keeps B's content.
                if (seq != rightRequestSeq) return;
                List<LocalCategoryBean.LocalCategoryContents> localCategoryContents =  data.contents;

                List<HomeShopeSortList.HomeShopSort> homeShopSortList = new ArrayList<>();
                // Each local category becomes a HomeShopSort with isLocal set, which makes the
                // grid click handler open EatSecontActivity for it.
                for (LocalCategoryBean.LocalCategoryContents localCategoryContent :localCategoryContents) {
                    HomeShopeSortList.HomeShopSort homeShopSort = new HomeShopeSortList.HomeShopSort(localCategoryContent.title,localCategoryContent.categoryId,localCategoryContent.categoryIconUrl);
                    homeShopSort.isLocal = true;
                    homeShopSortList.add(homeShopSort);
                }
                rightAdapter.setNewData(homeShopSortList);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable t) {

            }
        });
    }



    private void getRightRcDate(long id) {
        Map<String, Object> map = new HashMap<>();
        // The tapped row's id is the parent whose subcategories fill the grid.
        map.put("parentId", id);
        final int seq = ++rightRequestSeq;
        map.put("queryType", 1);
        HttpUtils.getInstance().getHomeShopSort(map, new JsonCallBack<HomeShopeSortList>() {
            @Override
            protected void onSuccess(HomeShopeSortList data) {
                if (data == null) return;
                if (isDestroy) return;
                // Same staleness check as in getLocalDate, shared through rightRequestSeq, so a
                // shop sort answer cannot overwrite a newer local-life answer or the reverse.
                if (seq != rightRequestSeq) return;
                List<HomeShopeSortList.HomeShopSort> homeShopSorts = data.contents;
                rightAdapter.setNewData(homeShopSorts);
            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeShopeSortList>> call, Throwable t) {
            }
        });
    }

    private void initRc() {
        //第一个 Rc
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        leftRc.setLayoutManager(linearLayoutManager);
        leftAdapter = new LeftAdapter(R.layout.item_class_left, leftContentDate);
        leftRc.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<HomeShopeSortList.HomeShopSort> data = adapter.getData();

                // getChildAt counts only the attached child views, so the indexes below are taken
                // relative to the first visible row rather than as adapter positions.
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition(); // 第一个可见item
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();   // 最后一个可见item
                int left = leftRc.getChildAt(position - firstItem).getBottom();
                int right = leftRc.getChildAt(lastItem - position).getTop();

                leftRc.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls by half the gap between the two edges read above; e.g. a bottom
                        // of 400 and a top of 600 give (400-600)/2 = -100, a 100 pixel move
                        // upward. Posting runs it after the current click handling ends.
                        int a = (left - right) / 2;
                        leftRc.scrollBy(0, a);
                    }
                });

                // Clearing every row's flag and then setting only the tapped one leaves exactly
                // one highlighted row after notifyDataSetChanged.
                for (HomeShopeSortList.HomeShopSort datum : data) {
                    datum.clickAble = false;
                }

                HomeShopeSortList.HomeShopSort homeShopSort = data.get(position);
                levelTv.setText(homeShopSort.categoryName);
                homeShopSort.clickAble = true;
                leftAdapter.notifyDataSetChanged();
                // The id -100 again marks the local-life row and picks the local endpoint instead
                // of a shop sort request.
                if (homeShopSort.categoryId == -100){
                    //本地生活事件
                    getLocalDate();
                }else {
                    getRightRcDate(homeShopSort.categoryId);
                }

            }
        });

        //第二个 Rc
        rightRc.setLayoutManager(new GridLayoutManager(mContext, 3));
        rightAdapter = new RightAdapter(R.layout.item_class_right, rightContentDate);
        rightRc.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeShopeSortList.HomeShopSort> data = adapter.getData();
                HomeShopeSortList.HomeShopSort homeShopSort = data.get(position);
                if (homeShopSort.isLocal){
                    //本地服务
                    Intent intent = new Intent(mContext, EatSecontActivity.class);
                    // Extra keys are plain strings; the receiving activity must read these exact
                    // keys to get the id and name.
                    intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity",homeShopSort.categoryId);
                    intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity.name",homeShopSort.categoryName);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, SecondStoreActivity2.class);
                    // The store screen also receives the row's level in addition to its id and
                    // name.
                    intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity",homeShopSort.categoryId);
                    intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.lei",homeShopSort.categoryName);
                    intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.level",homeShopSort.level);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        initRc();
    }


    @OnClick({R.id.search_button, R.id.left_rc, R.id.right_rc})
    public void onViewClicked(View view) {
        // Clicks on the lists' own views do nothing; item taps are handled by the adapter
        // listeners set in initRc.
        switch (view.getId()) {
            case R.id.left_rc:
                break;
            case R.id.right_rc:
                break;
            case R.id.search_button:
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                // The custom enter and exit animations are applied right after startActivity so
                // they replace the default transition.
                getActivity().overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                break;
        }
    }
}
