/*
 * Holds the account name; Gson serializes it into the JSON that AccountConfig writes.
 */
package com.telnonia.android.common.account;

/**
 * 账号信息
 */
public class AccountBean {
    private String accountName = null;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
