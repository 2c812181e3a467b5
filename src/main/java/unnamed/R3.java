/*
 * Groups fixed int constants into nested classes by kind, with no state and no behavior. Every
 * field is a static final int set from a literal, so each is a compile-time constant that callers
 * read as, for example, R3.Color.emui_accent, and the compiler copies the number into the calling
 * class. Within each nested class the fields appear in character-code order of their names, and
 * their values rise in that same order. The value ranges of the nested classes do not overlap, so
 * no two fields in the file share a value. Neither R3 nor any nested class can be created or
 * subclassed.
 */
package unnamed;

/**
 * Acts only as a namespace: it declares no fields of its own, and every constant lives in a nested
 * class. Because the class is final and its one constructor is private, a holder of R3 can never
 * exist. Code reaches the values through the nested class names alone. None of the nested class
 * names matches a java.lang type, so inside R3 the plain names Integer and String still mean
 * java.lang.Integer and java.lang.String.
 */
public final class R3 {
    /**
     * The private constructor stops other classes from writing new R3(). No line inside R3 calls
     * it. Since R3 has no instance members, an instance would hold nothing anyway.
     */
    private R3() {}

    /**
     * Its constants all start with hw, and their values lie between 2130969049 and 2130969184.
     * That range sits below every other nested class in the file. The 31 fields follow name order,
     * but their values are not consecutive. Some gaps are a single number, for example 2130969061
     * to 2130969063. Others are larger, such as 2130969118 to 2130969173.
     */
    public static final class Attr {
        /**
         * This private constructor is the same guard used in every nested class. Attr cannot be
         * created from outside R3, and no line in R3 creates it.
         */
        private Attr() {}
        /**
         * This is the lowest value in the file, 2130969049. Every later field, in this class and
         * in the classes below, holds a larger number. Comparing two constants from different
         * nested classes therefore always puts the Attr one first. A new field added here above
         * this value would break that file-wide rising order.
         */
        public static final int hwAutoSizeMinTextSize = 2130969049;
        public static final int hwAutoSizeStepGranularity = 2130969050;
        /**
         * The step from hwAutoSizeStepGranularity at 2130969050 to hwBarAutoWidth at 2130969055
         * skips four numbers, 2130969051 through 2130969054. None of those four belongs to any
         * field in the file. Code must not assume that adjacent names differ by exactly one, or
         * that a value can be computed by adding an offset to the previous field.
         */
        public static final int hwBarAutoWidth = 2130969055;
        public static final int hwBarWidth = 2130969056;
        public static final int hwBgColor = 2130969058;
        public static final int hwBgEndColor = 2130969059;
        public static final int hwBgStartColor = 2130969060;
        public static final int hwBlurAlpha = 2130969061;
        public static final int hwBlurEnable = 2130969063;
        public static final int hwBlurOffsetX = 2130969064;
        public static final int hwBlurOffsetY = 2130969065;
        public static final int hwBlurRadius = 2130969066;
        public static final int hwBlurWidth = 2130969067;
        /**
         * Values from hwBlurWidth at 2130969067 to here, 2130969078, skip ten numbers. The next
         * field, hwColumnEnabled at 2130969086, skips seven more. Name order still holds: Cl sorts
         * before Co because 'l' (108) is below 'o' (111).
         */
        public static final int hwClickAnimationEnabled = 2130969078;
        public static final int hwColumnEnabled = 2130969086;
        public static final int hwFlickerColor = 2130969097;
        public static final int hwFlickerEnable = 2130969098;
        public static final int hwFocusedDrawable = 2130969106;
        public static final int hwFocusedElevationEnabled = 2130969107;
        public static final int hwFocusedGradientAnimEnabled = 2130969108;
        public static final int hwFocusedPathColor = 2130969110;
        public static final int hwFocusedPathPadding = 2130969111;
        public static final int hwFocusedScaleAnimEnabled = 2130969112;
        public static final int hwHoveredDrawable = 2130969117;
        public static final int hwHoveredZoomScale = 2130969118;
        /**
         * The largest jump in Attr comes here. It runs from hwHoveredZoomScale at 2130969118 to
         * 2130969173, a step of 55. The four fields from here to hwSizeMode then run without a
         * gap, 2130969173 through 2130969176.
         */
        public static final int hwSensitivityMode = 2130969173;
        public static final int hwShadowEnabled = 2130969174;
        public static final int hwShadowSize = 2130969175;
        public static final int hwSizeMode = 2130969176;
        public static final int hwTextCursorColor = 2130969180;
        /**
         * This is the highest Attr value, 2130969184. The single Bool constant, 2131034114,
         * follows with a large jump, so a value test of the form 2130969049 <= v && v <=
         * 2130969184 picks out only Attr fields from this file.
         */
        public static final int hwWidgetStyle = 2130969184;
    }

    /**
     * Holds one constant. Like every field here, it is a compile-time constant. Referring to it
     * does not make the JVM initialize the Bool class, because reads of constant variables are
     * resolved at compile time.
     */
    public static final class Bool {
        private Bool() {}
        /**
         * The only Bool value, 2131034114. It lies above the whole Attr range and below the first
         * Color value, 2131099824. Sort order across classes therefore runs Attr, Bool, Color.
         */
        public static final int emui_stroke_enable = 2131034114;
    }

    /**
     * This is the largest nested class, with 590 fields. Many base names come in threes: a plain
     * name, the same name plus _dark, and the same name plus _translucent, for example
     * emui_accent, emui_accent_dark and emui_accent_translucent. The values run consecutively from
     * 2131099824 to 2131100327. After that come two isolated values and a consecutive id_fa_ run
     * from 2131100461 to 2131100544.
     */
    public static final class Color {
        private Color() {}
        /**
         * The three editor_cursor_ names sort before every emui_ name because 'd' (100) is below
         * 'm' (109). That puts them first, at 2131099824 to 2131099826. Unlike the emui_ triples,
         * this group uses a _light suffix where the others use a plain name, and it adds an
         * _emphasize variant to _dark only.
         */
        public static final int editor_cursor_dark = 2131099824;
        public static final int editor_cursor_dark_emphasize = 2131099825;
        public static final int editor_cursor_light = 2131099826;
        /**
         * This field starts the emui_accent family, and the following fields show how suffixes
         * interleave by character code. For example, emui_accent_dark comes at 2131099828, before
         * emui_accent_inverse at 2131099829, because 'd' sorts before 'i'. A name's position, and
         * so its value, depends on the whole suffix, not on the base name alone.
         */
        public static final int emui_accent = 2131099827;
        public static final int emui_accent_dark = 2131099828;
        public static final int emui_accent_inverse = 2131099829;
        public static final int emui_accent_inverse_dark = 2131099830;
        public static final int emui_accent_inverse_translucent = 2131099831;
        public static final int emui_accent_pressed = 2131099832;
        public static final int emui_accent_pressed_dark = 2131099833;
        public static final int emui_accent_pressed_translucent = 2131099834;
        public static final int emui_accent_translucent = 2131099835;
        public static final int emui_activated = 2131099836;
        public static final int emui_activated_dark = 2131099837;
        public static final int emui_activated_end = 2131099838;
        public static final int emui_activated_end_dark = 2131099839;
        public static final int emui_activated_end_translucent = 2131099840;
        public static final int emui_activated_start = 2131099841;
        public static final int emui_activated_start_dark = 2131099842;
        public static final int emui_activated_start_translucent = 2131099843;
        public static final int emui_activated_translucent = 2131099844;
        public static final int emui_appbar_bg = 2131099845;
        public static final int emui_appbar_bg_blur = 2131099846;
        public static final int emui_appbar_bg_blur_dark = 2131099847;
        public static final int emui_appbar_bg_blur_translucent = 2131099848;
        public static final int emui_appbar_bg_dark = 2131099849;
        public static final int emui_appbar_bg_translucent = 2131099850;
        public static final int emui_appbar_icon = 2131099851;
        public static final int emui_appbar_icon_dark = 2131099852;
        public static final int emui_appbar_icon_pressed = 2131099853;
        public static final int emui_appbar_icon_pressed_dark = 2131099854;
        public static final int emui_appbar_icon_pressed_translucent = 2131099855;
        public static final int emui_appbar_icon_translucent = 2131099856;
        public static final int emui_appbar_subbg = 2131099857;
        public static final int emui_appbar_subbg_dark = 2131099858;
        public static final int emui_appbar_subbg_translucent = 2131099859;
        public static final int emui_appbar_subtitle = 2131099860;
        public static final int emui_appbar_subtitle_dark = 2131099861;
        public static final int emui_appbar_subtitle_translucent = 2131099862;
        public static final int emui_appbar_title = 2131099863;
        public static final int emui_appbar_title_dark = 2131099864;
        public static final int emui_appbar_title_off = 2131099865;
        public static final int emui_appbar_title_off_dark = 2131099866;
        public static final int emui_appbar_title_off_translucent = 2131099867;
        public static final int emui_appbar_title_translucent = 2131099868;
        public static final int emui_badge_red = 2131099869;
        public static final int emui_badge_red_dark = 2131099870;
        public static final int emui_badge_red_translucent = 2131099871;
        /**
         * emui_black, at 2131099872, has no _dark or _translucent partner in this class. A
         * reflective lookup such as R3.Color.class.getField("emui_black_dark") would throw
         * NoSuchFieldException. Code that forms variant names by adding a suffix must handle names
         * like this one.
         */
        public static final int emui_black = 2131099872;
        public static final int emui_bottombar_bg = 2131099873;
        public static final int emui_bottombar_bg_blur = 2131099874;
        public static final int emui_bottombar_bg_blur_dark = 2131099875;
        public static final int emui_bottombar_bg_blur_translucent = 2131099876;
        public static final int emui_bottombar_bg_dark = 2131099877;
        public static final int emui_bottombar_bg_translucent = 2131099878;
        public static final int emui_bottombar_icon_off = 2131099879;
        public static final int emui_bottombar_icon_off_auxcolor_01 = 2131099880;
        public static final int emui_bottombar_icon_off_auxcolor_01_dark = 2131099881;
        public static final int emui_bottombar_icon_off_auxcolor_01_translucent = 2131099882;
        public static final int emui_bottombar_icon_off_auxcolor_02 = 2131099883;
        public static final int emui_bottombar_icon_off_auxcolor_02_dark = 2131099884;
        public static final int emui_bottombar_icon_off_auxcolor_02_translucent = 2131099885;
        public static final int emui_bottombar_icon_off_dark = 2131099886;
        public static final int emui_bottombar_icon_off_translucent = 2131099887;
        public static final int emui_bottombar_icon_on = 2131099888;
        public static final int emui_bottombar_icon_on_auxcolor_01 = 2131099889;
        public static final int emui_bottombar_icon_on_auxcolor_01_dark = 2131099890;
        public static final int emui_bottombar_icon_on_auxcolor_01_translucent = 2131099891;
        public static final int emui_bottombar_icon_on_auxcolor_02 = 2131099892;
        public static final int emui_bottombar_icon_on_auxcolor_02_dark = 2131099893;
        public static final int emui_bottombar_icon_on_auxcolor_02_translucent = 2131099894;
        public static final int emui_bottombar_icon_on_dark = 2131099895;
        public static final int emui_bottombar_icon_on_translucent = 2131099896;
        public static final int emui_bottombar_subbg = 2131099897;
        public static final int emui_bottombar_subbg_blur = 2131099898;
        public static final int emui_bottombar_subbg_blur_dark = 2131099899;
        public static final int emui_bottombar_subbg_blur_translucent = 2131099900;
        public static final int emui_bottombar_subbg_dark = 2131099901;
        public static final int emui_bottombar_subbg_translucent = 2131099902;
        public static final int emui_bottombar_text_off = 2131099903;
        public static final int emui_bottombar_text_off_dark = 2131099904;
        public static final int emui_bottombar_text_off_translucent = 2131099905;
        public static final int emui_bottombar_text_on = 2131099906;
        public static final int emui_bottombar_text_on_dark = 2131099907;
        public static final int emui_bottombar_text_on_translucent = 2131099908;
        public static final int emui_bottomsheet_bg = 2131099909;
        public static final int emui_bottomsheet_bg_dark = 2131099910;
        public static final int emui_bottomsheet_bg_translucent = 2131099911;
        public static final int emui_button_default = 2131099912;
        public static final int emui_button_default_dark = 2131099913;
        public static final int emui_button_default_disabled = 2131099914;
        public static final int emui_button_default_disabled_dark = 2131099915;
        public static final int emui_button_default_disabled_translucent = 2131099916;
        public static final int emui_button_default_translucent = 2131099917;
        public static final int emui_card_bg = 2131099918;
        public static final int emui_card_bg_dark = 2131099919;
        public static final int emui_card_bg_translucent = 2131099920;
        public static final int emui_card_panel_bg = 2131099921;
        public static final int emui_card_panel_bg_dark = 2131099922;
        public static final int emui_card_panel_bg_translucent = 2131099923;
        public static final int emui_center_color = 2131099924;
        public static final int emui_center_color_dark = 2131099925;
        public static final int emui_center_color_translucent = 2131099926;
        public static final int emui_clickeffic_default_color = 2131099927;
        public static final int emui_clickeffic_default_color_dark = 2131099928;
        public static final int emui_clickeffic_default_color_translucent = 2131099929;
        /**
         * Digit suffixes sort by character, not by number. After emui_color_1 at 2131099930, the
         * next field is emui_color_10 at 2131099931, then emui_color_10_dark,
         * emui_color_10_translucent and the emui_color_11 triple. Only then comes
         * emui_color_1_dark at 2131099937, because '0' (48) and '1' (49) sort before '_' (95).
         * Comparing values does not follow numeric suffix order.
         */
        public static final int emui_color_1 = 2131099930;
        public static final int emui_color_10 = 2131099931;
        public static final int emui_color_10_dark = 2131099932;
        public static final int emui_color_10_translucent = 2131099933;
        public static final int emui_color_11 = 2131099934;
        public static final int emui_color_11_dark = 2131099935;
        public static final int emui_color_11_translucent = 2131099936;
        public static final int emui_color_1_dark = 2131099937;
        public static final int emui_color_1_translucent = 2131099938;
        public static final int emui_color_2 = 2131099939;
        public static final int emui_color_2_dark = 2131099940;
        public static final int emui_color_2_translucent = 2131099941;
        public static final int emui_color_3 = 2131099942;
        public static final int emui_color_3_dark = 2131099943;
        public static final int emui_color_3_translucent = 2131099944;
        public static final int emui_color_4 = 2131099945;
        public static final int emui_color_4_dark = 2131099946;
        public static final int emui_color_4_translucent = 2131099947;
        public static final int emui_color_5 = 2131099948;
        public static final int emui_color_5_dark = 2131099949;
        public static final int emui_color_5_translucent = 2131099950;
        public static final int emui_color_6 = 2131099951;
        public static final int emui_color_6_dark = 2131099952;
        public static final int emui_color_6_translucent = 2131099953;
        public static final int emui_color_7 = 2131099954;
        public static final int emui_color_7_dark = 2131099955;
        public static final int emui_color_7_translucent = 2131099956;
        public static final int emui_color_8 = 2131099957;
        public static final int emui_color_8_dark = 2131099958;
        public static final int emui_color_8_translucent = 2131099959;
        public static final int emui_color_9 = 2131099960;
        public static final int emui_color_9_dark = 2131099961;
        public static final int emui_color_9_translucent = 2131099962;
        public static final int emui_color_badge = 2131099963;
        public static final int emui_color_badge_dark = 2131099964;
        public static final int emui_color_badge_translucent = 2131099965;
        public static final int emui_color_bg = 2131099966;
        public static final int emui_color_bg_dark = 2131099967;
        public static final int emui_color_bg_floating = 2131099968;
        public static final int emui_color_bg_floating_dark = 2131099969;
        public static final int emui_color_bg_floating_translucent = 2131099970;
        public static final int emui_color_bg_translucent = 2131099971;
        public static final int emui_color_connected = 2131099972;
        public static final int emui_color_connected_dark = 2131099973;
        public static final int emui_color_connected_translucent = 2131099974;
        public static final int emui_color_divider_horizontal = 2131099975;
        public static final int emui_color_divider_horizontal_dark = 2131099976;
        public static final int emui_color_divider_horizontal_translucent = 2131099977;
        public static final int emui_color_fg = 2131099978;
        public static final int emui_color_fg_1 = 2131099979;
        public static final int emui_color_fg_10 = 2131099980;
        public static final int emui_color_fg_10_dark = 2131099981;
        public static final int emui_color_fg_10_translucent = 2131099982;
        public static final int emui_color_fg_11 = 2131099983;
        public static final int emui_color_fg_11_dark = 2131099984;
        public static final int emui_color_fg_11_translucent = 2131099985;
        public static final int emui_color_fg_1_dark = 2131099986;
        public static final int emui_color_fg_1_translucent = 2131099987;
        public static final int emui_color_fg_2 = 2131099988;
        public static final int emui_color_fg_2_dark = 2131099989;
        public static final int emui_color_fg_2_translucent = 2131099990;
        public static final int emui_color_fg_3 = 2131099991;
        public static final int emui_color_fg_3_dark = 2131099992;
        public static final int emui_color_fg_3_translucent = 2131099993;
        public static final int emui_color_fg_4 = 2131099994;
        public static final int emui_color_fg_4_dark = 2131099995;
        public static final int emui_color_fg_4_translucent = 2131099996;
        public static final int emui_color_fg_5 = 2131099997;
        public static final int emui_color_fg_5_dark = 2131099998;
        public static final int emui_color_fg_5_translucent = 2131099999;
        public static final int emui_color_fg_6 = 2131100000;
        public static final int emui_color_fg_6_dark = 2131100001;
        public static final int emui_color_fg_6_translucent = 2131100002;
        public static final int emui_color_fg_7 = 2131100003;
        public static final int emui_color_fg_7_dark = 2131100004;
        public static final int emui_color_fg_7_translucent = 2131100005;
        public static final int emui_color_fg_8 = 2131100006;
        public static final int emui_color_fg_8_dark = 2131100007;
        public static final int emui_color_fg_8_translucent = 2131100008;
        public static final int emui_color_fg_9 = 2131100009;
        public static final int emui_color_fg_9_dark = 2131100010;
        public static final int emui_color_fg_9_translucent = 2131100011;
        public static final int emui_color_fg_dark = 2131100012;
        public static final int emui_color_fg_inverse = 2131100013;
        public static final int emui_color_fg_inverse_dark = 2131100014;
        public static final int emui_color_fg_inverse_disable = 2131100015;
        public static final int emui_color_fg_inverse_disable_dark = 2131100016;
        public static final int emui_color_fg_inverse_disable_translucent = 2131100017;
        public static final int emui_color_fg_inverse_translucent = 2131100018;
        public static final int emui_color_fg_translucent = 2131100019;
        public static final int emui_color_fourth = 2131100020;
        public static final int emui_color_fourth_dark = 2131100021;
        public static final int emui_color_fourth_translucent = 2131100022;
        /**
         * The ten emui_color_gray_ names, 2131100023 to 2131100032, have no _dark or _translucent
         * forms. Here too, gray_10 sorts right after gray_1, so gray_10 is 2131100024 and gray_2
         * is 2131100025. The value of gray_n cannot be found by adding n to a base.
         */
        public static final int emui_color_gray_1 = 2131100023;
        public static final int emui_color_gray_10 = 2131100024;
        public static final int emui_color_gray_2 = 2131100025;
        public static final int emui_color_gray_3 = 2131100026;
        public static final int emui_color_gray_4 = 2131100027;
        public static final int emui_color_gray_5 = 2131100028;
        public static final int emui_color_gray_6 = 2131100029;
        public static final int emui_color_gray_7 = 2131100030;
        public static final int emui_color_gray_8 = 2131100031;
        public static final int emui_color_gray_9 = 2131100032;
        public static final int emui_color_handup = 2131100033;
        public static final int emui_color_handup_dark = 2131100034;
        public static final int emui_color_handup_translucent = 2131100035;
        public static final int emui_color_list_divider = 2131100036;
        public static final int emui_color_list_divider_dark = 2131100037;
        public static final int emui_color_list_divider_translucent = 2131100038;
        public static final int emui_color_primary = 2131100039;
        public static final int emui_color_primary_dark = 2131100040;
        public static final int emui_color_primary_translucent = 2131100041;
        public static final int emui_color_progress = 2131100042;
        public static final int emui_color_progress_dark = 2131100043;
        public static final int emui_color_progress_translucent = 2131100044;
        public static final int emui_color_secondary = 2131100045;
        public static final int emui_color_secondary_dark = 2131100046;
        public static final int emui_color_secondary_translucent = 2131100047;
        public static final int emui_color_shadow = 2131100048;
        public static final int emui_color_shadow_dark = 2131100049;
        public static final int emui_color_shadow_translucent = 2131100050;
        public static final int emui_color_spinner_icon = 2131100051;
        public static final int emui_color_spinner_icon_dark = 2131100052;
        public static final int emui_color_spinner_icon_translucent = 2131100053;
        public static final int emui_color_subbg = 2131100054;
        public static final int emui_color_subbg_dark = 2131100055;
        public static final int emui_color_subbg_translucent = 2131100056;
        public static final int emui_color_subheader_divider = 2131100057;
        public static final int emui_color_subheader_divider_dark = 2131100058;
        public static final int emui_color_subheader_divider_translucent = 2131100059;
        public static final int emui_color_tertiary = 2131100060;
        public static final int emui_color_tertiary_dark = 2131100061;
        public static final int emui_color_tertiary_translucent = 2131100062;
        public static final int emui_color_text_highlight = 2131100063;
        public static final int emui_color_text_highlight_dark = 2131100064;
        public static final int emui_color_text_highlight_translucent = 2131100065;
        public static final int emui_color_text_primary = 2131100066;
        public static final int emui_color_text_primary_dark = 2131100067;
        public static final int emui_color_text_primary_translucent = 2131100068;
        public static final int emui_color_text_secondary = 2131100069;
        public static final int emui_color_text_secondary_dark = 2131100070;
        public static final int emui_color_text_secondary_translucent = 2131100071;
        public static final int emui_color_text_tertiary = 2131100072;
        public static final int emui_color_text_tertiary_dark = 2131100073;
        public static final int emui_color_text_tertiary_translucent = 2131100074;
        public static final int emui_color_tips_bg = 2131100075;
        public static final int emui_color_tips_bg_dark = 2131100076;
        public static final int emui_color_tips_bg_translucent = 2131100077;
        public static final int emui_color_tooltips_bg = 2131100078;
        public static final int emui_color_tooltips_bg_dark = 2131100079;
        public static final int emui_color_tooltips_bg_translucent = 2131100080;
        public static final int emui_color_warning = 2131100081;
        public static final int emui_color_warning_dark = 2131100082;
        public static final int emui_color_warning_translucent = 2131100083;
        public static final int emui_control_focused = 2131100084;
        public static final int emui_control_focused_dark = 2131100085;
        public static final int emui_control_focused_outline = 2131100086;
        public static final int emui_control_focused_outline_dark = 2131100087;
        public static final int emui_control_focused_outline_translucent = 2131100088;
        public static final int emui_control_focused_translucent = 2131100089;
        public static final int emui_control_highlight = 2131100090;
        public static final int emui_control_highlight_dark = 2131100091;
        public static final int emui_control_highlight_translucent = 2131100092;
        public static final int emui_control_hover = 2131100093;
        public static final int emui_control_hover_dark = 2131100094;
        public static final int emui_control_hover_translucent = 2131100095;
        public static final int emui_control_normal = 2131100096;
        public static final int emui_control_normal_dark = 2131100097;
        public static final int emui_control_normal_disabled = 2131100098;
        public static final int emui_control_normal_disabled_dark = 2131100099;
        public static final int emui_control_normal_disabled_translucent = 2131100100;
        public static final int emui_control_normal_translucent = 2131100101;
        public static final int emui_dialog_bg = 2131100102;
        public static final int emui_dialog_bg_dark = 2131100103;
        public static final int emui_dialog_bg_translucent = 2131100104;
        public static final int emui_end_color = 2131100105;
        public static final int emui_end_color_dark = 2131100106;
        public static final int emui_end_color_translucent = 2131100107;
        public static final int emui_fab_bg_normal = 2131100108;
        public static final int emui_fab_bg_normal_dark = 2131100109;
        public static final int emui_fab_bg_normal_translucent = 2131100110;
        public static final int emui_fab_bg_pressed = 2131100111;
        public static final int emui_fab_bg_pressed_dark = 2131100112;
        public static final int emui_fab_bg_pressed_translucent = 2131100113;
        public static final int emui_fab_icon = 2131100114;
        public static final int emui_fab_icon_dark = 2131100115;
        public static final int emui_fab_icon_end = 2131100116;
        public static final int emui_fab_icon_end_dark = 2131100117;
        public static final int emui_fab_icon_end_translucent = 2131100118;
        public static final int emui_fab_icon_start = 2131100119;
        public static final int emui_fab_icon_start_dark = 2131100120;
        public static final int emui_fab_icon_start_translucent = 2131100121;
        public static final int emui_fab_icon_translucent = 2131100122;
        public static final int emui_fab_shadow_end = 2131100123;
        public static final int emui_fab_shadow_end_dark = 2131100124;
        public static final int emui_fab_shadow_end_translucent = 2131100125;
        public static final int emui_fab_shadow_start = 2131100126;
        public static final int emui_fab_shadow_start_dark = 2131100127;
        public static final int emui_fab_shadow_start_translucent = 2131100128;
        public static final int emui_focused_color_1 = 2131100129;
        public static final int emui_focused_color_1_dark = 2131100130;
        public static final int emui_focused_color_1_translucent = 2131100131;
        public static final int emui_focused_color_2 = 2131100132;
        public static final int emui_focused_color_2_dark = 2131100133;
        public static final int emui_focused_color_2_translucent = 2131100134;
        public static final int emui_focused_color_3 = 2131100135;
        public static final int emui_focused_color_3_dark = 2131100136;
        public static final int emui_focused_color_3_translucent = 2131100137;
        public static final int emui_functional_blue = 2131100138;
        public static final int emui_functional_blue_dark = 2131100139;
        public static final int emui_functional_blue_inverse = 2131100140;
        public static final int emui_functional_blue_inverse_dark = 2131100141;
        public static final int emui_functional_blue_inverse_translucent = 2131100142;
        public static final int emui_functional_blue_translucent = 2131100143;
        /**
         * emui_functional_green, at 2131100144, stands alone. Its neighbours emui_functional_blue
         * and emui_functional_red each come with _dark and _translucent forms. Adding a variant
         * for green would shift every later Color value only if the numbers were renumbered.
         * Because the values are literals, inserting a field with a new value leaves the others
         * unchanged.
         */
        public static final int emui_functional_green = 2131100144;
        public static final int emui_functional_red = 2131100145;
        public static final int emui_functional_red_dark = 2131100146;
        public static final int emui_functional_red_translucent = 2131100147;
        public static final int emui_inputbox_bg = 2131100148;
        public static final int emui_inputbox_bg_dark = 2131100149;
        public static final int emui_inputbox_bg_translucent = 2131100150;
        public static final int emui_inputbox_subbg = 2131100151;
        public static final int emui_inputbox_subbg_dark = 2131100152;
        public static final int emui_inputbox_subbg_translucent = 2131100153;
        public static final int emui_list_separator_text = 2131100154;
        public static final int emui_list_separator_text_dark = 2131100155;
        public static final int emui_list_separator_text_translucent = 2131100156;
        public static final int emui_mask_light = 2131100157;
        public static final int emui_mask_light_dark = 2131100158;
        public static final int emui_mask_light_translucent = 2131100159;
        public static final int emui_mask_regular = 2131100160;
        public static final int emui_mask_regular_dark = 2131100161;
        public static final int emui_mask_regular_translucent = 2131100162;
        public static final int emui_mask_thick = 2131100163;
        public static final int emui_mask_thick_dark = 2131100164;
        public static final int emui_mask_thick_translucent = 2131100165;
        public static final int emui_mask_thin = 2131100166;
        public static final int emui_mask_thin_dark = 2131100167;
        public static final int emui_mask_thin_translucent = 2131100168;
        public static final int emui_navigationbar_bg = 2131100169;
        public static final int emui_navigationbar_bg_blur = 2131100170;
        public static final int emui_navigationbar_bg_blur_dark = 2131100171;
        public static final int emui_navigationbar_bg_blur_translucent = 2131100172;
        public static final int emui_navigationbar_bg_dark = 2131100173;
        public static final int emui_navigationbar_bg_translucent = 2131100174;
        public static final int emui_primary = 2131100175;
        public static final int emui_primary_dark = 2131100176;
        public static final int emui_primary_inverse = 2131100177;
        public static final int emui_primary_inverse_dark = 2131100178;
        public static final int emui_primary_inverse_translucent = 2131100179;
        public static final int emui_primary_translucent = 2131100180;
        public static final int emui_selector_button_default = 2131100181;
        public static final int emui_selector_button_default_dark = 2131100182;
        public static final int emui_selector_button_default_translucent = 2131100183;
        public static final int emui_selector_color_fourth = 2131100184;
        public static final int emui_selector_color_fourth_dark = 2131100185;
        public static final int emui_selector_color_fourth_translucent = 2131100186;
        public static final int emui_selector_color_primary = 2131100187;
        public static final int emui_selector_color_primary_dark = 2131100188;
        public static final int emui_selector_color_primary_translucent = 2131100189;
        public static final int emui_selector_color_secondary = 2131100190;
        public static final int emui_selector_color_secondary_dark = 2131100191;
        public static final int emui_selector_color_secondary_translucent = 2131100192;
        public static final int emui_selector_color_tertiary = 2131100193;
        public static final int emui_selector_color_tertiary_dark = 2131100194;
        public static final int emui_selector_color_tertiary_translucent = 2131100195;
        public static final int emui_selector_control_normal = 2131100196;
        public static final int emui_selector_control_normal_dark = 2131100197;
        public static final int emui_selector_control_normal_translucent = 2131100198;
        public static final int emui_selector_text_color_highlight = 2131100199;
        public static final int emui_selector_text_color_highlight_dark = 2131100200;
        public static final int emui_selector_text_color_highlight_translucent = 2131100201;
        public static final int emui_selector_text_primary = 2131100202;
        public static final int emui_selector_text_primary_dark = 2131100203;
        public static final int emui_selector_text_primary_disable_only = 2131100204;
        public static final int emui_selector_text_primary_disable_only_dark = 2131100205;
        public static final int emui_selector_text_primary_disable_only_translucent = 2131100206;
        public static final int emui_selector_text_primary_inverse_disable_only = 2131100207;
        public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100208;
        public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100209;
        public static final int emui_selector_text_primary_nodisable = 2131100210;
        public static final int emui_selector_text_primary_nodisable_dark = 2131100211;
        public static final int emui_selector_text_primary_nodisable_translucent = 2131100212;
        public static final int emui_selector_text_primary_translucent = 2131100213;
        public static final int emui_selector_text_secondary = 2131100214;
        public static final int emui_selector_text_secondary_dark = 2131100215;
        public static final int emui_selector_text_secondary_nodisable = 2131100216;
        public static final int emui_selector_text_secondary_nodisable_dark = 2131100217;
        public static final int emui_selector_text_secondary_nodisable_translucent = 2131100218;
        public static final int emui_selector_text_secondary_translucent = 2131100219;
        public static final int emui_selector_text_tertiary = 2131100220;
        public static final int emui_selector_text_tertiary_dark = 2131100221;
        public static final int emui_selector_text_tertiary_translucent = 2131100222;
        public static final int emui_special_color_1 = 2131100223;
        public static final int emui_special_color_11 = 2131100224;
        public static final int emui_special_color_11_dark = 2131100225;
        public static final int emui_special_color_11_translucent = 2131100226;
        public static final int emui_special_color_1_dark = 2131100227;
        public static final int emui_special_color_1_translucent = 2131100228;
        public static final int emui_special_color_2 = 2131100229;
        public static final int emui_special_color_2_dark = 2131100230;
        public static final int emui_special_color_2_translucent = 2131100231;
        public static final int emui_special_color_4 = 2131100232;
        public static final int emui_special_color_4_dark = 2131100233;
        public static final int emui_special_color_4_translucent = 2131100234;
        public static final int emui_special_color_7 = 2131100235;
        public static final int emui_special_color_7_dark = 2131100236;
        public static final int emui_special_color_7_translucent = 2131100237;
        public static final int emui_special_color_9 = 2131100238;
        public static final int emui_special_color_9_dark = 2131100239;
        public static final int emui_special_color_9_translucent = 2131100240;
        public static final int emui_start_color = 2131100241;
        public static final int emui_start_color_dark = 2131100242;
        public static final int emui_start_color_translucent = 2131100243;
        public static final int emui_stroke_color = 2131100244;
        /**
         * emui_subtab_bg begins a group that also carries _blur forms, and those forms have their
         * own _dark and _translucent suffixes. Name order places bg, bg_blur, bg_blur_dark and
         * bg_blur_translucent before bg_dark and bg_translucent, as the values from 2131100245 to
         * 2131100250 show.
         */
        public static final int emui_subtab_bg = 2131100245;
        public static final int emui_subtab_bg_blur = 2131100246;
        public static final int emui_subtab_bg_blur_dark = 2131100247;
        public static final int emui_subtab_bg_blur_translucent = 2131100248;
        public static final int emui_subtab_bg_dark = 2131100249;
        public static final int emui_subtab_bg_translucent = 2131100250;
        public static final int emui_subtab_line_on = 2131100251;
        public static final int emui_subtab_line_on_dark = 2131100252;
        public static final int emui_subtab_line_on_translucent = 2131100253;
        public static final int emui_subtab_text_off = 2131100254;
        public static final int emui_subtab_text_off_dark = 2131100255;
        public static final int emui_subtab_text_off_translucent = 2131100256;
        public static final int emui_subtab_text_on = 2131100257;
        public static final int emui_subtab_text_on_dark = 2131100258;
        public static final int emui_subtab_text_on_translucent = 2131100259;
        public static final int emui_switch_bg_off = 2131100260;
        public static final int emui_switch_bg_off_dark = 2131100261;
        public static final int emui_switch_bg_off_translucent = 2131100262;
        public static final int emui_switch_outline_off = 2131100263;
        public static final int emui_switch_outline_off_dark = 2131100264;
        public static final int emui_switch_outline_off_translucent = 2131100265;
        /**
         * This name ends in _dark but has no plain or _translucent partner in the class. Splitting
         * a field name at its last underscore to find the base would give a base name that no
         * field carries.
         */
        public static final int emui_text_alert_dialog_list_item_dark = 2131100266;
        public static final int emui_text_disabled = 2131100267;
        public static final int emui_text_disabled_dark = 2131100268;
        public static final int emui_text_disabled_translucent = 2131100269;
        public static final int emui_text_highlight_inverse = 2131100270;
        public static final int emui_text_highlight_inverse_dark = 2131100271;
        public static final int emui_text_highlight_inverse_translucent = 2131100272;
        public static final int emui_text_hint = 2131100273;
        public static final int emui_text_hint_dark = 2131100274;
        public static final int emui_text_hint_inverse = 2131100275;
        public static final int emui_text_hint_inverse_dark = 2131100276;
        public static final int emui_text_hint_inverse_translucent = 2131100277;
        public static final int emui_text_hint_translucent = 2131100278;
        public static final int emui_text_inverse_disable = 2131100279;
        public static final int emui_text_inverse_disable_dark = 2131100280;
        public static final int emui_text_inverse_disable_translucent = 2131100281;
        public static final int emui_text_primary = 2131100282;
        public static final int emui_text_primary_dark = 2131100283;
        public static final int emui_text_primary_inverse = 2131100284;
        public static final int emui_text_primary_inverse_dark = 2131100285;
        public static final int emui_text_primary_inverse_translucent = 2131100286;
        public static final int emui_text_primary_translucent = 2131100287;
        public static final int emui_text_secondary_inverse = 2131100288;
        public static final int emui_text_secondary_inverse_dark = 2131100289;
        public static final int emui_text_secondary_inverse_translucent = 2131100290;
        public static final int emui_text_tertiary_inverse = 2131100291;
        public static final int emui_text_tertiary_inverse_dark = 2131100292;
        public static final int emui_text_tertiary_inverse_translucent = 2131100293;
        public static final int emui_toast_bg = 2131100294;
        public static final int emui_toast_bg_dark = 2131100295;
        public static final int emui_toast_bg_translucent = 2131100296;
        public static final int emui_toggle_bg = 2131100297;
        public static final int emui_toggle_bg_dark = 2131100298;
        public static final int emui_toggle_bg_translucent = 2131100299;
        public static final int emui_toolbar_bg = 2131100300;
        public static final int emui_toolbar_bg_blur = 2131100301;
        public static final int emui_toolbar_bg_blur_dark = 2131100302;
        public static final int emui_toolbar_bg_blur_translucent = 2131100303;
        public static final int emui_toolbar_bg_dark = 2131100304;
        public static final int emui_toolbar_bg_translucent = 2131100305;
        public static final int emui_toolbar_icon = 2131100306;
        public static final int emui_toolbar_icon_actived = 2131100307;
        public static final int emui_toolbar_icon_actived_dark = 2131100308;
        public static final int emui_toolbar_icon_actived_translucent = 2131100309;
        public static final int emui_toolbar_icon_dark = 2131100310;
        public static final int emui_toolbar_icon_pressed = 2131100311;
        public static final int emui_toolbar_icon_pressed_dark = 2131100312;
        public static final int emui_toolbar_icon_pressed_translucent = 2131100313;
        public static final int emui_toolbar_icon_translucent = 2131100314;
        public static final int emui_toolbar_subbg = 2131100315;
        public static final int emui_toolbar_subbg_dark = 2131100316;
        public static final int emui_toolbar_subbg_translucent = 2131100317;
        public static final int emui_toolbar_text = 2131100318;
        public static final int emui_toolbar_text_actived = 2131100319;
        public static final int emui_toolbar_text_actived_dark = 2131100320;
        public static final int emui_toolbar_text_actived_translucent = 2131100321;
        public static final int emui_toolbar_text_dark = 2131100322;
        public static final int emui_toolbar_text_pressed = 2131100323;
        public static final int emui_toolbar_text_pressed_dark = 2131100324;
        public static final int emui_toolbar_text_pressed_translucent = 2131100325;
        public static final int emui_toolbar_text_translucent = 2131100326;
        /**
         * emui_white, at 2131100327, closes the consecutive run that began at 2131099824: 504
         * fields with no gaps. The next field, hwadvancedcardview_background_color, is at
         * 2131100359, which skips 31 numbers. It is a lone value, followed by another jump to
         * 2131100411.
         */
        public static final int emui_white = 2131100327;
        public static final int hwadvancedcardview_background_color = 2131100359;
        public static final int hwedittext_color_cursor = 2131100411;
        /**
         * The id_fa_color_ family uses only a plain name and a _dark form, with no _translucent
         * forms. Its 84 values run consecutively from 2131100461 to 2131100544. Code that maps
         * between emui_ and id_fa_ names cannot rely on the same set of suffixes in both.
         */
        public static final int id_fa_color_activated = 2131100461;
        public static final int id_fa_color_activated_dark = 2131100462;
        public static final int id_fa_color_alert = 2131100463;
        public static final int id_fa_color_alert_dark = 2131100464;
        public static final int id_fa_color_background = 2131100465;
        public static final int id_fa_color_background_blur = 2131100466;
        public static final int id_fa_color_background_blur_dark = 2131100467;
        public static final int id_fa_color_background_dark = 2131100468;
        public static final int id_fa_color_click_effect = 2131100469;
        public static final int id_fa_color_click_effect_dark = 2131100470;
        public static final int id_fa_color_component_normal = 2131100471;
        public static final int id_fa_color_component_normal_dark = 2131100472;
        public static final int id_fa_color_connected = 2131100473;
        public static final int id_fa_color_connected_dark = 2131100474;
        public static final int id_fa_color_emphasize = 2131100475;
        public static final int id_fa_color_emphasize_dark = 2131100476;
        public static final int id_fa_color_emphasize_outline = 2131100477;
        public static final int id_fa_color_emphasize_outline_dark = 2131100478;
        public static final int id_fa_color_foreground = 2131100479;
        public static final int id_fa_color_foreground_contrary = 2131100480;
        public static final int id_fa_color_foreground_contrary_dark = 2131100481;
        public static final int id_fa_color_foreground_dark = 2131100482;
        public static final int id_fa_color_handup = 2131100483;
        public static final int id_fa_color_handup_dark = 2131100484;
        public static final int id_fa_color_icon = 2131100485;
        public static final int id_fa_color_icon_dark = 2131100486;
        public static final int id_fa_color_icon_fourth = 2131100487;
        public static final int id_fa_color_icon_fourth_dark = 2131100488;
        public static final int id_fa_color_icon_primary = 2131100489;
        public static final int id_fa_color_icon_primary_contrary = 2131100490;
        public static final int id_fa_color_icon_primary_contrary_dark = 2131100491;
        public static final int id_fa_color_icon_primary_dark = 2131100492;
        public static final int id_fa_color_icon_secondary = 2131100493;
        public static final int id_fa_color_icon_secondary_dark = 2131100494;
        public static final int id_fa_color_icon_tertiary = 2131100495;
        public static final int id_fa_color_icon_tertiary_dark = 2131100496;
        public static final int id_fa_color_list_card_bg = 2131100497;
        public static final int id_fa_color_list_card_bg_blur = 2131100498;
        public static final int id_fa_color_list_card_bg_blur_dark = 2131100499;
        public static final int id_fa_color_list_card_bg_dark = 2131100500;
        public static final int id_fa_color_list_separator = 2131100501;
        public static final int id_fa_color_list_separator_dark = 2131100502;
        /**
         * Numeric suffixes again sort as characters. palette1 at 2131100503 is followed by
         * palette10, palette10_dark, palette11, palette11_dark, palette12 and palette12_dark. Only
         * after those does palette1_dark appear, at 2131100510. Here the digit follows the word
         * directly, with no underscore, unlike the emui_color_n names.
         */
        public static final int id_fa_color_palette1 = 2131100503;
        public static final int id_fa_color_palette10 = 2131100504;
        public static final int id_fa_color_palette10_dark = 2131100505;
        public static final int id_fa_color_palette11 = 2131100506;
        public static final int id_fa_color_palette11_dark = 2131100507;
        public static final int id_fa_color_palette12 = 2131100508;
        public static final int id_fa_color_palette12_dark = 2131100509;
        public static final int id_fa_color_palette1_dark = 2131100510;
        public static final int id_fa_color_palette2 = 2131100511;
        public static final int id_fa_color_palette2_dark = 2131100512;
        public static final int id_fa_color_palette3 = 2131100513;
        public static final int id_fa_color_palette3_dark = 2131100514;
        public static final int id_fa_color_palette4 = 2131100515;
        public static final int id_fa_color_palette4_dark = 2131100516;
        public static final int id_fa_color_palette5 = 2131100517;
        public static final int id_fa_color_palette5_dark = 2131100518;
        public static final int id_fa_color_palette6 = 2131100519;
        public static final int id_fa_color_palette6_dark = 2131100520;
        public static final int id_fa_color_palette7 = 2131100521;
        public static final int id_fa_color_palette7_dark = 2131100522;
        public static final int id_fa_color_palette8 = 2131100523;
        public static final int id_fa_color_palette8_dark = 2131100524;
        public static final int id_fa_color_palette9 = 2131100525;
        public static final int id_fa_color_palette9_dark = 2131100526;
        public static final int id_fa_color_sub_background = 2131100527;
        public static final int id_fa_color_sub_background_dark = 2131100528;
        public static final int id_fa_color_text = 2131100529;
        public static final int id_fa_color_text_activated = 2131100530;
        public static final int id_fa_color_text_activated_dark = 2131100531;
        public static final int id_fa_color_text_dark = 2131100532;
        public static final int id_fa_color_text_fourth = 2131100533;
        public static final int id_fa_color_text_fourth_dark = 2131100534;
        public static final int id_fa_color_text_primary = 2131100535;
        public static final int id_fa_color_text_primary_contrary = 2131100536;
        public static final int id_fa_color_text_primary_contrary_dark = 2131100537;
        public static final int id_fa_color_text_primary_dark = 2131100538;
        public static final int id_fa_color_text_secondary = 2131100539;
        public static final int id_fa_color_text_secondary_dark = 2131100540;
        public static final int id_fa_color_text_tertiary = 2131100541;
        public static final int id_fa_color_text_tertiary_dark = 2131100542;
        public static final int id_fa_color_warning = 2131100543;
        /**
         * This is the highest Color value, 2131100544. The first Dimen value, 2131165442, is
         * larger by 64898. A value range taken from the first and last Color fields therefore
         * matches no Dimen field.
         */
        public static final int id_fa_color_warning_dark = 2131100544;
    }

    /**
     * Holds 177 constants from 2131165442 to 2131166173. Name prefixes include download_bar_,
     * emui_corner_radius_, emui_dimens_, emui_text_size_, id_fa_ and short names such as margin_
     * and padding_. Several _alpha names here repeat the plain, _dark and _translucent pattern
     * seen in Color.
     */
    public static final class Dimen {
        private Dimen() {}
        /**
         * The four download_bar_ values, 2131165442 to 2131165445, are consecutive. The next
         * field, emui_background_type_stroke_width, is at 2131165447, which leaves 2131165446
         * unused by any field in the file.
         */
        public static final int download_bar_height = 2131165442;
        public static final int download_bar_item_icon_size = 2131165443;
        public static final int download_bar_item_min_text = 2131165444;
        public static final int download_bar_item_text = 2131165445;
        /**
         * A gap-free run of 60 fields starts here, from 2131165447 to
         * emui_divider_alpha_translucent at 2131165506. Any field added inside this run with a new
         * literal would break the rule that values rise with name order, unless its value is
         * placed between its neighbours.
         */
        public static final int emui_background_type_stroke_width = 2131165447;
        public static final int emui_corner_radius_badge = 2131165448;
        public static final int emui_corner_radius_banner = 2131165449;
        public static final int emui_corner_radius_bottomsheet = 2131165450;
        public static final int emui_corner_radius_button = 2131165451;
        public static final int emui_corner_radius_button_small = 2131165452;
        public static final int emui_corner_radius_card = 2131165453;
        public static final int emui_corner_radius_checkbox = 2131165454;
        public static final int emui_corner_radius_chips = 2131165455;
        public static final int emui_corner_radius_clicked = 2131165456;
        public static final int emui_corner_radius_dialog = 2131165457;
        public static final int emui_corner_radius_grid = 2131165458;
        public static final int emui_corner_radius_icon = 2131165459;
        public static final int emui_corner_radius_inputbox = 2131165460;
        public static final int emui_corner_radius_large = 2131165461;
        public static final int emui_corner_radius_mark = 2131165462;
        public static final int emui_corner_radius_mediums = 2131165463;
        public static final int emui_corner_radius_notification = 2131165464;
        public static final int emui_corner_radius_popwindow = 2131165465;
        public static final int emui_corner_radius_progressbar = 2131165466;
        public static final int emui_corner_radius_small = 2131165467;
        public static final int emui_corner_radius_subtab = 2131165468;
        public static final int emui_corner_radius_switchbar = 2131165469;
        public static final int emui_corner_radius_toast = 2131165470;
        public static final int emui_corner_radius_toggle = 2131165471;
        public static final int emui_corner_radius_tooltips = 2131165472;
        public static final int emui_corner_radius_xlarge = 2131165473;
        public static final int emui_corner_radius_xsmal = 2131165474;
        public static final int emui_dimens_card_end = 2131165475;
        public static final int emui_dimens_card_middle = 2131165476;
        public static final int emui_dimens_card_start = 2131165477;
        public static final int emui_dimens_default_bottom_fixed = 2131165478;
        public static final int emui_dimens_default_bottom_flexible = 2131165479;
        public static final int emui_dimens_default_end = 2131165480;
        public static final int emui_dimens_default_start = 2131165481;
        public static final int emui_dimens_default_top = 2131165482;
        public static final int emui_dimens_dialog_bottom = 2131165483;
        public static final int emui_dimens_dialog_end = 2131165484;
        public static final int emui_dimens_dialog_start = 2131165485;
        public static final int emui_dimens_element_horizontal_large = 2131165486;
        public static final int emui_dimens_element_horizontal_middle = 2131165487;
        public static final int emui_dimens_element_vertical_large = 2131165488;
        public static final int emui_dimens_element_vertical_middle = 2131165489;
        public static final int emui_dimens_max_end = 2131165490;
        public static final int emui_dimens_max_start = 2131165491;
        public static final int emui_dimens_notification_end = 2131165492;
        public static final int emui_dimens_notification_start = 2131165493;
        public static final int emui_dimens_text_horizontal = 2131165494;
        public static final int emui_dimens_text_margin_fifth = 2131165495;
        public static final int emui_dimens_text_margin_fourth = 2131165496;
        public static final int emui_dimens_text_margin_primary = 2131165497;
        public static final int emui_dimens_text_margin_secondary = 2131165498;
        public static final int emui_dimens_text_margin_tertiary = 2131165499;
        public static final int emui_dimens_text_vertical = 2131165500;
        /**
         * emui_disabled_alpha and the other _alpha names in this class follow the plain, _dark and
         * _translucent triple layout used in Color. For example, emui_divider_alpha sits at
         * 2131165504 to 2131165506.
         */
        public static final int emui_disabled_alpha = 2131165501;
        public static final int emui_disabled_alpha_dark = 2131165502;
        public static final int emui_disabled_alpha_translucent = 2131165503;
        public static final int emui_divider_alpha = 2131165504;
        public static final int emui_divider_alpha_dark = 2131165505;
        public static final int emui_divider_alpha_translucent = 2131165506;
        /**
         * The values jump from 2131165506 to 2131165510 here, skipping three numbers. From this
         * field the run is consecutive again for 80 fields, ending at
         * emui_tips_bg_alpha_translucent at 2131165589.
         */
        public static final int emui_fourth_content_alpha = 2131165510;
        public static final int emui_fourth_content_alpha_dark = 2131165511;
        public static final int emui_fourth_content_alpha_translucent = 2131165512;
        public static final int emui_highlight_bg_alpha = 2131165513;
        public static final int emui_highlight_bg_alpha_dark = 2131165514;
        public static final int emui_highlight_bg_alpha_translucent = 2131165515;
        public static final int emui_horizontal_bolded_divider_height = 2131165516;
        public static final int emui_horizontal_divider_height = 2131165517;
        /**
         * The emui_master_ and emui_primary_ names use the same suffixes: body_1, body_2,
         * caption_1, caption_2, display_1 to display_5, subtitle, title_1 and title_2. They stay
         * apart because the emui_primary_content_alpha triple sorts in among the emui_primary_
         * names, between caption_2 and display_1.
         */
        public static final int emui_master_body_1 = 2131165518;
        public static final int emui_master_body_2 = 2131165519;
        public static final int emui_master_caption_1 = 2131165520;
        public static final int emui_master_caption_2 = 2131165521;
        public static final int emui_master_display_1 = 2131165522;
        public static final int emui_master_display_2 = 2131165523;
        public static final int emui_master_display_3 = 2131165524;
        public static final int emui_master_display_4 = 2131165525;
        public static final int emui_master_display_5 = 2131165526;
        public static final int emui_master_subtitle = 2131165527;
        public static final int emui_master_title_1 = 2131165528;
        public static final int emui_master_title_2 = 2131165529;
        public static final int emui_normal_bg_alpha = 2131165530;
        public static final int emui_normal_bg_alpha_dark = 2131165531;
        public static final int emui_normal_bg_alpha_translucent = 2131165532;
        public static final int emui_popup_type_stroke_width = 2131165533;
        public static final int emui_primary_body_1 = 2131165534;
        public static final int emui_primary_body_2 = 2131165535;
        public static final int emui_primary_caption_1 = 2131165536;
        public static final int emui_primary_caption_2 = 2131165537;
        public static final int emui_primary_content_alpha = 2131165538;
        public static final int emui_primary_content_alpha_dark = 2131165539;
        public static final int emui_primary_content_alpha_translucent = 2131165540;
        public static final int emui_primary_display_1 = 2131165541;
        public static final int emui_primary_display_2 = 2131165542;
        public static final int emui_primary_display_3 = 2131165543;
        public static final int emui_primary_display_4 = 2131165544;
        public static final int emui_primary_display_5 = 2131165545;
        public static final int emui_primary_subtitle = 2131165546;
        public static final int emui_primary_title_1 = 2131165547;
        public static final int emui_primary_title_2 = 2131165548;
        public static final int emui_scale_enlarge_large = 2131165549;
        public static final int emui_scale_enlarge_medium = 2131165550;
        public static final int emui_scale_enlarge_small = 2131165551;
        public static final int emui_secondary_content_alpha = 2131165552;
        public static final int emui_secondary_content_alpha_dark = 2131165553;
        public static final int emui_secondary_content_alpha_translucent = 2131165554;
        public static final int emui_tertiary_content_alpha = 2131165555;
        public static final int emui_tertiary_content_alpha_dark = 2131165556;
        public static final int emui_tertiary_content_alpha_translucent = 2131165557;
        public static final int emui_text_size_body1 = 2131165558;
        public static final int emui_text_size_body2 = 2131165559;
        public static final int emui_text_size_body3 = 2131165560;
        public static final int emui_text_size_button1 = 2131165561;
        public static final int emui_text_size_button2 = 2131165562;
        public static final int emui_text_size_button3 = 2131165563;
        public static final int emui_text_size_caption = 2131165564;
        public static final int emui_text_size_caption1 = 2131165565;
        public static final int emui_text_size_caption_large_model = 2131165566;
        public static final int emui_text_size_chart1 = 2131165567;
        public static final int emui_text_size_dialog_title = 2131165568;
        public static final int emui_text_size_headline1 = 2131165569;
        public static final int emui_text_size_headline2 = 2131165570;
        public static final int emui_text_size_headline3 = 2131165571;
        public static final int emui_text_size_headline4 = 2131165572;
        public static final int emui_text_size_headline5 = 2131165573;
        public static final int emui_text_size_headline6 = 2131165574;
        public static final int emui_text_size_headline6_medium = 2131165575;
        public static final int emui_text_size_headline7 = 2131165576;
        public static final int emui_text_size_headline7_medium = 2131165577;
        public static final int emui_text_size_headline8 = 2131165578;
        public static final int emui_text_size_headline9 = 2131165579;
        public static final int emui_text_size_overline = 2131165580;
        public static final int emui_text_size_space_large = 2131165581;
        public static final int emui_text_size_space_short = 2131165582;
        public static final int emui_text_size_subtitle1 = 2131165583;
        public static final int emui_text_size_subtitle2 = 2131165584;
        public static final int emui_text_size_subtitle3 = 2131165585;
        public static final int emui_text_size_toggle = 2131165586;
        public static final int emui_tips_bg_alpha = 2131165587;
        public static final int emui_tips_bg_alpha_dark = 2131165588;
        public static final int emui_tips_bg_alpha_translucent = 2131165589;
        /**
         * hweventbadge_height_large_model, at 2131165627, is isolated. It jumps 38 from
         * 2131165589, and the next field, id_fa_alpha_content_fourth, is at 2131165711. The id_fa_
         * names from there to 2131165726 are consecutive.
         */
        public static final int hweventbadge_height_large_model = 2131165627;
        public static final int id_fa_alpha_content_fourth = 2131165711;
        public static final int id_fa_alpha_content_fourth_dark = 2131165712;
        public static final int id_fa_alpha_content_primary = 2131165713;
        public static final int id_fa_alpha_content_primary_dark = 2131165714;
        public static final int id_fa_alpha_content_secondary = 2131165715;
        public static final int id_fa_alpha_content_secondary_dark = 2131165716;
        public static final int id_fa_alpha_content_tertiary = 2131165717;
        public static final int id_fa_alpha_content_tertiary_dark = 2131165718;
        public static final int id_fa_alpha_disabled = 2131165719;
        public static final int id_fa_alpha_disabled_dark = 2131165720;
        public static final int id_fa_alpha_highlight_bg = 2131165721;
        public static final int id_fa_alpha_highlight_bg_dark = 2131165722;
        public static final int id_fa_corner_radius_card = 2131165723;
        public static final int id_fa_corner_radius_default_s = 2131165724;
        public static final int id_fa_corner_radius_default_xs = 2131165725;
        public static final int id_fa_corner_radius_list_card_bg = 2131165726;
        /**
         * Size letters sort as text, so l, m, s, xl and xs follow that order here and in the
         * margin_, padding_ and radius_ groups. For example, margin_l is 2131165912 and margin_xs
         * is 2131165916. A larger constant does not mean a larger size, so never compare these
         * values to rank sizes.
         */
        public static final int linespacing_l = 2131165731;
        public static final int linespacing_m = 2131165732;
        public static final int linespacing_s = 2131165733;
        public static final int margin_l = 2131165912;
        public static final int margin_m = 2131165913;
        public static final int margin_s = 2131165914;
        public static final int margin_xl = 2131165915;
        public static final int margin_xs = 2131165916;
        /**
         * padding_ starts at 2131166166, a jump of 250 from margin_xs at 2131165916. radius_l then
         * follows directly at 2131166171. The last Dimen value, radius_s at 2131166173, is the
         * upper bound of this class's range.
         */
        public static final int padding_l = 2131166166;
        public static final int padding_m = 2131166167;
        public static final int padding_s = 2131166168;
        public static final int padding_xl = 2131166169;
        public static final int padding_xs = 2131166170;
        public static final int radius_l = 2131166171;
        public static final int radius_m = 2131166172;
        public static final int radius_s = 2131166173;
    }

    /**
     * Holds 12 constants from 2131231295 to 2131231595. The first eight are divider names, paired
     * as a plain name and a _dark name, and run consecutively. The last four come in two isolated
     * pairs.
     */
    public static final class Drawable {
        private Drawable() {}
        public static final int emui_horizontal_bolded_divider = 2131231295;
        public static final int emui_horizontal_bolded_divider_dark = 2131231296;
        /**
         * The _no_padding form here and the _nopadding form on emui_horizontal_divider_nopadding
         * are distinct spellings. A name built by adding one spelling to the other base would not
         * match any field.
         */
        public static final int emui_horizontal_bolded_divider_no_padding = 2131231297;
        public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231298;
        public static final int emui_horizontal_divider = 2131231299;
        public static final int emui_horizontal_divider_dark = 2131231300;
        public static final int emui_horizontal_divider_nopadding = 2131231301;
        public static final int emui_horizontal_divider_nopadding_dark = 2131231302;
        /**
         * The step from 2131231302 to 2131231407 skips 104 numbers. The two hwedittext_ values are
         * then consecutive.
         */
        public static final int hwedittext_default_bubble_emui = 2131231407;
        public static final int hwedittext_default_bubble_emui_white = 2131231408;
        public static final int hwsearchview_shape_normal = 2131231592;
        /**
         * hwsearchview_shape_normal_white is 2131231595, three above hwsearchview_shape_normal at
         * 2131231592. The two numbers in between belong to no field in the file.
         */
        public static final int hwsearchview_shape_normal_white = 2131231595;
    }

    /**
     * Upper 16 bits are 32522. The names dark, light and translucent repeat the suffix words used
     * in Color, Dimen and Drawable. They are separate ints in their own block and equal no value
     * in those classes.
     */
    public static final class Id {
        /**
         * Id cannot be created, just like the other nested classes. Its 14 values run from
         * 2131362064 to 2131363111, in name order, with uneven gaps.
         */
        private Id() {}
        public static final int dark = 2131362064;
        /**
         * fast, at 2131362188, lies 124 above dark. The three floating_ values that follow,
         * 2131362223 to 2131362225, are consecutive. Since every Id value is a distinct
         * compile-time constant, any mix of them can serve as case labels in one switch statement
         * without a duplicate-label compile error.
         */
        public static final int fast = 2131362188;
        public static final int floating_large = 2131362223;
        public static final int floating_medium = 2131362224;
        public static final int floating_small = 2131362225;
        public static final int large = 2131362437;
        public static final int light = 2131362450;
        /**
         * medium is 2131362655 and middle is 2131362657. They are distinct constants with one
         * unused number between them, so a switch or equality test must name the one it means.
         */
        public static final int medium = 2131362655;
        public static final int middle = 2131362657;
        public static final int normal = 2131362716;
        /**
         * slow, small and smallest hold consecutive values, 2131362982 to 2131362984. This follows
         * only from their adjacent names, not from any link between them. small and smallest are
         * also distinct from large at 2131362437, and from the floating_ size names.
         */
        public static final int slow = 2131362982;
        public static final int small = 2131362983;
        public static final int smallest = 2131362984;
        /**
         * translucent, at 2131363111, is the highest Id value. It lies 127 above the previous
         * field, normal at 2131362716. The single Integers value, 2131427336, follows above it.
         */
        public static final int translucent = 2131363111;
    }

    /**
     * Holds one constant. The class is named Integers rather than Integer, so java.lang.Integer
     * keeps its plain name everywhere inside R3.
     */
    public static final class Integers {
        private Integers() {}
        /**
         * The only Integers value, 2131427336. Being a static final int from a literal, it is
         * copied into any class that reads it at compile time. A new value here takes effect in
         * those classes only after they are recompiled.
         */
        public static final int emui_device_type = 2131427336;
    }

    /**
     * Holds two constants. The class is named Strings rather than String, so unqualified String
     * inside R3 still means java.lang.String.
     */
    public static final class Strings {
        private Strings() {}
        /**
         * The two font family names differ only in their last word. Because "medium" sorts before
         * "regular", the medium form gets the lower value: 2131755384 for medium and 2131755385
         * for regular.
         */
        public static final int emui_text_font_family_medium = 2131755384;
        public static final int emui_text_font_family_regular = 2131755385;
    }

    /**
     * Holds one constant. It is the last nested class, and its value range sits above every other
     * class in the file.
     */
    public static final class Style {
        private Style() {}
        /**
         * This is the largest value in the file, 2131821362. It is 15662285 below
         * Integer.MAX_VALUE, 2147483647. Any field added with a decimal literal above that maximum
         * would fail to compile as an int, and all values here are positive, so plain int
         * comparison gives the same order as the values listed.
         */
        public static final int Widget_Emui = 2131821362;
    }
}
