/*
 * Holds settings that name a discovery mode, an implementing class, a detecting class and a map of
 * string properties, and offers them as JSON and through Android Parcels. Parcel writing and
 * reading share one fixed field order. getMetadata nests the properties as a JSON object built by
 * getFromMap.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.IMetadata;

import java.util.HashMap;
import java.util.Map;

public class DriverConfig implements IMetadata, Parcelable
{
	private static final String TAG = DriverConfig.class.getName();
	
	public static final Parcelable.Creator<DriverConfig> CREATOR = new Parcelable.Creator<DriverConfig>()
    {
        @Override
        public DriverConfig createFromParcel(final Parcel in)
        {
            return new DriverConfig(in);
        }

        @Override
        public DriverConfig[] newArray(final int size)
        {
            return new DriverConfig[size];
        }
    };
	
	private String discoveMode;	
	private String implementClass;
	private String detectClass;
	/**
	 * Starts empty; getMetadata passes it to getFromMap, which needs a non-null map.
	 */
	private Map<String, String> properties = new HashMap<>();

	public DriverConfig()
	{
		super();
	}
	
	private DriverConfig(final Parcel in)
    {
		// Reads the three strings and then the map, in the order writeToParcel writes them.
		this.discoveMode = in.readString();
        this.implementClass = in.readString();
        this.detectClass = in.readString();
        this.properties = in.readHashMap(Map.class.getClassLoader());
    }
	
	private JSONObject getFromMap(final Map<String, String> srcMap)
	{
		// Copies each entry into a new JSONObject, so {"k":"v"} appears as {"k":"v"} under the
		// "properties" key. An empty map yields {}, and a null map throws NullPointerException on
		// entrySet.
		JSONObject jo = new JSONObject();
		for(Map.Entry<String, String> map : srcMap.entrySet())
		{
			jo.put(map.getKey(), map.getValue());
		}
		return jo;
	}
	
	@Override
	public int describeContents()
    {
        return 0;
    }

	public String getDetectClass()
	{
		return detectClass;
	}
	
	public String getDiscoveMode()
	{
		return discoveMode;
	}

	public String getImplementClass()
	{
		return implementClass;
	}

	@Override
	public JSONObject getMetadata()
	{
		JSONObject json = new JSONObject();
		json.put("discoveMode", discoveMode);
		json.put("implementClass", implementClass);
		json.put("detectClass", detectClass);
		json.put("properties", getFromMap(properties));
	    return json;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}
	public void setDetectClass(final String detectClass)
	{
		this.detectClass = detectClass;
	}
	public void setDiscoveMode(final String discoveMode)
	{
		this.discoveMode = discoveMode;
	}

	public void setImplementClass(final String implementClass)
	{
		this.implementClass = implementClass;
	}

	public void setProperties(final Map<String, String> properties)
	{
		this.properties = properties;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeString(discoveMode);
        dest.writeString(implementClass);
        dest.writeString(detectClass);
        // Map values go through Parcel.writeValue, which handles String values directly.
        dest.writeMap(properties);	
	}
}
