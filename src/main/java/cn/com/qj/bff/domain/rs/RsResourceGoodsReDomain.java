/*
 * Extends the base goods record with audit timestamps, a memo and state, display flags, a category
 * path, a list of SKU records, and customer-service and activity settings. Every field is private
 * and reached through a getter and setter pair. Only setIsShow changes what it receives, replacing
 * null with 1. The @ColumnName labels give fields display names and describe the meaning of the
 * numeric codes, but no setter checks a code's range.
 */
package cn.com.qj.bff.domain.rs;

import com.yqbsoft.laser.service.esb.annotation.ColumnName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RsResourceGoodsReDomain extends RsResourceGoodsDomain implements Serializable{
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1874811924383011416L;
	@ColumnName("创建时间")
	private Date gmtCreate;
	@ColumnName("修改时间")
	private Date gmtModified;
	@ColumnName("备注")
	private String memo;
	@ColumnName("状态")
	private Integer dataState;
	/**
	 * Stays null until setIsShow is first called; after that it can no longer be null, because the
	 * setter replaces null.
	 */
	private Integer isShow;
	private Integer isCardUser;
	private String classtreeFullName;
	/**
	 * Stored and returned as the same list object, so changes a caller makes through the getter
	 * show up in this record.
	 */
	private List<RsSkuReDomain> skuList;

	@ColumnName("公司简称")
	private String companyShortname;

	@ColumnName("是否启用客服：0 启用 1 不启用")
	private Integer flagService;

	@ColumnName("客服电话")
	private String servicePhone;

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

	public Integer getIsCardUser() {
		return isCardUser;
	}

	public void setIsCardUser(Integer isCardUser) {
		this.isCardUser = isCardUser;
	}

	public Integer getIsShow() {
		return isShow;
	}

	public void setIsShow(Integer isShow) {
		// Null becomes the default 1 and any other value is kept. For example, setIsShow(null)
		// stores 1 while setIsShow(0) stores 0.
		isShow=null==isShow?1:isShow;
		this.isShow = isShow;
	}

	public String getClasstreeFullName() {
		return classtreeFullName;
	}

	public void setClasstreeFullName(String classtreeFullName) {
		this.classtreeFullName = classtreeFullName;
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

	public List<RsSkuReDomain> getSkuList() {
		return skuList;
	}

	public void setSkuList(List<RsSkuReDomain> skuList) {
		this.skuList = skuList;
	}

	public String getCompanyShortname() {
		return companyShortname;
	}

	public void setCompanyShortname(String companyShortname) {
		this.companyShortname = companyShortname;
	}

	public Integer getFlagService() {
		return flagService;
	}

	/**
	 * Any integer is stored; the 0/1 meaning given in the label is not enforced here.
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

	/**
	 * serviceType holds its code as a String, so it is compared as text such as "0", unlike the
	 * Integer flagService.
	 */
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
