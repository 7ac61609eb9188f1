/*
 * A checked exception that only wraps a cause, such as a Spring DataAccessException, for callers
 * of the business interfaces.
 */
package com.lanrolin.baf.framework.common.exception;

/**
 * 业务接口异常
 */
public class BIException extends Exception {

	private static final long serialVersionUID = 1L;

	public BIException(Throwable cause) {
		super(cause);
	}
}
