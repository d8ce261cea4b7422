/*
 * Bitmap helpers: sampled decoding of image files with JPEG re-encoding, scaling to a fixed size,
 * screen capture through the decor view's drawing cache, JPEG output to a file or a byte array,
 * and launching the system camera or gallery for a result. Both compress methods decode only the
 * bounds first, pass them to calculateInSampleSize, then decode again with that sample size, so
 * the bounds pass must come first. openCamera and openGallery start their intent from an Activity
 * or a support Fragment, and the result comes back to that caller under requestCode.
 */
package com.x.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    // 计算图片的缩放值
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The size stays 1 unless the image is larger than requested in at least one dimension, so
        // small images are decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller rounded ratio is used so neither side shrinks much below its request.
            // Example: a 4000x3000 image with a 1000x1000 request gives heightRatio 3 and
            // widthRatio 4, so 3 is chosen; the decoder rounds it down to a power of two, 2.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 通过绘图缓存截取当前窗口的画面
     */
    public static Bitmap captureScreen(Activity activity) {
        // The drawing cache stays enabled after this call; the returned bitmap is the view's own
        // cache bitmap.
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        return activity.getWindow().getDecorView().getDrawingCache();
    }

    /**
     * Stretches to exactly newWidth by newHeight without keeping the aspect ratio: a 200x100
     * bitmap with a 100x100 target gets scaleX 0.5 and scaleY 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap map = bitmap;
        int w = map.getWidth();
        int h = map.getHeight();
        Matrix matrix = new Matrix();
        //计算宽高缩放率
        float scaleX = ((float) newWidth) / w;
        float scaleY = ((float) newHeight) / h;
        //缩放图像
        matrix.postScale(scaleX, scaleY);
        // The final true turns on bilinear filtering while the matrix is applied.
        map = Bitmap.createBitmap(map, 0, 0, w, h, matrix, true);
        return map;
    }

    /**
     * 按指定大小采样读取图片，并以 JPEG 格式写回原文件
     *
     * @param file          图片文件
     * @param contentWidth  期望宽度
     * @param contentHeight 期望高度
     * @param quality       JPEG 压缩质量
     * @return 采样后的图像
     */
    public static Bitmap compressImage(File file, int contentWidth, int contentHeight, int quality) {
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null, which is why bitmap is assigned again after the second decode.
        opts.inJustDecodeBounds = true;

        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        opts.inSampleSize = calculateInSampleSize(opts, contentWidth,
                contentHeight);

        // Clearing the flag makes the second decode allocate pixels, downsampled by inSampleSize.
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates the source file, which is safe only because the image
            // has already been decoded into memory.
            fos = new FileOutputStream(file);
            // quality runs from 0 to 100; the returned bitmap is the sampled decode, not the JPEG
            // just written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // fos is null when opening the file failed, so only a stream that was opened gets
            // flushed and closed.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return bitmap;
    }

    /**
     * 生成压缩图，写入 saveFile
     */
    public static Bitmap compressImageTo(File file, File saveFile, int contentWidth, int contentHeight, int quality) {
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        opts.inSampleSize = calculateInSampleSize(opts, contentWidth,
                contentHeight);

        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return bitmap;
    }


    /**
     * The parent directories are created first, and the file's Uri is passed as EXTRA_OUTPUT, so
     * the camera app writes the photo to imageFile.
     */
    public static void openCamera(Context context, Object caller, int requestCode, File imageFile) {
        //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile.getParentFile().mkdirs();
        Uri uri;
        // From Android 7 a file Uri cannot be passed to another app, so a FileProvider content Uri
        // is used with a read grant; getUriForFile needs a provider declared under this authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.x.xproject.FileProvider", imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("imageFile", imageFile);
        // caller must be an Activity or a support Fragment. Anything else starts nothing.
        if (caller instanceof Activity) {
            ((Activity) caller).startActivityForResult(intent, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(intent, requestCode);
        }

    }

    /**
     * ACTION_PICK over the external images Uri lets the user choose one image, whose Uri comes
     * back as the result intent's data. A caller that is neither an Activity nor a support
     * Fragment starts nothing.
     */
    public static void openGallery(Object caller, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (caller instanceof Activity) {
            ((Activity) caller).startActivityForResult(intent, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Writes the bitmap into file as a JPEG; true when it was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // try-with-resources closes the stream on every path; true is returned once compress has
        // run, whatever it reports, and false only on IOException, including a file that cannot be
        // opened.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Encodes into memory at the given JPEG quality; closing a ByteArrayOutputStream has no
     * effect, and the try exists only because close declares IOException.
     */
    public static byte[] bitmapToBytes(Bitmap image,int quality){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
