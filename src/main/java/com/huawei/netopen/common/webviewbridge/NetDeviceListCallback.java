/*
 * Receives the result of a query for devices attached to the network, stores the parsed device
 * list on the shared bridge, and reports how many are online to the page function named by
 * frameName and functionName. On success it sends that count with a "connect" status and then
 * starts the bridge's hot device list query. On failure it sends only a "disconnect" status and
 * starts no further query.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.QueryDeviceInfoUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONException;
import org.json.JSONObject;

final class NetDeviceListCallback implements Callback<JSONObject>
{
    final String frameName;
    
    final String functionName;
    
    final HomeNetworkJSBridge bridge;
    
    NetDeviceListCallback(HomeNetworkJSBridge bridge, String frameName, String functionName)
    {
        this.bridge = bridge;
        this.frameName = frameName;
        this.functionName = functionName;
    }
    
    @Override
    public void handle(JSONObject deviceInfo)
    {
        try
        {
            Logger.debug("deviceInfo", deviceInfo.toString());
            // A missing AttachDevInfo field becomes an empty string rather than null before
            // parsing.
            String attachDevInfo = deviceInfo.optString("AttachDevInfo", "");
            // The parsed list is kept on the bridge for other bridge code, and the loop below
            // counts over that stored list.
            bridge.netDeviceList = QueryDeviceInfoUtil.dealAttachDevInfo(attachDevInfo);
            int onLineCount = 0;
            for (DeviceInfo netDevice : bridge.netDeviceList)
            {
                if (netDevice.isOnline())
                {
                    onLineCount++;
                }
            }
            JSONObject netDeviceCount = new JSONObject();
            // The count is sent as a string; for example, three online devices out of five gives
            // "3".
            netDeviceCount.put("netDeviceCount", String.valueOf(onLineCount));
            netDeviceCount.put("networkStatus", "connect");
            bridge.callBack(frameName, functionName, netDeviceCount.toString());
            // The hot device query runs only after the count has been sent, so a JSONException
            // thrown earlier skips it.
            bridge.queryHotDeviceList(frameName, functionName);
        }
        catch (JSONException e)
        {
            Logger.error(bridge.logTag, "queryOntNetDevice onResponseJSONException err", e);
        }
    }
    
    @Override
    public void exception(ActionException e)
    {
        try
        {
            //query Ont net device failed
            JSONObject netDeviceCount = new JSONObject();
            netDeviceCount.put("networkStatus", "disconnect");
            bridge.callBack(frameName, functionName, netDeviceCount.toString());
        }
        catch (JSONException e1)
        {
            Logger.error(bridge.logTag, "queryOntNetDevice onResponseJSONException err", e1);
        }
    }
    
}
