/*
 * Uniform reply envelope: the constructor chosen sets success or error, and isSuccess reads
 * sysRecode back. Bus replies are also mapped into this type.
 */
package cn.com.qj.bff.core.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

/**
 * 接口应答：成功或失败，信息及数据
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class HtmlJsonReBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String ERRORCODE = "-1";
	private static final String SUCCESS = "success";

	/**
	 * Defaults to success, so the no-arg and data-only constructors, and any parsed reply without
	 * sysRecode, report success.
	 */
	private String sysRecode = SUCCESS;
	private String errorCode;
	private String msg;
	private Object dataObj;

	public HtmlJsonReBean() {
	}

	public HtmlJsonReBean(Object dataObj) {
		this.dataObj = dataObj;
	}

	/**
	 * Every error constructor marks the bean "error", whatever errorCode is passed.
	 */
	public HtmlJsonReBean(String errorCode, String msg) {
		this.sysRecode = "error";
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public HtmlJsonReBean(String errorCode, String msg, Object dataObj) {
		this(errorCode, msg);
		this.dataObj = dataObj;
	}

	/**
	 * Only the exact text "success" counts; null or any other value is failure.
	 */
	public boolean isSuccess() {
		return SUCCESS.equals(sysRecode);
	}

	public String getSysRecode() {
		return sysRecode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public Object getDataObj() {
		return dataObj;
	}

	public void setDataObj(Object dataObj) {
		this.dataObj = dataObj;
	}
}
