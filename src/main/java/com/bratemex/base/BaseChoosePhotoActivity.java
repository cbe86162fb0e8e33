/*
 * Gives subclasses photo picking from the camera or the gallery, ending in the abstract
 * onPhotoGet. A subclass calls showChoosePhotoDialog. The dialog calls back onTakePhoto or
 * onAlbum, which request permissions under codes 100, 101 or 102. onPermissionGrant then starts
 * either the camera capture or the Matisse gallery picker. onActivityResult collects the resulting
 * paths and passes them on, and cropped images also arrive through EventBus between onCreate and
 * onDestroy. The captureType the caller chose is stored with each request and handed back
 * unchanged, so a subclass can tell its requests apart.
 */
package com.bratemex.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bratemex.CMConstant;
import com.bratemex.ChoosePhotoDialog;
import com.bratemex.R;
import com.bratemex.event.ImageCropEvent;
import com.sinmore.library.app.base.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseChoosePhotoActivity extends BaseActivity implements ChoosePhotoDialog.OnChoosePhotoActionListener {

    /**
     * Activity result codes, kept separate from the permission codes 100 to 102 used in the
     * permission callbacks.
     */
    protected static final int REQUEST_CODE_CAPTURE = 1;
    protected static final int REQUEST_CODE_CHOOSE_PHOTO = 2;

    /**
     * Created lazily in startTakePhoto and reused afterwards; it holds the path of the last
     * capture, which onActivityResult reads back.
     */
    protected MediaStoreCompat mMediaStoreCompat;
    /**
     * Caller-chosen tag saved when a dialog action is picked and returned with camera or gallery
     * results; crop events carry their own tag.
     */
    private int mCaptureType;
    /**
     * Reused for single-path results: it is cleared and refilled each time, so a subclass that
     * keeps the list sees its contents change on the next result.
     */
    private List<String> mTempPathList = new ArrayList<>();

    //最多可以选择的图片数量 默认选择一张图片
    private int maxChoose = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is required for onImageCropComplete to receive events and is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    protected int getMaxSelectedPhoto() {
        return maxChoose;
    }

    protected void setMaxSelectPhoto(int max) {
        maxChoose = max;
    }

    protected boolean needCrop() {
        return false;
    }

    protected void showChoosePhotoDialog(int requestCode, int captureType) {
        ChoosePhotoDialog
                .newInstance(requestCode, captureType)
                .show(getSupportFragmentManager(), "tag_choose_photo");
    }

    @Override
    public void onTakePhoto(DialogFragment fragment, int requestCode, int captureType) {
        fragment.dismiss();
        mCaptureType = captureType;
        // Request code 101 asks only for CAMERA under permission code 100; any other request code
        // also asks for WRITE_EXTERNAL_STORAGE under code 102. Both paths end in startTakePhoto.
        if (requestCode == 101) {
            requestPermission(100, Manifest.permission.CAMERA);
        } else {
            requestPermission(102, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onAlbum(DialogFragment fragment, int captureType) {
        fragment.dismiss();
        mCaptureType = captureType;
        // Permission code 101 here means the album, unlike request code 101 in onTakePhoto, which
        // selects the camera-only permission.
        requestPermission(101, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onCancel(DialogFragment fragment) {
        fragment.dismiss();
    }

    @Override
    protected void onPermissionGrant(int permissionCode, List<String> grantedPermissions) {
        // 101: 相册权限, 100: 相机权限
        if (permissionCode == 101) {
            showAlbumWall();
        } else if (permissionCode == 100 || permissionCode == 102) {
            startTakePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped without calling onPhotoGet.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // The picker can return up to the maxSelectable count set when it was opened.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                processPhoto(paths);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE) {
            // With no MediaStoreCompat there is no capture path to read, so the camera result is
            // dropped.
            if (mMediaStoreCompat != null) {
                String capturePath = mMediaStoreCompat.getCurrentPhotoPath();
                mTempPathList.clear();
                mTempPathList.add(capturePath);
                processPhoto(mTempPathList);
            }
        }
    }

    private void processPhoto(List<String> selectPaths) {
        if (selectPaths == null || selectPaths.isEmpty()) {
            return;
        }

        onPhotoGet(selectPaths, mCaptureType);
    }

    private void startTakePhoto() {
        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = new MediaStoreCompat(this);
        }

        // The capture file is shared through the content authority CMConstant.CAMERA_AUTHORITY,
        // and the result comes back under REQUEST_CODE_CAPTURE.
        CaptureStrategy strategy = new CaptureStrategy(true, CMConstant.CAMERA_AUTHORITY);
        mMediaStoreCompat.setCaptureStrategy(strategy);
        mMediaStoreCompat.dispatchCaptureIntent(this, REQUEST_CODE_CAPTURE);
    }

    private void showAlbumWall() {
        // Opens an image-only picker locked to portrait, using the maximum from
        // getMaxSelectedPhoto at call time; the result returns under REQUEST_CODE_CHOOSE_PHOTO.
        Matisse
                .from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(getMaxSelectedPhoto())
                .theme(R.style.Matisse_CM)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * Events are delivered on the main thread, so subclasses can update views in onPhotoGet; the
     * event's own captureType is used instead of mCaptureType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageCropComplete(ImageCropEvent event) {
        if (event == null) {
            return;
        }
        mTempPathList.clear();
        mTempPathList.add(event.filePath);
        onPhotoGet(mTempPathList, event.captureType);
    }

    /**
     * Called only with a non-empty path list.
     */
    protected abstract void onPhotoGet(List<String> selectPaths, int captureType);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
