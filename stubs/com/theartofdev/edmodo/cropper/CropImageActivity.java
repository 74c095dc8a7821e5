// Small working replacement for the image cropper library (not served here): lets the user pick an image
// (ACTION_GET_CONTENT, image/*), crops its centre to the requested aspect ratio, saves it as a JPEG in the cache
// dir and returns RESULT_OK with a CropImage.ActivityResult; no image or an unreadable one returns code 204 with the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        try {
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            // A cancelled pick ends here with code 204 and an error, where the library's activity
            // returns RESULT_CANCELED.
            if (picked == null) throw new IOException("No image was picked");
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(picked)) {
                // This stub does not apply EXIF orientation, so a photo may come out turned; the
                // library rotates the image by its EXIF data.
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) throw new IOException("The picked image could not be read");
            int x = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1), y = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int w = image.getWidth(), h = image.getHeight();
            int cropW = Math.max(1, Math.min(w, h * x / y)), cropH = Math.max(1, Math.min(h, w * y / x));
            Bitmap cropped = Bitmap.createBitmap(image, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e)));
        }
        finish();
    }
}
