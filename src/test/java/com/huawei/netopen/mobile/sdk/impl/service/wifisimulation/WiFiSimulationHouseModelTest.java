/*
 * Builds the start-simulation packet with WiFiSimulationServiceWrapper and checks it in two ways.
 * For a drawn house, the packet's houseModelData is Base64-decoded and parsed with
 * WiFiSimulationHelper.parseHouseData; the structures, their points and the bounding points that
 * come back must match the drawing. For a preset house given by id, the packet must carry houseUid
 * and gridSize but neither an area nor a model. structure() is a small builder for one shape.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A drawn house goes to the cloud as the Base64 house model CSV and comes back through the same
 * CSV, so what the simulation start sends must read back as the same structures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WiFiSimulationHouseModelTest {
    /**
     * Points keep the order they are given in, which the later assertions on indexes 1 and 3
     * depend on.
     */
    private static StructureData structure(StructureType type, String name, Point... points) {
        StructureData data = new StructureData();
        data.setType(type);
        data.setRoomName(name);
        data.setPoints(Arrays.asList(points));
        return data;
    }

    @Test
    public void drawnHouseIsSentAsModelCsvThatReadsBackAsTheSameStructures() {
        HouseData house = new HouseData();
        // The wall is a strip 8000 by 200 and the room is 4000 by 5000, both starting at the
        // origin. Together they span x from 0 to 8000 and y from 0 to 5000.
        house.setStructureDataList(Arrays.asList(
                structure(StructureType.BEARINGWALL, "hall", new Point(0, 0), new Point(8000, 0), new Point(8000, 200),
                        new Point(0, 200)),
                structure(StructureType.ROOM, "bedroom", new Point(0, 0), new Point(4000, 0), new Point(4000, 5000),
                        new Point(0, 5000))));
        StartWiFiSimulationParamV2 param = new StartWiFiSimulationParamV2();
        param.setHouseData(house);
        param.setHouseArea(40);

        JSONObject packet = new WiFiSimulationServiceWrapper().createStartWiFiSimulationV2Packet(param);

        assertEquals(40, packet.getIntValue("houseArea"));
        // The delta is 0, so gridSize must be exactly the float 0.4.
        assertEquals(0.4f, packet.getFloatValue("gridSize"), 0f);
        // Decoding and parsing with the helper follows the return path, so any mismatch between
        // writing and reading the CSV shows up here.
        HouseData back = new WiFiSimulationHelper().parseHouseData(
                Base64Util.decodeToString(packet.getString("houseModelData")));
        assertEquals(2, back.getStructureDataList().size());
        StructureData wall = back.getStructureDataList().get(0);
        assertEquals(StructureType.BEARINGWALL, wall.getType());
        assertEquals("hall", wall.getRoomName());
        // Point 1 of the wall is (8000, 0) and point 3 is (0, 200), so these two checks show that
        // point order survives the round trip.
        assertEquals(8000, wall.getPoints().get(1).getPointX());
        assertEquals(200, wall.getPoints().get(3).getPointY());
        assertEquals(StructureType.ROOM, back.getStructureDataList().get(1).getType());
        // The bounds come from both shapes together: the maximum x of 8000 from the wall, the
        // maximum y of 5000 from the room, and the minimum x of 0 from both.
        assertEquals(8000, back.getMaxPoint().getPointX());
        assertEquals(5000, back.getMaxPoint().getPointY());
        assertEquals(0, back.getMinPoint().getPointX());
    }

    @Test
    public void presetHouseIsSentByIdWithoutModelOrArea() {
        StartWiFiSimulationParamV2 param = new StartWiFiSimulationParamV2();
        param.setHouseUid("h-2room");
        param.setHouseArea(60);

        JSONObject packet = new WiFiSimulationServiceWrapper().createStartWiFiSimulationV2Packet(param);

        assertEquals("h-2room", packet.getString("houseUid"));
        // When an id is given, the area set to 60 is not sent, and no model is sent either.
        assertFalse(packet.containsKey("houseArea"));
        assertFalse(packet.containsKey("houseModelData"));
        assertTrue(packet.containsKey("gridSize"));
    }
}
