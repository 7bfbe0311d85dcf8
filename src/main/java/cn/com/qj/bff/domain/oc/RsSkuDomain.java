package cn.com.qj.bff.domain.oc;

import java.io.Serializable;

/**
 * 商品编号及规格
 */
public class RsSkuDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goodsCode;
	private String goodsName;

	public String getGoodsCode() {
		return goodsCode;
	}
	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
