/*
 * Carries three plain string fields for the bank card, each filled through its setter. Nothing
 * here validates them, and a field left null is omitted when GsonUtil serializes the request.
 */
package com.fendevik.tms.reentity;

/**
 * Request body for the driver's bank card.
 */
public class ReUpdateBankData extends BaseRequestData {
    public String bankCode;
    public String bankName;
    public String bankPersonName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPersonName() {
        return bankPersonName;
    }

    public void setBankPersonName(String bankPersonName) {
        this.bankPersonName = bankPersonName;
    }
}
