/*
 * Base for bus-calling services: gives each subclass an injected HtmlIBaseService and a logger.
 */
package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.log.BffLogger;

import org.springframework.beans.factory.annotation.Autowired;

public class SupperFacade {

	/**
	 * getClass() gives the runtime subclass, so log entries carry the concrete service's name.
	 */
	protected final BffLogger logger = new BffLogger(getClass());
	@Autowired
	protected HtmlIBaseService htmlIBaseService;
}
