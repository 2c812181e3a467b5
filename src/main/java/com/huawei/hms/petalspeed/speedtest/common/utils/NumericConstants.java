package com.huawei.hms.petalspeed.speedtest.common.utils;

/**
 * 定义通用的数字常量
 *
 */
public class NumericConstants {
    /**
     * int类型 34
     */
    public static final int VALUE_34 = 34;

    /**
     * float类型 7.0
     */
    public static final float FLOAT_7_0 = 7.0f;

    /**
     * int类型 35
     */
    public static final int VALUE_35 = 35;

    /**
     * float类型 8.0
     */
    public static final float FLOAT_8_0 = 8.0f;

    /**
     * int类型 36
     */
    public static final int VALUE_36 = 36;

    /**
     * float类型 9.0
     */
    public static final float FLOAT_9_0 = 9.0f;

    /**
     * int类型 40
     */
    public static final int VALUE_40 = 40;

    /**
     * float类型 10.0
     */
    public static final float FLOAT_10_0 = 10.0f;

    /**
     * int类型 42
     */
    public static final int VALUE_42 = 42;

    /**
     * float类型 14.0
     */
    public static final float FLOAT_14_0 = 14.0f;

    /**
     * int类型 44
     */
    public static final int VALUE_44 = 44;

    /**
     * float类型 18.0
     */
    public static final float FLOAT_18_0 = 18.0f;

    /**
     * int类型 46
     */
    public static final int VALUE_46 = 46;

    /**
     * float类型 45.0
     */
    public static final float FLOAT_45_0 = 45.0f;

    /**
     * int类型 48
     */
    public static final int VALUE_48 = 48;

    /**
     * float类型 70.0
     */
    public static final float FLOAT_70_0 = 70.0f;

    /**
     * int类型 50
     */
    public static final int VALUE_50 = 50;

    /**
     * float类型 90.0
     */
    public static final float FLOAT_90_0 = 90.0f;

    /**
     * int类型 52
     */
    public static final int VALUE_52 = 52;

    /**
     * float类型 100.0
     */
    public static final float FLOAT_100_0 = 100.0f;

    /**
     * int类型 56
     */
    public static final int VALUE_56 = 56;

    /**
     * float类型 220.0
     */
    public static final float FLOAT_220_0 = 220.0f;

    /**
     * int类型 62
     */
    public static final int VALUE_62 = 62;

    /**
     * float类型 290.0
     */
    public static final float FLOAT_290_0 = 290.0f;

    /**
     * int类型 -60
     */
    public static final int VALUE_NEG_60 = -60;

    /**
     * float类型 352.0
     */
    public static final float FLOAT_352_0 = 352.0f;

    /**
     * int类型 64
     */
    public static final int VALUE_64 = 64;

    /**
     * float类型 1019.0
     */
    public static final float FLOAT_1019_0 = 1019.0f;

    /**
     * int类型 67
     */
    public static final int VALUE_67 = 67;

    /**
     * float类型 1081.0
     */
    public static final float FLOAT_1081_0 = 1081.0f;

    /**
     * int类型 16
     */
    public static final int VALUE_16 = 16;

    /**
     * float类型 1085.0
     */
    public static final float FLOAT_1085_0 = 1085.0f;

    /**
     * int类型 80
     */
    public static final int VALUE_80 = 80;

    /**
     * float类型 10000.0
     */
    public static final float FLOAT_10000_0 = 10000.0f;

    /**
     * int类型 90
     */
    public static final int VALUE_90 = 90;

    /**
     * long类型 -1
     */
    public static final long LONG_NEG_1 = -1L;

    /**
     * int类型 100
     */
    public static final int VALUE_100 = 100;

    /**
     * long类型 1000
     */
    public static final long LONG_1000 = 1000L;

    /**
     * int类型 110
     */
    public static final int VALUE_110 = 110;

    /**
     * long类型 1600
     */
    public static final long LONG_1600 = 1600L;

    /**
     * int类型 60
     */
    public static final int VALUE_60 = 60;

    /**
     * long类型 3000
     */
    public static final long LONG_3000 = 3000L;

    /**
     * int类型 150
     */
    public static final int VALUE_150 = 150;

    /**
     * long类型 3500
     */
    public static final long LONG_3500 = 3500L;

    /**
     * int类型 156
     */
    public static final int VALUE_156 = 156;

    /**
     * long类型 60
     */
    public static final long LONG_60 = 60L;

    /**
     * int类型 163
     */
    public static final int VALUE_163 = 163;

    /**
     * long类型 24
     */
    public static final long LONG_24 = 24L;

    /**
     * int类型 200
     */
    public static final int VALUE_200 = 200;

    /**
     * float类型 1e-07
     */
    public static final float FLOAT_1E_07 = 1e-07f;

    /**
     * int类型 300
     */
    public static final int VALUE_300 = 300;

    /**
     * long类型 1048576
     */
    public static final long LONG_1048576 = 1048576L;

    /**
     * int类型 -1
     */
    public static final int VALUE_NEG_1 = -1;

    /**
     * int类型 360
     */
    public static final int VALUE_360 = 360;

    /**
     * long类型 1024
     */
    public static final long LONG_1024 = 1024L;

    /**
     * int类型 -2
     */
    public static final int VALUE_NEG_2 = -2;

    /**
     * int类型 500
     */
    public static final int VALUE_500 = 500;

    /**
     * int类型 70
     */
    public static final int VALUE_70 = 70;

    /**
     * int类型 0
     */
    public static final int VALUE_0 = 0;

    /**
     * int类型 999
     */
    public static final int VALUE_999 = 999;

    /**
     * int类型 1
     */
    public static final int VALUE_1 = 1;

    /**
     * int类型 1000
     */
    public static final int VALUE_1000 = 1000;

    /**
     * int类型 2
     */
    public static final int VALUE_2 = 2;

    /**
     * int类型 1024
     */
    public static final int VALUE_1024 = 1024;

    /**
     * int类型 3
     */
    public static final int VALUE_3 = 3;

    /**
     * int类型 2000
     */
    public static final int VALUE_2000 = 2000;

    /**
     * int类型 4
     */
    public static final int VALUE_4 = 4;

    /**
     * int类型 2019
     */
    public static final int VALUE_2019 = 2019;

    /**
     * int类型 5
     */
    public static final int VALUE_5 = 5;

    /**
     * int类型 3000
     */
    public static final int VALUE_3000 = 3000;

    /**
     * int类型 6
     */
    public static final int VALUE_6 = 6;

    /**
     * int类型 5000
     */
    public static final int VALUE_5000 = 5000;

    /**
     * int类型 7
     */
    public static final int VALUE_7 = 7;

    /**
     * int类型 16000
     */
    public static final int VALUE_16000 = 16000;

    /**
     * int类型 8
     */
    public static final int VALUE_8 = 8;

    /**
     * float类型 0.0
     */
    public static final float FLOAT_0_0 = 0.0f;

    /**
     * int类型 9
     */
    public static final int VALUE_9 = 9;

    /**
     * float类型 0.1
     */
    public static final float FLOAT_0_1 = 0.1f;

    /**
     * int类型 10
     */
    public static final int VALUE_10 = 10;

    /**
     * float类型 0.2
     */
    public static final float FLOAT_0_2 = 0.2f;

    /**
     * int类型 11
     */
    public static final int VALUE_11 = 11;

    /**
     * float类型 0.25
     */
    public static final float FLOAT_0_25 = 0.25f;

    /**
     * int类型 12
     */
    public static final int VALUE_12 = 12;

    /**
     * float类型 0.4
     */
    public static final float FLOAT_0_4 = 0.4f;

    /**
     * int类型 13
     */
    public static final int VALUE_13 = 13;

    /**
     * float类型 0.5
     */
    public static final float FLOAT_0_5 = 0.5f;

    /**
     * int类型 14
     */
    public static final int VALUE_14 = 14;

    /**
     * float类型 0.7
     */
    public static final float FLOAT_0_7 = 0.7f;

    /**
     * int类型 15
     */
    public static final int VALUE_15 = 15;

    /**
     * float类型 0.75
     */
    public static final float FLOAT_0_75 = 0.75f;

    /**
     * int类型 18
     */
    public static final int VALUE_18 = 18;

    /**
     * float类型 0.85
     */
    public static final float FLOAT_0_85 = 0.85f;

    /**
     * int类型 20
     */
    public static final int VALUE_20 = 20;

    /**
     * float类型 0.9
     */
    public static final float FLOAT_0_9 = 0.9f;

    /**
     * int类型 21
     */
    public static final int VALUE_21 = 21;

    /**
     * float类型 1.0
     */
    public static final float FLOAT_1_0 = 1.0f;

    /**
     * int类型 23
     */
    public static final int VALUE_23 = 23;

    /**
     * float类型 2.0
     */
    public static final float FLOAT_2_0 = 2.0f;

    /**
     * int类型 24
     */
    public static final int VALUE_24 = 24;

    /**
     * float类型 3.0
     */
    public static final float FLOAT_3_0 = 3.0f;

    /**
     * int类型 26
     */
    public static final int VALUE_26 = 26;

    /**
     * float类型 4.0
     */
    public static final float FLOAT_4_0 = 4.0f;

    /**
     * int类型 30
     */
    public static final int VALUE_30 = 30;

    /**
     * float类型 5.0
     */
    public static final float FLOAT_5_0 = 5.0f;

    /**
     * int类型 32
     */
    public static final int VALUE_32 = 32;

    /**
     * float类型 6.0
     */
    public static final float FLOAT_6_0 = 6.0f;
}
