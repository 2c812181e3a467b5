/*
 * Gathers the styleable attribute arrays of the app's custom views under one nested holder, so
 * view code reads them here instead of from the generated R class. Each constant is the same array
 * reference that R holds.
 */
package unnamed;

import com.huawei.linkhome.assistant.R;

/**
 * Attribute sets of the app's custom views (res/values/attrs.xml); the views read each attribute
 * by its index in the set.
 */
public final class AppResourceIds {
    /**
     * Not instantiable; only the nested constants are used.
     */
    private AppResourceIds() {
    }

    public static final class CommonStyleables {
        public static final int[] ClearableEditText = R.styleable.ClearableEditText;

        public static final int[] CommonTitleBar = R.styleable.CommonTitleBar;

        public static final int[] CurveChartView = R.styleable.CurveChartView;

        public static final int[] EditTextWithClear1 = R.styleable.EditTextWithClear1;

        public static final int[] GifView = R.styleable.GifView;

        public static final int[] SlipSwitchView = R.styleable.SlipSwitchView;

        public static final int[] StatusBarHeightView = R.styleable.StatusBarHeightView;

        public static final int[] SwitchButton = R.styleable.SwitchButton;

        public static final int[] circleimageview = R.styleable.circleimageview;

        public static final int[] editCursor = R.styleable.editCursor;

        private CommonStyleables() {
        }
    }
}
