package com.bratemex.qrcode.camera;

/**
 * Receives the text of a QR code that QRCodeManager read from the camera preview, on the main
 * thread.
 */
public interface QRCodeDecodeCallback {
    void onDecodeSuccess(String code);
}
