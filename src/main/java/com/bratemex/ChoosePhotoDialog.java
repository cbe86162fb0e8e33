/*
 * A bottom-anchored dialog offers three choices (take a photo, pick from the album, or cancel) and
 * forwards the tap to a listener. newInstance puts the camera and capture types into the fragment
 * arguments, onCreate reads them back, and they are passed unchanged to the listener. The host
 * Activity becomes the listener in onAttach only if it implements OnChoosePhotoActionListener, and
 * it is dropped again in onDetach. The dialog never dismisses itself; each callback receives the
 * fragment so the host can do so.
 */
package com.bratemex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bratemex.utils.DensityUtil;

import static com.bratemex.CMConstant.CAMERA_SYSTEM;
import static com.bratemex.CMConstant.CAMERA_TYPE;
import static com.bratemex.CMConstant.CAPTURE_TYPE;
import static com.bratemex.CMConstant.CAPTURE_TYPE_BANK_CARD;

public class ChoosePhotoDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.take_photo_tv)
    TextView takePhotoTv;
    @BindView(R.id.album_tv)
    TextView albumTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    private int mCameraType = CAMERA_SYSTEM;
    private int mCaptureType = CAPTURE_TYPE_BANK_CARD;
    private Unbinder mUnBinder;
    private OnChoosePhotoActionListener mListener;

    /**
     * The types are kept as arguments rather than only in fields, so they survive the framework
     * recreating the fragment; onCreate reads them back from getArguments().
     */
    public static ChoosePhotoDialog newInstance(int cameraType, int captureType) {
        ChoosePhotoDialog dialog = new ChoosePhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(CAMERA_TYPE, cameraType);
        bundle.putInt(CAPTURE_TYPE, captureType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, as with the plain constructor, the field defaults stay:
        // system camera and bank-card capture. A missing key gives the same defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCameraType = bundle.getInt(CAMERA_TYPE, CAMERA_SYSTEM);
            mCaptureType = bundle.getInt(CAPTURE_TYPE, CAPTURE_TYPE_BANK_CARD);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // requestFeature has to run before the window receives its content, which is why it comes
        // here, ahead of inflating and returning the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View view = inflater.inflate(R.layout.dialog_choose_photo, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the window's attributes are adjusted once the view
        // exists: the dialog is pinned to the bottom and made as wide as the screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DensityUtil.getScreenWidth();
    }

    private void initEvent() {
        albumTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        takePhotoTv.setOnClickListener(this);
    }

    public interface OnChoosePhotoActionListener {
        void onCancel(DialogFragment fragment);
        void onTakePhoto(DialogFragment fragment, int cameraType, int captureType);
        void onAlbum(DialogFragment fragment, int captureType);
    }

    @Override
    public void onClick(View v) {
        // With no listener attached, all three taps are ignored and the dialog stays open.
        switch (v.getId()) {
            case R.id.take_photo_tv:
                if (mListener != null) {
                    mListener.onTakePhoto(this, mCameraType, mCaptureType);
                }
                break;

            case R.id.album_tv:
                if (mListener != null) {
                    mListener.onAlbum(this, mCaptureType);
                }
                break;

            case R.id.cancel_tv:
                if (mListener != null) {
                    mListener.onCancel(this);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChoosePhotoActionListener) {
            mListener = (OnChoosePhotoActionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}
