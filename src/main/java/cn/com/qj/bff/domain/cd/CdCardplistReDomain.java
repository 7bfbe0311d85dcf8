/*
 * Plain bean on BaseDomain holding a card number and pass, a data state and a tenant code. It has
 * accessors only, with no checks.
 */
package cn.com.qj.bff.domain.cd;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 卡券
 */
public class CdCardplistReDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardpNumber;
	private String cardpPass;
	/**
	 * An Integer, so an absent state is null rather than 0.
	 */
	private Integer dataState;
	/**
	 * Appears under the same name in most beans here.
	 */
	private String tenantCode;

	public String getCardpNumber() {
		return cardpNumber;
	}
	public void setCardpNumber(String cardpNumber) {
		this.cardpNumber = cardpNumber;
	}

	public String getCardpPass() {
		return cardpPass;
	}
	public void setCardpPass(String cardpPass) {
		this.cardpPass = cardpPass;
	}

	public Integer getDataState() {
		return dataState;
	}
	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
