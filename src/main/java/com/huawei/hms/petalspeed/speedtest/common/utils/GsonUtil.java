/*
 * Converts between JSON text and Java objects with a new Gson for each call. The parsing helpers
 * catch failures and log them. The object readers then return null, and the list reader returns an
 * empty list for malformed array text.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    public static final String TAG = "GsonUtil";

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJsonReader(Reader reader, Class<T> tClass) {
        Gson gson = new Gson();
        JsonReader jsonReader = gson.newJsonReader(reader);
        // Lenient mode accepts looser syntax such as unquoted names or single quotes. The peek
        // below still rejects any content after the first value.
        jsonReader.setLenient(true);
        T result = null;
        TypeAdapter<T> typeAdapter = gson.getAdapter(tClass);
        try {
            result = typeAdapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } catch (Exception e) {
            LogManager.logErrorThrowable(TAG, "fromStringToList Exception: ", e);
            result = null;
        }

        // The reader is not closed here; the caller keeps ownership of it.
        return result;
    }

    public static <T> T fromJson(String jsonString, Class<T> tClass) {
        Gson gson = new Gson();
        T result = null;
        try {
            // Malformed text or a type mismatch yields null, as does empty input, which Gson reads
            // as null.
            result = gson.fromJson(jsonString, tClass);
        } catch (Exception e) {
            LogManager.logVerbose(TAG, "fromStringToBean catch a Exception: ");
        }
        return result;
    }

    public static <T> List<T> fromJsonToList(String jsonString, Class<T> tClass) {
        List<T> tList = new ArrayList<T>();
        Gson gson = new Gson();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is serialized again and parsed on its own, and a JSON null element
                // adds null. A Gson parse error on an element is not a JSONException, so it
                // propagates to the caller.
                tList.add(gson.fromJson(jsonArray.get(i).toString(), tClass));
            }
        } catch (JSONException e) {
            LogManager.logVerbose(TAG, "fromStringToList Exception: ");
        }
        return tList;
    }

    public static String mapToJsonString(Map<String, String> map) {
        // Strips every backslash from org.json's output, so an escaped slash "\/" becomes "/" and
        // escaped quotes inside values also lose their backslash.
        return new JSONObject(map).toString().replace("\\", "");
    }
}
