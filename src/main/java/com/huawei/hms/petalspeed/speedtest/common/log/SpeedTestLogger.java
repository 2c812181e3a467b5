package com.huawei.hms.petalspeed.speedtest.common.log;

import android.text.TextUtils;

import unnamed.BaseLogger;
import unnamed.LogMessageBuilder;

/**
 * SpeedTest日志记录器类，用于记录不同级别的日志
 */
public class SpeedTestLogger {
    // 日志标签前缀
    public static final String PREFIX = "SpeedTest_";
    // 日志记录器
    public BaseLogger logger;
    // 日志标签
    public String tag;

    /**
     * 格式化日志消息
     *
     * @param message 原始日志消息
     * @return 格式化后的日志消息
     */
    public String formatMessage(String message) {
        // 直接返回原始日志消息
        return message;
    }

    /**
     * 以 core 为标签记录 info 级别的日志消息
     *
     * @param message 日志消息
     */
    public void logCore(String message) {
        // logger stays null until initLogger runs, so every log method here depends on initLogger
        // having been called first.
        logger.info(composeTag("core"), formatMessage(message));
    }

    /**
     * 以 test 为标签记录 info 级别的日志消息
     *
     * @param message 日志消息
     */
    public void logTest(String message) {
        logger.info(composeTag("test"), formatMessage(message));
    }

    /**
     * 以 ui 为标签记录 info 级别的日志消息
     *
     * @param message 日志消息
     */
    public void logUi(String message) {
        logger.info(composeTag("ui"), formatMessage(message));
    }

    /**
     * 记录 info 级别的日志消息及异常信息
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常信息
     */
    public void logFatalThrowable(String tag, String message, Throwable throwable) {
        logger.info(composeTag(tag), formatMessage(message), throwable);
    }

    /**
     * 记录 error 级别的日志消息
     *
     * @param tag 日志标签
     * @param message 日志消息
     */
    public void logVerbose(String tag, String message) {
        // LogManager.logVerbose and logMessage route here, so their entries are written at error
        // level.
        logger.error(composeTag(tag), formatMessage(message));
    }

    /**
     * 记录 verbose 级别的日志消息及异常信息
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常信息
     */
    public void logVerboseThrowable(String tag, String message, Throwable throwable) {
        logger.verbose(composeTag(tag), formatMessage(message), throwable);
    }

    /**
     * 记录调试日志级别的日志消息
     *
     * @param tag 日志标签
     * @param message 日志消息
     */
    public void logDebug(String tag, String message) {
        logger.debug(composeTag(tag), formatMessage(message));
    }

    /**
     * 记录调试级别的日志消息及异常信息
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常信息
     */
    public void logErrorThrowable(String tag, String message, Throwable throwable) {
        logger.debug(composeTag(tag), formatMessage(message), throwable);
    }

    /**
     * 记录信息日志级别的日志消息
     *
     * @param tag 日志标签
     * @param message 日志消息
     */
    public void logInfo(String tag, String message) {
        logger.info(composeTag(tag), formatMessage(message));
    }

    /**
     * 记录警告日志级别的日志消息
     *
     * @param tag 日志标签
     * @param message 日志消息
     */
    public void logWarn(String tag, String message) {
        // LogManager.logError routes here, giving warn entries.
        logger.warn(composeTag(tag), formatMessage(message));
    }

    /**
     * 记录 error 级别的日志消息及异常信息
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常信息
     */
    public void logWarnThrowable(String tag, String message, Throwable throwable) {
        // LogManager.logErrorThrowable routes here, giving error entries.
        logger.error(composeTag(tag), formatMessage(message), throwable);
    }

    /**
     * 记录 verbose 级别的日志消息
     *
     * @param tag 日志标签
     * @param message 日志消息
     */
    public void logNotice(String tag, String message) {
        // LogManager.logWarn routes here, so its entries are verbose.
        logger.verbose(composeTag(tag), formatMessage(message));
    }

    /**
     * 记录警告级别的日志消息及异常信息
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常信息
     */
    public void logFailure(String tag, String message, Throwable throwable) {
        // LogManager.logFailure routes here, giving warn entries.
        logger.warn(composeTag(tag), formatMessage(message), throwable);
    }

    /**
     * 记录异常信息日志级别的日志消息
     *
     * @param tag 日志标签
     * @param throwable 异常信息
     */
    public void logFailureQuiet(String tag, Throwable throwable) {
        logger.warn(composeTag(tag), formatMessage(""), throwable);
    }

    /**
     * 组合日志标签
     *
     * @param tag 原始日志标签
     * @return 组合后的日志标签
     */
    public String composeTag(String tag) {
        // 添加前缀并组合线程名
        String composedTag = PREFIX + tag;
        // Example: instance tag "Speed", tag "net" and thread "main" give
        // "[Speed|main]SpeedTest_net". A null or empty instance tag, as LogManager passes, gives
        // "[main]SpeedTest_net".
        StringBuilder builder = TextUtils.isEmpty(this.tag) ?
            LogMessageBuilder.of("[") :
            LogMessageBuilder.of("[").append(this.tag).append("|");
        // 添加线程名
        return builder
            .append(Thread.currentThread().getName())
            .append("]")
            .append(composedTag)
            .toString();
    }

    /**
     * 获取日志记录器
     *
     * @return 日志记录器
     */
    public BaseLogger getLogger() {
        return logger;
    }

    /**
     * 刷新日志文件
     */
    public void release() {
        // Does nothing before initLogger has set a logger.
        if (logger != null) {
            logger.flushFiles();
        }
    }

    /**
     * 初始化日志记录器
     *
     * @param loggerObj 日志记录器对象
     * @param tag 日志标签
     * @param entity 日志实体
     * @param logFileName 日志文件名
     * @param filter 日志过滤器
     */
    public void initLogger(BaseLogger loggerObj, String tag, LogEntity entity, String logFileName, BaseLogger.LogFilter filter) {
        // Assigned before init, so the field is already set even if init throws.
        logger = loggerObj;
        this.tag = tag;
        logger.init(logFileName, entity, filter);
    }
}
