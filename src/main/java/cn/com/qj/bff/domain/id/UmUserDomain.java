/*
 * Adds no fields: it is a UmUserReDomainBean under this package, with its own serialVersionUID.
 */
package cn.com.qj.bff.domain.id;

import cn.com.qj.bff.domain.um.UmUserReDomainBean;

import java.io.Serializable;

/**
 * 用户中心的用户
 */
public class UmUserDomain extends UmUserReDomainBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
