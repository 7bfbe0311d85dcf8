/*
 * Declares no fields or methods beyond its serialVersionUID.
 */
package cn.com.qj.bff.domain.vd;

import java.io.Serializable;

/**
 * 资金账户信息
 */
public class VdFaccountInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
