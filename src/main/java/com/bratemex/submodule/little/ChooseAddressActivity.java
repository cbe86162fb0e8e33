/*
 * Shows a city list from which the user picks a station and binds to it. initView reads optional
 * coordinates from the intent. If fine-location permission is held, it starts LocationHelper,
 * whose success or error callback then calls initDate; otherwise it calls initDate at once with
 * the intent's coordinates. initDate sends the coordinates to getUserCity and builds a header row
 * for the located city. It puts that row and a hot-city row at the top of the list, then hands
 * everything to the adapter. Tapping a city records its partner id in dismiss and opens a
 * confirmation dialog, and confirming calls bindPartner and finishes with result 101.
 */
package com.bratemex.submodule.little;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratemex.R;
import com.bratemex.dialog.AddressRemainDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.LocationHelper;
import com.bratemex.submodule.little.adapter.CityListAdapter;
import com.bratemex.submodule.little.adapter.InnerListener;
import com.bratemex.submodule.little.adapter.decoration.SectionItemDecoration;
import com.bratemex.submodule.little.bean.City;
import com.bratemex.submodule.little.bean.HotCity;
import com.bratemex.submodule.little.bean.LocateState;
import com.bratemex.submodule.little.bean.LocatedCity;
import com.bratemex.submodule.little.bean.UserCityBean;
import com.bratemex.submodule.little.view.MyLetterView;
import com.bratemex.submodule.little.view.SideIndexBar;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

@SuppressWarnings("all")
public class ChooseAddressActivity
        extends BaseActivity
        implements SideIndexBar.OnIndexTouchedChangedListener, InnerListener, AddressRemainDialog.CancleClickListen, AMapLocationListener, LocationHelper.LocationListen {


    private RecyclerView mRecyclerView;
    private SideIndexBar mIndexBar;
    private TextView contentText;
    private MyLetterView letterText;

    private CityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private List<City> mAllCities;
    private List<HotCity> mHotCities;
    private LocatedCity mLocatedCity;
    /**
     * Set to a LocateState constant in initDate and passed to the adapter along with the lists.
     */
    private int locateState;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private int shouldBindPartNer;
    /**
     * Written by dismiss and read by onSureClick, so it stays null until the user has tapped a
     * city.
     */
    private Long choosePartnerId;

    /**
     * Boxed so that null can mean "no coordinates" and be sent as such in the getUserCity request.
     */
    Float floatlat ;
    Float floatLon ;

    /**
     * Intent extra keys used by callers; a coordinate of -1 is taken as absent.
     */
    public static String USER_LAT = "user_lat";
    public static String USER_LON = "user_lon";
    public static String USER_SHOULD_BIND_PARTNER = "user_should_bind_partner";
    private AddressRemainDialog weiXinShareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    private LocationHelper locationHelper;

    @Override
    protected void initView(Bundle saveInstanceState) {
        Intent intent = getIntent ();

        if (intent != null) {
            // A missing extra yields -1, which becomes null in floatlat and floatLon below; any
            // other value is kept as given.
            float latFloat = intent.getFloatExtra (USER_LAT, -1);
            float lonFloat = intent.getFloatExtra (USER_LON, -1);
            shouldBindPartNer = intent.getIntExtra (USER_SHOULD_BIND_PARTNER, 1);
            floatlat = latFloat == -1 ? null : latFloat;
            floatLon = lonFloat == -1 ? null : lonFloat;
        }

        locationHelper = new LocationHelper (this);
        // With permission the list load waits for a location callback; without it the list loads
        // straight away using whatever the intent supplied.
        if (Util.hasPermissons (mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationHelper.startMap ();
        } else {
            initDate ();
        }
        findViewById (R.id.goback_rl).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                finish ();
            }
        });

        mRecyclerView = (RecyclerView) findViewById (R.id.cp_city_recyclerview);
        mLayoutManager = new LinearLayoutManager (mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager (mLayoutManager);
        mRecyclerView.setHasFixedSize (true);

        // The adapter is built before any server data exists; initDate later supplies the real
        // lists through setCityList.
        mAdapter = new CityListAdapter (mContext, mAllCities, mHotCities, locateState);
        mAdapter.autoLocate (true);
        mAdapter.setInnerListener (this);
        mAdapter.setLayoutManager (mLayoutManager);
        mRecyclerView.setAdapter (mAdapter);
        mRecyclerView.addOnScrollListener (new RecyclerView.OnScrollListener () {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The location row is refreshed only once scrolling settles, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshLocationItem ();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        mIndexBar = (SideIndexBar) findViewById (R.id.cp_side_index_bar);
        mIndexBar.setNavigationBarHeight (ScreenUtil.getNavigationBarHeight (mContext));
        mIndexBar.setOnIndexChangedListener (this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
    }

    /**
     * Can run more than once, once per location callback, so each run rebuilds the header rows and
     * the section decoration from the new response.
     */
    private void initDate() {

        Map<String, Object> map = new HashMap<> ();
        map.put ("lat", floatlat);
        map.put ("lon", floatLon);
        HttpUtils.getInstance ().getUserCity (map, new JsonCallBack<UserCityBean> () {

            @Override
            protected void onFailed(Call<BaseResponse<UserCityBean>> call, Throwable t) {
                Util.getInstance ().showMessage (mContext,t.getMessage ());
            }

            @Override
            protected void onSuccess(UserCityBean userCityBean) {
                mAllCities = userCityBean.allList;
                mHotCities = userCityBean.hotList;

                UserCityBean.CurrentCity currentCity = userCityBean.current;

                // The integer passed to LocatedCity is 1 when the server returned a locate entry,
                // 2 when it did not but permission is held, and 0 when there is no permission. For
                // example, a bound current city plus a locate entry gives 1 together with the
                // locate name and partner id.
                if (currentCity == null) {
                    // no city chosen yet
                    locateState = LocateState.LOCATING;

                    if (userCityBean.locate == null) {
                        if (Util.hasPermissons (ChooseAddressActivity.this.mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mLocatedCity = new LocatedCity ("未选择", "未知", -1L, 2, "当前城市未开通", "未开通", -1L);
                        } else {
                            mLocatedCity = new LocatedCity ("未选择", "未知", -1L, 0, null, null, -1L);
                        }
                    } else {
                        mLocatedCity = new LocatedCity ("未选择", "未知", -1L, 1, userCityBean.locate.regionName, userCityBean.locate.regionNamePy, userCityBean.locate.partnerId);
                    }

                } else {
                    // a current city is already bound
                    locateState = LocateState.SUCCESS;
                    if (userCityBean.locate == null) {
                        if (Util.hasPermissons (ChooseAddressActivity.this.mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mLocatedCity = new LocatedCity (currentCity.regionName, currentCity.regionNamePy, currentCity.partnerId, 2, "当前城市未开通", "未开通", -1L);
                        } else {
                            mLocatedCity = new LocatedCity (currentCity.regionName, currentCity.regionNamePy, currentCity.partnerId, 0, null, null, -1L);
                        }
                    } else {
                        mLocatedCity = new LocatedCity (currentCity.regionName, currentCity.regionNamePy, currentCity.partnerId, 1, userCityBean.locate.regionName, userCityBean.locate.regionNamePy, userCityBean.locate.partnerId);
                    }
                }

                // Index 0 holds the located-city row and index 1 the hot-city row, so both sit
                // above the alphabetical entries in the server's list, which is changed in place.
                mAllCities.add (0, mLocatedCity);
                mAllCities.add (1, new HotCity ("热门站点", "未知", 0L));
                // 先移除之前的 ItemDecoration
                if (mRecyclerView.getItemDecorationCount () > 0) {
                    mRecyclerView.removeItemDecorationAt (0);
                }
                mRecyclerView.addItemDecoration (new SectionItemDecoration (mContext, mAllCities), 0);

                mAdapter.setCityList (mContext, mAllCities, mHotCities, locateState);

            }
        });
    }

    @Override
    public void onIndexChanged(String section, int position) {
        mAdapter.scrollToSection (section);
    }

    @Override
    public void dismiss(int position, final City data) {

        if (position == -100) {
            choosePartnerId = data.localCode;
        } else {
            choosePartnerId = data.getCode ();
        }
        if (position == -100) {
            showLoacationDialog (data.provitName);
        } else {
            showLoacationDialog (data.getName ());
        }
    }

    public void showLoacationDialog(String name) {
             // Each call makes a new dialog with the chosen name put into the prompt string, and
             // this activity receives its confirm and cancel clicks.
             weiXinShareDialog = AddressRemainDialog.newInstance (String.format (getResources ().getString (R.string.little_choose_address_remain), name));
            weiXinShareDialog.setOnclickListen (this);
            if (!weiXinShareDialog.isAdded ()) {
                weiXinShareDialog.show (getSupportFragmentManager (), getClass ().getSimpleName ());
            } else {
                weiXinShareDialog.dismiss ();
            }

    }

    @Override
    public void locate() {
    // Request code 109; when granted, onPermissionGrant starts LocationHelper, and its callback
    // then reloads the list.
    requestPermission (109 ,Manifest.permission.ACCESS_COARSE_LOCATION ,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onSureClick(String code) {

        Map<String, Object> map = new HashMap<> ();
        map.put ("partnerId", choosePartnerId);
        HttpUtils.getInstance ().bindPartner (map, new JsonCallBack<String> () {

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showToast (ChooseAddressActivity.this.mContext, t.getMessage ());
            }

            @Override
            protected void onSuccess(String s) {
                // Skips setResult and finish when the activity was destroyed before the response
                // came back.
                if (isDestroy) return;
                // Result code 101 tells the caller that the binding succeeded.
                setResult (101);
                finish ();
            }
        });

    }

    @Override
    public void onCancleClick(String code) {

    }

    @Override
    protected void onPermissionDeny(int requestCode, @NonNull List<String> perms) {
        super.onPermissionDeny (requestCode, perms);
    }

    @Override
    protected void onPermissionGrant(int requestCode, @NonNull List<String> perms) {
        super.onPermissionGrant (requestCode, perms);
            locationHelper.startMap ();
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded; any other code is only logged, together
            // with its error info.
            if (aMapLocation.getErrorCode () == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType ();
                aMapLocation.getAccuracy ();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e ("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode () + ", errInfo:"
                        + aMapLocation.getErrorInfo ());
            }
        }
    }

    @Override
    public void locationSuccesCallback(Float lat, Float lon) {
        if (isDestroy) return;
        // Saves the new fix and reloads the city list with it.
        floatlat = lat.floatValue ();
        floatLon = lon.floatValue ();
        initDate ();
    }

    @Override
    public void locationErroCallback() {
        if (isDestroy) return;
        // Clears the coordinates so the reload asks the server without any location.
        floatLon = null;
        floatlat = null;
        initDate ();
    }


}
