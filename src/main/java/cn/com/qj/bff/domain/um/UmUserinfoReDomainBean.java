/*
 * Extends the base user-info record with audit fields, account amounts held as BigDecimal, a
 * string-keyed map of account details, and a parent record of the same type. It also adds business
 * scope and term, a contact email, and customer-service and activity settings. Every field is
 * private and reached through a getter and setter pair that stores or returns the value unchanged.
 * As a result, no totals are computed here and no field depends on another.
 */
package cn.com.qj.bff.domain.um;

import cn.com.qj.bff.domain.vd.VdFaccountInfo;

import com.yqbsoft.laser.service.esb.annotation.ColumnName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class UmUserinfoReDomainBean extends UmUserinfoDomainBean implements Serializable{
	/**
	 * Fixed version id; altering it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = -8563294376606646461L;
	@ColumnName("创建时间")
	private Date gmtCreate;
	@ColumnName("修改时间")
	private Date gmtModified;
	@ColumnName("备注")
	private String memo;
	@ColumnName("状态")
	private Integer dataState;
	
	/**
	 * Set independently of vdBasicSum and vdFrozenSum; nothing here keeps it equal to their sum or
	 * any other combination.
	 */
	private BigDecimal vdSum;//账户总额
	private BigDecimal vdjifenSum;
	/**
	 * Kept as free text; no value of either audit field is interpreted or checked in this class.
	 */
	private String checkModifyAudit;//是否经销商修改审核
	private String checkRegisterAudit;//是否经销商注册审核
	
	
	/**
	 * This field and the other Str-suffixed fields below are declared BigDecimal, not String. None
	 * of the four is derived from addTo, reduce, balance or start by any code here.
	 */
	private BigDecimal addToStr;
	private BigDecimal reduceStr;
	private BigDecimal addTo;
	private BigDecimal balance;
	private BigDecimal balanceStr;
	private BigDecimal start;
	private BigDecimal startStr;
	private BigDecimal reduce;
	/**
	 * Keys are whatever strings the caller chooses. The map is stored and returned as the same
	 * object, so edits made through the getter change this record.
	 */
	private Map<String,VdFaccountInfo> vdFaccountInfoMap;
	private BigDecimal vdBasicSum;// 基本户
	private BigDecimal vdFrozenSum;// 冻结资金
	/**
	 * Holds another instance of this class, so records can form a chain of parents. Nothing here
	 * stops a record from pointing to itself or checks where the chain ends.
	 */
	private UmUserinfoReDomainBean userinfoParentDomain;
	
	@ColumnName("营业范围")
	private String shopdeScope;
	/**
	 * Nothing checks that shopdeSdate precedes shopdeEdate or that either one is set.
	 */
	@ColumnName("营业期限:开始时间")
	private Date shopdeSdate;
	@ColumnName("营业期限:结束时间")
	private Date shopdeEdate;
	@ColumnName("联系人邮箱")
	private String userinfoConEmail;
	
	@ColumnName("是否启用客服：0 启用 1 不启用")
	private Integer flagService;
	@ColumnName("客服电话")
	private String servicePhone;
	/**
	 * Held as a String while flagService is an Integer, so its codes arrive as text such as "0" or
	 * "1".
	 */
	@ColumnName("客服类型:0 灵犀客服 1自定义客服")
	private String serviceType;
	@ColumnName("客服:自定义链接")
	private String serviceUrl;
	
	@ColumnName("活动标题")
	private String activityTitle;
	
	@ColumnName("活动文案")
	private String activityText;
	
	@ColumnName("活动链接")
	private String activityUrl;
	
	@ColumnName("活动icon")
	private String activityIcon;
	
	
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public BigDecimal getBalanceStr() {
		return balanceStr;
	}
	public void setBalanceStr(BigDecimal balanceStr) {
		this.balanceStr = balanceStr;
	}
	public BigDecimal getStart() {
		return start;
	}
	public void setStart(BigDecimal start) {
		this.start = start;
	}
	public BigDecimal getStartStr() {
		return startStr;
	}
	public void setStartStr(BigDecimal startStr) {
		this.startStr = startStr;
	}
	public BigDecimal getAddToStr() {
		return addToStr;
	}
	public void setAddToStr(BigDecimal addToStr) {
		this.addToStr = addToStr;
	}
	public BigDecimal getReduceStr() {
		return reduceStr;
	}
	public void setReduceStr(BigDecimal reduceStr) {
		this.reduceStr = reduceStr;
	}
	public BigDecimal getAddTo() {
		return addTo;
	}
	public void setAddTo(BigDecimal addTo) {
		this.addTo = addTo;
	}
	public BigDecimal getReduce() {
		return reduce;
	}
	public void setReduce(BigDecimal reduce) {
		this.reduce = reduce;
	}
	public String getCheckRegisterAudit() {
		return checkRegisterAudit;
	}
	public void setCheckRegisterAudit(String checkRegisterAudit) {
		this.checkRegisterAudit = checkRegisterAudit;
	}
	public String getCheckModifyAudit() {
		return checkModifyAudit;
	}
	public void setCheckModifyAudit(String checkModifyAudit) {
		this.checkModifyAudit = checkModifyAudit;
	}

	/**
	 * Like every getter here, returns null until the matching setter is called, as no setter or
	 * initializer in this class supplies a default.
	 */
	public BigDecimal getVdSum() {
		return vdSum;
	}
	public void setVdSum(BigDecimal vdSum) {
		this.vdSum = vdSum;
	}
	public Map<String, VdFaccountInfo> getVdFaccountInfoMap() {
		return vdFaccountInfoMap;
	}
	public void setVdFaccountInfoMap(Map<String, VdFaccountInfo> vdFaccountInfoMap) {
		this.vdFaccountInfoMap = vdFaccountInfoMap;
	}
	public Date getGmtCreate() {
		return gmtCreate;
	}
	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public Date getGmtModified() {
		return gmtModified;
	}
	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public Integer getDataState() {
		return dataState;
	}
	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
	public BigDecimal getVdBasicSum() {
		return vdBasicSum;
	}
	public void setVdBasicSum(BigDecimal vdBasicSum) {
		this.vdBasicSum = vdBasicSum;
	}
	public BigDecimal getVdFrozenSum() {
		return vdFrozenSum;
	}
	public void setVdFrozenSum(BigDecimal vdFrozenSum) {
		this.vdFrozenSum = vdFrozenSum;
	}
	public BigDecimal getVdjifenSum() {
		return vdjifenSum;
	}
	public void setVdjifenSum(BigDecimal vdjifenSum) {
		this.vdjifenSum = vdjifenSum;
	}
	public UmUserinfoReDomainBean getUserinfoParentDomain() {
		return userinfoParentDomain;
	}
	public void setUserinfoParentDomain(UmUserinfoReDomainBean userinfoParentDomain) {
		this.userinfoParentDomain = userinfoParentDomain;
	}
	public String getShopdeScope() {
		return shopdeScope;
	}
	public void setShopdeScope(String shopdeScope) {
		this.shopdeScope = shopdeScope;
	}
	public Date getShopdeSdate() {
		return shopdeSdate;
	}
	public void setShopdeSdate(Date shopdeSdate) {
		this.shopdeSdate = shopdeSdate;
	}
	public Date getShopdeEdate() {
		return shopdeEdate;
	}
	public void setShopdeEdate(Date shopdeEdate) {
		this.shopdeEdate = shopdeEdate;
	}
	public String getUserinfoConEmail() {
		return userinfoConEmail;
	}
	public void setUserinfoConEmail(String userinfoConEmail) {
		this.userinfoConEmail = userinfoConEmail;
	}
	public Integer getFlagService() {
		return flagService;
	}
	/**
	 * Any integer is accepted; the 0/1 meaning in the field's label is not enforced.
	 */
	public void setFlagService(Integer flagService) {
		this.flagService = flagService;
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getServiceUrl() {
		return serviceUrl;
	}
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public String getActivityText() {
		return activityText;
	}
	public void setActivityText(String activityText) {
		this.activityText = activityText;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public String getActivityIcon() {
		return activityIcon;
	}
	public void setActivityIcon(String activityIcon) {
		this.activityIcon = activityIcon;
	}
	
	
}
