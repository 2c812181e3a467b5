/*
 * Calls create twice on one DialogBuilder that holds an EditText as its custom view. It then
 * checks that the second dialog still has that same field as the first child of its
 * content_layout.
 */
package com.huawei.netopen.ifield.common.view;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One builder makes the dialog again, as when the same dialog is opened a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    @Test
    public void aSecondCreateGivesADialogWithTheCustomView() {
        Context context = RuntimeEnvironment.getApplication();
        EditText field = new EditText(context);
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context).setTitle("Rename")
                .setCustomView(field);
        // This first dialog is discarded; what matters is that the field has already been placed
        // in a dialog once.
        builder.create();

        CustomDialog again = builder.create();
        assertSame(field, ((ViewGroup) again.findViewById(R.id.content_layout)).getChildAt(0));
    }
}
