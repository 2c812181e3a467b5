/*
 * Holds one named expression that can be carried across Android Parcels and rendered as JSON in
 * two shapes. getMetadata describes the pair under fixed keys, while getModelData maps the name
 * directly to the expression. The name is fixed at construction, and the expression can be
 * replaced later.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.IMetadata;

public class PropertyChange implements IModelData, IMetadata, Parcelable 
{
	public static final Parcelable.Creator<PropertyChange> CREATOR = new Parcelable.Creator<PropertyChange>()
    {
        @Override
        public PropertyChange createFromParcel(final Parcel in)
        {
            return new PropertyChange(in);
        }

        @Override
        public PropertyChange[] newArray(final int size)
        {
            return new PropertyChange[size];
        }
    };

    private final String name;
    
    private String expression;
    
    private PropertyChange(final Parcel in)
    {
        // Reads name then expression, the same order writeToParcel writes them; swapping either
        // side would put the expression into the name.
        name = in.readString();
        expression = in.readString();
    }
    
    public PropertyChange(final String name, final String expression)
	{
		super();
		this.name = name;
		this.expression = expression;
	}
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getExpression()
	{
		return expression;
	}
    
    @Override
    public JSONObject getMetadata()
    {
        final JSONObject json = new JSONObject();
        
        json.put("name", name);
        json.put("expression", expression);
        
        return json;
    }

    @Override
    public JSONObject getModelData()
    {
    	final JSONObject json = new JSONObject();
        
        // The name itself becomes the key: name "temp" with expression "x > 30" gives {"temp":"x >
        // 30"}, whereas getMetadata gives {"name":"temp","expression":"x > 30"}.
        json.put(name, expression);
        
        return json;
    }
    
    public void setExpression(final String expression)
	{
		this.expression = expression;
	}
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(name);
        dest.writeString(expression);
    }
}
