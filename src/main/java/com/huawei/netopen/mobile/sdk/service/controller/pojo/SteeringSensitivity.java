/*
 * Wraps one steering sensitivity level; the nested enum orders LOW, MEDIUM and HIGH with getValue
 * ints 1, 2 and 3, and offers no lookup from an int back to a level.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SteeringSensitivity {
    private Sensitivity sensitivity;

    public enum Sensitivity {
        LOW(1),
        MEDIUM(2),
        HIGH(3);

        private final int value;

        Sensitivity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
