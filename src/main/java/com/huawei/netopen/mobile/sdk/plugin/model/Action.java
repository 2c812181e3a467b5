/*
 * Models a named plugin action with a description, display fields and a map of Parameter objects,
 * and turns it into two JSON shapes. getMetadata gives the descriptive fields, and getModelData
 * gives the current parameter values keyed under the action name. Actions also move between
 * Android components as a Parcelable, so writeToParcel and the private Parcel constructor must
 * handle the fields in the same order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.IMetadata;
import com.huawei.netopen.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Action implements IModelData, IMetadata, Parcelable {
    /**
     * Lets Android rebuild an Action from a Parcel through the private constructor; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
    private static final String TAG = Action.class.getName();
    /**
     * Parameters keyed by name; the map starts empty so the JSON builders can iterate it at once,
     * unless setParameters replaces it.
     */
    private Map<String, Parameter> parameters = new HashMap<>();
    private String name;
    private String title;
    private String description;
    private String rendered;
    private String renderedIcon;

    public Action() {
    }

    /**
     * Reads the five strings and then the map in exactly the order writeToParcel writes them;
     * reordering either side shifts every field, and the Parameter class loader lets the map
     * values be recreated.
     */
    private Action(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.rendered = in.readString();
        this.renderedIcon = in.readString();
        this.parameters = in.readHashMap(Parameter.class.getClassLoader());
    }

    public Action(String name, String description) {
        super();
        this.name = name;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public JSONObject getMetadata() {
        // All four puts share one try, so a JSONException on one leaves the later keys out and the
        // partial object is still returned.
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("name", name);
            metaData.put("title", title);
            metaData.put("description", description);
            metaData.put("parameter", CommonUtil.getMetadata(parameters.values()));
        } catch (JSONException e) {
            Logger.error("Action", "JSONException");
        }
        return metaData;
    }

    @Override
    public JSONObject getModelData() {
        // Builds {name: {description, parameter name: parameter value, ...}}; for example, name
        // "reboot" with a parameter "delay" valued "5" yields
        // {"reboot":{"description":...,"delay":"5"}}.
        JSONObject result = new JSONObject();
        JSONObject desc = new JSONObject();
        try {
            desc.put("description", description);
        } catch (JSONException e) {
            Logger.error(TAG, "getModelData has JSONException");
        }
        for (Parameter property : parameters.values()) {
            try {
                desc.put(property.getName(), property.getValue());
                // The action name key is only written inside the loop, so an action with no
                // parameters yields an empty object.
                result.put(name, desc);
            } catch (JSONException e) {
                Logger.error(TAG, "getModelData has JSONException");
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public Map<String, Parameter> getParameters() {
        return parameters;
    }

    public String getRendered() {
        return rendered;
    }

    public String getRenderedIcon() {
        return renderedIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameters(Map<String, Parameter> parameters) {
        this.parameters = parameters;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    public void setRenderedIcon(String renderedIcon) {
        this.renderedIcon = renderedIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.rendered);
        dest.writeString(this.renderedIcon);
        dest.writeMap(this.parameters);
    }
}
