/*
 * Builds a Products model from a products XML document. Root attributes give brand and
 * manufacturer text, the first driver-config child gives a DriverConfig, and each product child
 * becomes a Product keyed by its name. Display attributes are translated through a resource map
 * that ResourceParser loads from resourceDir plus the root's resource attribute, in the cached SDK
 * locale's language. Class references inside a product resolve against the deviceClasses list
 * given to the constructor, so that list must hold the parsed classes before parser() runs. Each
 * product also gets a built default class holding its own properties, alarms, actions, IFTTT info
 * and view.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.product.DriverConfig;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProductsXmlParser extends AbstractXmlParser {

    private static final String LOG_TAG = ProductsXmlParser.class.getCanonicalName();

    /**
     * Joined to resource file names by plain string concatenation with no separator added, so it
     * must already end with one.
     */
    private String resourceDir;
    /**
     * Parsed device classes that product class references and the "common" lookup resolve against;
     * when null every lookup fails and logs.
     */
    private List<DeviceClass> deviceClasses;

    public ProductsXmlParser(String resourceDir, InputStream inputStream, List<DeviceClass> deviceClasses) {
        super(inputStream);
        this.resourceDir = resourceDir;
        this.deviceClasses = deviceClasses;
    }

    /**
     * Linear search by exact name that returns the first match, or null after a debug log when the
     * list is null or has no match; className must not be null because equals is called on it.
     */
    private DeviceClass findDeviceClass(String className) {
        if (deviceClasses != null) {
            for (DeviceClass deviceClass : deviceClasses) {
                if (className.equals(deviceClass.getName())) {
                    return deviceClass;
                }
            }
        }
        Logger.debug(LOG_TAG, "Can not find the class:" + className);
        return null;
    }

    /**
     * Copies the view of the first referenced class that has one; for maps built by parserProducts
     * that is reference order in the XML. If no class has a view, defaultClass is left unchanged.
     */
    private static void inheritDefaultView(Product product, DeviceClass defaultClass) {
        if (product.getDeviceClasses() != null) {
            for (DeviceClass deviceClass : product.getDeviceClasses().values()) {
                if (deviceClass.getView() != null) {
                    defaultClass.setView(deviceClass.getView());
                    break;
                }
            }
        }
    }

    /**
     * Merges with putAll, so when two classes define the same alarm key the class later in
     * iteration order wins; null classes and null alarm maps are skipped.
     */
    private static void collectAlarms(Map<String, DeviceClass> deviceClasses, Map<String, Alarm> alarms) {
        for (DeviceClass deviceClass : deviceClasses.values()) {
            if (deviceClass != null && deviceClass.getAlarms() != null) {
                alarms.putAll(deviceClass.getAlarms());
            }
        }
    }

    /**
     * Same merge rule as collectAlarms: for duplicate action keys the later class in iteration
     * order wins.
     */
    private static void collectActions(Map<String, DeviceClass> deviceClasses, Map<String, Action> actions) {
        for (DeviceClass deviceClass : deviceClasses.values()) {
            if (deviceClass != null && deviceClass.getActions() != null) {
                actions.putAll(deviceClass.getActions());
            }
        }
    }

    /**
     * Only direct "class" children count. Unknown names are dropped after findDeviceClass logs
     * them, and entries are keyed by the found class's own name, so a class referenced twice
     * appears once.
     */
    private void parseDeviceClassRefs(Map<String, DeviceClass> deviceClasses, Element pe) {
        NodeList list = pe.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i) instanceof Element) {
                Element e = (Element) list.item(i);
                if (e.getNodeName().equals("class")) {
                    DeviceClass deviceClass = findDeviceClass(e.getAttribute("name"));
                    if (deviceClass != null) {
                        deviceClasses.put(deviceClass.getName(), deviceClass);
                    }
                }
            }
        }
    }

    /**
     * Only the first driver-config child is read, because the method returns inside the loop; with
     * none it returns an empty DriverConfig rather than null. Absent attributes come back as empty
     * strings from DOM getAttribute, property text is trimmed, and a repeated property name keeps
     * its last value.
     */
    public static DriverConfig parserDriverConfig(Element root) {
        NodeList list = root.getChildNodes();
        DriverConfig config = new DriverConfig();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i) instanceof Element) {
                Element d = (Element) list.item(i);
                if (d.getNodeName().equals("driver-config")) {
                    config.setDiscoveMode(d.getAttribute("discover-mode"));
                    config.setImplementClass(d.getAttribute("implement-class"));
                    config.setDetectClass(d.getAttribute("detect-class"));
                    NodeList propertiesList = d.getChildNodes();
                    for (int j = 0; j < propertiesList.getLength(); j++) {
                        if (propertiesList.item(j) instanceof Element) {
                            Element property = (Element) propertiesList.item(j);
                            if (property.getNodeName().equals("property")) {
                                config.getProperties().put(property.getAttribute("name"), property.getTextContent().trim());
                            }
                        }
                    }
                    return config;
                }
            }
        }
        return config;
    }

    public Products parser() {
        Products products = new Products();
        Element root = this.getRoot();
        // A document with no root still yields a non-null, empty Products.
        if (root == null) {
            return products;
        }
        String resource = root.getAttribute("resource");
        Map<String, String> resourceMap = null;
        // When the root has no resource attribute, resourceMap stays null and getResString then
        // returns every key unchanged.
        if (!StringUtils.isEmpty(resource)) {
            ResourceParser parser = new ResourceParser(resourceDir + resource);
            resourceMap = parser.getResourceMap(MobileSDKInitalCache.getInstance().getLocale().getLanguage());
        }
        products.setBrand(root.getAttribute("brand"));
        products.setManufacturer(root.getAttribute("manufacturer"));
        products.setResource(root.getAttribute("resource"));
        products.setBrandResource(ResourceParser.getResString(resourceMap, root.getAttribute("brand-resource")));
        // Falls back to the raw manufacturer attribute when the lookup is empty; for example, with
        // no manufacturer-resource attribute getAttribute gives "", which resolves to "" and
        // triggers the fallback. Brand has no such fallback.
        String manufacturer = ResourceParser.getResString(resourceMap, root.getAttribute("manufacturer-resource"));
        if (StringUtils.isEmpty(manufacturer)) {
            manufacturer = root.getAttribute("manufacturer");
        }
        products.setManufacturerResource(manufacturer);

        products.setDriverConfig(parserDriverConfig(root));

        products.setProducts(parserProducts(root, resourceMap));

        return products;
    }

    /**
     * Builds one Product per product child, keyed by name, so a later product with a duplicate
     * name replaces the earlier one; resourceMap may be null.
     */
    public Map<String, Product> parserProducts(Element root, Map<String, String> resourceMap) {
        Map<String, Product> products = new HashMap<>();

        NodeList list = root.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i) instanceof Element) {
                Element p = (Element) list.item(i);
                // Product elements are matched case-insensitively by local name, while their
                // children below are matched exactly by node name.
                if ("product".equalsIgnoreCase(p.getLocalName())) {
                    Product product = new Product();
                    product.setName(p.getAttribute("name"));
                    product.setModel(p.getAttribute("model"));
                    product.setTitle(ResourceParser.getResString(resourceMap, p.getAttribute("title")));
                    product.setCatalog(p.getAttribute("catalog"));
                    product.setCatalogResource(ResourceParser.getResString(resourceMap, p.getAttribute("catalog-resource")));

                    NodeList productNodes = p.getChildNodes();
                    Element propertiesElm = null;
                    Element alarmsElm = null;
                    Element actionsElm = null;
                    Element viewElm = null;
                    Element iftttElm = null;

                    // Insertion order keeps XML reference order, which decides which class's view
                    // is inherited and which class wins duplicate alarm or action keys.
                    Map<String, DeviceClass> deviceClassesMap = new LinkedHashMap<>();
                    for (int j = 0; j < productNodes.getLength(); j++) {
                        if (productNodes.item(j) instanceof Element) {
                            Element e = (Element) productNodes.item(j);

                            // Every classes element adds to the same map, but for properties,
                            // alarms, actions, ifttt and view only the last occurrence is kept.
                            if (e.getNodeName().equals("classes")) {
                                parseDeviceClassRefs(deviceClassesMap, e);
                            } else if (e.getNodeName().equals("properties")) {
                                propertiesElm = e;
                            } else if (e.getNodeName().equals("alarms")) {
                                alarmsElm = e;
                            } else if (e.getNodeName().equals("actions")) {
                                actionsElm = e;
                            } else if (e.getNodeName().equals("ifttt")) {
                                iftttElm = e;
                            } else if (e.getNodeName().equals("view")) {
                                viewElm = e;
                            }
                        }
                    }

                    product.setDeviceClasses(deviceClassesMap);

                    // The default class carries the product's own definitions and takes the
                    // product's name.
                    DeviceClass definedClass = new DeviceClass();
                    definedClass.setName(product.getName());

                    // This block runs only when at least one of properties, alarms or actions is
                    // present; otherwise the default class gets none of them and no IFTTT info,
                    // even if an ifttt element exists.
                    if (propertiesElm != null || alarmsElm != null || actionsElm != null) {
                        Map<String, Property> propertyMap = DeviceModelXmlParser.parserProperty(propertiesElm, resourceMap);
                        definedClass.setProperties(propertyMap);

                        Map<String, Alarm> alarmMap = DeviceModelXmlParser.parserDeviceAlarm(alarmsElm, resourceMap);
                        // Only products with no resolved class references borrow the DEVICE_ONLINE
                        // and DEVICE_OFFLINE alarms from the "common" class, and those replace
                        // same-keyed alarms the product defined itself.
                        if ((product.getDeviceClasses() == null) || (product.getDeviceClasses().isEmpty())) {
                            DeviceClass commonDeviceClass = findDeviceClass("common");
                            if (commonDeviceClass != null && commonDeviceClass.getAlarms() != null) {
                                Map<String, Alarm> commonAlarms = commonDeviceClass.getAlarms();

                                if (commonAlarms.containsKey("DEVICE_ONLINE")) {
                                    alarmMap.put("DEVICE_ONLINE", commonAlarms.get("DEVICE_ONLINE"));
                                }

                                if (commonAlarms.containsKey("DEVICE_OFFLINE")) {
                                    alarmMap.put("DEVICE_OFFLINE", commonAlarms.get("DEVICE_OFFLINE"));
                                }
                            }
                        }
                        definedClass.setAlarms(alarmMap);

                        // Combined alarm view used only for IFTTT parsing: referenced classes'
                        // alarms first, then the product's own on top; for example, if a class and
                        // the product both define ALARM_A, the product's version is kept.
                        Map<String, Alarm> totalMap = new HashMap<>();
                        collectAlarms(deviceClassesMap, totalMap);
                        totalMap.putAll(alarmMap);

                        Map<String, Action> actionMap = DeviceModelXmlParser.parserDeviceAction(actionsElm, resourceDir, resourceMap);
                        definedClass.setActions(actionMap);

                        // Actions are combined in the same order as alarms, so the product's own
                        // actions override referenced ones with the same key.
                        Map<String, Action> actionMapLinkage = new HashMap<>();
                        collectActions(deviceClassesMap, actionMapLinkage);
                        Map<String, Action> totalActionMap = new HashMap<>(actionMapLinkage);
                        totalActionMap.putAll(actionMap);

                        definedClass.setIftttInfo(
                                DeviceModelXmlParser.parseIftttInfo(iftttElm, totalMap, totalActionMap, propertyMap));
                    }

                    // An explicit view element wins; otherwise the view comes from the first
                    // referenced class that has one.
                    if (viewElm != null) {
                        definedClass.setView(
                                DeviceModelXmlParser.parserDefaultView(viewElm, resourceDir, deviceClassesMap, resourceMap));
                    } else {
                        inheritDefaultView(product, definedClass);
                    }

                    product.setDefaultClass(definedClass);
                    products.put(product.getName(), product);
                }
            }
        }

        return products;
    }

}
