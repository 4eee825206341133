/*
 * Previews a local image whose path arrives in the "path" extra and lets the user confirm or
 * cancel it. init binds the views, then loadImage decodes the file at a reduced sample size, turns
 * it upright from its EXIF orientation and shows it; the listeners are attached last. Confirming
 * returns the received path with RESULT_OK, so the caller gets the file path rather than the
 * rotated bitmap. Cancelling finishes without setting a result.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.yx.merchant.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PhotoActivity extends BaseActivity implements View.OnClickListener{
    public ImageView photoView ;
    public Bitmap bitmap = null;
    public String imagePath;
    public LinearLayout cancelButton, sureButton;
    @Override
    public int getLayoutID() {
        return R.layout.activity_photo;
    }

    /**
     * Decodes the file in two passes: the first reads only its dimensions and the second reads the
     * sampled pixels.
     */
    public void loadImage(){

        imagePath = getIntent().getStringExtra("path");
        if(imagePath == null || imagePath.equals("")){
            ToastUtils.showShort("");
            finish();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In the bounds-only pass, decodeFile fills in outWidth and outHeight without allocating
        // pixel memory.
        options.inJustDecodeBounds = true;
        AppPrefs.Logger.log(imagePath + "");
        // 第一次调用BitmapFactory对象的decodeFile方法时，将inJustDecodeBounds设置为true表示只读取图片大小，不返回完整的bitmap
        BitmapFactory.decodeFile(imagePath, options);
        // 计算 inSampleSize 的值
        int maxPixel = 1200 * 1200;// 最大的像素数
        int minPixel = -1;// 最小的像素数
        // The sample size is computed from the measured dimensions with a cap of 1200 × 1200 =
        // 1,440,000 pixels and a minPixel of -1. The decoder then keeps one pixel in inSampleSize
        // per side; a value of 4, for example, turns a 4000 × 3000 file into 1000 × 750.
        options.inSampleSize = AppPrefs.calculateSampleSize(options, minPixel, maxPixel);
        // 删除之前的参数：设置不去读入像素这个标识
        options.inJustDecodeBounds = false;
        // 第二次调用BitmapFactory对象的decodeFile方法时，会根据inSampleSize中所配置的缩放比例生成一个bitmap
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Rotation is attempted only when decoding produced a bitmap.
        if (bitmap != null) {
            // 读取图片中相机方向信息
            int exif = readExifRotation(imagePath);
            bitmap = rotateBitmap(exif, bitmap);
        }
        if (bitmap == null) {
            ToastUtils.showShort("");
            finish();
        }else{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photoView.setImageBitmap(bitmap);
        }
    }
    /**
     * Builds a new bitmap rotated by angle degrees with filtering. createBitmap recomputes the
     * bounds, so a 1000 × 750 bitmap rotated by 90 becomes 750 × 1000.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Log.i("angle", angle + "");
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        return rotatedBitmap;

    }
    /**
     * Maps the EXIF orientation tag to degrees: the 90, 180 and 270 rotations give those angles.
     * Normal, mirrored or missing tags and read errors all give 0, which leaves the image
     * unrotated.
     */
    public static int readExifRotation(String src) {
        int angle = 0;
        try {
            android.media.ExifInterface exifInterface = new ExifInterface(src);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }
    public void bindViews(){
        photoView = findViewById(R.id.src_pic);
        cancelButton = findViewById(R.id.line_cancle);
        sureButton = findViewById(R.id.sure);
    }

    public void bindListeners(){
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void init() {
        // The order matters: loadImage writes into photoView, and bindListeners uses the buttons,
        // all of which bindViews must find first.
        bindViews();
        loadImage();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_cancle:
                finish();
                break;
            case R.id.sure:
                Intent intent =new Intent();
                // Returns the same path it received, not a path to the rotated or sampled bitmap.
                intent.putExtra("path", imagePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
