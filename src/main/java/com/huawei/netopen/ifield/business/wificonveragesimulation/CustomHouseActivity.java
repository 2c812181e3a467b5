/*
 * Hosts an editor where the user lays out a floor plan as named rectangles on a scrollable,
 * zoomable paint view, and then saves it and hands it to the Wi-Fi simulation screen. On start it
 * can rebuild rectangles from a Base64 JSON model in the intent or from the last model in
 * preferences; otherwise it seeds a single living room. The edit dialogs read and change the paint
 * view's current item, record undo operations, and toggle each side's wall line. Saving scales the
 * rectangles to the typed area and writes house info, area, name and model JSON to prefixed
 * preference keys. It then captures a screenshot on an executor thread while a Timer polls the
 * shared volatile flag, and once the flag is set the task stores the image and either finishes or
 * opens the simulation.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.House;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.CustomFloorData;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineLocationType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectOperationType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.SimulationRectHelper;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.AreaPreview;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.MyHorizontalScrollView;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.MyScrollView;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.PaintEditView;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.ifield.library.view.LoadingDialogs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;
import unnamed.NumberUtil;
import unnamed.PopupUtils;
import unnamed.PreferenceUtils;
import unnamed.ScreenshotUtils;
import unnamed.SegmentUtils;
import unnamed.ServiceManager;
import unnamed.StatusBarUtils;

/**
 * 自定义户型页面
 */
public class CustomHouseActivity extends UIActivity {
    /**
     * Used in this class as the factor between drawing units and the sizes typed or shown in the
     * dialogs, so a 250-unit side reads as 2.5.
     */
    public static final int REQUEST_SCALE = 100;

    public static final String KEY_HOUSE_INFO = "CUSTOM_HOUSE_INFO";

    public static final String KEY_IS_FROM_CUSTOM = "IS_FROM_CUSTOM_ACTIVITY";

    public static final String KEY_HOUSE_AREA = "CUSTOM_HOUSE_AREA";

    public static final String KEY_HOUSE_NAME = "CUSTOM_HOUSE_NAME";

    public static final String KEY_LAST_FLOOR_SCREENSHOT = "LAST_CUSTOM_FLOOR_SCREENSHOT";

    public static final String KEY_LAST_FLOOR_MODEL = "LAST_CUSTOM_FLOOR_MODEL";

    public static final String KEY_CREATE_NEW = "createNew";

    /**
     * Compared against the typed house area multiplied by REQUEST_SCALE, so the largest accepted
     * area text is 900 and the smallest is 0.01.
     */
    private static final int MAX_AREA_LIMIT = 90000;

    private static final int MAX_NAME_LENGTH = 20;

    /**
     * Period of the Timer that polls for the finished screenshot; the first check runs
     * immediately, then once per interval.
     */
    private static final int SAVE_INTERVAL_MS = 1000;

    /**
     * Subtracted from half the paint view's width or height, so the viewport starts this far
     * before the canvas midpoint rather than at it.
     */
    private static final int SCROLL_CENTER_OFFSET = 450;

    /**
     * NO_WRAP keeps the encoded screenshot on a single line with no line breaks before it goes
     * into preferences.
     */
    private static final int BASE64_FLAGS = Base64.NO_WRAP;

    private static final String TAG31 = CustomHouseActivity.class.getSimpleName();

    private PaintEditView paintView;

    private CheckBox lineUpBox;

    private CheckBox lineDownBox;

    private CheckBox lineLeftBox;

    private CheckBox lineRightBox;

    private MyHorizontalScrollView horizontalScroll;

    private MyScrollView verticalScroll;

    private List<String> rectTypeNames;

    private Map<String, RectLineType> rectTypeMap;

    private Timer saveTimer;

    /**
     * Set by captureScreenshot on an executor thread and read and cleared by SaveTimerTask on the
     * Timer thread; volatile makes the write visible across those two threads.
     */
    volatile boolean screenshotReady;

    /**
     * Set when the user chooses to save from the exit prompt; SaveTimerTask then finishes instead
     * of opening the simulation, and cancelling the save dialog finishes and clears it.
     */
    private boolean exitAfterSave;

    /**
     * Filled by captureScreenshot before screenshotReady is set, so the timer task only reads it
     * after the flag is true.
     */
    private String screenshotBase64;

    private AreaPreview areaPreview;

    private Dialog saveLoadingDialog;

    private ImageView previousButton;

    private ImageView nextButton;

    private TextView ruleText;

    /**
     * 初始化视图
     */
    private void initViews() {
        // Builds the views, scroll wiring, room-type list and loading dialog; must run before
        // bindClickListeners, which uses previousButton and nextButton assigned here.
        setDefaultStatusBar(false);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> {
            onBackClicked(v);
        });
        paintView = findViewById(R.id.paint_view);
        previousButton = findViewById(R.id.iv_previous);
        nextButton = findViewById(R.id.iv_next);
        // The undo and redo arrows are handed to the paint view, which receives them here before
        // their click listeners are bound.
        paintView.setImageViewTag(previousButton, nextButton);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        verticalScroll = findViewById(R.id.my_scrollview);
        // Both scroll containers get the paint view so they can coordinate with it while it is
        // dragged or zoomed.
        verticalScroll.setView(paintView);
        horizontalScroll = findViewById(R.id.my_horizontal_scrollview);
        horizontalScroll.setView(paintView);
        // Order matters: onRectTypeSelected uses the popup position as an index into this list, so
        // the popup shows these names in the same order.
        rectTypeNames =
                new ArrayList<>(Arrays.asList(getString(R.string.simulation_living_room),
                        getString(R.string.simulation_master_bedroom), getString(R.string.simulation_second_bedroom),
                        getString(R.string.simulation_dining_room), getString(R.string.simulation_wash_room),
                        getString(R.string.simulation_kitchen), getString(R.string.simulation_balcony),
                        getString(R.string.simulation_other)));
        rectTypeMap = createRectTypeMap();
        saveLoadingDialog = LoadingDialogs.createLoadingDialog(this,
                getString(R.string.loading));
        saveLoadingDialog.setCanceledOnTouchOutside(false);
        // Cancelable with back but not by touching outside, so a stray tap cannot hide it while
        // the screenshot save is running.
        saveLoadingDialog.setCancelable(true);
        ruleText = findViewById(R.id.tv_simulation_rule);
        // Starts with a scale label of "1"; later values arrive through onRuleTextChanged from the
        // paint view.
        ruleText.setText(String.format(getString(R.string.simulation_1M_rule), "1"));
        paintView.setITextChangeListener(new TextChangeListener() {
            @Override
            public void onRuleTextChanged(String rule) {
                ruleText.setText(String.format(getString(R.string.simulation_1M_rule), rule));
            }

            @Override
            public void onEditRequested() {
                editSelectedArea();
            }
        });
    }

    /**
     * Maps every room name from the popup to the line type for a new rectangle; all eight
     * currently start SOLID, and the map is unmodifiable so no other code can change the defaults.
     */
    private Map<String, RectLineType> createRectTypeMap() {
        String livingRoom = getString(R.string.simulation_living_room);
        String masterBedroom = getString(R.string.simulation_master_bedroom);
        String secondBedroom = getString(R.string.simulation_second_bedroom);
        String diningRoom = getString(R.string.simulation_dining_room);
        String washRoom = getString(R.string.simulation_wash_room);
        String kitchen = getString(R.string.simulation_kitchen);
        String balcony = getString(R.string.simulation_balcony);
        String other = getString(R.string.simulation_other);
        RectLineType defaultType = RectLineType.SOLID;
        Map<String, RectLineType> map = new HashMap<>();
        map.put(livingRoom, defaultType);
        map.put(masterBedroom, defaultType);
        map.put(secondBedroom, defaultType);
        map.put(diningRoom, defaultType);
        map.put(washRoom, defaultType);
        map.put(kitchen, defaultType);
        map.put(balcony, defaultType);
        map.put(other, defaultType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        findViewById(R.id.add_rect).setOnClickListener(this::onAddRectClicked);
        findViewById(R.id.clear_rect).setOnClickListener(this::onClearClicked);
        findViewById(R.id.zoom_in_scale).setOnClickListener(this::onZoomInClicked);
        findViewById(R.id.normal_scale).setOnClickListener(this::onNormalScaleClicked);
        findViewById(R.id.zoom_out_scale).setOnClickListener(this::onZoomOutClicked);
        findViewById(R.id.rect_info).setOnClickListener(this::onRectInfoClicked);
        findViewById(R.id.iv_top_right).setOnClickListener(this::onSaveClicked);
        previousButton.setOnClickListener(this::onPreviousClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void onBackClicked(View view) {
        confirmExit();
    }

    private void onAddRectClicked(View view) {
        // Shows the room-type popup anchored to the add button with a zero offset point; picking
        // an item creates a rectangle of that type.
        PopupUtils.showPopup(view,
                new Point(),
                rectTypeNames,
                (parent, itemView, position, id) -> onRectTypeSelected(parent, itemView, position, id));
    }

    private void onClearClicked(View view) {
        DialogHelper.showMessageDialog(this, getString(R.string.simulation_clear),
                getString(R.string.simulation_clear_tip), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        // Runs only after the user confirms the clear dialog; cancelling leaves
                        // the rectangles untouched.
                        paintView.clearRects();
                    }
                });
    }

    private void onZoomInClicked(View view) {
        // Each tap scales the view by a factor of 1.1; the zoom-out button uses 0.9, so one tap in
        // each direction gives 0.99, not the starting size.
        paintView.zoomIn(1.1f);
    }

    private void onNormalScaleClicked(View view) {
        // After the scale is reset the viewport is also moved back to the centre so the plan is
        // not left off screen.
        paintView.resetScale();
        scrollToCenter();
    }

    private void onZoomOutClicked(View view) {
        paintView.zoomOut(0.9f);
    }

    private void onRectInfoClicked(View view) {
        editSelectedArea();
    }

    private void onSaveClicked(View view) {
        // Blocks saving an empty plan with a toast; the save dialog only opens when at least one
        // rectangle exists.
        if (paintView.getRectMap().isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.simulation_non_object_save_tip));
            return;
        }
        showSaveDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_house;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order: views and listeners first, then saved rectangles are loaded, then the intent
        // decides whether to seed a living room and scrolls to the centre.
        initViews();
        bindClickListeners();
        loadSavedHouse();
        initFromIntent();
    }

    /**
     * 加载保存的户型
     */
    private void loadSavedHouse() {
        // A model sent from the server wins; without one, the preference copy is used only when
        // the intent sets createNew to false, since createNew defaults to true.
        String modelJson = getIntent().getStringExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER");
        if (StringUtils.isEmptyOrBlank(modelJson) && getIntent().getBooleanExtra(KEY_CREATE_NEW, true)) {
            return;
        }
        String json;
        if (StringUtils.isEmptyOrBlank(modelJson)) {
            String key = SegmentUtils.getKeyPrefix() + KEY_LAST_FLOOR_MODEL;
            json = PreferenceUtils.getString(key);
        } else {
            // The server model arrives Base64-encoded and is decoded to JSON text before parsing.
            json = Base64Util.decodeToString(modelJson);
        }
        List<RectModel> rectModelList = FastJsonAdapter.parseArray(json, RectModel.class);
        if (rectModelList != null && !rectModelList.isEmpty()) {
            // Rectangles are stored under keys 1, 2, 3 … in list order, and the final index
            // becomes the paint view's image count; for example, three models give keys 1 to 3 and
            // a count of 3.
            int index = 0;
            for (RectModel model : rectModelList) {
                if (model == null) {
                    return;
                }
                paintView.getRectMap().put(++index, new SimulationRectHelper(getBaseContext(), model));
            }
            paintView.setImageCount(index);
            paintView.invalidate();
        }
    }

    /**
     * 在intent中初始化
     */
    private void initFromIntent() {
        // Centring is always posted; the living room is only added for a new plan that has no
        // server model, which is the same case in which loadSavedHouse loads nothing.
        scrollToCenter();
        if (getIntent().getBooleanExtra(KEY_CREATE_NEW, true) && StringUtils.isEmptyOrBlank(
                getIntent().getStringExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER"))) {
            // Posted to the view's message queue so the rectangle is added after pending layout
            // work, when the paint view has its size.
            paintView.post(() -> addLivingRoom());
        }
    }

    /**
     * 添加客厅
     */
    private void addLivingRoom() {
        // Turns on the drag and split hints for a fresh plan; these two calls appear only here,
        // where the first living room is added.
        paintView.setNeedDragTip(true);
        paintView.setNeedSplitTip(true);
        RectModel rectModel = new RectModel();
        rectModel.setRectName(getString(R.string.simulation_living_room));
        rectModel.setRectLineType(RectLineType.SOLID);
        paintView.addRect(paintView.getFirstPoint(), rectModel, false);
    }

    /**
     * 滚动到中心
     */
    private void scrollToCenter() {
        // Each scroll is posted so it runs after its container is laid out; for example, a
        // 3000-unit-wide paint view gives a horizontal scroll of 3000 / 2 - 450 = 1050.
        horizontalScroll.post(() -> scrollToCenterHorizontal());
        verticalScroll.post(() -> scrollToCenterVertical());
    }

    /**
     * 水平滚动到中心
     */
    private void scrollToCenterHorizontal() {
        int x = paintView.getWidth() / 2 - SCROLL_CENTER_OFFSET;
        horizontalScroll.scrollTo(x, 0);
    }

    /**
     * 垂直滚动到中心
     */
    private void scrollToCenterVertical() {
        int y = paintView.getHeight() / 2 - SCROLL_CENTER_OFFSET;
        verticalScroll.scrollTo(0, y);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // With nothing drawn there is nothing to save, so the screen closes without asking.
        if (paintView.getRectMap().isEmpty()) {
            finish();
            return;
        }
        DialogHelper.showMessageDialog(this,
                getString(R.string.notice),
                getString(R.string.simulation_save_draft_tip),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {
                        finish();
                    }

                    @Override
                    public void confirm() {
                        // The flag is set before the save dialog opens so that either a completed
                        // save or a cancel of that dialog ends in finish.
                        exitAfterSave = true;
                        showSaveDialog();
                    }
                });
    }

    /**
     * 编辑户型区域
     */
    private void editSelectedArea() {
        // The info button and the paint view's edit request both come here; with no selected
        // rectangle a long toast is shown and no dialog opens.
        if (paintView.getCurrentItem() == null) {
            Toast.makeText(this, getString(R.string.simulation_unselect_rect_tip),
                    Toast.LENGTH_LONG).show();
            return;
        }
        showAreaInfoDialog();
    }

    /**
     * 显示区域信息对话框
     */
    private void showAreaInfoDialog() {
        // Builds the area dialog from the current item; the RectF read below is the same reference
        // later passed to validation, which writes the new right and bottom into it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_area_information, null);
        EditText areaName = view.findViewById(R.id.area_name);
        areaName.setText(paintView.getCurrentItem().getRectModel().getRectName());
        // Must run before syncLineCheckBoxes, which reads the checkbox and preview fields that
        // this call assigns.
        bindAreaViews(view);
        EditText areaLength = view.findViewById(R.id.et_area_length);
        EditText areaWidth = view.findViewById(R.id.et_area_width);
        // Phone input type gives a numeric keypad while still allowing a decimal point in the size
        // fields.
        areaLength.setRawInputType(InputType.TYPE_CLASS_PHONE);
        areaWidth.setRawInputType(InputType.TYPE_CLASS_PHONE);
        RectF rect = paintView.getCurrentItem().getRect();
        // Sizes are shown as the rectangle's sides divided by REQUEST_SCALE, rounded to two places
        // with trailing zeros stripped, for example 250 units shows as 2.5 and 300 shows as 3.
        String areaLengthText =
                String.valueOf(NumberUtil.roundToTwoDecimals((rect.bottom - rect.top) / REQUEST_SCALE));
        areaWidth.setText(NumberUtil.stripTrailingZeros(areaLengthText));
        String areaWidthText =
                String.valueOf(NumberUtil.roundToTwoDecimals((rect.right - rect.left) / REQUEST_SCALE));
        areaLength.setText(NumberUtil.stripTrailingZeros(areaWidthText));
        syncLineCheckBoxes(paintView.getCurrentItem().getRectModel());
        // Non-cancelable bottom dialog; the positive button goes to onAreaConfirmed, which only
        // dismisses the dialog when the input passes validation.
        CustomDialog dialog = new CustomDialog.DialogBuilder(this)
                .setTitleRes(R.string.simulation_area_info)
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveTextRes(R.string.confirm)
                .setCancelable(false)
                .setNegativeTextRes(R.string.cancel)
                .setDialogListener(customDialog -> onAreaConfirmed(areaName,
                        areaLength,
                        areaWidth,
                        rect,
                        customDialog))
                .create();
        dialog.show();
    }

    /**
     * 绑定区域视图
     *
     * @param view 视图
     */
    private void bindAreaViews(View view) {
        // These fields are reassigned each time a dialog opens, so applyLineState always reads the
        // boxes of the most recently shown dialog.
        lineUpBox = view.findViewById(R.id.cb_line_up);
        lineDownBox = view.findViewById(R.id.cb_line_down);
        lineLeftBox = view.findViewById(R.id.cb_line_left);
        lineRightBox = view.findViewById(R.id.cb_line_right);
        areaPreview = view.findViewById(R.id.area_preview);
        bindLineCheckBox(lineUpBox, RectLineLocationType.UP);
        bindLineCheckBox(lineDownBox, RectLineLocationType.DOWN);
        bindLineCheckBox(lineLeftBox, RectLineLocationType.LEFT);
        bindLineCheckBox(lineRightBox, RectLineLocationType.RIGHT);
    }

    /**
     * 绑定线条复选框
     *
     * @param checkBox 复选框
     * @param type     类型
     */
    private void bindLineCheckBox(CheckBox checkBox, RectLineLocationType type) {
        // A click listener rather than a checked-change listener, so setChecked calls from
        // syncLineCheckBoxes do not trigger it.
        checkBox.setOnClickListener(v -> onLineCheckChanged(checkBox, type, v));
    }

    /**
     * 线条复选框变化时调用
     *
     * @param checkBox 复选框
     * @param type     类型
     * @param view     视图
     */
    private void onLineCheckChanged(CheckBox checkBox, RectLineLocationType type, View view) {
        // Only the preview's map changes here; the rectangle's model is not touched until the
        // dialog is confirmed.
        if (checkBox.isChecked()) {
            areaPreview.lineTypes.put(type, RectLineType.SOLID);
        } else {
            areaPreview.lineTypes.remove(type);
        }
        areaPreview.invalidate();
    }

    /**
     * 同步线条复选框
     *
     * @param rectModel 矩形模型
     */
    private void syncLineCheckBoxes(RectModel rectModel) {
        // A null model leaves the boxes at their layout defaults and does not update the preview.
        if (rectModel == null) {
            return;
        }
        List<RectLineModel> lines = rectModel.getRectLine();
        // A box is checked only when its side's line is SOLID; any side with no line entry keeps
        // the box's layout default.
        for (RectLineModel line : lines) {
            boolean selected = RectLineType.SOLID.equals(line.getRectLineType());
            switch (line.getRectLineLocationType()) {
                case UP:
                    lineUpBox.setChecked(selected);
                    break;
                case DOWN:
                    lineDownBox.setChecked(selected);
                    break;
                case LEFT:
                    lineLeftBox.setChecked(selected);
                    break;
                case RIGHT:
                    lineRightBox.setChecked(selected);
                    break;
                default:
                    break;
            }
        }
        // The preview is redrawn from the model after the boxes are set, so both start in the same
        // state.
        areaPreview.updateLines(rectModel);
    }

    /**
     * 区域确认时调用
     *
     * @param nameEdit   名编辑
     * @param lengthEdit 长编辑
     * @param widthEdit  宽编辑
     * @param rect       矩形
     * @param dialog     对话框
     */
    private void onAreaConfirmed(EditText nameEdit,
                                 EditText lengthEdit,
                                 EditText widthEdit,
                                 RectF rect,
                                 CustomDialog dialog) {
        // Forwards the dialog's fields to saveAreaInfo.
        saveAreaInfo(nameEdit, lengthEdit, widthEdit, rect, dialog);
    }

    /**
     * 选择添加的矩形类型时调用
     *
     * @param position 位置
     */
    private void onRectTypeSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected popup name is matched against the map keys; since names and keys come from
        // the same string resources, one entry matches and one rectangle is added at the paint
        // view's add point.
        for (Map.Entry<String, RectLineType> entry : rectTypeMap.entrySet()) {
            String key = rectTypeNames.get(position);
            if (key.equals(entry.getKey())) {
                RectModel model = new RectModel();
                model.setRectName(entry.getKey());
                model.setRectLineType(entry.getValue());
                Rect rect = new Rect();
                paintView.getLocalVisibleRect(rect);
                paintView.addRect(paintView.getAddRectPoint(), model, false);
            }
        }
    }

    /**
     * 保存区域信息
     *
     * @param nameEdit   名编辑
     * @param lengthEdit 长编辑
     * @param widthEdit  宽编辑
     * @param rect       矩形
     * @param dialog     对话框
     */
    private void saveAreaInfo(EditText nameEdit,
                              EditText lengthEdit,
                              EditText widthEdit,
                              RectF rect,
                              CustomDialog dialog) {
        // Name is trimmed before checks, so an all-space name counts as empty.
        String name = nameEdit.getText().toString().trim();
        // A true result means the input was rejected and a toast was shown, so the dialog stays
        // open for correction.
        if (validateAreaInput(lengthEdit, widthEdit, rect, name)) {
            return;
        }
        if (paintView.getCurrentItem() != null) {
            // An undo CHANGE entry is pushed for the map key whose helper equals the current item;
            // it is created before the name and lines below are changed.
            for (Integer index : paintView.getRectMap().keySet()) {
                SimulationRectHelper helper = paintView.getRectMap().get(index);
                if (paintView.getCurrentItem().equals(helper)) {
                    paintView.pushOperation(paintView.createOperation(RectOperationType.CHANGE, index, helper));
                }
            }

            paintView.getCurrentItem().getRectModel().setRectName(name);
            // All four sides are applied from their boxes, so a box left unchecked clears that
            // side even if it was never touched.
            applyLineState(lineUpBox, RectLineLocationType.UP);
            applyLineState(lineDownBox, RectLineLocationType.DOWN);
            applyLineState(lineLeftBox, RectLineLocationType.LEFT);
            applyLineState(lineRightBox, RectLineLocationType.RIGHT);
            // Dismiss is guarded because the dialog reference can be null or already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            paintView.invalidate();
        }
    }

    /**
     * Returns true when input is rejected, after showing one toast; returns false when it is
     * accepted and, as a side effect, may resize the rectangle.
     */
    private boolean validateAreaInput(EditText lengthEdit,
                                      EditText widthEdit,
                                      RectF rect,
                                      String name) {
        int resId;
        // Checks go in order: empty name, name over 20 characters, then size limits, and only the
        // first failure is reported.
        if (TextUtils.isEmpty(name)) {
            resId = R.string.simulation_area_name_empty_tip;
        } else if (name.length() > MAX_NAME_LENGTH) {
            resId = R.string.simulation_area_name_over_length;
        } else {
            String areaLengthText = lengthEdit.getText().toString().trim();
            String areaWidthText = widthEdit.getText().toString().trim();
            // Both sizes are parsed and rounded to two decimals before the range check, so 30.004
            // rounds to 30.0 and passes while 30.006 rounds to 30.01 and fails.
            float roundLength =
                    NumberUtil.roundToTwoDecimals(NumberUtil.parseFloatSafe(areaLengthText));
            float roundWidth =
                    NumberUtil.roundToTwoDecimals(NumberUtil.parseFloatSafe(areaWidthText));
            BigDecimal maxLength = new BigDecimal("30");
            BigDecimal minLength = new BigDecimal("1");
            // Going through String.valueOf gives a BigDecimal of the float's printed value rather
            // than its exact binary value, so 2.5 compares as 2.5.
            BigDecimal lengthValue = new BigDecimal(String.valueOf(roundLength));
            BigDecimal widthValue = new BigDecimal(String.valueOf(roundWidth));
            boolean exceedsMax = isAboveMaximum(maxLength, lengthValue, widthValue);
            // Both sides must lie within 1 to 30 inclusive; for example, 3.46 and 2.0 are
            // accepted, but 0.5 or 31 is rejected with the same over-limit toast.
            if (!exceedsMax && !isBelowMinimum(minLength, lengthValue, widthValue)) {
                if (roundLength != 0 && roundWidth != 0) {
                    // The top-left corner stays fixed and right and bottom move; for example, a
                    // length of 3.46 with left at 100 gives right 100 + 346 = 446.
                    rect.right = rect.left + roundLength * REQUEST_SCALE;
                    rect.bottom = rect.top + roundWidth * REQUEST_SCALE;
                }
                return false;
            }
            resId = R.string.simulation_length_width_over_limit;
        }

        ToastUtils.showToast(this, getString(resId));
        return true;
    }

    /**
     * 根据复选框状态更新线条
     *
     * @param checkBox 复选框
     * @param type     类型
     */
    private void applyLineState(CheckBox checkBox, RectLineLocationType type) {
        // Maps the box state onto the current rectangle's model: checked adds or restores the
        // side, unchecked clears it.
        if (!checkBox.isChecked()) {
            removeLine(type);
        } else {
            addLine(type);
        }
    }

    /**
     * 删除线条
     *
     * @param type 类型
     */
    private void removeLine(RectLineLocationType type) {
        // Every entry for the given side is cleared: the line type becomes NO_LINE, its split
        // segments are removed and starting a split is disabled.
        List<RectLineModel> list = paintView.getCurrentItem().getRectModel().getRectLine();
        for (RectLineModel rectLineModel : list) {
            if (rectLineModel.getRectLineLocationType().equals(type)) {
                rectLineModel.setRectLineType(RectLineType.NO_LINE);
                rectLineModel.getSplitLineRectList().clear();
                rectLineModel.setStartSplitEnable(false);
            }
        }
    }

    /**
     * 添加线条
     *
     * @param type 类型
     */
    private void addLine(RectLineLocationType type) {
        // Also marks the whole rectangle as SOLID whenever any side is turned on.
        paintView.getCurrentItem().getRectModel().setRectLineType(RectLineType.SOLID);
        List<RectLineModel> list = paintView.getCurrentItem().getRectModel().getRectLine();
        for (RectLineModel rectLineModel : list) {
            // Only the first entry for the side is updated, with both split ends re-enabled; if
            // none exists a new SOLID entry for that side is appended.
            if (type.equals(rectLineModel.getRectLineLocationType())) {
                rectLineModel.setRectLineType(RectLineType.SOLID);
                rectLineModel.setStartSplitEnable(true);
                rectLineModel.setEndSplitEnable(true);
                return;
            }
        }
        list.add(new RectLineModel(RectLineType.SOLID, type));
    }

    /**
     * 显示保存对话框
     */
    private void showSaveDialog() {
        // Builds the save dialog; its confirm runs saveHouseType, and cancel only closes the
        // screen when the exit prompt asked for a save.
        View view = LayoutInflater.from(this).inflate(R.layout.view_save_custom_house, null);
        EditText houseName = view.findViewById(R.id.custom_house_name);
        String houseNameText = PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + KEY_HOUSE_NAME);
        // A stored name is prefilled only when editing an existing plan, so a new plan starts with
        // an empty name field.
        if (!StringUtils.isEmptyOrBlank(houseNameText) && !getIntent().getBooleanExtra(KEY_CREATE_NEW, true)) {
            houseName.setText(houseNameText);
        }
        // Total drawn area is shown as the hint after dividing by 10000 and rounding, so 250000
        // square units shows as 25; it is used when the field is left empty.
        float minArea = paintView.getTotalAreaSize();
        TextView houseArea = view.findViewById(R.id.custom_house_area);
        houseArea.setRawInputType(InputType.TYPE_CLASS_PHONE);
        String minAreaText =
                NumberUtil.stripTrailingZeros(String.valueOf(NumberUtil.roundToTwoDecimals(minArea / 10000.0)));
        houseArea.setHint(minAreaText);
        CustomDialog dialog = new CustomDialog.DialogBuilder(this)
                .setTitleRes(R.string.simulation_house_type_map_info)
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveTextRes(R.string.save)
                .setCancelable(false)
                .setNegativeTextRes(R.string.cancel)
                .setDialogListener(customDialog -> onHouseSaveConfirmed(houseName,
                        minArea,
                        houseArea,
                        minAreaText,
                        customDialog))
                .setNegativeListener(() -> finishIfRequested())
                .create();
        dialog.show();
    }

    private void finishIfRequested() {
        // Clears the flag before finishing so a later save dialog does not close the screen by
        // mistake.
        if (exitAfterSave) {
            exitAfterSave = false;
            finish();
        }
    }

    private void onHouseSaveConfirmed(EditText houseName,
                                      float minArea,
                                      TextView houseArea,
                                      String minAreaText,
                                      CustomDialog dialog) {
        // Forwards the dialog's values to saveHouseType.
        saveHouseType(houseName, minArea, houseArea, dialog, minAreaText);
    }

    private void saveHouseType(EditText houseName,
                               float minArea,
                               TextView houseArea,
                               CustomDialog dialog,
                               String minAreaText) {
        String houseNameText = houseName.getText().toString().trim();
        String houseAreaText = houseArea.getText().toString().trim();
        // An empty area field falls back to the hint text, so the drawn area is what gets saved.
        String finalAreaText = TextUtils.isEmpty(houseAreaText) ? minAreaText : houseAreaText;
        if (TextUtils.isEmpty(houseNameText)) {
            ToastUtils.showToast(this, getString(R.string.simulation_input_house_type_name_tip));
        } else if (houseNameText.length() > MAX_NAME_LENGTH) {
            ToastUtils.showToast(this, getString(R.string.simulation_area_name_over_length));
        } else if (isAreaExceedingLimit(finalAreaText)) {
            ToastUtils.showToast(this, getString(R.string.simulation_area_over_limit));
        } else {
            // Loading is shown here and dismissed by SaveTimerTask once the screenshot is ready.
            saveLoadingDialog.show();
            float height = minArea / REQUEST_SCALE;
            // Typed area is multiplied by 100; for example, 80 gives 8000, which goes with the
            // drawn area divided by 100 into scaleRectsToArea.
            float width = NumberUtil.parseFloatSafe(finalAreaText) * 100.00f;
            paintView.scaleRectsToArea(height, width);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Scale and selection are reset and a redraw requested before the capture is queued,
            // so the screenshot shows the plan at normal scale with nothing selected.
            paintView.resetScale();
            paintView.setCurrentItem(null);
            paintView.invalidate();
            // Capture runs on the shared executor; the rest of this method continues on the UI
            // thread while it works.
            ServiceManager.getInstance().getExecutor().execute(() -> captureScreenshot());
            String houseTypeInfoText = JSON.toJSONString(paintView.getHouseData());
            PreferenceUtils.putString(SegmentUtils.getKeyPrefix() + KEY_HOUSE_INFO, houseTypeInfoText);
            CustomFloorData customFloorData = new CustomFloorData();
            // Reverses the factor of 100 from above, so 8000 gives back 80.
            customFloorData.setHouseArea(NumberUtil.roundToTwoDecimals(width / 100.0));
            customFloorData.setCustomHouseName(houseNameText);

            String houseAreaKey = SegmentUtils.getKeyPrefix() + KEY_HOUSE_AREA;
            PreferenceUtils.putString(houseAreaKey, String.valueOf(customFloorData.getHouseArea()));
            String houseNameKey = SegmentUtils.getKeyPrefix() + KEY_HOUSE_NAME;
            PreferenceUtils.putString(houseNameKey, String.valueOf(customFloorData.getCustomHouseName()));
            // Models are collected in map iteration order and stored as JSON under the last-model
            // key, which loadSavedHouse reads on the next visit when createNew is false.
            List<RectModel> rectModelList = new ArrayList<>();
            for (Map.Entry<Integer, SimulationRectHelper> next : paintView.getRectMap().entrySet()) {
                rectModelList.add(next.getValue().getRectModel());
            }
            String rectModelListText = JSON.toJSONString(rectModelList);
            String modelKey = SegmentUtils.getKeyPrefix() + KEY_LAST_FLOOR_MODEL;
            PreferenceUtils.putString(modelKey, rectModelListText);
            // Any earlier polling timer is cancelled so only one task waits for the screenshot.
            if (saveTimer != null) {
                saveTimer.cancel();
            }
            saveTimer = new Timer();
            // Zero delay means the first check runs at once and then every SAVE_INTERVAL_MS until
            // the flag is seen.
            saveTimer.schedule(new SaveTimerTask(customFloorData,
                    houseTypeInfoText,
                    rectModelListText), 0, SAVE_INTERVAL_MS);
        }
    }

    private boolean isAreaExceedingLimit(String houseAreaText) {
        // The text is scaled by REQUEST_SCALE before comparing; for example, 12.5 gives 1250,
        // within 1 to 90000, so it is not over the limit.
        float areaFloat = NumberUtil.parseFloatSafe(houseAreaText) * REQUEST_SCALE;
        return areaFloat > MAX_AREA_LIMIT || areaFloat < 1;
    }

    /**
     * Timer task that waits for the capture flag, then stores the screenshot and continues to the
     * next screen; it holds the saved floor data and JSON so they reach openSimulation unchanged.
     */
    private class SaveTimerTask extends TimerTask {
        private final CustomFloorData areaInfo;

        private final String houseInfoJson;

        private final String rectListJson;

        public SaveTimerTask(
                CustomFloorData areaInfo, String houseInfoJson, String rectListJson) {
            this.areaInfo = areaInfo;
            this.houseInfoJson = houseInfoJson;
            this.rectListJson = rectListJson;
        }

        @Override
        public void run() {
            // Until captureScreenshot sets the flag, each tick returns at once and the timer keeps
            // polling.
            if (!screenshotReady) {
                return;
            }
            // The flag is cleared and the timer cancelled first, so the remaining steps run once
            // per save.
            screenshotReady = false;
            if (saveTimer != null) {
                saveTimer.cancel();
                saveTimer = null;
            }
            // A blank result, for example when compressing failed, leaves the previously stored
            // screenshot in place.
            if (!StringUtils.isEmptyOrBlank(screenshotBase64)) {
                String screenshotKey = SegmentUtils.getKeyPrefix() + KEY_LAST_FLOOR_SCREENSHOT;
                PreferenceUtils.putString(screenshotKey, screenshotBase64);
            }
            // When saving came from the exit prompt the screen just closes; otherwise the
            // simulation opens with the saved data.
            if (exitAfterSave) {
                finish();
            } else {
                openSimulation(areaInfo, houseInfoJson, rectListJson);
            }

            saveLoadingDialog.dismiss();
        }
    }

    private void captureScreenshot() {
        // Screenshot mode and the drawing cache are turned on around the bitmap grab and the cache
        // is turned off afterwards.
        paintView.setScreenshot(true);
        paintView.setDrawingCacheEnabled(true);
        Bitmap bitmap = ScreenshotUtils.viewToBitmap(paintView);
        // The full view bitmap is cropped to the region the paint view reports for its image size
        // and top-left offset.
        bitmap = WiFiSimulationActivity.cropBitmap(bitmap,
                paintView.getImageHeight(),
                paintView.getImageWidth(),
                paintView.getBitmapTop(),
                paintView.getBitmapLeft());
        paintView.setDrawingCacheEnabled(false);
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // JPEG at quality 30 keeps the Base64 string that goes into preferences small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            baos.flush();
            byte[] bytes = baos.toByteArray();
            screenshotBase64 = Base64.encodeToString(bytes, BASE64_FLAGS);
        } catch (IOException e) {
            Logger.debug(TAG31, "getCanvasData failed");
        }
        // Set even when encoding threw, so the polling task still finishes and dismisses the
        // loading dialog.
        screenshotReady = true;
    }

    private boolean isBelowMinimum(BigDecimal min,
                                   BigDecimal length,
                                   BigDecimal width) {
        // Either side under the minimum is enough to reject; a side equal to the minimum passes.
        return length.compareTo(min) < 0 || width.compareTo(min) < 0;
    }

    private boolean isAboveMaximum(BigDecimal max,
                                   BigDecimal length,
                                   BigDecimal width) {
        // Either side over the maximum is enough to reject; a side equal to the maximum passes.
        return length.compareTo(max) > 0 || width.compareTo(max) > 0;
    }

    /**
     * 打开模拟
     *
     * @param customFloorData 自定义楼层数据
     * @param houseInfoJson   户型信息json
     * @param rectListJson    矩形列表json
     */
    private void openSimulation(CustomFloorData customFloorData, String houseInfoJson, String rectListJson) {
        // Passes the name and area as a House plus both JSON strings and a flag so the simulation
        // screen can tell the data came from this editor.
        Intent intent = new Intent(CustomHouseActivity.this, WiFiSimulationActivity.class);
        Bundle bundle = new Bundle();
        House dfHouse = new House();
        // Area is converted to a string by concatenation, so 80.0f becomes "80.0".
        dfHouse.setArea(customFloorData.getHouseArea() + "");
        dfHouse.setName(customFloorData.getCustomHouseName());
        bundle.putSerializable("simulationHouse", dfHouse);
        bundle.putString(KEY_HOUSE_INFO, houseInfoJson);
        bundle.putString(KEY_LAST_FLOOR_MODEL, rectListJson);
        bundle.putBoolean(KEY_IS_FROM_CUSTOM, true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 上一条点击时调用
     *
     * @param view 视图
     */
    private void onPreviousClicked(View view) {
        // Undo is handled by the paint view's operation history, which includes the CHANGE entries
        // pushed in saveAreaInfo.
        paintView.undo();
    }

    /**
     * 下一条点击时调用
     *
     * @param view 视图
     */
    private void onNextClicked(View view) {
        paintView.redo();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-or-discard prompt as the top-left button.
        confirmExit();
    }

    /**
     * Callbacks registered on the paint view in initViews: onRuleTextChanged refreshes the scale
     * label, and onEditRequested opens the area dialog for the selected rectangle.
     */
    public interface TextChangeListener {
        void onRuleTextChanged(String simulationRule);

        void onEditRequested();
    }
}
