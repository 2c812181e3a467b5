/*
 * Turns a device-model XML document into a list of DeviceClass objects. parser() reads the root
 * element and loads a localized string table from the resource file named by the root's "resource"
 * attribute. It then hands each element child to parserDeviceClass, which fills properties,
 * alarms, actions and view from the matching sections. It reads the "ifttt" section last, because
 * parseIftttInfo picks triggers and actions by name from the maps already built. Paths get
 * basePath prepended, and titles are resolved through ResourceParser with the string table.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.EntryView;
import com.huawei.netopen.mobile.sdk.plugin.model.IftttInfo;
import com.huawei.netopen.mobile.sdk.plugin.model.Parameter;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyChange;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyEnum;
import com.huawei.netopen.mobile.sdk.plugin.model.Triggers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeviceModelXmlParser extends AbstractXmlParser {

    /**
     * Tag for the error logs written when an attribute cannot be put into a JSON object.
     */
    private static final String logTag = DeviceModelXmlParser.class.getName();

    /**
     * Prefix joined by plain concatenation to icon and entry paths and to the resource file name;
     * no separator is inserted, so "plugins/x/" with "a.png" gives "plugins/x/a.png".
     */
    private String basePath;

    /**
     * The stream goes to AbstractXmlParser, which supplies the root for parser(); basePath is kept
     * for that later call.
     */
    public DeviceModelXmlParser(String basePath, InputStream is) {
        super(is);
        this.basePath = basePath;
    }

    /**
     * Copies each attribute as name to trimmed text; a null element gives an empty object. An
     * attribute whose put throws is logged and skipped, and the remaining attributes are still
     * added.
     */
    private static JSONObject attributesToJson(Element element) {
        if (element == null) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject();
        NamedNodeMap map = element.getAttributes();
        Node node;
        for (int i = 0; i < map.getLength(); i++) {
            node = map.item(i);
            try {
                json.put(node.getNodeName(), node.getTextContent().trim());
            } catch (JSONException e) {
                Logger.error(logTag, "attriToJSONObject JSONException");
            }
        }
        return json;
    }

    /**
     * Same walk as attributesToJson, but each value is prefix plus trimmed text: prefix "p/" and
     * icon=" a.png " gives "p/a.png". Keys are the unchanged attribute names, so they match the
     * keys attributesToJson produces.
     */
    private static JSONObject attributesToJsonWithPrefix(Element element, String prefix) {
        if (element == null) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject();
        NamedNodeMap map = element.getAttributes();
        Node node;
        for (int i = 0; i < map.getLength(); i++) {
            node = map.item(i);
            try {
                json.put(node.getNodeName(), prefix + node.getTextContent().trim());
            } catch (JSONException e) {
                Logger.error(logTag, "attriToJSONObject JSONException");
            }
        }
        return json;
    }

    /**
     * Returns an empty map, not null, for a null element, so callers can store the result
     * directly; entries follow the order the NamedNodeMap yields.
     */
    private static Map<String, String> attributesToMap(Element element) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (element == null) {
            return map;
        }
        NamedNodeMap attributeMap = element.getAttributes();
        Node node;
        for (int i = 0; i < attributeMap.getLength(); i++) {
            node = attributeMap.item(i);
            map.put(node.getNodeName(), node.getTextContent().trim());
        }
        return map;
    }

    /**
     * Selects IFTTT triggers and actions by name from maps already parsed for the device class.
     * Under "triggers", "property" and "alarm" children are copied only when their name is a key
     * of the given map; unknown names are dropped silently. "property-change" children create new
     * PropertyChange objects from name and expression with no lookup. Under "actions", every
     * element child whose name is a key of actionMap is copied, whatever its tag. A null element
     * gives an empty IftttInfo, and a repeated section replaces the earlier one.
     */
    public static IftttInfo parseIftttInfo(Element element, Map<String, Alarm> alarmMap, Map<String, Action> actionMap,
            Map<String, Property> propertyMap) {
        IftttInfo iftttInfo = new IftttInfo();
        if (element == null) {
            return iftttInfo;
        }
        for (int i = 0, n = element.getChildNodes().getLength(); i < n; i++) {
            Node node = element.getChildNodes().item(i);
            if (!(node instanceof Element)) {
                continue;
            }
            Element physicalElement = (Element) node;
            String tag = physicalElement.getNodeName();
            if (tag.equals("triggers")) {
                Triggers triggers = new Triggers();
                if (null == physicalElement) {
                    iftttInfo.setTriggers(triggers);
                    continue;
                }
                Map<String, Property> selectedPropertyMap = new LinkedHashMap<String, Property>();
                Map<String, Alarm> selectedAlarmMap = new LinkedHashMap<String, Alarm>();
                Map<String, PropertyChange> propertyChangeMap = new LinkedHashMap<String, PropertyChange>();
                NodeList childNodes = physicalElement.getChildNodes();
                for (int m = 0, l = childNodes.getLength(); m < l; m++) {
                    if (!(childNodes.item(m) instanceof Element)) {
                        continue;
                    }
                    Element childElement = (Element) childNodes.item(m);
                    String childTag = childElement.getNodeName();
                    // Name used for property and alarm lookups; property-change below reads the
                    // raw attribute instead.
                    String name = StringUtils.getValue(childElement.getAttribute("name"));
                    if (childTag.equals("property")) {
                        if (propertyMap.containsKey(name)) {
                            selectedPropertyMap.put(name, propertyMap.get(name));
                        }
                    } else if (childTag.equals("alarm")) {
                        if (alarmMap.containsKey(name)) {
                            selectedAlarmMap.put(name, alarmMap.get(name));
                        }
                    } else if (childTag.equals("property-change")) {
                        String guid = childElement.getAttribute("name");
                        // Keyed by name, so a second property-change with the same name replaces
                        // the first.
                        propertyChangeMap.put(guid, new PropertyChange(guid, childElement.getAttribute("expression")));
                    }

                }

                // All three maps are set even when the section holds no matching children.
                triggers.setProperty(selectedPropertyMap);
                triggers.setAlarms(selectedAlarmMap);
                triggers.setPropertyChanges(propertyChangeMap);
                iftttInfo.setTriggers(triggers);
            } else if (tag.equals("actions")) {
                Map<String, Action> selectedMap = new LinkedHashMap<String, Action>();
                NodeList childNodes = physicalElement.getChildNodes();

                for (int m = 0, l = childNodes.getLength(); m < l; m++) {
                    if (!(childNodes.item(m) instanceof Element)) {
                        continue;
                    }
                    Element childElement = (Element) childNodes.item(m);
                    String name = childElement.getAttribute("name");
                    if (actionMap.containsKey(name)) {
                        selectedMap.put(name, actionMap.get(name));
                    }
                }

                iftttInfo.setActions(selectedMap);
            }
        }
        return iftttInfo;
    }

    /**
     * Parses the view element, then fills each of six fields that is still empty. The value comes
     * from the first DeviceClass, in deviceClassMap's iteration order, whose view has a non-null
     * value for that field. Fields are filled independently, so icon and offline icon can come
     * from different classes. Example: element has no icon, class A's view icon is null, class B's
     * is "p/b.png"; the result's icon is "p/b.png". Fallback values were already prefixed when
     * their class was parsed, so basePath is not added again.
     */
    public static EntryView parserDefaultView(Element physicalElement, String basePath,
            Map<String, DeviceClass> deviceClassMap, Map<String, String> resMap) {
        EntryView view = parserEntryView(physicalElement, basePath, resMap);
        if (StringUtils.isEmpty(view.getIcon())) {
            for (DeviceClass deviceClass : deviceClassMap.values()) {
                // Only null is skipped, so an empty string held by a class still ends the search
                // for this field.
                if (deviceClass.getView() != null && deviceClass.getView().getIcon() != null) {
                    view.setIcon(deviceClass.getView().getIcon());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(view.getIconOffline())) {
            for (DeviceClass deviceClass : deviceClassMap.values()) {
                if (deviceClass.getView() != null && deviceClass.getView().getIconOffline() != null) {
                    view.setIconOffline(deviceClass.getView().getIconOffline());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(view.getDeviceStatusEntry())) {
            for (DeviceClass deviceClass : deviceClassMap.values()) {
                if (deviceClass.getView() != null && deviceClass.getView().getDeviceStatusEntry() != null) {
                    view.setDeviceStatusEntry(deviceClass.getView().getDeviceStatusEntry());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(view.getDeviceStatusInfoResource())) {
            for (DeviceClass deviceClass : deviceClassMap.values()) {
                if (deviceClass.getView() != null && deviceClass.getView().getDeviceStatusInfoResource() != null) {
                    view.setDeviceStatusInfoResource(deviceClass.getView().getDeviceStatusInfoResource());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(view.getDeviceControlEntry())) {
            for (DeviceClass deviceClass : deviceClassMap.values()) {
                if (deviceClass.getView() != null && deviceClass.getView().getDeviceControlEntry() != null) {
                    view.setDeviceControlEntry(deviceClass.getView().getDeviceControlEntry());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(view.getDeviceGuideEntry())) {
            for (DeviceClass deviceClass : deviceClassMap.values()) {
                if (deviceClass.getView() != null && deviceClass.getView().getDeviceGuideEntry() != null) {
                    view.setDeviceGuideEntry(deviceClass.getView().getDeviceGuideEntry());
                    break;
                }
            }
        }

        return view;
    }

    /**
     * Reads "action" children of an actions element into a map keyed by action name; other tags
     * are ignored. A later action with the same name replaces the earlier value but keeps the
     * earlier insertion position, as LinkedHashMap does on re-put.
     */
    public static Map<String, Action> parserDeviceAction(Element element, String basePath, Map<String, String> map) {
        if (element == null) {
            return new LinkedHashMap<String, Action>(0);
        }
        Map<String, Action> actionMap = new LinkedHashMap<String, Action>();
        Element e;
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i) instanceof Element) {
                e = (Element) childNodes.item(i);
                if (e.getNodeName().equals("action")) {

                    Action action = new Action(e.getAttribute("name"), e.getAttribute("description"));

                    // Title is looked up in the string table by the title attribute; name and
                    // description are stored raw.
                    action.setTitle(ResourceParser.getResString(map, e.getAttribute("title")));

                    // The icon is read only when "rendered" is non-empty; an icon without rendered
                    // is ignored. It is stored with basePath prepended.
                    if (!StringUtils.isEmpty(e.getAttribute("rendered"))) {
                        action.setRendered(e.getAttribute("rendered"));

                        if (!StringUtils.isEmpty(e.getAttribute("icon"))) {
                            action.setRenderedIcon(basePath + e.getAttribute("icon"));
                        }
                    }

                    List<Parameter> parameters = parserParameter(e, map);

                    // Parameters are keyed by name, so a repeated parameter name keeps only the
                    // last one.
                    for (Parameter param : parameters) {
                        action.getParameters().put(param.getName(), param);
                    }

                    actionMap.put(action.getName(), action);
                }
            }
        }

        return actionMap;
    }

    /**
     * Each "alarm" child yields an Alarm with a localized title and its own properties. These are
     * parsed by parserProperty from the alarm's "property" children. A null element gives an empty
     * map, and a repeated alarm name keeps the last one.
     */
    public static Map<String, Alarm> parserDeviceAlarm(Element element, Map<String, String> map) {
        if (element == null) {
            return new LinkedHashMap<String, Alarm>(0);
        }
        Map<String, Alarm> alarmMap = new LinkedHashMap<String, Alarm>();
        Element e;
        Node n;
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            n = childNodes.item(i);
            if (!(n instanceof Element)) {
                continue;
            }
            e = (Element) n;
            if (e.getNodeName().equals("alarm")) {

                Alarm alarm = new Alarm(e.getAttribute("name"), e.getAttribute("description"));

                alarm.setTitle(ResourceParser.getResString(map, e.getAttribute("title")));

                Map<String, Property> propertyMap = parserProperty(e, map);

                alarm.setProperties(propertyMap);

                alarmMap.put(alarm.getName(), alarm);
            }
        }
        return alarmMap;
    }

    /**
     * Builds one device class in two passes over the same children: first the properties, alarms,
     * actions and view sections, then the ifttt section. If a section appears twice, the later one
     * replaces the earlier.
     */
    public static DeviceClass parserDeviceClass(Element element, String basePath, Map<String, String> resMap) {
        DeviceClass deviceClass = new DeviceClass();
        deviceClass.setName(element.getAttribute("name"));

        // Start empty so parseIftttInfo always gets non-null maps to look names up in, even when a
        // section is absent; the class's own setters run only when the section exists.
        Map<String, Property> propertyMap = new LinkedHashMap<String, Property>();
        Map<String, Alarm> alarmMap = new LinkedHashMap<String, Alarm>();
        Map<String, Action> actionMap = new LinkedHashMap<String, Action>();

        Element e;
        Node n;
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            n = childNodes.item(i);
            if (!(n instanceof Element)) {
                continue;
            }
            e = (Element) n;

            String tag = e.getNodeName();
            if (tag.equals("properties")) {
                propertyMap = parserProperty(e, resMap);
                deviceClass.setProperties(propertyMap);
            } else if (tag.equals("alarms")) {
                alarmMap = parserDeviceAlarm(e, resMap);
                deviceClass.setAlarms(alarmMap);
            } else if (tag.equals("actions")) {
                actionMap = parserDeviceAction(e, basePath, resMap);
                deviceClass.setActions(actionMap);
            } else if (tag.equals("view")) {
                deviceClass.setView(parserEntryView(e, basePath, resMap));
            }

        }

        // Running after the first pass lets an ifttt element that appears before the other
        // sections still see them; only the first ifttt element is used.
        for (int i = 0; i < childNodes.getLength(); i++) {
            n = childNodes.item(i);
            if (!(n instanceof Element)) {
                continue;
            }
            e = (Element) n;
            if (e.getNodeName().equals("ifttt")) {
                deviceClass.setIftttInfo(parseIftttInfo(e, alarmMap, actionMap, propertyMap));
                break;
            }
        }

        return deviceClass;
    }

    /**
     * Maps known child tags of a view element onto EntryView fields; unknown tags are ignored.
     * Text tags are trimmed and get basePath prepended: basePath "p/" and <icon> a.png </icon>
     * give "p/a.png". An empty tag therefore sets the field to basePath itself. A null element
     * returns null rather than an empty view.
     */
    public static EntryView parserEntryView(Element physicalElement, String basePath, Map<String, String> resMap) {
        if (null == physicalElement) {
            return null;
        }
        EntryView view = new EntryView();
        Element e;
        Node n;
        NodeList childNodes = physicalElement.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            n = childNodes.item(i);
            if (!(n instanceof Element)) {
                continue;
            }
            e = (Element) n;
            String tag = e.getNodeName();
            String content = e.getTextContent().trim();
            if (tag.equals("icon")) {
                view.setIcon(basePath + content);
            } else if (tag.equals("icon-offline")) {
                view.setIconOffline(basePath + content);
            } else if (tag.equals("device-status-entry")) {
                view.setDeviceStatusEntry(basePath + content);
            } else if (tag.equals("device-control-entry")) {
                view.setDeviceControlEntry(basePath + content);
            } else if (tag.equals("device-status-info")) {
                // device-status-info uses its resource attribute, resolved through the string
                // table without basePath; an empty attribute leaves the field unset.
                String resource = e.getAttribute("resource");
                if (!StringUtils.isEmpty(resource)) {
                    view.setDeviceStatusInfoResource(ResourceParser.getResString(resMap, resource));
                }
            } else if (tag.equals("device-guide-entry")) {
                view.setDeviceGuideEntry(basePath + content);
            }
        }
        return view;
    }

    /**
     * Returns "parameter" children in document order; a null element gives an empty list.
     */
    public static List<Parameter> parserParameter(Element element, Map<String, String> resMap) {

        if (null == element) {
            return new ArrayList<Parameter>(0);
        }

        Element e;
        Node n;
        NodeList childNodes = element.getChildNodes();
        List<Parameter> list = new ArrayList<Parameter>();

        for (int i = 0; i < childNodes.getLength(); i++) {
            n = childNodes.item(i);
            if (!(n instanceof Element)) {
                continue;
            }

            e = (Element) n;

            if (e.getNodeName().equals("parameter")) {

                Parameter param = new Parameter(e.getAttribute("name"));
                // getTextContent joins the text of all descendants, so when enum children are
                // present their text becomes part of the parameter's value.
                param.setValue(e.getTextContent().trim());
                // Extend holds every attribute, including name.
                param.setExtend(attributesToMap(e));

                List<PropertyEnum> enumList = new ArrayList<PropertyEnum>();
                Element propertyEnum;
                Node propertyNode;
                NodeList pchildNodes = e.getChildNodes();
                for (int j = 0; j < pchildNodes.getLength(); j++) {
                    propertyNode = pchildNodes.item(j);
                    if (!(propertyNode instanceof Element)) {
                        continue;
                    }
                    propertyEnum = (Element) propertyNode;

                    // Each enum child becomes a PropertyEnum with its trimmed text as value and a
                    // localized title.
                    if (propertyEnum.getNodeName().equals("enum")) {
                        String value = propertyEnum.getTextContent().trim();
                        PropertyEnum pe = new PropertyEnum(value);
                        pe.setTitle(ResourceParser.getResString(resMap, propertyEnum.getAttribute("title")));
                        enumList.add(pe);
                    }
                }

                param.setEnumList(enumList);

                list.add(param);
            }
        }
        return list;
    }

    /**
     * Parses "property" children into a map keyed by name; a repeated name keeps the last
     * property. A null element gives an empty map.
     */
    public static Map<String, Property> parserProperty(Element element, Map<String, String> resMap) {
        if (null == element) {
            return new LinkedHashMap<String, Property>(0);
        }
        Element e;
        Node n;
        NodeList childNodes = element.getChildNodes();
        Map<String, Property> map = new LinkedHashMap<String, Property>();
        for (int i = 0; i < childNodes.getLength(); i++) {
            n = childNodes.item(i);
            if (!(n instanceof Element)) {
                continue;
            }

            e = (Element) n;

            if (e.getNodeName().equals("property")) {

                Property prop = new Property(e.getAttribute("name"));

                prop.setTitle(ResourceParser.getResString(resMap, e.getAttribute("title")));
                // The trimmed text covers the whole subtree, so enum children's text is included
                // in the value.
                prop.setValue(e.getTextContent().trim());
                prop.setType(StringUtils.getValue(e.getAttribute("type")));
                prop.setMax(StringUtils.getValue(e.getAttribute("max")));
                prop.setMin(StringUtils.getValue(e.getAttribute("min")));
                prop.setUnit(StringUtils.getValue(e.getAttribute("unit")));

                // Extend repeats every attribute, including those already copied into title, type,
                // max, min and unit.
                prop.setExtend(attributesToMap(e));

                List<PropertyEnum> enumList = new ArrayList<PropertyEnum>();
                Element propertyEnum;
                Node propertyNode;
                NodeList pchildNodes = e.getChildNodes();
                for (int j = 0; j < pchildNodes.getLength(); j++) {
                    propertyNode = pchildNodes.item(j);
                    if (!(propertyNode instanceof Element)) {
                        continue;
                    }
                    propertyEnum = (Element) propertyNode;

                    if (propertyEnum.getNodeName().equals("enum")) {
                        String value = propertyEnum.getTextContent().trim();
                        PropertyEnum pe = new PropertyEnum(value);
                        pe.setTitle(ResourceParser.getResString(resMap, propertyEnum.getAttribute("title")));
                        enumList.add(pe);
                    }
                }

                // Enum children are handled exactly as in parserParameter: trimmed text as value,
                // title resolved through the string table.
                prop.setEnumList(enumList);

                map.put(prop.getName(), prop);
            }
        }
        return map;
    }

    /**
     * Builds two JSON objects with the same keys, one with raw attribute values and one with
     * basePath-prefixed values. JsonUtil.mergeAll combines them, so which value each key keeps
     * depends on how mergeAll resolves duplicate keys. A null element gives an empty object.
     */
    public static JSONObject parserView(Element physicalElement, String basePath) {
        JSONObject json = new JSONObject();
        if (null == physicalElement) {
            return json;
        }

        JSONObject attributeJson = attributesToJson(physicalElement);
        JSONObject prefixAttributeJson = attributesToJsonWithPrefix(physicalElement, basePath);

        return JsonUtil.mergeAll(attributeJson, prefixAttributeJson);
    }

    /**
     * Returns an empty list when there is no root. Every element child of the root is parsed as a
     * device class, whatever its tag.
     */
    public List<DeviceClass> parser() {
        List<DeviceClass> list = new ArrayList<DeviceClass>();
        Element root = getRoot();
        if (null == root) {
            return list;
        }

        String resouceId = root.getAttribute("resource");
        Map<String, String> resMap = null;
        // Without a "resource" attribute, resMap stays null and that null is passed to every title
        // lookup below.
        if (!StringUtils.isEmpty(resouceId)) {

            ResourceParser resParser = new ResourceParser(basePath + resouceId);
            // Table chosen by the language code of the SDK's cached locale, such as "en" from
            // Locale.getLanguage.
            resMap = resParser.getResourceMap(MobileSDKInitalCache.getInstance().getLocale().getLanguage());
        }

        Element device;
        Node deviceNode;
        NodeList deviceNodeList = root.getChildNodes();
        for (int i = 0; i < deviceNodeList.getLength(); i++) {
            deviceNode = deviceNodeList.item(i);
            if (!(deviceNode instanceof Element)) {
                continue;
            }
            device = (Element) deviceNode;
            list.add(parserDeviceClass(device, basePath, resMap));
        }

        return list;
    }

}
