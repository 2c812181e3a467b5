/*
 * PluginProperties wraps a string map of properties and looks values up either by a plain key or
 * by a dot-joined namespace and key. The public constants are key names that callers can pass in.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import java.util.HashMap;
import java.util.Map;

public class PluginProperties
{
    /**
     * This capacity is used only for the empty map that is created when the constructor receives
     * null.
     */
    private static final int INITIAL_CAPACITY = 15;

    public static final String CREATE_ACTION = "createAction";

    public static final String INTEND_USER_ACTION = "intendUserAction";

    public static final String ENTRY = "entry";

    public static final String GIS_BUILDING = "GisBuilding";

    /**
     * The field is package-private, so classes in the same package can reach the map directly.
     */
    Map<String, String> properties;

    /**
     * With a null argument an empty map is created, so the getters never dereference null. A
     * non-null map is kept by reference, and later changes the caller makes to it are visible
     * here.
     */
    public PluginProperties(Map<String, String> propertiesMap)
    {
        if (propertiesMap == null)
        {
            this.properties = new HashMap<String, String>(INITIAL_CAPACITY);
        }
        else
        {
            this.properties = propertiesMap;
        }
    }

    public String getProperty(String key)
    {
        return properties.get(key);
    }

    /**
     * For example, the namespace "GisBuilding" with the key "entry" looks up "GisBuilding.entry",
     * and an absent key gives null.
     */
    public String getNamespacedProperty(String namespace, String key)
    {
        return properties.get(namespace + "." + key);
    }
}
