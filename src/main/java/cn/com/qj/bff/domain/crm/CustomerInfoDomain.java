/*
 * Groups one ReturnInfo with a list of CustInfo records. Setters and getters pass both references
 * through unchanged, so any caller holding the list shares the same object as this instance.
 */
package cn.com.qj.bff.domain.crm;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;
import java.util.List;

@JsonFormat
public class CustomerInfoDomain extends BaseDomain implements Serializable{
    /**
     * Fixed version id; changing it stops instances serialized earlier from deserializing.
     */
    private static final long serialVersionUID = 1L;

    private ReturnInfo ES_RETURN;//返回信息
    private List<CustInfo> ET_CUST_INFO;//客户信息

    public ReturnInfo getES_RETURN() {
        return ES_RETURN;
    }

    public void setES_RETURN(ReturnInfo ES_RETURN) {
        this.ES_RETURN = ES_RETURN;
    }

    public List<CustInfo> getET_CUST_INFO() {
        return ET_CUST_INFO;
    }

    public void setET_CUST_INFO(List<CustInfo> ET_CUST_INFO) {
        this.ET_CUST_INFO = ET_CUST_INFO;
    }

    /**
     * Prints the list through its own toString, which for the standard JDK lists calls
     * CustInfo.toString on each entry; a null list prints as null.
     */
    @Override
    public String toString() {
        return "CustomerInfoDomain{" +
                "ES_RETURN=" + ES_RETURN +
                ", ET_CUST_INFO=" + ET_CUST_INFO +
                '}';
    }
}
