/*
 * Reads the privacy version bundled in the app's assets and writes byte arrays to files.
 * readPrivacyVersion parses the whole asset text as one JSON object and returns its
 * local_privacy_version field. If reading or parsing fails it returns an empty string.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** 隐私相关配置文件操作函数*/
public class PrivacyUtils {
    private static final String LOG_TAG = "cn";

    private static final String PRIVACY_VERSION_KEY = "local_privacy_version";

    public static String readPrivacyVersion() {
        String version = "";
        try (InputStream inputStream = BaseApplication.getInstance().getAssets().open("privacy/local_privacy_version.js");
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are concatenated without their line breaks before the text is parsed.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String content = stringBuilder.toString();
            version = JsonUtil.optString(FastJsonAdapter.parseObject(content), PRIVACY_VERSION_KEY);
        } catch (IOException | JSONException e) {
            Logger.debug(LOG_TAG, "readVersionFromJs failed");
        }

        return version;
    }

    /** 写文件*/
    public boolean writeBytesToFile(byte[] data, String fileName, String folderPath) {
        boolean ret = false;
        File folder = new File(folderPath);
        // A failed mkdirs is only logged; opening the stream below then fails and the method
        // returns false.
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Logger.warn(LOG_TAG, "folder.mkdirs() fail");
            }
        }
        // With no append flag the stream replaces any existing file of that name;
        // try-with-resources closes both streams whether or not the write succeeds.
        try (FileOutputStream fos = new FileOutputStream(folderPath + File.separator + fileName);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bos.write(data);
            bos.flush();
            // True is set only after the buffered bytes have been flushed to the file stream.
            ret = true;
        } catch (FileNotFoundException e) {
            Logger.debug(LOG_TAG, "FileNotFoundException");
            ret = false;
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "IOException");
            ret = false;
        }
        return ret;
    }
}
