package com.huawei.hms.petalspeed.speedtest.common.log;

import android.util.Log;

import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

import unnamed.DefaultLogger;
import unnamed.LogFileUtils;
import unnamed.LogSettings;

public class LogManager {
    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    public static volatile LogManager instance = null;
    public final SpeedTestLogger logger;
    public static final String BASE_LOG_DIR = "base_log";
    public static final String TAG = "LogManager";
    public final DefaultLogger outputSink =
            new DefaultLogger();

    /**
     * 构造函数，初始化 LogManager 实例
     */
    public LogManager() {
        // 初始化日志记录器
        logger = new SpeedTestLogger();
        LogEntity logEntity = new LogEntity();
        // 设置日志根目录
        if (AppContextHolder.getAppContext() != null) {
            // Without an application context the log directory stays unset.
            logEntity.setLogDir(LogFileUtils.getLogDirPath());
        }
        // 设置日志最大长度
        logEntity.setMaxLength(0);
        // 设置日志基础长度
        logEntity.setBaseLength(0);
        // 开启日志收缩
        logEntity.setShrink(true);
        // A NullPointerException from init is reported through android.util.Log, because this
        // manager cannot log through itself yet, and the instance is still created. The filter
        // lambda reads LogSettings on every invocation.
        try {
            // 初始化日志记录器
            logger.initLogger(
                    outputSink,
                    null,
                    logEntity,
                    BASE_LOG_DIR,
                    () -> LogSettings.getInstance().getFilterValue());
        } catch (NullPointerException e) {
            Log.w(TAG, "init LogManager Exception");
        }

    }

    /**
     * 获取 LogManager 实例
     *
     * @return LogManager 实例
     */
    public static LogManager getInstance() {
        // 使用双重检查锁定法创建实例
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 输出 info 级别的日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logInfo(String tag, String message) {
        getInstance().logger.logInfo(tag, message);
    }

    /**
     * 输出 verbose 级别的日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logWarn(String tag, String message) {
        // The static method names differ from the levels written: logWarn writes verbose, logError
        // writes warn, and logVerbose and logMessage write error.
        getInstance().logger.logNotice(tag, message);
    }

    /**
     * 输出 warn 级别的日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logError(String tag, String message) {
        getInstance().logger.logWarn(tag, message);
    }

    /**
     * 输出 debug 级别的日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logDebug(String tag, String message) {
        getInstance().logger.logDebug(tag, message);
    }

    /**
     * 输出 error 级别的日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logVerbose(String tag, String message) {
        getInstance().logger.logVerbose(tag, message);
    }

    /**
     * 输出 error 级别的日志，包含脱敏后的异常信息
     *
     * @param tag       日志标签
     * @param message   日志消息
     * @param throwable 异常对象
     */
    public static void logErrorThrowable(String tag, String message, Throwable throwable) {
        // The throwable is wrapped first, so the logged chain carries only processed messages.
        getInstance().logger.logWarnThrowable(tag, message, LogSanitizer.wrapThrowable(throwable));
    }

    /**
     * 输出 warn 级别的日志，包含脱敏后的异常信息
     *
     * @param tag       日志标签
     * @param message   日志消息
     * @param throwable 异常对象
     */
    public static void logFailure(String tag, String message, Throwable throwable) {
        getInstance().logger.logFailure(tag, message, LogSanitizer.wrapThrowable(throwable));
    }

    /**
     * 以 LogManager 为标签输出 error 级别的日志
     *
     * @param message 日志消息
     */
    public static void logMessage(String message) {
        getInstance().logger.logVerbose(TAG, message);
    }

    public void setLogDirectory(String directory) {
        if (outputSink != null) {
            // Appends the sink's collected content to the file at the given path.
            LogFileUtils.appendToFile(outputSink.getLogContent(), directory);
        }
    }
}
