package com.lanlezo.counsellor_lanlezo.quiz;

/**
 * One quiz question as received: the text, up to four options and the right answer, which is the
 * text of one of the options.
 */
public class Quiz_Questions {

    private String question, optA, optB, optC, optD, answer;
    private int questionId;

    public Quiz_Questions(String question, String optA, String optB, String optC, String optD, String answer, int questionId) {
        this.question = question;
        this.optA = optA;
        this.optB = optB;
        this.optC = optC;
        this.optD = optD;
        this.answer = answer;
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptA() {
        return optA;
    }

    public String getOptB() {
        return optB;
    }

    public String getOptC() {
        return optC;
    }

    public String getOptD() {
        return optD;
    }

    public String getAnswer() {
        return answer;
    }

    public int getquestionId() {
        return questionId;
    }
}
