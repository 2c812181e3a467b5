/*
 * Base for loggers that write each message to Android logcat and pass a formatted line to a file
 * sink that subclasses supply. Each call goes through print, which records the time and thread id
 * on the caller's thread. It then runs writeLog either inline or on one single-thread executor,
 * depending on the async flag set by initialize. The shared fields tag (which holds the log file
 * path), level and filter decide what reaches the file. initialize must run first, because print,
 * flush and flushFiles do nothing while tag is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseLogger {

//
//--- inner class ---------------------------------------------------------------------
//

	public interface LogFilter{
		boolean isLoggable();
	}

//
//--- variables -----------------------------------------------------------------------
//
	
	public final Executor executor = Executors.newSingleThreadExecutor();
	public int maxFileSize;
	public int maxBufferSize;
	/**
	 * Minimum priority written to the file; initialize replaces this default with the configured
	 * level.
	 */
	public int level = Log.DEBUG;
	/**
	 * Holds the built log file path, not a logcat tag; while it is empty nothing is logged or
	 * flushed.
	 */
	public String tag;
	public LogFilter filter;
	public boolean async;
	public static final boolean DEBUG = false;
	public static final int EIGHT_MEGABYTES = 8 * 1024 * 1024;
	public static final int FOUR_MEGABYTES = 4 * 1024 * 1024;
	public static final int MEGABYTE = 1024 * 1024;
	public static final int KILOBYTE = 1024;

//
//--- methods -------------------------------------------------------------------------
//

	
	/**
	 * private print
	 */
	private void print(final int _level,final String _tag,final String _msg,final Throwable _throwable){
		
		// is enabled
		if(_level <= Log.DEBUG){
			return;
		}
		
		// empty string
		if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(_msg)){
		
			// Captured here so that a write run later on the executor still records the caller's
			// moment and thread, not the worker's.
			final long _time = System.currentTimeMillis();
			final long _threadID = Thread.currentThread().getId();
			
			// print
			runAsync(() -> BaseLogger.this.writeLog(_time,_level,_tag,_threadID,_msg,_throwable));
		}
	}
	
	private void writeLog(final long _time,final int _level,final String _tag,final long _threadID,final String _msg, final Throwable _throwable){
		// format time
		final String _fTime = LogFormatter.formatTime(_time);

		StringBuilder aux = new StringBuilder();
		// Logcat text is "threadId/message", then a line break, then the stack trace, which
		// Log.getStackTraceString renders as an empty string for a null throwable.
		aux.append(_threadID).append("/").append(_msg).append(System.lineSeparator())
				.append(android.util.Log.getStackTraceString(_throwable));

		// log
		android.util.Log.println(_level, _tag, aux.toString());

		// write in file if necessary
		if(level <= _level && (filter == null || filter.isLoggable())){
			
			writeLine(LogFormatter.formatLine(_threadID,_tag,_fTime,_msg,_throwable));
		}
	}
	
	private void applyConfig(final com.huawei.hms.petalspeed.speedtest.common.log.LogEntity _cfg){
		setEnabled(_cfg.isShrink());
	}

	private void runAsync(final Runnable _r){
		
		// run in executor
		if(async){
			executor.execute(_r);
		}
		// immediate
		else{
			_r.run();
		}
	}
	
	public abstract void flushFile();
	
	public abstract void flushBuffer();
	
	public abstract void writeLine(final String _line);
	
	public abstract void setEnabled(final boolean _enabled);
	
	public void debug(final String _tag,final String _msg){
		debug(_tag,_msg,null);
	}
	
	public void debug(final String _tag,final String _msg,final Throwable _throwable){
		print(Log.DEBUG,_tag,_msg,_throwable);
	}
	
	public void error(final String _tag,final String _msg){
		error(_tag,_msg,null);
	}
	
	public void error(final String _tag,final String _msg,final Throwable _throwable){
		print(Log.ERROR,_tag,_msg,_throwable);
	}
	
	public void flush(){
		
		if(TextUtils.isEmpty(tag)){
			return;
		}
		
		runAsync(this::flushBuffer);
	}
	
	public void flushFiles(){
		
		if(TextUtils.isEmpty(tag)){
			return;
		}
		
		runAsync(this::flushFile);
	}
	
	public void info(final String _tag,final String _msg){
		info(_tag,_msg,null);
	}
	
	public void info(final String _tag,final String _msg,final Throwable _throwable){
		print(Log.INFO,_tag,_msg,_throwable);
	}

	public void init(String _file,final com.huawei.hms.petalspeed.speedtest.common.log.LogEntity _cfg,final LogFilter _filter){
		initialize(_file,_cfg,_filter,true);
	}
	
	public void initialize(final String _file,final com.huawei.hms.petalspeed.speedtest.common.log.LogEntity _cfg,final LogFilter _filter,final boolean _async){
		
		// async mode and file
		async = _async;
		tag = LogFileUtils.buildFilePath(_cfg.getLogDir(),_file);
		level = _cfg.getLevel();
		filter = _filter;
		
		// config
		maxFileSize = _cfg.getMaxLength();
		maxBufferSize = _cfg.getBaseLength();
		// A non-positive configured size falls back to 8 MB for the file and 4 MB for the buffer.
		if(maxFileSize <= 0){
			maxFileSize = EIGHT_MEGABYTES;
		}
		if(maxBufferSize <= 0){
			maxBufferSize = FOUR_MEGABYTES;
		}
		
		// Queued like any log write, so in async mode setEnabled runs on the worker thread after
		// tasks submitted earlier.
		runAsync(() -> BaseLogger.this.applyConfig(_cfg));
	}
	
	public void setLevel(final int _level){
		level = _level;
	}
	
	public void verbose(final String _tag,final String _msg){
		verbose(_tag,_msg,null);
	}
	
	public void verbose(final String _tag,final String _msg,final Throwable _throwable){
		print(Log.VERBOSE,_tag,_msg,_throwable);
	}
	
	public void warn(final String _tag,final String _msg){
		warn(_tag,_msg,null);
	}

	public void warn(final String tag,final String msg,final Throwable throwable){
		print(Log.WARN,tag,msg,throwable);
	}
}
