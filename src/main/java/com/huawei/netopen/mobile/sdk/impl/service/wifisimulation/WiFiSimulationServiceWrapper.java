/*
 * Builds fastjson request bodies for the WiFi simulation calls: paged query-string lookups,
 * house-model queries, simulation-device lists and the V2 start-task body. The methods keep no
 * instance state and share only the static keys and the structure-type name map. The start-task
 * path is the involved one. It serializes the parameter object, rewrites gridSize to one decimal
 * place, and then attaches either the house uid or, when the uid is empty, the house area plus a
 * Base64-encoded CSV of the house structures built by unpackHouseData.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryStringParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * WiFi仿真任务服务Wrapper类
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class WiFiSimulationServiceWrapper {

    // Key for the file type in the house-model query body; it is also visible to tests.
    @VisibleForTesting
    protected static final String FILE_TYPE = "fileType";

    private static final String HOUSE_UID_KEY = "houseUid";

    private static final String HOUSE_TYPE_KEY = "houseType";

    private static final String OFFSET_KEY = "offset";

    private static final String LIMIT_KEY = "limit";

    private static final String FILTER_KEY = "filter";

    private static final String HOUSE_AREA_KEY = "houseArea";

    // Key that carries the Base64 CSV in the V2 start body, present only when no house uid is
    // given.
    @VisibleForTesting
    protected static final String HOUSE_MODEL_DATA_KEY = "houseModelData";

    private static final String GRID_SIZE = "gridSize";

    // Filter value sent by the device query only when the parameter reports a business scenario.
    private static final String SCENARIO_BUSINESS_VALUE = "scenario::business";

    // Header row written once as the first line of the CSV, before any structure rows.
    private static final String DOCUMENT_HEAD
            = "id,type,x1,y1,x2,y2,x3,y3,x4,y4,height,height-ground,color,containted,material,isView,name";

    private static final Character COMMA = ',';

    // Point indexes used by unpackHouseData; every structure needs at least four points, or the
    // list lookup throws IndexOutOfBoundsException.
    private static final int POINT_INDEX_TWO = 2;

    private static final String FIX_COLOR = "0";

    private static final int FIX_HEIGHT = 3000;

    private static final int POINT_INDEX_THREE = 3;

    private static final int BEARING_WALL_MATERIAL = 7;

    private static final int DOOR_MATERIAL = 19;

    private static final String BEARING_WALL = "bearingWall";

    private static final String ROOM = "room";

    private static final String DOOR = "door";

    // Maps each structure type to the word written in a row's type column; a type missing from the
    // map comes back as null, which StringBuilder appends as the text "null".
    private static final Map<StructureType, String> STRUCTURE_TYPE_STRING_MAP;

    static {
        STRUCTURE_TYPE_STRING_MAP = new HashMap<>();
        STRUCTURE_TYPE_STRING_MAP.put(StructureType.BEARINGWALL, BEARING_WALL);
        STRUCTURE_TYPE_STRING_MAP.put(StructureType.ROOM, ROOM);
        STRUCTURE_TYPE_STRING_MAP.put(StructureType.DOOR, DOOR);
    }

    private static String generateInvalidData() {
        // Constant suffix appended after the four corner points of every row; it evaluates to
        // ",3000,0,0,0,,".
        return COMMA + String.valueOf(FIX_HEIGHT) + COMMA + FIX_COLOR + COMMA + FIX_COLOR + COMMA + FIX_COLOR + COMMA
                + COMMA;
    }

    private static String generatePointString(int x, int y) {
        // The leading empty string forces string concatenation; without it the Character COMMA
        // would unbox and be added numerically to x. Example: (10, 20) gives ",10,20".
        return "" + COMMA + x + COMMA + y;
    }

    // Writes the header, then one line per structure joined by the platform line separator, and
    // Base64-encodes the whole text; an empty structure list yields just the header line.
    private static String unpackHouseData(HouseData houseData) {
        List<StructureData> structureDataList = houseData.getStructureDataList();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DOCUMENT_HEAD).append(System.lineSeparator());
        // Row ids start at 1 and rise by one per structure, in list order.
        int index = 1;
        for (StructureData structureData : structureDataList) {
            // Corners are written as x1..x4 in the point order 0, 3, 1, 2, so the order of the
            // point list matters. Material is 7 for BEARINGWALL and 19 for every other type,
            // and isView is always 1.
            stringBuilder.append(index++).append(COMMA)
                    .append(STRUCTURE_TYPE_STRING_MAP.get(structureData.getType()))
                    .append(generatePointString(structureData.getPoints().get(0).getPointX(),
                            structureData.getPoints().get(0).getPointY()))
                    .append(generatePointString(structureData.getPoints().get(POINT_INDEX_THREE).getPointX(),
                            structureData.getPoints().get(POINT_INDEX_THREE).getPointY()))
                    .append(generatePointString(structureData.getPoints().get(1).getPointX(),
                            structureData.getPoints().get(1).getPointY()))
                    .append(generatePointString(structureData.getPoints().get(POINT_INDEX_TWO).getPointX(),
                            structureData.getPoints().get(POINT_INDEX_TWO).getPointY()))
                    .append(generateInvalidData())
                    .append(StructureType.BEARINGWALL.equals(structureData.getType())
                            ? BEARING_WALL_MATERIAL : DOOR_MATERIAL)
                    .append(COMMA).append(1).append(COMMA).append(structureData.getRoomName())
                    .append(System.lineSeparator());
        }
        return Base64Util.encode(stringBuilder.toString());
    }

    /**
     * 创建包含分页参数和QueryString查询参数的请求报文，例如：
     *
     * {
     * "limit":5,
     * "offset":0,
     * "filter":"name::WIFI路由器"
     * }
     *
     * @param limit 页面大小
     * @param offset 偏移量
     * @param queryStringParam QueryString查询参数
     * @return JSONObject 含分页参数和QueryString查询参数的请求报文
     */
    public JSONObject createPacketWithQueryStringParam(int limit, int offset, QueryStringParam queryStringParam) {
        JSONObject message = new JSONObject();
        message.put(LIMIT_KEY, limit);
        message.put(OFFSET_KEY, offset);
        // With a null param the body holds only limit and offset, with no filter key.
        if (queryStringParam != null) {
            message.put(FILTER_KEY, queryStringParam.toQueryString());
        }
        return message;
    }

    /**
     * 查询户型模板请求报文
     *
     * @param queryHouseModelParam 查询户型模板请求参数
     * @return JSONObject 查询户型模板请求报文
     */
    public JSONObject createQueryHouseModelPacket(QueryHouseModelParam queryHouseModelParam) {
        JSONObject message = new JSONObject();
        // All three getters are dereferenced, so houseType and fileType must be non-null or this
        // throws NullPointerException.
        message.put(HOUSE_UID_KEY, queryHouseModelParam.getHouseId());
        message.put(HOUSE_TYPE_KEY, queryHouseModelParam.getHouseType().getValue());
        message.put(FILE_TYPE, queryHouseModelParam.getFileType().getValue());
        return message;
    }

    /**
     * 查询WiFi仿真设备列表请求报文
     *
     * @param queryWiFiSimulationDevicesParam 查询WiFi仿真设备列表请求参数
     * @return JSONObject 查询WiFi仿真设备列表请求报文
     */
    public JSONObject createQueryWiFiSimulationDevicesPacket(QueryWiFiSimulationDevicesParam queryWiFiSimulationDevicesParam) {
        JSONObject message = new JSONObject();
        message.put(OFFSET_KEY, queryWiFiSimulationDevicesParam.getOffset());
        message.put(LIMIT_KEY, queryWiFiSimulationDevicesParam.getLimit());
        if (queryWiFiSimulationDevicesParam.isBusiness()) {
            message.put(FILTER_KEY, SCENARIO_BUSINESS_VALUE);
        }
        return message;
    }

    /**
     * 创建启动WiFi仿真任务请求报文(V2版本)
     *
     * @param startWiFiSimulationParamV2 启动WiFi仿真任务请求参数
     * @return JSONObject 启动WiFi仿真任务请求参数包
     * @throws JSONException JSONException
     */
    public JSONObject createStartWiFiSimulationV2Packet(StartWiFiSimulationParamV2 startWiFiSimulationParamV2)
            throws JSONException {
        // Starts from a fresh JSONObject parsed from the serialized param, so the puts and removes
        // below leave the param object itself unchanged.
        JSONObject message = FastJsonAdapter.parseObject(JSON.toJSONString(startWiFiSimulationParamV2));
        // gridSize goes through its string form into BigDecimal at scale 1 with UNNECESSARY, which
        // throws ArithmeticException if rounding is needed: 1 becomes 1.0, 0.5 stays 0.5, 0.25
        // throws.
        message.put(GRID_SIZE,
                new BigDecimal(String.valueOf(startWiFiSimulationParamV2.getGridSize().getValue())).setScale(1,
                        RoundingMode.UNNECESSARY).floatValue());
        // True when houseUid is null or empty, so structures are sent as house data instead of a
        // uid.
        boolean isImportData = !StringUtils.isNotEmpty(startWiFiSimulationParamV2.getHouseUid());
        if (isImportData) {
            message.put(HOUSE_AREA_KEY, startWiFiSimulationParamV2.getHouseArea());
            message.put(HOUSE_MODEL_DATA_KEY, unpackHouseData(startWiFiSimulationParamV2.getHouseData()));
        } else {
            // With a uid, any serialized houseArea is dropped and houseUid is set explicitly.
            message.remove(HOUSE_AREA_KEY);
            message.put(HOUSE_UID_KEY, startWiFiSimulationParamV2.getHouseUid());
        }
        return message;
    }

}
