/*
 * Collects a feedback text, an optional email, pictures and an optional log bundle, then sends
 * them through ServiceManager's feedback call. pictureList is shared with PictureAdapter and holds
 * picture paths, followed by a DEFAULT_ITEM_MARKER entry that the grid draws as an add button. On
 * submit the input is validated on the UI thread and the form values are captured;
 * ServiceManager's executor then zips the pictures and logs into timestamped files and submits
 * them. The callback reports the outcome and deletes those files. Picking pictures goes through a
 * storage permission request, PhotoAlbumActivity and onActivityResult.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.pojo.ImageItem;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.ImageLoader;
import com.huawei.netopen.ifield.common.utils.SoftInputUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.ZipUtils;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.ServiceManager;
import unnamed.StringUtils;

/**
 * 功能说明：意见反馈
 */
public class FeedbackActivity extends SecureBaseActivity {
    /**
     * Placeholder entry kept at the end of pictureList to draw the add-picture cell;
     * getSelectedPaths strips it before paths are passed on.
     */
    private static final String DEFAULT_ITEM_MARKER = "DEFAULT_ITEM";

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    /**
     * Picture cap; both REST_NUMBER and the marker removal in onActivityResult are derived from
     * it.
     */
    private static final int MAX_PIC_COUNT = 5;

    private static final int MAX_TEXT_LENGTH = 512;

    /**
     * Accepts a fragment of 1 to 512 characters that contains no newline, carriage return or any
     * of < > / ' | & #; createTextFilter applies it to each inserted fragment, not to the whole
     * text.
     */
    private static final String FEEDBACK_TEXT_PATTERN = "^[^\\n\\r<>/'|&#]{1,512}$";

    private PictureAdapter adapter;

    private EditText detailEditText;

    /**
     * Zip paths of the last submission, kept so deleteTempFiles can remove them once the upload
     * callback fires.
     */
    private String screenshotPath;

    private String logPath;

    private TextView emailTextView;

    /**
     * The same list instance the adapter holds, so edits made by either side, including the
     * adapter's delete icon, show up in both.
     */
    private List<String> pictureList;

    private CheckBox uploadLogCheckBox;

    private TextView charCountView;

    /**
     * Checks in order: the text is non-empty, it has at most 512 characters, and the email is
     * valid, checked only when its view is visible and non-empty. The first failure picks the
     * toast and returns false.
     */
    private boolean validateInput() {
        int toastStringId;
        // 获取反馈内容
        if (StringUtils.isEmpty(detailEditText.getText().toString())) {
            toastStringId = R.string.feedback_not_empty;
        } else if (detailEditText.getText().toString().length() > MAX_TEXT_LENGTH) {
            toastStringId = R.string.check_feedback_num;
        } else if (!(StringUtils.isEmpty(emailTextView.getText().toString())
                || StringUtils.isValidEmail(emailTextView.getText().toString()))
                && emailTextView.getVisibility() == View.VISIBLE) {
            toastStringId = R.string.enter_the_correct_email;
        } else {
            return true;
        }
        ToastUtils.showToastResId(FeedbackActivity.this, toastStringId);
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
    }

    private void initViews() {
        GridView gvPictures = findViewById(R.id.gv_feedback_pic);
        uploadLogCheckBox = findViewById(R.id.cb_upload_log);
        uploadLogCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uploadLogCheckBox.setChecked(isChecked);
            }
        });
        pictureList = new ArrayList<>();
        // The grid starts with only the add cell.
        pictureList.add(DEFAULT_ITEM_MARKER);
        adapter = new PictureAdapter(pictureList);
        gvPictures.setAdapter(adapter);
        gvPictures.setOnItemClickListener(this::onPictureItemClick);
        Button submitButton = findViewById(R.id.btn_submit);

        detailEditText = findViewById(R.id.et_feedback_detail);
        // The length filter caps the text at MAX_TEXT_LENGTH, and the text filter rejects any
        // fragment with forbidden characters.
        detailEditText
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH), createTextFilter()});
        detailEditText.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence content, int begin, int before, int count) {
                // After 37 characters the counter reads "37/512"; charCountView is assigned at the
                // end of this method, before any text can change.
                charCountView.setText(String.format(Locale.ENGLISH, "%d/%d", content.length(), MAX_TEXT_LENGTH));
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);
        findViewById(R.id.lay_upload_log).setOnClickListener(this::onUploadLogClick);
        findViewById(R.id.email_layout).setOnClickListener(this::onEmailClick);
        emailTextView = findViewById(R.id.email_address);
        charCountView = findViewById(R.id.tv_char_num);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The marker cell opens the album once storage permission is granted; any other cell opens the
     * viewer on the real pictures.
     */
    private void onPictureItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DEFAULT_ITEM_MARKER.equals(adapter.getItem(position))) {
            pickPhotos(new PermissionHelper.SimpleCallback() {
                @Override
                public void onGranted() {
                    Intent takePictureIntent = new Intent(FeedbackActivity.this, PhotoAlbumActivity.class);
                    takePictureIntent
                            .putExtra("REST_NUMBER", MAX_PIC_COUNT - pictureList.size() + 1);
                    startActivityForResult(takePictureIntent, 0);
                }
            });
        } else {
            Intent intent = new Intent(this, PhotoDisplayActivity.class);
            // The grid position can be used directly as the index into the marker-free list
            // because the marker is always last.
            List<String> pictures = getSelectedPaths();
            intent.putStringArrayListExtra("PICTURE_PATHS", new ArrayList<>(pictures));
            intent.putExtra("INDEX", position);
            startActivity(intent);
        }
    }

    private void onSubmitClick(View view) {
        // Stops here when AppUtils.checkTrialVersion returns true; otherwise submit runs
        // validation and the upload.
        if (AppUtils.checkTrialVersion(this)) {
            return;
        }
        submit();
    }

    private void onUploadLogClick(View view) {
        toggleUploadLog();
    }

    private void onEmailClick(View view) {
        showEmailDialog();
    }

    private void toggleUploadLog() {
        uploadLogCheckBox.setChecked(!uploadLogCheckBox.isChecked());
    }

    /**
     * Sends the prepared info with the remote token. Every outcome dismisses the loading dialog,
     * shows a toast and deletes the temporary zips, and only full success closes the screen.
     */
    private void submitFeedback(FeedbackInfo feedbackInfo) {
        Callback<FeedbackResult> callback = new Callback<FeedbackResult>() {
            @Override
            public void handle(FeedbackResult result) {
                Logger.info(TAG, "feedback result: %s", result.toString());
                dismissLoadingOnUiThread();
                // 如果日志上传失败或者截图上传失败则提示用户
                if ((!result.isLogSuccess() && result.getLogFailedReason() != null)
                        || (!result.isScreenshotSuccess() && result.getScreenshotFailedReason() != null)) {
                    if ("144".equals(result.getLogFailedReason())) {
                        ToastUtils.showToastResId(FeedbackActivity.this, R.string.error_144);
                    } else {
                        ToastUtils.showToastResId(FeedbackActivity.this, R.string.opinion_upload_failed);
                    }
                } else {
                    ToastUtils.showToastResId(FeedbackActivity.this, R.string.feedback_upload_success);
                    finish();
                }
                deleteTempFiles();
            }

            @Override
            public void exception(ActionException exception) {
                dismissLoadingOnUiThread();
                ToastUtils.showToastResId(FeedbackActivity.this, R.string.opinion_upload_failed);
                deleteTempFiles();
                Logger.error(TAG, "feedback , ", exception);
            }
        };
        ServiceManager.getInstance().feedback(BaseApplication.getInstance().getRemoteToken(), feedbackInfo, callback);
    }

    /**
     * A null path means no submission has set it yet; a failed delete is only logged.
     */
    private void deleteTempFiles() {
        if (logPath != null && !new File(logPath).delete()) {
            Logger.warn(TAG, "delete log file failed");
        }

        if (screenshotPath != null && !new File(screenshotPath).delete()) {
            Logger.warn(TAG, "delete pic file failed");
        }
    }

    /**
     * Edits the email in a dialog prefilled with the current value. The value is copied back to
     * emailTextView only if it is empty or matches the pattern; otherwise a toast shows and the
     * dialog stays open.
     */
    private void showEmailDialog() {
        View inputDialog = LayoutInflater.from(this).inflate(R.layout.input_feedback_dialog, null);
        final EditText emailEditText = inputDialog.findViewById(R.id.edit_email_txt);
        emailEditText.setText(emailTextView.getText().toString());

        bindClearButton(emailEditText, inputDialog.findViewById(R.id.iv_cancel));

        // 把焦点放在编辑框之后打开键盘
        SoftInputUtils.focusAndShowKeyboard(emailEditText);

        CallbackTypes.EmptyCallback<CustomDialog> callback = new CallbackTypes.EmptyCallback<CustomDialog>() {
            @Override
            public void handle(CustomDialog dialog) {
                String email = emailEditText.getText().toString();

                // 校验邮箱格式
                if (!StringUtils.isEmpty(email)
                        && !email.matches("^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
                    ToastUtils.showToastResId(FeedbackActivity.this, R.string.enter_the_correct_email);
                    return;
                }
                emailTextView.setText(email);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        DialogHelper.showViewDialog(this, inputDialog, R.string.email, callback);
    }

    /**
     * Runs on the executor thread started by submit. It zips the selected pictures and, if asked,
     * the log and crash directories under the app save path, then submits.
     */
    private void sendFeedback(String description, String email, boolean selectedLog) {
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setDescription(description);
        feedbackInfo.setEmail(email);

        // Both zip names share one 14-digit timestamp with second resolution, giving
        // feedbackpic_<timestamp>.zip and feedbacklog_<timestamp>.zip.
        String timestamp = AppUtils.formatDate(new Date(), "yyyyMMddHHmmss");
        // 打包图片
        screenshotPath = FileUtils.getAppSavePath() + "feedbackpic_" + timestamp + ".zip";
        logPath = FileUtils.getAppSavePath() + "feedbacklog_" + timestamp + ".zip";

        List<String> pictures = getSelectedPaths();
        if (!pictures.isEmpty()) {
            // If zipping fails, the screenshot URL stays unset and the feedback is still sent
            // without pictures.
            boolean packageSuccess = ZipUtils.zipPictures(pictures, screenshotPath);
            if (packageSuccess) {
                feedbackInfo.setScreenshotFileUrl(screenshotPath);
            }
        }

        if (selectedLog) {
            List<String> logPaths = new ArrayList<>();
            logPaths.add(FileUtils.getAppSavePath() + "log");
            logPaths.add(FileUtils.getAppSavePath() + "crash");
            // The log zip is attached only if at least one of the two directories exists and
            // zipping succeeds.
            if (FileUtils.anyFileExists(logPaths) && ZipUtils.zipFiles(logPaths, logPath)) {
                feedbackInfo.setLogFileUrl(logPath);
            }
        }
        submitFeedback(feedbackInfo);
    }

    /**
     * The callback runs once PermissionHelper reports the grant, which onRequestPermissionsResult
     * forwards to it.
     */
    private void pickPhotos(PermissionHelper.PermissionCallback callback) {
        PermissionHelper.getInstance().requestStorage(this, callback);
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isSetContentFitsSystemWindows,
            boolean isStatusBarFontDark) {
        // Ignores the requested colour and font flag and always uses the gray gateway background
        // with dark status bar text.
        super.setStatusBar(R.color.bg_gray_gateway, isSetContentFitsSystemWindows, true);
    }

    /**
     * 接收返回数据
     *
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with a non-null LATEST_SELECTED_PIC list are applied; requestCode is not
        // checked.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                ArrayList<ImageItem> latestSelectedPics = data.getParcelableArrayListExtra("LATEST_SELECTED_PIC");
                if (latestSelectedPics == null) {
                    return;
                }
                // Removes the add cell when the new total would exceed the cap. With 3 pictures
                // plus the marker (size 4) and 2 new pictures, 6 > 5, so the grid ends with 5
                // pictures; with 1 new picture, 5 is not above 5 and the marker stays.
                if (MAX_PIC_COUNT < latestSelectedPics.size() + pictureList.size()) {
                    pictureList.remove(DEFAULT_ITEM_MARKER);
                }
                for (ImageItem imageItem : latestSelectedPics) {
                    // Each picture is inserted at the front, so the new ones appear first in
                    // reverse of the returned order, and the marker stays last.
                    pictureList.add(0, imageItem.getPath());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bitmaps that PictureAdapter loaded through ImageLoader.
        ImageLoader.getInstance().clearCache();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionHelper so the callback given to requestStorage can run.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    private void submit() {
        // 校验用户输入
        if (!validateInput()) {
            return;
        }
        // 界面加载显示框
        showLoadingOnUiThread();

        // 上传日志复选框
        final boolean selectedLog = uploadLogCheckBox.isChecked();

        // 反馈邮箱
        final String email = emailTextView.getText().toString();

        // 反馈内容
        final String description = detailEditText.getText().toString();

        // The three form values are read above, on the UI thread, so the background task works
        // only with these copies and never touches the views.
        ServiceManager.getInstance().getExecutor().execute(() -> sendFeedback(description, email, selectedLog));
    }

    /**
     * source is only the fragment being inserted. A fragment that fails FEEDBACK_TEXT_PATTERN is
     * replaced by "", so pasting "a<b" inserts nothing. A deletion also has an empty source and
     * fails the pattern, but returning "" still gives the deletion.
     */
    private InputFilter createTextFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String inputText = String.valueOf(source);
            if (inputText.matches(FEEDBACK_TEXT_PATTERN)) {
                return source;
            }
            return "";
        };
    }

    /**
     * Works on a copy so that the shared pictureList keeps its marker.
     */
    private List<String> getSelectedPaths() {
        List<String> pictures = new ArrayList<>(pictureList);
        pictures.remove(DEFAULT_ITEM_MARKER);
        return pictures;
    }

    /**
     * Shows the clear icon only while the field has text; tapping the icon empties the field.
     */
    private void bindClearButton(EditText inputView, ImageView clearView) {
        inputView.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                clearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        });
        clearView.setOnClickListener(view -> inputView.setText(""));
    }

    /**
     * 反馈图片列表适配器
     */
    private class PictureAdapter extends BaseAdapter {
        /**
         * The activity's pictureList itself, not a copy.
         */
        private final List<String> paths;

        PictureAdapter(List<String> paths) {
            this.paths = paths;
        }

        /**
         * 根据索引获取集合中的内容
         *
         * @param position position
         * @return 返回集合
         */
        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        /**
         * 获取集合中的数量
         *
         * @return 集合数量
         */
        @Override
        public int getCount() {
            // The null check covers a null list, but getItem has no such check.
            return paths == null ? 0 : paths.size();
        }

        /**
         * 获取position
         *
         * @return 0
         */
        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are recycled: a new view stores a ViewHolder in its tag, and a reused view
            // reads it back.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_feedback_pic, null);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.iv_feedback_pic);
                holder.deleteIcon = convertView.findViewById(R.id.iv_delete_icon);
                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();
            // The marker cell shows the add icon with no delete button; picture cells load the
            // file at the image view's layout size.
            if (paths.get(position).equals(DEFAULT_ITEM_MARKER)) {
                Bitmap defaultPic = BitmapFactory
                        .decodeResource(FeedbackActivity.this.getResources(), R.drawable.icon_addpic_focused);
                holder.imageView.setImageBitmap(defaultPic);
                holder.deleteIcon.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                holder.imageView.setImageBitmap(
                        ImageLoader.getInstance().loadBitmap(paths.get(position), params.width, params.height));
                holder.deleteIcon.setVisibility(View.VISIBLE);
                // Each bind creates a new listener that captures this position. A tap removes that
                // path from the shared list and appends the marker again if it had been dropped,
                // so a full grid gets its add cell back.
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除图片，并补回添加图片的默认项
                        paths.remove(position);
                        if (!paths.contains(DEFAULT_ITEM_MARKER)) {
                            paths.add(paths.size(), DEFAULT_ITEM_MARKER);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        private final class ViewHolder {
            ImageView imageView;

            ImageView deleteIcon;
        }
    }
}
