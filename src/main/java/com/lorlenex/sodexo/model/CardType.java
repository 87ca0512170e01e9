package com.lorlenex.sodexo.model;

import java.io.Serializable;

/**
 * A card type by its name and the tag that the places server knows it by.
 */
public class CardType implements Serializable {

    private String type;
    private String tag;

    public CardType(String type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
