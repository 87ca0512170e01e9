/*
 * Checks the AppUtils helpers and the Encryption round trip against fixed inputs. The transaction
 * cases build a Card from JSON with Gson, so they also cover how values like "R$ 1,50" are read
 * and how credits and debits are told apart.
 */
package com.lorlenex.sodexo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.model.Transaction;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The rules in AppUtils and Encryption that the jobs rest on.
 */
public class AppUtilsTest {

    @Test
    public void cardTypeImageIsChosenByServiceNameWithTheNarrowerNameFirst() {
        assertEquals(R.drawable.food, AppUtils.getCardTypeImage("REFEICAO PASS"));
        assertEquals(R.drawable.market, AppUtils.getCardTypeImage("ALIMENTACAO PASS"));
        // This name contains "ALIMENTACAO PASS", and "GIFT PASS BABY" contains "GIFT PASS", so the
        // longer name has to be tested first to give santa and baby.
        assertEquals(R.drawable.santa, AppUtils.getCardTypeImage("ALIMENTACAO PASS NATAL"));
        assertEquals(R.drawable.baby, AppUtils.getCardTypeImage("GIFT PASS BABY"));
        assertEquals(R.drawable.gift, AppUtils.getCardTypeImage("GIFT PASS"));
        assertEquals(R.drawable.gas_station, AppUtils.getCardTypeImage("COMBUSTIVEL PASS"));
        // A name that matches no rule gives 0, not a drawable id.
        assertEquals(0, AppUtils.getCardTypeImage("OUTRO"));
    }

    @Test
    public void cardNumberShowsOnlyItsLastFourDigitsAndCepGetsItsDash() {
        // Only the last four digits stay, after two spaces. A null or too short CEP gives a dash
        // instead of throwing.
        assertEquals("xxxx xxxx xxxx  7890", AppUtils.formatCardNumber("6033421234567890"));
        assertEquals("01310-100", AppUtils.formatCep("01310100"));
        assertEquals("-", AppUtils.formatCep(null));
        assertEquals("-", AppUtils.formatCep("013"));
    }

    @Test
    public void distanceIsGreatCircleInMilesKilometresOrNauticalMiles() {
        // Kilometres and nautical miles are the miles figure times a fixed factor, exact to 1e-9.
        // These two points are about 55.4 km apart.
        double miles = AppUtils.distanceByTwoLocations(-23.5614, -46.6559, -23.9608, -46.3336, 'M');
        assertEquals(55.4, AppUtils.distanceByTwoLocations(-23.5614, -46.6559, -23.9608, -46.3336, 'K'), 0.2);
        assertEquals(miles * 1.609344, AppUtils.distanceByTwoLocations(-23.5614, -46.6559, -23.9608, -46.3336, 'K'), 1e-9);
        assertEquals(miles * 0.8684, AppUtils.distanceByTwoLocations(-23.5614, -46.6559, -23.9608, -46.3336, 'N'), 1e-9);
    }

    @Test
    public void averageSpendingCountsDebitsOnlyOfTheChosenNumberOfTransactions() {
        // One credit of R$ 100,00 comes first, then 35 debits from R$ 1,50 to R$ 35,50, with the
        // comma as decimal separator.
        StringBuilder json = new StringBuilder("{\"transactions\": [{\"value\": \"R$ 100,00\", \"type\": \"Crédito\"}");
        for (int i = 1; i <= 35; i++) {
            json.append(",{\"value\": \"R$ ").append(i).append(",50\", \"type\": \"Débito\"}");
        }
        Card card = new Gson().fromJson(json.append("]}").toString(), Card.class);

        // Option 0 keeps all 36. Options 1 to 4 keep the first 5, 10, 20 or 30 in order, so the
        // credit stays at index 0.
        assertEquals(36, AppUtils.getTransactionsByNumber(card, 0).size());
        ArrayList<Transaction> five = AppUtils.getTransactionsByNumber(card, 1);
        assertEquals(5, five.size());
        assertEquals("Crédito", five.get(0).getType());
        assertEquals(10, AppUtils.getTransactionsByNumber(card, 2).size());
        assertEquals(20, AppUtils.getTransactionsByNumber(card, 3).size());
        assertEquals(30, AppUtils.getTransactionsByNumber(card, 4).size());
        // The credit is left out of both the sum and the count: (1.5 + 2.5 + 3.5 + 4.5) / 4 = 3.0.
        // A list with no debits gives 0.
        assertEquals((1.5 + 2.5 + 3.5 + 4.5) / 4, AppUtils.getAverageSpending(five), 1e-9);
        assertEquals(0, AppUtils.getAverageSpending(new ArrayList<>(five.subList(0, 1))), 0);

        Card small = new Gson().fromJson("{\"transactions\": [{\"value\": \"R$ 1,00\", \"type\": \"Débito\"}]}", Card.class);
        // Asking for 30 when there is only 1 gives back the 1.
        assertEquals(1, AppUtils.getTransactionsByNumber(small, 4).size());
    }

    @Test
    public void hexAndAesRoundTripAndOnlyWholeBuffersAreValid() {
        byte[] bytes = {0, 15, 16, (byte) 0xab, (byte) 0xff};
        // Each byte becomes two lowercase, zero-padded digits, and 0xab gives "ab" even though the
        // byte is negative.
        assertEquals("000f10abff", AppUtils.asHex(bytes));
        assertArrayEquals(bytes, AppUtils.hexToByte("000f10abff"));

        Encryption encryption = new Encryption();
        String request = "th=thsaldo&cardNumber=6033421234567890&document=12345678901";
        String encrypted = encryption.encrypt(request.getBytes(StandardCharsets.UTF_8));
        // The ciphertext is hex of whole 16-byte blocks, which is 32 characters per block.
        assertEquals(0, encrypted.length() % 32);
        assertEquals(request, encryption.decrypt(encrypted));
        // The cut below keeps 48 hex characters, which is 24 bytes, one and a half blocks.
        assertTrue(encryption.validBuffer(encrypted));
        // Cut short, it does not decrypt.
        assertFalse(encryption.validBuffer(encrypted.substring(0, 48)));
    }
}
