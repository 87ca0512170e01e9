/*
 * Two parallel sets of string constants: eleven tag identifiers and eleven display labels, matched
 * by their shared name prefix. AppUtils.getCardTypes joins each label with the tag of the same
 * prefix into a CardType, so adding a card kind means adding both constants and a line there.
 */
package com.lorlenex.sodexo.app;

public class Constants {

    /**
     * Opaque identifiers used exactly as written; each must stay paired with the label of the same
     * prefix.
     */
    public static final String REFEICAO_TAG = "E92FB3D8-4A8E-4D85-B1DD-C0510262CF70";
    public static final String REFEICAO_CHEQUE_TAG = "9173138C-6EA2-49A5-B798-5854107F8B96";
    public static final String ALIMENTACAO_TAG = "189153B9-876A-403C-B370-359D59790A1C";
    public static final String ALIMENTACAO_NATAL_TAG = "F3FB3838-CD43-45B6-AA0F-3AC9DBD74035";
    public static final String COMBUSTIVEL_TAG = "FA1DDFB0-BA5F-464F-A490-881152DBEE3D";
    public static final String CULTURA_TAG = "F195F687-D848-4F7F-88B5-33EFAFA1BA9A";
    public static final String GIFT_TAG = "6ECBD169-441C-43D7-8177-286B66E68F49";
    public static final String PREMIUM_TAG = "0C042422-CD1F-4B33-970B-86AADD5EE5D";
    public static final String PREMIUM_CHEQUE_TAG = "5C975498-EE9E-4D0F-8DC0-F8C346BB1CAD";
    public static final String BRINQUEDO_TAG = "24D677C4-95B5-4CF4-840F-C790EC141066";
    public static final String GIFT_BABY_TAG = "437171A3-89BA-45A2-8ABE-CCC55EF28937";

    /**
     * Human-readable labels, one per tag above and in the same order.
     */
    public static final String REFEICAO = "Refeição Pass";
    public static final String REFEICAO_CHEQUE = "Refeição Pass Cheque";
    public static final String ALIMENTACAO = "Alimentação Pass";
    public static final String ALIMENTACAO_NATAL = "Alimentação Pass Natal";
    public static final String COMBUSTIVEL = "Combustível Pass";
    public static final String CULTURA = "Cultura Pass";
    public static final String GIFT = "Gift Pass";
    public static final String PREMIUM = "Premium Pass";
    public static final String PREMIUM_CHEQUE = "Premium Pass Cheque";
    public static final String BRINQUEDO = "Brinquedo Pass";
    public static final String GIFT_BABY = "Gift Pass Baby";
}
