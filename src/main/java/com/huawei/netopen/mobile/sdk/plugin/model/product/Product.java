/*
 * Describes one product: naming and catalog strings, a default device class and a map of further
 * device classes. getAlarm looks up an alarm by name, first in the default class and then in the
 * other classes. getMetadata renders the name, the device classes (each through its model data)
 * and the default class as JSON. The parcel constructor and writeToParcel move all fields in one
 * shared order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.IMetadata;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.IModelData;

import java.util.Collection;
import java.util.Map;

public class Product implements IMetadata, Parcelable
{
	private static final String TAG = Product.class.getName();
	
	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>()
    {
        @Override
        public Product createFromParcel(final Parcel in)
        {
            return new Product(in);
        }

        @Override
        public Product[] newArray(final int size)
        {
            return new Product[size];
        }
    };
    
	private String name;
	private String title;
	private String pluginPath;
	private String model;
	private String catalog;
	private String catalogResource;
	private DeviceClass defaultClass;
	private Map<String, DeviceClass> deviceClasses;

	public Product()
	{
		super();
	}
	
	private Product(final Parcel in)
    {
        this.name = in.readString();
        this.title = in.readString();
        this.pluginPath = in.readString();
        this.model = in.readString();
        this.catalog = in.readString();
        this.catalogResource = in.readString();
        // The default class goes through readValue/writeValue, which record a type marker, so a
        // null default class survives the round trip.
        this.defaultClass = (DeviceClass) in.readValue(DeviceClass.class.getClassLoader());
        this.deviceClasses = in.readHashMap(DeviceClass.class.getClassLoader());
    }
	
	/**
	 * Returns null for a null collection and an empty array for an empty one. Null elements are
	 * skipped, and every other element is cast to IModelData, so an element of another type throws
	 * ClassCastException.
	 */
	private JSONArray getMetadata(final Collection<?> models)
	{
		if (null == models)
        {
            return null;
        }

        final JSONArray array = new JSONArray();
        
        if (models.isEmpty())
        {
            return array;
        }
        
        for (final Object model : models)
        {
        	if (null != model)
            {
                array.add(((IModelData) model).getModelData());
            }
        }

        return array;
	}
	
	@Override
	public int describeContents()
    {
        return 0;
    }
	
	public Alarm getAlarm(final String alarmName)
    {
		final Map<String, Alarm> alarms;
		
		// The default class wins when its alarm map holds the name; otherwise the device classes
		// are searched.
		if ((null == this.defaultClass) || (null == this.defaultClass.getAlarms()) ||
			!this.defaultClass.getAlarms().containsKey(alarmName))
		{
			if (null == this.deviceClasses)
			{
				return null;
			}
			
			DeviceClass devClass = null;
			
			// Takes the first class, in the map's iteration order, whose alarms contain the name;
			// if two classes share an alarm name, which one is returned depends on that order.
			for (final DeviceClass deviceClass : this.deviceClasses.values())
			{
				if ((null != deviceClass.getAlarms()) && deviceClass.getAlarms().containsKey(alarmName))
				{
					devClass = deviceClass;
					
					break;
				}
			}
			
			if (null == devClass)
			{
				return null;
			}
			
			alarms = devClass.getAlarms();
		}
		else
		{
			alarms = this.defaultClass.getAlarms();
		}
		
		// Example: with no default class and deviceClasses {"a": class with alarm "low"},
		// getAlarm("low") finds class "a" and returns its alarm, while getAlarm("high") gets null
		// from the search.
		return alarms.get(alarmName);
    }
	
	public String getCatalog()
	{
		return catalog;
	}
	
	public String getCatalogResource()
	{
		return catalogResource;
	}
	
	public DeviceClass getDefaultClass()
	{
		return defaultClass;
	}

	public Map<String, DeviceClass> getDeviceClasses()
	{
		return deviceClasses;
	}
	
	@Override
	public JSONObject getMetadata()
	{
		final JSONObject json = new JSONObject();
		
		json.put("name", name);
		
		if (null != deviceClasses)
		{
			// Each device class appears as its model data rather than its metadata.
			json.put("deviceClasses", getMetadata(deviceClasses.values()));
		}
		
		if (null != defaultClass)
		{
			// The default class object itself is stored, so its JSON form is left to fastjson's
			// serialization of that object.
			json.put("defaultClass", defaultClass);
		}
		
	    return json;
	}
	public String getModel()
    {
        return model;
    }

	public String getName()
	{
		return name;
	}

	public String getPluginPath()
	{
		return pluginPath;
	}

	public String getTitle()
	{
		return title;
	}

	public void setCatalog(final String catalog)
	{
		this.catalog = catalog;
	}

	public void setCatalogResource(final String catalogResource)
	{
		this.catalogResource = catalogResource;
	}

	public void setDefaultClass(final DeviceClass defaultClass)
	{
		this.defaultClass = defaultClass;
	}

	public void setDeviceClasses(final Map<String, DeviceClass> deviceClasses)
	{
		this.deviceClasses = deviceClasses;
	}

	public void setModel(final String model)
	{
		this.model = model;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public void setPluginPath(final String pluginPath)
	{
		this.pluginPath = pluginPath;
	}

	public void setTitle(final String title)
	{
		this.title = title;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.pluginPath);
        dest.writeString(this.model);
        dest.writeString(this.catalog);
        dest.writeString(this.catalogResource);

        dest.writeValue(this.defaultClass);

        dest.writeMap(this.deviceClasses);
	}
}
