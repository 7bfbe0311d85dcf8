/*
 * Cart header extended with its goods lines and four string attributes. All fields are get/set
 * only.
 */
package cn.com.qj.bff.domain.oc;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车及其商品
 */
public class OcShoppingReDomain extends OcShoppingDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set. The setter stores the caller's list itself, so later changes to that list
	 * show up here.
	 */
	private List<OcShoppingGoodsReDomain> shoppingGoodsList;
	private String contractPmode;
	/**
	 * shoppingType, contractPmode, contractNbillcode and pricesetType are plain strings with no
	 * checks.
	 */
	private String shoppingType;
	private String contractNbillcode;
	private String pricesetType;

	public List<OcShoppingGoodsReDomain> getShoppingGoodsList() {
		return shoppingGoodsList;
	}
	public void setShoppingGoodsList(List<OcShoppingGoodsReDomain> shoppingGoodsList) {
		this.shoppingGoodsList = shoppingGoodsList;
	}

	public String getContractPmode() {
		return contractPmode;
	}
	public void setContractPmode(String contractPmode) {
		this.contractPmode = contractPmode;
	}

	public String getShoppingType() {
		return shoppingType;
	}
	public void setShoppingType(String shoppingType) {
		this.shoppingType = shoppingType;
	}

	public String getContractNbillcode() {
		return contractNbillcode;
	}
	public void setContractNbillcode(String contractNbillcode) {
		this.contractNbillcode = contractNbillcode;
	}

	public String getPricesetType() {
		return pricesetType;
	}
	public void setPricesetType(String pricesetType) {
		this.pricesetType = pricesetType;
	}
}
