/*
 * Static helpers turn prices in cents (number or text) into yuan, dp into pixels, text into a QR
 * bitmap and a bitmap into a gallery JPEG, and they check installed apps and permissions. The
 * instance methods share one Toast field and reach WeChat through ProjectConst.wx_api. Each share
 * or launch first calls checkWx, which shows a toast and stops when the API is missing or WeChat
 * is not installed. It then builds a request with a time-based transaction tag and, where there is
 * a picture, a JPEG thumbnail from bitmapToBytes. Photo loading goes through Glide, optionally
 * with a rounded-corner target.
 */
package com.bratemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Helpers shared by the screens: prices (the server sends them in cents), sizes, QR codes, the
 * gallery, permissions, WeChat sharing through ProjectConst.wx_api, photo loading and toasts.
 */
public class Util {
    /* 小程序原始id */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /* WeChat refuses a thumbnail above 32 KB */
    private static final int THUMB_SIZE = 150;

    /**
     * One shared instance, so every caller of showMessage replaces the same toast.
     */
    private static Util instance;
    private Toast toast;

    public static synchronized Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

    /**
     * Cents to yuan, e.g. 1990 gives 19.9.
     */
    public static float changePrice(long price) {
        return price / 100f;
    }

    /**
     * Cents given as text to yuan; empty or not a number gives 0.
     */
    public static float changePrice(String price) {
        return changePrice(parseCents(price));
    }

    /**
     * Cents to whole yuan, the fraction dropped, e.g. 1990 gives 19.
     */
    public static int changePriceToInt(long price) {
        // Integer division drops the fraction toward zero, so -1990 gives -19.
        return (int) (price / 100);
    }

    public static int changePriceToInt(String price) {
        return changePriceToInt(parseCents(price));
    }

    /**
     * Text such as "1990.6" is read as a double and rounded to 1991 cents, so changePrice gives
     * 19.91. Null, empty or non-numeric text gives 0.
     */
    private static long parseCents(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Math.round(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 45 dp at density 3.0 gives 135.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * A square black-on-white QR code of size pixels, or null when the text can't be encoded.
     */
    public static Bitmap createQRImage(String content, int size) {
        // Empty text or a size that is not positive returns null before ZXing is called.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // MARGIN is the quiet zone around the code, in modules, and 1 keeps the border thin.
            // The character set hint lets non-ASCII text be encoded as UTF-8.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order: pixel (x, y) goes to index y * size + x, which matches
                    // setPixels with a stride of size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the pictures folder, adds it to the gallery and tells the
     * media scanner. Returns whether the file was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
        // Fails only when the folder is missing and can't be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Names taken from the millisecond clock keep later saves from overwriting earlier ones.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // compress returns false when the bitmap can't be encoded, and that counts as a failed
            // save.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return false;
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Registering with the media store is best effort: a failure is logged, and the method
        // still returns true because the file exists.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan broadcast makes the gallery pick up the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    public static boolean checkHasInstalledApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissons(Context context, String... permissions) {
        // Stops at the first permission that is denied; with no arguments the loop never runs and
        // the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Shares a mini program card to a WeChat chat: title, the page path in the mini program and
     * the card's picture.
     */
    public void shareMessage(String title, String path, Bitmap bitmap) {
        // checkWx shows a toast and returns false when WeChat can't be reached.
        if (!checkWx()) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // webpageUrl gets MyApplication.BaseUrl, while userName and path choose the mini program
        // and the page that the card opens.
        miniProgram.webpageUrl = MyApplication.BaseUrl;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = title;
        if (bitmap != null) {
            // The card picture is scaled to 500 by 400 pixels, not to THUMB_SIZE.
            msg.thumbData = bitmapToBytes(bitmap, 500, 400);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Mini program cards always go to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ProjectConst.wx_api.sendReq(req);
    }

    /**
     * Shares a web link. scene 0 is a chat, 1 the moments.
     */
    public void shareUrl(String title, String description, String url, Bitmap bitmap, int scene) {
        if (!checkWx()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            msg.thumbData = bitmapToBytes(bitmap, THUMB_SIZE, THUMB_SIZE);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // toScene maps 1 to the moments and any other value, such as 2, to a chat.
        req.scene = toScene(scene);
        ProjectConst.wx_api.sendReq(req);
    }

    /**
     * Shares a picture. scene 0 is a chat, 1 the moments.
     */
    public void sharePhotoToWx(String title, String description, String tag, Bitmap bitmap, int scene) {
        if (bitmap == null || !checkWx()) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.title = title;
        msg.description = description;
        // Keeps the aspect ratio with the long side at THUMB_SIZE: 1000 by 500 gives 150 by 75,
        // and 300 by 900 gives 50 by 150. The Math.max guards prevent a division by zero and a
        // zero-width thumbnail.
        int longSide = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()));
        msg.thumbData = bitmapToBytes(bitmap, Math.max(1, THUMB_SIZE * bitmap.getWidth() / longSide), THUMB_SIZE * bitmap.getHeight() / longSide);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending tag gives different photo shares different transaction strings.
        req.transaction = buildTransaction("img" + tag);
        req.message = msg;
        req.scene = toScene(scene);
        ProjectConst.wx_api.sendReq(req);
    }

    /**
     * Opens the release mini program at the given page path.
     */
    public void startMiniProgram(String path) {
        if (!checkWx()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        ProjectConst.wx_api.sendReq(req);
    }

    /**
     * A short toast; a new message replaces the one showing.
     */
    public void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Cancelling the previous toast keeps messages from queueing one after another.
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding on to the caller's activity.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void loadShopPhoto(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Loads the photo with its corners rounded by radiusDp dp.
     */
    public void loadShopPhoto(Context context, ImageView imageView, String url, int radiusDp) {
        // The radius is converted from dp, so 8 dp at density 2.0 gives 16 pixels.
        loadCirclePhoto(context, imageView, url, dp2px(context, radiusDp));
    }

    /**
     * Loads the photo with its corners rounded by radius pixels.
     */
    public void loadCirclePhoto(final Context context, ImageView imageView, String url, final int radius) {
        // asBitmap makes Glide hand a Bitmap to setResource. centerCrop runs first, so the corners
        // are rounded on the cropped image that fills the view.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCornerRadius(radius);
                getView().setImageDrawable(drawable);
            }
        });
    }

    private boolean checkWx() {
        // Both a missing API and a missing WeChat app show the same toast.
        if (ProjectConst.wx_api == null || !ProjectConst.wx_api.isWXAppInstalled()) {
            showMessage(MyApplication.getContext(), "您还没有安装微信");
            return false;
        }
        return true;
    }

    private static int toScene(int scene) {
        return scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    private static String buildTransaction(String type) {
        // Appending the current time gives each request its own tag, unless two requests fall in
        // the same millisecond.
        return type + System.currentTimeMillis();
    }

    private static byte[] bitmapToBytes(Bitmap bitmap, int width, int height) {
        // Only the height is clamped to 1 here; every caller already passes a width of at least 1.
        // Filtering smooths the downscale, and JPEG quality 85 keeps the bytes small.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
