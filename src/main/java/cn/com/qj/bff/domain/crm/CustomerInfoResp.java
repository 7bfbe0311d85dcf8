/*
 * Wraps a reply made of a numeric code, a message and one CustomerInfoDomain payload.
 */
package cn.com.qj.bff.domain.crm;

import java.io.Serializable;

/**
 * CRM客户信息应答
 */
public class CustomerInfoResp implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer, so a reply without a code leaves it null.
	 */
	private Integer code;
	private String msg;
	private CustomerInfoDomain data;

	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public CustomerInfoDomain getData() {
		return data;
	}
	public void setData(CustomerInfoDomain data) {
		this.data = data;
	}
}
