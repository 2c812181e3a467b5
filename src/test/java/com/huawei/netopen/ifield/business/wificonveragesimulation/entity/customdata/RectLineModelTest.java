/*
 * Builds walls of one 100 by 50 room and checks two results derived from them. The first is the
 * split point list from getSplitPointModelList, given door and window points out of order, with
 * the wall's ends to be added. The second is the square from getScaleRect, checked against each
 * wall's midpoint. The tests share only the room rectangle, and each builds its own models, so no
 * state carries from one to the other.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A wall of a drawn room is split where doors and windows go: its points must come out in order
 * along the wall, the wall's own ends included, and its touch target must sit on the wall's middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RectLineModelTest {
    /**
     * The room spans x 0 to 100 and y 0 to 50, so the bottom wall lies on y 50 and the right wall
     * on x 100; every expected coordinate below is read off these edges.
     */
    private static final RectF ROOM = new RectF(0, 0, 100, 50);

    @Test
    public void splitPointsAreOrderedAlongTheWallBetweenItsEnds() {
        RectLineModel bottom = new RectLineModel(RectLineType.SOLID, RectLineLocationType.DOWN);
        bottom.setEndSplitEnable(false);
        // The points are given as 70 then 30, so the expected 0, 30, 70, 100 requires them sorted
        // by x with the wall's ends 0 and 100 added.
        bottom.setSplitLineRectList(Arrays.asList(new SplitPointModel(70, 50, false, true),
                new SplitPointModel(30, 50, false, true)));
        List<SplitPointModel> points = bottom.getSplitPointModelList(ROOM);
        assertEquals(Arrays.asList(0f, 30f, 70f, 100f), Arrays.asList(points.get(0).getPointX(),
                points.get(1).getPointX(), points.get(2).getPointX(), points.get(3).getPointX()));
        // The closing end at x 100 is expected disabled, following setEndSplitEnable(false) above.
        assertFalse(points.get(3).isEnable());

        RectLineModel left = new RectLineModel(RectLineType.SOLID, RectLineLocationType.LEFT);
        left.setSplitLineRectList(Arrays.asList(new SplitPointModel(0, 40, false, true),
                new SplitPointModel(0, 10, false, true)));
        // The left wall is ordered by y instead: 40 and 10 come back as 10, 40 between the ends 0
        // and 50.
        points = left.getSplitPointModelList(ROOM);
        assertEquals(Arrays.asList(0f, 10f, 40f, 50f), Arrays.asList(points.get(0).getPointY(),
                points.get(1).getPointY(), points.get(2).getPointY(), points.get(3).getPointY()));
    }

    @Test
    public void touchTargetIsCentredOnTheWall() {
        RectLineModel bottom = new RectLineModel(RectLineType.SOLID, RectLineLocationType.DOWN);
        // The bottom wall's midpoint is (50, 50); with 10 the square reaches 10 each way, giving
        // 40 to 60 on both axes.
        assertEquals(new RectF(40, 40, 60, 60), bottom.getScaleRect(ROOM, 10));
        RectLineModel right = new RectLineModel(RectLineType.SOLID, RectLineLocationType.RIGHT);
        // The right wall's midpoint is (100, 25), so the square spans 90 to 110 by 15 to 35.
        assertEquals(new RectF(90, 15, 110, 35), right.getScaleRect(ROOM, 10));
        // A model from the no-argument constructor is expected to give null rather than a
        // rectangle.
        assertNull(new RectLineModel().getScaleRect(ROOM, 10));
    }
}
