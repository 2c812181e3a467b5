/*
 * Draws a house floor plan, device markers and a WiFi coverage overlay in one custom view, and
 * lets the user select and drag markers in edit mode. Model coordinates from HouseData become
 * pixels by dividing by zoom and adding offsetWidth/offsetHeight, which onMeasure and updateZoom
 * keep in step; toModelPoint reverses the mapping for touches. setHouseData rasterises every wall,
 * window and door edge into per-row and per-column extents, and drawSimulation uses them to clip
 * coverage cells to the house outline. setSimulation raises a pending flag and at once renders the
 * view into its drawing cache; when results exist, that pass paints signal-colored cells and
 * clears the flag. The cropped, blurred capture then becomes the backdrop that later draws cover
 * with white cells, the structures and the markers.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.WiFiSimulationActivity;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.housedata.Marker;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.DrawableRenderer;
import unnamed.SignalColor;
import unnamed.WifiGeometry;
import unnamed.MathUtils;
import unnamed.Logger;
import unnamed.SegmentUtils;

/**
 * The type House view.
 */
public class HouseView extends View {
    private static final String TAG = HouseView.class.getSimpleName();

    /**
     * Padding in dp, converted once to pixels into margin; the frame grows by one margin on each
     * side, and onMeasure reserves several margins around the plan.
     */
    private static final float DEFAULT_PADDING_DP = 6f;

    private static final int DEFAULT_DEPTH = 3;

    /**
     * Angle from MathUtils.getAngle at or above which computeWindowPoints uses its first inset
     * sign pattern.
     */
    private static final int WINDOW_ANGLE_THRESHOLD = 270;

    /**
     * Distance in model units by which each window corner is shifted to form the inner white pane.
     */
    private static final int WINDOW_INSET_PX = 120;

    /**
     * Used as the blur radius in blurBackground; 25 is the largest radius ScriptIntrinsicBlur
     * accepts.
     */
    private static final int MAX_TEXT_SIZE = 25;

    /**
     * Factor for a selected marker's icon size; the int compound assignment truncates, so size 41
     * becomes 61.
     */
    private static final float SELECTED_SCALE = 1.5f;

    /**
     * Upper limit for the tolerance that updateZoom passes to WifiGeometry.
     */
    private static final int MAX_ZOOM_PERCENT = 1600;

    /**
     * Multiplier turning zoom into that tolerance: zoom 9.92 gives 992.
     */
    private static final int DEFAULT_ZOOM_PERCENT = 100;

    /**
     * Screen-pixel step for shifting a duplicate marker; addMarker multiplies it by zoom to get
     * model units.
     */
    private static final int MARKER_OFFSET_STEP = 25;

    /**
     * Largest horizontal gap, in grid units, across which snapLeft and snapRight move a cell edge
     * onto a wall extent.
     */
    private static final int NEAR_X_PX = 800;

    /**
     * The same limit for snapTop and snapBottom.
     */
    private static final int NEAR_Y_PX = 500;

    /**
     * Used by isCellBlocked: a cell counts as blocked only when the row's leftmost wall lies less
     * than this far to the right of the cell centre.
     */
    private static final int INNER_CELL_GAP = 60;

    /**
     * Stroke width of the red circle around a too-close marker.
     */
    private static final int MIN_LINE_WIDTH = 2;

    /**
     * Default text size for room names, and the cap on the per-room size.
     */
    private static final int FAR_DISTANCE = 32;

    /**
     * Distance in model units below which two markers with no wall between them count as too
     * close.
     */
    private static final int NEAR_DISTANCE = 7000;

    /**
     * Too-close distance when a wall lies between two markers; initPaints also divides it by 200
     * to get the default stroke width of 10.
     */
    private static final int MIN_MARK_COUNT = 2000;

    /**
     * Radius in pixels of the circle drawn around a too-close marker.
     */
    private static final int MARK_RADIUS = 40;

    private final Context context;

    private final int margin;

    /**
     * Centred text paint for room names; its size is reset for each room.
     */
    private final Paint textPaint = new Paint();

    /**
     * Device markers in draw order; getMarkers returns this list itself, so callers share it.
     */
    private final List<Marker> markers;

    /**
     * For each grid row (y minus the house min y), the smallest relative x touched by a wall edge;
     * stays Integer.MAX_VALUE when no edge crosses the row.
     */
    private int[] rowLeft;

    /**
     * Largest relative x touched per row; stays Integer.MIN_VALUE when no edge crosses the row.
     */
    private int[] rowRight;

    /**
     * Smallest relative y touched per grid column; stays Integer.MAX_VALUE when the column is
     * empty.
     */
    private int[] colTop;

    /**
     * Largest relative y touched per grid column; stays Integer.MIN_VALUE when the column is
     * empty.
     */
    private int[] colBottom;

    /**
     * Model units per screen pixel, so a larger value draws the house smaller.
     */
    private float zoom;

    /**
     * Set by setSimulation and cleared by the draw pass that paints the signal-colored cells.
     */
    private boolean simulationPending = false;

    private HouseData houseData;

    /**
     * Latest coverage result; its G2P4 min and max set the color scale, and cells below that min
     * are never drawn.
     */
    private SimulationResult simulationResult;

    /**
     * Marker hit by the last edit-mode touch-down, or the marker added last; null after removal or
     * a mode change.
     */
    private Marker selectedMarker;

    private final GestureDetector gestureDetector;

    /**
     * Screen x at which model x 0 is drawn: the centre of the usable width plus the left padding
     * and two margins.
     */
    private int offsetWidth;

    /**
     * Screen y at which model y 0 is drawn.
     */
    private int offsetHeight;

    /**
     * Shared paint; each draw step sets the color, style and width it needs before use.
     */
    private Paint paint;

    /**
     * Usable width in pixels after padding and margins, set by onMeasure; 0 until measured, which
     * makes updateZoom fall back.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Screen width, height and top-left corner of the house bounds, recorded by each drawFrame;
     * blurBackground crops with them and onDraw places the blurred image there.
     */
    private int imageWidth;

    private int imageHeight;

    private int bitmapTop;

    private int bitmapLeft;

    /**
     * Side of one coverage cell in result grid units; each unit is 1000 model units.
     */
    private float simulationScale;

    /**
     * Blurred crop of the colored coverage pass; null until setSimulation runs after a frame has
     * been drawn, and again after reset.
     */
    private Bitmap blurredBitmap;

    /**
     * When true, touches select and drag markers.
     */
    private boolean edit = false;

    /**
     * Gets onResult when a dragged marker leaves the house bounds and onComplete after every drag
     * step.
     */
    private ResultCallback<Marker> deleteListener;

    /**
     * Turns on the red circles for markers flagged by hasMarkedPairs.
     */
    private boolean markTooClose = false;

    private final Paint markPaint = new Paint();

    /**
     * When true, the door icon and door strip of every DOOR structure are skipped.
     */
    private boolean custom;

    /**
     * Instantiates a new House view.
     *
     * @param context the context
     */
    public HouseView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new House view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HouseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new House view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public HouseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Instantiates a new House view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public HouseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        markers = new LinkedList<>();
        margin = MathUtils.dpToPx(DEFAULT_PADDING_DP);
        blurredBitmap = null;
        // initPaints reads context for colors, so it has to run after context is assigned.
        initPaints();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Turns touch gestures into marker selection and dragging; every callback but an active drag
     * reports the event as handled, so the detector keeps receiving the stream.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Maps a screen point to model units without the clamping toModelPoint applies, so a
         * finger past the edge is seen as outside: with offsetWidth 540 and zoom 10, x 1600
         * becomes 10600, beyond a max x of 10000.
         */
        private boolean isTouchOutside(final android.graphics.Point point) {
            final float x = (point.x - offsetWidth) * zoom;
            final float y = (point.y - offsetHeight) * zoom;
            return isOutOfBounds(x, y);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // In edit mode a touch-down selects the marker at the clamped model point and
            // deselects all others, then redraws so the selected icon grows.
            if (edit) {
                selectedMarker = WifiGeometry.findMarkerAt(markers,
                        toModelPoint(new android.graphics.Point(x, y)));
                WifiGeometry.selectOnly(markers, selectedMarker);
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            Logger.debug(TAG, "onLongPress");
            invalidate();
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent moveEvent, float distanceX, float distanceY) {
            // Only a selected marker in edit mode is dragged; any other scroll is reported as
            // handled and changes nothing.
            if (edit && selectedMarker != null) {
                final int y = (int) moveEvent.getY();
                final int x = (int) moveEvent.getX();
                final android.graphics.Point point = new android.graphics.Point(x, y);
                // A drag that leaves the house bounds reports the marker for deletion before it is
                // moved.
                if (isTouchOutside(point) && deleteListener != null) {
                    deleteListener.onResult(selectedMarker);
                }
                // Checked again because the deletion callback can clear selectedMarker through
                // removeMarker.
                if (selectedMarker != null) {
                    // The new position is clamped to the house bounds, so a marker dragged out
                    // stays on the plan edge.
                    selectedMarker.setPoint(toModelPoint(point));
                }
                if (deleteListener != null) {
                    deleteListener.onComplete();
                }
                invalidate();
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        // With no size limit from the parent, the display size is used instead.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            viewWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Padding and margins are removed from the usable area: a 1080 px width with no padding
        // and an 18 px margin leaves 1080 - 72 = 1008.
        viewWidth = viewWidth - paddingLeft - paddingRight;
        viewWidth = viewWidth - margin * 4;
        viewHeight = viewHeight - paddingTop - paddingBottom;
        viewHeight = viewHeight - margin * 3;

        // The offsets put model 0,0 at the centre of the usable area; in that example offsetWidth
        // is 504 + 36 = 540.
        offsetWidth = (viewWidth >> 1) + paddingLeft + margin * 2;
        offsetHeight = (viewHeight >> 1) + paddingTop + margin + 30;
        // Recomputes zoom for the new size; does nothing until house data has been set.
        refreshZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Calls performClick on each press so click listeners and accessibility click events
            // fire before the gesture detector handles the event.
            performClick();
        }
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the frame, until house data with a structure list is present.
        if (houseData == null || houseData.getStructureDataList() == null) {
            return;
        }
        drawFrame(canvas);
        // Pending pass: only the frame and the colored cells are drawn, with wall-extent clipping,
        // and another draw is requested for the full view; with no result data the view shows just
        // the frame.
        if (simulationPending) {
            if (simulationResult != null && !simulationResult.getDataList().isEmpty()) {
                drawSimulation(canvas, simulationResult, false);
                simulationPending = false;
                invalidate();
            }
            return;
        }
        // Normal pass: blurred backdrop, white cells clipped to the layout, structures, then
        // markers on top.
        if (blurredBitmap != null) {
            canvas.drawBitmap(blurredBitmap, getBitmapLeft(), getBitmapTop(), paint);
            canvas.save();
        }
        if (simulationResult != null && !simulationResult.getDataList().isEmpty()) {
            drawSimulation(canvas, simulationResult, true);
        }
        drawStructures(canvas);
        drawMarkers(canvas);
    }

    private void drawFrame(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        // House min and max corners in screen pixels; the white rounded frame spans them plus one
        // margin.
        android.graphics.Point maxPoint = toScreenPoint(houseData.getMaxPoint());
        android.graphics.Point minPoint = toScreenPoint(houseData.getMinPoint());
        // 圆角矩形四周各外扩 margin
        RectF rectF = new RectF(minPoint.x - margin, minPoint.y - margin, maxPoint.x + margin, maxPoint.y + margin);
        // Example: min (-5000,-4000), max (5000,4000), zoom 10 and offsets 540 and 800 give screen
        // corners (40,400) and (1040,1200), so imageWidth is 1000 and imageHeight 800.
        imageHeight = maxPoint.y - minPoint.y;
        imageWidth = maxPoint.x - minPoint.x;
        bitmapTop = minPoint.y;
        bitmapLeft = minPoint.x;
        canvas.drawRoundRect(rectF, 30f, 30f, paint);
    }

    private void drawStructures(Canvas canvas) {
        // Structures are drawn in list order, so a later item paints over an earlier one.
        for (StructureData item : houseData.getStructureDataList()) {
            switch (item.getType()) {
                case ROOM:
                    if (item.getRoomName() != null) {
                        drawRoomName(canvas, item);
                    }
                    continue;
                // A window is a grey polygon covered by a white polygon whose corners are shifted
                // by WINDOW_INSET_PX.
                case WINDOW:
                    paint.setStrokeWidth(100);
                    paint.setColor(Color.parseColor("#BBBBBB"));
                    paint.setStyle(Paint.Style.FILL);
                    drawWallPath(canvas, item.getPoints());
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    paint.setStyle(Paint.Style.FILL);
                    drawWallPath(canvas, computeWindowPoints(item));
                    break;
                case BEARINGWALL:
                    paint.setStrokeWidth(100);
                    paint.setColor(Color.parseColor("#563f32"));
                    paint.setStyle(Paint.Style.FILL);
                    drawWallPath(canvas, item.getPoints());
                    break;
                case NONBEARINGWALL:
                    paint.setStrokeWidth(10);
                    paint.setColor(Color.parseColor("#8f6953"));
                    paint.setStyle(Paint.Style.FILL);
                    drawWallPath(canvas, item.getPoints());
                    break;
                case DOOR:
                    // In custom mode doors get neither icon nor strip.
                    if (custom) {
                        continue;
                    } else if (item.getDirection() != null) {
                        // Door size in screen pixels, from the offset between its first two points
                        // divided by zoom; drawIcon draws nothing when it is not positive.
                        int height = (int) ((item.getPoints().get(1).getPointY() - item.getPoints().get(0).getPointY()) / zoom);
                        int width = (int) ((item.getPoints().get(1).getPointX() - item.getPoints().get(0).getPointX()) / zoom);
                        drawDoor(canvas, item, height, width);
                    }
                    paint.setStrokeWidth(10);
                    paint.setColor(Color.parseColor("#e3c9b9"));
                    paint.setStyle(Paint.Style.FILL);
                    drawWallPath(canvas, item.getPoints());
                    break;
                default:
            }
        }

    }

    /**
     * Picks a corner point and icon for each door direction and draws a square icon with side
     * width or height; some cases subtract that side from left or top so the icon ends, rather
     * than starts, at the corner.
     */
    private void drawDoor(Canvas canvas, StructureData item, int height, int width) {

        float left, top;
        switch (item.getDirection()) {
            case UP_LEFT:
                left = (item.getPoints().get(0).getPointX() / zoom) + offsetWidth;
                top = item.getPoints().get(2).getPointY() / zoom + offsetHeight;
                drawIcon(canvas, width, R.drawable.ic_door_right_up, left, top);
                break;
            case UP_RIGHT:
                left = item.getPoints().get(0).getPointX() / zoom + offsetWidth;
                top = item.getPoints().get(2).getPointY() / zoom + offsetHeight;
                drawIcon(canvas, width, R.drawable.ic_door_left_up, left, top);
                break;
            case LEFT_DOWN:
                left = item.getPoints().get(2).getPointX() / zoom + offsetWidth - height;
                top = item.getPoints().get(0).getPointY() / zoom + offsetHeight;
                drawIcon(canvas, height, R.drawable.ic_door_left_up, left, top);
                break;
            case RIGHT_UP:
                left = item.getPoints().get(1).getPointX() / zoom + offsetWidth;
                top = item.getPoints().get(1).getPointY() / zoom + offsetHeight - height;
                drawIcon(canvas, height, R.drawable.ic_door_right_down, left, top);
                break;
            case RIGHT_DOWN:
                left = item.getPoints().get(1).getPointX() / zoom + offsetWidth;
                top = item.getPoints().get(1).getPointY() / zoom + offsetHeight - height;
                drawIcon(canvas, height, R.drawable.ic_door_right_up, left, top);
                break;
            case LEFT_UP:
                left = item.getPoints().get(1).getPointX() / zoom + offsetWidth - height;
                top = item.getPoints().get(1).getPointY() / zoom + offsetHeight - height;
                drawIcon(canvas, height, R.drawable.ic_door_left_down, left, top);
                break;
            case DOWN_LEFT:
                left = item.getPoints().get(0).getPointX() / zoom + offsetWidth;
                top = item.getPoints().get(0).getPointY() / zoom + offsetHeight - width;
                drawIcon(canvas, width, R.drawable.ic_door_right_down, left, top);
                break;
            case DOWN_RIGHT:
                left = item.getPoints().get(3).getPointX() / zoom + offsetWidth;
                top = item.getPoints().get(3).getPointY() / zoom + offsetHeight - width;
                drawIcon(canvas, width, R.drawable.ic_door_left_down, left, top);
                break;
            default:
        }

    }

    private void drawIcon(Canvas canvas, int height, int resId, float left, float top) {
        // Bitmap.createBitmap throws for a side of 0 or less, so a degenerate door draws no icon.
        if (height <= 0) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // A new square bitmap is rendered on each call and drawn at the given screen corner.
        Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Canvas bitMapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitMapCanvas.getWidth(), bitMapCanvas.getHeight());
        drawable.draw(bitMapCanvas);
        canvas.drawBitmap(bitmap, left, top, new Paint());
    }

    private void drawWallPath(Canvas canvas, List<Point> points) {
        // The polygon is built from the model points scaled by zoom and shifted by the offsets,
        // the same mapping toScreenPoint uses.
        Path path = toPath(points);
        canvas.drawPath(path, paint);
        canvas.save();
    }

    private void drawRoomName(Canvas canvas, StructureData room) {

        // Bounding box of the room's points in model units; the room must have at least one point.
        int left = room.getPoints().get(0).getPointX();
        int top = room.getPoints().get(0).getPointY();
        int right = room.getPoints().get(0).getPointX();
        int bottom = room.getPoints().get(0).getPointY();
        for (Point p : room.getPoints()) {
            left = Math.min(left, p.getPointX());
            right = Math.max(right, p.getPointX());
            top = Math.min(top, p.getPointY());
            bottom = Math.max(bottom, p.getPointY());
        }
        final Rect rect = new Rect((int) (left / zoom + offsetWidth),
                (int) (top / zoom + offsetHeight),
                (int) (right / zoom + offsetWidth),
                (int) (bottom / zoom + offsetHeight));
        // 当该字符串长度大于房间宽度，缩减文字大小
        int textSizeNeed = (rect.right - rect.left) / (room.getRoomName().length() + 1);
        // Example: a 300 px wide room named with 5 characters needs 300 / 6 = 50, capped at 32;
        // with 11 characters it gets 25.
        textPaint.setTextSize(Math.min(FAR_DISTANCE, textSizeNeed));
        canvas.drawText(room.getRoomName(), rect.centerX(), rect.centerY(), textPaint);
        canvas.save();
    }

    /**
     * To screen point.
     *
     * @param p the model point
     * @return the screen point
     */
    public android.graphics.Point toScreenPoint(Point p) {
        // Divides by zoom, adds the offset and truncates: model (2500, -1000) at zoom 10 with
        // offsets 540 and 800 gives screen (790, 700).
        final int x = (int) (p.getPointX() / zoom + offsetWidth);
        final int y = (int) (p.getPointY() / zoom + offsetHeight);
        return new android.graphics.Point(x, y);
    }

    @NonNull
    private Point toScaledPoint(Point p) {
        // The same mapping as toScreenPoint, returned as an SDK Point for SegmentUtils.
        final int x = (int) (p.getPointX() / zoom + offsetWidth);
        final int y = (int) (p.getPointY() / zoom + offsetHeight);
        return new Point(x, y);
    }

    /**
     * To model point point.
     *
     * @param p the p
     * @return the point
     */
    public Point toModelPoint(android.graphics.Point p) {
        // Reverses toScreenPoint and clamps to the house bounds: screen (790, 700) becomes (2500,
        // -1000), and a point far off the plan lands on the nearest edge; house data must be set.
        int zoomX = (int) ((p.x - offsetWidth) * zoom);
        int zoomY = (int) ((p.y - offsetHeight) * zoom);
        zoomX = Math.min(Math.max(zoomX, houseData.getMinPoint().getPointX()), houseData
                .getMaxPoint().getPointX());
        zoomY = Math.min(Math.max(zoomY, houseData.getMinPoint().getPointY()), houseData
                .getMaxPoint().getPointY());
        return new Point(zoomX, zoomY);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    private void initPaints() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // 2000 / 200 gives a default stroke width of 10.
        paint.setStrokeWidth(MIN_MARK_COUNT / 200);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(FAR_DISTANCE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getColor(R.color.simulation_entry_name_black));

        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(context.getColor(R.color.red));
        markPaint.setStrokeWidth(MIN_LINE_WIDTH);
    }

    private boolean isOutOfBounds(float x, float y) {
        // The bounds are inclusive, so a point exactly on the house edge counts as inside.
        return x > houseData.getMaxPoint().getPointX()
                || x < houseData.getMinPoint().getPointX()
                || y > houseData.getMaxPoint().getPointY()
                || y < houseData.getMinPoint().getPointY();
    }

    private void buildWallGrid(HouseData houseData) {
        // +1 gives both the min and the max coordinate a slot: min x -5000 and max x 5000 give
        // 10001 columns.
        int width = houseData.getMaxPoint().getPointX() - houseData.getMinPoint().getPointX() + 1;
        int height = houseData.getMaxPoint().getPointY() - houseData.getMinPoint().getPointY() + 1;
        rowLeft = new int[height];
        rowRight = new int[height];
        colTop = new int[width];
        colBottom = new int[width];
        Arrays.fill(rowLeft, Integer.MAX_VALUE);
        Arrays.fill(rowRight, Integer.MIN_VALUE);
        Arrays.fill(colTop, Integer.MAX_VALUE);
        Arrays.fill(colBottom, Integer.MIN_VALUE);
        // markWallLine reads this.houseData for the origin, so setHouseData must assign the field
        // before calling this.
        for (int i = 0; i < houseData.getStructureDataList().size(); i++) {
            StructureData structureData = houseData.getStructureDataList().get(i);
            StructureType type = structureData.getType();
            // Only walls, doors and windows count; room outlines do not bound coverage. Each of
            // these must have at least four points, whose closed loop 0-1-2-3-0 is traced.
            if (StructureType.DOOR.equals(type)
                    || StructureType.BEARINGWALL.equals(type)
                    || StructureType.NONBEARINGWALL.equals(type)
                    || StructureType.WINDOW.equals(type)) {
                List<Point> points = structureData.getPoints();
                markWallLine(points.get(0), points.get(1));
                markWallLine(points.get(1), points.get(2));
                markWallLine(points.get(2), points.get(3));
                markWallLine(points.get(3), points.get(0));
            }
        }
    }

    @NonNull
    private Path toPath(List<Point> points) {
        return WifiGeometry.buildPolygonPath(points, zoom, offsetWidth, offsetHeight);
    }

    private void markWallLine(Point from, Point to) {
        int fromX = from.getPointX();
        int toX = to.getPointX();
        // A non-vertical edge is walked one x at a time with y interpolated by integer division:
        // (0,0) to (4,2) visits y 0, 0, 1, 1, 2.
        if (fromX != toX) {
            boolean reversed = from.getPointX() > to.getPointX();
            for (int x = reversed ? to.getPointX() : from.getPointX();
                 reversed ? x <= from.getPointX() : x <= to.getPointX();
                 x++) {
                int y = from.getPointY() == to.getPointY()
                        ? from.getPointY()
                        : from.getPointY() + (x - from.getPointX()) * (to.getPointY() - from.getPointY()) / (to.getPointX() - from.getPointX());
                // Grid indexes are relative to the house min point; an edge point outside the
                // house bounds would index past the arrays and throw.
                int relX = x - this.houseData.getMinPoint().getPointX();
                int relY = y - this.houseData.getMinPoint().getPointY();
                this.rowLeft[relY] = Math.min(this.rowLeft[relY], relX);
                this.rowRight[relY] = Math.max(this.rowRight[relY], relX);
                this.colTop[relX] = Math.min(this.colTop[relX], relY);
                this.colBottom[relX] = Math.max(this.colBottom[relX], relY);
            }
        } else {
            // A vertical edge (equal x), including a zero-length one, is walked one y at a time.
            boolean reversed = from.getPointY() > to.getPointY();
            for (int y = reversed ? to.getPointY() : from.getPointY();
                 reversed ? y <= from.getPointY() : y <= to.getPointY();
                 y++) {
                int x = from.getPointX() == to.getPointX()
                        ? from.getPointX()
                        : from.getPointX() + (y - from.getPointY()) * (to.getPointX() - from.getPointX()) / (to.getPointY() - from.getPointY());
                int relX = x - this.houseData.getMinPoint().getPointX();
                int relY = y - this.houseData.getMinPoint().getPointY();
                this.rowLeft[relY] = Math.min(this.rowLeft[relY], relX);
                this.rowRight[relY] = Math.max(this.rowRight[relY], relX);
                this.colTop[relX] = Math.min(this.colTop[relX], relY);
                this.colBottom[relX] = Math.max(this.colBottom[relX], relY);
            }
        }
    }

    private void refreshZoom() {
        // Before house data exists there is nothing to fit.
        if (houseData != null) {
            updateZoom(houseData.getMaxPoint(), houseData.getMinPoint());
        }
    }

    private int getColorForValue(double value) {
        return SignalColor.getSignalColor(value,
                simulationResult.getG2P4MaxValue(),
                simulationResult.getG2P4MinValue());

    }

    private void drawSimulation(Canvas canvas, SimulationResult simulationResult, boolean withLayout) {
        // Result coordinates are in grid units, and 1000 model units make one unit.
        final int cellSize = 1000;
        for (SimulationData data : simulationResult.getDataList()) {
            if (data.getG2P4Value() < simulationResult.getG2P4MinValue()) {
                continue;
            }

            double x = data.getXCoordinate();
            double y = data.getYCoordinate();

            // Cell edges extend half a scaled cell around the centre: x 2.5 at scale 1 gives left
            // 2000 and right 3000.
            int left = (int) (x * cellSize - simulationScale * cellSize / 2);
            int top = (int) (y * cellSize - simulationScale * cellSize / 2);
            int right = (int) (x * cellSize + simulationScale * cellSize / 2);
            int bottom = (int) (y * cellSize + simulationScale * cellSize / 2);
            // 当cube在墙外时 不绘制
            if (left > houseData.getMaxPoint().getPointX() - simulationScale * cellSize / 2 || top > houseData
                    .getMaxPoint().getPointY() - simulationScale * cellSize / 2) {
                continue;
            }
            // Cells near the min edge are stretched back to it rather than dropped.
            if (left < houseData.getMinPoint().getPointX() + simulationScale * cellSize / 2) {
                left = houseData.getMinPoint().getPointX();
            }
            if (top < houseData.getMinPoint().getPointY() + simulationScale * cellSize / 2) {
                top = houseData.getMinPoint().getPointY();
            }
            if (right < houseData.getMinPoint().getPointX() + simulationScale * cellSize / 2 || bottom
                    < houseData.getMinPoint().getPointY() + simulationScale * cellSize / 2) {
                continue;
            }
            if (right > houseData.getMaxPoint().getPointX() - simulationScale * cellSize / 2) {
                right = houseData.getMaxPoint().getPointX();
            }
            if (bottom > houseData.getMaxPoint().getPointY() - simulationScale * cellSize / 2) {
                bottom = houseData.getMaxPoint().getPointY();
            }
            // 计算每个图形中心点距离左上角的单位距离
            int dx = (int) (x * cellSize - houseData.getMinPoint().getPointX());
            int dy = (int) (y * cellSize - houseData.getMinPoint().getPointY());

            // Cell edges relative to the house min point, in the same units as the wall grid.
            int cellTop = top - houseData.getMinPoint().getPointY();
            int cellBottom = bottom - houseData.getMinPoint().getPointY();
            int cellLeft = left - houseData.getMinPoint().getPointX();
            int cellRight = right - houseData.getMinPoint().getPointX();
            // The layout pass whitens cells, skipping blocked ones and pulling edges onto nearby
            // wall extents.
            if (withLayout) {
                if (isCellBlocked(dx, dy)) {
                    data.setExterior(false);
                    continue;
                }
                right = snapLeft(right, cellBottom, cellRight);
                left = snapRight(left, cellTop, cellLeft);
                bottom = snapTop(bottom, cellBottom, cellRight);
                top = snapBottom(top, cellTop, cellLeft);
                // Snapping can invert or collapse a cell; such cells are skipped.
                if (left >= right || top >= bottom) {
                    continue;
                }
            } else {
                // The colored pass needs the cell centre inside the grid, since the arrays are
                // indexed with it.
                if (dx < 0 || dy < 0 || dx > colTop.length - 1 || dy > rowLeft.length - 1) {
                    continue;
                }
                // A cell must overlap its row's and its column's wall extent; rows or columns
                // without walls keep MAX_VALUE and MIN_VALUE, so their cells are always skipped.
                if (cellRight <= rowLeft[dy]
                        || cellLeft >= rowRight[dy]
                        || cellBottom <= colTop[dx]
                        || cellTop >= colBottom[dx]) {
                    continue;
                }
                // Cells that pass are flagged as not exterior on their SimulationData.
                data.setExterior(false);
            }

            drawSimulationCell(canvas, withLayout, data,
                    new Point(right, bottom),
                    new Point(left, top));
        }
        // Leaves the shared paint fully opaque for later draws.
        paint.setAlpha(255);
    }

    private boolean isCellBlocked(int dx, int dy) {
        // True when the row's left extent is less than INNER_CELL_GAP right of dx and dy lies
        // strictly between the column's top and bottom extents; dx and dy must be valid grid
        // indexes.
        return rowLeft[dy] - dx < INNER_CELL_GAP
                && dx < rowRight[dy]
                && dy > colTop[dx]
                && dy < colBottom[dx];
    }

    private int snapLeft(int value, int row, int left) {
        // When value is negative and the row's left extent is within NEAR_X_PX of the given edge,
        // returns that extent as an absolute x; otherwise value is returned unchanged.
        return value < 0 && Math.abs(left - rowLeft[row]) < NEAR_X_PX
                ? rowLeft[row] + houseData.getMinPoint().getPointX()
                : value;
    }

    private int snapTop(int fallback, int bottom, int right) {
        // When fallback is negative and the column's top extent is within NEAR_Y_PX, returns it as
        // an absolute y; otherwise returns fallback.
        return fallback < 0 && Math.abs(bottom - colTop[right]) < NEAR_Y_PX
                ? colTop[right] + houseData.getMinPoint().getPointY()
                : fallback;
    }

    private int snapRight(int value, int row, int left) {
        // With no sign check, returns the row's right extent as an absolute x whenever it lies
        // within NEAR_X_PX of the given edge.
        return Math.abs(left - rowRight[row]) < NEAR_X_PX
                ? rowRight[row] + houseData.getMinPoint().getPointX()
                : value;
    }

    private int snapBottom(int fallback, int top, int left) {
        // When fallback is positive and the column's bottom extent is within NEAR_Y_PX, returns it
        // as an absolute y; otherwise returns fallback.
        return fallback > 0 && Math.abs(top - colBottom[left]) < NEAR_Y_PX
                ? colBottom[left] + houseData.getMinPoint().getPointY()
                : fallback;
    }

    private void drawSimulationCell(Canvas canvas,
                                    boolean withLayout,
                                    SimulationData data,
                                    Point bottomRight,
                                    Point topLeft) {
        // Both model corners are mapped to screen pixels and the rectangle is filled between them,
        // in white for the layout pass and in the signal color otherwise.
        android.graphics.Point left = toScreenPoint(bottomRight);
        double signalIntensity = data.getG2P4Value();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withLayout ? getResources().getColor(R.color.white)
                : getColorForValue(signalIntensity));

        android.graphics.Point right = toScreenPoint(topLeft);
        canvas.drawRect(right.x, right.y, left.x, left.y, paint);
        canvas.save();
    }

    private void blurBackground() {
        // The crop bounds come from drawFrame, so without a drawn frame there is nothing to blur.
        if (getImageHeight() == 0) {
            return;
        }
        // Building the drawing cache runs draw synchronously while simulationPending is still
        // true, so with result data the capture holds the frame and the colored cells, and
        // drawFrame has just refreshed the crop bounds.
        this.setDrawingCacheEnabled(true);
        Bitmap originImage = Bitmap.createBitmap(this.getDrawingCache());
        //将背景进行裁剪,刨除空白背景
        originImage = WiFiSimulationActivity.cropBitmap(originImage, getImageHeight(), getImageWidth(), getBitmapTop(), getBitmapLeft());
        this.setDrawingCacheEnabled(false);

        // A RenderScript context is created for each blur and destroyed once the result is copied
        // back into the bitmap.
        RenderScript renderScript = RenderScript.create(getContext());
        // 裁剪后的图片作为输入分配
        Allocation input = Allocation.createFromBitmap(renderScript, originImage);
        // 创建用于分配内存写入的输出
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        // 创建模糊脚本（ScriptIntrinsicBlur）
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // 设置模糊半径
        scriptIntrinsicBlur.setRadius(MAX_TEXT_SIZE);
        // Set the input for the context（为上下文设置输入）
        scriptIntrinsicBlur.setInput(input);
        // Run the script with output as an argument（使用输出作为参数运行脚本）
        scriptIntrinsicBlur.forEach(output);
        // 将输出复制到位图阵列
        output.copyTo(originImage);
        // 销毁RenderScript
        renderScript.destroy();
        // The blurred crop replaces any earlier one and is drawn at the frame's top-left corner.
        blurredBitmap = originImage;
    }

    @NonNull
    private List<Point> computeWindowPoints(StructureData window) {
        Point p0 = window.getPoints().get(0);
        Point p1 = window.getPoints().get(1);
        Point p2 = window.getPoints().get(2);
        Point p3 = window.getPoints().get(3);
        int[] wh = WifiGeometry.measureEdges(window.getPoints(), zoom, offsetWidth, offsetHeight);
        float value = wh[0] >= wh[1] ? MathUtils.getAngle(p2, p1) : MathUtils
                .getAngle(p1, p0);
        List<Point> points = new ArrayList<>();
        // Four new points are filled, so the window's own points are left untouched.
        for (int i = 0; i < 4; i++) {
            points.add(new Point());
        }

        // Point 0 always gains WINDOW_INSET_PX in x and point 3 always gains it in y; the angle
        // decides the signs of the other six shifts.
        points.get(0).setPointX(p0.getPointX() + WINDOW_INSET_PX);

        if (value >= WINDOW_ANGLE_THRESHOLD) {
            points.get(0).setPointY(p0.getPointY() + WINDOW_INSET_PX);
            points.get(1).setPointX(p1.getPointX() + WINDOW_INSET_PX);
            points.get(1).setPointY(p1.getPointY() - WINDOW_INSET_PX);
            points.get(2).setPointX(p2.getPointX() - WINDOW_INSET_PX);
            points.get(2).setPointY(p2.getPointY() - WINDOW_INSET_PX);
            points.get(3).setPointX(p3.getPointX() - WINDOW_INSET_PX);
        } else {
            points.get(0).setPointY(p0.getPointY() - WINDOW_INSET_PX);
            points.get(1).setPointX(p1.getPointX() - WINDOW_INSET_PX);
            points.get(1).setPointY(p1.getPointY() - WINDOW_INSET_PX);
            points.get(2).setPointX(p2.getPointX() - WINDOW_INSET_PX);
            points.get(2).setPointY(p2.getPointY() + WINDOW_INSET_PX);
            points.get(3).setPointX(p3.getPointX() + WINDOW_INSET_PX);
        }
        points.get(3).setPointY(p3.getPointY() + WINDOW_INSET_PX);
        return points;
    }

    private void updateZoom(Point maxPoint, Point minPoint) {
        // Zoom is the larger of the two span-to-view ratios so the whole house fits: a 10000 by
        // 8000 house in 1008 by 1500 pixels gives max(9.92, 5.33) = 9.92.
        if (viewWidth != 0 && viewHeight != 0) {
            final float ratioX = (maxPoint.getPointX() - minPoint.getPointX()) * 1.0F / viewWidth;
            final float ratioY = (maxPoint.getPointY() - minPoint.getPointY()) * 1.0F / viewHeight;
            zoom = Math.max(ratioX, ratioY);
            final int tolerance = (int) (zoom * DEFAULT_ZOOM_PERCENT);
            WifiGeometry.setTolerance(Math.min(tolerance, MAX_ZOOM_PERCENT));
            return;
        }
        // Before measurement a zoom of 8 is used; onMeasure then recomputes it through
        // refreshZoom.
        zoom = 8.0F;
    }

    /**
     * Whether the line between two points crosses a wall.
     *
     * @param p1             the p 1
     * @param p2             the p 2
     * @param structureDatas the structure datas
     * @return the boolean
     */
    private boolean crossesWall(Point p1, Point p2, List<StructureData> structureDatas) {
        // Only bearing and non-bearing walls are tested, each by the segment between its first two
        // points, in screen coordinates; the first hit returns true.
        for (StructureData wallData : structureDatas) {
            if (!(StructureType.BEARINGWALL.equals(wallData.getType()) || StructureType.NONBEARINGWALL.equals(wallData.getType()))) {
                continue;
            }
            if (SegmentUtils.intersects(toScaledPoint(p1), toScaledPoint(p2),
                    toScaledPoint(wallData.getPoints().get(0)),
                    toScaledPoint(wallData.getPoints().get(1)))) {
                Logger.info(TAG, "cross line");
                return true;
            }
        }
        return false;
    }

    /**
     * Sets custom.
     *
     * @param custom the custom
     */
    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * Is custom boolean.
     *
     * @return the boolean
     */
    public boolean isCustom() {
        return custom;
    }

    private void drawMarkers(Canvas canvas) {
        // Markers are drawn in list order, each centred on its screen position.
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            android.graphics.Point point = toScreenPoint(marker.getPoint());
            int iconSize = marker.getSize();
            if (marker.isSelect()) {
                iconSize *= SELECTED_SCALE;
            }
            // 绘制Marker
            Bitmap designMarker = getMarkerBitmap(marker, iconSize);
            canvas.drawBitmap(designMarker, point.x - iconSize / 2F, point.y - iconSize / 2F, paint);
            designMarker.recycle();
            // 标记Marker
            if (markTooClose && marker.isNeedMark()) {
                canvas.drawCircle(point.x, point.y, MARK_RADIUS, markPaint);
                marker.setNeedMark(false);
            }
            canvas.save();
        }
    }

    private Bitmap getMarkerBitmap(Marker marker, int iconSize) {
        // An icon id of 0 falls back to the default device icon.
        return (marker.getIcon() != 0)
                ? DrawableRenderer.renderToBitmap(context, marker.getIcon(), iconSize, iconSize)
                : DrawableRenderer.renderToBitmap(context, R.drawable.default_icon_ont, iconSize, iconSize);
    }

    /**
     * Add marker.
     *
     * @param point the point
     * @param item  the item
     * @param icon  the icon
     */
    public void addMarker(Point point, OntDeviceItem item, int icon) {
        // Without house data the marker is added with no bounds or duplicate check.
        if (houseData != null) {
            if (isOutOfBounds(point.getPointX(), point.getPointY())) {
                return;
            }
            for (Marker existingMarker : markers) {
                // A point at the max-x, max-y corner is added even if that spot is already taken.
                if (point.getPointX() == houseData.getMaxPoint().getPointX()
                        && point.getPointY() == houseData.getMaxPoint().getPointY()) {
                    break;
                }
                if (existingMarker.getPoint().getPointX() != point.getPointX()
                        || existingMarker.getPoint().getPointY() != point.getPointY()) {
                    continue;
                }
                // 与已有设备位置重合时偏移后重新添加
                int shiftedX = Math.min(point.getPointX() + (int) (MARKER_OFFSET_STEP * zoom),
                        houseData.getMaxPoint().getPointX());
                int shiftedY = Math.min(point.getPointY() + (int) (MARKER_OFFSET_STEP * zoom),
                        houseData.getMaxPoint().getPointY());
                point = new Point(shiftedX, shiftedY);
                // The shifted point goes through the whole check again, so a run of occupied spots
                // is stepped past one step at a time.
                addMarker(point, item, icon);
                return;
            }
        }
        // The new marker becomes the only selected one.
        selectedMarker = new Marker(point, item, icon);
        markers.add(selectedMarker);
        WifiGeometry.selectOnly(markers, selectedMarker);
        invalidate();
    }

    /**
     * Remove marker.
     *
     * @param marker the marker
     */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        // Selection is cleared even when the removed marker was not the selected one.
        selectedMarker = null;
        invalidate();
    }

    /**
     * Gets house data.
     *
     * @return the house data
     */
    public HouseData getHouseData() {
        return houseData;
    }

    /**
     * Sets or update data.
     *
     * @param houseData the house data
     */
    public void setHouseData(HouseData houseData) {
        // A null argument is ignored and the current house stays.
        if (houseData == null) {
            return;
        }
        this.houseData = houseData;
        // The grid must be rebuilt after the field is assigned, because markWallLine reads the
        // house min point from it.
        buildWallGrid(houseData);
        updateZoom(houseData.getMaxPoint(), houseData.getMinPoint());
        invalidate();
    }

    /**
     * Gets markers.
     *
     * @return the markers
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Sets simulation.
     *
     * @param simulationResult the simulation result
     * @param simulationScale  the simulation scale
     */
    public void setSimulation(final SimulationResult simulationResult, final float simulationScale) {
        // Markers are deselected before the pending pass and the capture.
        WifiGeometry.selectOnly(markers, null);
        this.simulationResult = simulationResult;
        this.simulationScale = simulationScale;
        // The flag must be set before blurBackground so the capture takes the colored pending
        // path.
        simulationPending = true;
        invalidate();
        blurBackground();
    }

    /**
     * Clear.
     */
    public void reset() {
        // House data and zoom are kept; only markers and simulation output are cleared.
        markers.clear();
        simulationResult = null;
        blurredBitmap = null;
        invalidate();
    }

    /**
     * Sets edit.
     *
     * @param edit the edit
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        selectedMarker = null;
        WifiGeometry.selectOnly(markers, null);
        invalidate();
    }

    /**
     * Sets edit with request layout.
     *
     * @param edit the edit
     */
    public void setEditWithRequestLayout(boolean edit) {
        this.edit = edit;
        selectedMarker = null;
        WifiGeometry.selectOnly(markers, null);
        // requestLayout re-runs onMeasure, which recomputes offsets and zoom; no explicit
        // invalidate is made.
        requestLayout();
    }

    /**
     * Set mark too close.
     *
     * @param markTooClose the mark too close
     */
    public void setMarkTooCloseDevice(boolean markTooClose) {
        // No redraw is requested; the circles appear on the next draw.
        this.markTooClose = markTooClose;
    }

    /**
     * Clear mark flags.
     */
    public void clearMarkFlags() {
        for (Marker marker : markers) {
            marker.setNeedMark(false);
        }
    }

    /**
     * Marks markers that are too close to each other.
     *
     * @return whether any marker is marked
     */
    public boolean hasMarkedPairs() {
        // Every ordered pair is checked, so n markers take n*(n-1) checks, each scanning all
        // structures in crossesWall.
        for (Marker m1 : markers) {
            for (Marker m2 : markers) {
                if (m1.equals(m2)) {
                    continue;
                }
                Point p1 = m1.getPoint();
                Point p2 = m2.getPoint();
                // 设备之间无墙但距离小于7M判定为过近
                // 设备之间有墙但距离小于2M判定为过近
                boolean crossed = crossesWall(p1, p2, this.houseData.getStructureDataList());
                // Example: markers 5000 apart with no wall between are flagged (5000 < 7000); with
                // a wall between they are not (5000 is not below 2000).
                boolean withinTooCloseDistance = MathUtils.getDistance(p1, p2)
                        < (crossed
                        ? MIN_MARK_COUNT
                        : NEAR_DISTANCE);
                // Flags only accumulate; flags set by earlier calls stay until clearMarkFlags or a
                // draw with markTooClose clears them.
                m1.setNeedMark(m1.isNeedMark() || withinTooCloseDistance);
            }
        }

        // invalidate only schedules a draw, so the loop below still sees the flags before
        // drawMarkers clears them.
        invalidate();
        for (Marker marker : markers) {
            if (marker.isNeedMark()) {
                return true;
            }
        }
        return false;
    }

    public void setDeleteMarkerClickListener(ResultCallback<Marker> deleteMarkerClickListener) {
        this.deleteListener = deleteMarkerClickListener;
    }

    /**
     * Gets offset width.
     *
     * @return the offset width
     */
    public int getOffsetWidth() {
        return offsetWidth;
    }

    /**
     * Gets offset height.
     *
     * @return the offset height
     */
    public int getOffsetHeight() {
        return offsetHeight;
    }

    /**
     * Gets zoom.
     *
     * @return the zoom
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Gets image width.
     *
     * @return the image width
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Gets image height.
     *
     * @return the image height
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Gets bitmap top.
     *
     * @return the bitmap top
     */
    public int getBitmapTop() {
        return bitmapTop;
    }

    /**
     * Gets bitmap left.
     *
     * @return the bitmap left
     */
    public int getBitmapLeft() {
        return bitmapLeft;
    }
}
