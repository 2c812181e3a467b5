/*
 * Builds a CustomDialog with cancel and confirm buttons around a single EditText, configured
 * through chained setters that each return this builder. build registers the confirm handler,
 * which passes the dialog and the field's current text to the listener.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.view.CustomDialog;

/**
 * A CustomDialog holding one text field, as the rename screens use it. The confirm listener gets
 * the dialog and the text and closes the dialog itself.
 */
public final class EditDialogBuilder {
    private final Context context;

    private final EditText editText;

    private final CustomDialog.DialogBuilder builder;

    /**
     * Must be set before confirm is pressed, because the confirm handler calls it without a null
     * check.
     */
    private OnConfirmListener listener;

    public EditDialogBuilder(Context context) {
        this.context = context;
        this.editText = new EditText(context);
        this.builder = new CustomDialog.DialogBuilder(context).setNegativeTextRes(R.string.cancel)
            .setPositiveTextRes(R.string.confirm).setCustomView(editText);
    }

    public EditDialogBuilder setTitle(int titleRes) {
        builder.setTitle(context.getString(titleRes));
        return this;
    }

    public EditDialogBuilder setText(String text) {
        editText.setText(text);
        return this;
    }

    public EditDialogBuilder setHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public EditDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public EditDialogBuilder setInputFilter(InputFilter filter) {
        // Replaces any filters on the field with this single one, so only the last call takes
        // effect.
        editText.setFilters(new InputFilter[] {filter});
        return this;
    }

    public EditDialogBuilder setOnConfirmListener(OnConfirmListener confirmListener) {
        this.listener = confirmListener;
        return this;
    }

    public CustomDialog build() {
        // The text is read when confirm is pressed, not when build runs, so edits made in the open
        // dialog are included.
        builder.setDialogListener(dialog -> listener.onConfirm(dialog, editText.getText().toString()));
        return builder.create();
    }

    /**
     * Receives the confirmed text.
     */
    public interface OnConfirmListener {
        void onConfirm(CustomDialog dialog, String text);
    }
}
