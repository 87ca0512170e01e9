package com.lorlenex.sodexo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A card as the balance server reports it; Gson fills the fields from the reply by name.
 */
public class Card implements Serializable {

    private String cardNumber;
    private String serviceName;
    private String balanceAmount;
    private String dateBalance;
    private ArrayList<Transaction> transactions;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getDateBalance() {
        return dateBalance;
    }

    public ArrayList<Transaction> getTransactions() {
        return transactions;
    }
}
