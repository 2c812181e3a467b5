/*
 * A Throwable that stands in for another exception so its message and cause chain can be replaced.
 * LogSanitizer builds one per link with masked messages and copied stack traces, while toString
 * still names the wrapped exception's class.
 */
package com.huawei.hms.petalspeed.speedtest.common.log;

import unnamed.LogMessageBuilder;

public class ThrowableWrapper extends Throwable {

    /**
     * 序列化版本UID，用于保证序列化兼容性
     */
    public static final long serialVersionUID = 7129050843360571879L;

    /**
     * 封装的原始异常对象
     */
    public Throwable wrapped;

    /**
     * 异常链中的下一个异常
     */
    public Throwable cause;

    /**
     * 自定义的异常消息内容
     */
    public String message;

    /**
     * 使用指定的异常对象构造异常包装器
     *
     * @param wrapped 要封装的原始异常对象
     */
    public ThrowableWrapper(Throwable wrapped) {
        // Copies neither message nor stack trace; callers set both afterwards.
        this.wrapped = wrapped;
    }

    /**
     * 获取异常链中的下一个异常
     *
     * 线程安全的同步方法
     *
     * @return 异常链中的下一个异常，若无则返回null
     */
    @Override
    public synchronized Throwable getCause() {
        // Reads this class's own field rather than the one Throwable.initCause sets; a cause equal
        // to this is reported as none.
        return this.cause == this ? null : this.cause;
    }

    /**
     * 获取异常消息
     *
     * @return 异常消息内容
     */
    @Override
    public String getMessage() {
        // 返回自定义的异常消息内容
        return this.message;
    }

    /**
     * 设置异常链中的下一个异常
     *
     * @param cause 异常链中的下一个异常
     */
    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    /**
     * 设置异常消息内容
     *
     * @param message 异常消息内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取异常的字符串表示
     *
     * @return 异常的字符串表示，包含类名和消息内容
     */
    @Override
    public String toString() {
        // 若原始异常为null，返回空字符串
        if (this.wrapped == null) {
            // An empty string is returned when no exception is wrapped.
            return "";
        }
        // 获取原始异常的类名
        String className = this.wrapped.getClass().getName();
        // 若存在消息内容，则拼接类名和消息内容
        if (this.message != null) {
            String prefix = className + ": ";
            // 若消息内容以类名和冒号空格开头，则直接返回消息内容
            if (this.message.startsWith(prefix)) {
                // Avoids a doubled prefix: for a wrapped IOException, the message
                // "java.io.IOException: timeout" is returned as is, while "timeout" becomes
                // "java.io.IOException: timeout".
                return this.message;
            } else {
                return LogMessageBuilder.of(prefix).append(this.message).toString();
            }
        }
        // 若无消息内容，则直接返回类名
        return className;
    }
}
