/*
 * Downloads, checks and loads two evaluation models, type 0 (primary) and type 1 (secondary), kept
 * as JSON files in one directory, then answers speed evaluations with them. initialize queues one
 * job on the executor: refreshModels first, then loadModuleFromFile. refreshModels skips the
 * network while exactly two files exist and the stored refresh time plus interval has not passed.
 * Otherwise it queries the server, downloads every listed item, and checks each file's version and
 * signature, deleting the whole directory when the check fails. loadModuleFromFile builds one
 * estimator per file and sets initialized; the synchronized query methods return defaults until a
 * model is assigned.
 */
package com.huawei.hms.petalspeed.speedtest.evaluation.service;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.petalspeed.speedtest.MemoryUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.SpeedTestCallback;
import com.huawei.hms.petalspeed.speedtest.SpeedTestDefaults;
import com.huawei.hms.petalspeed.speedtest.evaluation.model.http.SpeedMapResponse;
import com.huawei.hms.petalspeed.speedtest.evaluation.model.http.SpeedMapResponse.SpeedMapItem;
import com.huawei.hms.petalspeed.speedtest.SpeedEstimator;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;
import com.huawei.hms.petalspeed.speedtest.EvaluateResult;
import com.huawei.hms.petalspeed.speedtest.EvaluationModelLoader;
import com.huawei.hms.petalspeed.speedtest.TestResultHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.ExecutorFactory;
import unnamed.FileSignVerifier;
import unnamed.PreferenceStore;
import unnamed.UrlConfig;

public class PetalSpeedEvalServiceManager {
    public static final String EVAL_MODELS_QUERY_PATH = "/search/v1/eval-models/query";
    public static final String MODELS_DIR = "petalspeed/models";
    public static final String MODEL_REFRESH_TIME_KEY = "modelRefreshTime";
    public static final String MODEL_REFRESH_CYCLE_INTERVAL_KEY = "modelRefreshCycleInterval";
    public static final String TAG = "PetalSpeedEvalServiceManager";

    /**
     * Runs the refresh-then-load job queued by initialize, keeping network and file work off the
     * caller's thread.
     */
    public final ExecutorService executor;

    /**
     * Used only for the raw model downloads; the metadata query goes through HttpClientManager
     * instead.
     */
    public final HttpClient httpClient;

    /**
     * Assigned by loadModuleFromFile from the file whose name ends in "0.json"; while null, the
     * query methods return their defaults.
     */
    public SpeedTestCallback primaryModel;

    /**
     * Assigned from the file whose name ends in "1.json"; while null, the secondary queries return
     * their defaults.
     */
    public SpeedTestCallback secondaryModel;

    /**
     * Volatile so isInitialize sees the value written on the executor thread; it is set only after
     * both files have loaded.
     */
    public volatile boolean initialized;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public volatile static PetalSpeedEvalServiceManager instance;

    /**
     * Threshold handed to MemoryUtils.hasEnoughMemory; when that check fails, initialize does
     * nothing.
     */
    public static final float SPEED_THRESHOLD = 80f;

    public PetalSpeedEvalServiceManager() {
        executor = ExecutorFactory.newExecutor(TAG);
        httpClient = new HttpClient.Builder().build();
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each creating one.
     */
    public static PetalSpeedEvalServiceManager getInstance() {
        if (instance == null) {
            synchronized (PetalSpeedEvalServiceManager.class) {
                if (instance == null) {
                    instance = new PetalSpeedEvalServiceManager();
                }
            }
        }
        return instance;
    }

    public boolean isInitialize() {
        return initialized;
    }

    /**
     * Returns quietly when the platform or memory check fails or the models are loaded; otherwise
     * the work is only queued, so initialized turns true later.
     */
    public synchronized void initialize() {
        LogManager.logInfo(TAG, "PetalSpeedEvalServiceManager initialize.");
        // 1. 检测 API版本（SDK-Int 要 >= 28，对应安卓 9.0）
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            return;
        }
        // 2. 检测系统内存是否满足运行要求
        if (!MemoryUtils.hasEnoughMemory(SPEED_THRESHOLD)) {
            return;
        }

        if (initialized) {
            return;
        }
        // Refresh must run before load so that loading sees newly downloaded files, or an empty
        // directory after a failed check.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                refreshModels();
                loadModuleFromFile();
            }
        });
    }

    /**
     * An IOException from the query is logged and not rethrown; any files already on disk are left
     * for loadModuleFromFile to try.
     */
    public void refreshModels() {
        boolean hasValidModel = hasValidModelFiles();

        // Example: a stored time of 1000 with an interval of 3600 is still fresh at 4000 (3000 <
        // 3600) and no longer fresh at 5000.
        if (hasValidModel && isModelFresh()) {
            LogManager.logInfo(TAG, "Load the model with an existing file.");
            return;
        }

        String url = UrlConfig.getInstance().getBaseUrl() + EVAL_MODELS_QUERY_PATH;

        PetalRequest petalRequest = new PetalRequest.Builder()
                .url(url)
                .tokenType("PetalTokenGetFactory")
                .method("POST")
                .build();

        try {
            // A null response ends the method with nothing downloaded and no timestamps written.
            SpeedMapResponse speedMapResponse = HttpClientManager.getInstance().httpSyn(petalRequest, SpeedMapResponse.class);
            if(speedMapResponse != null) {
                LogManager.logDebug(TAG, "speedMapResponse: " + speedMapResponse.toString());
                // A failed check deletes the directory, so the downloads below always write into
                // an empty one.
                if (!isModelFilesAvailable(speedMapResponse)) {
                    LogManager.logInfo(TAG, "model files to update.");
                    // Each item is saved as "<version>-<type>.json"; a failed download is only
                    // logged, and the second check catches the missing file.
                    for (SpeedMapItem item : speedMapResponse.getData()) {
                        downloadModel(item);
                    }
                    // This failed check also deletes the directory, so loadModuleFromFile then
                    // finds no files to load.
                    if (!isModelFilesAvailable(speedMapResponse)) {
                        LogManager.logError(TAG, "downloaded model files are not available.");
                        return;
                    }
                    // The timestamps are stored only when the downloaded files pass the version
                    // and signature check. They are not touched when the files
                    // already match, so the next call queries again.
                    PreferenceStore.getInstance().putLong(MODEL_REFRESH_TIME_KEY, TimeUtil.currentUnixSeconds());
                    PreferenceStore.getInstance().putLong(MODEL_REFRESH_CYCLE_INTERVAL_KEY, speedMapResponse.getRefreshTime());
                }
            }

        } catch (IOException e) {
            LogManager.logError(TAG, "loadModelContent failed.");
        }
    }

    /**
     * Counts files only and does not inspect them. Any count other than two, empty included,
     * deletes the directory so the next download starts clean. A null directory also gives false.
     */
    private boolean hasValidModelFiles() {
        File dirFile = FileUtil.getFile(MODELS_DIR);
        if (dirFile != null && dirFile.exists()) {
            File[] files = dirFile.listFiles();
            if (files != null && files.length == 2) {
                return true;
            }
        }
        if (dirFile != null && dirFile.exists() && FileUtil.deleteRecursively(dirFile)) {
            LogManager.logInfo(TAG, "modelFilesIsAvailable dirFile delete success.");
        }
        return false;
    }

    /**
     * Items are indexed by type; a later item with the same type overwrites an earlier one, and
     * null items are skipped.
     */
    private boolean isModelFilesAvailable(SpeedMapResponse speedMapResponse) {
        Map<Integer, SpeedMapItem> typeAndItemMap = new HashMap<>();
        for (SpeedMapItem speedMapItem : speedMapResponse.getData()) {
            if (speedMapItem != null) {
                typeAndItemMap.put(speedMapItem.getType(), speedMapItem);
            }
        }

        boolean modelFilesIsAvailable = false;
        File dirFile = FileUtil.getFile(MODELS_DIR);
        if (dirFile != null && dirFile.exists()) {
            File[] files = dirFile.listFiles();
            if (files != null && files.length == 2) {
                SpeedMapItem primaryItem = typeAndItemMap.get(0);
                SpeedMapItem secondaryItem = typeAndItemMap.get(1);
                // Both type 0 and type 1 must be in the response, or the check fails and the
                // directory is deleted.
                if (primaryItem == null || secondaryItem == null) {
                    return false;
                }
                int availableCount = 0;
                // A primary-named file whose version differs falls through to the secondary
                // comparison. Each file that matches a version and passes its signature adds one;
                // for example, "3-0.json" counts when the primary version is "3" and its signature
                // verifies.
                for (File f : files) {
                    if (isPrimaryModelFile(f) && parseVersion(f).equals(primaryItem.getVersion())) {
                        if (FileSignVerifier.verify(f, primaryItem.getSign())) {
                            availableCount ++;
                        }
                    } else if (parseVersion(f).equals(secondaryItem.getVersion())) {
                        if (FileSignVerifier.verify(f, secondaryItem.getSign())) {
                            availableCount ++;
                        }
                    }
                }
                modelFilesIsAvailable = (availableCount == 2);
            }
        }

        if (!modelFilesIsAvailable && dirFile != null && dirFile.exists() &&
                FileUtil.deleteRecursively(dirFile)) {
            LogManager.logInfo(TAG, "modelFilesIsAvailable dirFile delete success.");
        }

        return modelFilesIsAvailable;
    }

    /**
     * Splits the name on '-': "3-0.json" gives "3". A name with no dash, or with more than one,
     * gives "", so a version containing '-' never matches.
     */
    private String parseVersion(File f) {
        if (f == null) return "";
        String[] strings = f.getName().split("-");
        return strings.length == 2 ? strings[0] : "";
    }

    /**
     * The type is the character before ".json": "3-1.json" is secondary, and so is any second part
     * ending in "1.json".
     */
    private boolean isSecondaryModelFile(File f) {
        if (f == null) return false;
        String[] strings = f.getName().split("-");
        return strings.length == 2 && strings[1].endsWith("1.json");
    }

    /**
     * Same rule as isSecondaryModelFile, with the second part ending in "0.json" instead.
     */
    private boolean isPrimaryModelFile(File f) {
        if (f == null) return false;
        String[] strings = f.getName().split("-");
        return strings.length == 2 && strings[1].endsWith("0.json");
    }

    /**
     * Gives false unless both keys exist; refreshModels writes them together. Elapsed time is
     * measured in Unix seconds, so the stored interval is compared as seconds.
     */
    private boolean isModelFresh() {
        if (!PreferenceStore.getInstance().contains(MODEL_REFRESH_TIME_KEY) || !PreferenceStore.getInstance().contains(MODEL_REFRESH_CYCLE_INTERVAL_KEY)) {
            return false;
        }

        long modelRefreshTime = PreferenceStore.getInstance().getLong(MODEL_REFRESH_TIME_KEY);
        long modelRefreshCycleInterval = PreferenceStore.getInstance().getLong(MODEL_REFRESH_CYCLE_INTERVAL_KEY);

        return TimeUtil.currentUnixSeconds() - modelRefreshTime < modelRefreshCycleInterval;
    }

    /**
     * The body stream goes to downloadAndSaveModel, which closes it, only on an OK status;
     * otherwise the response is closed here. The file name format matches what parseVersion and
     * the type checks expect.
     */
    private void downloadModel(SpeedMapItem modelInfo) {
        try {
            Response response = httpClient.newSubmit(httpClient.newRequest().url(modelInfo.getUrl()).build()).execute();
            LogManager.logInfo(TAG, "downloadModel response code:" + response.getCode());
            if (response.isOK()) {
                downloadAndSaveModel(((ResponseBody) response.getBody()).getInputStream(), modelInfo.getVersion() + "-" + modelInfo.getType() + ".json");
            } else {
                IoUtils.closeSecure(response);
            }
        } catch (IOException e) {
            LogManager.logFailure(TAG, "loadModel failed.", e);
        }
    }

    /**
     * Streams in 1 KB chunks and overwrites any file with the same name. On IOException the
     * partial file is deleted, and both streams are closed in every case.
     */
    private void downloadAndSaveModel(InputStream inputStream, String fileName) {
        LogManager.logInfo(TAG, "downloadAndSaveModel fileName: " + fileName);

        if (inputStream == null) {
            return;
        }

        File newFile = null;
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[1024];
            int byteCount;
            File dirFile = FileUtil.getFile(MODELS_DIR);
            // Needed because the earlier failed check in refreshModels deletes the whole
            // directory.
            if (dirFile != null && !dirFile.exists()) {
                boolean mkdirs = dirFile.mkdirs();
                LogManager.logInfo(TAG, "downloadAndSaveModel mkdir result:" + mkdirs);
            }
            newFile = new File(dirFile, fileName);
            fos = new FileOutputStream(newFile);
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
        } catch (IOException e) {
            LogManager.logFailure(TAG, "downAndSaveModel ioException: " + fileName, e);
            if (newFile != null && newFile.exists() && newFile.delete()) {
                LogManager.logInfo(TAG, "downloadAndSaveModel delete success.");
            }
        } finally {
            IoUtils.closeSecure(inputStream);
            IoUtils.closeSecure(fos);
        }
    }

    /**
     * Runs only when the directory holds exactly two files. A null parse result returns early
     * without setting initialized, and a model assigned from the first file stays in place. Any
     * exception is logged and initialized stays false.
     */
    private synchronized void loadModuleFromFile() {
        File dirFile = FileUtil.getFile(MODELS_DIR);
        if (dirFile != null) {
            try {
                File[] files = dirFile.listFiles();
                if (files != null && files.length == 2) {
                    for(File file : files) {
                        TestResultHolder ret = new EvaluationModelLoader().loadModels(file);
                        if(null == ret) {
                            return; // just ignore the models
                        }
                        // The field is chosen only by the name suffix; a file matching neither
                        // suffix loads but is not kept.
                        if (isPrimaryModelFile(file)) {
                            primaryModel = new SpeedEstimator(ret);
                        }
                        if (isSecondaryModelFile(file)) {
                            secondaryModel = new SpeedEstimator(ret);
                        }
                    }
                    initialized = true;
                }

            } catch (Exception e) {
                LogManager.logFailure(TAG, "loadModuleFromFile failed.", e);
            }
        }
    }

    /**
     * Returns getProgress of the selected model, or SpeedTestDefaults.DEFAULT_TEST_DATA_SIZE when
     * that model is not loaded.
     */
    public synchronized int getStatusCode(boolean isPrimaryGroup) {
        if (isPrimaryGroup) {
            if(null != primaryModel) {
                return primaryModel.getProgress();
            }
        } else {
            if (null != secondaryModel) {
                return secondaryModel.getProgress();
            }
        }
        return SpeedTestDefaults.DEFAULT_TEST_DATA_SIZE;
    }

    /**
     * Delegates to sampleAt on the selected model; returns EvaluateResult.NOT_PASSED when that
     * model is not loaded.
     */
    public synchronized EvaluateResult evaluate(float meanSpeed, float sampleSpeed, boolean isPrimaryGroup) {
        if (isPrimaryGroup) {
            if (null != primaryModel) {
                return primaryModel.sampleAt(meanSpeed, sampleSpeed);
            }
        } else {
            if (null != secondaryModel) {
                return secondaryModel.sampleAt(meanSpeed, sampleSpeed);
            }
        }
        return EvaluateResult.NOT_PASSED;
    }

    /**
     * Calls cancel on each loaded model but does not clear the fields, so later queries still
     * reach the same objects.
     */
    public synchronized void releaseModels() {
        if(null != primaryModel) {
            primaryModel.cancel();
        }
        if(null != secondaryModel) {
            secondaryModel.cancel();
        }
    }

    /**
     * Returns getServerName of the selected model, or "" when it is not loaded.
     */
    public synchronized String getModelVersion(boolean isPrimaryGroup) {
        if (isPrimaryGroup && primaryModel != null) {
            return primaryModel.getServerName();
        }

        if (!isPrimaryGroup && secondaryModel != null) {
            return secondaryModel.getServerName();
        }
        return "";
    }
}
