/*
 * Describes one app entry with display fields, roles, string properties, manifest details and
 * feature expressions, and moves it across Android Parcels. Lombok generates a getter and setter
 * for each instance field. getMetadata exposes only name, title, entry, icon and extendsPoint as
 * JSON; the lists and maps are left out.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.IMetadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class App implements IMetadata, Parcelable
{
	private static final String TAG = App.class.getName();
	
	public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>()
    {
        @Override
        public App createFromParcel(final Parcel in)
        {
            return new App(in);
        }

        @Override
        public App[] newArray(final int size)
        {
            return new App[size];
        }
    };
    
    private String resourcePath;
	private String name;
	private String title;
	private String icon;
	private String entry;
	private String extendsPoint;
	private List<String> roles;
	/**
	 * Starts as an empty map; writeToParcel calls size() and entrySet() on it, so it has to be
	 * non-null whenever the object is written.
	 */
	private Map<String, String> properties = new HashMap<>();
	private Map<String, String> manifestInfo = new HashMap<>();
	private List<String> featureExps;

	public App()
	{
		super();
	}

    /**
     * Fields are read in exactly the order writeToParcel writes them. manifestInfo is read into
     * its initial empty map.
     */
    private App(final Parcel in)
    {
        this.name = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.entry = in.readString();
        this.extendsPoint = in.readString();
        this.roles = in.createStringArrayList();
        
        // The properties map travels as a count followed by that many key/value string pairs, so a
        // map {"a":"1"} is read back from 1, "a", "1". The count also sizes the new HashMap.
        int size = in.readInt();
        this.properties = new HashMap<>(size);
        
        for (int i = 0; i < size; i++)
        {
        	this.properties.put(in.readString(), in.readString());
        }
        
        this.resourcePath = in.readString();
        this.featureExps = in.createStringArrayList();
        in.readMap(this.manifestInfo, String.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
	
	@Override
	public JSONObject getMetadata()
    {
        final JSONObject json = new JSONObject();
        
        json.put("name", this.name);
        json.put("title", this.title);
        json.put("entry", this.entry);
        json.put("icon", this.icon);
        json.put("extendsPoint", this.extendsPoint);
        
        return json;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.entry);
        dest.writeString(this.extendsPoint);
        // A null roles list is written as a null marker and read back as null by
        // createStringArrayList.
        dest.writeStringList(this.roles);
        
        dest.writeInt(this.properties.size());
        
        for (final Map.Entry<String, String> e : this.properties.entrySet())
        {
        	dest.writeString(e.getKey());
        	dest.writeString(e.getValue());
        }
        
        dest.writeString(this.resourcePath);
        dest.writeStringList(this.featureExps);
        // Written last, matching the readMap into manifestInfo that ends the parcel constructor.
        dest.writeMap(this.manifestInfo);
    }
}
