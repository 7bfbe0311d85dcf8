/*
 * Carries one customer record as three text values, set and read through plain getter and setter
 * pairs, with toString giving a quoted dump.
 */
package cn.com.qj.bff.domain.crm;

public class CustInfo {

    private String CUST_NO;//客户号
    private String TEL_NUMBER;//手机号
    private String CUST_NAME;//客户姓名

    public String getCUST_NO() {
        return CUST_NO;
    }

    public void setCUST_NO(String CUST_NO) {
        this.CUST_NO = CUST_NO;
    }

    public String getTEL_NUMBER() {
        return TEL_NUMBER;
    }

    public void setTEL_NUMBER(String TEL_NUMBER) {
        this.TEL_NUMBER = TEL_NUMBER;
    }

    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public void setCUST_NAME(String CUST_NAME) {
        this.CUST_NAME = CUST_NAME;
    }

    /**
     * Wraps each value in single quotes, so an unset field prints as text, e.g. a null CUST_NAME
     * appears as CUST_NAME='null'.
     */
    @Override
    public String toString() {
        return "CustInfo{" +
                "CUST_NO='" + CUST_NO + '\'' +
                ", TEL_NUMBER='" + TEL_NUMBER + '\'' +
                ", CUST_NAME='" + CUST_NAME + '\'' +
                '}';
    }
}
