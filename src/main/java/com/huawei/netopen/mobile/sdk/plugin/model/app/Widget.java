/*
 * Holds a name, title and entry as mutable strings and exposes them through plain accessors and
 * through getMetadata, which packs all three into a JSON object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import com.huawei.netopen.common.util.IMetadata;
import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Widget implements IMetadata
{
    /**
     * Fully qualified class name, used as the log tag.
     */
    private static final String TAG = Widget.class.getName();
    
    private String name;
    private String title;
    private String entry;
    
    public String getEntry()
    {
        return entry;
    }
    
    @Override
    public JSONObject getMetadata()
    {
        // A new object is built on every call, so a caller that changes the returned JSON does not
        // alter this widget.
        JSONObject json = new JSONObject();
        try
        {
            json.put("name", name);
            json.put("title", title);
            json.put("entry", entry);
        }
        catch (JSONException e)
        {
            // On a put failure the error is only logged, and the partly filled object is still
            // returned, so callers never see the exception.
            Logger.error(TAG, "getMetadata has json err");
        }
        
        return json;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setEntry(String entry)
    {
        this.entry = entry;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
}
