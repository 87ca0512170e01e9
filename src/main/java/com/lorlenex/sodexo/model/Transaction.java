package com.lorlenex.sodexo.model;

import java.io.Serializable;

/**
 * One entry of a card's statement: value as "R$ 12,34", type "Débito" for a debit.
 */
public class Transaction implements Serializable {

    private String date;
    private String history;
    private String value;
    private String type;

    public String getDate() {
        return date;
    }

    public String getHistory() {
        return history;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
