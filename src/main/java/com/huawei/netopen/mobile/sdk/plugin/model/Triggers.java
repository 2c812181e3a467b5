/*
 * Groups three string-keyed maps (alarms, property changes and properties) into one object that
 * can be sent through an Android Parcel. The no-arg constructor starts all three empty, while the
 * parcel constructor rebuilds them as HashMaps in the order writeToParcel writes them. The getters
 * hand out the live maps, so changes a caller makes are seen by this object and by the next parcel
 * write.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Triggers implements Parcelable 
{
	public static final Parcelable.Creator<Triggers> CREATOR = new Parcelable.Creator<Triggers>()
    {
        @Override
        public Triggers createFromParcel(final Parcel in)
        {
            return new Triggers(in);
        }

        @Override
        public Triggers[] newArray(final int size)
        {
            return new Triggers[size];
        }
    };
    
    private Map<String, Alarm> alarms;
    
    private Map<String, PropertyChange> propertyChanges;
    
    private Map<String, Property> property;
    
	public Triggers() 
	{
		super();
		
        alarms = new HashMap<>();
    	propertyChanges = new HashMap<>();
    	property = new HashMap<>();
	}
	
	private Triggers(final Parcel in)
    {
    	// readHashMap uses the given class loader to rebuild each value, so each read must stay
    	// paired with the map written in the same position.
    	alarms = in.readHashMap(Alarm.class.getClassLoader());
        propertyChanges = in.readHashMap(PropertyChange.class.getClassLoader());
        property = in.readHashMap(Property.class.getClassLoader());
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public Map<String, Alarm> getAlarms()
	{
		return alarms;
	}
    
    public Map<String, Property> getProperty() {
		return property;
	}
    
    public Map<String, PropertyChange> getPropertyChanges() 
    {
		return propertyChanges;
	}
    
    public void setAlarms(final Map<String, Alarm> alarms)
	{
		this.alarms = alarms;
	}
    
    public void setProperty(Map<String, Property> property) {
		this.property = property;
	}
    
    public void setPropertyChanges(final Map<String, PropertyChange> propertyChanges)
	{
		this.propertyChanges = propertyChanges;
	}
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) 
    {
    	// same order as read by the parcel constructor
    	dest.writeMap(alarms);
        dest.writeMap(propertyChanges);
    	dest.writeMap(property);
    }
}
