/*
 * Runs the WiFi coverage simulation screen in two modes chosen by the isViewMode intent extra. In
 * edit mode the user taps or drags devices from a horizontal list onto the house plan in
 * HouseView, starts a simulation through WiFiSimulationViewModel, sees the rated result and can
 * save it as a named solution with a JPEG of the plan. In view mode a saved solution's markers,
 * counts and result are rebuilt from the intent and the server; the user can delete it, switch to
 * editing, copy a custom model or save a long screenshot. House data, device lists and results
 * arrive through LiveData observers registered in bindViewModels. The top-right button's
 * visibility also records whether an unsaved result is on screen, and every marker change hides
 * it.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.HouseView;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.ResultCallback;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.SimulationManager;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.House;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.SimulationTaskResultRecyclerItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.WifiResult;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.housedata.Marker;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.SimulationOperationGuideDialogFragment;
import com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel.SelectSimulationDeviceViewModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel.WiFiSimulationViewModel;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DevicePosition;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AccountConfig;
import unnamed.DeviceUtils;
import unnamed.OntDeviceRepository;
import unnamed.PermissionHelper;
import unnamed.Logger;
import unnamed.NumberUtil;
import unnamed.SegmentUtils;
import unnamed.ServiceManager;
import unnamed.SimulationDeviceAdapter;
import unnamed.StatusBarUtils;
import unnamed.WifiResultEvaluator;

/**
 * WiFi coverage simulation screen: place devices on a house plan, run the simulation and view or save the result.
 */
public class WiFiSimulationActivity extends UIActivity {
    /**
     * Request code for device selection; onActivityResult reacts only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_SELECT_DEVICE = 100;
    /**
     * Grid step used when none can be derived from the result points; startSimulation also resets
     * scale to it before each run.
     */
    private static final float DEFAULT_SCALE = 0.4f;
    /**
     * Longest accepted solution name in the save dialog: a 21-character name is rejected and a
     * 20-character one is accepted.
     */
    private static final int MAX_NAME_LENGTH = 20;
    /**
     * JPEG quality used for both the saved plan image and the long screenshot.
     */
    private static final int JPEG_QUALITY = 30;
    private static final int BASE64_FLAGS = Base64.NO_WRAP;
    /**
     * Pixels moved by each tap on either arrow.
     */
    private static final int SCROLL_STEP = 40;
    /**
     * Device count up to which the list fits without scrolling; the arrows only start changing
     * with more than 3 devices.
     */
    private static final int VISIBLE_DEVICE_COUNT = 3;
    /**
     * Serves as an item count in the arrow logic and also as a multiplier in the right-scroll
     * limit.
     */
    private static final int SCROLL_MARGIN_ITEMS = 3;
    /**
     * Marker size passed to houseView.addMarker; the right-scroll limit also uses it as a per-item
     * width factor.
     */
    private static final int MARKER_SIZE = 80;
    /**
     * Key in the "common" account config that records whether the guide has been shown.
     */
    private static final String GUIDE_SHOWN_KEY = "HAS_SHOWN_SIMULATION_GUIDE_KEY";
    private static final int DRAG_IMAGE_SIZE = 100; // px
    private static final int DRAG_IMAGE_OFFSET = 50; // half drag image size
    /**
     * Compared with a visible item position rather than used as a step: a last visible index of 2
     * means the list is showing its start.
     */
    private static final int ARROW_SCROLL_STEP = 2;

    /**
     * Grid step passed with the result to houseView.setSimulation; computeScale sets it after each
     * result.
     */
    private float scale = DEFAULT_SCALE;
    private SimulationDeviceAdapter deviceAdapter;
    /**
     * Running horizontal scroll of the device list in pixels, summed from every onScrolled dx; 0
     * means the list is at its start.
     */
    private int scrollOffset;
    private HouseView houseView;
    private House house;
    /**
     * Copy of the latest result that holds only the data list and the 2.4G bounds.
     */
    private SimulationResult simulationResult;
    /**
     * Id of the current house, used both to fetch house data and to start a simulation.
     */
    private String houseUid;
    /**
     * Base64 JPEG of the whole screen from captureLongScreenshot; it is written to storage once
     * storage permission is granted.
     */
    private String screenshotBase64;
    /**
     * Base64 JPEG of the house plan, filled by captureHouseView just before saveSolution sends it
     * as image info.
     */
    private String imageData;
    /**
     * True while a saved solution is shown; onEditClick sets it to false so that same plan can be
     * edited.
     */
    private boolean viewMode;
    /**
     * Saved solution from the intent. Its task id is used to fetch the result, to delete the
     * record and as the old task id when saving.
     */
    private SimulationTaskResultRecyclerItem selectedSolution;
    /**
     * Set while the marker-delete dialog is open so further delete taps don't open a second
     * dialog; both dialog buttons clear it.
     */
    private boolean isDeleting;
    /**
     * True when the intent carried a non-blank custom model, which makes the copy button visible
     * in view mode.
     */
    private boolean hasManualModel;
    /**
     * This is the delete button in view mode and the save button in edit mode. In edit mode, its
     * being visible also marks that an unsaved result is on screen.
     */
    private ImageView topRightButton;
    private ImageView shareButton;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private RecyclerView deviceRecyclerView;
    private LinearLayout rootLayout;
    private ViewGroup contentContainer;
    private TextView houseAreaText;
    private String customHouseModel;
    private WiFiSimulationViewModel viewModel;
    private SelectSimulationDeviceViewModel deviceViewModel;

    /**
     * Starts loading the device list and observes the view model's data.
     */
    private void bindViewModels() {
        // LiveData passes its latest value on to an observer registered afterwards, so fetching
        // before observing loses nothing.
        viewModel.fetchDeviceList();
        viewModel.getDeviceList().observe(this, this::onDevicesLoaded);
        viewModel.getHouseData().observe(this, this::onHouseDataLoaded);
        // Results from startSimulation and from fetchSimulationResult both arrive here and are
        // handled by onSimulationResult.
        viewModel.getSimulationResult().observe(this, this::onSimulationResult);
    }

    /**
     * In edit mode, lets devices be added from the list and markers be deleted.
     */
    private void setupMarkerEditing() {
        // In view mode no edit wiring is added; onEditClick clears viewMode and calls this again
        // to turn editing on.
        if (viewMode) {
            Logger.info(TAG, "view mode is true");
            return;
        }
        // Save and share are hidden first, because no result exists yet for the plan being edited.
        topRightButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        updateTopButtons();
        // Tapping a device adds its marker at point (0, 0); dragging it instead places the marker
        // where it is dropped.
        deviceAdapter.setOnDeviceClickListener(this::addDeviceMarker);
        houseView.setEdit(true);
        houseView.setDeleteMarkerClickListener(new ResultCallback<Marker>() {
            @Override
            public void onResult(Marker marker) {
                // Further delete taps are ignored while the confirm dialog is open, until confirm
                // or cancel clears isDeleting.
                if (!isDeleting) {
                    isDeleting = true;
                    confirmDeleteMarker(marker);
                }
            }

            @Override
            public void onComplete() {
                // When the house view calls onComplete, a visible save and share pair is hidden,
                // so a result shown before that edit can't be saved or shared.
                if (topRightButton.getVisibility() == View.VISIBLE) {
                    topRightButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);

        leftArrow = findViewById(R.id.iv_device_left_arrow);
        rightArrow = findViewById(R.id.iv_device_right_arrow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 0 is the horizontal orientation constant, so the devices sit in one row that scrolls
        // sideways.
        layoutManager.setOrientation(0);
        deviceRecyclerView = findViewById(R.id.rv_device_select);
        deviceRecyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new SimulationDeviceAdapter(this);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 3 or fewer devices everything fits, and the arrows are left as they are.
                if (deviceAdapter.getItemCount() <= VISIBLE_DEVICE_COUNT) {
                    return;
                }
                // A last visible index of 2 means the first three items are shown, i.e. the list's
                // start, so the left arrow turns dashed.
                if (layoutManager.findLastVisibleItemPosition() == ARROW_SCROLL_STEP) {
                    leftArrow.setImageResource(R.drawable.ic_arrow_left_dash);
                }
                // A first visible index of count minus 3 means the last three items are shown.
                // With 6 devices this fires at index 3, and the right arrow turns dashed.
                if (layoutManager.findFirstVisibleItemPosition() == deviceAdapter.getItemCount() - SCROLL_MARGIN_ITEMS) {
                    rightArrow.setImageResource(R.drawable.ic_arrow_right_dash);
                }
            }
        });
        deviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each dx is added to scrollOffset, which the arrow click handlers use to find the
                // ends of the list.
                scrollOffset += dx;
                // A positive dx moves toward the end, which leaves room to go back, so the left
                // arrow turns solid; a negative dx re-enables the right arrow the same way.
                if (dx > 0) {
                    leftArrow.setImageResource(R.drawable.ic_arrow_left_solid);
                } else if (dx < 0) {
                    rightArrow.setImageResource(R.drawable.ic_arrow_right_solid);
                }
            }
        });
        // Lets devices be dragged out of the list and dropped onto the house plan.
        deviceRecyclerView.addOnItemTouchListener(new MarkerDragListener());

        // viewMode has to be read before updateTopButtons and loadIntentData, since both branch on
        // it.
        viewMode = getIntent().getBooleanExtra("isViewMode", false);
        houseView = findViewById(R.id.house_view);
        houseView.setCustom(getIntent().getBooleanExtra("custom", false));
        topRightButton = findViewById(R.id.iv_top_right);
        shareButton = findViewById(R.id.iv_top_sub_right);
        rootLayout = findViewById(R.id.root);
        // The drag listener adds its floating icon to this content root so the icon can move over
        // the whole screen.
        contentContainer = findViewById(android.R.id.content);
        houseAreaText = findViewById(R.id.tv_house_area);

        imageData = null;
        customHouseModel = getIntent().getStringExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER");
        hasManualModel = StringUtils.isNotBlank(customHouseModel);

        updateTopButtons();

        // Both view models are built before loadIntentData, which may fetch house data or set it
        // directly.
        viewModel = new WiFiSimulationViewModel();
        deviceViewModel = new SelectSimulationDeviceViewModel();

        loadIntentData();
    }

    /**
     * Opens the custom house editor seeded with the model received from the server.
     */
    private void openCustomHouseEditor() {
        Intent intent = new Intent(this, CustomHouseActivity.class);
        intent.putExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER", customHouseModel);
        startActivity(intent);
    }

    private void backToEntry() {
        Intent intent = new Intent(this, SimulationEntryActivity.class);
        // If an entry screen is already in the task, the activities above it are closed, this one
        // included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Switches the shown solution to edit mode in place; setupMarkerEditing adds the marker and
     * save wiring.
     */
    private void onEditClick(View v) {
        viewMode = false;
        setupMarkerEditing();
    }

    private void onCopyClick(View v) {
        openCustomHouseEditor();
    }

    private void onScrollLeftClick(View v) {
        // At the start of the list there is nothing to scroll back to.
        if (scrollOffset <= 0) {
            return;
        }
        // scrollBy reports the move through onScrolled, which updates scrollOffset before the
        // check below.
        deviceRecyclerView.scrollBy(-SCROLL_STEP, 0);
        if (scrollOffset <= 0) {
            leftArrow.setImageResource(R.drawable.ic_arrow_left_dash);
        }
    }

    private void onScrollRightClick(View v) {
        // The right limit is (count − 3) × 80 × 3 pixels. For example, with 5 devices the list
        // stops scrolling right once scrollOffset reaches 480.
        if (scrollOffset >= (deviceAdapter.getItemCount() - SCROLL_MARGIN_ITEMS) * MARKER_SIZE * SCROLL_MARGIN_ITEMS) {
            return;
        }
        deviceRecyclerView.scrollBy(SCROLL_STEP, 0);
        if (scrollOffset >= (deviceAdapter.getItemCount() - SCROLL_MARGIN_ITEMS) * MARKER_SIZE * SCROLL_MARGIN_ITEMS) {
            rightArrow.setImageResource(R.drawable.ic_arrow_right_dash);
        }
    }

    private void onBackClick(View v) {
        onBackPressedAction();
    }

    /**
     * The same top-right button deletes the solution in view mode and saves the current one in
     * edit mode.
     */
    private void onTopRightClick(View v) {
        if (viewMode) {
            confirmDelete();
        } else {
            showSaveDialog();
        }
    }

    private void onShareClick(View v) {
        takeScreenshot();
    }

    private void onModifyDeviceClick(View v) {
        // The outcome is handled in onActivityResult, which reloads the device list.
        startActivityForResult(new Intent(this, SelectSimulationDeviceActivity.class), REQUEST_SELECT_DEVICE);
    }

    private void onStartInstantClick(View v) {
        startSimulation();
    }

    /**
     * Keeps only the devices whose names are also in the selected list, unless that list is empty.
     */
    private void filterDevices(List devices, List pending) {
        for (Iterator<OntDeviceItem> it = devices.iterator(); it.hasNext();) {
            // pending is not changed inside this loop. An empty list therefore ends it on the
            // first pass and every device is kept.
            if (pending.isEmpty()) {
                break;
            }
            OntDeviceItem device = it.next();
            boolean exists = false;
            for (OntDeviceItem item : (List<OntDeviceItem>) pending) {
                // Matching is by device name only, so any number of devices sharing a name all
                // stay when one pending entry has that name.
                if (item.getDeviceName().equals(device.getDeviceName())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // Removal goes through the iterator and changes the list passed in, which is then
                // stored below.
                it.remove();
            }
        }
        // The filtered list is stored in the repository and also shown by the adapter.
        OntDeviceRepository.setDevices(devices);
        deviceAdapter.setDevices(devices);
        // More than 3 devices means the list can scroll right, so the right arrow starts solid.
        if (deviceAdapter.getItemCount() > VISIBLE_DEVICE_COUNT) {
            rightArrow.setImageResource(R.drawable.ic_arrow_right_solid);
        }
    }

    private void onDevicesLoaded(List devices) {
        // Each device list that arrives starts loading the selected devices, and the list is
        // filtered again each time that selection is emitted.
        deviceViewModel.loadDevices();
        deviceViewModel.getPendingDevices().observe(this, pending -> filterDevices(devices, pending));
    }

    private void onHouseDataLoaded(HouseData houseData) {
        // A null house data ends loading with an error toast and leaves the plan empty.
        if (houseData == null) {
            ToastUtils.showToast(this, getString(R.string.get_data_fail));
            Logger.debug(TAG, "query houseData is null");
            dismissLoadingOnUiThread();
            return;
        }
        houseView.setHouseData(houseData);
        // For a saved solution the stored result is fetched next. In view mode the loading stays
        // up until onSimulationResult dismisses it.
        if (selectedSolution != null) {
            viewModel.fetchSimulationResult(selectedSolution.getTaskId());
        }
        if (!viewMode) {
            dismissLoadingOnUiThread();
        }
    }

    private void onSimulationResult(SimulationResult result) {
        // Loading is dismissed before the null check, so a failed result still ends it.
        dismissLoadingOnUiThread();
        if (result == null) {
            ToastUtils.showToast(this, getString(R.string.operate_failed));
            return;
        }
        // Only the data list and the 2.4G maximum and minimum are copied; other fields of the
        // incoming result are not carried over.
        simulationResult = new SimulationResult();
        simulationResult.setDataList(result.getDataList());
        simulationResult.setG2P4MaxValue(result.getG2P4MaxValue());
        simulationResult.setG2P4MinValue(result.getG2P4MinValue());
        // The grid step is taken from the spacing of the result points before the result is drawn.
        scale = computeScale(result.getDataList());
        // Showing save and share marks that a result is on screen; onBackPressedAction relies on
        // this to offer saving.
        topRightButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        applyResult(simulationResult);
    }

    private void addDeviceMarker(OntDeviceItem item) {
        // Adding is refused when the marker list is null or already holds more than 16 entries, so
        // with exactly 16 markers one more is still added.
        if (houseView.getMarkers() == null || houseView.getMarkers().size() > 16) {
            ToastUtils.showToast(getBaseContext(), getString(R.string.no_more_devices));
            Logger.debug(TAG, "unable to add more devices.");
            return;
        }
        // A new marker makes the shown result stale, so save and share stay hidden until the next
        // run.
        topRightButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        Point point = new Point(0, 0);
        houseView.addMarker(point, item, MARKER_SIZE);
        houseView.setEdit(true);
    }

    private void returnFromActivity() {
        // A screen reached from the custom house flow goes back to the entry screen; otherwise it
        // just finishes.
        if (getIntent().getBooleanExtra("IS_FROM_CUSTOM_ACTIVITY", false)) {
            backToEntry();
        } else {
            finish();
        }
    }

    /**
     * Copies, pixel by pixel, a region imageWidth wide that starts at column xPos and row
     * offsetToTop. The height is shrunk so that every row read stays inside the source.
     */
    public static Bitmap cropBitmap(@NonNull Bitmap original, int distanceFromTopToBottom, int imageWidth, int offsetToTop, int xPos) {
        // For example, source height 1000, distanceFromTopToBottom 950 and offsetToTop 100 give
        // actualHeight min(50, 100) = 50 and newHeight 950 − 50 = 900, so rows 100 to 999 are
        // read.
        int actualHeight = Math.min(original.getHeight() - distanceFromTopToBottom, offsetToTop);
        int newHeight = distanceFromTopToBottom - (offsetToTop - actualHeight);
        // A negative width or height returns the source unchanged.
        if (imageWidth < 0 || newHeight < 0) {
            return original;
        }
        int[] pixels = new int[imageWidth * newHeight];
        int index = 0;
        for (int y = offsetToTop; y < offsetToTop + newHeight; y++) {
            for (int x = xPos; x < xPos + imageWidth; x++) {
                try {
                    pixels[index++] = original.getPixel(x, y);
                } catch (Exception e) {
                    Logger.debug(TAG, "failed to pickUpImageFromCanvas");
                    return original;
                }
            }
        }
        // The copied pixels become a new ARGB_8888 bitmap, and the source bitmap is left as it
        // was.
        return Bitmap.createBitmap(pixels, imageWidth, newHeight, Bitmap.Config.ARGB_8888);
    }

    private void appendTooCloseAdvice(WifiResult wifiResult, boolean hasTooClose) {
        // With marked pairs, a blank suggestion gets the advice heading plus the too-close tip,
        // while an existing suggestion gets the tip on a new line.
        if (hasTooClose) {
            if (StringUtils.isEmptyOrBlank(wifiResult.getSuggestion())) {
                wifiResult.setSuggestion(getString(R.string.simulation_advise)
                        + getString(R.string.simulation_advise_too_close));
            } else {
                wifiResult.setSuggestion(wifiResult.getSuggestion() + System.lineSeparator()
                        + getString(R.string.simulation_advise_too_close));
            }
        }
    }

    /**
     * Loads the house and, in view mode, the saved solution and its devices from the intent.
     */
    private void loadIntentData() {
        if (viewMode) {
            selectedSolution = (SimulationTaskResultRecyclerItem) getIntent().getSerializableExtra("simulationSolution");
            SimulationResult result = (SimulationResult) getIntent().getSerializableExtra("simulationResult");
            if (result != null) {
                // Each stored device position becomes a marker, with its device type used as both
                // the name and the icon name.
                for (DevicePosition position : result.getDevicePositions()) {
                    OntDeviceItem ontDeviceItem = new OntDeviceItem();
                    ontDeviceItem.setDeviceName(position.getDeviceType());
                    ontDeviceItem.setDrawableName(position.getDeviceType());
                    ontDeviceItem.setOnt(position.isOnt());
                    ontDeviceItem.setScore(String.valueOf(position.getScore()));
                    Point point = new Point();
                    // Stored coordinates are scaled by 1000 and truncated, so 2.3456 becomes 2345.
                    point.setPointX((int) (position.getXCoordinate() * 1000.0F));
                    point.setPointY((int) (position.getYCoordinate() * 1000.0F));
                    houseView.addMarker(point, ontDeviceItem, MARKER_SIZE);
                    Logger.info(TAG, "load markers");
                }
            }
            // Without a solution, no title, counts or house are set up; markers already added stay
            // on the plan.
            if (selectedSolution == null) {
                Logger.debug(TAG, "simulationTaskResult is null");
                return;
            }
            TextView title = findViewById(R.id.iv_top_title);
            if (viewMode) {
                title.setText(selectedSolution.getName());
            }
            // In view mode the house is rebuilt from the solution's fields rather than read from
            // the intent.
            house = new House();
            house.setId(selectedSolution.getHouseUid());
            // The stored area is divided by 100 before rounding; for example 8650 gives 86.5
            // before NumberUtil.roundToInt.
            house.setArea(String.valueOf(NumberUtil.roundToInt(selectedSolution.getArea() / 100.0)));
            house.setApNum(selectedSolution.getApNum());
            house.setOntNum(selectedSolution.getOntNum());
            house.setType(String.format(Locale.ROOT, getString(R.string.solution_type), String.valueOf(selectedSolution.getRoomNum()),
                    String.valueOf(selectedSolution.getHallNum())));
            showHouseStats(house);
        } else {
            if (getIntent().getBooleanExtra("IS_FROM_CUSTOM_ACTIVITY", false)) {
                // A plan from the custom house flow is parsed from the JSON in the intent and set
                // on the view model's house data, whose observer then hands it to the house view.
                viewModel.getHouseData().setValue(FastJsonAdapter.parseObject(getIntent().getStringExtra("CUSTOM_HOUSE_INFO"), HouseData.class));
                houseView.setCustom(true);
            }
            house = (House) getIntent().getSerializableExtra("simulationHouse");
        }

        // Without a house there is no area text and no house data fetch.
        if (house == null) {
            return;
        }
        houseAreaText.setText(getString(R.string.simulation_area_size_text,
                String.valueOf(NumberUtil.roundToInt(NumberUtil.parseDoubleSafe(house.getArea())))));

        houseUid = house.getId();
        // A fetch starts only when there is an id and the house view holds no data yet. The
        // loading shown here is dismissed in onHouseDataLoaded or onSimulationResult.
        if (houseUid != null && houseView.getHouseData() == null) {
            showLoadingOnUiThread();
            viewModel.fetchHouseData(houseUid, houseView.isCustom());
        }
    }

    /**
     * Switch top-right icon and start-instant visibility between edit mode and view mode.
     */
    private void updateTopButtons() {
        topRightButton.setImageResource(viewMode ? R.drawable.ic_delete_new : R.drawable.ic_save_new);
        shareButton.setImageResource(R.drawable.ic_share_lined);
        findViewById(R.id.tv_modify_device).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_device_list_new).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_operation_tip).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_start_instant).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.house_simulation_info).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_separate_line).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_simulation_result).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_switch_edit).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        // The copy button needs both view mode and a custom model.
        findViewById(R.id.btn_copy).setVisibility(viewMode && hasManualModel ? View.VISIBLE : View.GONE);
    }

    private void saveSolution(String areaName) {
        SimulationTaskInfo solution = new SimulationTaskInfo();
        // imageData must already hold the plan image; showSaveDialog captures it just before
        // calling here.
        solution.setImageInfo(imageData);
        // The task id comes from the SimulationManager singleton. When a saved solution is being
        // edited, its id is also sent as the old task id.
        solution.setTaskId(SimulationManager.getInstance().getTaskId());
        if (selectedSolution != null) {
            solution.setOldTaskId(selectedSolution.getTaskId());
        }
        solution.setName(areaName);

        // A non-blank floor model from the intent is passed through Base64Util.encode and sent as
        // the manual model.
        String modelFileBase64 = getIntent().getStringExtra("LAST_CUSTOM_FLOOR_MODEL");
        if (StringUtils.isNotBlank(modelFileBase64)) {
            solution.setManualHouseModel(Base64Util.encode(modelFileBase64));
        }
        showLoadingOnUiThread();
        ServiceManager.getService().saveWiFiSimulationTaskInfo(solution, new Callback<SaveWiFiSimulationTaskInfoResult>() {
            @Override
            public void handle(SaveWiFiSimulationTaskInfoResult result) {
                // handle covers both outcomes reported by isSuccess. Either way the loading is
                // dismissed; the entry screen is shown only on success.
                ToastUtils.showToast(getBaseContext(),
                        getString(result.isSuccess() ? R.string.save_solution_success : R.string.save_solution_failed));
                // After a successful save from the custom house flow, the four stored draft values
                // are cleared to empty strings.
                if (result.isSuccess() && houseView.isCustom() && getIntent().getBooleanExtra("IS_FROM_CUSTOM_ACTIVITY", false)) {
                    AccountConfig.putString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_AREA", "");
                    AccountConfig.putString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_NAME", "");
                    AccountConfig.putString(SegmentUtils.getKeyPrefix() + "LAST_CUSTOM_FLOOR_MODEL", "");
                    AccountConfig.putString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_INFO", "");
                }
                dismissLoadingOnUiThread();
                if (result.isSuccess()) {
                    backToEntry();
                }
            }

            @Override
            public void exception(ActionException e) {
                // A failed call ends loading and keeps this screen open, so the user can try
                // again.
                dismissLoadingOnUiThread();
                Logger.error(TAG, "saveWiFiSimulationTaskInfo failed", e);
                ToastUtils.showToast(getBaseContext(), getString(R.string.save_solution_failed));
            }
        });
    }

    private void takeScreenshot() {
        // The capture runs before the permission request, while the buttons are hidden, so the
        // image doesn't depend on when permission is granted.
        captureLongScreenshot();
        // The current time in milliseconds makes each file name different from the last.
        final String fileName = "WiFiSimulation_" + System.currentTimeMillis() + ".png";
        PermissionHelper.getInstance().requestStorage(this, new PermissionHelper.SimpleCallback() {
            @Override
            public void onGranted() {
                // The stored Base64 is decoded and written to a file; a null path means the write
                // failed.
                String imagePath = FileUtils.decodeAndSaveImage(screenshotBase64, fileName);
                if (imagePath != null) {
                    // Scanning the new file makes it show up in the media store.
                    FileUtils.scanMediaFile(new File(imagePath));
                    ToastUtils.showToast(getBaseContext(), getString(R.string.simulation_save_long_screenshot_tip));
                } else {
                    ToastUtils.showToast(getBaseContext(), getString(R.string.download_failed));
                }
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(getBaseContext(), getString(R.string.download_failed));
            }
        });

        // The buttons hidden by captureLongScreenshot come back right away, using the same mode
        // rules as updateTopButtons, without waiting for the permission callback.
        topRightButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_top_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_start_instant).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_switch_edit).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_copy).setVisibility(viewMode && hasManualModel ? View.VISIBLE : View.GONE);
    }

    private void showHouseStats(House house) {
        TextView ontNumText = findViewById(R.id.tv_ont_num);
        ontNumText.setText(String.valueOf(house.getOntNum()));
        TextView apNumText = findViewById(R.id.tv_ap_num);
        apNumText.setText(String.valueOf(house.getApNum()));
    }

    private void showSimulationResult(WifiResult wifiResult) {
        // Coverage text is colored as good for rank 1 and as middle for any other rank; a blank
        // suggestion hides its text view.
        TextView coverageSignalText = findViewById(R.id.tv_signal_quality);
        coverageSignalText.setText(wifiResult.getSignalQuality());

        TextView simulationResultText = findViewById(R.id.simulation_result);
        simulationResultText.setText(wifiResult.getSignalCoverage() + " ");
        simulationResultText
                .setTextColor(getColor(wifiResult.getRank() == 1 ? R.color.simulation_good_color : R.color.simulation_middle_color));

        TextView simulationSuggestionText = findViewById(R.id.simulation_result_suggestion);
        if (StringUtils.isEmptyOrBlank(wifiResult.getSuggestion())) {
            simulationSuggestionText.setVisibility(View.GONE);
        } else {
            simulationSuggestionText.setVisibility(View.VISIBLE);
            simulationSuggestionText.setText(wifiResult.getSuggestion());
        }
    }

    private void confirmDelete() {
        // Only the confirm button deletes; the record is then removed on the server by
        // deleteHistoryRecord.
        DialogHelper.showConfirmDialogByResId(this, R.string.delete, R.string.delete_solution_tip, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                deleteHistoryRecord();
            }
        });
    }

    private void confirmDeleteMarker(final Marker marker) {
        DialogHelper.showConfirmDialogByResId(this, R.string.notice, R.string.delete_device_tip, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                // Confirming removes the marker and hides save, since the shown result no longer
                // matches the plan.
                houseView.removeMarker(marker);
                topRightButton.setVisibility(View.GONE);
                isDeleting = false;
            }

            @Override
            public void cancel() {
                super.cancel();
                isDeleting = false;
            }
        });
    }

    private void showGuideOnce() {
        // The flag is set right after the guide is shown, so the guide appears once for each
        // stored config.
        if (AccountConfig.getBoolean("common", GUIDE_SHOWN_KEY)) {
            return;
        }
        SimulationOperationGuideDialogFragment fragment = new SimulationOperationGuideDialogFragment();
        fragment.show(getSupportFragmentManager(), "guide");
        AccountConfig.putBoolean("common", GUIDE_SHOWN_KEY, true);
    }

    private void applySimulation() {
        // The house view draws the result using the current grid step.
        houseView.setSimulation(simulationResult, scale);
    }

    private void captureLongScreenshot() {
        houseView.invalidate();
        // Buttons and the back icon are hidden so they stay out of the image; takeScreenshot shows
        // them again afterwards.
        findViewById(R.id.btn_switch_edit).setVisibility(View.GONE);
        findViewById(R.id.btn_copy).setVisibility(View.GONE);
        findViewById(R.id.btn_start_instant).setVisibility(View.GONE);
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);
        topRightButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        // The drawing cache yields a bitmap of the root layout, and a copy is taken before the
        // cache is turned off.
        rootLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());
        // Cropped using the root layout's own size and position.
        bitmap = cropBitmap(bitmap, rootLayout.getHeight(), rootLayout.getWidth(), rootLayout.getTop(), rootLayout.getLeft());
        rootLayout.setDrawingCacheEnabled(false);
        // Compressed as JPEG at quality 30 and encoded as single-line Base64 (NO_WRAP). On
        // IOException, screenshotBase64 keeps its previous value.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
            bos.flush();
            screenshotBase64 = Base64.encodeToString(bos.toByteArray(), BASE64_FLAGS);
        } catch (IOException e) {
            Logger.debug(TAG, "failed to compress house view");
        }
        houseView.invalidate();
    }

    private void showSaveDialog() {
        new InputDialog.InputDialogBuilder(this).setTitle(getString(R.string.save_scheme)).setDefaultText(defaultSolutionName())
                .setHint(getString(R.string.input_scheme_hint)).setPositiveText(getString(R.string.save))
                .setNegativeText(getString(R.string.cancel)).setCallback(new InputDialog.InputCallback() {
                    @Override
                    public boolean validate(String areaName) {
                        // Returning false rejects the input; an empty name and a name over 20
                        // characters each show their own toast.
                        if (TextUtils.isEmpty(areaName)) {
                            ToastUtils.showToast(getBaseContext(), getString(R.string.input_not_blank));
                            return false;
                        }
                        if (areaName.length() > MAX_NAME_LENGTH) {
                            ToastUtils.showToast(getBaseContext(), getString(R.string.simulation_area_name_over_length));
                            return false;
                        }
                        // The plan is captured and saved in the same step, so imageData matches
                        // what is on screen at save time.
                        houseView.invalidate();
                        captureHouseView();
                        saveSolution(areaName);
                        return true;
                    }
                }).create().show();
    }

    private void captureHouseView() {
        houseView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(houseView.getDrawingCache());
        // The crop uses the image bounds reported by the house view, so the saved picture covers
        // just the plan image area.
        bitmap = cropBitmap(bitmap, houseView.getImageHeight(), houseView.getImageWidth(), houseView.getBitmapTop(),
                houseView.getBitmapLeft());
        houseView.setDrawingCacheEnabled(false);
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
            bos.flush();
            // On IOException, imageData keeps its previous value.
            imageData = Base64.encodeToString(bos.toByteArray(), BASE64_FLAGS);
        } catch (IOException e) {
            Logger.debug(TAG, "failed to compress house view, IOException");
        }
    }

    private void showResult(SimulationResult simulationResult) {
        WifiResult wifiResult = WifiResultEvaluator.getInstance().evaluate(simulationResult);
        // A null rating from WifiResultEvaluator leaves the result panel as it was.
        if (wifiResult == null) {
            return;
        }

        appendTooCloseAdvice(wifiResult, houseView.hasMarkedPairs());

        // The perfect string is read from the application resources and compared with the signal
        // quality text to choose the good or the middle background.
        if (BaseApplication.getInstance().getString(R.string.perfect).equals(wifiResult.getSignalQuality())) {
            findViewById(R.id.ll_simulation_result).setBackgroundResource(R.drawable.ic_simulation_good_bg);
            findViewById(R.id.simulation_result_circle_bg).setBackgroundResource(R.drawable.ic_good_circle);
        } else {
            findViewById(R.id.ll_simulation_result).setBackgroundResource(R.drawable.ic_simulation_middle_bg);
            findViewById(R.id.simulation_result_circle_bg).setBackgroundResource(R.drawable.ic_middle_circle);
        }

        if (!viewMode) {
            // In edit mode the house view stays editable after the result is drawn.
            houseView.setEditWithRequestLayout(true);
        }
        findViewById(R.id.ll_simulation_result).setVisibility(View.VISIBLE);
        showSimulationResult(wifiResult);
    }

    private void deleteHistoryRecord() {
        showLoadingOnUiThread();
        // Uses the task id of the shown solution. On success the screen closes; on failure it
        // stays open with a toast.
        ServiceManager.getService().deleteWiFiSimulationHistoryRecord(selectedSolution.getTaskId(),
                new Callback<DeleteWiFiSimulationHistoryRecordResult>() {
                    @Override
                    public void handle(DeleteWiFiSimulationHistoryRecordResult data) {
                        dismissLoadingOnUiThread();
                        Logger.info(TAG, "deleteWiFiSimulationHistoryRecord success");
                        ToastUtils.showToast(WiFiSimulationActivity.this, getString(R.string.delete_success));
                        finish();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissLoadingOnUiThread();
                        Logger.error(TAG, "deleteWiFiSimulationHistoryRecord failed", e);
                        ToastUtils.showToast(WiFiSimulationActivity.this, getString(R.string.delete_failed));
                    }
                });
    }

    private void applyResult(SimulationResult result) {
        // Too-close marking is turned on before drawing, so that showResult can read the marked
        // pairs.
        houseView.setMarkTooCloseDevice(true);
        applySimulation();
        showResult(result);
    }

    private String defaultSolutionName() {
        // A custom house's own name comes first, then the shown solution's name, otherwise an
        // empty string.
        if (houseView.isCustom() && house != null && !TextUtils.isEmpty(house.getName())) {
            return house.getName();
        }
        return selectedSolution != null ? selectedSolution.getName() : "";
    }

    private void startSimulation() {
        // With no markers there is nothing to simulate, so only a toast is shown.
        if (com.huawei.hms.petalspeed.speedtest.common.utils.CollectionUtil.isEmpty(houseView.getMarkers())) {
            ToastUtils.showToast(getBaseContext(), getString(R.string.simulation_with_empty_device_tip));
            return;
        }
        showLoadingOnUiThread();

        // Scale goes back to the default so a stale step isn't reused; the next result sets it
        // again.
        scale = DEFAULT_SCALE;
        houseView.setMarkTooCloseDevice(true);
        houseView.hasMarkedPairs();
        // When devices are placed too close the user must confirm first: cancel only ends loading,
        // and confirm starts the run.
        if (houseView.hasMarkedPairs()) {
            DialogHelper.showMessageDialog(this, getString(R.string.notice), getString(R.string.simulation_distance_too_close_tip),
                    new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            // house.getArea() is read here, so house must have been set by
                            // loadIntentData. The result comes back through the simulation result
                            // observer.
                            viewModel.startSimulation(houseView.getHouseData(), houseUid, houseView.getMarkers(), house.getArea(),
                                    houseView.isCustom());
                        }

                        @Override
                        public void cancel() {
                            super.cancel();
                            dismissLoadingOnUiThread();
                        }
                    });
        } else {
            viewModel.startSimulation(houseView.getHouseData(), houseUid, houseView.getMarkers(), house.getArea(),
                    houseView.isCustom());
        }
    }

    /**
     * Derives the grid step from the distance between the first two simulation points.
     */
    private float computeScale(List<SimulationData> simulationDataList) {
        // Fewer than two points give no spacing, so the default is used.
        if (simulationDataList.size() < 2) {
            return DEFAULT_SCALE;
        }
        SimulationData firstData = simulationDataList.get(0);
        SimulationData secondData = simulationDataList.get(1);
        // For points on one vertical line the step is |Δy|; for example (1.0, 2.0) and (1.0, 2.5)
        // give 0.5 through NumberUtil.roundToOneDecimal.
        if (firstData.getXCoordinate() == secondData.getXCoordinate()) {
            if (firstData.getYCoordinate() - secondData.getYCoordinate() == 0) {
                return DEFAULT_SCALE;
            }
            return NumberUtil.roundToOneDecimal(Math.abs(firstData.getYCoordinate() - secondData.getYCoordinate()));
        }

        // Points on one horizontal line use |Δx| the same way. Identical points, or points that
        // differ on both axes, give 0.4.
        if (firstData.getYCoordinate() == secondData.getYCoordinate()) {
            if (firstData.getXCoordinate() - secondData.getXCoordinate() == 0) {
                return DEFAULT_SCALE;
            }
            return NumberUtil.roundToOneDecimal(Math.abs(firstData.getXCoordinate() - secondData.getXCoordinate()));
        }
        return DEFAULT_SCALE;
    }

    private void onBackPressedAction() {
        // In edit mode a visible save button means the result hasn't been saved, so the user is
        // asked first; confirm opens the save dialog and cancel leaves.
        if (!viewMode && topRightButton.getVisibility() == View.VISIBLE) {
            DialogHelper.showMessageDialog(this, getString(R.string.notice), getString(R.string.simulation_save_solution_tip),
                    new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            showSaveDialog();
                        }

                        @Override
                        public void cancel() {
                            returnFromActivity();
                            super.cancel();
                        }
                    });
        } else {
            returnFromActivity();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_simulation;
    }

    @Override
    protected void initData(Bundle bundle) {
        // initViews must run first, because it reads the intent and builds the views and view
        // models that the listeners, the edit wiring and the observers use.
        initViews();
        bindClickListeners();
        setupMarkerEditing();
        bindViewModels();
        showGuideOnce();
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        topRightButton.setOnClickListener(v -> onTopRightClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
        findViewById(R.id.tv_modify_device).setOnClickListener(v -> onModifyDeviceClick(v));
        findViewById(R.id.btn_start_instant).setOnClickListener(v -> onStartInstantClick(v));
        findViewById(R.id.btn_switch_edit).setOnClickListener(v -> onEditClick(v));
        findViewById(R.id.btn_copy).setOnClickListener(v -> onCopyClick(v));
        leftArrow.setOnClickListener(v -> onScrollLeftClick(v));
        rightArrow.setOnClickListener(v -> onScrollRightClick(v));
    }

    @Override
    protected void setStatusBar(int colorRes, boolean useBlackStatusBarIcon, boolean isTransparent) {
        // The transparent flag is always passed on as false, whatever the caller asked for.
        super.setStatusBar(colorRes, useBlackStatusBarIcon, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed device selection reloads the list, which runs the filtering in
        // onDevicesLoaded again.
        if (requestCode == REQUEST_SELECT_DEVICE && resultCode == RESULT_OK) {
            viewModel.fetchDeviceList();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedAction();
    }

    /**
     * Drag-drop from device RecyclerView into HouseView.
     */
    private class MarkerDragListener implements RecyclerView.OnItemTouchListener {
        /**
         * The device being dragged, and below it its floating icon; both are null whenever no drag
         * is in progress.
         */
        private OntDeviceItem dragItem;
        private ImageView dragImage;

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Every branch returns false, so the listener never takes the gesture from the list;
            // it only follows it to move the floating icon.
            int action = e.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView == null) {
                        return false;
                    }
                    int position = rv.getChildAdapterPosition(childView);
                    // The item under the finger becomes the drag item.
                    dragItem = deviceAdapter.getDevices().get(position);
                    dragImage = new ImageView(WiFiSimulationActivity.this);
                    dragImage.setImageResource(
                            DeviceUtils.getDeviceIconResOrDefault(BaseApplication.getInstance(), dragItem.getDrawableName(), dragItem.isOnt()));
                    // The icon is added to the content root, sized 100 × 100 px and centered on
                    // the raw touch point.
                    contentContainer.addView(dragImage);
                    ViewGroup.LayoutParams layoutParams = dragImage.getLayoutParams();
                    layoutParams.width = DRAG_IMAGE_SIZE;
                    layoutParams.height = DRAG_IMAGE_SIZE;
                    dragImage.setLayoutParams(layoutParams);
                    dragImage.setX(e.getRawX() - DRAG_IMAGE_OFFSET);
                    dragImage.setY(e.getRawY() - DRAG_IMAGE_OFFSET);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (dragImage != null) {
                        dragImage.setX(e.getRawX() - DRAG_IMAGE_OFFSET);
                        dragImage.setY(e.getRawY() - DRAG_IMAGE_OFFSET);
                    } else {
                        // Moves with no icon, i.e. no drag started on an item, are ignored.
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    int[] location = new int[2];
                    houseView.getLocationOnScreen(location);
                    if (dragImage != null) {
                        // A drop counts when the icon's x and y lie within the house view's
                        // on-screen rectangle, edges included.
                        boolean isInBounds = isViewInBounds(dragImage, location[0], location[1], location[0] + houseView.getWidth(),
                                location[1] + houseView.getHeight());
                        if (isInBounds) {
                            // The drop point becomes plan coordinates. For example, raw x 500,
                            // view left 40, offset width 60 and zoom 2 give (500 − 60 − 40) × 2 =
                            // 800.
                            Point point = new Point(
                                    (int) ((e.getRawX() - houseView.getOffsetWidth() - location[0]) * houseView.getZoom()),
                                    (int) ((e.getRawY() - houseView.getOffsetHeight() - location[1]) * houseView.getZoom()));
                            houseView.addMarker(point, dragItem, MARKER_SIZE);
                            shareButton.setVisibility(View.GONE);
                            topRightButton.setVisibility(View.GONE);
                        }
                        // The icon is removed on every release, whether or not a marker was added.
                        contentContainer.removeView(dragImage);
                        dragImage = null;
                        dragItem = null;
                    }
                    return false;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // A cancelled gesture removes the icon without adding a marker.
                    if (dragImage != null) {
                        contentContainer.removeView(dragImage);
                        dragImage = null;
                        dragItem = null;
                    }
                    return false;
                }
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        private boolean isViewInBounds(@NonNull ImageView view, int x1, int y1, int x2, int y2) {
            return view.getX() >= x1 && view.getX() <= x2 && view.getY() >= y1 && view.getY() <= y2;
        }
    }
}
