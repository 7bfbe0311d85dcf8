package cn.com.qj.bff.domain.ve;

import com.yqbsoft.laser.service.esb.annotation.ColumnName;
import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;
import java.util.Date;

/**
 * describe：版本信息
 */

public class VerVersionDomain extends BaseDomain implements Serializable {

	/**
	 * Keep this value fixed; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5903196741614440720L;
	/**
	 * 主键
	 */
	private Integer versionId;
	/**
	 * 发布时间
	 */
	@ColumnName("发送时间")
	private Date sendversionTime;

	/**
	 * 更新时间
	 */
	@ColumnName("更新时间")
	private Date updateversionTime;
	/**
	 * 测试验证的时间
	 */
	@ColumnName("测试检查时间")
	private Date checkTime;

	/**
	 * 前后端类型（1：后端，0：PC，2：h5，3：小程序）
	 */
	@ColumnName("前后端.1:后端0:PC2:h53:小程序")
	private String beforeafter;
	/**
	 * 版本名称
	 */
	@ColumnName("版本名称")
	private String versionName;

	/**
	 * 描述每一个版本更新了什么
	 */
	@ColumnName("更新内容")
	private String updateContext;

	/**
	 * 版本号
	 */
	@ColumnName("版本号")
	private String versionNumber;

	/**
	 * 更新人
	 */
	@ColumnName("更新人")
	private String updateThe;
	/**
	 * 更新组织
	 */
	@ColumnName("更新组织")
	private String updateOrg;
	/**
	 * 更新状态(0：没有变化，1：测试检查，2：已升级，3：测试检查不通过，4：升包程序检查不通过)
	 */
	@ColumnName("更新状态0：没有变化1：测试检查2：已升级3：测试检查不通过4:升包程序检查不通过")
	private Integer dataStart;
	/**
	 * 部署执行者
	 */
	@ColumnName("执行升级者的名字")
	private String excName;

	/**
	 * 版本Job
	 */
	@ColumnName("更新在Jenkins上的job")
	private String updatejob;
	/**
	 * 更新核实执行者
	 */
	@ColumnName("检查人的名字")
	private String checkThe;
	/**
	 * 组织代码
	 */
	@ColumnName("组织代码")
	private String orgCode;
	/**
	 * 有无sql文件
	 */
	@ColumnName("有无sql文件")
	private Integer sqlType;
	/**
	 * 序列号
	 */
	private String serialNumber;
	/**
	 * 租户代码
	 */
	@ColumnName("租户代码")
	private String tenantCode;
	/**
	 * 0:com 1:controller
	 */
	@ColumnName("0:com1:controller")
	private Integer childType;

	/**
	 * app手机系统
	 */
	@ColumnName("手机系统：1，android；2，ios")
	private Integer phoneOs;

	/**
	 * 安卓apk/wgt包路径(外部地址)
	 */
	@ColumnName("apk、wgt包下载地址或者应用市场地址")
	private String editionUrl;

	/**
	 * 是否强制更新
	 */
	@ColumnName("是否强制更新：0，代表否；1，代表是")
	private Integer editionForce;

	/**
	 * 包升级方式
	 */
	@ColumnName("包升级方式：0，整包升级（apk或者appstore或者安卓应用市场）；1，wgt升级")
	private Integer packageType;

	/**
	 * 是否发行
	 */
	@ColumnName("是否发行（为了控制上架应用市场审核时不能弹出热更新框）：0，否；1，是")
	private Integer editionIssue;

	/**
	 * 是否静默更新
	 */
	@ColumnName("是否静默更新：0，代表否；1，代表是")
	private Integer editionSilence;

	/**
	 * @param editionSilence
	 *            the editionSilence to set
	 */
	public void setEditionSilence(Integer editionSilence) {
		// Codes: 0 means no silent update, 1 means silent update. The boxed Integer may be null,
		// so check before unboxing.
		this.editionSilence = editionSilence;
	}

	/**
	 * @return the editionSilence
	 */
	public Integer getEditionSilence() {
		return editionSilence;
	}

	/**
	 * @param editionIssue
	 *            the editionIssue to set
	 */
	public void setEditionIssue(Integer editionIssue) {
		// Codes: 0 not issued, 1 issued. This flag keeps the hot-update prompt from showing while
		// the app is under app store review.
		this.editionIssue = editionIssue;
	}

	/**
	 * @return the editionIssue
	 */
	public Integer getEditionIssue() {
		return editionIssue;
	}

	/**
	 * @param editionForce
	 *            the editionForce to set
	 */
	public void setEditionForce(Integer editionForce) {
		// Codes: 0 means the update is optional, 1 means it is forced.
		this.editionForce = editionForce;
	}

	/**
	 * @return the editionForce
	 */
	public Integer getEditionForce() {
		return editionForce;
	}

	/**
	 * @param phoneOs
	 *            the phoneOs to set
	 */
	public void setPhoneOs(Integer phoneOs) {
		// Codes: 1 is Android, 2 is iOS.
		this.phoneOs = phoneOs;
	}

	/**
	 * @return the phoneOs
	 */
	public Integer getPhoneOs() {
		return phoneOs;
	}

	/**
	 * @param editionUrl
	 *            the editionUrl to set
	 */
	public void setEditionUrl(String editionUrl) {
		// Holds either an apk/wgt download address or an app market address, depending on
		// packageType.
		this.editionUrl = editionUrl;
	}

	/**
	 * @return the editionUrl
	 */
	public String getEditionUrl() {
		return editionUrl;
	}

	/**
	 * @return the childType
	 */
	public Integer getChildType() {
		return childType;
	}

	/**
	 * @param childType
	 *            the childType to set
	 */
	public void setChildType(Integer childType) {
		// Codes: 0 is com, 1 is controller.
		this.childType = childType;
	}

	/**
	 * @return the packageType
	 */
	public Integer getPackageType() {
		return packageType;
	}

	/**
	 * @param packageType
	 *            the packageType to set
	 */
	public void setPackageType(Integer packageType) {
		// Codes: 0 is a whole-package upgrade (apk, App Store or Android market), 1 is a wgt
		// upgrade.
		this.packageType = packageType;
	}

	/**
	 * 主键 getter
	 */
	public Integer getVersionId() {
		return this.versionId;
	}

	/**
	 * 主键 setter
	 */
	public void setVersionId(Integer versionId) {
		this.versionId = versionId;
	}

	/**
	 * 发布时间 getter
	 */
	public Date getSendversionTime() {
		return this.sendversionTime;
	}

	/**
	 * 发布时间 setter
	 */
	public void setSendversionTime(Date sendversionTime) {
		this.sendversionTime = sendversionTime;
	}

	/**
	 * 更新时间 getter
	 */
	public Date getUpdateversionTime() {
		return this.updateversionTime;
	}

	/**
	 * 更新时间 setter
	 */
	public void setUpdateversionTime(Date updateversionTime) {
		this.updateversionTime = updateversionTime;
	}

	/**
	 * 测试验证的时间 getter
	 */
	public Date getCheckTime() {
		return this.checkTime;
	}

	/**
	 * 测试验证的时间 setter
	 */
	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	/**
	 * 前后端类型 getter
	 */
	public String getBeforeafter() {
		return this.beforeafter;
	}

	/**
	 * 前后端类型 setter
	 */
	public void setBeforeafter(String beforeafter) {
		// This is a String, not an Integer, so codes arrive as text: "1" backend, "0" PC, "2" h5,
		// "3" mini program. Compare with equals on the string.
		this.beforeafter = beforeafter;
	}

	/**
	 * 版本名称 getter
	 */
	public String getVersionName() {
		return this.versionName;
	}

	/**
	 * 版本名称 setter
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 描述每一个版本更新了什么 getter
	 */
	public String getUpdateContext() {
		return this.updateContext;
	}

	/**
	 * 描述每一个版本更新了什么 setter
	 */
	public void setUpdateContext(String updateContext) {
		this.updateContext = updateContext;
	}

	/**
	 * 版本号 getter
	 */
	public String getVersionNumber() {
		return this.versionNumber;
	}

	/**
	 * 版本号 setter
	 */
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	/**
	 * 更新人 getter
	 */
	public String getUpdateThe() {
		return this.updateThe;
	}

	/**
	 * 更新人 setter
	 */
	public void setUpdateThe(String updateThe) {
		this.updateThe = updateThe;
	}

	/**
	 * 更新组织 setter
	 */
	public void setUpdateOrg(String updateOrg) {
		this.updateOrg = updateOrg;
	}

	/**
	 * 更新组织 getter
	 */
	public String getUpdateOrg() {
		return updateOrg;
	}

	/**
	 * 状态 getter
	 */
	public Integer getDataStart() {
		return this.dataStart;
	}

	/**
	 * 状态 setter
	 */
	public void setDataStart(Integer dataStart) {
		// Status codes: 0 unchanged, 1 under test check, 2 upgraded, 3 test check failed, 4
		// package program check failed.
		this.dataStart = dataStart;
	}

	/**
	 * @return the excName
	 */
	public String getExcName() {
		return excName;
	}

	/**
	 * @param excName
	 *            the excName to set
	 */
	public void setExcName(String excName) {
		this.excName = excName;
	}

	/**
	 * 版本Job getter
	 */
	public String getUpdatejob() {
		return this.updatejob;
	}

	/**
	 * 版本Job setter
	 */
	public void setUpdatejob(String updatejob) {
		// Name of the Jenkins job that performs the update.
		this.updatejob = updatejob;
	}

	/**
	 * 更新核实执行者 getter
	 */
	public String getCheckThe() {
		return this.checkThe;
	}

	/**
	 * 更新核实执行者 setter
	 */
	public void setCheckThe(String checkThe) {
		this.checkThe = checkThe;
	}

	/**
	 * 组织代码 getter
	 */
	public String getOrgCode() {
		return this.orgCode;
	}

	/**
	 * 组织代码 setter
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * 有无sql文件 getter
	 */
	public Integer getSqlType() {
		return this.sqlType;
	}

	/**
	 * 有无sql文件 setter
	 */
	public void setSqlType(Integer sqlType) {
		// Records whether the version carries an sql file; the codes are not defined here.
		this.sqlType = sqlType;
	}

	/**
	 * 序列号 getter
	 */
	public String getSerialNumber() {
		return this.serialNumber;
	}

	/**
	 * 序列号 setter
	 */
	public void setSerialNumber(String serialNumber) {
		// Unlike most fields, this one has no @ColumnName.
		this.serialNumber = serialNumber;
	}

	/**
	 * 租户代码 getter
	 */
	public String getTenantCode() {
		return this.tenantCode;
	}

	/**
	 * 租户代码 setter
	 */
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

}
