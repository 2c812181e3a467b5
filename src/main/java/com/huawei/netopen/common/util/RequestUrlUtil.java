/*
 * Moves sensitive query parameters out of a URL and into HTTP headers, and also normalizes URL
 * paths. putParamToHeader finds the query, gets its decoded pairs from getJsonFromUrl and checks
 * each key, ignoring case, against the static FILTER_SET. Matching pairs go into a copy of the
 * header map, and the rest are re-encoded onto the URL by getUrl. normalizeURL runs
 * removePathParameters first, then decodes the path, turns backslashes into slashes and resolves
 * "." and ".." segments. FILTER_SET is filled once, in the static initializer, and afterwards it
 * is only read.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.util.rest.RequestUrlParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 此类用于将Url中的参数放到HTTP请求头中
 *
 */
public final class RequestUrlUtil {
    
    /**
     * Holds keys in lower case only, so every lookup must lower-case with Locale.ENGLISH first.
     * Otherwise "telIMEI" or "TELIMEI" would not match.
     */
    private static final Set<String> FILTER_SET = new HashSet<>();
    
    /**
     * Common Logger initialization.<br/>
     */
    private static final String TAG = RequestUrlUtil.class.getName();
    
    /**
     * A pair needs a key and a value. "a=" has an empty value and is skipped. Only the first '='
     * splits, so "a=b=c" keeps "b=c".
     */
    private static final int MIN_ARRAY_LENGTH = 2;
    
    static {
        // Names are listed here in their natural case and are lower-cased into FILTER_SET by the
        // loop below. Any name that lower-cases to the same string as another simply collapses
        // into one entry.
        Set<String> temp = new HashSet<String>();
        temp.add("manageraccount");
        temp.add("newpasswordkey");
        temp.add("telIMEI");
        temp.add("ver");
        temp.add("phoneMac");
        temp.add("authCode");
        temp.add("password");
        temp.add("RpcMethod");
        temp.add("Plugin_Name");
        temp.add("Parameter");
        temp.add("bindingParam");
        temp.add("repsw");
        temp.add("securityCode");
        temp.add("tenantId");
        temp.add("account");
        temp.add("type");
        temp.add("clientId");
        temp.add("token");
        temp.add("username");
        temp.add("acct_type");
        temp.add("oldpassword");
        temp.add("psw");
        temp.add("email");
        temp.add("phone");
        temp.add("emailSecurityCode");
        temp.add("phoneSecurityCode");
        temp.add("sessionID");
        temp.add("emailSessionID");
        temp.add("phoneSessionID");
        temp.add("checkCode");
        temp.add("bindType");
        temp.add("PPPoEAccount");
        temp.add("ontSecurityCode");
        temp.add("feedbackContent");
        temp.add("emailAddr");
        temp.add("userPhone");
        temp.add("uploadOntLog");
        for (String str : temp) {
            // Locale.ENGLISH keeps the mapping fixed, so a default locale such as Turkish cannot
            // turn 'I' into a dotless 'ı'.
            FILTER_SET.add(str.toLowerCase(Locale.ENGLISH));
        }
    }
    
    /**
     * The class holds only static helpers, so it is never instantiated.
     */
    private RequestUrlUtil() {
        
    }
    
    /**
     * 将url中的参数转换为JSONObject
     *
     * @param url url请求地址
     * @return 参数JSONObject对象
     */
    private static JSONObject getJsonFromUrl(String url) {
        // 查找参数位置
        int begin = url.indexOf('?');
        // With no '?', or a '?' at the very end (as in "a/b?"), there is no query to parse.
        if (-1 == begin || begin == url.length() - 1) {
            return null;
        }
        
        // 以下为设备信息包含&参数解析处理步骤
        String parms = url.substring(begin + 1);
        // Java's split drops trailing empty strings, so a query of only separators such as "&&"
        // gives an empty array and the method returns null.
        String[] pair = parms.split("&");
        if (pair.length == 0) {
            return null;
        }
        
        try {
            JSONObject jsonObject = new JSONObject();
            for (String entry : pair) {
                String[] par = entry.split("=", MIN_ARRAY_LENGTH);
                // An entry with no '=', such as "flag", splits into a single element and is
                // skipped as well. An entry like "=v" is kept, with an empty key.
                if (par.length < MIN_ARRAY_LENGTH || par[1].isEmpty()) {
                    continue;
                }
                String key = par[0];
                String value = par[1];
                
                // Decoding happens after splitting, so an encoded "%26" or "%3D" inside a value
                // stays data: "k=a%26b" gives the value "a&b". A '+' decodes to a space.
                key = java.net.URLDecoder.decode(key, "UTF-8");
                value = java.net.URLDecoder.decode(value, "UTF-8");
                
                // For a repeated key the later pair overwrites the earlier one, so "a=1&a=2" keeps
                // "2".
                jsonObject.put(key, value);
            }
            return jsonObject;
        }
        catch (UnsupportedEncodingException | JSONException e) {
            // A null return makes putParamToHeader hand back the URL and header unchanged.
            Logger.error(TAG, "getJsonFromUrl fail");
            return null;
        }
        
    }
    
    /**
     * 获得以?结尾的URL
     *
     * @param url URL地址
     * @param req 参数集合
     * @return 利用参数获得URL
     */
    private static String getUrl(String url, JSONObject req) {
        try {
            // putParamToHeader always passes a prefix ending in '?', so this branch appends the
            // encoded pairs directly; the other branch supplies the '?' itself.
            if (url.endsWith("?")) {
                return url + JsonUtil.encodeParameters(JsonUtil.jsonToMap(FastJsonAdapter.parseObject(req.toString())), "UTF-8");
            }
            return url + "?" + JsonUtil.encodeParameters(JsonUtil.jsonToMap(FastJsonAdapter.parseObject(req.toString())), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // On failure the bare prefix is returned, so the non-header pairs are left off the
            // URL.
            Logger.error(TAG, "getUrl fail", e);
            return url;
        }
    }
    
    /**
     * 标准化URL
     *
     * @param pathPrefix 原URL
     * @return 标准化后的URL
     */
    public static String normalizeURL(String pathPrefix) {
        if (pathPrefix == null) {
            return null;
        }
        
        // Path parameters are stripped before decoding, so an encoded "%3B" is not mistaken for a
        // ';' separator.
        String newPathPrefix = removePathParameters(pathPrefix);
        
        try {
            newPathPrefix = URLDecoder.decode(newPathPrefix, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "URL unsupported encoding exception %s", e);
            // An encoding failure yields "", while an escape above the root yields null, so
            // callers can tell the two cases apart.
            return "";
        }
        
        // All backslashes will be replaced with forward slashes.
        if (newPathPrefix.indexOf('\\') >= 0) {
            newPathPrefix = newPathPrefix.replace('\\', '/');
        }
        
        // Handle special /. and /.. at the end of the path
        boolean asSlash = false;
        // The added '/' lets the loops below match a trailing "/." or "/..". For example "a/b/.."
        // becomes "a/b/../", then "a/", and the final trim turns it into "a".
        if (newPathPrefix.endsWith("/.") || newPathPrefix.endsWith("/..")) {
            newPathPrefix = newPathPrefix + "/";
            asSlash = true;
        }
        
        // Elimination processing .
        for (int index;;) {
            index = newPathPrefix.indexOf("/./");
            if (index < 0) {
                break;
            }
            // Cutting two characters keeps one slash: "a/./b" becomes "a" + "/b". The search
            // restarts from the beginning each time because a cut can expose a new "/./".
            newPathPrefix = newPathPrefix.substring(0, index) + newPathPrefix.substring(index + 2);
        }
        
        // Elimination processing ..
        for (int index;;) {
            index = newPathPrefix.indexOf("/../");
            if (index < 0) {
                break;
            }
            else if (index == 0) {
                // A leading "/../", as in "/../x", would climb above the root.
                return null; // Invalid URL
            }
            // For "a/../b" the index is 1 and no slash comes before it, so the result is "b". For
            // "/a/b/../c" the previous slash is at 2, giving "/a" + "/c" = "/a/c".
            int previousSlash = newPathPrefix.lastIndexOf('/', index - 1);
            if (previousSlash < 0) {
                // A relative first segment is dropped together with its "../".
                newPathPrefix = newPathPrefix.substring(index + 4);
                continue;
            }
            newPathPrefix = newPathPrefix.substring(0, previousSlash) + newPathPrefix.substring(index + 3);
        }
        
        // Remove the trailing slash added above
        if (newPathPrefix.length() > 1 && asSlash) {
            // The length check keeps a lone "/". For example "/a/.." resolves to "/", and that
            // stays "/".
            newPathPrefix = newPathPrefix.substring(0, newPathPrefix.length() - 1);
        }
        return newPathPrefix;
    }
    
    /**
     * 将URL中请求参数放到头信息中
     *
     * @param url URL地址
     * @param header 头信息
     * @return 利用头信息和URL获得url请求参数
     */
    public static RequestUrlParam putParamToHeader(String url, Map<String, String> header) {
        // 查找参数位置
        int begin = url.indexOf('?');
        // In this early return, and in the null case below, the caller's own header map is
        // returned rather than a copy.
        if (-1 == begin || begin == url.length() - 1) {
            return new RequestUrlParam(url, header);
        }
        
        JSONObject entityJsonObject = getJsonFromUrl(url);
        
        if (entityJsonObject == null) {
            return new RequestUrlParam(url, header);
        }
        
        Iterator iterator = entityJsonObject.keys();
        
        Map<String, String> headerTmp = new HashMap<String, String>();
        // Copying the map leaves the caller's header untouched, and a null header starts from an
        // empty map.
        if (header != null) {
            header.forEach(headerTmp::put);
        }
        
        JSONObject requestJSONObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            // The key keeps its original case in the header. For "login?Account=u&lang=en",
            // "Account" goes into the header as "Account", and only lang stays in the query.
            if (FILTER_SET.contains(key.toLowerCase(Locale.ENGLISH))) {
                headerTmp.put(key, entityJsonObject.optString(key));
            }
            else {
                try {
                    requestJSONObject.put(key, entityJsonObject.optString(key));
                }
                catch (JSONException e) {
                    Logger.error(TAG, "RequestUrlUtil putParamToHeader fail");
                }
            }
        }
        // The prefix keeps the '?' ("login?" in the example above), which getUrl relies on.
        String prefix = url.substring(0, begin + 1);
        return new RequestUrlParam(getUrl(prefix, requestJSONObject), headerTmp);
    }
    
    /**
     * Removes a ';' and everything after it, up to the next '/', in each segment. For example
     * "/a;x=1/b;y/c" becomes "/a/b/c".
     */
    private static String removePathParameters(String input) {
        // Look for the first instance of ';'
        int semicolon = input.indexOf(';');
        // If none exist, return the input
        if (semicolon == -1) {
            return input;
        }
        // Otherwise we will need to build a new response
        StringBuilder sb = new StringBuilder(input.length());
        // Add everything up to, but not including, the current semicolon
        sb.append(input.substring(0, semicolon));
        for (;;) {
            // Walk past the current semicolon
            int start = input.indexOf('/', semicolon);
            // No further path segment, drop the rest
            if (start == -1) {
                // A parameter on the last segment has no '/' after it, so the rest is dropped:
                // "a/b;s" becomes "a/b".
                break;
            }
            // Startup another search for ';'
            semicolon = input.indexOf(';', start);
            // If not found
            if (semicolon == -1) {
                // write out the rest and leave the loop
                sb.append(input.substring(start));
                break;
            }
            // Otherwise, write out this chunk and continue
            sb.append(input.substring(start, semicolon));
        }
        // Return the resulting string
        return sb.toString();
    }
}
