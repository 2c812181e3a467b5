/*
 * Provides an Android view for laying out rectangular rooms on a grid, moving and resizing them,
 * editing and splitting their wall segments, and exporting the layout as wall, door and room
 * structure data. Each touch is mapped from screen coordinates back to unzoomed canvas coordinates
 * and then handled by stage: touch-down picks a split point, an edge or the body of a room,
 * touch-move drags according to operationState, and touch-up snaps the room and records an undo
 * entry or opens a popup menu. A snapshot taken at touch-down (preMoveRectData) becomes the undo
 * record once the gesture has changed something. The undo and redo stacks hold copies of rooms
 * keyed by their id in rectMap, plus zoom values, and setImageViewTag has to run before the first
 * push because every push updates the two buttons. getHouseData turns each wall segment into a
 * thick strip, trims strips against walls already emitted, then centres the result and multiplies
 * it by 10.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.CustomHouseActivity;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.EditRectLineType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineLocationType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectOperation;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectOperationType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.SimulationRectHelper;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.SplitPointModel;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DensityUtils;
import unnamed.DrawableRenderer;
import unnamed.Logger;
import unnamed.NumberUtil;
import unnamed.PopupMenuHelper;

public class PaintEditView extends View {
    /**
     * Touch-interaction states stored in operationState, numbered 0 to 4 in declaration order;
     * each touch-up returns to STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_MOVE_RECT = STATE_IDLE + 1;

    private static final int STATE_RECT_LINE_MENU = STATE_MOVE_RECT + 1;

    private static final int STATE_SPLIT_LINE = STATE_RECT_LINE_MENU + 1;

    private static final int STATE_SCALE_LINE = STATE_SPLIT_LINE + 1;

    /**
     * Drag states after which handleTouchUp snaps the room to its neighbours and records the
     * snapshot; STATE_RECT_LINE_MENU is left out because that gesture ends in a popup whose
     * callback records the snapshot instead.
     */
    private static final List<Integer> MOVE_STATES = new ArrayList<>(Arrays.asList(STATE_MOVE_RECT, STATE_SPLIT_LINE, STATE_SCALE_LINE));

    private static final String TAG = PaintEditView.class.getSimpleName();

    /**
     * Half the thickness, in canvas units, of the strip addSplitPoints builds around a wall
     * segment: a horizontal segment from x 100 to 200 at y 50 becomes a box from (90, 40) to (210,
     * 60).
     */
    private static final int NUDGE_STEP = 10;

    /**
     * ACTION_MOVE is ignored until the touch has moved more than this many units on either axis
     * from the last recorded point, so small jitter during a tap does not count as a drag.
     */
    private static final int MERGE_TOLERANCE = 5;

    /**
     * addStructureWithoutOverlap uses this span to classify a strip: more than 20 across in x
     * means horizontal, otherwise the lower corner must be more than 20 below the upper one for it
     * to count as vertical.
     */
    private static final int SNAP_MARGIN = 20;

    /**
     * handleLongPress arms the wall-segment menu only when the finger lifts within this many
     * milliseconds of touch-down, so in practice it reacts to short taps on a segment.
     */
    private static final long LONG_PRESS_MS = 250L;

    /**
     * drawGrid draws this many lines per direction at this spacing, plus the same number of
     * heavier lines at twice the spacing.
     */
    private static final int GRID_STEP = 50;
    private static final int GRID_COUNT = 140;

    private static final int INITIAL_OFFSET = 0;
    /**
     * Each grid line runs from -7000 to +7000 around INITIAL_OFFSET, far past any visible area so
     * zooming out still shows grid.
     */
    private static final int GRID_EXTENT = GRID_STEP * GRID_COUNT;
    /**
     * Padding unit for the drag tip; drawDragTip uses five of these (50) on each side of the text.
     */
    private static final int DRAG_TIP_MARGIN = 10;

    /**
     * Two parallel strips whose first corners differ by at most this much across their axis are
     * treated as lying on the same wall line and are trimmed against each other.
     */
    private static final int LINE_SNAP_TOLERANCE = MERGE_TOLERANCE;
    /**
     * initPaints uses 30, or 40 (DRAG_TIP_TEXT_SIZE_LARGE) when LanguageUtils reports a Chinese
     * locale.
     */
    private static final int DRAG_TIP_TEXT_SIZE = 30;
    private static final int DRAG_TIP_TEXT_SIZE_LARGE = DRAG_TIP_TEXT_SIZE + 10;
    /**
     * Identity zoom; unscaleX and unscaleY skip the division when the scale equals this exactly.
     */
    private static final float UNIT_SCALE = 1.0f;
    /**
     * With these factors one zoom step from 1.0 gives 1.1 or 0.9; zoomIn and zoomOut then clamp to
     * MAX_SCALE_VALUE and MIN_SCALE_VALUE.
     */
    public static final float ZOOM_IN_FACTOR = 1.1f;
    public static final float ZOOM_OUT_FACTOR = 0.9f;
    private static final float MAX_SCALE_VALUE = 1.5f;
    private static final float MIN_SCALE_VALUE = 0.5f;
    /**
     * pushOperation drops the oldest entry from the head of undoStack once this many are held.
     */
    public static final int MAX_UNDO_SIZE = 10;

    /**
     * Receives the ruler text on every zoom change and the edit request from the area menu; both
     * call sites dereference it without a null check, so it must be set before either can happen.
     */
    private CustomHouseActivity.TextChangeListener textChangeListener;

    /**
     * When true, onDraw leaves out the grid so only the rooms are rendered.
     */
    private boolean screenshotMode;

    /**
     * Set during a STATE_MOVE_RECT drag as soon as any nonzero offset arrives; at touch-up it
     * decides between recording a move and opening the area menu, and is reset after every
     * touch-up.
     */
    private boolean rectMoved;

    /**
     * Edge of the selected room found under the finger at touch-down; non-null switches the
     * gesture to resizing.
     */
    private RectLineLocationType scaleLineType = null;

    /**
     * Split point of the selected room found under the finger at touch-down; it is checked before
     * the edge, so a split point wins when both are hit.
     */
    private RectLineLocationType splitLineType = null;

    /**
     * Wall segment under the finger at release, used by onDraw for highlighting and by the segment
     * menu; handleTouchDown and handleTouchUp clear it.
     */
    private EditRectLineType touchRectLine = null;

    private ListPopupWindow areaMenu;

    private ListPopupWindow rectLineMenu;

    /**
     * One of the STATE_ constants; drives which branch moveSelectedRect and handleTouchUp take.
     */
    private int operationState;

    // key: 当前方块的id
    private final LinkedHashMap<Integer, SimulationRectHelper> rectMap = new LinkedHashMap<>();

    /**
     * Used as a stack whose last element is the top; entries hold copies of rooms made by
     * copyRect, so editing a live room later does not alter a recorded state.
     */
    private final List<RectOperation> undoStack = new LinkedList<>();

    /**
     * Filled only by undo; pushOperation clears it whenever a new action is recorded.
     */
    private final List<RectOperation> redoStack = new LinkedList<>();

    /**
     * Reused scratch point for isPointInRect; coordinates are truncated to int before the
     * containment test.
     */
    private final Point touchPoint = new Point(0, 0);

    /**
     * Last room id handed out; addRect pre-increments it, so the first room added after
     * setImageCount(n) gets id n + 1.
     */
    private int imageCount;

    /**
     * Zoom factors applied in onDraw about the visible centre; zoomIn and zoomOut keep scaleY
     * equal to scaleX and clamp to 0.5..1.5.
     */
    private float scaleX;

    private float scaleY;

    /**
     * Selected room, drawn after all others so it sits on top; null when nothing is selected, and
     * undo and redo clear it.
     */
    private SimulationRectHelper currentItem;

    /**
     * Also used as the paint when drawing the tip background bitmaps.
     */
    private final Paint gridPaint = new Paint();

    private final Paint gridLinePaint = new Paint();

    /**
     * Refreshed at the start of each onDraw; drawSplitTip clamps the tip position inside it.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Centre of the visible area computed in onDraw and used as the zoom pivot; onTouchEvent
     * reuses the value from the last draw to map touches back to canvas coordinates.
     */
    private int centerX;

    private int centerY;

    /**
     * Direction of the dominant drag step, or the edge being resized; passed to snapToOthers at
     * touch-up.
     */
    private RectLineLocationType rectLineLocation = RectLineLocationType.UP;

    private final Paint textPaint = new Paint();

    /**
     * Last touch point in canvas coordinates. In STATE_MOVE_RECT it advances with every applied
     * step, making offsets incremental; in resize and split drags it stays at the down point, so
     * the move threshold is measured from there.
     */
    private float touchDownX;

    private float touchDownY;

    /**
     * Anchor for the split tip, copied from the menu's screen point and clamped by drawSplitTip.
     */
    private float dragTipX;

    private float dragTipY;

    /**
     * Bounding box of all rooms, recomputed by updateBounds at the end of every onDraw.
     */
    private int imageHeight;

    private int imageWidth;

    private int bitmapTop;

    private int bitmapLeft;

    /**
     * Snapshot of the touched room taken at touch-down, before any change; it is pushed as the
     * undo record once the gesture or menu action is done.
     */
    private RectOperation preMoveRectData;

    private long touchDownTime;

    /**
     * One-shot flag: drawDragTip clears it after drawing, and onTouchEvent clears it on any touch.
     */
    private boolean needDragTip = false;

    /**
     * The split tip is drawn only while this and splitTipPending are both true; drawSplitTip
     * clears this one, and prepareSplitTip sets the pending flag only while this is still on.
     */
    private boolean needSplitTip = false;

    private boolean splitTipPending = false;

    /**
     * While true, onTouchEvent returns false straight away and the view ignores touches.
     */
    private boolean scaling;

    /**
     * Undo and redo buttons whose enabled state pushOperation, undo and redo keep in sync with the
     * stacks.
     */
    private ImageView undoButton;

    private ImageView redoButton;

    /**
     * Each constructor ends in initPaints, so the view starts idle at zoom 1.0 with empty stacks
     * however it is created.
     */
    public PaintEditView(Context context) {
        super(context);
        initPaints();
    }

    public PaintEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PaintEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Returns the wall segment of the selected room at the given canvas point, via findSplitAt, or
     * null when nothing is selected.
     */
    private EditRectLineType getTouchEditRectLine(float touchDownX, float touchDownY) {
        if (currentItem == null) {
            Logger.debug(TAG,"getTouchEditRectLineType currentItem is null");
            return null;
        }
        return currentItem.findSplitAt(touchDownX, touchDownY);
    }

    /**
     * Returns the edge of the selected room at the given canvas point for resizing, or null when
     * nothing is selected or no edge is hit.
     */
    private RectLineLocationType getTouchScaleRectLineType(float touchDownX, float touchDownY) {
        if (currentItem == null) {
            Logger.debug(TAG,"getTouchScaleRectLineType currentItem is null");
            return null;
        }
        return currentItem.selectLineAt(touchDownX, touchDownY);
    }

    /**
     * Resets interaction state and zoom, empties both stacks and configures the grid and tip
     * paints.
     */
    private void initPaints() {
        operationState = STATE_IDLE;
        scaleX = UNIT_SCALE;
        scaleY = UNIT_SCALE;
        this.gridPaint.setColor(Color.parseColor("#DDD5D5D5"));
        this.gridLinePaint.setColor(Color.parseColor("#D5D5D5"));
        this.gridLinePaint.setStrokeWidth(2f);
        undoStack.clear();
        redoStack.clear();
        this.textPaint.setTextSize(DRAG_TIP_TEXT_SIZE);
        if (LanguageUtils.isChineseLocale()) {
            this.textPaint.setTextSize(DRAG_TIP_TEXT_SIZE_LARGE);
        }
        this.textPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Trims a new horizontal strip against an existing wall on the same row, using corners 0 and 1
     * as its left and right x. New strip inside the wall: dropped. Left end inside: left corners
     * moved to the wall's right end. Right end inside: right corners moved to the wall's left end.
     * Strip covering the wall: split into a left and a right piece. Trimmed pieces go back through
     * addStructureWithoutOverlap to be checked against the other walls. Returns false when the
     * spans do not overlap, for example when they only touch at an end.
     */
    private boolean mergeRectsX(List<StructureData> houseDataList, StructureData structureData, StructureData structureData2) {
        if (structureData.getPoints().get(0).getPointX() >= structureData2.getPoints().get(0).getPointX() && structureData.getPoints().get(1).getPointX() <= structureData2.getPoints().get(1).getPointX()) {
            // Contained strip: true without adding anything, so the caller stops and the strip is
            // discarded.
            return true;
        } else if (structureData.getPoints().get(0).getPointX() > structureData2.getPoints().get(0).getPointX() && structureData.getPoints().get(0).getPointX() < structureData2.getPoints().get(1).getPointX()) {
            // Example: wall from 90 to 210, new strip from 150 to 310 becomes 210 to 310.
            structureData.getPoints().get(0).setPointX(structureData2.getPoints().get(1).getPointX());
            structureData.getPoints().get(3).setPointX(structureData2.getPoints().get(1).getPointX());
            addStructureWithoutOverlap(houseDataList, structureData);
            return true;
        } else if (structureData.getPoints().get(1).getPointX() > structureData2.getPoints().get(0).getPointX() && structureData.getPoints().get(1).getPointX() < structureData2.getPoints().get(1).getPointX()) {
            structureData.getPoints().get(1).setPointX(structureData2.getPoints().get(0).getPointX());
            structureData.getPoints().get(2).setPointX(structureData2.getPoints().get(0).getPointX());
            addStructureWithoutOverlap(houseDataList, structureData);
            return true;
        } else if (structureData.getPoints().get(0).getPointX() < structureData2.getPoints().get(0).getPointX() && structureData.getPoints().get(1).getPointX() > structureData2.getPoints().get(1).getPointX()) {
            // The copy becomes the right-hand piece, while the original keeps its left end and is
            // cut at the wall's left edge.
            StructureData newStructureData = copyStructure(structureData);
            structureData.getPoints().get(1).setPointX(structureData2.getPoints().get(0).getPointX());
            structureData.getPoints().get(2).setPointX(structureData2.getPoints().get(0).getPointX());

            newStructureData.getPoints().get(0).setPointX(structureData2.getPoints().get(1).getPointX());
            newStructureData.getPoints().get(3).setPointX(structureData2.getPoints().get(1).getPointX());

            // The caller returns as soon as this method returns true, so the list it was iterating
            // is not walked again after these nested adds.
            addStructureWithoutOverlap(houseDataList, structureData);
            addStructureWithoutOverlap(houseDataList, newStructureData);
            return true;
        }
        return false;
    }

    /**
     * Reflects only the area menu; the wall-segment menu is checked separately.
     */
    private boolean isPopupDismissed() {
        return areaMenu == null || !areaMenu.isShowing();
    }

    /**
     * Picks the room to select at a point. The first pass collects every room containing the point
     * and remembers the last one in insertion order. The second pass compares every pair of hits
     * and takes the second room of a pair whenever the first is larger, so with two hits of area
     * 400 and 100 the 100 one wins, letting a room nested inside another be picked. With more hits
     * the result is the second room of the last such pair in HashMap order. Returns false when no
     * room contains the point.
     */
    private boolean selectRectAt(float touchDownX, float touchDownY) {
        Map<Integer, SimulationRectHelper> tempMap = new HashMap<>();
        SimulationRectHelper tempRect = null;
        int tempId = 0;
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            if (isPointInRect(entry.getValue(), touchDownX, touchDownY)) {
                tempMap.put(entry.getKey(), entry.getValue());
                tempRect = entry.getValue();
                tempId = entry.getKey();
            }
        }
        Set<Map.Entry<Integer, SimulationRectHelper>> set = tempMap.entrySet();
        for (Map.Entry<Integer, SimulationRectHelper> currentEntry : set) {
            RectF rectF = currentEntry.getValue().getRect();
            for (Map.Entry<Integer, SimulationRectHelper> comparedEntry : set) {
                // Skips pairing a room with itself; rooms of equal area never replace the pick.
                if (currentEntry.getValue().equals(comparedEntry.getValue())) {
                    continue;
                }
                RectF comparedRect = comparedEntry.getValue().getRect();
                float currentArea = (rectF.bottom - rectF.top) * (rectF.right - rectF.left);
                float comparedArea = (comparedRect.bottom - comparedRect.top) * (comparedRect.right - comparedRect.left);
                if (currentArea > comparedArea) {
                    tempRect = comparedEntry.getValue();
                    tempId = comparedEntry.getKey();
                }
            }
        }
        if (tempRect != null) {
            selectRect(touchDownX, touchDownY, tempId, tempRect);
            return true;
        }
        return false;
    }

    /**
     * Vertical counterpart of mergeRectsX. For vertical strips corner 0 holds the lower y and
     * corner 1 the upper y. Contained strip: dropped. Top inside the wall: top corners moved to
     * the wall's bottom. Bottom inside: bottom corners moved to the wall's top. Strip covering the
     * wall: the original keeps its top and ends at the wall's top, and a copy starts at the wall's
     * bottom. Example: wall from y 100 to 300, strip from 200 to 400 becomes 300 to 400.
     */
    private boolean mergeRectsY(List<StructureData> houseDataList, StructureData structureData, StructureData structureData2) {
        if (structureData.getPoints().get(0).getPointY() <= structureData2.getPoints().get(0).getPointY() && structureData.getPoints().get(1).getPointY() >= structureData2.getPoints().get(1).getPointY()) {
            return true;
        } else if (structureData.getPoints().get(1).getPointY() > structureData2.getPoints().get(1).getPointY() && structureData.getPoints().get(1).getPointY() < structureData2.getPoints().get(0).getPointY()) {
            structureData.getPoints().get(1).setPointY(structureData2.getPoints().get(0).getPointY());
            structureData.getPoints().get(2).setPointY(structureData2.getPoints().get(0).getPointY());
            addStructureWithoutOverlap(houseDataList, structureData);
            return true;
        } else if (structureData.getPoints().get(0).getPointY() > structureData2.getPoints().get(1).getPointY() && structureData.getPoints().get(0).getPointY() < structureData2.getPoints().get(0).getPointY()) {
            structureData.getPoints().get(0).setPointY(structureData2.getPoints().get(1).getPointY());
            structureData.getPoints().get(3).setPointY(structureData2.getPoints().get(1).getPointY());
            addStructureWithoutOverlap(houseDataList, structureData);
            return true;
        } else if (structureData.getPoints().get(0).getPointY() > structureData2.getPoints().get(0).getPointY() && structureData.getPoints().get(1).getPointY() < structureData2.getPoints().get(1).getPointY()) {
            StructureData newStructureData = copyStructure(structureData);
            structureData.getPoints().get(0).setPointY(structureData2.getPoints().get(1).getPointY());
            structureData.getPoints().get(3).setPointY(structureData2.getPoints().get(1).getPointY());

            newStructureData.getPoints().get(1).setPointY(structureData2.getPoints().get(0).getPointY());
            newStructureData.getPoints().get(2).setPointY(structureData2.getPoints().get(0).getPointY());

            addStructureWithoutOverlap(houseDataList, structureData);
            addStructureWithoutOverlap(houseDataList, newStructureData);
            return true;
        }
        return false;
    }

    /**
     * Handles the menu shown for a solid segment: entry 0 runs applyRectLineEdit and entry 1 adds
     * a split point at the tapped position. Either way the snapshot kept from handleLongPress is
     * pushed, since handleTouchUp leaves preMoveRectData in place for this state.
     */
    private void onEditItemSelected(float touchDownX, float touchDownY, EditRectLineType rectLineType,
        Point myPoint, AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            applyRectLineEdit(touchDownX, touchDownY, rectLineType);
        } else if (position == 1) {
            prepareSplitTip(myPoint);
            currentItem.addSplitPoint(touchDownX, touchDownY, rectLineType.getRectLineLocationType());
        }
        pushOperation(preMoveRectData);
        invalidate();
    }

    /**
     * Same as onEditItemSelected for a non-solid segment, except that entry 1 goes through
     * insertSplitPoint with false.
     */
    private void onSplitItemSelected(float touchDownX, float touchDownY, EditRectLineType rectLineType,
        Point myPoint, AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            applyRectLineEdit(touchDownX, touchDownY, rectLineType);
        } else if (position == 1) {
            prepareSplitTip(myPoint);
            currentItem.insertSplitPoint(touchDownX, touchDownY, rectLineType.getRectLineLocationType(), false);
        }
        pushOperation(preMoveRectData);
        invalidate();
    }

    /**
     * Entry 0 asks the listener to edit the room's info; entry 1 builds a new RectModel from the
     * selected room's name, bounds and wall list with a SOLID line type and adds it at the room's
     * top-left through addRect, which also records an ADD; entry 2 deletes the room after the user
     * confirms in a dialog.
     */
    private void onAreaMenuItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            textChangeListener.onEditRequested();
        } else if (position == 1) {
            RectModel rectModel = new RectModel();
            rectModel.setRectName(currentItem.getRectModel().getRectName());
            rectModel.setRectLineType(RectLineType.SOLID);
            rectModel.setRect(currentItem.getRect());
            rectModel.setRectLine(currentItem.getRectModel().getRectLine());
            addRect(new Point((int) currentItem.getRect().left, (int) currentItem.getRect().top), rectModel, true);
        } else if (position == 2) {
            DialogHelper.showMessageDialog(getContext(), getContext().getString(R.string.delete), getContext().getString(R.string.simulation_delete_area_tip), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    deleteSelectedRect();
                }
            });
        }
        invalidate();
    }

    /**
     * Applies one drag step according to operationState. Move: the offset since the last accepted
     * point is applied only if every edge stays inside 0..width and 0..height. Resize: the chosen
     * edge goes to the absolute touch point within the view size. Split: the chosen split point
     * follows the finger.
     */
    private void moveSelectedRect(float touchDownX, float touchDownY) {
        if (currentItem == null) {
            return;
        }
        if (operationState == STATE_MOVE_RECT) {
            float offsetX = touchDownX - this.touchDownX;
            float offsetY = touchDownY - this.touchDownY;
            if (Float.compare(offsetX, 0f) != 0 || Float.compare(offsetY, 0f) != 0) {
                rectMoved = true;
            }
            // A rejected step is dropped entirely and touchDownX/Y are not advanced, so the next
            // event measures from the same point: left at 5 with an offset of -8 would give -3 and
            // is ignored.
            if (currentItem.getRect().left + offsetX < 0
                || currentItem.getRect().top + offsetY < 0
                || currentItem.getRect().right + offsetX > (float) getWidth()
                || currentItem.getRect().bottom + offsetY > (float)getHeight()) {
                return;
            }
            // The comparison uses magnitudes. For example, an offset of (-8, -2) yields LEFT,
            // because 8 is greater than 2.
            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                rectLineLocation = offsetX > 0 ? RectLineLocationType.RIGHT : RectLineLocationType.LEFT;
            } else {
                rectLineLocation = offsetY > 0 ? RectLineLocationType.DOWN : RectLineLocationType.UP;
            }
            currentItem.moveRect(offsetX, offsetY);
            invalidate();
            // Advancing the reference point only after a step is applied keeps offsets
            // incremental, so each step moves the room by the finger's motion since the last one.
            this.touchDownX = touchDownX;
            this.touchDownY = touchDownY;
        } else if (operationState == STATE_SCALE_LINE) {
            currentItem.resizeRect(scaleLineType, touchDownX, touchDownY, new Point(getWidth(), getHeight()));
            invalidate();
        } else if (operationState == STATE_SPLIT_LINE) {
            currentItem.moveSplitPoint(splitLineType, touchDownX, touchDownY);
            invalidate();
        }
    }

    /**
     * Places the split tip at the menu's screen point and arms it for the next draw, but only
     * while the caller has enabled split tips.
     */
    private void prepareSplitTip(Point myPoint) {
        if (needSplitTip) {
            dragTipX = myPoint.x;
            dragTipY = myPoint.y;
            splitTipPending = true;
        }
    }

    /**
     * Shifts every room, together with its split points, right by -minLeft when minLeft is
     * negative, and down by -minTop when minTop is negative, so the layout starts at 0 on that
     * axis. Example: minLeft -30 adds 30 to every left, right and split-point x.
     */
    private void shiftRectsIntoView(float minLeft, float minTop) {
        if (Float.compare(minLeft, 0f) < 0) {
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                SimulationRectHelper rect = entry.getValue();
                if (rect == null) {
                    continue;
                }
                RectF rectF = rect.getRect();
                rectF.left = rectF.left - minLeft;
                rectF.right = rectF.right - minLeft;
                for (RectLineModel rectLineModel : rect.getRectModel().getRectLine()) {
                    for (SplitPointModel splint : rectLineModel.getSplitLineRectList()) {
                        splint.setPointX(splint.getPointX() - minLeft);
                    }
                }
                rect.getRectModel().setRect(rectF);
            }
        }
        if (Float.compare(minTop, 0f) < 0) {
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                SimulationRectHelper rect = entry.getValue();
                if (rect == null) {
                    continue;
                }
                RectF rectF = rect.getRect();
                rectF.top = rectF.top - minTop;
                rectF.bottom = rectF.bottom - minTop;
                for (RectLineModel rectLineModel : rect.getRectModel().getRectLine()) {
                    for (SplitPointModel splint : rectLineModel.getSplitLineRectList()) {
                        splint.setPointY(splint.getPointY() - minTop);
                    }
                }
                rect.getRectModel().setRect(rectF);
            }
        }
    }

    /**
     * Hit-tests the touch-down in priority order: a split point of the selected room, then one of
     * its edges, then its body, and finally any room through selectRectAt. The loop only acts on
     * the entry holding currentItem, to obtain its key for the snapshot. Returns true when
     * something was grabbed; otherwise it returns the result of View.onTouchEvent.
     */
    private boolean handleTouchDown(boolean result, float touchDownX, float touchDownY) {
        scaleLineType = getTouchScaleRectLineType(touchDownX, touchDownY);
        splitLineType = getSplitRectLineType(touchDownX, touchDownY);
        touchRectLine = null;
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            if (currentItem == null || currentItem != entry.getValue()) {
                continue;
            }
            if (splitLineType != null) {
                preMoveRectData = createOperation(RectOperationType.CHANGE, entry.getKey(), entry.getValue());
                operationState = STATE_SPLIT_LINE;
                this.touchDownX = touchDownX;
                this.touchDownY = touchDownY;
                return true;
            }
            if (scaleLineType != null) {
                preMoveRectData = createOperation(RectOperationType.CHANGE, entry.getKey(), entry.getValue());
                operationState = STATE_SCALE_LINE;
                this.touchDownX = touchDownX;
                this.touchDownY = touchDownY;
                rectLineLocation = scaleLineType;
                return true;
            }
            if (isPointInRect(entry.getValue(), touchDownX, touchDownY)) {
                selectRect(touchDownX, touchDownY, entry.getKey(), entry.getValue());
                return true;
            }
        }
        return selectRectAt(touchDownX, touchDownY) || result;
    }

    /**
     * Computes the integer bounding box of all rooms, truncating float edges, and stores its size
     * and top-left corner for the getters.
     */
    private void updateBounds() {
        Point maxCorner = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Point minCorner = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            RectF rect = entry.getValue().getRect();
            maxCorner.y = Math.max((int) rect.bottom, maxCorner.y);
            maxCorner.x = Math.max((int) rect.right, maxCorner.x);
            minCorner.y = Math.min((int) rect.top, minCorner.y);
            minCorner.x = Math.min((int) rect.left, minCorner.x);
        }
        imageHeight = maxCorner.y - minCorner.y;
        imageWidth = maxCorner.x - minCorner.x;
        bitmapTop = minCorner.y;
        bitmapLeft = minCorner.x;
    }

    /**
     * Opens the per-segment menu unless one is already showing. Solid segments get the delete and
     * split entries; other segments get the restore and split entries. Each listener captures the
     * tapped canvas point and segment so the chosen action applies where the user tapped.
     */
    private void showRectLineMenu(Point myPoint, float touchDownX, float touchDownY, EditRectLineType rectLineType) {
        if (rectLineMenu != null && rectLineMenu.isShowing()) {
            return;
        }
        List<String> menuData;
        AdapterView.OnItemClickListener listener;
        if (rectLineType.isSolidLine()) {
            menuData = new ArrayList<>(Arrays.asList(getContext().getString(R.string.simulation_delete_rect_line), getContext().getString(R.string.simulation_split_rect_line)));
            listener = (parent, view, position, viewId) -> onEditItemSelected(touchDownX, touchDownY, rectLineType, myPoint, parent, view, position, viewId);
            // 无实线状态下，弹出此菜单
        } else {
            menuData = new ArrayList<>(
                Arrays.asList(getContext().getString(R.string.simulation_restore_wall), getContext().getString(R.string.simulation_split_rect_line)));
            listener = (parent, view, position, viewId) -> onSplitItemSelected(touchDownX, touchDownY, rectLineType, myPoint, parent, view, position, viewId);
        }
        rectLineMenu = PopupMenuHelper.showPopupMenu(this, myPoint, menuData, listener);
    }

    /**
     * Opens the room menu (info, copy, delete) at the screen point unless it is already showing.
     */
    private void showAreaMenu(Point myPoint) {
        if (!isPopupDismissed()) {
            return;
        }
        List<String> list = new ArrayList<>(Arrays.asList(getContext().getString(R.string.simulation_area_info),
            getContext().getString(R.string.simulation_copy_area), getContext().getString(R.string.simulation_delete_area)));
        areaMenu = PopupMenuHelper.showPopupMenu(this, myPoint, list, (parent, view, position, id) -> onAreaMenuItemSelected(parent, view, position, id));
    }

    /**
     * Switches the selection: the previous room is deactivated, the new one activated and
     * snapshotted, and a move drag begins from the touch point.
     */
    private void selectRect(float touchDownX, float touchDownY, int key, SimulationRectHelper value) {
        if (currentItem != null) {
            currentItem.setActive(false);
        }
        currentItem = value;
        currentItem.setActive(true);
        preMoveRectData = createOperation(RectOperationType.CHANGE, key, value);
        operationState = STATE_MOVE_RECT;
        this.touchDownX = touchDownX;
        this.touchDownY = touchDownY;
    }

    // 以中心点为原点平移所有坐标并放大10倍，最小点与最大点各留出60的边距
    private void normalizeHouseCoordinates(HouseData houseData, List<StructureData> structureDataList,
        int minLeft, int minTop, int maxRight, int maxBottom, int disX, int disY) {
        // Example: with a centre disX of 150, a point at x 200 becomes (200 - 150) * 10 = 500.
        for (StructureData structureData : structureDataList) {
            for (com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point point : structureData.getPoints()) {
                point.setPointX((point.getPointX() - disX) * 10);
                point.setPointY((point.getPointY() - disY) * 10);
            }
        }
        int margin = 6;
        // Example: minLeft 100 and disX 150 give a minimum x of (100 - 60 - 150) * 10 = -1100.
        houseData.setMinPoint(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point((minLeft - margin * 10 - disX) * 10, (minTop - margin * 10 - disY) * 10));
        houseData.setMaxPoint(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point((maxRight + margin * 10 - disX) * 10, (maxBottom + margin * 10 - disY) * 10));
    }

    /**
     * Ends a gesture. A quick tap on a segment of the selected room opens the segment menu; a tap
     * that neither grabbed a handle nor moved opens the area menu. Menus are placed at the
     * unscaled screen point. Move drags snap to neighbours and are recorded only if the room
     * actually moved; resize and split drags always snap and record. The segment-menu state keeps
     * its snapshot for the menu callback.
     */
    private void handleTouchUp(float originTouchDownX, float originTouchDownY, float touchDownX, float touchDownY) {
        if (currentItem == null) {
            operationState = STATE_IDLE;
            return;
        }
        if (operationState == STATE_RECT_LINE_MENU) {
            showRectLineMenu(new Point((int) originTouchDownX, (int) originTouchDownY), touchDownX, touchDownY, touchRectLine);
        } else if (scaleLineType == null && splitLineType == null && !rectMoved) {
            // 仅选中单个方块时弹出菜单，缩放，分割后不弹出菜单
            touchRectLine = null;
            showAreaMenu(new Point((int) originTouchDownX, (int) originTouchDownY));
        } else {
            touchRectLine = null;
        }
        if (operationState == STATE_MOVE_RECT) {
            currentItem.snapToOthers(rectMap, rectLineLocation, true);
            if (rectMoved) {
                pushOperation(preMoveRectData);
            }
            preMoveRectData = null;
        } else if (MOVE_STATES.contains(operationState)) {
            currentItem.snapToOthers(rectMap, rectLineLocation, false);
            pushOperation(preMoveRectData);
            preMoveRectData = null;
        }

        // Reset on every exit path that has a selection, so the next gesture starts idle and
        // unmoved.
        rectMoved = false;
        currentItem.clearSelection();
        operationState = STATE_IDLE;
        invalidate();
    }

    /**
     * Rescales one split point with the same factor and offset as its room. A point on a LEFT or
     * RIGHT wall keeps its own y, divided by the factor and shifted by disY, and its x is pinned
     * to the room's new edge; UP and DOWN do the same with the axes swapped. Example: factor 2, y
     * 300, disY 25 gives 125. The scaleX parameter is used for both axes.
     */
    private void updateSplitPoint(float scaleX, RectF rectF, RectLineModel rectLineModel, SplitPointModel pointModel, float disX,
        float disY) {
        switch (rectLineModel.getRectLineLocationType()) {
            case LEFT:
                pointModel.setPointY(unscaleY(pointModel.getPointY(), scaleX) - disY);
                pointModel.setPointX(rectF.left);
                break;
            case RIGHT:
                pointModel.setPointY(unscaleY(pointModel.getPointY(), scaleX) - disY);
                pointModel.setPointX(rectF.right);
                break;
            case UP:
                pointModel.setPointX(unscaleX(pointModel.getPointX(), scaleX) - disX);
                pointModel.setPointY(rectF.top);
                break;
            case DOWN:
                pointModel.setPointX(unscaleX(pointModel.getPointX(), scaleX) - disX);
                pointModel.setPointY(rectF.bottom);
                break;
            default:
                break;
        }
    }

    /**
     * Appends four corners of a thick strip around one segment. UP/DOWN produce top-left,
     * top-right, bottom-right, bottom-left padded by NUDGE_STEP on every side. LEFT/RIGHT pad only
     * in x and start from the end point: a segment from (100, 50) to (100, 250) gives (90, 250),
     * (90, 50), (110, 50), (110, 250), so corner 0 carries the lower y as mergeRectsY expects.
     */
    private void addSplitPoints(RectLineModel rectLineModel, List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> pointList, int lineStartX, int lineStartY, int lineEndX,
        int lineEndY) {
        switch (rectLineModel.getRectLineLocationType()) {
            case UP:
            case DOWN:
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineStartX - NUDGE_STEP, lineStartY - NUDGE_STEP));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineEndX + NUDGE_STEP, lineEndY - NUDGE_STEP));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineEndX + NUDGE_STEP, lineEndY + NUDGE_STEP));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineStartX - NUDGE_STEP, lineStartY + NUDGE_STEP));
                return;
            case LEFT:
            case RIGHT:
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineEndX - NUDGE_STEP, lineEndY));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineStartX - NUDGE_STEP, lineStartY));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineStartX + NUDGE_STEP, lineStartY));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(lineEndX + NUDGE_STEP, lineEndY));
                return;
            default:
        }
    }

    /**
     * Sends the ruler text as the reciprocal of the zoom, rounded by NumberUtil.roundFloat:
     * exactly "1" at zoom 1.0, otherwise that rounded value, so zooming in to 1.5 reports about
     * 0.67.
     */
    private void updateScaleText() {
        float roundedValue = NumberUtil.roundFloat(UNIT_SCALE / scaleX);
        textChangeListener.onRuleTextChanged(Float.compare(roundedValue, UNIT_SCALE) == 0 ? "1" : String.valueOf(roundedValue));
    }

    /**
     * Runs on release before handleTouchUp. If the release lands on a segment of the selected room
     * within LONG_PRESS_MS of touch-down and the area menu is closed, it takes a fresh snapshot of
     * that room and switches to STATE_RECT_LINE_MENU so handleTouchUp opens the segment menu.
     */
    private void handleLongPress(MotionEvent event, float touchDownX, float touchDownY) {
        touchRectLine = getTouchEditRectLine(touchDownX, touchDownY);
        if (touchRectLine != null && event.getEventTime() - touchDownTime <= LONG_PRESS_MS && isPopupDismissed()) {
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                if (currentItem != null && currentItem.equals(entry.getValue())) {
                    preMoveRectData = createOperation(RectOperationType.CHANGE, entry.getKey(), entry.getValue());
                    operationState = STATE_RECT_LINE_MENU;
                    this.touchDownX = touchDownX;
                    this.touchDownY = touchDownY;
                }
            }
        }
    }

    /**
     * Closes both menus; called once a touch moves past the drag threshold.
     */
    private void dismissPopups() {
        if (!isPopupDismissed()) {
            areaMenu.dismiss();
        }
        if (rectLineMenu != null && rectLineMenu.isShowing()) {
            rectLineMenu.dismiss();
        }
    }

    /**
     * Applies a segment edit to the selected room and propagates it. Every other room is first
     * copied into the pending undo record, so one undo restores the neighbours as well, and then
     * has its split lines on the same side updated. A second pass updates every room, the selected
     * one included, on the opposite side. Requires preMoveRectData to be set, which
     * handleLongPress does.
     */
    private void applyRectLineEdit(float touchDownX, float touchDownY, EditRectLineType rectLineType) {
        currentItem.updateDragRange(touchDownX, touchDownY, rectLineType.getRectLineLocationType(),
            rectLineType.isSolidLine());
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            if (!currentItem.equals(entry.getValue())) {
                preMoveRectData.getItemMap().put(entry.getKey(), copyRect(entry.getValue()));
                entry.getValue()
                    .updateSplitLines(rectLineType.getRectLineLocationType(), currentItem,
                        rectLineType.isSolidLine());
            }
        }
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            entry.getValue()
                .updateSplitLines(oppositeLocation(rectLineType.getRectLineLocationType()), currentItem,
                    rectLineType.isSolidLine());
        }
    }

    /**
     * Returns false for a null room; otherwise truncates the point to int and tests it against the
     * room's bounds.
     */
    private boolean isPointInRect(SimulationRectHelper rectHelper, float x, float y) {
        if (rectHelper == null) {
            Logger.debug(TAG,"detectInItemContent currentItem is null");
            return false;
        }
        touchPoint.set((int) x, (int) y);
        return rectHelper.getRect().contains(touchPoint.x, touchPoint.y);
    }

    /**
     * On touch-down, drops the selection when nothing was grabbed and no drag state was entered.
     * If View.onTouchEvent itself returned true, result is true and the selection is kept.
     */
    private void releaseSelectionIfIdle(boolean result) {
        if (currentItem == null) {
            return;
        }
        if (result || operationState != STATE_IDLE) {
            return;
        }
        currentItem.setActive(false);
        currentItem = null;
        preMoveRectData = null;
        invalidate();
    }

    /**
     * Runs on the already-zoomed canvas, so the grid scales with the rooms; thin lines every 50
     * units and heavier lines every 100 units in both directions.
     */
    private void drawGrid(Canvas canvas) {
        // 绘制网格
        for (int i = 0; i < GRID_COUNT; i++) {
            // 绘制垂直线
            canvas.drawLine(i * GRID_STEP, INITIAL_OFFSET - GRID_EXTENT, i * GRID_STEP, INITIAL_OFFSET + GRID_EXTENT, this.gridPaint);
            canvas.drawLine(i * (GRID_STEP * 2.0f), INITIAL_OFFSET - GRID_EXTENT, i * (GRID_STEP * 2.0f), INITIAL_OFFSET + GRID_EXTENT, this.gridLinePaint);
        }
        // 绘制水平线
        for (int i = 0; i < GRID_COUNT; i++) {
            canvas.drawLine(INITIAL_OFFSET - GRID_EXTENT, i * GRID_STEP, INITIAL_OFFSET + GRID_EXTENT, i * GRID_STEP, this.gridPaint);
            canvas.drawLine(INITIAL_OFFSET - GRID_EXTENT, i * (GRID_STEP * 2.0f), INITIAL_OFFSET + GRID_EXTENT, i * (GRID_STEP * 2.0f), this.gridLinePaint);
        }
    }

    /**
     * Draws the one-shot drag hint above getFirstPoint: a background 200 high and as wide as the
     * second text line plus 100, placed 210 above the anchor, with two text lines at 140 and 90
     * above it.
     */
    private void drawDragTip(Canvas canvas) {
        String tipText = getContext().getString(R.string.simulation_drag_tip_2);
        Rect tipTextRect = new Rect();
        textPaint.getTextBounds(tipText, 0, tipText.length(), tipTextRect);
        int width = tipTextRect.width() + (DRAG_TIP_MARGIN * 5) + (DRAG_TIP_MARGIN * 5);
        Point firstPoint = getFirstPoint();
        canvas.drawBitmap(DrawableRenderer.renderToBitmap(getContext(), R.drawable.bg_simulation_tip, width, 200), firstPoint.x, firstPoint.y - 210, gridPaint);
        canvas.drawText(getContext().getString(R.string.simulation_drag_tip_1), firstPoint.x + (DRAG_TIP_MARGIN * 5), firstPoint.y - 140, textPaint);
        canvas.drawText(tipText, firstPoint.x + (DRAG_TIP_MARGIN * 5), firstPoint.y - 90, textPaint);
        needDragTip = false;
    }

    /**
     * Clamps the anchor so the tip stays on screen, then draws a 450 by 150 background with one
     * line of text and clears the one-shot flag. Example: visible right 1080 and dragTipX 900 give
     * a clamped x of 740.
     */
    private void drawSplitTip(Canvas canvas) {
        // 边界判断
        if (dragTipX + 340 > visibleRect.right) {
            dragTipX = visibleRect.right - 340;
        }
        if (dragTipY - 150 < visibleRect.top) {
            dragTipY = visibleRect.top + 150;
        }
        canvas.drawBitmap(DrawableRenderer.renderToBitmap(getContext(), R.drawable.bg_simulation_tip, 450,
            150), dragTipX - 110, dragTipY - 180, gridPaint);
        canvas.drawText(getContext().getString(R.string.simulation_split_tip), dragTipX - 70, dragTipY - 100, textPaint);
        needSplitTip = false;
    }

    // 若新增的structureData，所在的点与集合中结构墙有重叠，则将新添加的线截断部分减去
    private void addStructureWithoutOverlap(List<StructureData> structureDataList, StructureData structureData) {
        // A horizontal strip's x span is its length plus 20, so any segment with nonzero length
        // passes the first test. A vertical strip has zero x span and passes the second test only
        // when its lower corner is more than 20 below its upper one. Only BEARINGWALL entries are
        // compared, and the first merge that returns true ends the call; a strip that matches
        // neither test, or overlaps nothing, is appended unchanged.
        if (structureData.getPoints().get(1).getPointX() - structureData.getPoints().get(0).getPointX() > SNAP_MARGIN) {
            for (StructureData data : structureDataList) {
                if (StructureType.BEARINGWALL.equals(data.getType())
                    && Math.abs(data.getPoints().get(0).getPointY() - structureData.getPoints()
                        .get(0)
                        .getPointY()) <= LINE_SNAP_TOLERANCE
                    && mergeRectsX(structureDataList, structureData, data)) {
                    return;
                }
            }
        } else if (structureData.getPoints().get(0).getPointY() - structureData.getPoints()
            .get(1)
            .getPointY() > SNAP_MARGIN) {
            for (StructureData data : structureDataList) {
                if (StructureType.BEARINGWALL.equals(data.getType())
                    && Math.abs(data.getPoints()
                        .get(0)
                        .getPointX() - structureData.getPoints()
                        .get(0)
                        .getPointX()) <= LINE_SNAP_TOLERANCE
                    && mergeRectsY(structureDataList, structureData, data)) {
                    return;
                }
            }
        }
        structureDataList.add(structureData);
    }

    /**
     * Builds an independent room with new bounds, wall lines and split points, copying each
     * point's touch and enable flags and each line's start and end split flags. Undo snapshots
     * rely on it so later edits to the live room do not leak into recorded states.
     */
    @NonNull
    private SimulationRectHelper copyRect(SimulationRectHelper rectHelper) {
        RectModel rectModel = new RectModel();
        rectModel.setRectName(rectHelper.getRectModel().getRectName());
        rectModel.setRect(new RectF(rectHelper.getRect().left, rectHelper.getRect().top, rectHelper.getRect().right, rectHelper.getRect().bottom));
        List<RectLineModel> rectLineModelList = new ArrayList<>();
        for (RectLineModel rectLineModel : rectHelper.getRectModel().getRectLine()) {
            RectLineModel newRectLineModel = new RectLineModel(rectLineModel.getRectLineType(), rectLineModel.getRectLineLocationType());
            List<SplitPointModel> splitPointModelList = new ArrayList<>();
            for (SplitPointModel splitPointModel : rectLineModel.getSplitLineRectList()) {
                splitPointModelList.add(new SplitPointModel(splitPointModel.getPointX(), splitPointModel.getPointY(), splitPointModel.isTouch(),
                    splitPointModel.isEnable()));
            }
            newRectLineModel.setRectLineType(rectLineModel.getRectLineType());
            newRectLineModel.setSplitLineRectList(splitPointModelList);
            newRectLineModel.setStartSplitEnable(rectLineModel.isStartSplitEnable());
            newRectLineModel.setEndSplitEnable(rectLineModel.isEndSplitEnable());
            rectLineModelList.add(newRectLineModel);
        }
        rectModel.setRectLine(rectLineModelList);
        rectModel.setRectLineType(rectHelper.getRectModel().getRectLineType());
        return new SimulationRectHelper(getContext(), rectModel);
    }

    /**
     * Maps each side to the facing side; any other value is returned unchanged.
     */
    private RectLineLocationType oppositeLocation(RectLineLocationType rectLineLocationType) {
        switch (rectLineLocationType) {
            case LEFT:
                return RectLineLocationType.RIGHT;
            case RIGHT:
                return RectLineLocationType.LEFT;
            case UP:
                return RectLineLocationType.DOWN;
            case DOWN:
                return RectLineLocationType.UP;
            default:
                return rectLineLocationType;
        }
    }

    /**
     * Room outline with corners in the order top-left, top-right, bottom-left, bottom-right, which
     * differs from the strip order in addSplitPoints. Its ROOM type keeps it out of overlap
     * trimming.
     */
    @NonNull
    private StructureData toStructureData(SimulationRectHelper rectHelper) {
        StructureData structureData = new StructureData();
        structureData.setType(StructureType.ROOM);
        structureData.setRoomName(rectHelper.getRectModel().getRectName());
        List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> pointList = new ArrayList<>();
        RectF rectF = rectHelper.getRect();
        pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point((int) rectF.left, (int) rectF.top));
        pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point((int) rectF.right, (int) rectF.top));
        pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point((int) rectF.left, (int) rectF.bottom));
        pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point((int) rectF.right, (int) rectF.bottom));
        structureData.setPoints(pointList);
        return structureData;
    }

    /**
     * Maps a zoomed coordinate back by dividing by the scale: at 2.0, 300 becomes 150.
     */
    private float unscaleX(float x, float scaleX) {
        if (Float.compare(scaleX, UNIT_SCALE) == 0) {
            return x;
        }
        return x / scaleX;
    }

    private float unscaleY(float y, float scaleY) {
        if (Float.compare(scaleY, UNIT_SCALE) == 0) {
            return y;
        }
        return y / scaleY;
    }

    /**
     * Returns the side of the split point of the selected room at the point, or null when nothing
     * is selected.
     */
    private RectLineLocationType getSplitRectLineType(float touchDownX, float touchDownY) {
        if (currentItem == null) {
            Logger.debug(TAG,"getSplitRectLineType currentItem is null");
            return null;
        }
        return currentItem.selectSplitPointAt(touchDownX, touchDownY);
    }

    /**
     * Copies exactly four corners, matching the strips built by addSplitPoints.
     */
    private StructureData copyStructure(StructureData structureData) {
        StructureData data = new StructureData();
        data.setRoomName(structureData.getRoomName());
        data.setType(structureData.getType());
        List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> list = new ArrayList<>();
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(structureData.getPoints().get(0).getPointX(), structureData.getPoints().get(0).getPointY()));
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(structureData.getPoints().get(1).getPointX(), structureData.getPoints().get(1).getPointY()));
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(structureData.getPoints().get(2).getPointX(), structureData.getPoints().get(2).getPointY()));
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(structureData.getPoints().get(3).getPointX(), structureData.getPoints().get(3).getPointY()));
        data.setPoints(list);
        return data;
    }

    /**
     * Records the current zoom as a SCALE entry, even when it is already 1.0, then returns to 1.0.
     */
    public void resetScale() {
        pushOperation(new RectOperation(RectOperationType.SCALE, scaleX, scaleY));
        scaleY = scaleX = UNIT_SCALE;
        updateScaleText();
        invalidate();
    }

    /**
     * Replays the top redo entry and moves a matching entry to the undo stack. Callers need a
     * non-empty redo stack; the redo button is enabled only then. The selection is cleared because
     * the room objects it pointed to may be replaced.
     */
    public void redo() {
        currentItem = null;
        RectOperation operation = redoStack.get(redoStack.size() - 1);
        if (RectOperationType.ADD.equals(operation.getOperationType())) {
            undoStack.add(operation);
            for (Map.Entry<Integer, SimulationRectHelper> entry : operation.getItemMap().entrySet()) {
                rectMap.put(entry.getKey(), entry.getValue());
            }
        } else if (RectOperationType.DELETE.equals(operation.getOperationType())) {
            // DELETE: removes each room whose key appears in the record, through the iterator so
            // the map can be changed while walking it, pushing the record once per removed room.
            Iterator<Map.Entry<Integer, SimulationRectHelper>> simRectIter = rectMap.entrySet().iterator();
            Map.Entry<Integer, SimulationRectHelper> entry;
            while (simRectIter.hasNext()) {
                entry = simRectIter.next();
                for (Map.Entry<Integer, SimulationRectHelper> aEntry : operation.getItemMap().entrySet()) {
                    if (aEntry.getKey().equals(entry.getKey())) {
                        undoStack.add(operation);
                        simRectIter.remove();
                    }
                }
            }
        } else if (RectOperationType.CHANGE.equals(operation.getOperationType())) {
            // CHANGE: put on an existing key only replaces the value in a LinkedHashMap, so
            // walking entrySet stays valid. Each matching key pushes its own single-room entry, so
            // a multi-room record returns as several undo entries.
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                for (Map.Entry<Integer, SimulationRectHelper> aEntry : operation.getItemMap().entrySet()) {
                    if (aEntry.getKey().equals(entry.getKey())) {
                        undoStack.add(createOperation(RectOperationType.CHANGE, entry.getKey(), entry.getValue()));
                        rectMap.put(entry.getKey(), aEntry.getValue());
                    }
                }
            }
        } else if (RectOperationType.SCALE.equals(operation.getOperationType())) {
            // SCALE: the record stores zoom values in its offset fields; the current zoom is saved
            // for undo before the stored one is applied.
            undoStack.add(new RectOperation(RectOperationType.SCALE, scaleX, scaleY));
            this.scaleX = operation.getOffsetX();
            this.scaleY = operation.getOffsetY();
            updateScaleText();
        } else if (RectOperationType.CHANGE_TYPE.equals(operation.getOperationType())) {
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                for (Map.Entry<Integer, SimulationRectHelper> aEntry : operation.getItemMap().entrySet()) {
                    if (aEntry.getKey().equals(entry.getKey())) {
                        undoStack.add(createOperation(RectOperationType.CHANGE_TYPE, entry.getKey(), entry.getValue()));
                        entry.getValue().getRectModel().setRectName(aEntry.getValue().getRectModel().getRectName());
                    }
                }
            }
        }
        // These entries bypass pushOperation, so the MAX_UNDO_SIZE cap is not applied here and the
        // redo stack is not cleared.
        redoStack.remove(operation);
        undoButton.setEnabled(!undoStack.isEmpty());
        redoButton.setEnabled(!redoStack.isEmpty());
        invalidate();
    }

    /**
     * Mirror of redo: reverts the top undo entry and moves the inverse state to the redo stack;
     * requires a non-empty undo stack and clears the selection.
     */
    public void undo() {
        currentItem = null;
        RectOperation operation = undoStack.get(undoStack.size() - 1);
        if (RectOperationType.ADD.equals(operation.getOperationType())) {
            // ADD: removes the added rooms through the iterator, pushing the record to redo once
            // per removed room.
            Iterator<Map.Entry<Integer, SimulationRectHelper>> simRectIter = rectMap.entrySet().iterator();
            Map.Entry<Integer, SimulationRectHelper> entry;
            while (simRectIter.hasNext()) {
                entry = simRectIter.next();
                for (Map.Entry<Integer, SimulationRectHelper> aEntry : operation.getItemMap().entrySet()) {
                    if (aEntry.getKey().equals(entry.getKey())) {
                        redoStack.add(operation);
                        simRectIter.remove();
                    }
                }
            }
        } else if (RectOperationType.DELETE.equals(operation.getOperationType())) {
            // DELETE: puts the saved copies back under their original keys.
            redoStack.add(operation);
            for (Map.Entry<Integer, SimulationRectHelper> entry : operation.getItemMap().entrySet()) {
                rectMap.put(entry.getKey(), entry.getValue());
            }
        } else if (RectOperationType.CHANGE.equals(operation.getOperationType())) {
            // CHANGE: before restoring the older copy, saves the current room as a fresh snapshot
            // so redo can return to it.
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                for (Map.Entry<Integer, SimulationRectHelper> aEntry : operation.getItemMap().entrySet()) {
                    if (aEntry.getKey().equals(entry.getKey())) {
                        redoStack.add(createOperation(RectOperationType.CHANGE, entry.getKey(), entry.getValue()));
                        rectMap.put(entry.getKey(), aEntry.getValue());
                    }
                }
            }
        } else if (RectOperationType.SCALE.equals(operation.getOperationType())) {
            // SCALE: the current zoom goes to redo and the recorded one is restored.
            redoStack.add(new RectOperation(RectOperationType.SCALE, scaleX, scaleY));
            this.scaleX = operation.getOffsetX();
            this.scaleY = operation.getOffsetY();
            updateScaleText();
        } else if (RectOperationType.CHANGE_TYPE.equals(operation.getOperationType())) {
            for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                for (Map.Entry<Integer, SimulationRectHelper> aEntry : operation.getItemMap().entrySet()) {
                    if (aEntry.getKey().equals(entry.getKey())) {
                        redoStack.add(createOperation(RectOperationType.CHANGE_TYPE, entry.getKey(), entry.getValue()));
                        entry.getValue().getRectModel().setRectName(aEntry.getValue().getRectModel().getRectName());
                    }
                }
            }
        }
        undoStack.remove(operation);
        undoButton.setEnabled(!undoStack.isEmpty());
        redoButton.setEnabled(!redoStack.isEmpty());
        invalidate();
    }

    /**
     * Multiplies the zoom and clamps it to 1.5, comparing decimal string forms through BigDecimal
     * so float noise does not skip the clamp: 1.4 * 1.1 = 1.54 becomes 1.5. The old zoom is
     * recorded first, even when the clamped value equals it.
     */
    public void zoomIn(float zoom) {
        float scaleXZoom = scaleX * zoom;
        if (new BigDecimal(String.valueOf(scaleXZoom)).compareTo(new BigDecimal(String.valueOf(MAX_SCALE_VALUE))) >= 0) {
            scaleXZoom = MAX_SCALE_VALUE;
        }
        pushOperation(new RectOperation(RectOperationType.SCALE, scaleX, scaleY));
        scaleX = NumberUtil.roundFloat(scaleXZoom);
        scaleY = scaleX;
        updateScaleText();
        invalidate();
    }

    /**
     * Same as zoomIn with a floor of 0.5: 0.55 * 0.9 = 0.495 becomes 0.5.
     */
    public void zoomOut(float zoom) {
        float scaleXZoom = scaleX * zoom;
        if (new BigDecimal(String.valueOf(scaleXZoom)).compareTo(new BigDecimal(String.valueOf(MIN_SCALE_VALUE))) <= 0) {
            scaleXZoom = MIN_SCALE_VALUE;
        }
        pushOperation(new RectOperation(RectOperationType.SCALE, scaleX, scaleY));
        scaleX = NumberUtil.roundFloat(scaleXZoom);
        scaleY = scaleX;
        updateScaleText();
        invalidate();
    }

    /**
     * Ignores null, which covers gestures with no snapshot. Past 10 entries the oldest is dropped,
     * and any new action empties the redo stack. Both buttons must already be set through
     * setImageViewTag.
     */
    public void pushOperation(RectOperation data) {
        if (data == null) {
            return;
        }
        if (undoStack.size() >= MAX_UNDO_SIZE) {
            undoStack.remove(0);
        }
        undoStack.add(data);
        redoStack.clear();
        undoButton.setEnabled(!undoStack.isEmpty());
        redoButton.setEnabled(false);
    }

    /**
     * Creates a room at the click point, selects it in place of the previous selection, stores it
     * under the next id and records an ADD holding a copy.
     */
    public void addRect(Point clickPoint, RectModel rectModel, boolean splitEnable) {
        if (currentItem != null) {
            currentItem.setActive(false);
        }
        currentItem = new SimulationRectHelper(clickPoint, getContext(), rectModel, splitEnable);
        rectMap.put(++imageCount, currentItem);
        pushOperation(createOperation(RectOperationType.ADD, imageCount, currentItem));
        invalidate();
    }

    /**
     * Rescales the layout so its bounding area goes from totalArea to scaleArea, dividing every
     * coordinate by sqrt(totalArea / scaleArea) about the layout's centre. Example: 400 to 100
     * gives a factor of 2, so a 20 by 20 room becomes 10 by 10 while the centre stays put. Split
     * points follow their walls, and a layout pushed past 0 is shifted back.
     */
    public void scaleRectsToArea(float totalArea, float scaleArea) {
        float minLeft = 0, right = 0, minTop = 0, bottom = 0;
        boolean isFirst = true;
        // Dividing lengths by the square root of the area ratio multiplies areas by the inverse
        // ratio, which is why the root is taken.
        float scaled = NumberUtil.roundToTwoDecimals(Math.sqrt(totalArea / scaleArea));
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            SimulationRectHelper rect = entry.getValue();
            if (rect == null) {
                continue;
            }
            RectF rectF = rect.getRect();
            if (isFirst) {
                minLeft = rectF.left;
            } else {
                minLeft = Math.min(minLeft, rectF.left);
            }
            if (isFirst) {
                minTop = rectF.top;
            } else {
                minTop = Math.min(minTop, rectF.top);
            }
            // right and bottom start at 0, unlike minLeft and minTop, which start from the first
            // room.
            right = Math.max(right, rectF.right);
            bottom = Math.max(bottom, rectF.bottom);
            isFirst = false;
        }
        float cenX = (right + minLeft) / 2.0f;
        float cenY = (bottom + minTop) / 2.0f;

        float cenXscaled = NumberUtil.roundToOneDecimal(unscaleX(cenX, scaled));
        float cenYscaled = NumberUtil.roundToOneDecimal(unscaleY(cenY, scaled));
        // Subtracting this offset brings the centre back: centre 200 with factor 2 maps to 100,
        // the offset is -100, and a left edge at 100 becomes 50 + 100 = 150.
        float offsetX = cenXscaled - cenX;
        float offsetY = cenYscaled - cenY;

        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            SimulationRectHelper rect = entry.getValue();
            if (rect == null) {
                continue;
            }
            RectF rectF = rect.getRect();
            rectF.left = NumberUtil.roundToOneDecimal(unscaleX(rectF.left, scaled)) - offsetX;
            // minLeft and minTop also take the post-scale edges, so shiftRectsIntoView sees any
            // edge that went negative.
            minLeft = Math.min(minLeft, rectF.left);
            rectF.right = NumberUtil.roundToOneDecimal(unscaleX(rectF.right, scaled)) - offsetX;
            rectF.top = NumberUtil.roundToOneDecimal(unscaleY(rectF.top, scaled)) - offsetY;
            minTop = Math.min(minTop, rectF.top);
            rectF.bottom = NumberUtil.roundToOneDecimal(unscaleY(rectF.bottom, scaled)) - offsetY;
            for (RectLineModel rectLineModel : rect.getRectModel().getRectLine()) {
                for (SplitPointModel pointModel : rectLineModel.getSplitLineRectList()) {
                    updateSplitPoint(scaled, rectF, rectLineModel, pointModel, offsetX, offsetY);
                }
            }
            rect.getRectModel().setRect(rectF);
        }
        // Runs after all rooms are rescaled, so a single shift covers the whole layout.
        shiftRectsIntoView(minLeft, minTop);
    }

    /**
     * Suggests where the next room goes. With no rooms it uses getFirstPoint; otherwise it pairs
     * the smallest room left edge right of the visible left with the largest room bottom above the
     * visible bottom, falling back to the visible left or 400 above the visible bottom.
     * Float.MIN_VALUE is the smallest positive float, so bottoms at or below 0 never qualify.
     */
    public Point getAddRectPoint() {
        if (rectMap.isEmpty()) {
            return getFirstPoint();
        }
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        float maxBottom = Float.MIN_VALUE;
        float minLeft = Float.MAX_VALUE;
        for (Map.Entry<Integer, SimulationRectHelper> rectHelperEntry : rectMap.entrySet()) {
            SimulationRectHelper rectHelper = rectHelperEntry.getValue();
            RectF rectF = rectHelper.getRectModel().getRect();
            float bottom = rectF.bottom;
            if (bottom > maxBottom && bottom < rect.bottom) {
                maxBottom = Math.max(bottom, maxBottom);
            }
            float left = rectF.left;
            if (left < minLeft && left > rect.left) {
                minLeft = Math.min(left, minLeft);
            }
        }
        if (Float.compare(minLeft, Float.MAX_VALUE) == 0) {
            minLeft = Math.min(rect.left, minLeft);
        }
        if (Float.compare(maxBottom, Float.MIN_VALUE) == 0) {
            maxBottom = Math.max(rect.bottom - 400, maxBottom);
        }
        Point point = new Point();
        point.set(new BigDecimal(minLeft).intValue(), new BigDecimal(maxBottom).intValue());
        return point;
    }

    /**
     * These bounds come from the last onDraw through updateBounds, so they change only after the
     * view has drawn.
     */
    public int getBitmapLeft() {
        return bitmapLeft;
    }

    public int getBitmapTop() {
        return bitmapTop;
    }

    public SimulationRectHelper getCurrentItem() {
        return currentItem;
    }

    /**
     * Screen-centred anchor for new content: half the display width right of the visible left
     * minus 200, and half the display height below the visible top minus 150 dp and 200. It uses
     * the full display size rather than the view size.
     */
    @NonNull
    public Point getFirstPoint() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int centerX = rect.left + (displayMetrics.widthPixels >> 1) - 200;
        int centerY = rect.top + (displayMetrics.heightPixels >> 1) - DensityUtils.dpToPx(getContext(), 150f) - 200;
        return new Point(centerX, centerY);
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Snapshot of the current gesture, or null once it has been recorded or the selection dropped.
     */
    public RectOperation getPreMoveRectData() {
        return preMoveRectData;
    }

    /**
     * Returns the live map, so changes made through it affect the view directly.
     */
    public LinkedHashMap<Integer, SimulationRectHelper> getRectMap() {
        return rectMap;
    }

    /**
     * Estimates the area covered by rooms as the bounding-box area times the share of sample
     * points, every 10 units, inside at least one room; a point covered by several rooms counts
     * once. Example: rooms (0,0,100,100) and (200,0,300,100) give a box of 30000 and 200 of 300
     * samples covered, so 20000. No rooms gives 0.
     */
    public float getTotalAreaSize() {
        float minLeft = 0, right = 0, minTop = 0, bottom = 0;
        boolean isFirst = true;
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            SimulationRectHelper rect = entry.getValue();
            if (rect == null) {
                continue;
            }
            RectF rectF = rect.getRect();
            if (isFirst) {
                minLeft = rectF.left;
            } else {
                minLeft = Math.min(rectF.left, minLeft);
            }
            right = Math.max(rectF.right, right);
            if (isFirst) {
                minTop = rectF.top;
            } else {
                minTop = Math.min(rectF.top, minTop);
            }
            bottom = Math.max(rectF.bottom, bottom);
            isFirst = false;
        }
        float totalArea = (right - minLeft) * (bottom - minTop);
        int step = 10;
        int totalCount = 0, overlapCount = 0;
        // 按网格采样，估算被方块覆盖的面积比例
        while (minLeft < right) {
            float currentTop = minTop;
            while (currentTop < bottom) {
                totalCount++;
                for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
                    SimulationRectHelper rect = entry.getValue();
                    if (rect == null) {
                        continue;
                    }
                    // RectF.contains includes the left and top edges but not the right and bottom
                    // ones, so a sample on a shared edge counts for one room only.
                    if (rect.getRect().contains(minLeft, currentTop)) {
                        overlapCount++;
                        break;
                    }
                }
                currentTop += step;
            }
            minLeft += step;
        }
        if (totalCount == 0) {
            return totalArea;
        }
        return totalArea * overlapCount / totalCount;
    }

    /**
     * Records one DELETE per room through pushOperation, so with more than 10 rooms only the last
     * 10 deletions remain undoable, then empties the map and the selection.
     */
    public void clearRects() {
        for (Map.Entry<Integer, SimulationRectHelper> simulationRectHelperEntry : rectMap.entrySet()) {
            SimulationRectHelper rectHelper = simulationRectHelperEntry.getValue();
            if (rectHelper != null) {
                pushOperation(createOperation(RectOperationType.DELETE, simulationRectHelperEntry.getKey(), rectHelper));
            }
        }
        currentItem = null;
        rectMap.clear();
        invalidate();
    }

    /**
     * Exports the layout. For each room, each wall line's split points are paired in order, and
     * every pair becomes a BEARINGWALL strip, or a DOOR when the pair's first point is disabled;
     * strips are trimmed through addStructureWithoutOverlap and followed by the room's ROOM
     * outline. Bounds are tracked over segment endpoints, not strip corners, and then everything
     * is centred and scaled by normalizeHouseCoordinates. No rooms gives an empty list with no min
     * or max point.
     */
    public HouseData getHouseData() {
        HouseData houseData = new HouseData();
        List<StructureData> structureDataList = new ArrayList<>();
        houseData.setStructureDataList(structureDataList);
        if (rectMap.isEmpty()) {
            return houseData;
        }
        int minLeft = Integer.MAX_VALUE, minTop = Integer.MAX_VALUE;
        int maxRight = 0, maxBottom = 0;
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            SimulationRectHelper rectHelper = entry.getValue();
            for (RectLineModel rectLineModel : rectHelper.getRectModel().getRectLine()) {
                int lineStartX, lineEndX, lineStartY, lineEndY;
                // n split points yield n - 1 segments; fewer than two yield none.
                List<SplitPointModel> splitPointModelList = rectLineModel.getSplitPointModelList(rectHelper.getRect());
                for (int i = 0; i < splitPointModelList.size() - 1; i++) {
                    StructureData structureData = new StructureData();
                    // 背墙与门的区分
                    structureData.setType(StructureType.BEARINGWALL);
                    if (!splitPointModelList.get(i).isEnable()) {
                        structureData.setType(StructureType.DOOR);
                    }

                    List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> pointList = new ArrayList<>();
                    // start point
                    lineStartX = (int) splitPointModelList.get(i).getPointX();
                    minLeft = Math.min(lineStartX, minLeft);
                    maxRight = Math.max(lineStartX, maxRight);
                    lineStartY = (int) splitPointModelList.get(i).getPointY();
                    minTop = Math.min(lineStartY, minTop);
                    maxBottom = Math.max(lineStartY, maxBottom);
                    // end point
                    lineEndX = (int) splitPointModelList.get(i + 1).getPointX();
                    minLeft = Math.min(lineEndX, minLeft);
                    maxRight = Math.max(lineEndX, maxRight);
                    lineEndY = (int) splitPointModelList.get(i + 1).getPointY();
                    minTop = Math.min(lineEndY, minTop);
                    maxBottom = Math.max(lineEndY, maxBottom);
                    addSplitPoints(rectLineModel, pointList, lineStartX, lineStartY, lineEndX, lineEndY);
                    structureData.setPoints(pointList);
                    // Each strip carries its room's map key as id and the room's name, so walls
                    // can be traced back to their room.
                    structureData.setId(String.valueOf(entry.getKey()));
                    structureData.setRoomName(rectHelper.getRectModel().getRectName());
                    addStructureWithoutOverlap(structureDataList, structureData);
                }
            }
            // Room outlines are appended directly, bypassing trimming; doors and rooms are never
            // used to trim later strips.
            structureDataList.add(toStructureData(rectHelper));
        }
        // Integer midpoint of the wall bounds: minLeft 100 and maxRight 500 give 300.
        int disX = (minLeft + maxRight) >> 1;
        int disY = (minTop + maxBottom) >> 1;
        normalizeHouseCoordinates(houseData, structureDataList, minLeft, minTop, maxRight, maxBottom, disX, disY);

        return houseData;
    }

    /**
     * Shows a toast and does nothing else when no room is selected; otherwise records a DELETE
     * with a copy and removes the room.
     */
    public void deleteSelectedRect() {
        if (currentItem == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.simulation_unselect_rect_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            SimulationRectHelper rectHelper = entry.getValue();
            if (currentItem.equals(rectHelper)) {
                pushOperation(createOperation(RectOperationType.DELETE, entry.getKey(), rectHelper));
                rectMap.remove(entry.getKey());
                // Leaving the loop right after remove keeps the entrySet iterator from being used
                // after the map changed.
                break;
            }
        }
        currentItem = null;
        invalidate();
    }


    /**
     * Draws one frame about the visible centre: grid unless in screenshot mode, then every
     * unselected room's fill and enabled segments, then the selected room on top with the touched
     * segment, then any pending tips. updateBounds runs last so the public bounds reflect this
     * frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getLocalVisibleRect(visibleRect);
        centerX = visibleRect.left + ((visibleRect.right - visibleRect.left) / 2);
        centerY = visibleRect.top + ((visibleRect.bottom - visibleRect.top) / 2);
        // Rooms are stored in unzoomed coordinates, and only the canvas is scaled; onTouchEvent
        // applies the inverse mapping.
        canvas.scale(scaleX, scaleY, centerX, centerY);
        if (!screenshotMode) {
            drawGrid(canvas);
        }
        for (Map.Entry<Integer, SimulationRectHelper> entry : rectMap.entrySet()) {
            SimulationRectHelper rect = entry.getValue();
            if (rect == null || (currentItem != null && currentItem.equals(rect))) {
                continue;
            }
            rect.drawAreaFill(canvas);
            rect.drawEnabledSegments(canvas);
        }
        if (currentItem != null) {
            currentItem.draw(canvas, touchRectLine, touchDownX, touchDownY);
        }
        if (needDragTip) {
            drawDragTip(canvas);
        }
        if (needSplitTip && splitTipPending) {
            drawSplitTip(canvas);
        }
        updateBounds();
    }

    /**
     * Maps the touch into canvas coordinates rounded to one decimal and dispatches by action. The
     * event's screen coordinates are kept for placing menus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        needDragTip = false;
        if (scaling) {
            return false;
        }
        // Called for every event so the base View still handles clicks; its result is the fallback
        // return value for touch-down and for unhandled actions.
        boolean superResult = super.onTouchEvent(event);
        float originTouchX = event.getX();
        originTouchX = NumberUtil.roundToOneDecimal(originTouchX);
        float originTouchY = event.getY();
        originTouchY = NumberUtil.roundToOneDecimal(originTouchY);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The centreX terms reduce to (x + centerX * (scale - 1)) / scale, the inverse of scaling
        // about centerX: at scale 2 with centre 500, a touch at 700 maps to 600, and 600 draws at
        // 500 + 2 * 100 = 700.
        float touchDownX = NumberUtil.roundToOneDecimal(unscaleX(
                originTouchX + ((float) centerX / (params.width / scaleX)) * ((params.width / scaleX) * (scaleX - 1)),
                scaleX));
        float touchDownY = NumberUtil.roundToOneDecimal(unscaleY(
                originTouchY + ((float) centerY / (params.height / scaleY)) * ((params.height / scaleY) * (scaleY - 1)),
                scaleY));
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = event.getEventTime();
                result = handleTouchDown(superResult, touchDownX, touchDownY);
                releaseSelectionIfIdle(result);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last accepted point, so popups close and dragging starts only
                // after the finger moves past MERGE_TOLERANCE.
                float offsetX = Math.abs(touchDownX - this.touchDownX);
                float offsetY = Math.abs(touchDownY - this.touchDownY);
                if (offsetX > MERGE_TOLERANCE || offsetY > MERGE_TOLERANCE) {
                    dismissPopups();
                    moveSelectedRect(touchDownX, touchDownY);
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // handleLongPress must run first, because it may switch the state to
                // STATE_RECT_LINE_MENU, which handleTouchUp then turns into the segment menu.
                handleLongPress(event, touchDownX, touchDownY);
                handleTouchUp(originTouchX, originTouchY, touchDownX, touchDownY);
                break;
            default:
                result = superResult;
                break;
        }
        return result;
    }

    /**
     * Wraps a copy of the room so the record is not tied to the live object.
     */
    public RectOperation createOperation(RectOperationType operationType, int key, SimulationRectHelper value) {
        return new RectOperation(operationType, key, copyRect(value));
    }

    /**
     * Assigns the selection directly without changing either room's active flag.
     */
    public void setCurrentItem(SimulationRectHelper currentItem) {
        this.currentItem = currentItem;
    }

    public void setITextChangeListener(CustomHouseActivity.TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Sets the last id used; the next addRect uses this value plus one.
     */
    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Stores the undo and redo buttons and syncs their enabled state with the current stacks.
     */
    public void setImageViewTag(ImageView undoButton, ImageView redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.undoButton.setEnabled(!undoStack.isEmpty());
        this.redoButton.setEnabled(!redoStack.isEmpty());
    }

    /**
     * Arms the one-shot drag tip shown on the next draw.
     */
    public void setNeedDragTip(boolean needDragTip) {
        this.needDragTip = needDragTip;
    }

    public void setNeedSplitTip(boolean needSplitTip) {
        this.needSplitTip = needSplitTip;
    }

    /**
     * While set, every touch is ignored.
     */
    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }

    /**
     * Hides the grid while set, so a capture shows only the rooms.
     */
    public void setScreenshot(boolean screenshot) {
        this.screenshotMode = screenshot;
    }

}
