/*
 * Holds an application code, an environment domain string and a URL string in a serializable bean
 * that extends BaseDomain, with plain getters and setters and no validation.
 */
package cn.com.qj.bff.domain.tm;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 应用环境
 */
public class TmProappEnvReDomain extends BaseDomain implements Serializable {
	/**
	 * Explicit version id, so Java serialization does not compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String proappCode;
	private String proappEnvDomain;
	private String tginfoExchangeurl;

	public String getProappCode() {
		return proappCode;
	}
	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getProappEnvDomain() {
		return proappEnvDomain;
	}
	public void setProappEnvDomain(String proappEnvDomain) {
		this.proappEnvDomain = proappEnvDomain;
	}

	public String getTginfoExchangeurl() {
		return tginfoExchangeurl;
	}
	public void setTginfoExchangeurl(String tginfoExchangeurl) {
		this.tginfoExchangeurl = tginfoExchangeurl;
	}
}
