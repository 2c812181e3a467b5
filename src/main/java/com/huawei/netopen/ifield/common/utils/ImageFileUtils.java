/*
 * Turns a photo file into a Base64 JPEG that is squeezed toward a byte limit, optionally stamping
 * a text card onto it, and prepares camera capture files and intents. compressImage decodes the
 * file, or for marked images calls createWatermarkedBitmap. That method rotates the picture by its
 * EXIF orientation and lays out the joined text lines. It then samples the top-left corner for
 * brightness to pick light or dark styling and draws the card there. The JPEG is re-encoded at
 * falling quality, written back over the source path and read out as Base64 through FileUtils.
 * createCameraIntent targets a given file, such as one made by createCameraFile.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.FileProvider;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.Logger;

public final class ImageFileUtils {

    public static final String datePattern = "yyyy.MM.dd HH:mm:ss";

    private static final String TAG = "com.huawei.netopen.ifield.common.utils.x0";


    //驱动旋转角度
    private static final int ANGLE_90 = 90;

    private static final int ANGLE_180 = 180;

    private static final int ANGLE_270 = 270;

    //压缩质量
    private static final int QUALITY_STEP = 10;

    //文字行高比例因子
    private static final float LINE_SPACING = 1.2f;

    //文字内边距填充
    private static final int PADDING_FACTOR = 2;

    //明亮度判断因子
    private static final int SAMPLE_DIVISOR_X = 10;

    /**
     * Together with SAMPLE_DIVISOR_X, this sets the sample block isLightBackground reads: about
     * ten columns by five rows.
     */
    private static final int SAMPLE_DIVISOR_Y = 5;

    //不同颜色的权重系数
    private static final float RED_WEIGHT = 0.299f;

    private static final float GREEN_WEIGHT = 0.587f;

    /**
     * The three weights sum to 1.0, so the weighted sum stays within 0 to 255 and dividing by
     * MAX_CHANNEL yields 0 to 1.
     */
    private static final float BLUE_WEIGHT = 0.114f;

    // 明亮度基数
    private static final float MAX_CHANNEL = 255f;

    //明亮度阈值
    private static final float BRIGHTNESS_THRESHOLD = 0.5f;

    private ImageFileUtils() {
    }

    /**
     * dimension is the starting JPEG quality (0 to 100) and fileLength the target size in bytes;
     * the result is the Base64 of the rewritten file, or "" when decoding, encoding or writing
     * fails.
     */
    public static String compressImage(String compressPath, long fileLength, int dimension,
                                       boolean isMark, List<String> markerContent) {
        Bitmap bitmap = BitmapFactory.decodeFile(compressPath);
        //需要批注时生成带水印的图片
        if (isMark) {
            // The marked path decodes the file again inside createWatermarkedBitmap, and its
            // result replaces the plain decode, including when it is null.
            bitmap = createWatermarkedBitmap(markerContent, compressPath);
        }
        if (bitmap == null) {
            Logger.debug(TAG, "compress bitmap is null");
            return "";
        }
        /*  按JPEG格式压缩，图像质量(0-100) */
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            // Trace with a start quality of 25: the first loop pass re-encodes at 25 and lowers it
            // to 15, then passes encode at 15 and 5, and at -5 the loop stops. Because it also
            // stops once dimension reaches 0 or below, the final bytes can still exceed
            // fileLength, and quality 0 is never used.
            bitmap.compress(Bitmap.CompressFormat.JPEG, dimension, output);

            //超过目标大小时逐步降低质量重新压缩
            while (output.toByteArray().length > fileLength && dimension > 0) {
                //清空outputStream
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, dimension, output); //将压缩后的图片保存到baos中
                dimension -= QUALITY_STEP;
            }
            // The encoded bytes already sit in output, so the pixel memory is released here and
            // bitmap must not be touched afterward.
            bitmap.recycle();

            File compressPathFile = new File(compressPath);
            //判断文件夹是否存在，不存在则创建
            if (!compressPathFile.exists()) {
                compressPathFile.mkdirs();
            }
            // Overwrites the source file with the compressed JPEG, so the image at compressPath is
            // replaced; the Base64 is then read back from that same path.
            try (FileOutputStream fos = new FileOutputStream(compressPathFile)) {
                fos.write(output.toByteArray());
                fos.flush();
                return FileUtils.encodeFileToBase64(compressPath);
            } catch (IOException e) {
                Logger.debug(TAG, "compress bitmap inputStream failed");
            }
        } catch (IOException e) {
            Logger.debug(TAG, "compress bitmap outputStream failed");
        }
        // Reached only after a stream failure; callers get the same empty string as for an
        // undecodable image.
        return "";
    }

    /**
     * 创建水印图像
     *
     * @param markerContent 水印内容
     * @param path          文件路径
     * @return android.graphics.Bitmap
     **/
    private static Bitmap createWatermarkedBitmap(List<String> markerContent, String path) {
        // A null here propagates back, and compressImage then returns "".
        Bitmap originalBitmap = BitmapFactory.decodeFile(path);
        if (originalBitmap == null) {
            Logger.debug(TAG, "The decodeFile execution result is null.");
            return null;
        }
        //获取图片的旋转信息，顺时针旋转
        int rotate = readExifRotation(path);
        // 创建 Matrix 对象
        Matrix matrix = new Matrix();
        // 设置旋转角度
        matrix.preRotate(rotate);
        // 使用 createBitmap 方法进行旋转
        Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                originalBitmap.getHeight(), matrix, false);
        // 如果没有批注内容直接返回
        if (markerContent.isEmpty()) {
            // With no text the photo still comes back rotated upright per EXIF, whereas the
            // unmarked path in compressImage encodes the bitmap as decoded.
            return rotatedBitmap;
        }

        //获取批注字体库
        Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //设置加粗
        textPaint.setTypeface(font);
        //设置文字颜色
        textPaint.setColor(BaseApplication.getInstance().getColor(R.color.black3));
        //设置字体大小
        textPaint.setTextSize(BaseApplication.getInstance().getResources().getDimension(R.dimen.text_size13));

        // 通过需要批注的字符串数组 拼装成一个批注字符串 换行分割
        String markStr = joinLines(markerContent);
        // joinLines drops empty entries, so this is empty only when every entry is empty;
        // returning here also keeps maxTextWidth's -1 result for that case from becoming the
        // layout width.
        if (markStr.isEmpty()) {
            return rotatedBitmap;
        }
        //确定批注的区域
        StaticLayout stringLayout =
                StaticLayout.Builder.obtain(markStr, 0, markStr.length(), textPaint, maxTextWidth(markerContent, textPaint))
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0.0f, LINE_SPACING)
                        .build();

        //获取旋转图的明亮度，决定批注底框和文字颜色
        boolean isLightBackground = isLightBackground(rotatedBitmap, stringLayout.getWidth(), stringLayout.getHeight());
        // A light corner gets dark text and a dark corner light text; the same choice selects the
        // light or dark card drawable below.
        stringLayout.getPaint().setColor(isLightBackground ?
                BaseApplication.getInstance().getColor(R.color.black3) : BaseApplication.getInstance().getColor(R.color.white_E6));

        // 设置文本内边距
        int padding = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_12dp);
        // Both axes use the same dimension; the card is the text layout plus twice the padding on
        // each axis, e.g. a 200×60 px layout with 36 px padding gives a 272×132 px card.
        int paddingHorizontal = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_12dp);
        // 创建水印图像
        Bitmap watermarked = Bitmap.createBitmap(stringLayout.getWidth() + PADDING_FACTOR * paddingHorizontal,
                stringLayout.getHeight() + PADDING_FACTOR * padding,
                Bitmap.Config.ARGB_8888);
        Canvas watermarkCanvas = new Canvas(watermarked);
        //初始化背景
        Drawable background = BaseApplication.getInstance().getResources().getDrawable(
                isLightBackground ? R.drawable.bg_water_markcard_light : R.drawable.bg_water_markcard, null);
        // 设置背景水印区域长宽为水印批注加内边距的长宽
        background.setBounds(0, 0, stringLayout.getWidth() + PADDING_FACTOR * paddingHorizontal,
                stringLayout.getHeight() + PADDING_FACTOR * padding);
        background.draw(watermarkCanvas);
        // Moves the origin by the padding so the text lands inside the card's margin rather than
        // on its edge.
        watermarkCanvas.translate(paddingHorizontal, padding);
        // 绘制背景水印图
        stringLayout.draw(watermarkCanvas);
        //保存画布状态
        watermarkCanvas.save();
        //恢复画布状态
        watermarkCanvas.restore();
        //生成可编辑的位图副本
        Bitmap resultBitmap = rotatedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 回收旋转后的位图
        rotatedBitmap.recycle();
        //添加画布把图片和水印放入画布中
        Canvas canvas = new Canvas(resultBitmap);
        // 将水印绘制到原始位图上
        canvas.drawBitmap(watermarked, 0, 0, textPaint);
        //保存画布状态
        canvas.save();
        //恢复画布状态
        canvas.restore();
        // The card is drawn at (0, 0), the same top-left region isLightBackground sampled; the
        // photo is copied to a mutable ARGB_8888 bitmap first because a Canvas can only draw into
        // a mutable bitmap.
        return resultBitmap;
    }

    /**
     * 在外部图片目录下以当前时间戳创建相机照片文件
     */
    public static File createCameraFile(Context context) {

        File parentFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Two calls within the same millisecond get the same name; createNewFile then returns
        // false and the existing file is reused.
        String name = System.currentTimeMillis() + ".jpg";
        File cameraFile = new File(parentFile, name);
        try {
            boolean createFile = cameraFile.createNewFile();
            Logger.info(TAG, "generateCameraFile, Create file %s", createFile);
        } catch (IOException e) {
            Logger.debug(TAG, "generateCameraFile, Create file failed!");
        }
        // The File is returned even when creation failed, so the path may not exist yet.
        return cameraFile;
    }

    public static Intent createCameraIntent(File cameraFile, Context context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a null file the intent carries no EXTRA_OUTPUT, so the camera gets no file to save
        // into.
        if (cameraFile != null) {
            // 适配7.0之前版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            } else {
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.huawei.linkhome.assistant.fileprovider", cameraFile));
            }
        }
        return captureIntent;
    }

    /**
     * 获取某张照片的旋转角度信息
     *
     * @param filepath 文件物理路径
     * @return 旋转角度
     */
    private static int readExifRotation(String filepath) {
        // Stays 0 for unreadable files and for any orientation other than the three plain
        // rotations.
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = ANGLE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = ANGLE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = ANGLE_270;
                    break;
                default:
                    // ORIENTATION_NORMAL, the default when the tag is absent, also lands here, so
                    // upright photos log this warning too.
                    Logger.warn(TAG, "getOrientation enter default branch");
                    break;
            }
        } catch (IOException e) {
            Logger.debug(TAG, "Failed to obtain the rotation information IOException.");
        }
        return rotate;
    }

    /**
     * 合并多段批注信息拼接成一段批注
     *
     * @param markStr 需要批注的多行数据
     * @return java.lang.String
     **/
    private static String joinLines(List<String> markStr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < markStr.size(); i++) {
            if (TextUtils.isEmpty(markStr.get(i))) {
                continue;
            }
            sb.append(markStr.get(i));
            // A separator follows every non-empty entry except the one at the last index, so empty
            // trailing entries leave one dangling: [a, b, ""] builds "a\nb\n".
            if (i != markStr.size() - 1) {
                sb.append(System.lineSeparator());
            }
        }
        if (sb.toString().endsWith(System.lineSeparator())) {
            // Deletes one character, which removes a one-character separator such as "\n"; at most
            // one can trail, since separators only follow non-empty entries.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 判断原图是否是亮色调
     *
     * @param bitmap 需要判断的图
     * @param width  批注的宽度
     * @param height 批注的高度
     * @return boolean
     **/
    private static boolean isLightBackground(Bitmap bitmap, int width, int height) {
        int lightCount = 0;

        // Loops over a block at the bitmap's top-left, columns 0 to width/(width/10)-1 and rows 0
        // to height/(height/5)-1, sized from the text layout; for a 300×100 layout that is 10×5 =
        // 50 pixels, and the result is light when more than 25 of them are bright.
        for (int i = 0; i < width / (width / SAMPLE_DIVISOR_X); i++) {
            for (int j = 0; j < height / (height / SAMPLE_DIVISOR_Y); j++) {
                int pixel = bitmap.getPixel(i, j);
                if (isBrightColor(pixel)) {
                    lightCount++;
                }
            }
        }
        //采样像素中超过25个为亮色时判定为亮色
        return lightCount > 25;
    }

    /**
     * 判断像素点是否是亮色
     *
     * @param pixel 像素点
     * @return boolean
     **/
    private static boolean isBrightColor(@ColorInt int pixel) {
        // Weighted channel sum over 255, compared with 0.5. Grey 128 gives 128/255 ≈ 0.502,
        // so it counts as bright.
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        // Pure red (255, 0, 0) scores 0.299 and counts as dark; pure green scores 0.587 and counts
        // as bright.
        return (RED_WEIGHT * ((float) r) + GREEN_WEIGHT * ((float) g) + BLUE_WEIGHT * ((float) b)) / MAX_CHANNEL
                > BRIGHTNESS_THRESHOLD;
    }

    /**
     * 获取多行批注中最大的宽度
     *
     * @param markStr   批注文本文字
     * @param textPaint 批注文本样式
     * @return int
     **/
    private static int maxTextWidth(List<String> markStr, TextPaint textPaint) {
        // Starts below any real width, so a list with only empty entries returns -1.
        float max = -1;
        for (String item : markStr) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            float width = StaticLayout.getDesiredWidth(item, textPaint);
            if (max < width) {
                max = width;
            }
        }
        // Rounds up so the layout is at least as wide as the widest line and no line wraps, e.g.
        // 153.2 px becomes 154.
        return (int) Math.ceil(max);
    }
}
