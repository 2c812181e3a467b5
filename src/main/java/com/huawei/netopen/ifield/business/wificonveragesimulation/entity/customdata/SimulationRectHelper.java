/*
 * Keeps one editable rectangle for the coverage simulation: its live bounds, four edge lines, and
 * the split points that cut those edges into segments which can each be turned on or off. Touch
 * handlers pick an edge or split point, then resize, move or snap the rect to other helpers, or
 * drag the point, with rollback through backupRect whenever a size or spacing rule would break.
 * Each bounds change is pushed to the RectModel through setRect. updateDragRange records a drag
 * range that another helper reads through the getters in adjustSegmentEnables. Drawing uses one of
 * two modes chosen by the active flag, and labels are drawn last.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.NumberUtil;

public class SimulationRectHelper {
  /**
   * Side length of the square created when no source rect is copied.
   */
  public static final int DEFAULT_RECT_SIZE = 400;

  public static final int DEFAULT_HEIGHT = 150;

  /**
   * Half the side of the square hit box around a split point; also used as the dash length of the
   * dashed paint.
   */
  private static final int TOUCH_RADIUS = 20;

  /**
   * Half the side of the square a split point icon is drawn into.
   */
  private static final int SPLIT_HALF_SIZE = 20;

  /**
   * Half the thickness of the band around an edge that counts as touching it; also passed as the
   * handle size to getScaleRect.
   */
  private static final int HIT_HALF_WIDTH = 25;

  private static final int LINE_STROKE_WIDTH = 10;

  /**
   * Half the thickness of a segment hit band, and the largest gap across a line for a touch or
   * neighbour edge to count as on that line.
   */
  private static final int SNAP_DISTANCE = 30;

  /**
   * Edges closer than this to a neighbour's edge are moved onto it by the snap methods.
   */
  private static final int EDGE_SNAP_DISTANCE = 30;

  /**
   * Smallest allowed width and height, and smallest gap between a split point and a rect edge or
   * another split point.
   */
  private static final int MIN_RECT_SIZE = 50;

  // Offset of a copied rect from the touch point
  private static final int COPY_OFFSET = 50;

  /**
   * A segment list of this size has no inner split points, so the line is one segment and its type
   * follows startSplitEnable.
   */
  private static final int MIN_SPLIT_POINTS = 2;

  /**
   * Most split points one line can hold; insertSplitPoint refuses more with a toast.
   */
  private static final int MAX_SPLIT_POINTS = 4;

  private static final float SPLIT_RECT_HALF_SIZE = SPLIT_HALF_SIZE;

  /**
   * Upper bound for every label text size.
   */
  private static final int MAX_TEXT_SIZE = 35;

  private static final int DOUBLE = 2;

  /**
   * Names longer than this are drawn on two lines, with the first line holding exactly this many
   * characters.
   */
  private static final int NAME_WRAP_LENGTH = 10;

  /**
   * Gap from the top edge to the width label, added to the text size.
   */
  private static final int LABEL_GAP = 30;

  /**
   * Gap from the left edge to the height label; also the dash gap and the tolerance used when
   * matching a neighbour's drag range.
   */
  private static final int LABEL_OFFSET = 10;

  /**
   * Extra characters of room added to label lengths before dividing, so height and name labels get
   * smaller text.
   */
  private static final int LABEL_PADDING_FACTOR = 4;

  /**
   * Pixel lengths are divided by this before being shown as width and height labels.
   */
  private static final int CM_PER_UNIT = 100;

  /**
   * Pixels that the first and last segment of a line are drawn past the line's ends.
   */
  private static final float END_OFFSET = 5;

  private final Paint unselectedLinePaint = new Paint();

  /**
   * Used for disabled segments in active mode; set up with a dash pattern in initResources.
   */
  private final Paint dashedLinePaint = new Paint();

  private final Paint enabledLinePaint = new Paint();

  private final Paint textPaint = new Paint();

  private final Paint selectedAreaPaint = new Paint();

  private final Paint areaPaint = new Paint();

  private final Paint selectedLinePaint = new Paint();

  /**
   * Bounds from before the current edit, used to roll back an edge and to find how far an edge
   * moved.
   */
  private final RectF backupRect = new RectF();

  /**
   * Edge chosen by selectLineAt; drawLines draws it with the selected paint until clearSelection.
   */
  private RectLineLocationType selectedLocation = null;

  /**
   * Handle images; resizeRect swaps the dragged edge's image for its selected variant and
   * clearSelection decodes the normal ones again.
   */
  private Bitmap leftHandleBitmap;

  private Bitmap rightHandleBitmap;

  private Bitmap upHandleBitmap;

  private Bitmap downHandleBitmap;

  private Bitmap splitUnselectedBitmap;

  private Bitmap splitSelectedBitmap;

  /**
   * Live bounds that every edit changes in place and then writes back with rectModel.setRect.
   */
  private RectF rect;

  private RectModel rectModel;

  private Context context;

  /**
   * When true, draw shows edit mode with the selected fill, every segment, handles and split point
   * icons; resetRect sets it.
   */
  private boolean active = false;

  /**
   * Range of the segment last hit by updateDragRange; adjustSegmentEnables on another helper reads
   * it through the getters.
   */
  private float dragMinX;

  private float dragMaxX;

  private float dragMinY;

  private float dragMaxY;

  /**
   * Wraps an existing model; rect starts as a new RectF copied from the model's bounds.
   */
  public SimulationRectHelper(Context context, RectModel rectModel) {
    initResources(context, rectModel);
    this.rect = new RectF(rectModel.getRect());
  }

  /**
   * Creates a new rect at the touch point, either at the default size or as a shifted copy of
   * rectModel when hasOldRect is true.
   */
  public SimulationRectHelper(Point touchPoint, Context context, RectModel rectModel, boolean hasOldRect) {
    initResources(context, rectModel);
    resetRect(touchPoint, hasOldRect, rectModel);
  }

  /**
   * Builds a band 2 * HIT_HALF_WIDTH thick that spans the whole edge, from the model's bounds; for
   * a left edge at x = 100 it covers x 75 to 125. Returns null for any other location type, and
   * selectLineAt skips that line.
   */
  @Nullable
  private RectF getLineHitRect(RectLineModel lineModel) {
    return switch (lineModel.getRectLineLocationType()) {
      case LEFT ->
        new RectF(rectModel.getRect().left - HIT_HALF_WIDTH, rectModel.getRect().top, rectModel.getRect().left + HIT_HALF_WIDTH,
            rectModel.getRect().bottom);
      case RIGHT ->
        new RectF(rectModel.getRect().right - HIT_HALF_WIDTH, rectModel.getRect().top, rectModel.getRect().right + HIT_HALF_WIDTH,
            rectModel.getRect().bottom);
      case UP ->
        new RectF(rectModel.getRect().left, rectModel.getRect().top - HIT_HALF_WIDTH, rectModel.getRect().right,
            rectModel.getRect().top + HIT_HALF_WIDTH);
      case DOWN ->
        new RectF(rectModel.getRect().left, rectModel.getRect().bottom - HIT_HALF_WIDTH, rectModel.getRect().right,
            rectModel.getRect().bottom + HIT_HALF_WIDTH);
      default -> null;
    };

  }

  /**
   * Decodes the normal handle and split icons and sets up every paint. Up and down share one
   * image, as do left and right.
   */
  private void initResources(Context context, RectModel rectModel) {
    this.context = context;
    upHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
    downHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
    rightHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
    leftHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
    splitUnselectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_split_unselected);
    splitSelectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_split_selected);
    this.rectModel = rectModel;

    unselectedLinePaint.setColor(context.getColor(R.color.simulation_line_unselected));
    unselectedLinePaint.setStyle(Style.STROKE);
    unselectedLinePaint.setAntiAlias(true);
    unselectedLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);

    selectedLinePaint.setColor(context.getColor(R.color.line_selected));
    selectedLinePaint.setStyle(Style.STROKE);
    selectedLinePaint.setAntiAlias(true);
    selectedLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);

    dashedLinePaint.setColor(Color.parseColor("#006EF5"));
    dashedLinePaint.setStyle(Style.STROKE);
    dashedLinePaint.setAntiAlias(true);
    dashedLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);
    // Dashes 20 px long with 10 px gaps, starting at phase 1.
    DashPathEffect effect = new DashPathEffect(new float[]{TOUCH_RADIUS, LABEL_OFFSET}, 1);
    dashedLinePaint.setPathEffect(effect);

    enabledLinePaint.setColor(Color.parseColor("#006EF5"));
    enabledLinePaint.setStyle(Style.STROKE);
    enabledLinePaint.setAntiAlias(true);
    enabledLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);

    selectedAreaPaint.setColor(Color.parseColor("#1A006FF5"));
    selectedAreaPaint.setStyle(Style.FILL);

    areaPaint.setColor(Color.parseColor("#33FFFFFF"));
    areaPaint.setStyle(Style.FILL);

    textPaint.setStyle(Style.FILL);
    textPaint.setTextSize(MAX_TEXT_SIZE);
    // With center alignment, the x passed to drawText is the middle of the text.
    textPaint.setTextAlign(Align.CENTER);
  }

  /**
   * The copy branch reads bounds and lines from the rectModel argument, while the result is always
   * written into this.rectModel.
   */
  public void resetRect(Point touchPoint, boolean hasOldRect, RectModel rectModel) {
    List<RectLineModel> rectLineModels = new ArrayList<>();
    if (hasOldRect) {
      // Offset from the source's top-left corner to the touch point; copyShifted adds it to every
      // split point so the points move with the rect.
      float shiftX = touchPoint.x - rectModel.getRect().left;
      float shiftY = touchPoint.y - rectModel.getRect().top;
      // The copy keeps the source's width and height, with its top-left corner COPY_OFFSET below
      // and right of the touch. Source (100, 200, 300, 350) touched at (500, 600) gives (550, 650,
      // 750, 800).
      rect = new RectF(touchPoint.x + COPY_OFFSET, touchPoint.y + COPY_OFFSET,
          touchPoint.x + COPY_OFFSET + rectModel.getRect().right - rectModel.getRect().left,
          touchPoint.y + COPY_OFFSET + rectModel.getRect().bottom - rectModel.getRect().top);
      // Each line of the copy keeps the source's line type, split enables and split points, and
      // the points are moved with the rect.
      for (var originalLine : rectModel.getRectLine()) {
        RectLineModel newLine =
            new RectLineModel(originalLine.getRectLineType(), originalLine.getRectLineLocationType());

        newLine.setStartSplitEnable(originalLine.isStartSplitEnable());
        newLine.setEndSplitEnable(originalLine.isEndSplitEnable());
        newLine.setSplitLineRectList(copyShifted(originalLine.getSplitLineRectList(), shiftX, shiftY));

        rectLineModels.add(newLine);
      }
    } else {
      // A new rect uses the touch as its top-left corner; the four lines take the model's line
      // type and no split points are set here.
      rect = new RectF(touchPoint.x, touchPoint.y, touchPoint.x + DEFAULT_RECT_SIZE, touchPoint.y + DEFAULT_RECT_SIZE);
      rectLineModels.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.UP));
      rectLineModels.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.DOWN));
      rectLineModels.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.LEFT));
      rectLineModels.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.RIGHT));
    }
    // A freshly placed rect starts in edit mode.
    active = true;
    this.rectModel.setRect(rect);
    this.rectModel.setRectLine(rectLineModels);
  }

  /**
   * Each point moves by COPY_OFFSET plus the shift and keeps its touch and enable flags. With
   * shift (400, 400), a point at (100, 250) lands at (550, 700), on the new left edge x = 550 from
   * the example above.
   */
  private List<SplitPointModel> copyShifted(List<SplitPointModel> sourcePoints, float shiftX, float shiftY) {
    List<SplitPointModel> newPoints = new ArrayList<>();
    for (var point : sourcePoints) {
      newPoints.add(new SplitPointModel(point.getPointX() + COPY_OFFSET + shiftX, point.getPointY() + COPY_OFFSET + shiftY,
          point.isTouch(), point.isEnable()));
    }
    return newPoints;
  }

  /**
   * Sets the touch flag on every split point whose 40 x 40 box holds (x, y) and clears it on the
   * rest, so a touch on empty space clears all of them. Returns the location of the last line with
   * a hit in model order, or null.
   */
  public RectLineLocationType selectSplitPointAt(float x, float y) {
    RectLineLocationType result = null;
    for (var lineModel : rectModel.getRectLine()) {
      for (var splitPoint : lineModel.getSplitLineRectList()) {
        RectF splitRect = new RectF(splitPoint.getPointX() - TOUCH_RADIUS, splitPoint.getPointY() - TOUCH_RADIUS,
            splitPoint.getPointX() + TOUCH_RADIUS, splitPoint.getPointY() + TOUCH_RADIUS);
        if (splitRect.contains(x, y)) {
          result = lineModel.getRectLineLocationType();
          splitPoint.setTouch(true);
        } else {
          splitPoint.setTouch(false);
        }
      }
    }
    return result;
  }

  /**
   * Only touched points on the matching line move. Points on top and bottom lines follow x only
   * and points on side lines follow y only, so a point never leaves its edge.
   */
  public void moveSplitPoint(RectLineLocationType locationType, float x, float y) {
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (lineModel.getRectLineLocationType().equals(locationType)) {
        for (SplitPointModel splitPoint : lineModel.getSplitLineRectList()) {
          if (splitPoint.isTouch()) {
            float tempX = splitPoint.getPointX();
            float tempY = splitPoint.getPointY();
            if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType()) || RectLineLocationType.UP.equals(
                lineModel.getRectLineLocationType())) {
              splitPoint.setPointX(x);
            } else {
              splitPoint.setPointY(y);
            }
            // The old position is passed in so the spacing check can tell which side of each
            // neighbour the point came from; a blocked move restores it.
            if (isSplitPointBlocked(locationType, splitPoint, tempX, tempY)) {
              splitPoint.setPointX(tempX);
              splitPoint.setPointY(tempY);
            }
            // Only the first touched point on the line is moved.
            break;
          }
        }

      }
    }
  }

  /**
   * Returns true when the moved point is under MIN_RECT_SIZE from either end of its edge, or too
   * close to any untouched point on the same line. With the rect from 100 to 500, dragging a
   * top-line point to x = 130 gives 130 - 100 = 30 < 50, so it is blocked.
   */
  private boolean isSplitPointBlocked(RectLineLocationType locationType, SplitPointModel splitPoint, float x, float y) {
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (!lineModel.getRectLineLocationType().equals(locationType)) {
        continue;
      }
      if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType()) || RectLineLocationType.UP.equals(
          lineModel.getRectLineLocationType())) {
        if (splitPoint.getPointX() - rect.left < MIN_RECT_SIZE || (rect.right - splitPoint.getPointX()) < MIN_RECT_SIZE) {
          return true;
        }
      } else {
        if (splitPoint.getPointY() - rect.top < MIN_RECT_SIZE || (rect.bottom - splitPoint.getPointY()) < MIN_RECT_SIZE) {
          return true;
        }
      }

      // Touched points are skipped so the moving point is not compared with itself.
      for (SplitPointModel otherPoint : lineModel.getSplitLineRectList()) {
        if (otherPoint.isTouch()) {
          continue;
        }
        boolean tooClose = isTooClose(splitPoint, x, y, lineModel, otherPoint);
        if (tooClose) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Uses the old coordinate to decide which side otherPoint was on, then measures the new gap in
   * that direction. Other at 300 and old x 380: new x 340 gives 40 < 50, so it is too close; new x
   * 280 gives -20 < 50, so a point cannot jump past another.
   */
  private boolean isTooClose(SplitPointModel splitPoint, float x, float y, RectLineModel lineModel,
      SplitPointModel otherPoint) {
    if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType()) || RectLineLocationType.UP.equals(
        lineModel.getRectLineLocationType())) {
      if (x > otherPoint.getPointX()) {
        return splitPoint.getPointX() - otherPoint.getPointX() < MIN_RECT_SIZE;
      } else {
        return otherPoint.getPointX() - splitPoint.getPointX() < MIN_RECT_SIZE;
      }
    } else {
      if (y > otherPoint.getPointY()) {
        return splitPoint.getPointY() - otherPoint.getPointY() < MIN_RECT_SIZE;
      } else {
        return otherPoint.getPointY() - splitPoint.getPointY() < MIN_RECT_SIZE;
      }
    }
  }

  /**
   * Ends any selection. It drops the highlighted edge, decodes the normal handle images to undo
   * the selected ones set in resizeRect, and clears every split point's touch flag.
   */
  public void clearSelection() {

    selectedLocation = null;

    upHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
    downHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
    rightHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
    leftHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);

    for (var lineModel : rectModel.getRectLine()) {
      for (var splitPoint : lineModel.getSplitLineRectList()) {
        splitPoint.setTouch(false);
      }
    }
  }

  /**
   * Zero corner radii, so the fill has square corners.
   */
  public void drawAreaFill(Canvas canvas) {
    canvas.drawRoundRect(rect, 0, 0, areaPaint);
  }

  /**
   * Draws only segments whose start point is enabled, and only for SOLID rects. The early return
   * also skips the name label.
   */
  public void drawEnabledSegments(Canvas canvas) {
    if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
      return;
    }
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      List<SplitPointModel> linePoints = lineModel.getSplitPointModelList(rect);
      // Consecutive entries are the two ends of a segment, so n entries give n - 1 segments.
      for (int i = 0; i < linePoints.size() - 1; i++) {
        if (linePoints.get(i).isEnable()) {
          if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType()) || RectLineLocationType.UP.equals(
              lineModel.getRectLineLocationType())) {
            // The first segment starts END_OFFSET before its start point and the last one ends
            // END_OFFSET past its end point.
            canvas.drawLine(linePoints.get(i).getPointX() - (i == 0 ? END_OFFSET : 0), linePoints.get(i).getPointY(),
                linePoints.get(i + 1).getPointX() + (i + 1 == linePoints.size() - 1 ? END_OFFSET : 0),
                linePoints.get(i).getPointY(), unselectedLinePaint);
          } else {
            canvas.drawLine(linePoints.get(i).getPointX(), linePoints.get(i).getPointY() - (i == 0 ? END_OFFSET : 0),
                linePoints.get(i).getPointX(),
                linePoints.get(i + 1).getPointY() + (i + 1 == linePoints.size() - 1 ? END_OFFSET : 0), unselectedLinePaint);
          }
        }
      }
    }
    // Draws the name only, with no size labels.
    drawLabels(canvas, false);
  }

  /**
   * Returns the first line in model order whose hit band holds the point and records it in
   * selectedLocation. Where bands overlap at a corner, the earlier line wins.
   */
  public RectLineLocationType selectLineAt(float x, float y) {
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      RectF hitRect = getLineHitRect(lineModel);
      if (hitRect != null && hitRect.contains(x, y)) {
        selectedLocation = lineModel.getRectLineLocationType();
        return lineModel.getRectLineLocationType();
      }
    }
    return null;
  }

  /**
   * Moves the chosen edge to the touch and marks its handle as selected. restoreMinSizeEdges can
   * then roll the edge back, and split points on that edge move by however far the edge actually
   * moved.
   */
  public void resizeRect(RectLineLocationType locationType, float x, float y, Point maxSize) {
    // Touches outside 0..maxSize are dropped, so the edge stays where it was.
    if (x < 0 || y < 0 || x > maxSize.x || y > maxSize.y) {
      return;
    }
    // Saves the bounds so restoreMinSizeEdges can roll back and the split point delta can be
    // measured.
    backupRect.set(rect);
    switch (locationType) {
      case LEFT:
        leftHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right_selected);
        rect.left = x;
        break;
      case RIGHT:
        rightHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right_selected);
        rect.right = x;
        break;
      case UP:
        rect.top = y;
        upHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down_selected);
        break;
      case DOWN:
        downHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down_selected);
        rect.bottom = y;
        break;
      default:
        break;
    }
    // Dragging left from 100 to 480 with right at 500 gives width 20 < 50, so both sides return to
    // their saved values. Crossing past the opposite edge gives a negative width and is rolled
    // back the same way.
    restoreMinSizeEdges(locationType);
    // Example: bottom dragged from 500 to 600 adds 100 to the y of each point on the bottom line;
    // after a rollback the delta is 0.
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (!locationType.equals(lineModel.getRectLineLocationType())) {
        continue;
      }
      for (SplitPointModel splitPoint : lineModel.getSplitLineRectList()) {
        if (RectLineLocationType.DOWN.equals(locationType)) {
          splitPoint.setPointY((splitPoint.getPointY() + rect.bottom) - backupRect.bottom);
        } else if (RectLineLocationType.UP.equals(locationType)) {
          splitPoint.setPointY((splitPoint.getPointY() + rect.top) - backupRect.top);
        } else if (RectLineLocationType.LEFT.equals(locationType)) {
          splitPoint.setPointX((splitPoint.getPointX() + rect.left) - backupRect.left);
        } else {
          splitPoint.setPointX((splitPoint.getPointX() + rect.right) - backupRect.right);
        }
      }
    }
    rectModel.setRect(rect);
  }

  /**
   * Rolls back both sides of an axis whose size fell under MIN_RECT_SIZE. It then keeps the edge
   * named by locationType at least MIN_RECT_SIZE from every split point on the other lines.
   */
  private void restoreMinSizeEdges(RectLineLocationType locationType) {
    if (rect.width() < MIN_RECT_SIZE) {
      rect.left = backupRect.left;
      rect.right = backupRect.right;
    }
    if (rect.height() < MIN_RECT_SIZE) {
      rect.top = backupRect.top;
      rect.bottom = backupRect.bottom;
    }
    // Points on the moved line are skipped. Example: a left-line point at y = 300 and the bottom
    // dragged to 320 gives 20 < 50, so the bottom is rolled back.
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (lineModel.getRectLineLocationType().equals(locationType)) {
        continue;
      }
      for (SplitPointModel splitPoint : lineModel.getSplitLineRectList()) {
        if (RectLineLocationType.DOWN.equals(locationType) && (rect.bottom - splitPoint.getPointY()) < MIN_RECT_SIZE) {
          rect.bottom = backupRect.bottom;
        } else if (RectLineLocationType.UP.equals(locationType) && (splitPoint.getPointY() - rect.top) < MIN_RECT_SIZE) {
          rect.top = backupRect.top;
        } else if (RectLineLocationType.LEFT.equals(locationType) && (splitPoint.getPointX() - rect.left) < MIN_RECT_SIZE) {
          rect.left = backupRect.left;
        } else if (RectLineLocationType.RIGHT.equals(locationType) && (rect.right - splitPoint.getPointX()) < MIN_RECT_SIZE) {
          rect.right = backupRect.right;
        }
      }
    }
  }

  /**
   * Translates the whole rect and its split points. The edge checks can roll back single edges,
   * and the second shift carries the points along with any such change.
   */
  public void moveRect(float moveX, float moveY) {
    backupRect.set(rect);
    rect.left += moveX;
    rect.right += moveX;
    rect.top += moveY;
    rect.bottom += moveY;
    // Snapshot of the translated bounds, so the second shift applies only what restoreMinSizeEdges
    // changed.
    RectF updatedRect = new RectF(rect);
    // The first shift also moves each point along its edge by the move delta.
    shiftSplitPoints(updatedRect.left - backupRect.left, updatedRect.top - backupRect.top);
    // Runs the check once for every edge, since a move can bring any edge close to a point on
    // another line.
    restoreMinSizeEdges(RectLineLocationType.UP);
    restoreMinSizeEdges(RectLineLocationType.DOWN);
    restoreMinSizeEdges(RectLineLocationType.LEFT);
    restoreMinSizeEdges(RectLineLocationType.RIGHT);
    // Usually called with zero delta, which puts each point's edge coordinate exactly back on the
    // current rect edge.
    shiftSplitPoints(rect.left - updatedRect.left, rect.top - updatedRect.top);
    rectModel.setRect(rect);
  }

  /**
   * Adds the delta to both coordinates and then sets the edge coordinate to the current rect edge
   * plus the delta. With a zero delta this puts every point back on its edge without moving it
   * along the edge.
   */
  private void shiftSplitPoints(float deltaX, float deltaY) {
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      for (SplitPointModel splitPoint : lineModel.getSplitLineRectList()) {
        splitPoint.setPointX(splitPoint.getPointX() + deltaX);
        splitPoint.setPointY(splitPoint.getPointY() + deltaY);
        // Top and bottom points take their y from the edge; side points take their x from the left
        // or right edge.
        if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType())) {
          splitPoint.setPointY(rect.bottom + deltaY);
        } else if (RectLineLocationType.UP.equals(lineModel.getRectLineLocationType())) {
          splitPoint.setPointY(rect.top + deltaY);
        } else {
          splitPoint.setPointX((RectLineLocationType.LEFT.equals(lineModel.getRectLineLocationType()) ? rect.left : rect.right)
              + deltaX);
        }
      }
    }
  }

  /**
   * Pulls edges onto nearby edges of the other helpers, using a horizontal snap only when vertical
   * spans overlap and a vertical snap only when horizontal spans overlap. Moving a single side
   * edge snaps only that edge; any other location type snaps both.
   */
  public void snapToOthers(LinkedHashMap<Integer, SimulationRectHelper> allRects, @NonNull RectLineLocationType locationType,
      boolean resizing) {
    // Size captured once at entry, so when resizing is true every snap keeps the original size
    // even after several neighbours match.
    float width = rect.right - rect.left;
    float height = rect.bottom - rect.top;

    for (Map.Entry<Integer, SimulationRectHelper> mapEntry : allRects.entrySet()) {
      SimulationRectHelper neighbor = mapEntry.getValue();
      // Skips itself. equals is not overridden in this class, so this is a reference check.
      if (equals(neighbor)) {
        continue;
      }
      // The DOWN case calls snapVertical, which snaps the bottom edge.
      if (overlapsY(rect.top, rect.bottom, neighbor)) {
        switch (locationType) {
          case LEFT:
            snapLeft(width, neighbor, resizing);
            break;
          case RIGHT:
            snapRight(width, neighbor, resizing);
            break;
          default:
            snapLeft(width, neighbor, resizing);
            snapRight(width, neighbor, resizing);
            break;
        }
      }
      if (overlapsX(rect.left, rect.right, neighbor)) {
        switch (locationType) {
          case UP:
            snapTop(height, neighbor, resizing);
            break;
          case DOWN:
            snapVertical(height, neighbor, resizing);
            break;
          default:
            snapTop(height, neighbor, resizing);
            snapVertical(height, neighbor, resizing);
            break;
        }
      }
    }
    // Puts split points back on the snapped edges without moving them along their edges.
    shiftSplitPoints(0, 0);
    rectModel.setRect(rect);
  }

  /**
   * Snaps the left edge to the neighbour's right edge, then to its left edge. The second test uses
   * the updated value, so it wins when both apply. Left 112 against a neighbour right of 100 gives
   * 12 < 30, so left becomes 100.
   */
  private void snapLeft(float width, SimulationRectHelper neighbor, boolean resizing) {
    rect.left = Math.abs(rect.left - neighbor.rect.right) < EDGE_SNAP_DISTANCE ? neighbor.rect.right : rect.left;
    rect.left = Math.abs(rect.left - neighbor.rect.left) < EDGE_SNAP_DISTANCE ? neighbor.rect.left : rect.left;
    // The opposite edge follows at the saved width, so the rect shifts instead of stretching.
    if (resizing) {
      rect.right = rect.left + width;
    }
  }

  /**
   * Mirror of snapLeft for the right edge: it is tried against the neighbour's left edge, then its
   * right edge, and the left edge follows when resizing.
   */
  private void snapRight(float width, SimulationRectHelper neighbor, boolean resizing) {
    rect.right = Math.abs(rect.right - neighbor.rect.left) < EDGE_SNAP_DISTANCE ? neighbor.rect.left : rect.right;
    rect.right = Math.abs(rect.right - neighbor.rect.right) < EDGE_SNAP_DISTANCE ? neighbor.rect.right : rect.right;
    if (resizing) {
      rect.left = rect.right - width;
    }
  }

  /**
   * Snaps the top edge to the neighbour's bottom edge, then to its top edge; the bottom edge
   * follows when resizing.
   */
  private void snapTop(float height, SimulationRectHelper neighbor, boolean resizing) {
    rect.top = Math.abs(rect.top - neighbor.rect.bottom) < EDGE_SNAP_DISTANCE ? neighbor.rect.bottom : rect.top;
    rect.top = Math.abs(rect.top - neighbor.rect.top) < EDGE_SNAP_DISTANCE ? neighbor.rect.top : rect.top;
    if (resizing) {
      rect.bottom = rect.top + height;
    }
  }

  /**
   * Snaps the bottom edge to the neighbour's top edge, then to its bottom edge; the top edge
   * follows when resizing.
   */
  private void snapVertical(float height, SimulationRectHelper neighbor, boolean resizing) {
    rect.bottom = Math.abs(rect.bottom - neighbor.rect.top) < EDGE_SNAP_DISTANCE ? neighbor.rect.top : rect.bottom;
    rect.bottom = Math.abs(rect.bottom - neighbor.rect.bottom) < EDGE_SNAP_DISTANCE ? neighbor.rect.bottom : rect.bottom;
    if (resizing) {
      rect.top = rect.bottom - height;
    }
  }

  /**
   * True when the spans share any x, counting edges that only touch and spans that contain the
   * neighbour's span.
   */
  private boolean overlapsX(float start, float end, SimulationRectHelper neighbor) {
    RectF other = neighbor.getRect();
    return (start >= other.left && start <= other.right) || (end >= other.left && end <= other.right) || (start <= other.left
        && end >= other.right);
  }

  /**
   * Same inclusive overlap test as overlapsX, on the vertical span.
   */
  private boolean overlapsY(float start, float end, SimulationRectHelper neighbor) {
    RectF other = neighbor.getRect();
    return (start >= other.top && start <= other.bottom) || (end >= other.top && end <= other.bottom) || (start <= other.top
        && end >= other.bottom);
  }

  /**
   * Returns the location of the first segment whose hit band holds the point, plus whether that
   * segment's start point is enabled. Returns null for a miss or a rect that is not SOLID.
   */
  @Nullable
  public EditRectLineType findSplitAt(float x, float y) {
    if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
      return null;
    }
    EditRectLineType result = new EditRectLineType();
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      List<SplitPointModel> linePoints = lineModel.getSplitPointModelList(rect);
      // The band runs between the two segment ends and reaches SNAP_DISTANCE to either side of the
      // line.
      for (int i = 0; i < linePoints.size() - 1; i++) {
        RectF segmentRect = getSegmentHitRect(lineModel, linePoints, i);

        if (segmentRect.contains(x, y)) {
          // The solid flag is the start point's enable, the same flag that drawEnabledSegments
          // checks.
          result.setSolidLine(linePoints.get(i).isEnable());
          result.setRectLineLocationType(lineModel.getRectLineLocationType());
          return result;
        }
      }
    }
    return null;
  }

  /**
   * touchX and touchY only decide which segment of the edited line is highlighted.
   */
  public void draw(Canvas canvas, EditRectLineType editRectLineType, float touchX, float touchY) {
    // When not in edit mode: plain fill, enabled segments and the name only.
    if (!active) {
      canvas.drawRoundRect(rect, 0, 0, areaPaint);
      drawEnabledSegments(canvas);
    } else {
      // Edit mode draws every segment, with disabled ones dashed, then the handles and split icons
      // on top.
      canvas.drawRoundRect(rect, 0, 0, selectedAreaPaint);
      for (RectLineModel lineModel : rectModel.getRectLine()) {
        List<SplitPointModel> linePoints = lineModel.getSplitPointModelList(rect);
        for (int i = 0; i < linePoints.size() - 1; i++) {
          drawSegment(canvas, editRectLineType, touchX, touchY, lineModel, linePoints, i);
        }
      }
      drawLines(canvas);
    }
    // Width, height and conditional name labels are drawn in both modes.
    drawLabels(canvas, true);
  }

  /**
   * Draws segment i of the line, extended END_OFFSET at the line ends like drawEnabledSegments.
   */
  private void drawSegment(Canvas canvas, EditRectLineType editRectLineType, float touchX, float touchY,
      RectLineModel lineModel, List<SplitPointModel> linePoints, int i) {
    // true here means the segment is disabled.
    boolean enable = !linePoints.get(i).isEnable();
    boolean isTouched = false;

    Path linePath = new Path();
    if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType()) || RectLineLocationType.UP.equals(
        lineModel.getRectLineLocationType())) {
      // Only the position along the line is tested; the touch's distance from the line is ignored.
      if (touchX > linePoints.get(i).getPointX() && touchX < linePoints.get(i + 1).getPointX()) {
        isTouched = true;
      }
      linePath.moveTo(linePoints.get(i).getPointX() - (i == 0 ? END_OFFSET : 0), linePoints.get(i).getPointY());
      linePath.lineTo(linePoints.get(i + 1).getPointX() + (i + 1 == linePoints.size() - 1 ? END_OFFSET : 0),
          linePoints.get(i).getPointY());
    } else {
      if (touchY > linePoints.get(i).getPointY() && touchY < linePoints.get(i + 1).getPointY()) {
        isTouched = true;
      }
      linePath.moveTo(linePoints.get(i).getPointX(), linePoints.get(i).getPointY() - (i == 0 ? END_OFFSET : 0));
      linePath.lineTo(linePoints.get(i).getPointX(), linePoints.get(i + 1).getPointY() + (i + 1 == linePoints.size() - 1 ? END_OFFSET
          : 0));
    }
    // The selected paint wins when editRectLineType names this line and the touch is inside this
    // segment. Otherwise disabled segments get the dashed paint and enabled ones the solid paint.
    canvas.drawPath(linePath, editRectLineType != null && editRectLineType.getRectLineLocationType()
        .equals(lineModel.getRectLineLocationType()) && isTouched ? selectedLinePaint
        : enable ? dashedLinePaint : enabledLinePaint);
  }

  /**
   * Band for segment i, used by findSplitAt; it has the same SNAP_DISTANCE reach as the
   * perpendicular test in updateDragRange.
   */
  @NonNull
  private RectF getSegmentHitRect(RectLineModel lineModel, List<SplitPointModel> linePoints, int i) {

    return RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType()) || RectLineLocationType.UP.equals(
        lineModel.getRectLineLocationType())
        ? new RectF(linePoints.get(i).getPointX(), linePoints.get(i).getPointY() - SNAP_DISTANCE,
        linePoints.get(i + 1).getPointX(), linePoints.get(i).getPointY() + SNAP_DISTANCE)
        : new RectF(linePoints.get(i).getPointX() - SNAP_DISTANCE, linePoints.get(i).getPointY(),
            linePoints.get(i).getPointX() + SNAP_DISTANCE, linePoints.get(i + 1).getPointY());
  }

  /**
   * Draws the selected edge first so the handles and split icons cover it.
   */
  private void drawLines(Canvas canvas) {
    // Any location other than DOWN, UP or LEFT highlights the right edge.
    if (selectedLocation != null) {
      if (RectLineLocationType.DOWN.equals(selectedLocation)) {
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, selectedLinePaint);
      } else if (RectLineLocationType.UP.equals(selectedLocation)) {
        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, selectedLinePaint);
      } else if (RectLineLocationType.LEFT.equals(selectedLocation)) {
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, selectedLinePaint);
      } else {
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, selectedLinePaint);
      }
    }
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      // The handle rect comes from the line model; lines that yield null get no handle.
      RectF bitmapRect = lineModel.getScaleRect(rect, HIT_HALF_WIDTH);
      if (bitmapRect == null) {
        continue;
      }
      // The right handle is the fallback for any location not matched below.
      Bitmap selectedBitmap = rightHandleBitmap;
      if (RectLineLocationType.DOWN.equals(lineModel.getRectLineLocationType())) {
        selectedBitmap = downHandleBitmap;
      } else if (RectLineLocationType.UP.equals(lineModel.getRectLineLocationType())) {
        selectedBitmap = upHandleBitmap;
      } else if (RectLineLocationType.LEFT.equals(lineModel.getRectLineLocationType())) {
        selectedBitmap = leftHandleBitmap;
      }
      // A null source rect draws the whole bitmap scaled into bitmapRect.
      canvas.drawBitmap(selectedBitmap, null, bitmapRect, null);
    }
    for (var lineModel : rectModel.getRectLine()) {
      for (var splitPoint : lineModel.getSplitLineRectList()) {
        // Touched points show the selected icon, in a 40 x 40 box centred on the point.
        Bitmap bitmap = splitPoint.isTouch() ? splitSelectedBitmap : splitUnselectedBitmap;
        RectF bitmapRect = new RectF(splitPoint.getPointX() - SPLIT_RECT_HALF_SIZE, splitPoint.getPointY() - SPLIT_RECT_HALF_SIZE,
            splitPoint.getPointX() + SPLIT_RECT_HALF_SIZE, splitPoint.getPointY() + SPLIT_RECT_HALF_SIZE);
        canvas.drawBitmap(bitmap, null, bitmapRect, null);
      }
    }
  }

  /**
   * Finds the segment of the given line that the touch hits, sets its enable to !useEnable, and
   * records the segment's range for a neighbour's adjustSegmentEnables. Only SOLID rects are
   * handled.
   */
  public void updateDragRange(float touchX, float touchY, RectLineLocationType locationType, boolean useEnable) {
    if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
      return;
    }
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (!lineModel.getRectLineLocationType().equals(locationType)) {
        continue;
      }
      List<SplitPointModel> linePoints = lineModel.getSplitPointModelList(rect);
      // The stored flag is the inverse of useEnable.
      var enable = !useEnable;
      for (int i = 0; i < linePoints.size() - 1; i++) {
        if (RectLineLocationType.DOWN.equals(locationType) || RectLineLocationType.UP.equals(locationType)) {
          // A hit must be strictly between the segment ends and within SNAP_DISTANCE of the line.
          if (touchX > linePoints.get(i).getPointX() && touchX < linePoints.get(i + 1).getPointX()
              && Math.abs(linePoints.get(i).getPointY() - touchY) < SNAP_DISTANCE) {
            dragMinX = linePoints.get(i).getPointX();
            dragMaxX = linePoints.get(i + 1).getPointX();
            // On top and bottom lines dragMaxY is not written and keeps its earlier value; on side
            // lines the same holds for dragMaxX.
            dragMinY = touchY;
            // The first segment's flag is kept on the line as startSplitEnable, not on its start
            // point, and the search stops there.
            if (i == 0) {
              lineModel.setStartSplitEnable(enable);
              break;
            } else {
              linePoints.get(i).setEnable(enable);
            }
          }
        } else {
          if (touchY > linePoints.get(i).getPointY() && touchY < linePoints.get(i + 1).getPointY()
              && Math.abs(linePoints.get(i).getPointX() - touchX) < SNAP_DISTANCE) {
            dragMinY = linePoints.get(i).getPointY();
            dragMaxY = linePoints.get(i + 1).getPointY();
            dragMinX = touchX;
            if (i == 0) {
              lineModel.setStartSplitEnable(enable);
              break;
            } else {
              linePoints.get(i).setEnable(enable);
            }
          }
        }
      }
      // With no inner split points the whole line's type follows startSplitEnable: SOLID when on,
      // NO_LINE when off.
      if (linePoints.size() == MIN_SPLIT_POINTS) {
        lineModel.setRectLineType(lineModel.isStartSplitEnable() ? RectLineType.SOLID : RectLineType.NO_LINE);
      }
    }
  }

  /**
   * Copies the neighbour's toggled range onto this rect's matching line. Segments starting inside
   * the range get the new enable, and split points are inserted where the range begins or ends
   * partway along a segment.
   */
  private void adjustSegmentEnables(RectLineLocationType locationType, SimulationRectHelper neighbor, boolean useEnable,
      RectLineModel lineModel) {
    List<SplitPointModel> splitPoints = lineModel.getSplitPointModelList(rect);
    // Example: a top line from 0 to 400 with no splits, a neighbour range of 100 to 300 on the
    // same y, and useEnable true. A point is inserted at 100 with enable false and another at 300
    // with enable true, so only 100 to 300 changes.
    boolean enable = !useEnable;
    for (int i = 0; i < splitPoints.size() - 1; i++) {
      float minX = neighbor.getMinX();
      float maxX = neighbor.getMaxX();
      float minY = neighbor.getMinY();
      float maxY = neighbor.getMaxY();
      if (RectLineLocationType.DOWN.equals(locationType) || RectLineLocationType.UP.equals(locationType)) {
        // Only lines within SNAP_DISTANCE of the neighbour's recorded y are treated as shared.
        if (Math.abs(splitPoints.get(i).getPointY() - minY) < SNAP_DISTANCE) {
          // The segment start is inside the range, with LABEL_OFFSET of slack at the range end.
          if (minX <= splitPoints.get(i).getPointX() && maxX > splitPoints.get(i).getPointX() + LABEL_OFFSET) {
            // The first segment's flag lives on the line, as in updateDragRange.
            if (i == 0) {
              lineModel.setStartSplitEnable(enable);
            } else {
              splitPoints.get(i).setEnable(enable);
            }
          } else if (minX > splitPoints.get(i).getPointX() - LABEL_OFFSET && minX < splitPoints.get(i + 1).getPointX()) {
            // The range starts inside this segment, so a split point marks where the new enable
            // begins.
            insertSplitPoint(minX, splitPoints.get(i).getPointY(), locationType, !useEnable);
          } else {
            continue;
          }
          // The range ends within LABEL_OFFSET of this segment's end, so no closing point is
          // needed.
          if (Math.abs(maxX - splitPoints.get(i + 1).getPointX()) < LABEL_OFFSET) {
            break;
          }
          // The range ends inside this segment, so a point with the opposite flag restores the old
          // state after it and the walk stops.
          if (maxX < splitPoints.get(i + 1).getPointX()) {
            // !enable equals useEnable.
            insertSplitPoint(maxX, splitPoints.get(i).getPointY(), locationType, !enable);
            break;
          }
        }
      } else {
        // Same steps for side lines, with x and y swapped.
        if (Math.abs(splitPoints.get(i).getPointX() - minX) < SNAP_DISTANCE) {
          if (minY <= splitPoints.get(i).getPointY() && maxY > splitPoints.get(i).getPointY() + LABEL_OFFSET) {
            if (i == 0) {
              lineModel.setStartSplitEnable(enable);
            } else {
              splitPoints.get(i).setEnable(enable);
            }
          } else if (minY > splitPoints.get(i).getPointY() - LABEL_OFFSET && minY < splitPoints.get(i + 1).getPointY()) {
            insertSplitPoint(splitPoints.get(i).getPointX(), minY, locationType, !useEnable);
          } else {
            continue;
          }
          if (Math.abs(maxY - splitPoints.get(i + 1).getPointY()) < LABEL_OFFSET) {
            break;
          }
          if (maxY < splitPoints.get(i + 1).getPointY()) {
            insertSplitPoint(splitPoints.get(i).getPointX(), maxY, locationType, !enable);
            break;
          }
        }
      }
    }
    // A line still without inner points takes its type from startSplitEnable, as in
    // updateDragRange.
    if (splitPoints.size() == MIN_SPLIT_POINTS) {
      lineModel.setRectLineType(lineModel.isStartSplitEnable() ? RectLineType.SOLID : RectLineType.NO_LINE);
    }
  }

  /**
   * Applies the neighbour's last drag range to the matching line of this rect, using the range the
   * neighbour recorded through updateDragRange. Only SOLID rects are handled.
   */
  public void updateSplitLines(RectLineLocationType locationType, SimulationRectHelper neighbor, boolean useEnable) {
    if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
      return;
    }
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (!lineModel.getRectLineLocationType().equals(locationType)) {
        continue;
      }
      adjustSegmentEnables(locationType, neighbor, useEnable, lineModel);
    }

  }

  /**
   * With drawUnitLabels, draws the width along the top, the height down the left side, and the
   * name at the centre when in edit mode or not SOLID. Otherwise it draws the name alone, centred
   * and wrapped.
   */
  public void drawLabels(Canvas canvas, boolean drawUnitLabels) {
    if (drawUnitLabels) {
      // The pixel width divided by CM_PER_UNIT, formatted through NumberUtil, plus the unit
      // string; a width of 250 px starts as 2.5.
      String rectWidth = NumberUtil.stripTrailingZeros(
          String.valueOf(NumberUtil.roundToTwoDecimals((rect.right - rect.left) / CM_PER_UNIT))) + context.getString(
          R.string.simulation_length_unit);
      String rectHeight = NumberUtil.stripTrailingZeros(
          String.valueOf(NumberUtil.roundToTwoDecimals((rect.bottom - rect.top) / CM_PER_UNIT))) + context.getString(
          R.string.simulation_length_unit);
      // Each size is capped by the one before it, so all three labels share the smallest. Width
      // 400 with a 5-character label gives 79, capped to 35; a 20-character name then gives 400 /
      // 24 - 1 ≈ 15.7.
      float widthTextSize = Math.min(MAX_TEXT_SIZE, (rect.right - rect.left) / rectWidth.length() - 1);
      float heightTextSize = Math.min(widthTextSize, (rect.bottom - rect.top) / (rectHeight.length() + LABEL_PADDING_FACTOR) - 1);
      float nameTextSize = Math.min(heightTextSize,
          (rect.right - rect.left) / (rectModel.getRectName().length() + LABEL_PADDING_FACTOR) - 1);
      textPaint.setTextSize(nameTextSize);
      // Baseline is LABEL_GAP plus one text height below the top edge.
      float velocityTextY = rect.top + LABEL_GAP + nameTextSize;
      canvas.drawText(rectWidth, rect.centerX(), velocityTextY, textPaint);
      Path heightPath = new Path();
      // The height label runs along a vertical path from top to bottom, so its text reads downward
      // next to the left edge.
      float heightTextX = rect.left + LABEL_OFFSET + nameTextSize;
      heightPath.moveTo(heightTextX, rect.top);
      heightPath.lineTo(heightTextX, rect.bottom);
      canvas.drawTextOnPath(rectHeight, heightPath, 0, 0, textPaint);
      // Inactive SOLID rects get their name from drawEnabledSegments instead.
      if (active || !RectLineType.SOLID.equals(rectModel.getRectLineType())) {
        canvas.drawText(rectModel.getRectName(), rect.centerX(), rect.centerY(), textPaint);
      }
    } else {
      float nameCoordinateY;
      String nameText;
      // Long names are split into the first NAME_WRAP_LENGTH characters and the rest; the rest
      // always goes on a single second line.
      if (rectModel.getRectName().length() > NAME_WRAP_LENGTH) {
        // Size is twice the width over the name length, minus one, capped at 35. A 16-character
        // name in 400 px gives 49, so it is capped to 35 and the second line sits 35 px lower.
        float widthTextSize = Math.min(MAX_TEXT_SIZE,
            (rect.right - rect.left) * DOUBLE / rectModel.getRectName().length() - 1);
        textPaint.setTextSize(widthTextSize);
        canvas.drawText(rectModel.getRectName().substring(0, NAME_WRAP_LENGTH), rect.centerX(), rect.centerY(), textPaint);
        nameText = rectModel.getRectName().substring(NAME_WRAP_LENGTH);
        nameCoordinateY = widthTextSize;
      } else {
        // Single-line size is the width over the name length, minus one, capped at 35.
        textPaint.setTextSize(Math.min(MAX_TEXT_SIZE, (rect.right - rect.left) / rectModel.getRectName().length() - 1));
        Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
        float textHeight = textFontMetrics.bottom - textFontMetrics.top;
        // Half the text height minus the descent centres the text vertically on centerY.
        nameCoordinateY = textHeight / DOUBLE - textFontMetrics.bottom;
        nameText = rectModel.getRectName();
      }
      canvas.drawText(nameText, rect.centerX(), rect.centerY() + nameCoordinateY, textPaint);
    }
  }

  /**
   * Adds an enabled split point.
   */
  public void addSplitPoint(float x, float y, RectLineLocationType locationType) {
    insertSplitPoint(x, y, locationType, true);
  }

  /**
   * Adds a point to the first line with this location when the touch is strictly inside the rect's
   * span and the current count times the minimum size still fits. The point is placed on the edge
   * and clamped MIN_RECT_SIZE from the corners; any other touch is ignored.
   */
  public void insertSplitPoint(float x, float y, RectLineLocationType locationType, boolean enable) {
    for (RectLineModel lineModel : rectModel.getRectLine()) {
      if (lineModel.getRectLineLocationType().equals(locationType)) {
        // A full line shows a toast and adds nothing, even if the touch is outside the rect.
        if (lineModel.getSplitLineRectList().size() >= MAX_SPLIT_POINTS) {
          ToastUtils.showToast(context, context.getString(R.string.simulation_cannot_add_more_split_point_tip));
          return;
        }
        if (RectLineLocationType.DOWN.equals(locationType) || RectLineLocationType.UP.equals(locationType)) {
          // Width 120 with 3 points gives 2 * 50 = 100 < 120, so the point is allowed.
          if (x < rect.right && x > rect.left && (lineModel.getSplitLineRectList().size() - 1) * MIN_RECT_SIZE < rect.right - rect.left) {
            List<SplitPointModel> points = lineModel.getSplitLineRectList();
            // x is clamped and y is put exactly on the top or bottom edge.
            points.add(new SplitPointModel(clampToRectX(x), RectLineLocationType.DOWN.equals(locationType) ? rect.bottom : rect.top,
                false, enable));
            // The new point is appended, so its order in the list depends on when it was added.
            lineModel.setSplitLineRectList(points);
            break;
          }
        } else if (RectLineLocationType.LEFT.equals(locationType) || RectLineLocationType.RIGHT.equals(locationType)) {
          if (y > rect.top && y < rect.bottom && (lineModel.getSplitLineRectList().size() - 1) * MIN_RECT_SIZE < rect.bottom - rect.top) {
            List<SplitPointModel> points = lineModel.getSplitLineRectList();
            points.add(new SplitPointModel(RectLineLocationType.LEFT.equals(locationType) ? rect.left : rect.right, clampToRectY(y),
                false, enable));
            lineModel.setSplitLineRectList(points);
            break;
          }
        }
      }
    }
  }

  /**
   * Keeps x at least MIN_RECT_SIZE from both ends. With the rect from 100 to 500, 120 becomes 150,
   * 470 becomes 450 and 300 stays; if the rect is narrower than twice the minimum, the left clamp
   * is checked first.
   */
  private float clampToRectX(float x) {
    return (x - rect.left < MIN_RECT_SIZE) ? rect.left + MIN_RECT_SIZE :
        (rect.right - x < MIN_RECT_SIZE) ? rect.right - MIN_RECT_SIZE :
            x;
  }

  /**
   * Same clamp on the vertical span: within MIN_RECT_SIZE of the top gives top + MIN_RECT_SIZE,
   * and within MIN_RECT_SIZE of the bottom gives bottom - MIN_RECT_SIZE.
   */
  private float clampToRectY(float y) {
    return (y - rect.top < MIN_RECT_SIZE) ? rect.top + MIN_RECT_SIZE :
        (rect.bottom - y < MIN_RECT_SIZE) ? rect.bottom - MIN_RECT_SIZE :
            y;
  }

  /**
   * The four drag getters return the range last written by updateDragRange, which a neighbour's
   * adjustSegmentEnables reads.
   */
  public float getMaxX() {
    return dragMaxX;
  }

  public float getMinX() {
    return dragMinX;
  }

  public float getMaxY() {
    return dragMaxY;
  }

  public float getMinY() {
    return dragMinY;
  }

  /**
   * Returns the live bounds object that the edits change in place.
   */
  public RectF getRect() {
    return rect;
  }

  public RectModel getRectModel() {
    return rectModel;
  }

  /**
   * Swaps the model only; rect keeps its current bounds.
   */
  public void setRectModel(RectModel rectModel) {
    this.rectModel = rectModel;
  }

  /**
   * Switches draw between edit mode and plain mode.
   */
  public void setActive(boolean active) {
    this.active = active;
  }
}
