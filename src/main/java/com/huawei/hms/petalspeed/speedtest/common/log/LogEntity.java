/*
 * Mutable holder for logging configuration: directory, minimum level (default Log.INFO), maximum
 * and base lengths, and a shrink flag. LogManager fills it and passes it to the logger's init.
 */
package com.huawei.hms.petalspeed.speedtest.common.log;

import android.util.Log;

import unnamed.LogMessageBuilder;

/**
 * 日志实体类，用于封装日志相关的配置信息和参数。
 */
public class LogEntity {
	// 日志存放目录
	public String logDir;

	// 日志级别，默认为INFO级别
	public int level = Log.INFO;

	// 日志最大长度
	public int maxLength;

	// 日志基本长度
	public int baseLength;

	// 收缩标志
	public boolean shrink;

	public int getBaseLength() {
		return baseLength;
	}

	public int getLevel() {
		return level;
	}

	public String getLogDir() {
		return logDir;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public boolean isShrink() {
		return shrink;
	}

	public void setBaseLength(int baseLength) {
		this.baseLength = baseLength;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLogDir(String logDir) {
		this.logDir = logDir;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setShrink(boolean shrink) {
		this.shrink = shrink;
	}

	@Override
	public String toString() {
		// With LogManager's settings this gives text such as LogEntity{logDir='…', level=4,
		// maxLength=0, baseLength=0, isShrink=true}, since Log.INFO is 4.
		return LogMessageBuilder.of("LogEntity{").append("logDir='").append(logDir).append('\'').append(", level=").append(level)
			.append(", maxLength=").append(maxLength).append(", baseLength=").append(baseLength).append(", isShrink=").append(shrink).append('}').toString();
	}
}
