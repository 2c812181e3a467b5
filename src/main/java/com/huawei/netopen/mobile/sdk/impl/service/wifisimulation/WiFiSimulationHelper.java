/*
 * Turns house model CSV text into a HouseData. Each accepted row becomes one StructureData with an
 * id, a type, four corner points and an optional room name. Its corners also widen a running
 * bounding box, which is stored as the min and max points only when at least one row was accepted.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads the house model CSV (the form WiFiSimulationServiceWrapper writes) back into HouseData.
 */
public class WiFiSimulationHelper {
    /**
     * Rows with fewer cells than this are skipped. Cells 2 through 9 hold the eight corner
     * coordinates.
     */
    private static final int MIN_COLUMNS = 10;

    /**
     * Type names are matched exactly after trimming. A name missing from this map skips the row.
     */
    private static final Map<String, StructureType> TYPES = new HashMap<>();

    static {
        TYPES.put("bearingWall", StructureType.BEARINGWALL);
        TYPES.put("nonBearingWall", StructureType.NONBEARINGWALL);
        TYPES.put("door", StructureType.DOOR);
        TYPES.put("window", StructureType.WINDOW);
        TYPES.put("room", StructureType.ROOM);
    }

    @Inject
    public WiFiSimulationHelper() {
    }

    /**
     * One structure per data row; the corners x1..x4 hold the points 0, 3, 1, 2. The header row and
     * rows of an unknown type are skipped. Min and max points span all corners.
     */
    public HouseData parseHouseData(String csv) {
        List<StructureData> structures = new ArrayList<>();
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        // \R splits on any line break, so CRLF and LF text parse alike. csv must not be null, or
        // split throws NullPointerException.
        for (String row : csv.split("\\R")) {
            // The -1 limit keeps trailing empty cells, so a row ending in a comma still counts its
            // empty last cell.
            String[] cells = row.split(",", -1);
            StructureType type = cells.length < MIN_COLUMNS ? null : TYPES.get(cells[1].trim());
            if (type == null) {
                continue;
            }
            // A non-integer coordinate throws NumberFormatException out of the method, and no
            // later rows are read.
            int[] values = Arrays.stream(cells, 2, MIN_COLUMNS).mapToInt(cell -> Integer.parseInt(cell.trim())).toArray();
            List<Point> points = new ArrayList<>();
            // Example: cells 2..9 = 0,0,100,0,100,50,0,50 give the points (0,0), (100,50), (0,50),
            // (100,0) in that order.
            points.add(new Point(values[0], values[1]));
            points.add(new Point(values[4], values[5]));
            points.add(new Point(values[6], values[7]));
            points.add(new Point(values[2], values[3]));
            for (Point point : points) {
                minX = Math.min(minX, point.getPointX());
                minY = Math.min(minY, point.getPointY());
                maxX = Math.max(maxX, point.getPointX());
                maxY = Math.max(maxY, point.getPointY());
            }
            StructureData structure = new StructureData();
            structure.setId(cells[0].trim());
            structure.setType(type);
            structure.setPoints(points);
            // The room name is the last cell, untrimmed, and only when the row has more than ten
            // cells. With exactly ten it is empty; with twelve it is cells[11].
            structure.setRoomName(cells.length > MIN_COLUMNS ? cells[cells.length - 1] : "");
            structures.add(structure);
        }
        HouseData houseData = new HouseData();
        houseData.setStructureDataList(structures);
        // With no accepted rows the min and max points stay unset instead of taking the sentinel
        // extremes.
        if (!structures.isEmpty()) {
            houseData.setMinPoint(new Point(minX, minY));
            houseData.setMaxPoint(new Point(maxX, maxY));
        }
        return houseData;
    }
}
