/*
 * Models one side of a rectangle: which side it is, its type, and extra split points placed along
 * it. getScaleRect builds a square centred on that side's midpoint. getSplitPointModelList
 * combines the side's two end points with the stored split points and orders them along the side's
 * axis. The end points take their enable flags from isStartSplitEnable and isEndSplitEnable.
 * SplitPointModel is also Serializable, which the stored list needs when this model is serialized.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RectLineModel implements Serializable {

    private static final long serialVersionUID = -5374278811732439620L;

    private RectLineType rectLineType;

    private RectLineLocationType rectLineLocationType;

    /**
     * getSplitPointModelList merges these into a new list each call, so the stored order is not
     * changed by its sorting.
     */
    private List<SplitPointModel> splitLineRectList = new ArrayList<>();

    /**
     * Becomes the enable flag of the start point (left or top end) built by
     * getSplitPointModelList; isEndSplitEnable does the same for the right or bottom end.
     */
    private boolean isStartSplitEnable = true;

    private boolean isEndSplitEnable = true;

    private boolean isClicked;

    /**
     * Divisor that halves the side's length to locate its midpoint in getScaleRect.
     */
    private static final int SPLIT_POINT_COUNT = 2;

    public RectLineModel() {
    }

    public RectLineModel(RectLineType rectLineType, RectLineLocationType rectLineLocationType) {
        this.rectLineType = rectLineType;
        this.rectLineLocationType = rectLineLocationType;
    }

    /**
     * Returns a square 2*rectLength wide, centred on the midpoint of this side of rectF. It
     * returns null when the location is unset or not one of the four sides. Example: rectF
     * (0,0,100,50), side DOWN and rectLength 10 give midpoint (50,50) and result (40,40,60,60).
     */
    public RectF getScaleRect(RectF rectF, int rectLength) {
        if (RectLineLocationType.DOWN.equals(rectLineLocationType)) {
            return new RectF(rectF.left - rectLength + (rectF.right - rectF.left) / 2,
                    rectF.bottom - rectLength,
                    rectF.left + rectLength + (rectF.right - rectF.left) / SPLIT_POINT_COUNT,
                    rectF.bottom + rectLength);
        } else if (RectLineLocationType.UP.equals(rectLineLocationType)) {
            return new RectF(rectF.left - rectLength + (rectF.right - rectF.left) / 2,
                    rectF.top - rectLength,
                    rectF.left + rectLength + (rectF.right - rectF.left) / SPLIT_POINT_COUNT,
                    rectF.top + rectLength);
        } else if (RectLineLocationType.LEFT.equals(rectLineLocationType)) {
            return new RectF(rectF.left - rectLength,
                    rectF.top - rectLength + (rectF.bottom - rectF.top) / SPLIT_POINT_COUNT,
                    rectF.left + rectLength,
                    rectF.top + rectLength + (rectF.bottom - rectF.top) / SPLIT_POINT_COUNT);
        } else if (RectLineLocationType.RIGHT.equals(rectLineLocationType)) {
            return new RectF(rectF.right - rectLength,
                    rectF.top - rectLength + (rectF.bottom - rectF.top) / SPLIT_POINT_COUNT,
                    rectF.right + rectLength,
                    rectF.top + rectLength + (rectF.bottom - rectF.top) / SPLIT_POINT_COUNT);
        }
        return null;
    }

    /**
     * Builds this side's points from start to end: the two corners, marked untouched, plus the
     * stored split points. They are sorted by x for UP and DOWN and by y for LEFT and RIGHT. With
     * no location set, only the stored points are returned, sorted by y. Example: side UP, rectF
     * (0,0,100,50) and one stored point at x 30 give x values 0, 30, 100.
     */
    public List<SplitPointModel> getSplitPointModelList(RectF rectF) {
        List<SplitPointModel> splitPointModels = new ArrayList<>();

        //先根据位置取出起点和终点
        if (RectLineLocationType.UP.equals(rectLineLocationType)) {
            splitPointModels.add(new SplitPointModel(rectF.left, rectF.top, false, isStartSplitEnable));
            splitPointModels.add(new SplitPointModel(rectF.right, rectF.top, false, isEndSplitEnable));
        }
        if (RectLineLocationType.DOWN.equals(rectLineLocationType)) {
            splitPointModels.add(new SplitPointModel(rectF.left, rectF.bottom, false, isStartSplitEnable));
            splitPointModels.add(new SplitPointModel(rectF.right, rectF.bottom, false, isEndSplitEnable));
        }
        if (RectLineLocationType.LEFT.equals(rectLineLocationType)) {
            splitPointModels.add(new SplitPointModel(rectF.left, rectF.top, false, isStartSplitEnable));
            splitPointModels.add(new SplitPointModel(rectF.left, rectF.bottom, false, isEndSplitEnable));
        }
        if (RectLineLocationType.RIGHT.equals(rectLineLocationType)) {
            splitPointModels.add(new SplitPointModel(rectF.right, rectF.top, false, isStartSplitEnable));
            splitPointModels.add(new SplitPointModel(rectF.right, rectF.bottom, false, isEndSplitEnable));
        }

        //再将中间的点融入集合，并进行大小排序
        splitPointModels.addAll(splitLineRectList);
        // Collections.sort is stable, so at equal coordinates a corner, added first, stays ahead
        // of a stored point.
        Collections.sort(splitPointModels, this::compareSplitPoints);
        return splitPointModels;
    }

    /**
     * Compares only the coordinate along the side; Float.compare gives a total order, with NaN
     * ranked highest.
     */
    private int compareSplitPoints(SplitPointModel o1, SplitPointModel o2) {
        float point1;
        float point2;
        if (RectLineLocationType.DOWN.equals(rectLineLocationType)
                || RectLineLocationType.UP.equals(rectLineLocationType)) {
            point1 = o1.getPointX();
            point2 = o2.getPointX();
        } else {
            point1 = o1.getPointY();
            point2 = o2.getPointY();
        }
        return Float.compare(point1, point2);
    }
}
