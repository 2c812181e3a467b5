// Stand-in for the EMUI ROM service-state helper: the radio technology the platform's ServiceState
// holds, 0 when it cannot be read.
package com.huawei.android.telephony;

import android.telephony.ServiceState;

public final class ServiceStateEx {
    private ServiceStateEx() {
    }

    public static int getConfigRadioTechnology(ServiceState serviceState) {
        if (serviceState == null) {
            return 0;
        }
        try {
            Object value = ServiceState.class.getMethod("getRilDataRadioTechnology").invoke(serviceState);
            return value instanceof Integer ? (Integer) value : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }
}
