/*
 * Two-field bean whose field names are kept in upper case, matching its accessors getTYPE and
 * getMESSAGE.
 */
package cn.com.qj.bff.domain.crm;

import java.io.Serializable;

/**
 * CRM返回信息
 */
public class ReturnInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String TYPE;
	private String MESSAGE;

	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getMESSAGE() {
		return MESSAGE;
	}
	public void setMESSAGE(String MESSAGE) {
		this.MESSAGE = MESSAGE;
	}
}
