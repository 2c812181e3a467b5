/*
 * Describes one module entry: a title, an icon given by resource id or by file path, the class it
 * refers to, optional app metadata, and child items keyed by app name. It is Serializable, but the
 * Intent field is transient and is null after deserialization. Each longer constructor calls the
 * next shorter one and adds one more value.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import android.content.Intent;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ModuleItem implements Serializable {

    /**
     * Fixed value, so serialized instances still match this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2584517806487874528L;

    private int iconResId;            // 图标

    private String name;            // 标题

    private String iconFilePath;        //图标路径

    private transient Intent intent;            // Intent
    /**
     * true为编辑状态
     */
    private boolean isEditor;

    private Class moduleClass;

    private AppMeta app;

    /**
     * Child items keyed by the app name of each child; a new child with the same name replaces the
     * old one.
     */
    private Map<String, ModuleItem> childToolItems = new HashMap<>();

    public ModuleItem() {

    }

    public ModuleItem(String name, int iconResId, Class moduleClass) {
        this.name = name;
        this.moduleClass = moduleClass;
        this.iconResId = iconResId;
    }

    public ModuleItem(String name, int iconResId, String iconFilePath, Class moduleClass) {
        this(name, iconResId, moduleClass);
        this.iconFilePath = iconFilePath;
    }

    public ModuleItem(String name, int iconResId, String iconFilePath, Class moduleClass, AppMeta app) {
        this(name, iconResId, iconFilePath, moduleClass);
        this.app = app;
    }

    /**
     * Reads the key from item.getApp().getName(), so adding an item whose app is null throws
     * NullPointerException.
     */
    public void addChildToolItem(ModuleItem item) {
        // Recreates the map when it is null, so adding a child does not fail for lack of a map.
        if (null == childToolItems) {
            childToolItems = new HashMap<>();
        }
        childToolItems.put(item.getApp().getName(), item);
    }

    public void clearChildToolItem() {
        if (childToolItems != null) {
            childToolItems.clear();
        }
    }

    public AppMeta getApp() {
        return app;
    }

    /**
     * Returns the live map, so any changes the caller makes also change this item's children.
     */
    public Map<String, ModuleItem> getChildToolItems() {
        return childToolItems;
    }

    public String getIconFiltPath() {
        return iconFilePath;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Intent getIntent() {
        return intent;
    }

    public Class getModuleClass() {
        return moduleClass;
    }

    public String getName() {
        return name;
    }

    public boolean isEdit() {
        return isEditor;
    }

    public void setApp(AppMeta app) {
        this.app = app;
    }

    public void setEdit(boolean isEditor) {
        this.isEditor = isEditor;
    }

    public void setIconFiltPath(String iconFilePath) {
        this.iconFilePath = iconFilePath;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setModuleClass(Class moduleClass) {
        this.moduleClass = moduleClass;
    }

    public void setName(String name) {
        this.name = name;
    }

}
