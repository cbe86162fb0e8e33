/*
 * Runs AppDownloadManager against Robolectric's shadow DownloadManager. The download is queued,
 * then the test marks request 0 as finished with 2048 of 2048 bytes and sends the completion
 * broadcast. Once the main looper runs, the listener must have heard a single progress update. The
 * next started activity must be an ACTION_VIEW intent with the APK MIME type, pointing at a file
 * named APK_NAME.
 */
package com.bratemex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratemex.update.AppDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new version downloads through the system's DownloadManager; its end is reported and the
 * install is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void theEndOfTheDownloadIsReportedAndTheInstallOffered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDownloadManager manager = new AppDownloadManager(activity);
        // A one-element array lets the anonymous listener append to a string that the test reads
        // afterwards.
        final String[] heard = {""};
        manager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
            @Override
            public void update(int currentByte, int totalByte) {
                heard[0] += currentByte + "/" + totalByte + " ";
            }
        });
        // The shadow DownloadManager only records the request, so this address is never fetched.
        manager.downloadApk("http://127.0.0.1:1/app.apk", "小城圈", "new_version");
        manager.resume();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The broadcast below carries id 0, which is the id of this first queued request.
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("小城圈", shadowOf(request).getTitle().toString());
        // Equal total and received sizes with a successful status make a query on completion see a
        // finished 2048-byte download.
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(2048);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        activity.sendBroadcast(done);
        // Idling the main looper delivers the broadcast to the manager's receiver before the
        // checks run.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one update of 2048/2048, with the trailing space the listener adds.
        assertEquals("2048/2048 ", heard[0]);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(AppDownloadManager.APK_NAME));
    }
}
