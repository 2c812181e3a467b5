package unnamed;

import java.math.BigDecimal;

/**
 * 浮点数算术工具类
 */
public final class FloatMath {
    private FloatMath() {
    }

    /**
     * 浮点数相加
     *
     * @param v1 浮点数1
     * @param v2 浮点数2
     * @return 相加结果
     */
    public static float add(float v1, float v2) {
        // Going through Float.toString adds the short decimal forms, e.g. 0.1f and 0.2f become 0.1
        // + 0.2 = 0.3, which is then rounded back to float.
        BigDecimal decimal1 = new BigDecimal(Float.toString(v1));
        BigDecimal decimal2 = new BigDecimal(Float.toString(v2));
        return decimal1.add(decimal2).floatValue();
    }

    /**
     * 浮点数相减
     *
     * @param v1 浮点数1
     * @param v2 浮点数2
     * @return 相减结果
     */
    public static float subtract(float v1, float v2) {
        BigDecimal decimal1 = new BigDecimal(Float.toString(v1));
        BigDecimal decimal2 = new BigDecimal(Float.toString(v2));
        return decimal1.subtract(decimal2).floatValue();
    }

}
