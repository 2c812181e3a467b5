/*
 * Provides file helpers for the app: storage paths under the external cache directory, file
 * reading, writing and deletion, extraction of preset plugin zips from assets, Base64 conversion
 * of images and files, and path validation. Preset plugins are handled by two flows.
 * copyPresetPlugins extracts every entry of the assets "plugin" folder through unzipAssetPlugin.
 * copyLocalZipPlugins first runs resetOnVersionUpgrade and then extracts one zip per mapped assets
 * folder, recording each success in an AccountConfig flag. Plugin data is saved to AccountConfig,
 * and readPluginData prefers a file in the pluginsData directory, deleting it once read. crashDir
 * and apkPath are computed once, when the class loads, from whatever getAppSavePath returns at
 * that moment.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import unnamed.AccountConfig;
import unnamed.AppManager;
import unnamed.HomePluginModules;
import unnamed.Logger;

/**
 * File utilities
 */
public final class FileUtils {
    /**
     * Chunk size used by unzipAssetPlugin when copying an asset zip stream into a file.
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * End-of-stream value returned by InputStream.read, which ends the copy loop in
     * unzipAssetPlugin.
     */
    private static final int NOT_FOUND = -1;

    /**
     * Maximum JPEG quality, used by bitmapToBase64.
     */
    private static final int JPEG_QUALITY = 100;

    /**
     * Added to negative decoded bytes in decodeAndSaveImage.
     */
    private static final int BYTE_MODULUS = 256;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, passed as the size limit to ZipUtils.unzipFile.
     */
    private static final int MAX_UNZIP_SIZE = 50 * 1024 * 1024;

    /**
     * Assets folder listed by copyPresetPlugins, and also passed as the presetDir that the zips
     * are opened from.
     */
    private static final String PLUGIN_DIR_NAME = "plugin";

    /**
     * Group key under which AccountConfig stores plugin data strings, one per file name.
     */
    private static final String PLUGING_DATA_KEY = "plugin_data";

    /**
     * Each of these folder names is both an assets folder and a key of presetPluginDirMap.
     */
    private static final String AP_INSTANaLL_DIR_NAME = "apinstall";

    private static final String TOPO_DIR_NAME = "topo";

    private static final String KNOWLEDGE_DIR_NAME = "knowledge";

    private static final String ONT_HEALTH_REPORT_DIR_NAME = "ontHealthReport";

    private static final String AP_WIFI_SETTING_DIR_NAME = "apWifiSetting";

    private static final String WIFI_SIMULATION_DIR_NAME = "wifiSimulation";

    private static final String APP_DIR_NAME = "ifield";

    /**
     * Appended to the parent of the external cache dir, giving for example
     * ".../Android/data/<pkg>/files/pluginsData".
     */
    private static final String PLUGINS_DATA_DIR = "files" + File.separator + "pluginsData";

    private static final String LOG_TAG = FileUtils.class.getName();

    /**
     * Maps each assets folder to the AccountConfig boolean key that records that its zip was
     * extracted. copyLocalZipPlugins reads and sets these flags, and resetOnVersionUpgrade clears
     * them all. HashMap iteration order is unspecified, so folders are processed in no fixed
     * order.
     */
    private static final Map<String, String> presetPluginDirMap = new HashMap<String, String>() {
        {
            this.put(AP_INSTANaLL_DIR_NAME, "local_zip_apinstall");
            this.put(TOPO_DIR_NAME, "local_zip_topo");
            this.put(KNOWLEDGE_DIR_NAME, "local_zip_knowledge");
            this.put(ONT_HEALTH_REPORT_DIR_NAME, "local_zip_ont_health_report");
            this.put(AP_WIFI_SETTING_DIR_NAME, "local_zip_ap_wifi_setting");
            this.put(WIFI_SIMULATION_DIR_NAME, "local_zip_wifiSimulation");
        }
    };

    /**
     * Fixed at class load; if getAppSavePath fell back, this becomes the relative "ifield/crash/".
     */
    public static final String crashDir = getAppSavePath() + "crash" + File.separator;

    /**
     * For example ".../cache/ifield.apk", because getAppSavePath already ends with a separator.
     */
    public static final String apkPath = getAppSavePath() + APP_DIR_NAME + ".apk";

    public static final String wifiTestDataFileName = "wifiTestData.json";

    public static final String wifiRoamTestDataFileName = "wifiRoamTestData.json";

    public static final String contentScheme = "content";

    private FileUtils() {
    }

    /**
     * get image directory
     *
     * @return image directory path
     */
    public static String getImageDirectory() {
        // Builds a path such as ".../cache/img/"; the directory is not created here.
        return getAppSavePath() + "img" + File.separator;
    }

    /**
     * list FilePaths
     *
     * @param fileDirectoryPath fileDirectoryPath
     * @return list of String
     */
    public static List<String> listFilePaths(String fileDirectoryPath) {
        // Only regular files directly inside the directory are listed, with no recursion; a
        // missing directory gives an empty list.
        File fileDirectory = new File(fileDirectoryPath);
        if (!fileDirectory.exists()) {
            return Collections.emptyList();
        }

        File[] files = fileDirectory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            return Collections.emptyList();
        }

        List<String> filePaths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                String filePath = null;
                try {
                    filePath = file.getCanonicalPath();
                } catch (IOException e) {
                    Logger.debug(LOG_TAG, "getCanonicalPath with exception.");
                }
                filePaths.add(filePath);
            }
        }
        return filePaths;
    }

    /**
     * get application package Directory Name
     *
     * @return application package Directory Name
     */
    private static String getAppPackageDirectory(Context context) {
        // Stays "" when there is no external cache dir or canonicalisation throws, and callers
        // still append to it.
        String appPackage = "";
        try {
            File externalCacheDirFile = context.getExternalCacheDir();

            // When external storage is unavailable, "" is returned as after an IOException.
            if (externalCacheDirFile == null) {
                return appPackage;
            }
            String cacheDir = externalCacheDirFile.getCanonicalPath();
            // Drops the last segment, so ".../Android/data/<pkg>/cache" becomes
            // ".../Android/data/<pkg>", to which the pluginsData path is appended.
            if (cacheDir.contains(File.separator) && cacheDir.length() > cacheDir.indexOf(File.separator)) {
                cacheDir = cacheDir.substring(0, cacheDir.lastIndexOf(File.separator));
            }
            appPackage = cacheDir + File.separator + PLUGINS_DATA_DIR;
            File appFile = new File(appPackage);

            // A failed mkdirs is only logged, and the path is returned either way.
            if (!appFile.exists()) {
                boolean createRet = appFile.mkdirs();
                Logger.infoFormat(LOG_TAG, "file.mkdirs():%s", createRet);
            }
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "getAppPackageDirectory with exception.");
        }
        return appPackage;
    }

    /**
     * get AppPackage FileDirectory
     *
     * @param context  context
     * @param fileName fileName
     * @return String of path
     */
    public static String getPackageFilePath(Context context, String fileName) {
        // Builds the path without creating the file, though the pluginsData directory may be
        // created as a side effect.
        return getAppPackageDirectory(context) + File.separator + fileName;
    }

    /**
     * get file path
     *
     * @param context  context
     * @param fileName fileName
     * @return file path
     */
    public static String getFilePath(Context context, String fileName) {
        // Same path as getPackageFilePath, but an empty file is created if absent. A creation
        // failure is logged and the path is still returned.
        String filePath = getAppPackageDirectory(context) + File.separator + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                boolean createRet = file.createNewFile();
                Logger.infoFormat(LOG_TAG, "file.createNewFile():%s", createRet);
            } catch (IOException e) {
                Logger.debug(LOG_TAG, "getFilePath with exception.");
            }
        }

        return filePath;
    }

    /**
     * delete the file at the given path
     *
     * @param path path
     * @return delete result
     */
    public static boolean deleteFile(String path) {
        // Returns true when there is nothing to delete, and false for a blank path or a failed
        // delete.
        boolean result = true;
        if (StringUtils.isEmptyOrBlank(path)) {
            return false;
        }
        File cropFile = new File(path);
        if (cropFile.exists()) {
            result = cropFile.delete();
        }
        return result;
    }

    /**
     * 获取相册中照片真实路径
     *
     * @param context the application context
     * @param uri     uri
     * @return String
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // On KitKat and later only content URIs are queried, and other schemes such as file give
        // null. Earlier versions query any URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathFromContentScheme(context, uri);
        }

        return queryDataPath(context, uri);
    }

    private static String getPathFromContentScheme(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryDataPath(context, uri);
        }
        return null;
    }

    private static String queryDataPath(Context context, Uri uri) {
        String path;
        // MediaStore's DATA column holds the file-system path of the media row.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow throws if the column is absent; the finally block still
                // closes the cursor.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        } else {
            path = null;
        }
        return path;
    }

    /**
     * open an input stream for the given path
     *
     * @param path file path
     * @return input stream
     * @throws IOException if the file cannot be opened
     */
    public static InputStream openInputStream(String path) throws IOException {
        // NIO Files is used from API 26 on, with FileInputStream before that. Either way an
        // IOException is thrown when the file cannot be opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Files.newInputStream(Paths.get(path));
        }
        return new FileInputStream(new File(path));
    }

    /**
     * open an output stream for the given path
     *
     * @param path file path
     * @return output stream
     * @throws IOException if the file cannot be opened
     */
    public static OutputStream openOutputStream(String path) throws IOException {
        // Same API split as openInputStream; both variants create the file or truncate an existing
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Files.newOutputStream(Paths.get(path));
        }
        return new FileOutputStream(new File(path));
    }

    /**
     * 本地插件的拷贝和解压
     */
    private static boolean unzipAssetPlugin(String toPath, String zipName, String presetDir) {
        // Order of work: delete the previous extraction folder, copy the asset zip into toPath,
        // extract it, then delete the copied zip. Returns false only when an IOException reaches
        // the catch.
        String unzipPath;
        // The extraction folder is the zip name up to the first underscore, so "topo_1.2.zip"
        // extracts into "topo". A name without an underscore is used without its ".zip" suffix.
        if (zipName.contains("_")) {
            int startIndex = 0;
            unzipPath = zipName.substring(startIndex, zipName.indexOf('_'));
        } else {
            unzipPath = zipName.endsWith(".zip") ? zipName.substring(0, zipName.length() - ".zip".length()) : zipName;
        }

        // 清除旧的解压文件
        File oldUnzipDirFile = new File(toPath + File.separator + unzipPath);
        // Removing the old folder first keeps files from an earlier extraction from mixing with
        // the new ones.
        if (oldUnzipDirFile.exists()) {
            deleteRecursively(oldUnzipDirFile);
        }

        String to = toPath + File.separator + zipName;
        File zipFile = new File(to);
        String from = presetDir + File.separator + zipName;
        // Both streams are closed by try-with-resources even if copying or extraction throws.
        try (InputStream inputStream = BaseApplication.getInstance().getAssets().open(from);
             FileOutputStream fileOutputStream = new FileOutputStream(zipFile)) {
            int length;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((length = inputStream.read(buffer)) != NOT_FOUND) {
                fileOutputStream.write(buffer, 0, length);
            }

            // Extraction happens inside the try, so an IOException from it returns false and skips
            // the deletion of the copied zip.
            ZipUtils.unzipFile(to, toPath + File.separator + unzipPath, MAX_UNZIP_SIZE);
            // The result of deleting the temporary zip is ignored.
            deleteFile(to);
            return true;
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "copy unzip file failed");
            return false;
        }
    }

    /**
     * Deletes the file and logs only on failure, noting whether it was a directory or a file.
     */
    private static void deleteFileWithLog(File file) {
        boolean deleteRet = file.delete();
        if (!deleteRet) {
            StringBuilder builder = new StringBuilder();
            if (file.isDirectory()) {
                builder.append("Directory ");
            } else {
                builder.append("File ");
            }
            builder.append(file.getName()).append(" file.delete()=").append(deleteRet);
            Logger.debug(LOG_TAG, builder.toString());
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param rootPath 文件路径
     */
    public static void deleteRecursively(File rootPath) {
        // A null or missing path does nothing.
        if (rootPath == null || !rootPath.exists()) {
            return;
        }

        if (rootPath.isDirectory()) {
            File[] childFiles = rootPath.listFiles();
            // An empty directory, or one whose listing failed, is deleted directly.
            if (childFiles == null || childFiles.length == 0) {
                // some blank mkdirs folder
                deleteFileWithLog(rootPath);
                return;
            }

            for (File child : childFiles) {
                deleteRecursively(child);
            }

            // only delete the directory once it is empty
            String[] dirList = rootPath.list();
            if (dirList == null || dirList.length == 0) {
                deleteFileWithLog(rootPath);
            }
        } else {
            deleteFileWithLog(rootPath);
        }
    }

    private static String[] listPresetPlugins() {
        // An empty array is returned when listing the assets throws.
        String[] plugins = new String[0];
        try {
            plugins = BaseApplication.getInstance().getAssets().list(PLUGIN_DIR_NAME);
        } catch (IOException e) {
            Logger.warn(LOG_TAG, "copyPresetPlugin,Exception=%s", e.toString());
        }

        return plugins;
    }

    /**
     * 本地插件的拷贝和解压
     */
    public static void copyPresetPlugins() {
        // Once IS_SYNC_PLUGINS is true, preset copying is skipped entirely; this method never sets
        // that flag itself.
        if (AccountConfig.getBoolean("IS_SYNC_PLUGINS", false)) {
            return;
        }

        String[] plugins = listPresetPlugins();
        if (plugins == null || plugins.length == 0) {
            Logger.info(LOG_TAG, "copyPresetPlugin plugins is empty!");
            return;
        }

        String pluginPath = AppManager.getConfig().getPluginDefaultPath();
        File path = new File(pluginPath);
        // Continues only if the directory already exists or mkdirs succeeds.
        if (!path.exists() && !path.mkdirs()) {
            Logger.debug(LOG_TAG, "copyPresetPlugin mkdirs filed!");
            return;
        }

        // Failures reported by unzipAssetPlugin are ignored here, so the success message below is
        // logged regardless.
        for (String pluginName : plugins) {
            unzipAssetPlugin(pluginPath, pluginName, PLUGIN_DIR_NAME);
        }
        Logger.info(LOG_TAG, "copyPresetPlugin is succeed!");
    }

    private static void resetOnVersionUpgrade() {
        // Compares against the stored code, default 0. For example, a first run with code 5 stores
        // 5 and clears every flag, and a later launch with code 5 leaves the flags alone.
        long curVersionCode = HomePluginModules.getVersionCode(BaseApplication.getInstance());
        if (curVersionCode > AccountConfig.getInt("versionCode", 0)) {
            AccountConfig.putInt("versionCode", (int) curVersionCode);
            // 版本升级，重置标志位，便于重新拷贝插件资源
            for (Map.Entry<String, String> entry : presetPluginDirMap.entrySet()) {
                String preference = entry.getValue();
                AccountConfig.putBoolean(preference, false);
            }
        }
    }

    /**
     * 拷贝并解压assets中尚未处理的本地zip插件
     */
    public static void copyLocalZipPlugins() {
        // Runs before the loop so that flags cleared on an upgrade take effect in this same pass.
        resetOnVersionUpgrade();
        for (Map.Entry<String, String> entry : presetPluginDirMap.entrySet()) {
            String[] plugins = new String[0];
            try {
                plugins = BaseApplication.getInstance().getAssets().list(entry.getKey());
            } catch (IOException e) {
                Logger.warn(LOG_TAG, "copyPresetPlugin,Exception=%s", e.toString());
            }
            // Only the first listed asset is considered, and it must contain ".zip"; empty or
            // missing folders are skipped.
            if (plugins == null || plugins.length <= 0 || !plugins[0].contains(".zip")) {
                continue;
            }
            // A true flag means this folder's zip was already extracted since the last version
            // reset.
            if (!AccountConfig.getBoolean(entry.getValue(), false)) {
                PluginManager pluginManager = AppManager.getInstance().getPluginManager();
                // Extracts into the parent of the plugin manager's disk dir; for example
                // "/x/plugins/disk" gives "/x/plugins".
                String zipPathLocal = pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator));
                File path = new File(zipPathLocal);
                if (!path.exists() && !path.mkdirs()) {
                    Logger.debug(LOG_TAG, "copyPresetPlugin mkdirs filed!");
                    continue;
                }
                // The flag stays false on failure, so the next call retries this folder.
                if (!unzipAssetPlugin(zipPathLocal, plugins[0], entry.getKey())) {
                    continue;
                }
                AccountConfig.putBoolean(entry.getValue(), true);
                Logger.info(LOG_TAG, "copy and unzip local file is succeed!");
            }
        }
    }

    /**
     * 通知系统媒体库扫描此文件
     */
    public static void scanMediaFile(File file) {
        // Broadcasts a media-scanner request so that the file is indexed by the system media
        // library.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        BaseApplication.getInstance().getApplicationContext().sendBroadcast(scanIntent);
    }

    /**
     * get current screenshot directory
     *
     * @return Screenshot
     */
    private static String getScreenshotDirectory() {
        // Prefers an existing DCIM/Screenshots, then an existing Pictures/Screenshots, and
        // otherwise creates DCIM/Screenshots without checking the mkdirs result. On IOException it
        // returns "", which isSecurePath rejects.
        String screenshotPath;
        try {
            String sdcardPath = Environment.getExternalStorageDirectory().getCanonicalPath();
            String dcimPath = sdcardPath + "/DCIM/Screenshots";
            File dcimDirFile = new File(dcimPath);
            if (!dcimDirFile.exists()) {
                String picturePath = sdcardPath + "/Pictures/Screenshots";
                File pictureDirFile = new File(picturePath);
                if (pictureDirFile.exists()) {
                    screenshotPath = picturePath;
                } else {
                    dcimDirFile.mkdirs();
                    screenshotPath = dcimPath;
                }
            } else {
                screenshotPath = dcimPath;
            }
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "Get Screen shot File Path failed");
            screenshotPath = "";
        }
        return screenshotPath;
    }

    /**
     * copy dataImage to LocalFile
     *
     * @param dataImage dataImage
     * @param fileName  fileName
     * @return LocalFilePath
     */
    public static String saveDataUrlImage(String dataImage, String fileName) {
        // Expects a data URL such as "data:image/png;base64,AAAA" and decodes the text after the
        // first comma. Any later comma-separated segments are dropped, and input without a comma
        // gives null.
        if (dataImage == null) {
            return null;
        }
        if (dataImage.split(",").length <= 1) {
            return null;
        }

        return decodeAndSaveImage(dataImage.split(",")[1], fileName);
    }

    /**
     * base64 to Image and save
     *
     * @param imageStr imageFilePath
     * @param fileName fileName
     * @return localFilePath
     */
    public static String decodeAndSaveImage(String imageStr, String fileName) {
        if (imageStr == null) {
            Logger.debug(LOG_TAG, "ImageFile is empty");
            return null;
        }

        // validate FileName
        String fileDirStr = getScreenshotDirectory();
        // Rejects an empty directory, which is the result after an IOException, and names that
        // resolve outside it, such as "../x.png".
        if (!isSecurePath(fileDirStr, fileName)) {
            Logger.debug(LOG_TAG, "fileName is not secure");
            return null;
        }

        try {
            // decode
            byte[] bytes = Base64Util.decode(imageStr);
            for (int i = 0; i < bytes.length; i++) {
                // handle error data
                if (bytes[i] < 0) {
                    bytes[i] += BYTE_MODULUS;
                }
            }

            // createNewFile's result is ignored; writeBytesToFile opens the file for writing
            // either way.
            File file = new File(fileDirStr, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            try {
                writeBytesToFile(bytes, file);
                // The returned path joins directory and name, for example
                // ".../DCIM/Screenshots/a.png".
                return fileDirStr + File.separator + fileName;
            } catch (IOException e) {
                Logger.debug(LOG_TAG, "file IOException, Save file failed");
                return null;
            }
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "file IOException, no permission");
        }
        return null;
    }

    /**
     * Logs, then rethrows so that decodeAndSaveImage returns null; the stream is closed in finally
     * in every case.
     */
    private static void writeBytesToFile(byte[] bytes, File file) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "file IOException, no permission");
            throw e;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * copy bitmap to base64
     *
     * @param bitmap bitmap
     * @return base64File
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap gives "" rather than null.
        if (bitmap == null) {
            Logger.debug(LOG_TAG, "bitmap is null");
            return "";
        }

        String base64File = "";
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // The output is bare Base64 JPEG data with no data URL prefix.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
            byte[] bytes = baos.toByteArray();
            base64File = Base64Util.encode(bytes);
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "compress bitmap failed");
        }
        return base64File;
    }

    /**
     * convert file to base64
     *
     * @param filePath filePath
     * @return base64File
     */
    public static String encodeFileToBase64(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Logger.debug(LOG_TAG, "file path is empty");
            return "";
        }
        String base64File = "";
        try (InputStream inputStream = new FileInputStream(filePath)) {
            // Makes a single read into a buffer sized by available(), so the encoded text covers
            // the bytes that one read delivers.
            byte[] buffer = new byte[inputStream.available()];
            int result = inputStream.read(buffer);
            if (result >= NOT_FOUND) {
                base64File = Base64Util.encode(buffer);
            }
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "encode Base64 failed");
        }
        return base64File;
    }

    /**
     * close IOStream
     *
     * @param closeAble closeAble
     */
    public static void closeQuietly(Closeable closeAble) {
        // A null argument is ignored, and a failure to close is only logged.
        if (closeAble != null) {
            try {
                closeAble.close();
            } catch (IOException e) {
                Logger.debug(LOG_TAG, " closeIoStream failed exception IO");
            }
        }
    }

    /**
     * Returns true at the first path that exists; an empty list gives false.
     */
    public static boolean anyFileExists(List<String> paths) {
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前app的存储路径
     *
     * @return String 存储的app地址
     */
    public static String getAppSavePath() {
        // Without an external cache dir, or if canonicalisation fails, the relative "ifield/" is
        // returned. The result always ends with a separator, so callers append names directly, as
        // in crashDir ".../cache/crash/".
        String appPath = APP_DIR_NAME + File.separator;
        // The separator check prevents a doubled separator when the canonical path already ends
        // with one.
        String tempPath;
        try {
            File dir = BaseApplication.getInstance().getBaseContext().getExternalCacheDir();
            if (dir == null) {
                return appPath;
            }
            tempPath = dir.getCanonicalPath();
            if (!tempPath.endsWith(File.separator)) {
                tempPath += File.separator;
            }
            appPath = tempPath;
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "getAppSavePath exception IOException");
        }
        return appPath;
    }

    /**
     * 保存插件数据
     *
     * @param context    上下文
     * @param fileName   fileName
     * @param jsonObject json
     * @return boolean 结果
     */
    public static boolean savePluginData(Context context, String fileName, JSONObject jsonObject) {
        // The JSON text is stored only in AccountConfig, under PLUGING_DATA_KEY and fileName; the
        // result is always true.
        AccountConfig.saveString(PLUGING_DATA_KEY, fileName, jsonObject.toString());
        return true;
    }

    /**
     * 读取插件数据，读取数据后删除本地文件
     *
     * @param context  context
     * @param fileName fileName
     * @return String
     */
    public static String readPluginData(Context context, String fileName) {
        // Lookup order: a file of that name in the pluginsData directory first, then the value
        // stored by savePluginData.
        String packageDir = getAppPackageDirectory(context);
        // An empty directory or a name that escapes it skips the file and uses the stored value.
        if (!isSecurePath(packageDir, fileName)) {
            return AccountConfig.readString(PLUGING_DATA_KEY, fileName);
        }
        String fileWholeName = packageDir + File.separator + fileName;
        File file = new File(fileWholeName);
        if (!file.exists()) {
            return AccountConfig.readString(PLUGING_DATA_KEY, fileName);
        }

        String fileContent = null;
        StringBuilder builder = new StringBuilder();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // The "\\A" delimiter makes the scanner return the whole input as one token.
            Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                builder.append(scanner.next());
            }
            // An empty file also falls back to the stored value.
            if (TextUtils.isEmpty(builder.toString())) {
                fileContent = AccountConfig.readString(PLUGING_DATA_KEY, fileName);
            } else {
                fileContent = builder.toString();
            }
            // The file is deleted after any successful read, so a second call returns the
            // AccountConfig value. An IOException leaves fileContent null.
            boolean isDelete = file.delete();
            Logger.infoFormat(LOG_TAG, "fileName delete=%s", isDelete);
        } catch (IOException ex) {
            Logger.debug(LOG_TAG, "getFileContent with exception.");
        }
        return fileContent;
    }

    /**
     * 判断文件是否有效
     *
     * @param file        文件对象
     * @param checkExists 检查文件是否存在
     * @return 文件是否有效
     */
    public static boolean isValidFile(File file, boolean checkExists) {
        return isValidFileWithChecks(file, checkExists, true);
    }

    /**
     * 判断文件是否有效，允许传递一个参数，来控制是否要校验文件的大小
     *
     * @param file             文件对象
     * @param checkExists      检查文件是否存在
     * @param checkFileMaxSize 是否检查文件大小满足限制
     * @return 文件是有效
     */
    public static boolean isValidFileWithChecks(File file, boolean checkExists, boolean checkFileMaxSize) {
        // When checkExists is false, the existence test is skipped.
        if (!checkExists || file.exists()) {
            // 20 * 1024 * 1024 = 20,971,520 bytes.
            int maxFileSize = 20 * 1024 * 1024;
            try {
                // Any ".." in the path text is rejected, including inside a name such as "a..b".
                if (file.getCanonicalPath().contains("..")) {
                    return false;
                }
                // length() is 0 for a missing file, so with checkExists false a missing file
                // passes this check.
                if (checkFileMaxSize && file.length() > maxFileSize) {
                    return false;
                }
            } catch (IOException e) {
                Logger.debug(LOG_TAG, "isCheckFileValid is exception");
            }
            return true;
        }
        return false;
    }

    /**
     * 校验文件路径是否安全
     *
     * @param unzipDir 解压目录
     * @param fileName 文件名
     * @return 文件是否安全
     */
    public static boolean isSecurePath(String unzipDir, String fileName) {
        // A directory containing "../" is rejected outright, before any canonicalisation.
        if (TextUtils.isEmpty(unzipDir) || unzipDir.contains("../")) {
            return false;
        }

        // An empty file name is accepted.
        if (TextUtils.isEmpty(fileName)) {
            return true;
        }

        try {
            // 校验文件路径是否位于目标目录内
            String filePath = new File(unzipDir, fileName).getCanonicalPath();
            String destDirPath = new File(unzipDir).getCanonicalPath();
            return filePath.equals(destDirPath) || filePath.startsWith(
                destDirPath.endsWith(File.separator) ? destDirPath : destDirPath + File.separator);
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "File is outside extraction target directory.");
            return false;
        }
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isFeatureDisabled() {
        return false;
    }
}
