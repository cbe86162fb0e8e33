/*
 * Update prompt dialog with a title, a content text and cancel and confirm buttons. Content
 * arrives through newInstance's arguments bundle and is read back in onCreate. Clicks are
 * forwarded to an OnDialogButtonClickListener, set through the setter or taken from the host in
 * onAttach and cleared in onDetach. The setTitle, setContent and setButton methods use views bound
 * in onCreateView, so they work only after the view exists.
 */
package com.bratemex.update;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratemex.R;

/**
 * version 升级
 */

public class VersionUpdateDialog extends DialogFragment {
    /**
     * Arguments key for the content string.
     */
    public static final String CONTENT = "content";
    /**
     * ButterKnife fills these in onCreateView; they are null before that.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_go_ahead)
    TextView tvNext;
    @BindView(R.id.tv_new_version_title)
    TextView tvTitle;
    @BindView(R.id.tv_new_version_content)
    TextView tvContent;

    /**
     * Replaced in onAttach when the host implements the interface, and nulled in onDetach.
     */
    private OnDialogButtonClickListener mListener;
    private String mContent;

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Passing content through arguments lets the framework restore it when the fragment is
     * recreated.
     */
    public static VersionUpdateDialog newInstance(String content) {
        VersionUpdateDialog fragment = new VersionUpdateDialog();
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built with the plain constructor, leaving mContent null.
        Bundle args = getArguments();
        if (args != null) {
            mContent = args.getString(CONTENT);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, which DialogFragment
        // does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Removes the default dialog frame so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;// 设置窗口弹出动画
        // The back key can still cancel, since setCancelable is not changed.
        getDialog().setCanceledOnTouchOutside(false);//点击空白区域，dialog不消失
        View view = inflater.inflate(R.layout.layout_dialog_update_home, container, false);
        // Binding must come before initEvent and before any setter call, or the view fields are
        // still null.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given through the setter before attach is overwritten here if the host
        // context implements the interface.
        if (context instanceof OnDialogButtonClickListener) {
            mListener = (OnDialogButtonClickListener) context;
        }
    }

    private void initEvent() {
        initData();
    }

    private void initData() {
        if (TextUtils.isEmpty(mContent)) {
            return;
        }
        mContent.split(";");
        new LinearLayoutManager(getActivity());
    }


    /**
     * The dialog does not dismiss itself; closing is left to the listener. With no listener, a
     * click does nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_go_ahead})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.onNegativeBtnClick();
                }
                break;
            case R.id.tv_go_ahead:
                if (mListener != null) {
                    // Passes the confirm TextView itself to the listener.
                    mListener.onPositiveBtnClick(tvNext);
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds the fragment under tag and puts it on the back stack, so back pops it.
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // and returns the back stack entry id.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    /**
     * Throws NullPointerException if called before onCreateView has bound tvTitle; the same
     * applies to setContent and setButton.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String temp) {
        tvContent.setText(temp);
    }

    /**
     * Null or empty text keeps the layout's label, e.g. setButton("", "Update") leaves cancel
     * unchanged and sets confirm to "Update".
     */
    public void setButton(String request, String accet) {
        if (!TextUtils.isEmpty(request)) {
            tvCancel.setText(request);
        }
        if (!TextUtils.isEmpty(accet)) {
            tvNext.setText(accet);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener so the detached host is not kept; a setter-provided listener is lost
        // after recreation unless the host implements the interface.
        mListener = null;
    }

    public interface OnDialogButtonClickListener {
        void onPositiveBtnClick(TextView tvGoAhead);

        void onNegativeBtnClick();
    }
}
