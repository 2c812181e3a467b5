/*
 * Draws the scanning overlay above a camera preview: it darkens everything outside the camera
 * manager's framing rectangle, draws a frame image inside it, and steps a scan-line image down the
 * frame on each redraw. Each onDraw schedules a repaint of only the framing area after
 * ANIMATION_DELAY, so once drawn the view keeps animating itself. Decoding code feeds candidate
 * ZXing points through addPossibleResultPoint, and each draw moves the pending set into
 * lastPossibleResultPoints and starts a fresh one. setCameraManager must be called before the
 * first draw, because onDraw reads the framing rectangle from it without a null check.
 */
package com.huawei.netopen.ifield.business.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewFinderView extends View {

    /**
     * Alpha steps for the pulsing laser line; scannerAlphaIndex walks these 12 values, rising to
     * 224 and falling back, and wraps from index 11 to 0.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 96, 128, 160, 192, 224, 192, 160, 128, 96, 64};
    private static final long ANIMATION_DELAY = 100L;
    private static final int MAX_ALPHA = 255;

    private final int maskColor;
    private final int resultColor;

    private int frameColor;
    private CameraManager cameraManager;

    private int laserColor;
    private int possibleResultColor;
    private Paint paint;
    private int scannerAlphaIndex;

    /**
     * Pixels the scan-line image has moved below the frame top; it grows by 16 per frame and
     * resets to 0 once the image would reach the frame bottom.
     */
    private int laserOffset = 0;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;

    /**
     * Scaled to the frame width on first use and then reused, so it is not rescaled if the framing
     * rectangle later changes size.
     */
    private Bitmap processBitmap;
    /**
     * Drawn unscaled at the frame's top-left corner; it is loaded and scaled in onDraw when null,
     * or supplied through setBitmap.
     */
    private Bitmap scanBitmap;
    // This constructor is used when the class is built from an XML resource.

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        scannerAlphaIndex = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    public int dpToPx(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, plus 0.5 truncates to 28.
        return (int) (px + 0.5f);
    }

    /**
     * clear scan bitmap
     */
    public void clearBitmap() {
        // The field is cleared before recycling so the next onDraw never draws a recycled bitmap;
        // that draw then loads and scales the default frame image again.
        Bitmap temp = scanBitmap;
        scanBitmap = null;
        if (null != temp) {
            temp.recycle();
        }
        invalidate();
    }

    /**
     * set scan bitmap
     *
     * @param bitmap bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.scanBitmap = bitmap;
        invalidate();
    }

    /**
     * add possible ResultPoint
     *
     * @param point point
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * draw
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Returning here also skips the rescheduled redraw, so animation only resumes after
        // another invalidate.
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        if (null == scanBitmap) {
            // Scaled to the frame's exact size so it fills the rectangle when drawn at its
            // top-left corner.
            Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.frame_scan);
            scanBitmap = Bitmap.createScaledBitmap(temp, frame.width(), frame.height(), true);
        }
        paint.setColor(scanBitmap != null ? resultColor : maskColor);

        // Draw the exterior (i.e. outside the framing rect) darkened
        canvas.drawRect(0.0f, 0.0f, width, frame.top, paint);
        // Right and bottom are offset by 1 because those edges count as inside the frame; the four
        // strips cover above, left, right and below without overlapping.
        canvas.drawRect(0.0f, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0.0f, frame.bottom + 1, width, height, paint);

        if (scanBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(scanBitmap, frame.left, frame.top, paint);
            // setColor also replaces the paint's alpha with the colour's own, which is why every
            // setAlpha call here comes after setColor.
            paint.setColor(laserColor);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
            if (processBitmap == null) {
                Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.process_scan);
                processBitmap = Bitmap.createScaledBitmap(temp, frame.width(), temp.getHeight(), true);
            }

            int frameTop = frame.top;
            int frameBottom = frame.bottom;

            // Example: frame top 100, bottom 600, image 20 high; the image is drawn while 120 plus
            // the offset is under 600, so offsets 0 to 464 are drawn, and at 480 the offset
            // resets, leaving one frame with no scan line.
            if (frameTop + processBitmap.getHeight() + laserOffset < frameBottom) {
                canvas.drawBitmap(processBitmap, frame.left + 2, frameTop + 2 + laserOffset, paint);
                laserOffset += 16;
            } else {
                laserOffset = 0;
            }

            // The pending set is swapped out rather than cleared, so points added during this draw
            // go into the new set; in this branch the points are rotated but not painted.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(MAX_ALPHA);
                paint.setColor(possibleResultColor);

            }
        } else {

            paint.setColor(frameColor);
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1,
                    paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1,
                    paint);

            // Draw a "laser scanner" line through the middle to show decoding is active
            paint.setColor(laserColor);
            paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
            // Example: a frame from top 100 to bottom 500 gives middle 300, so the 3-pixel laser
            // line covers rows 299 to 301.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(MAX_ALPHA);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            // Points from the previous frame are drawn smaller and at half alpha, 127, as a fading
            // trail.
            if (currentLast != null) {
                paint.setAlpha(MAX_ALPHA / 2);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }
        }

        // Request another update at the animation interval, but only repaint the framing rect,
        // not the entire viewfinder mask.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * set cameraManager
     *
     * @param cameraManager cameraManager
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

}
