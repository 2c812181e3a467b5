/*
 * Builds the optical-module status display. Static factories turn raw reading strings into
 * Endpoint items, each made from a display text, a label string, a status code and a drawable.
 * Each factory checks its reading against a range through parseDoubleOr and statusOfRange, and
 * statusOf maps the result to 2 or 1. Status 1 is what hasAbnormalItem looks for and what
 * createDataView paints red. The LAN and WAN view builders inflate a title row plus one data row
 * per endpoint into a LinearLayout pane. They only append, so callers clear the panes with
 * clearViews before rebuilding.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.ThresholdConstants;
import com.huawei.netopen.ifield.common.entity.Endpoint;
import com.huawei.netopen.ifield.common.entity.ServiceDetail;
import com.huawei.netopen.ifield.common.entity.ServiceGroup;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Logger;

public final class OpticalModuleHelper {
    private static final String TAG = "c1";

    /**
     * Read once when the class loads, so BaseApplication.getInstance() must already return the
     * running application before any member here is first used. Every factory below takes its
     * labels and units from it.
     */
    private static final Resources resources = BaseApplication.getInstance().getResources();

    private OpticalModuleHelper() {
    }

    /**
     * Adds one title row plus six data rows per service. Group i is built from
     * getServices().get(i) in buildLanGroups, so the same index also picks that service's
     * description for the title. Rows use the six-entry LAN icon list, so j runs 0 to 5 and each
     * row gets the icon at its own position.
     */
    @SuppressLint("StringFormatInvalid")
    public static void addLanOpticalViews(ServiceGroup serviceGroup, LinearLayout pane, Context context) {
        List<List<Endpoint>> groups = buildLanGroups(serviceGroup);
        for (int i = 0; i < groups.size(); i++) {
            List<Endpoint> endpoints = groups.get(i);
            String serviceName = serviceGroup.getServices().get(i).getDescription();
            // The service description is filled into the lan_optical_module template with
            // Locale.ROOT, so the formatting does not change with the device locale.
            pane.addView(createTitleView(String.format(Locale.ROOT, context.getString(R.string.lan_optical_module), serviceName), context));
            for (int j = 0; j < endpoints.size(); j++) {
                pane.addView(createDataView(endpoints.get(j), context, false, j));
            }
        }
    }

    /**
     * Adds one title row, then the five WAN settings endpoints in fixed order. Each is drawn with
     * the five-entry WAN icon list at its own position.
     */
    public static void addWanOpticalViews(ServiceGroup serviceGroup, LinearLayout pane, Context context) {
        List<Endpoint> endpoints = buildWanItems(serviceGroup);
        pane.addView(createTitleView(context.getString(R.string.wan_optical_module), context));
        for (int i = 0; i < endpoints.size(); i++) {
            pane.addView(createDataView(endpoints.get(i), context, true, i));
        }
    }

    /**
     * Returns true as soon as any item has port 1, the value statusOf gives for abnormal. An empty
     * list gives false.
     */
    public static boolean hasAbnormalItem(List<Endpoint> items) {
        for (Endpoint endpoint : items) {
            if (endpoint.getPort() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * addLanOpticalViews and addWanOpticalViews only append, so calling this first keeps rows from
     * piling up when the panes are refilled.
     */
    public static void clearViews(LinearLayout pane1, LinearLayout pane2) {
        pane1.removeAllViews();
        pane2.removeAllViews();
    }

    /**
     * Builds six endpoints per service in a fixed order. That order must match alternateIcons,
     * because createDataView picks each icon by position.
     */
    private static List<List<Endpoint>> buildLanGroups(ServiceGroup serviceGroup) {
        List<List<Endpoint>> groups = new ArrayList<>();
        for (ServiceDetail serviceDetail : serviceGroup.getServices()) {
            List<Endpoint> endpoints = new ArrayList<>();
            endpoints.add(serviceDetail.getUpstream());
            endpoints.add(serviceDetail.getDownstream());
            endpoints.add(serviceDetail.getBackup());
            endpoints.add(serviceDetail.getMonitor());
            endpoints.add(serviceDetail.getControl());
            endpoints.add(serviceDetail.getManagement());
            groups.add(endpoints);
        }
        return groups;
    }

    /**
     * Builds five endpoints from the group settings. The order must match normalIcons, because
     * icons are picked by position.
     */
    private static List<Endpoint> buildWanItems(ServiceGroup serviceGroup) {
        List<Endpoint> endpoints = new ArrayList<>();
        endpoints.add(serviceGroup.getSettings().getPrimary());
        endpoints.add(serviceGroup.getSettings().getSecondary());
        endpoints.add(serviceGroup.getSettings().getTertiary());
        endpoints.add(serviceGroup.getSettings().getFallback());
        endpoints.add(serviceGroup.getSettings().getEmergency());
        return endpoints;
    }

    /**
     * Inflates the title layout and sets its text. The view is returned unattached for the caller
     * to add.
     */
    public static View createTitleView(String title, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.optical_module_title, null);
        TextView titleView = view.findViewById(R.id.itme_lan_optical_title);
        titleView.setText(title);
        return view;
    }

    /**
     * The index selects the icon from normalIcons when wan is true and from alternateIcons
     * otherwise, so it must stay below 5 or 6 respectively. The row shows getPath as the name and
     * getHost as the value, and turns the value red when getPort is 1.
     */
    public static View createDataView(Endpoint endpoint, Context context, boolean wan, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.optical_data_item, null);
        ImageView icon = view.findViewById(R.id.optical_icon);
        TextView nameView = view.findViewById(R.id.optical_name);
        TextView valueView = view.findViewById(R.id.optical_value);
        icon.setImageResource((wan ? normalIcons : alternateIcons).get(index));
        nameView.setText(endpoint.getPath());
        valueView.setText(endpoint.getHost());
        if (endpoint.getPort() == 1) {
            valueView.setTextColor(resources.getColor(R.color.text_red));
        }
        return view;
    }

    /**
     * WAN row icons by position, one for each of the five entries of buildWanItems.
     */
    private static final List<Integer> normalIcons = Arrays.asList(R.drawable.send,
            R.drawable.receive,
            R.drawable.voltage,
            R.drawable.current,
            R.drawable.temperature);

    /**
     * LAN row icons by position, one for each of the six entries per service in buildLanGroups.
     */
    private static final List<Integer> alternateIcons = Arrays.asList(R.drawable.port_status,
            R.drawable.laser_state,
            R.drawable.send,
            R.drawable.voltage,
            R.drawable.current,
            R.drawable.temperature);

    /**
     * Must be declared above the static block that fills it. Static initializers run in text
     * order, so otherwise the block would find the map still null.
     */
    private static final Map<Integer, Integer> nameToIconMap = new HashMap<>();

    /**
     * Looks up the icon for a label string resource. Any resource not put in the map by the static
     * block gets opt_unknown.
     */
    public static int iconForName(int nameResource) {
        return nameToIconMap.containsKey(nameResource) ? nameToIconMap.get(nameResource) : R.drawable.opt_unknown;
    }

    static {
        nameToIconMap.put(R.string.tx_optical_power, R.drawable.send);
        nameToIconMap.put(R.string.dx_optical_power, R.drawable.receive);
        nameToIconMap.put(R.string.operating_voltage, R.drawable.voltage);
        nameToIconMap.put(R.string.working_current, R.drawable.current);
        nameToIconMap.put(R.string.temperature, R.drawable.temperature);
        nameToIconMap.put(R.string.pon_port_state, R.drawable.port_status);
        nameToIconMap.put(R.string.pon_laser_state, R.drawable.laser_state);
    }

    private static final String NEGATIVE_INF_VALUE = "-inf";
    private static final String PLACEHOLDER = "--";

    /**
     * Returns the parsed number, or defaultValue for null, empty or unparsable text, and logs only
     * the parse failure. For example, "-19.5" gives -19.5, while "abc" logs and gives
     * defaultValue.
     */
    public static double parseDoubleOr(String value, double defaultValue) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, "NumberFormatException ", e);
        }
        return defaultValue;
    }

    /**
     * The upper bound is always inclusive, and the lower bound is excluded only when the flag is
     * true. For example, with bounds 0 and 90 and a value of 0, the flag true gives 1 and false
     * gives 2.
     */
    public static int statusOfRange(double lowerExclusive, double upper, double value, boolean lowerExclusiveFlag) {
        boolean isNormal = lowerExclusiveFlag
                ? value > lowerExclusive && value <= upper
                : value >= lowerExclusive && value <= upper;
        return statusOf(isNormal);
    }

    // 2 = normal, 1 = abnormal
    public static int statusOf(boolean normal) {
        return normal ? 2 : 1;
    }

    /**
     * A raw value that is empty or "-inf" yields the placeholder with abnormal status and the
     * plain send icon. Otherwise the text plus dBm is shown with blue_send. Missing or unparsable
     * bounds fall back to -2 and 2, so "1.5" gives 2. An unparsable raw value is checked as 0.0.
     */
    public static Endpoint createTxPowerItem(String rawValue, String negateUnder, String negateOver) {
        String txName = resources.getString(R.string.tx_optical_power);
        if (NEGATIVE_INF_VALUE.equals(rawValue) || TextUtils.isEmpty(rawValue)) {
            return new Endpoint(PLACEHOLDER, txName, statusOf(false), R.drawable.send);
        }
        int status = statusOfRange(parseDoubleOr(negateUnder, -2.0), parseDoubleOr(negateOver, 2.0), parseDoubleOr(rawValue, 0.0), false);
        return new Endpoint(rawValue + resources.getString(R.string.unit_dBm), txName, status, R.drawable.blue_send);
    }

    /**
     * Works like createTxPowerItem, except that missing bounds fall back to
     * ThresholdConstants.HALF_DOUBLE and FIVE_DOUBLE.
     */
    public static Endpoint createTxPowerItemWithRange(String rawValue, String lowEnd, String highEnd) {
        String txName = resources.getString(R.string.tx_optical_power);
        if (NEGATIVE_INF_VALUE.equals(rawValue) || TextUtils.isEmpty(rawValue)) {
            return new Endpoint(PLACEHOLDER, txName, statusOf(false), R.drawable.send);
        }
        int status = statusOfRange(parseDoubleOr(lowEnd, ThresholdConstants.HALF_DOUBLE), parseDoubleOr(highEnd, ThresholdConstants.FIVE_DOUBLE), parseDoubleOr(rawValue, 0.0), false);
        return new Endpoint(rawValue + resources.getString(R.string.unit_dBm), txName, status, R.drawable.blue_send);
    }

    /**
     * The default receive range is -27 to -8 inclusive: "-20" gives 2 and "-30" gives 1.
     */
    public static Endpoint createRxPowerItem(String rawValue, String negateUnder, String negateOver) {
        String rxName = resources.getString(R.string.dx_optical_power);
        if (NEGATIVE_INF_VALUE.equals(rawValue) || TextUtils.isEmpty(rawValue)) {
            return new Endpoint(PLACEHOLDER, rxName, statusOf(false), R.drawable.receive);
        }
        int status = statusOfRange(parseDoubleOr(negateUnder, -27.0), parseDoubleOr(negateOver, -8.0), parseDoubleOr(rawValue, 0.0), false);
        return new Endpoint(rawValue + resources.getString(R.string.unit_dBm), rxName, status, R.drawable.blue_receive);
    }

    /**
     * The raw value is multiplied by 1000 before the check, and the scaled double is what gets
     * displayed. For example, "3.3" becomes 3300.0, which lies within 3100 to 3500, so it is
     * normal and shown as "3300.0" plus the unit.
     */
    public static Endpoint createVoltageItem(String rawValue) {
        String voltageName = resources.getString(R.string.operating_voltage);
        if (TextUtils.isEmpty(rawValue)) {
            return new Endpoint(PLACEHOLDER + resources.getString(R.string.flow_unit_mV), voltageName, statusOf(false), R.drawable.voltage);
        }
        double mV = 1000.0 * parseDoubleOr(rawValue, 0.0);
        int status = statusOfRange(3100.0, 3500.0, mV, false);
        return new Endpoint(mV + resources.getString(R.string.flow_unit_mV), voltageName, status, R.drawable.blue_voltage);
    }

    /**
     * Zero is excluded from the 0 to 90 range: "0" gives 1, "45" and "90" give 2, and "90.1" gives
     * 1. The raw text is shown unchanged.
     */
    public static Endpoint createCurrentItem(String rawValue) {
        String currentName = resources.getString(R.string.working_current);
        if (TextUtils.isEmpty(rawValue)) {
            return new Endpoint(PLACEHOLDER + resources.getString(R.string.flow_unit_mA), currentName, statusOf(false), R.drawable.current);
        }
        int status = statusOfRange(0.0, 90.0, parseDoubleOr(rawValue, 0.0), true);
        return new Endpoint(rawValue + resources.getString(R.string.flow_unit_mA), currentName, status, R.drawable.blue_current);
    }

    /**
     * The normal range is -10 to 85, with both ends inclusive.
     */
    public static Endpoint createTemperatureItem(String rawValue) {
        String tempName = resources.getString(R.string.temperature);
        if (TextUtils.isEmpty(rawValue)) {
            return new Endpoint(PLACEHOLDER + resources.getString(R.string.flow_speed_temperature), tempName, statusOf(false), R.drawable.temperature);
        }
        int status = statusOfRange(-10.0, 85.0, parseDoubleOr(rawValue, 0.0), false);
        return new Endpoint(rawValue + resources.getString(R.string.flow_speed_temperature), tempName, status, R.drawable.blue_temperature);
    }

    /**
     * Matches exactly and case-sensitively on "ON" or "OFF". Any other value, null included, shows
     * str_unknown with opt_unknown and abnormal status.
     */
    public static Endpoint createPortItem(String rawValue) {
        String portName = resources.getString(R.string.pon_port_state);
        if ("ON".equals(rawValue)) {
            return new Endpoint(resources.getString(R.string.online), portName, statusOf(true), R.drawable.blue_port_status);
        } else if ("OFF".equals(rawValue)) {
            return new Endpoint(resources.getString(R.string.offline), portName, statusOf(false), R.drawable.port_status);
        } else {
            return new Endpoint(resources.getString(R.string.str_unknown), portName, statusOf(false), R.drawable.opt_unknown);
        }
    }

    /**
     * Matches exactly on "Normal" or "Fail". Anything else, null included, is shown as unknown
     * with abnormal status.
     */
    public static Endpoint createLaserItem(String rawValue) {
        String laserName = resources.getString(R.string.pon_laser_state);
        if ("Normal".equals(rawValue)) {
            return new Endpoint(resources.getString(R.string.normal), laserName, statusOf(true), R.drawable.blue_activate);
        } else if ("Fail".equals(rawValue)) {
            return new Endpoint(resources.getString(R.string.abnormal), laserName, statusOf(false), R.drawable.opt_activate);
        } else {
            return new Endpoint(resources.getString(R.string.str_unknown), laserName, statusOf(false), R.drawable.opt_unknown);
        }
    }
}
