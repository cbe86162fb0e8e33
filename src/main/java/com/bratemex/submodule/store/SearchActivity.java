/*
 * Runs a search-entry screen with a keyword box and a history of past keywords kept by RecordsDao.
 * Pressing the keyboard's search action, or tapping a history tag, opens SearchResultActivity with
 * the keyword plus the partner id and coordinates from the starting intent, then closes this
 * screen. Keywords entered from the keyboard are also saved to history. initData reads history on
 * an io thread, applies it on the main thread, and runs again whenever RecordsDao reports a
 * change. initData runs before initListent, but its result is posted to the main thread, so it
 * arrives after the adapter exists.
 */
package com.bratemex.submodule.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.db.RecordsDao;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * These extra keys are shared with SearchResultActivity: this screen reads them from its own
     * intent and writes the same keys into the intent for the results.
     */
    public static final String USER_PARTNER_ID = "user_partner_id";
    public static final String USER_FLOAT_LON = "user_float_lon";
    public static final String USER_FLOAT_LAT = "user_float_lat";

    private static final String TAG = "SearchActivity";

    @BindView(R.id.delete_img)
    ImageView deleteImg;
    @BindView(R.id.fl_search_records)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.history_ll)
    LinearLayout historyLL;

    private RecordsDao mRecordsDao;
    /**
     * The record count that initData passes to RecordsDao when loading history.
     */
    private final int DEFAULT_RECORD_NUMBER = 10;
    private TagAdapter<String> mRecordsAdapter;
    /**
     * Each history load replaces this list rather than refilling it, and the adapter receives the
     * new list through setData.
     */
    private List<String> recordList = new ArrayList<>();

    // 搜索时传给结果页的 partnerId 和经纬度
    private long partnerId;
    private float lon;
    private float lat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave partnerId at -101 and both coordinates at -1. These values are
            // forwarded to SearchResultActivity unchanged.
            partnerId = intent.getLongExtra(USER_PARTNER_ID, -101);
            lon = intent.getFloatExtra(USER_FLOAT_LON, -1);
            lat = intent.getFloatExtra(USER_FLOAT_LAT, -1);
        }
        //初始化数据库
        initDb();
        //设置数据以及相应的监听
        initData();
        // Must come after initDb, because it registers a change callback on mRecordsDao.
        initListent();
        initEditTextListen();
        // Focus and the keyboard are requested 200 ms later, which gives the window time to
        // appear, since showing the keyboard needs a focused view that is attached to a window.
        searchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchText.requestFocus();
                //显示键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.showSoftInput(searchText, 0);
            }
        }, 200);
    }

    private void initEditTextListen() {
        //切换软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it shown or
        // hidden, so its effect depends on whether the keyboard is already up.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning false for other actions lets
                // the editor's default behaviour run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // 当按了搜索之后关闭软键盘
                    String searchString = searchText.getText().toString();
                    // An empty keyword shows a prompt and returns true, so the action is consumed
                    // and the screen stays open.
                    if (TextUtils.isEmpty(searchString)) {
                        Util.getInstance().showMessage(mContext, "请输入搜索关键字");
                        return true;
                    }
                    // The keyword is stored through RecordsDao before navigating.
                    mRecordsDao.addRecords(searchString);
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    // The keyword's extra key is SearchResultActivity's full class name, and that
                    // screen must read it back under the same key.
                    intent.putExtra("com.bratemex.submodule.store.SearchResultActivity", searchString);
                    intent.putExtra(USER_FLOAT_LAT,lat);
                    intent.putExtra(USER_FLOAT_LON,lon);
                    intent.putExtra(USER_PARTNER_ID,partnerId);
                    startActivity(intent);
                    // This screen finishes so that pressing back from the results skips it. The
                    // keyboard is then hidden using the edit text's window token.
                    finish();
                    hideKeyboard(searchText);
                    return true;
                }
                return false;
            }
        });
    }

    public void hideKeyboard(View v) {///隐藏软件盘
        // Uses the given view's window token, so it only hides a keyboard attached to that view's
        // window.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initListent() {
        // Each tag is a new TextView inflated from tv_history with attachToRoot false, because
        // TagFlowLayout adds the returned view itself.
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                Log.i(TAG, "getView: " + position + " content = " + s);
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv_history, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(mRecordsAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                // position indexes recordList. The adapter was last given that same list through
                // setData, so tag positions and list indexes match.
                intent.putExtra("com.bratemex.submodule.store.SearchResultActivity", recordList.get(position));
                intent.putExtra(USER_FLOAT_LAT,lat);
                intent.putExtra(USER_FLOAT_LON,lon);
                intent.putExtra(USER_PARTNER_ID,partnerId);
                startActivity(intent);
                finish();
            }
        });
        tagFlowLayout.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, final int position) {

            }
        });
        // After each layout pass, the arrow is shown only when isLimit and isOverFlow are both
        // true. In every other case it is GONE.
        tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                              ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                  @Override
                                                                                  public void onGlobalLayout() {
                                                                                      boolean isOverflow =
                                                                                              tagFlowLayout.isOverFlow();
                                                                                      boolean isLimit =
                                                                                              tagFlowLayout.isLimit();
                                                                                      Log.i(TAG, "onGlobalLayout: " +
                                                                                              " isOverflow = " +
                                                                                              isOverflow + " isLimit "
                                                                                              +
                                                                                              "" +
                                                                                              "= " + isLimit);
                                                                                      if (isLimit && isOverflow) {
                                                                                          ivArrow.setVisibility
                                                                                                  (View.VISIBLE);
                                                                                      } else {
                                                                                          ivArrow.setVisibility
                                                                                                  (View.GONE);

                                                                                      }

                                                                                  }
                                                                              });

        // Any change reported by RecordsDao reloads history. This is how delete-all empties the
        // tags and hides historyLL without any UI code in its click handler.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });

    }

    /**
     * Must run before initListent and initData, which both use mRecordsDao. The DAO is created
     * with the same fixed second argument on every launch.
     */
    private void initDb() {
        //设置用户id
        mRecordsDao = new RecordsDao(this, "007");
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog. The positive button
     * runs the caller's action.
     */
    private void showDialog(String msg, @NonNull final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        //rxjava查询数据库
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // Runs on the io scheduler and passes DEFAULT_RECORD_NUMBER, which is 10, to the
                // query.
                List<String> recordsByNumber = mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER);
                emitter.onNext(recordsByNumber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        recordList.clear();
                        recordList = strings;
                        // A null or empty result hides the whole history section. For example,
                        // after delete-all the reload returns nothing and historyLL becomes GONE.
                        if (recordList == null || recordList.size() == 0) {
                            historyLL.setVisibility(View.GONE);
                        } else {
                            historyLL.setVisibility(View.VISIBLE);
                        }
                        // The adapter is null only if this runs before initListent. On first
                        // launch the result is posted after initView returns, so the adapter
                        // already exists by then.
                        if (mRecordsAdapter != null) {
                            mRecordsAdapter.setData(recordList);
                            mRecordsAdapter.notifyDataChanged();
                        }
                    }
                });
    }

    @OnClick({R.id.delete_img, R.id.iv_arrow, R.id.cancel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_img:
                showDialog("确定要删除全部历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The limit is turned back on before deleting, so history that is refilled
                        // later starts collapsed again.
                        tagFlowLayout.setLimit(true);
                        mRecordsDao.deleteUsernameAllRecords();
                    }
                });
                break;
            case R.id.iv_arrow:
                // Turning the limit off and redrawing shows every tag. On the next layout the
                // listener hides the arrow, because isLimit is now false.
                tagFlowLayout.setLimit(false);
                mRecordsAdapter.notifyDataChanged();
                break;
            case R.id.cancel_button:
                finish();
                // The transition is set right after finish so that it replaces the default exit
                // animation.
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back plays the same exit animation as the cancel button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }
}
