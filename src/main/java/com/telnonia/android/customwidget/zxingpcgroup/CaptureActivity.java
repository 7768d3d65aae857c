/*
 * The activity has no UI of its own: onCreate starts the camera at once, and onActivityResult
 * always finishes the activity. Decoding uses the thumbnail bitmap the camera returns in the data
 * extra, which is converted to luminance and binarized before the QR reader runs.
 */
package com.telnonia.android.customwidget.zxingpcgroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码.摄像头由系统的拍照界面代替:取得照片后用zxing识别其中的二维码,
 * 有效的结果(QRUtils.isValidQrResult)以extra "result"返回RESULT_OK.
 */
public class CaptureActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one without extras, finishes with the default cancelled result.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            finish();
            return;
        }
        String result = decode(data);
        if (result == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        } else if (!QRUtils.isValidQrResult(result)) {
            Toast.makeText(this, "无效的二维码:" + result, Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", result));
        }
        // Every branch reaches this; only the valid branch has set RESULT_OK, and the others leave
        // the default cancelled result.
        finish();
    }

    private String decode(Intent data) {
        try {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, so a 160 by 120 thumbnail needs 19200 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (Exception e) {
            // Any failure, including finding no QR code or a missing bitmap, becomes null and
            // shows the not-recognized toast.
            return null;
        }
    }
}
