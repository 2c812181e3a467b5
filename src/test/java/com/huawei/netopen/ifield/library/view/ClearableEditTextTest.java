/*
 * Builds a ClearableEditText straight from an attribute set, with no layout inflated. It checks
 * that the colour given in cet_background becomes the view's background.
 */
package com.huawei.netopen.ifield.library.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.huawei.linkhome.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A field from a layout that sets its background colour and its default clear icon.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {
    @Test
    public void theLayoutsBackgroundColourIsShown() {
        // The clear icon attribute is set alongside the colour, as a layout using this field would
        // set both.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cet_background, "#ff0000")
                .addAttribute(R.attr.cet_xDefault, "@drawable/iconclear_default")
                .build();
        ClearableEditText field = new ClearableEditText(RuntimeEnvironment.getApplication(), attrs);
        // "#ff0000" is expected back as Color.RED, read from the background cast to ColorDrawable.
        assertEquals(Color.RED, ((ColorDrawable) field.getBackground()).getColor());
    }
}
