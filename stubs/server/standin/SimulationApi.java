// Stand-in for the management cloud's Wi-Fi coverage simulation paths (rest/omapp/wifi-simulation/v1/...), for tries and tests.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Preset and uploaded houses (CSV of structures, mm), simulation tasks and saved records. A task places devices
 * (deviceInfoList, metres) in the house and computes a signal map: each cell gets the best of
 * power - (40 + 35 log10 d) - (12 dB when the cell lies in another room) over the devices. Device power and the
 * ONT flag come from the data's deviceTypes; a device's score is the share of cells where it gives -65 dBm or more.
 */
final class SimulationApi {
    private static final double GOOD_SIGNAL = -65;

    private static final double WALL_LOSS = 12;

    private final JSONObject sim;

    SimulationApi(StandInServer server) {
        this.sim = server.data.getJSONObject("simulation");
    }

    Object route(CloudApi.Req req, String action) {
        JSONArray houses = sim.getJSONArray("houses");
        JSONObject p = req.p;
        switch (action) {
            case "house-types":
                JSONArray types = new JSONArray();
                for (Object o : houses) {
                    JSONObject house = (JSONObject) o;
                    if ("PRESET".equals(house.getString("houseType")) && matches(house, p.getString("filter"))) {
                        types.add(new JSONObject(true).fluentPutAll(house).fluentRemove("csv").fluentRemove("manual"));
                    }
                }
                return OmApi.page(types, p.getIntValue("offset"), OmApi.limit(req), "houseTypeList");
            case "house-model":
                JSONObject house = GatewayCommands.find(houses, "houseUid", p.getString("houseUid"));
                if (house == null) {
                    return CloudApi.error("house.not.exist", "unknown houseUid");
                }
                if ("manual".equals(p.getString("fileType"))) {
                    return house.containsKey("manual") ? CloudApi.ok().fluentPut("houseModelData", house.getString("manual"))
                            : CloudApi.error("house.model.not.exist", "no manual model for this house");
                }
                return CloudApi.ok().fluentPut("houseModelData", StandInServer.encode(csv(house)));
            case "task":
                return simulate(houses, p);
            case "task/result":
                JSONObject task = sim.getJSONObject("tasks").getJSONObject(p.getString("taskId"));
                if (task == null) {
                    return CloudApi.error("task.not.exist", "unknown taskId");
                }
                JSONObject result = CloudApi.ok().fluentPutAll(task);
                return "devices".equals(p.getString("fileType")) ? result.fluentRemove("signal") : result;
            case "record":
                return record(p);
            case "record/list":
                return OmApi.page(sim.getJSONArray("records"), p.getIntValue("offset"), OmApi.limit(req), "records");
            case "record/delete":
                JSONArray ids = p.getJSONArray("taskIds");
                sim.getJSONArray("records").removeIf(r -> ids != null && ids.contains(((JSONObject) r).getString("taskId")));
                return CloudApi.ok();
            default:
                return null;
        }
    }

    // filter "key::value;key::value": each condition must hold; roomNumMore::n means at least n rooms.
    private static boolean matches(JSONObject house, String filter) {
        for (String condition : filter == null || filter.isEmpty() ? new String[0] : filter.split(";")) {
            String[] kv = condition.split("::", 2);
            boolean holds = kv.length == 2 && ("roomNumMore".equals(kv[0])
                    ? house.getIntValue("roomNum") >= Integer.parseInt(kv[1].trim())
                    : kv[1].equals(house.getString(kv[0])));
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    // V1 sends areaInfo (metres) and gridSize in tenths of a metre; V2 sends gridSize in metres and either
    // houseUid or houseModelData (Base64 CSV, becoming an uploaded house) with houseArea (m2 x 100).
    private Object simulate(JSONArray houses, JSONObject p) {
        JSONObject house;
        if (p.containsKey("houseModelData")) {
            String text;
            try {
                text = StandInServer.decode(p.getString("houseModelData"));
            } catch (IOException e) {
                return CloudApi.error("framwork.remote.Paramerror", e.getMessage());
            }
            house = new JSONObject(true).fluentPut("houseUid", "U" + (houses.size() + 1)).fluentPut("houseType", "UPLOAD")
                    .fluentPut("name", "").fluentPut("houseArea", p.getIntValue("houseArea") / 100.0)
                    .fluentPut("roomNum", text.split(",room,", -1).length - 1).fluentPut("csv", Arrays.asList(text.split("\\R")));
            houses.add(house);
        } else {
            house = GatewayCommands.find(houses, "houseUid", p.getString("houseUid"));
            if (house == null) {
                return CloudApi.error("house.not.exist", "unknown houseUid");
            }
        }
        JSONArray devices = p.getJSONArray("deviceInfoList");
        if (devices == null || devices.isEmpty()) {
            return CloudApi.error("framwork.remote.Paramerror", "deviceInfoList missing");
        }
        JSONObject area = p.getJSONObject("areaInfo");
        double widthMm = 0;
        double depthMm = 0;
        List<double[]> rooms = new ArrayList<>();
        for (String row : csv(house).split("\\R")) {
            String[] cells = row.split(",", -1);
            if (cells.length < 10 || !cells[0].trim().matches("\\d+")) {
                continue;
            }
            double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, 0, 0};
            for (int i = 2; i < 10; i++) {
                double value = Double.parseDouble(cells[i].trim());
                box[i % 2] = Math.min(box[i % 2], value);
                box[2 + i % 2] = Math.max(box[2 + i % 2], value);
            }
            widthMm = Math.max(widthMm, box[2]);
            depthMm = Math.max(depthMm, box[3]);
            if ("room".equals(cells[1].trim())) {
                rooms.add(box);
            }
        }
        if (area != null) {
            widthMm = area.getDoubleValue("xMax") * 1000;
            depthMm = area.getDoubleValue("yMax") * 1000;
        }
        double given = p.getDoubleValue("gridSize");
        double grid = given <= 0 ? 1000 : area != null ? given * 100 : given * 1000;
        int cols = (int) Math.max(1, Math.ceil(widthMm / grid));
        int rows = (int) Math.max(1, Math.ceil(depthMm / grid));
        JSONObject deviceTypes = sim.getJSONObject("deviceTypes");
        int[] good = new int[devices.size()];
        JSONArray signal = new JSONArray();
        for (int r = 0; r < rows; r++) {
            JSONArray line = new JSONArray();
            for (int c = 0; c < cols; c++) {
                double best = -120;
                for (int i = 0; i < devices.size(); i++) {
                    JSONObject d = devices.getJSONObject(i);
                    JSONObject type = deviceTypes.getJSONObject(d.getString("deviceType"));
                    double x = d.getDoubleValue("xCoordinate") * 1000;
                    double y = d.getDoubleValue("yCoordinate") * 1000;
                    double meters = Math.hypot((c + 0.5) * grid - x, (r + 0.5) * grid - y) / 1000;
                    double power = type != null && type.containsKey("power") ? type.getDoubleValue("power") : 20;
                    double wall = roomOf(rooms, x, y) == roomOf(rooms, (c + 0.5) * grid, (r + 0.5) * grid) ? 0 : WALL_LOSS;
                    double level = power - (40 + 35 * Math.log10(Math.max(meters, 0.5))) - wall;
                    good[i] += level >= GOOD_SIGNAL ? 1 : 0;
                    best = Math.max(best, level);
                }
                line.add(Math.round(best));
            }
            signal.add(line);
        }
        JSONArray placed = new JSONArray();
        int onts = 0;
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            JSONObject type = deviceTypes.getJSONObject(d.getString("deviceType"));
            boolean ont = type != null && type.getBooleanValue("ont");
            onts += ont ? 1 : 0;
            placed.add(new JSONObject(true).fluentPut("deviceType", d.getString("deviceType")).fluentPut("ont", ont)
                    .fluentPut("score", 100 * good[i] / (rows * cols))
                    .fluentPut("x", Math.round(d.getDoubleValue("xCoordinate") * 1000))
                    .fluentPut("y", Math.round(d.getDoubleValue("yCoordinate") * 1000)));
        }
        JSONObject tasks = sim.getJSONObject("tasks");
        String id = "S" + (tasks.size() + 1);
        tasks.put(id, new JSONObject(true).fluentPut("taskId", id).fluentPut("houseUid", house.getString("houseUid"))
                .fluentPut("houseType", house.getString("houseType")).fluentPut("area", Math.round(house.getDoubleValue("houseArea") * 100))
                .fluentPut("roomNum", house.getIntValue("roomNum")).fluentPut("hallNum", house.getIntValue("hallNum"))
                .fluentPut("ontNum", onts).fluentPut("apNum", devices.size() - onts).fluentPut("status", "finished")
                .fluentPut("gridSize", Math.round(grid)).fluentPut("rows", rows).fluentPut("cols", cols)
                .fluentPut("signal", signal).fluentPut("devices", placed));
        return CloudApi.ok().fluentPut("taskId", id);
    }

    private static int roomOf(List<double[]> rooms, double x, double y) {
        for (int i = 0; i < rooms.size(); i++) {
            double[] box = rooms.get(i);
            if (x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3]) {
                return i;
            }
        }
        return -1;
    }

    // {taskId, oldTaskId?, name, imageInfo, manualHouseModel?}: the record replaces the one of oldTaskId.
    private Object record(JSONObject p) {
        JSONObject task = sim.getJSONObject("tasks").getJSONObject(p.getString("taskId"));
        if (task == null) {
            return CloudApi.error("task.not.exist", "unknown taskId");
        }
        JSONArray records = sim.getJSONArray("records");
        records.removeIf(r -> ((JSONObject) r).getString("taskId").equals(p.getString("oldTaskId"))
                || ((JSONObject) r).getString("taskId").equals(p.getString("taskId")));
        JSONObject record = new JSONObject(true).fluentPut("taskId", task.getString("taskId")).fluentPut("name", p.getString("name"))
                .fluentPut("time", System.currentTimeMillis()).fluentPut("imageInfo", p.getString("imageInfo"));
        for (String key : new String[] {"houseUid", "houseType", "area", "roomNum", "hallNum", "ontNum", "apNum"}) {
            record.put(key, task.get(key));
        }
        records.add(record);
        if (p.containsKey("manualHouseModel")) {
            GatewayCommands.find(sim.getJSONArray("houses"), "houseUid", task.getString("houseUid"))
                    .put("manual", p.getString("manualHouseModel"));
        }
        return CloudApi.ok();
    }

    static String csv(JSONObject house) {
        return String.join("\n", house.getJSONArray("csv").toJavaList(String.class));
    }
}
