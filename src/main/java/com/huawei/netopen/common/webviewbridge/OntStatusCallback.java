/*
 * Receives the result of a device status query made through the bridge and only logs the frame and
 * function it was made for; nothing is passed back to the page.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONObject;

final class OntStatusCallback implements Callback<JSONObject>
{
    final String frameName;
    
    final String functionName;
    
    final HomeNetworkJSBridge bridge;
    
    OntStatusCallback(HomeNetworkJSBridge bridge, String frameName, String functionName)
    {
        this.bridge = bridge;
        this.frameName = frameName;
        this.functionName = functionName;
    }
    
    @Override
    public void handle(JSONObject statusData)
    {
        // The frame and function names are joined with no separator between them.
        Logger.info(bridge.logTag, "frameName:" + frameName + "functionName:" + functionName);
    }
    
    @Override
    public void exception(ActionException e)
    {
        
    }
    
}
