/*
 * Static helpers that add, remove, list and update saved cards in a Realm passed in by the caller,
 * looking cards up by their cardNumber field. Each method opens and commits its own transaction on
 * that Realm.
 */
package com.lorlenex.sodexo.dao;

import com.lorlenex.sodexo.model.CardDAO;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class Database {

    public static void addCard(Realm realm, String cardNumber, String document) {
        // Setters run inside the transaction because a managed Realm object can only be changed
        // while one is open.
        realm.beginTransaction();
        CardDAO card = realm.createObject(CardDAO.class);
        card.setCardNumber(cardNumber);
        card.setDocument(document);
        realm.commitTransaction();
    }

    public static void removeCard(Realm realm, String cardNumber) {
        realm.beginTransaction();
        RealmResults<CardDAO> result = realm.where(CardDAO.class).equalTo("cardNumber", cardNumber)
                .findAll();
        // Expects at least one card with that number: get(0) on an empty result throws.
        CardDAO cardDAO = result.get(0);
        cardDAO.removeFromRealm();
        result.clear();
        realm.commitTransaction();
    }

    public static ArrayList<CardDAO> getCards(Realm realm) {
        realm.beginTransaction();
        RealmResults<CardDAO> results = realm.where(CardDAO.class)
                .findAll();
        realm.commitTransaction();
        ArrayList<CardDAO> cards = new ArrayList<>();
        // Copies the live results into a plain ArrayList; the elements are still Realm-managed
        // objects, so they stay tied to this Realm and its thread.
        for (CardDAO d : results) {
            cards.add(d);
        }
        return cards;
    }

    public static void setRechargeDay(Realm realm, String cardNumber, String rechargeDay) {
        realm.beginTransaction();
        RealmResults<CardDAO> result = realm.where(CardDAO.class).equalTo("cardNumber", cardNumber)
                .findAll();
        // Only the first card with that number is updated.
        CardDAO cardDAO = result.get(0);
        cardDAO.setRechargeDay(rechargeDay);
        result.clear();
        realm.commitTransaction();
    }

    public static String getRechargeDay(Realm realm, String cardNumber) {
        realm.beginTransaction();
        CardDAO cardDAO = realm.where(CardDAO.class).equalTo("cardNumber", cardNumber)
                .findAll().get(0);
        String rechargeDay = cardDAO.getRechargeDay();
        realm.commitTransaction();
        return rechargeDay;
    }
}
