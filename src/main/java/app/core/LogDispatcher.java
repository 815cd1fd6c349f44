package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Printer} implementation which forwards all logs to the registered {@link LogEvent}
 * implementations.
 */
class LogDispatcher implements Printer {
	/**
	 * The tag is per thread and is cleared by the next log call on that thread, so it never
	 * reaches other threads or later messages.
	 */
	private final ThreadLocal<String> currentTag = new ThreadLocal<>();
	private final List<LogEvent> logTrees = new ArrayList<>();

	private String popTag() {
		String tag = currentTag.get();
		if (tag != null) {
			currentTag.remove();
		}
		return tag;
	}

	/**
	 * Formats the log messages with the given args, if any.
	 *
	 * @return the formatted log message
	 */
	private String formatMessage(String msg,
								 Object... formatArgs) {
		// Without args the message is returned untouched, so a literal '%' never goes through
		// String.format.
		if (formatArgs == null || formatArgs.length == 0) {
			return msg;
		}

		return String.format(msg, formatArgs);
	}

	/**
	 * Forwards the log messages to all available trees.
	 */
	private synchronized void log(int priority,
								  Throwable t, // may be null if only msg is used
								  String message,
								  Object... args) {
		logToTrees(priority, popTag(), formatMessage(message, args), t);
	}

	@Override
	public Printer withTag(String tag) {
		// A null tag keeps any tag already pending on this thread.
		if (tag != null) {
			currentTag.set(tag);
		}
		return this;
	}

	public synchronized void logToTrees(int priority, String tag, String message, Throwable t) {
		String logMessage = message;
		// A throwable's stack trace follows the message after " : ", or stands alone when the
		// message is null.
		if (t != null && logMessage != null) {
			logMessage += " : " + LogUtils.getStackTraceString(t);
		}

		if (t != null && logMessage == null) {
			logMessage = LogUtils.getStackTraceString(t);
		}
		if (LogUtils.isEmpty(logMessage)) {
			logMessage = "Empty/NULL log message";
		}

		for (LogEvent tree : logTrees) {
			if (tree.isLoggable(priority, tag)) {
				tree.log(priority, tag, logMessage);
			}
		}
	}

	@Override
	public void log(Throwable t, String message, Object... args) {
		// This overload always logs at ERROR priority.
		log(Log.ERROR, t, message, args);
	}

	@Override
	public synchronized void log(LogEvent tree) {
		logTrees.add(tree);
	}
}
