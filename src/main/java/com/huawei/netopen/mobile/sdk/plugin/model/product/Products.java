/*
 * Collects the products of one brand and manufacturer, keyed by product name, together with a
 * driver configuration. createDevice builds a new device for a named product by copying properties
 * and alarms from each of that product's device classes. getMetadata renders the brand fields, the
 * driver configuration and each product's metadata as JSON, and toString returns that JSON text.
 * The parcel constructor and writeToParcel share one field order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.IMetadata;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.Device;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Products implements IMetadata, Parcelable
{
	private static final String TAG = Products.class.getName();
	
	public static final Parcelable.Creator<Products> CREATOR = new Parcelable.Creator<Products>()
    {
        @Override
        public Products createFromParcel(final Parcel in)
        {
            return new Products(in);
        }

        @Override
        public Products[] newArray(final int size)
        {
            return new Products[size];
        }
    };
    
    private String brand;
	private String brandResource;
	private String manufacturer;
	private String manufacturerResource;
	private String resource;
	private DriverConfig driverConfig;
	private Map<String, Product> productsMap = new HashMap<>();

	public Products()
	{
		super();
	}
	
	private Products(final Parcel in)
    {
        this.brand = in.readString();
        this.manufacturer = in.readString();
        this.resource = in.readString();
        // The driver configuration uses readValue/writeValue, so a null configuration is carried
        // as null.
        this.driverConfig = (DriverConfig) in.readValue(DriverConfig.class.getClassLoader());
        this.productsMap = in.readHashMap(Product.class.getClassLoader());
    }
	
	/**
	 * Expects a non-null collection. Elements that do not implement IMetadata are skipped rather
	 * than causing a failure, and an empty collection gives an empty array.
	 */
	private JSONArray getMetadata(final Collection<?> list)
	{
		final JSONArray jsonArray = new JSONArray();
		
		if (list.isEmpty())
		{
			return jsonArray;
		}
		
		for (final Object obj : list)
		{
			if (obj instanceof IMetadata)
			{
				jsonArray.add(((IMetadata) obj).getMetadata());
        	}
		}
		
		return jsonArray;
	}
	
	public Device createDevice(final String productName, final String id)
	{
		// An unknown product name returns null before any device is created.
		final Product product = this.productsMap.get(productName);

		if (product == null)
		{
			return null;
		}

		final Device device = new Device(id);
		
		device.setBrand(this.brand);
		device.setManufacturer(this.manufacturer);
		device.setProductName(product.getName());

		final Map<String, Property> properties = new HashMap<>();
		final Map<String, Alarm> alarms = new HashMap<>();
		
		// Only the product's deviceClasses map is walked, not its default class; that map and each
		// class's properties and alarms maps must be non-null.
		for (final DeviceClass deviceClass : product.getDeviceClasses().values())
		{
			for (final Property property : deviceClass.getProperties().values())
			{
				// Each property is rebuilt as a new Property with the same name and value, so
				// setting a value on the device's property does not change the product's Property
				// objects.
				final Property propertyCopy = new Property(property.getName());

				propertyCopy.setValue(property.getValue());

				// Keys are property names across all classes, so when two classes define the same
				// name, the class visited later replaces the earlier copy.
				properties.put(propertyCopy.getName(), propertyCopy);
			}

			for (final Alarm alarm : deviceClass.getAlarms().values())
			{
				// Alarms are copied the same way: a new Alarm with the name and description, and a
				// fresh map of copied alarm properties.
				final Alarm alarmCopy = new Alarm(alarm.getName(), alarm.getDescription());
				final Map<String, Property> alarmProperties = new HashMap<>();
				
				for (final Property property : alarm.getProperties().values())
				{
					final Property propertyCopy = new Property(property.getName());
					
					propertyCopy.setValue(property.getValue());
					
					alarmProperties.put(propertyCopy.getName(), propertyCopy);
				}
				
				alarmCopy.setProperties(alarmProperties);
				
				// Example: class A with alarm "low" and class B with alarm "high" give the device
				// the two alarms "low" and "high"; if both had "low", the class visited later
				// supplies it.
				alarms.put(alarmCopy.getName(), alarmCopy);
			}
		}
		
		device.setProperties(properties);
		device.setAlarms(alarms);

		return device;
	}
	
	@Override
	public int describeContents()
    {
        return 0;
    }

	public String getBrand()
	{
		return brand;
	}
	
	public String getBrandResource()
	{
		return brandResource;
	}
	
	public DriverConfig getDriverConfig()
	{
		return driverConfig;
	}
	
	public String getManufacturer()
	{
		return manufacturer;
	}
	
	public String getManufacturerResource()
	{
		return manufacturerResource;
	}
	
	@Override
	public JSONObject getMetadata()
	{
		final JSONObject json = new JSONObject();
		
		json.put("brand", brand);
		json.put("manufacturer", this.manufacturer);
		json.put("resource", this.resource);
		
		if (null != driverConfig)
			json.put("driverConfig", driverConfig.getMetadata());
		
	    // productsMap must be non-null here, since its values are passed straight to the helper.
	    json.put("products", getMetadata(this.productsMap.values()));
		
		return json;
	}
	
	public Map<String, Product> getProducts()
	{
		return productsMap;
	}
	
	public String getResource()
	{
		return resource;
	}
	
	public void setBrand(final String brand)
	{
		this.brand = brand;
	}
	
	public void setBrandResource(final String brandResource)
	{
		this.brandResource = brandResource;
	}
	
	public void setDriverConfig(final DriverConfig driverConfig)
	{
		this.driverConfig = driverConfig;
	}
	
	public void setManufacturer(final String manufacturer)
	{
		this.manufacturer = manufacturer;
	}
	
	public void setManufacturerResource(final String manufacturerResource)
	{
		this.manufacturerResource = manufacturerResource;
	}
	
	public void setProducts(final Map<String, Product> productsMap)
	{
		this.productsMap = productsMap;
	}
	
	public void setResource(final String resource)
	{
		this.resource = resource;
	}
	
	@Override
	public String toString()
	{
		return getMetadata().toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
        dest.writeString(this.brand);
        dest.writeString(this.manufacturer);
        dest.writeString(this.resource);
        
        dest.writeValue(this.driverConfig);

        dest.writeMap(this.productsMap);
	}
}
