/*
 * Stateless static helpers used across the app: device and network checks, dialogs, display
 * formatting of cards and postal codes, the card-type table, transaction filtering and averaging,
 * a great-circle distance, and the hex conversions that Encryption uses to turn cipher bytes into
 * request text and back.
 */
package com.lorlenex.sodexo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.app.Constants;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.model.CardType;
import com.lorlenex.sodexo.model.Transaction;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;

public class AppUtils {

    /**
     * Logs a Base64 SHA-1 digest of every signing certificate under the tag KeyHash:; any lookup
     * or digest failure is only printed.
     */
    public static void getApplicationSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view only supplies the window token of the window whose soft keyboard is hidden.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * No active network gives false. A network that is still connecting counts as available, so a
     * request can still fail and reach the callers' failure path.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * The first matching substring wins, so order matters: NATAL is tested before ALIMENTACAO and
     * BABY before GIFT. Example: ALIMENTACAO_NATAL gets santa and GIFT_BABY gets baby, not market
     * and gift. No match returns 0, which is never a valid resource id, so callers must check
     * before using it. type must be non-null.
     */
    public static int getCardTypeImage(String type) {
        if(type.contains("REFEICAO")){
            return R.drawable.food;
        } else if(type.contains("NATAL")){
            return R.drawable.santa;
        } else if(type.contains("ALIMENTACAO")){
            return R.drawable.market;
        } else if(type.contains("BABY")){
            return R.drawable.baby;
        } else if(type.contains("GIFT")){
            return R.drawable.gift;
        } else if(type.contains("COMBUSTIVEL")){
            return R.drawable.gas_station;
        } else if(type.contains("PREMIUM")){
            return R.drawable.premium;
        } else if(type.contains("BRINQUEDO")){
            return R.drawable.toys;
        } else if(type.contains("CULTURA")){
            return R.drawable.movie;
        }
        return 0;
    }

    /**
     * Masks all but the last four digits and needs at least 16 characters, or substring throws.
     * Example: 1234567812345678 gives xxxx xxxx xxxx  5678, with two spaces before the digits
     * because a separate space is appended.
     */
    public static String formatCardNumber(String card) {
        return "xxxx xxxx xxxx "+" "+card.substring(12, 16);
    }

    /**
     * Light-theme dialog titled with the app name; cancelable(false) means only the OK button
     * closes it.
     */
    public static void alertDialog(Context context, int resourceMessage) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(resourceMessage)
                .positiveText(android.R.string.ok)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .show();
    }

    /**
     * Same dialog for text that is already built, such as a server message.
     */
    public static void alertDialog(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(message)
                .positiveText(android.R.string.ok)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .show();
    }


    /**
     * Builds a new list on each call, holding eleven entries in the order of the add calls below.
     * Each entry pairs a label with the tag of the same prefix from Constants.
     */
    public static ArrayList<CardType> getCardTypes() {
        CardType cardType01 = new CardType(Constants.REFEICAO, Constants.REFEICAO_TAG);
        CardType cardType02 = new CardType(Constants.REFEICAO_CHEQUE, Constants.REFEICAO_CHEQUE_TAG);
        CardType cardType03 = new CardType(Constants.ALIMENTACAO, Constants.ALIMENTACAO_TAG);
        CardType cardType04 = new CardType(Constants.ALIMENTACAO_NATAL, Constants.ALIMENTACAO_NATAL_TAG);
        CardType cardType05 = new CardType(Constants.COMBUSTIVEL, Constants.COMBUSTIVEL_TAG);
        CardType cardType06 = new CardType(Constants.CULTURA, Constants.CULTURA_TAG);
        CardType cardType07 = new CardType(Constants.GIFT, Constants.GIFT_TAG);
        CardType cardType08 = new CardType(Constants.PREMIUM, Constants.PREMIUM_TAG);
        CardType cardType09 = new CardType(Constants.PREMIUM_CHEQUE, Constants.PREMIUM_CHEQUE_TAG);
        CardType cardType10 = new CardType(Constants.BRINQUEDO, Constants.BRINQUEDO_TAG);
        CardType cardType11 = new CardType(Constants.GIFT_BABY, Constants.GIFT_BABY_TAG);

        ArrayList<CardType> cardTypes = new ArrayList<>();
        cardTypes.add(cardType01);
        cardTypes.add(cardType02);
        cardTypes.add(cardType03);
        cardTypes.add(cardType04);
        cardTypes.add(cardType05);
        cardTypes.add(cardType06);
        cardTypes.add(cardType07);
        cardTypes.add(cardType08);
        cardTypes.add(cardType09);
        cardTypes.add(cardType10);
        cardTypes.add(cardType11);

        return cardTypes;
    }

    /**
     * Spherical law of cosines on degree inputs. The central angle in degrees times 60 gives
     * nautical miles, and times 1.1515 gives statute miles, the default unit. 'K' converts to
     * kilometres and 'N' to nautical miles; any other char keeps miles. Example: (0,0) to (1,0)
     * gives an angle of 1 degree, 69.09 miles, about 111.19 km or 60.0 with 'N'.
     */
    public static double distanceByTwoLocations(double lat1, double lon1, double lat2, double lon2, char unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly above 1 for identical points; clamping keeps acos
        // from returning NaN, so the distance comes out as 0.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit == 'K') {
            dist = dist * 1.609344;
        } else if (unit == 'N') {
            dist = dist * 0.8684;
        }
        return dist;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Inserts a hyphen after the first five characters, e.g. 12345678 gives 12345-678. A null
     * input, or one shorter than five characters, throws inside the try and yields just a hyphen.
     */
    public static String formatCep (String cep) {
        String formattedCep = "-";
        try{
            formattedCep = cep.substring(0, 5) +
                    "-" +
                    cep.substring(5);
        } catch (Exception e){}

        return formattedCep;

    }

    /**
     * Averages only transactions whose type is exactly Débito, after stripping R$ and turning the
     * decimal comma into a dot. Example: R$10,00 and R$20,00 give 15.0. With no such transactions
     * it returns 0 rather than dividing by zero. A value that still fails to parse throws
     * NumberFormatException out of the method.
     */
    public static double getAverageSpending(ArrayList<Transaction> transactions){
        double value = 0;
        int numTransactions = 0;
        for(Transaction t:transactions){
            if(t.getType().equals("Débito")){
                value += Double.valueOf(t.getValue().replace("R$", "").replace(",", "."));
                numTransactions++;
            }
        }
        return numTransactions == 0 ? 0 : value / numTransactions;
    }

    /**
     * selected chooses a cap: 0 takes every transaction, 1 to 4 take at most 5, 10, 20 or 30, and
     * any other value yields an empty list. Example: 7 transactions with selected 2 give min(7,
     * 10) = 7; selected 1 gives the first 5. The copy keeps the card's order and holds the same
     * Transaction objects.
     */
    public static ArrayList<Transaction> getTransactionsByNumber(Card card, int selected) {
        int numberOfTransactions = 0;
        switch (selected) {
            case 0:
                numberOfTransactions = card.getTransactions().size();
                break;
            case 1:
                if (card.getTransactions().size() <= 5){
                    numberOfTransactions = card.getTransactions().size();
                } else {
                    numberOfTransactions = 5;
                }
                break;
            case 2:
                if (card.getTransactions().size() <= 10){
                    numberOfTransactions = card.getTransactions().size();
                } else {
                    numberOfTransactions = 10;
                }
                break;
            case 3:
                if (card.getTransactions().size() <= 20){
                    numberOfTransactions = card.getTransactions().size();
                } else {
                    numberOfTransactions = 20;
                }
                break;
            case 4:
                if (card.getTransactions().size() <= 30){
                    numberOfTransactions = card.getTransactions().size();
                } else {
                    numberOfTransactions = 30;
                }
                break;
            default:
                break;
        }

        ArrayList<Transaction> transactions = new ArrayList<>();
        for(int i = 0; i < numberOfTransactions; i++){
            transactions.add(card.getTransactions().get(i));
        }
        return transactions;
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading zero
     * below 0x10. Example: bytes 0x0A and 0xFF give 0aff.
     */
    public static String asHex(byte buf[]) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        int i;
        for (i = 0; i < buf.length; i++) {
            if ((buf[i] & 0xff) < 0x10) {
                strbuf.append("0");
            }
            strbuf.append(Long.toString(buf[i] & 0xff, 16));
        }
        return strbuf.toString().toLowerCase();
    }

    /**
     * Maps one ASCII hex digit to 0..15; only digits and lowercase a to f, as asHex writes them,
     * give correct values.
     */
    private static byte hexToByte(byte b) {
        return (byte) (b <= '9' ? b - '0' : b - 'a' + 10);

    }

    /**
     * Reverses asHex two characters at a time, high nibble first, e.g. 0aff gives bytes 0x0A and
     * 0xFF. The input must have even length, or the second read of the last pair runs past the
     * array. ISO8859-1 keeps one byte per character.
     */
    public static byte[] hexToByte(String hexValue) {
        byte[] result = null;
        try {
            result = new byte[hexValue.length() / 2];
            byte[] bValue = hexValue.getBytes("ISO8859-1");
            /** convert hex to byte **/
            int index = 0;
            for (int i = 0; i < bValue.length; ) {
                result[index++] = (byte) (hexToByte(bValue[i++]) << 4 | hexToByte(bValue[i++]));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
