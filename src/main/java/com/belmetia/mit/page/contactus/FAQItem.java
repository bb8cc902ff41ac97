package com.belmetia.mit.page.contactus;

/**
 * One question and its answer in the FAQ list; expand says whether the answer is shown.
 */
public class FAQItem {

    private String question;
    private String answer;
    private boolean expand;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
