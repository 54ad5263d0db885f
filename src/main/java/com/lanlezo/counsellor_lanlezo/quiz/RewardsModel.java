/*
 * Holds one contest result as five strings: the score text, participation date, amount, paid-on
 * date and paid status. Values are set once in the constructor and exposed only through getters,
 * so an entry cannot be changed after RewardsActivity builds it.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

public class RewardsModel {

    /**
     * All five values are stored as raw strings from the JSON reply. text holds the score, which
     * QuizRewardsAdapter parses as an int.
     */
    private String text,date,amount,paidon,ispaid;
    public RewardsModel(String text, String date, String amount, String paidon, String ispaid) {
        this.text = text;
        this.date = date;
        this.amount = amount;
        this.paidon = paidon;
        this.ispaid = ispaid;
    }
    public String getText() {
        return text;
    }
    public String getdate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaidon() {
        return paidon;
    }

    public String getIspaid() {
        return ispaid;
    }
}
