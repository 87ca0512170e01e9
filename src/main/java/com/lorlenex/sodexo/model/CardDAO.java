/*
 * Holds one stored card as a Realm object: the card number, the document that goes with it and a
 * recharge day. Each is a plain string that is read and written only through the getters and
 * setters.
 */
package com.lorlenex.sodexo.model;

import io.realm.RealmObject;

/**
 * A stored card: the number and document that the balance server checks.
 */
public class CardDAO extends RealmObject {

    private String cardNumber;
    private String document;
    private String rechargeDay;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getRechargeDay() {
        return rechargeDay;
    }

    public void setRechargeDay(String rechargeDay) {
        this.rechargeDay = rechargeDay;
    }
}
