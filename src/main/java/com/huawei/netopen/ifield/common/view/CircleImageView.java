/*
 * Draws the image as a disc cropped to fill the view, with up to two concentric rings around it.
 * Every way of setting an image ends in the bitmap field. updateShader combines that bitmap with
 * the current view size and ring widths to build a clamped BitmapShader, the three radii and the
 * image bounds. updateShaderMatrix then scales and centres the bitmap inside those bounds. onDraw
 * only paints circles from this stored state, so any change to size, image or a ring width must go
 * through updateShader first, and calls made before init has run are deferred through
 * pendingSetup.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Locale;

import unnamed.Logger;
import unnamed.AppResourceIds;

/**
 * 圆形头像的自定义view
 */
public final class CircleImageView extends ImageView {

    private static final String TAG = CircleImageView.class.getName();
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final float HALF_SCALE = .5F;
    private static final float TWO_SCALE = 2.0F;
    /**
     * The only scale type this view accepts or reports. onDraw never calls the base class's
     * drawing, and updateShaderMatrix does its own centre-crop, so the base class's scale type
     * does not shape the disc.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint secondBorderPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int secondBorderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = ZERO;
    private int secondBorderWidth = ZERO;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    // view实际圆的半径
    private float borderRadius;
    // view实际圆的半径 + borderWidth的一半 + 第二圈圆宽度的一半
    private float secondBorderRadius;
    // 图片显示半径
    private float imageRadius;

    /**
     * Fields are assigned only after the base-class constructor returns, so overridden setters
     * that it calls see false here and leave pendingSetup set instead.
     */
    private boolean initialized;
    private boolean pendingSetup;

    /**
     * 带参数构造器
     *
     * @param context context
     */
    public CircleImageView(Context context) {
        super(context);
        init();
    }

    /**
     * 带参数构造器
     *
     * @param context context
     * @param attrs   attrs
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which already runs init; this second init
        // finds pendingSetup cleared and only applies the scale type again.
        this(context, attrs, ZERO);
        init();
    }

    /**
     * 带参数构造器
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.circleimageview, defStyleAttr, 0);
        // Index 1 of the styleable array is read as the first ring's width in pixels and index 0
        // as its colour, each falling back to the defaults. The second ring stays at width 0 until
        // setSecondBorderWidth is called.
        borderWidth = a.getDimensionPixelSize(ONE, ZERO);
        borderColor = a.getColor(ZERO, DEFAULT_BORDER_COLOR);
        a.recycle();
        init();
    }

    private void updateShader() {
        // Before init, this only records that a rebuild is due, and init replays it once.
        if (!initialized) {
            pendingSetup = true;
            return;
        }
        // With no bitmap, the earlier shader, radii and bounds stay as they were.
        if (null == bitmap) {
            return;
        }
        // A new shader is made on every call, so updateShaderMatrix must follow to give it the
        // current scale and offset.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // 设置第二圈圆
        secondBorderPaint.setStyle(Paint.Style.STROKE);
        secondBorderPaint.setAntiAlias(true);
        secondBorderPaint.setColor(secondBorderColor);
        secondBorderPaint.setStrokeWidth(secondBorderWidth);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        // Uses the laid-out size; onSizeChanged calls this method again whenever the size changes.
        viewBounds.set(ZERO, ZERO, getWidth(), getHeight());
        // The first ring's radius is measured to the middle of its stroke, and the outer edge of
        // the second ring lands on half the shorter side. Example: a 100 by 80 view with
        // borderWidth 4 and secondBorderWidth 2 gives borderRadius min(40-2-2, 50-2-2) = 36 and
        // secondBorderRadius 36 + 2 + 1 = 39, whose stroke spans 38 to 40.
        borderRadius = Math.min(viewBounds.height() / TWO_SCALE - borderWidth / TWO_SCALE - secondBorderWidth,
                viewBounds.width() / TWO_SCALE - borderWidth / TWO_SCALE - secondBorderWidth);
        secondBorderRadius = borderRadius + borderWidth / TWO_SCALE + secondBorderWidth / TWO_SCALE;
        // The image area is the view inset by both ring widths on every side. In the example it
        // runs from 6,6 to 94,74, which is 88 by 68, so imageRadius is 34 and the disc meets the
        // inner edge of the first ring (36 - 2).
        imageBounds.set(borderWidth + secondBorderWidth, borderWidth + secondBorderWidth, viewBounds.width() - (borderWidth + secondBorderWidth),
                viewBounds.height() - (borderWidth + secondBorderWidth));
        imageRadius = Math.min(imageBounds.height() / TWO_SCALE, imageBounds.width() / TWO_SCALE);
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable. Otherwise the drawable is
     * rendered into a new bitmap: 1 by 1 for a ColorDrawable, its intrinsic size (at least 1 by 1)
     * for anything else. Out of memory yields null, so updateShader returns without changes.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(ONE, ONE, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(Math.max(ONE, drawable.getIntrinsicWidth()),
                        Math.max(ONE, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(ZERO, ZERO, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            Logger.debug(TAG, "OutOfMemoryError");
            return null;
        }
    }

    /**
     * The scale type goes through the base setter because the overridden setScaleType stores
     * nothing. Setting initialized then lets updateShader run, and any rebuild requested during
     * construction is replayed.
     */
    private void init() {
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = ZERO;
        float dy = ZERO;
        shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying. When the bitmap is relatively wider than
        // the image area, it is scaled to the area's height and centred horizontally; otherwise it
        // is scaled to the width and centred vertically, so the area is always covered. Example: a
        // 200 by 100 bitmap into 88 by 68 gives 13600 > 8800, scale 0.68, a scaled width of 136
        // and dx (88 - 136) / 2 = -24.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * HALF_SCALE;
        } else {
            scale = imageBounds.width() / bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * HALF_SCALE;
        }
        shaderMatrix.setScale(scale, scale);
        // Each offset gets 0.5 added, is truncated toward zero, and is then moved by both ring
        // widths, because the image area starts at that inset. In the example, x becomes (int)
        // -23.5 + 6 = -17 and y becomes 0 + 6 = 6.
        shaderMatrix.postTranslate((int) (dx + HALF_SCALE) + borderWidth + secondBorderWidth,
                (int) (dy + HALF_SCALE) + borderWidth + secondBorderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * 获取边框颜色
     *
     * @return 边框颜色
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 获取边框宽度
     *
     * @return 边框宽度
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Always reports centre-crop, whatever the base class holds.
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class's drawable decides whether anything is drawn, rings included, while the
        // disc itself is painted from the shader built from the bitmap field.
        if (null == getDrawable()) {
            return;
        }
        canvas.drawCircle(getWidth() / TWO_SCALE, getHeight() / TWO_SCALE, imageRadius, imagePaint);
        // A width of 0 skips the ring, since a stroke width of 0 would still draw a one-pixel
        // hairline.
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / TWO_SCALE, getHeight() / TWO_SCALE, borderRadius, borderPaint);
        }
        if (secondBorderWidth != 0) {
            canvas.drawCircle(getWidth() / TWO_SCALE, getHeight() / TWO_SCALE, secondBorderRadius, secondBorderPaint);
        }
    }

    /**
     * This is the only place where the geometry follows a new view size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor 边框颜色
     */
    public void setBorderColor(int borderColor) {
        // A colour change needs only the paint and a redraw; no geometry is rebuilt.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 设置边框宽度
     *
     * @param borderWidth 边框宽度
     */
    public void setBorderWidth(int borderWidth) {
        // A width change alters the radii and the image inset, so the full rebuild runs.
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    /**
     * The given bitmap feeds the shader directly; a null bitmap leaves the previous shader in
     * place, while onDraw stops drawing because the drawable is gone.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        // The base class loads the resource; the resulting drawable is then converted, and a
        // BitmapDrawable's own bitmap is reused.
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * Passing centre-crop is accepted and does nothing, since init already applied it; any other
     * type throws IllegalArgumentException.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * 设置第二圈圆颜色
     *
     * @param secondBorderColor 第二圈圆颜色
     */
    public void setSecondBorderColor(int secondBorderColor) {
        if (secondBorderColor == this.secondBorderColor) {
            return;
        }
        this.secondBorderColor = secondBorderColor;
        secondBorderPaint.setColor(this.secondBorderColor);
        invalidate();
    }

    /**
     * 设置第二圈圆宽度
     *
     * @param secondBorderWidth 第二圈圆宽度
     */
    public void setSecondBorderWidth(int secondBorderWidth) {
        // The second ring's width shrinks borderRadius and the image inset, so everything is
        // recomputed, as with setBorderWidth.
        if (secondBorderWidth == this.secondBorderWidth) {
            return;
        }
        this.secondBorderWidth = secondBorderWidth;
        updateShader();
    }
}
