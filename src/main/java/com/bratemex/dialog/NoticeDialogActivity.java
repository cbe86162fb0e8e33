/*
 * Dialog-styled activity that shows a title from its launching intent and, on confirm, routes a
 * skip URI to a screen chosen by the URI's path query parameter. onCreate reads the title and the
 * URI string from two intent extras. call_tv passes the stored URI to handlerSkipIntent and
 * finishes, while cancle_tv just finishes. handlerSkipIntent is static, so other callers can route
 * the same URI format with any Context. Each recognised path starts one activity; an unrecognised
 * or absent path starts nothing.
 */
package com.bratemex.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bratemex.MainActivity;
import com.bratemex.R;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.little.CircleMessageActivity;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.JingDongDetailActivity;
import com.bratemex.submodule.store.TaoBaoDetailActivity;

public class NoticeDialogActivity extends Activity {

    @BindView(R.id.call_number_tv)
    TextView callNumberTv;
    @BindView(R.id.cancle_tv)
    TextView cancleTv;
    @BindView(R.id.call_tv)
    TextView callTv;
    private Unbinder unbinder;
    private String title = "";
    private String skipUrl;
    public static String NOTICE_SKIP_CONTENT = "notice_skip_content";
    public static final String NOTIFY_SKIP_TITLE = "notify_skip_title";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_dialog);
        // Views are bound before the intent is read, because callNumberTv must be non-null when
        // the title is written into it.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read once here. onNewIntent does not read them again, so a later
            // intent delivered to a running instance leaves the shown title and the stored URI
            // unchanged.
            title = intent.getStringExtra(NOTIFY_SKIP_TITLE);
            skipUrl = intent.getStringExtra(NOTICE_SKIP_CONTENT);
            callNumberTv.setText(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @OnClick({R.id.call_tv, R.id.cancle_tv, R.id.call_number_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_tv:
                handlerSkipIntent(this, skipUrl);
                finish();
                break;
            case R.id.cancle_tv:
                finish();
                break;
        }
    }

    /**
     * The path values are distinct, so at most one of the blocks below matches. For example, a
     * query of path=servicepage&type=3 opens CircleMessageActivity with request_type "3".
     */
    public static void handlerSkipIntent(Context context, String skipContent) {
        Uri uri = Uri.parse(skipContent);
        if (uri != null) {
            String path = uri.getQueryParameter("path");
            if (!TextUtils.isEmpty(path) && path.equals("webview")) {
                String web_url = uri.getQueryParameter("url");

                // getQueryParameter has already decoded the value once; this second decode turns a
                // doubly encoded url into plain form.
                web_url = Uri.decode(web_url);
                String webbar = uri.getQueryParameter("webbar");

                String titleString = uri.getQueryParameter("titlestring");
                String needAdv = uri.getQueryParameter("needAdv");
                Intent intent = new Intent(context, CurrencyWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", web_url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", titleString);
                // webbar and needAdv go through Integer.parseInt. A missing or non-numeric value
                // leaves that extra unset, so the web screen uses its own default.
                try {
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", Integer.parseInt(webbar));
                } catch (NumberFormatException ignored) {
                }

                try {
                    intent.putExtra("web_frome_type", Integer.parseInt(needAdv));
                } catch (NumberFormatException ignored) {
                }
                context.startActivity(intent);

            }
            // The four main-screen paths pass the whole skip string to MainActivity under
            // splash_skip_uri rather than parsing it here.
            if (!TextUtils.isEmpty(path) && (path.equals("homepage") ||
                    path.equals("localpage") || path.equals("shoppingpage") ||
                    path.equals("centerpage"))) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("splash_skip_uri", skipContent);
                context.startActivity(intent);
            }
            if (!TextUtils.isEmpty(path) && path.equals("servicepage")) {
                String type = uri.getQueryParameter("type");
                Intent intent = new Intent(context, CircleMessageActivity.class);
                intent.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", type);
                context.startActivity(intent);
            }
            if (!TextUtils.isEmpty(path) && path.equals("shoppinggoodsdetailpage")) {

                // type and goodsid must parse as numbers. Unlike webbar and needAdv, a parse
                // failure here is not caught and propagates to the caller. Type 1, 2 and 3 pick
                // CommodityDetailActivity, JingDongDetailActivity and TaoBaoDetailActivity; any
                // other value starts nothing.
                int type = Integer.parseInt(uri.getQueryParameter("type"));
                String goodsIdString = uri.getQueryParameter("goodsid");
                long goodsId = Long.parseLong(goodsIdString);

                if (type == 1) {
                    Intent intent = new Intent(context, CommodityDetailActivity.class);
                    // All three detail screens receive the id under the same
                    // CommodityDetailActivity key.
                    intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", goodsId);
                    context.startActivity(intent);
                }
                if (type == 2) {
                    Intent intent = new Intent(context, JingDongDetailActivity.class);
                    intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", goodsId);
                    context.startActivity(intent);
                }
                if (type == 3) {
                    Intent intent = new Intent(context, TaoBaoDetailActivity.class);
                    intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", goodsId);
                    context.startActivity(intent);
                }
            }
        }
    }
}
