/*
 * Signature pad that records finger strokes into an offscreen bitmap and can write that bitmap out
 * as a PNG file. A touch-down starts a Path, each move extends it with a quadratic curve, and
 * touch-up paints the finished path onto the bitmap and empties it. onDraw therefore shows the
 * committed strokes from the bitmap plus the stroke still in progress. The bitmap and its Canvas
 * are created in onSizeChanged, so drawing, touch handling and saving rely on the view having been
 * laid out first. Saving can first crop the bitmap to the bounding box of non-white pixels plus a
 * margin.
 */
package com.huawei.netopen.ifield.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.netopen.ifield.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.Logger;

/**
 * 签名View
 */
public final class LinePathView extends View {
    private static final String TAG = LinePathView.class.getName();

    /**
     * 画笔宽度
     */
    private static final int STROKE_WIDTH = 10;

    /**
     * 画图精度
     */
    private static final int TOUCH_TOLERANCE = 3;

    private static final int SAMPLE_STEP = 2;

    /**
     * 压缩质量
     */
    private static final int COMPRESS_QUALITY = 100;

    /**
     * Last point added to the path. moveStroke uses it as the control point of the next curve and
     * only updates it once the finger has moved far enough.
     */
    private float lastX;

    private float lastY;

    /**
     * 画笔颜色
     */
    private final int penColor = Color.BLACK;

    /**
     * 背景颜色
     */
    private final int backgroundColor = Color.WHITE;

    /**
     * 画笔
     */
    private final Paint paint = new Paint();

    /**
     * Path
     */
    private final Path path = new Path();

    /**
     * 画布
     */
    private Bitmap canvasBitmap;

    /**
     * 画布
     */
    private Canvas bitmapCanvas;

    /**
     * Set by any move event and cleared by clear() and onSizeChanged, so it reports whether
     * anything has been drawn since the last reset.
     */
    private boolean modified;

    /**
     * 构造方法
     * @param context 上下文
     */
    public LinePathView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs 属性
     */
    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs 属性
     * @param defStyle 样式
     */
    public LinePathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * 裁剪图片
     * @param source 原始位图
     * @param padding 边距
     * @return 裁剪后的位图
     */
    private Bitmap cropBitmap(final Bitmap source, final int padding) {
        // Finds each edge on its own and widens it by the margin, clamped to the bitmap. Example:
        // on a 200×100 bitmap with ink in rows 30–60 and columns 50–150 and padding 10, the crop
        // spans rows 20–70 and columns 40–160, giving a 121×51 bitmap. A blank bitmap makes every
        // edge search return 0, so the result is the top-left corner, margin+1 pixels on each
        // side.
        final int height = source.getHeight();
        final int width = source.getWidth();

        // Row scans read one full row at a time, so this buffer holds width pixels.
        int[] tempArray = new int[width];

        // 负边距按0处理
        final int margin = Math.max(padding, 0);

        final int lineTop = Math.max(findTopEdge(source, height, width, tempArray) - margin, 0);
        final int lineBottom = Math.min(findBottomEdge(source, height, width, tempArray) + margin, height - 1);

        // Column scans read a whole column, so the buffer is replaced by one of height pixels
        // before the left and right searches.
        tempArray = new int[height];

        final int lineLeft = Math.max(findLeftEdge(source, height, width, tempArray) - margin, 0);
        final int lineRight = Math.min(findRightEdge(source, height, width, tempArray) + margin, width - 1);

        // 生成新Bitmap
        return Bitmap.createBitmap(source, lineLeft, lineTop, lineRight - lineLeft + 1, lineBottom - lineTop + 1);
    }

    /**
     * 获取下边界
     * @param image 原始位图
     * @param height 原始位图高度
     * @param width 原始位图宽度
     * @param tempArray 临时数组
     * @return 下边界
     */
    private int findBottomEdge(
            final Bitmap image, final int height, final int width, final int[] tempArray) {
        // Walks rows upward from the bottom and stops at the first row holding any pixel that is
        // not opaque white, the background colour. Returns 0 when no such row exists.
        boolean found = false;
        int loc = 0;
        // 获取下边界
        for (int i = height - 1; i >= 0; i--) {
            // A stride of width with a height of 1 copies exactly row i into tempArray.
            image.getPixels(tempArray, 0, width, 0, i, width, 1);
            for (final int pixel : tempArray) {
                if (pixel != Color.WHITE) {
                    found = true;
                    loc = i;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return loc;
    }

    /**
     * 获取左边界
     * @param image 原始位图
     * @param height 原始位图高度
     * @param width 原始位图宽度
     * @param tempArray 临时数组
     * @return 左边界
     */
    private int findLeftEdge(final Bitmap image, final int height, final int width, final int[] tempArray) {
        // Scans columns from the left and returns the first column that contains a non-white
        // pixel, or 0 when there is none.
        boolean found = false;
        int loc = 0;
        // 获取左边界
        for (int i = 0; i < width; i++) {
            // A stride of 1 with a width of 1 copies column i from top to bottom, filling all
            // height entries of tempArray.
            image.getPixels(tempArray, 0, 1, i, 0, 1, height);
            for (final int pixel : tempArray) {
                if (pixel != Color.WHITE) {
                    found = true;
                    loc = i;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return loc;
    }

    /**
     * 获取右边界
     * @param image 原始位图
     * @param height 原始位图高度
     * @param width 原始位图宽度
     * @param tempArray 临时数组
     * @return 右边界
     */
    private int findRightEdge(final Bitmap image, final int height, final int width, final int[] tempArray) {
        // Scans columns from the right toward the left and returns the index of the first one
        // containing a non-white pixel, or 0 when none is found.
        boolean found = false;
        int loc = 0;
        // 获取右边界
        for (int i = width - 1; i > 0; i--) {
            image.getPixels(tempArray, 0, 1, i, 0, 1, height);
            for (final int pixel : tempArray) {
                if (pixel != Color.WHITE) {
                    found = true;
                    loc = i;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return loc;
    }

    /**
     * 获取上边界
     * @param image 原始位图
     * @param height 原始位图高度
     * @param width 原始位图宽度
     * @param tempArray 临时数组
     * @return 上边界
     */
    private int findTopEdge(final Bitmap image, final int height, final int width, final int[] tempArray) {
        // Scans rows from the top and returns the first one holding a non-white pixel, or 0 for a
        // blank bitmap.
        boolean found = false;
        int loc = 0;
        // 获取上边界
        for (int i = 0; i < height; i++) {
            image.getPixels(tempArray, 0, width, 0, i, width, 1);
            for (final int pixel : tempArray) {
                if (pixel != Color.WHITE) {
                    found = true;
                    loc = i;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return loc;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // This one paint draws the bitmap in onDraw and the stroke path on both the view canvas
        // and the offscreen canvas.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(penColor);
    }

    /**
     * 开始绘制
     * @param event 事件
     */
    private void startStroke(final MotionEvent event) {
        // Dropping any leftover path makes each touch-down begin a new, separate stroke.
        path.reset();
        final float x = event.getX();
        final float y = event.getY();

        lastX = x;
        lastY = y;

        path.moveTo(x, y);
    }

    /**
     * 移动绘制
     * @param event 事件
     */
    private void moveStroke(final MotionEvent event) {

        final float x = event.getX();
        final float y = event.getY();

        final float previousX = lastX;
        final float previousY = lastY;

        // Moves under 3 pixels on both axes are ignored and lastX/lastY stay put, so small moves
        // add up until one axis reaches the tolerance. Example: from (10,10), a move to (11,11) is
        // skipped, while a move to (14,11) adds a curve with control (10,10) that ends at the
        // midpoint (12,10.5).
        final float dx = Math.abs(x - previousX);
        final float dy = Math.abs(y - previousY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // 贝塞尔
            final float cx = (x + previousX) / 2;
            final float cy = (y + previousY) / 2;

            // Using the previous point as control and the midpoint as end makes consecutive curves
            // join smoothly. The path always ends halfway to the latest point.
            path.quadTo(previousX, previousY, cx, cy);

            // 保存当前位置
            lastX = x;
            lastY = y;
        }
    }

    /**
     * 清空画布
     */
    public void clear() {
        // Does nothing before the bitmap exists. SRC mode overwrites every pixel, alpha included,
        // with the background colour instead of blending over the strokes.
        if (null != bitmapCanvas) {
            modified = false;
            paint.setColor(penColor);
            bitmapCanvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
            paint.setColor(penColor);
            invalidate();
        }
    }

    /**
     * 是否修改
     * @return true:修改 false:没有修改
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * 保存画布
     * @param savePath PICTURE_FILE_NAME保存路径
     */
    public void saveToFile(final String savePath) {
        // Saves the whole bitmap, without cropping.
        saveBitmap(savePath, false, 0);
    }

    /**
     * 保存Bitmap
     * @param savePath 保存路径
     * @param isCrop 是否裁剪
     * @param padding 边距
     */
    @SuppressLint("WrongThread")
    public void saveBitmap(final String savePath, final boolean isCrop, final int padding) {
        final File imageFile = new File(savePath);
        // Returns silently, writing nothing, when the file check fails.
        if (!FileUtils.isValidFile(imageFile, true)) {
            return;
        }
        // Any existing file is deleted first. The delete result is only logged, and a failed
        // delete does not stop the save.
        if (imageFile.exists()) {
            final boolean delete = imageFile.delete();
            Logger.info(TAG, String.valueOf(delete));
        }
        // Relies on canvasBitmap from onSizeChanged. Without cropping, the live bitmap itself is
        // encoded.
        final Bitmap bitmap = isCrop ? cropBitmap(canvasBitmap, padding) : canvasBitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole PNG is built in memory and then written in one call. PNG is lossless, so the
        // quality value does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, out);
        byte[] toByteArray = out.toByteArray();

        // try-with-resources closes the stream even when the write throws. FileNotFoundException
        // is caught before its parent IOException and only logged at debug level, and neither
        // failure reaches the caller.
        try (OutputStream output = FileUtils.openOutputStream(imageFile.getCanonicalPath())) {
            output.write(toByteArray);
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, "Error in save() FileNotFoundException ");
        } catch (IOException e) {
            Logger.error(TAG, "Error in save()", e);
        }

    }

    /**
     * 重写onDraw
     * @param canvas 画布
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes come from the bitmap; the path drawn after it is the stroke still
        // under the finger.
        canvas.drawBitmap(canvasBitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldwidth, final int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // Each size change replaces the bitmap, so earlier strokes are discarded and modified is
        // reset.
        canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(canvasBitmap);
        // Fills the bitmap with the same white that the crop edge searches treat as empty.
        bitmapCanvas.drawColor(backgroundColor);
        modified = false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true for every event keeps the gesture's move and up events coming to this
        // view. The invalidate after the switch redraws for every action.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Set before the tolerance check, so even a move too small to extend the path
                // marks the view as modified.
                modified = true;
                moveStroke(event);
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕时将临时绘制的的 path 保存至 bitmapCanvas
                bitmapCanvas.drawPath(path, paint);
                // Resetting after the commit stops onDraw from drawing the same stroke a second
                // time over the bitmap.
                path.reset();
                break;
            default:
        }
        invalidate();
        return true;
    }

}
