package com.huawei.hms.petalspeed.mobileinfo.statusinfo;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * SIM card枚举类
 */
public enum SIMCard {
    /**
     * SIM card 1，参考slot index 0
     */
    SIM_CARD_1(0),
    /**
     * SIM card 2，参考slot index 1
     */
    SIM_CARD_2(1);

    public final int slotIndex;

    /**
     * 获取SIM card实例
     *
     * @param slotIndex slot index
     * @return SIM card实例
     */
    @NonNull
    public static SIMCard getInstance(@IntRange(from = 0, to = 1) int slotIndex) {
        // Only slot index 0 or 1 maps to a card. Any other index, including negatives, returns
        // null, so callers must check the result.
        if (slotIndex == SIM_CARD_1.slotIndex) {
            return SIM_CARD_1;
        } else if (slotIndex == SIM_CARD_2.slotIndex) {
            return SIM_CARD_2;
        }
        return null;
    }

    SIMCard(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
