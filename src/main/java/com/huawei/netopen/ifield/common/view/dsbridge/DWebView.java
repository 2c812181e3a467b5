/*
 * Lets the loaded page call public methods of registered Java objects by name through one bridge
 * object named "_dsbridge". The bridge hands each call to callJava, which splits the full name at
 * its last dot into a namespace and a method name, looks the object up by namespace and parses the
 * JSON arguments. Whether the arguments carry a "_dscbstub" decides the signature: without it the
 * method's return value goes back at once in the returned JSON; with it the method gets a
 * PageCallback, which later runs the page's callback function on the UI thread.
 */
package com.huawei.netopen.ifield.common.view.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Web view whose page calls the methods of added Java objects through dsbridge.js: window._dsbridge.call("ns.method",
 * '{"data":arg,"_dscbstub":"dscbN"}'). A method taking (Object) answers at once; one taking (Object, CompletionHandler)
 * answers later through the page's callback window.dscbN.
 */
public class DWebView extends WebView {
    /**
     * Keyed by namespace, with a null namespace stored as "" so that a call name without a dot
     * finds it; adding again under the same namespace replaces the earlier object.
     */
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // JavaScript is switched on before the bridge is registered, since the page can only reach
        // the bridge by script.
        getSettings().setJavaScriptEnabled(true);
        // The anonymous object's call method is the page's only way into Java;
        // @JavascriptInterface is what makes it visible to scripts, and it always answers with a
        // JSON string.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                return callJava(method, args);
            }
        }, "_dsbridge");
        // False installs the auto-confirming chrome client, so every new view starts with dialogs
        // answered at once.
        disableJavascriptDialogBlock(false);
    }

    /**
     * Methods of the object are called by the page as "namespace.method", or "method" for a null namespace.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Until disabled, the page's alert, confirm and prompt dialogs are answered at once without showing.
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        // Null removes this custom client, so the page's dialogs are no longer confirmed here.
        setWebChromeClient(disable ? null : new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String value, JsPromptResult result) {
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Example: "net.getInfo" gives dot 3, namespace "net" and name "getInfo"; "getInfo" gives dot
     * -1, namespace "" and, as substring(0), the whole name.
     */
    private String callJava(String fullName, String args) {
        int dot = fullName.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : fullName.substring(0, dot));
        String name = fullName.substring(dot + 1);
        JSONObject request = JSON.parseObject(args);
        // When the arguments parse to null, data and callback both stay null, so the synchronous
        // signature is tried with null data.
        Object data = request == null ? null : request.get("data");
        String callback = request == null ? null : request.getString("_dscbstub");
        JSONObject response = new JSONObject();
        // Code -1 stays in place unless an invocation returns normally; it is what the page gets
        // when no object is registered for the namespace.
        response.put("code", -1);
        if (target == null) {
            return response.toJSONString();
        }
        try {
            if (callback != null) {
                // getMethod finds only public methods whose parameters are exactly (Object,
                // CompletionHandler), or exactly (Object) on the other path.
                Method method = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                // The asynchronous call returns code 0 with no data at once; its real answer
                // reaches the page later through the callback.
                method.invoke(target, data, new PageCallback(callback));
            } else {
                Method method = target.getClass().getMethod(name, Object.class);
                response.put("data", method.invoke(target, data));
            }
            response.put("code", 0);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Reflection failures keep code -1 and put the exception's text in data; an
            // InvocationTargetException wraps whatever the called method threw.
            response.put("data", String.valueOf(e));
        }
        return response.toJSONString();
    }

    /**
     * Holds the page's callback function name taken from "_dscbstub", for example "dscb3".
     */
    private class PageCallback implements CompletionHandler<Object> {
        private final String name;

        PageCallback(String name) {
            this.name = name;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        /**
         * Example: name "dscb3", value 5, last true runs try{dscb3(answer.data);delete
         * window.dscb3;}catch(e){} where answer is the JSON with code 0 and data 5.
         */
        private void send(Object value, boolean last) {
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("data", value);
            String script = String.format("try{%s(%s.data);%s}catch(e){}", name, answer.toJSONString(),
                    last ? "delete window." + name + ";" : "");
            // Posting runs the script on the view's UI thread, whichever thread the Java method
            // answers from.
            post(() -> evaluateJavascript(script, null));
        }
    }
}
