/*
 * Receives the smart device list, stores it on the shared bridge, and reports to the page function
 * how many devices are assigned to a room, leaving out hub products. It then starts the bridge's
 * hot device list query.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SmartDeviceListCallback implements Callback<JSONArray>
{
    final HomeNetworkJSBridge bridge;
    final String frameName;
    final String functionName;
    
    SmartDeviceListCallback(HomeNetworkJSBridge bridge, String frameName, String functionName)
    {
        this.bridge = bridge;
        this.frameName = frameName;
        this.functionName = functionName;
    }
    
    @Override
    public void handle(JSONArray smartDevicesArray)
    {
        // Stored even when null, replacing any array the bridge held before.
        bridge.smartDevicesArray = smartDevicesArray;
        if (null != bridge.smartDevicesArray)
        {
            
            //query smart devices successfully
            int count = 0;
            for (int i = 0; i < bridge.smartDevicesArray.length(); i++)
            {
                JSONObject deviceObj = bridge.smartDevicesArray.optJSONObject(i);
                if (null == deviceObj)
                {
                    // Entries that are not JSON objects are skipped and not counted.
                    continue;
                }
                JSONObject basicInfo = JsonUtil.getJobParam(deviceObj, "basic");
                String roomName = JsonUtil.getParameter(basicInfo, "roomName");
                String smartDeviceClass =
                    JsonUtil.getParameter(basicInfo, "productName");
                // Only non-hub devices with a room name count, and product names are compared
                // ignoring case; for example, a zigbeeHub, a lamp in "Kitchen" and a sensor with
                // an empty room name give a count of 1.
                if (!"zigbeeHub".equalsIgnoreCase(smartDeviceClass) && !"zwaveHub".equalsIgnoreCase(smartDeviceClass)
                    && !StringUtils.isEmpty(roomName))
                {
                    count += 1;
                }
            }
            JSONObject smartDeviceCount = new JSONObject();
            try
            {
                smartDeviceCount.put("smartDeviceCount", String.valueOf(count));
            }
            catch (JSONException e)
            {
                Logger.error(bridge.logTag, "", e);
            }
            // Sent even if the put failed, in which case the page receives an empty object.
            bridge.callBack(frameName, functionName, smartDeviceCount.toString());
        }
        // Runs whether or not the array was null, so a null result still starts the hot device
        // query but sends no count.
        bridge.queryHotDeviceList(frameName, functionName);
    }
    
    @Override
    public void exception(ActionException e)
    {
        
    }
    
}
