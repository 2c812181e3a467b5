/*
 * Holds a resource name, a list of apps and a list of card widgets, and renders them as one JSON
 * object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.IMetadata;

import java.util.List;

public class Apps implements IMetadata
{
	private static final String TAG = Apps.class.getName();
	
	private String resource;
	private List<App> appList;
	private List<CardWidgest> widgets;

	public List<App> getAppList()
	{
		return appList;
	}

	@Override
	public JSONObject getMetadata()
	{
		JSONObject json = new JSONObject();
		json.put("resource", resource);
		// Each list is turned into a JSON string by fastjson and parsed back into a JSONArray, so
		// apps and widgets appear under the keys "app" and "Widgets" as plain JSON built from
		// their bean properties.
		json.put("app", JSON.parseArray(JSON.toJSONString(appList)));
		json.put("Widgets", JSON.parseArray(JSON.toJSONString(widgets)));
	    return json;
	}

	public String getResource()
	{
		return resource;
	}

	public List<CardWidgest> getWidgets()
	{
		return widgets;
	}

	public void setAppList(final List<App> appList)
	{
		this.appList = appList;
	}

	public void setResource(final String resource)
	{
		this.resource = resource;
	}

	public void setWidgets(final List<CardWidgest> widgets)
	{
		this.widgets = widgets;
	}
}
