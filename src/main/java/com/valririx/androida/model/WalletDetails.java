/*
 * Carries one bank account's code, name, number, holder name, id and status text as strings, with
 * Gson mapping the capitalised JSON keys such as "BankCode" onto the camel-case fields.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class WalletDetails {

    @SerializedName("BankCode")
    public String bankCode;

    @SerializedName("BankName")
    public String bankName;

    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("AccountName")
    public String accountName;

    @SerializedName("AccountId")
    public String accountId;

    @SerializedName("StatusText")
    public String statusText;

}
