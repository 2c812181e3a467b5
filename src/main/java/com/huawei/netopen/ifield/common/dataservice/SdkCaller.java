/*
 * invoke numbers each real SDK call with invokeCount, keeps it as pendingInvocation, hands it to
 * doInvoke and posts a timeout on a main-thread Handler. The SDK reply, the timeout and cancel all
 * end in the Invocation's handle or exception. These check that its number is still current, free
 * the pending slot, remove the timeout and dispatch to the attached callbacks. A successful reply
 * first goes through the subclass's storeResult.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.List;

import unnamed.Logger;

/**
 * Funnels SDK calls: only one invocation is pending at a time.
 * Callbacks arriving while an invocation is pending are attached to it,
 * and a pending invocation fails with a timeout after {@link #timeoutMs}.
 */
public abstract class SdkCaller<T> {

    private static final String TAG = "SdkCaller";

    /**
     * There is only one message code, so removeMessages drops any earlier timeout before a new one
     * is posted.
     */
    private static final int TIMEOUT_WHAT = 0;
    private static final long DEFAULT_TIMEOUT_MS = 1 * 60 * 1000;

    protected final String callerName;

    protected long timeoutMs = DEFAULT_TIMEOUT_MS;

    /**
     * Bound to the main looper, so handleTimeout and the exceptions it raises run on the main
     * thread.
     */
    private final Handler handler;

    /**
     * Counts real SDK calls; the number lets a late reply to an older call be recognised and
     * dropped.
     */
    protected int invokeCount;

    private Invocation pendingInvocation;

    public SdkCaller(String callerName) {
        this.callerName = callerName;
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                handleTimeout(msg);
            }
        };
    }

    protected abstract void doInvoke(Invocation invocation);

    protected abstract void storeResult(Invocation invocation, T data);

    public void invoke(NamedCallback<T> callback) {
        // A null callback still joins the pending call but adds nothing to its list.
        if (hasPendingCall()) {
            String name = callback == null ? "unknown" : callback.getName();
            String callerList = formatCallerList(pendingInvocation.getCallbackNames());
            Logger.debug(TAG, "%s cancel %s invoke sdk because of a pending callback %s existed, %s", callerName, name, invokeCount, callerList);
            if (callback != null) {
                pendingInvocation.addCallback(callback);
            }
            return;
        }

        invokeCount++;
        pendingInvocation = new Invocation(invokeCount, callback);

        Logger.info(TAG, "%s invoke sdk at count %s", callerName, invokeCount);
        // pendingInvocation is set before doInvoke, so a reply delivered synchronously inside it
        // still finds a current count. The timeout posted afterwards then finds no pending call
        // and does nothing.
        doInvoke(pendingInvocation);

        handler.removeMessages(TIMEOUT_WHAT);
        // arg1 carries the count so that handleTimeout can tell which invocation this timer
        // belongs to.
        Message msg = Message.obtain(handler, TIMEOUT_WHAT, invokeCount, 0);
        handler.sendMessageDelayed(msg, timeoutMs);
    }

    private boolean hasPendingCall() {
        return pendingInvocation != null;
    }

    private boolean isCurrentCount(int count) {
        return pendingInvocation != null && count == invokeCount;
    }

    /**
     * Example: names "a" and "b" give "[ a  b ]"; null or an empty list gives "unknown".
     */
    private String formatCallerList(List<String> callbacks) {
        if (callbacks == null || callbacks.isEmpty()) {
            return "unknown";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (String f : callbacks) {
            sb.append(' ').append(f).append(' ');
        }
        sb.append(']');
        return sb.toString();
    }

    private void handleTimeout(Message msg) {
        int count = msg.arg1;
        if (!isCurrentCount(count)) {
            return;
        }
        String callerList = formatCallerList(pendingInvocation.getCallbackNames());
        Logger.warn(TAG, "SdkCaller %s timeout at %s, caller list: %s.", callerName, count, callerList);
        // The timeout goes through Invocation.exception, which frees the slot so the next invoke
        // starts a fresh SDK call.
        pendingInvocation.exception(new ActionException(callerName, "time out"));
    }

    /**
     * Runs after dispatch and empties the callback list; it is protected, so subclasses may
     * override it.
     */
    protected void completePending(Invocation invocation, T data) {
        invocation.clearCallbacks();
        Logger.info(TAG, "%s receive call back for invoke count %s", callerName, invocation.callCount);
    }

    private void failPending(Invocation invocation, ActionException exception) {
        invocation.clearCallbacks();
        Logger.warn(TAG, "%s receive exception for invoke count %s.[%s]", callerName, invocation.callCount, exception);
    }

    /**
     * Does nothing when no call is pending. Otherwise the callbacks get the cancel as an
     * exception, and the next invoke starts a new call.
     */
    public void cancel(String reason) {
        if (hasPendingCall()) {
            ActionException exception = new ActionException("Request canceled:" + reason);
            pendingInvocation.exception(exception);
        }
    }

    /**
     * 一次 SDK 调用，记录本次调用计数；只有计数与当前一致时才分发回调。
     */
    public class Invocation extends CallbackList<T> {

        private final int callCount;

        protected Invocation(int count, NamedCallback<T> callback) {
            callCount = count;
            if (callback != null) {
                addCallback(callback);
            }
        }

        @Override
        public void exception(ActionException exception) {
            // An older count, or an invocation that has already finished, is ignored, so a reply
            // after a timeout or cancel is not dispatched again.
            if (!isCurrentCount(callCount)) {
                Logger.info(TAG, "Ignore %s'%s exception, current count %s ", callerName, callCount, invokeCount);
                return;
            }
            pendingInvocation = null;
            handler.removeMessages(TIMEOUT_WHAT);
            super.exception(exception);
            failPending(this, exception);
        }

        @Override
        public void handle(T data) {
            if (!isCurrentCount(callCount)) {
                Logger.info(TAG, "Ignore %s'%s call back, current count %s ", callerName, callCount, invokeCount);
                return;
            }
            // The result is stored before dispatch so callbacks that read the cache see the new
            // value. The pending slot is freed before dispatch so callbacks can start a new invocation.
            storeResult(this, data);
            pendingInvocation = null;
            handler.removeMessages(TIMEOUT_WHAT);
            super.handle(data);
            completePending(this, data);
        }
    }
}
