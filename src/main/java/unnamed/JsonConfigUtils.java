/*
 * Reads a text asset under localconfig/ into one string and turns JSON array text into typed lists
 * with fastjson, logging failures instead of throwing them.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class JsonConfigUtils {
    private static final String TAG = "cs";

    private JsonConfigUtils() {
    }

    public static String readLocalConfig(Context context, String propName) {
        StringBuilder result = new StringBuilder();
        try (BufferedReader br = new BufferedReader(
            new InputStreamReader(context.getAssets().open("localconfig/" + propName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so any line breaks in the asset are lost.
                result.append(line);
            }
        } catch (IOException ex) {
            // On a read failure the text read so far is returned, which may be the empty string.
            Logger.error(TAG, "getJson exception,", ex);
        }
        return result.toString();
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(json, clazz);
        } catch (JSONException ex) {
            // Malformed input leaves the empty list created above as the result.
            Logger.warn(TAG, "parseArray %s", json);
        }
        return list;
    }
}
