package com.huawei.netopen.ifield.common.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A number typed digit by digit into a field whose range starts at two digits.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextWithRangeNumberTest {
    @Test
    public void aValueAboveATwoDigitMinimumCanBeTyped() {
        EditTextWithRangeNumber field = new EditTextWithRangeNumber(RuntimeEnvironment.getApplication());
        field.setRange(10, 100);
        field.append("1");
        field.append("5");
        assertEquals("15", field.getText().toString());
    }
}
