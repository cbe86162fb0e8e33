/*
 * Renders circle message rows and turns phone-number-like text in each message into tappable
 * links. During binding, convert sets the title and time, shows or hides the nine-image grid, and
 * scans the content with a regex, attaching a span for each match. Tapping an image opens a
 * numbered preview that starts at that image. Tapping a number shows a CallPhoneDialog with this
 * adapter as its listener; its callback dials through callPhone, so the flow runs span click,
 * dialog, confirm, then an ACTION_CALL intent.
 */
package com.bratemex.submodule.little.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.base.PreViewImgBean;
import com.bratemex.dialog.CallPhoneDialog;
import com.bratemex.submodule.eat.view.NineGridLayout;
import com.bratemex.submodule.little.bean.CircleMessageBean;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleMessageAdapter extends BaseQuickAdapter<CircleMessageBean.CircleMessageDate, BaseViewHolder> implements CallPhoneDialog.CancleClickListen{

    /**
     * Typed as AppCompatActivity because the dialog needs its support fragment manager, and both
     * the preview and the call intent are started from it.
     */
    public AppCompatActivity mContext;

    public CircleMessageAdapter(AppCompatActivity context, int layoutResId, @Nullable List<CircleMessageBean.CircleMessageDate> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleMessageBean.CircleMessageDate item) {
        String title = item.title;
        // Falls back to className when the title is null or empty.
        helper.setText(R.id.circle_message_title, TextUtils.isEmpty(title) ? item.className : title)
                .setText(R.id.create_at, item.time);
        final NineGridLayout ninLayout = helper.getView(R.id.nine_layout);
        // The grid is collapsed for messages with no images, which requires imageList to be
        // non-null.
        if (item.imageList.size() == 0) {
            ninLayout.setVisibility(View.GONE);
        } else {
            ninLayout.setVisibility(View.VISIBLE);
        }
        TextView tv = helper.getView(R.id.circle_contet);
        // Without LinkMovementMethod the clickable spans would still be drawn but would not
        // receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString ss = new SpannableString(item.content);
        checkPhoneText(tv, ss, item.content);
        ninLayout.setOnNineGridlListent(new NineGridLayout.NineGridListent() {
            @Override
            public void onNineClick(View view, int position) {

                // 图片预览
                List<String> imageList = item.imageList;
                List<PreViewImgBean> previewList = new ArrayList<>();
                for (String url : imageList) {
                    previewList.add(new PreViewImgBean(url, null));
                }
                // Runs before start so that every preview entry already carries the bounds of the
                // tapped cell.
                computeBoundsBackward(view, position, previewList);
                GPreviewBuilder.from(mContext)
                        .setData(previewList)
                        .setCurrentIndex(position)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        ninLayout.setUrlList(item.imageList);

    }

    /**
     * Stores the tapped view's on-screen rectangle in every entry, so all preview images share the
     * same bounds whichever cell they belong to; the position argument is not read.
     */
    private void computeBoundsBackward(View view, int position, List<PreViewImgBean> data) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        for (int i = 0; i < data.size(); i++) {
            PreViewImgBean currentEntry = data.get(i);
            currentEntry.setBounds(rect);
        }
    }

    private void checkPhoneText(TextView textView, SpannableString spanString, String string) {
        //正则匹配，此处只是简单粗粒度的匹配
        String regex = "(\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        int end = 0;
        // Each search restarts at the previous match's end, so matches never overlap; the loop
        // stops when no further match exists or a match reaches the end of the text.
        while (matcher.find(end)) {
            end = matcher.end();
            MyUrlSpan clickableSpan = new MyUrlSpan(matcher.group());
            spanString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (end >= string.length()) {
                break;
            }
        }
        // The view receives the spanned copy rather than the plain content, so the links survive
        // only if nothing sets the text again afterwards.
        textView.setText(spanString);
    }


    @Override
    public void onCancleClick(String phoneNumber) {
        callPhone(phoneNumber);
    }

    private void showCancleDialog(String phone) {
        CallPhoneDialog dialog = CallPhoneDialog.newInstance(phone);
        dialog.setOnclickListen(this);
        if (!dialog.isAdded()) {

            dialog.show(mContext.getSupportFragmentManager(), getClass().getSimpleName());

        } else {

            dialog.dismiss();
        }
    }

    public void callPhone(String phoneNum) {
        // Returns without dialing, and without asking, when CALL_PHONE is not granted, so the
        // permission has to be obtained beforehand elsewhere.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    /**
     * Span holding one matched number; a tap opens the confirmation dialog instead of dialing
     * directly.
     */
    class MyUrlSpan extends ClickableSpan {
        private String mUrl;

        MyUrlSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            showCancleDialog(mUrl);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws matched numbers in a fixed color parsed from the hex string, with no
            // underline.
            ds.setColor(Color.parseColor("#007AFF"));
            ds.setUnderlineText(false);
        }
    }
}
