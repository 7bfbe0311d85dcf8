/*
 * Wraps an SLF4J logger so that every entry pairs a code with a message or an exception.
 */
package cn.com.qj.bff.core.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志：编码加信息或异常
 */
public class BffLogger {

	private final Logger logger;

	public BffLogger(Class<?> clazz) {
		this.logger = LoggerFactory.getLogger(clazz);
	}

	public void error(String code, Object message) {
		// A Throwable goes in as the last argument so its stack trace is printed, with the code as
		// the message text.
		if (message instanceof Throwable) {
			logger.error(code, (Throwable) message);
		} else {
			// Other messages log as "code: message", for example "bus.x: timeout".
			logger.error("{}: {}", code, message);
		}
	}

	public void info(String code, Object message) {
		logger.info("{}: {}", code, message);
	}
}
