/*
 * Adds faqList to Response's code and message; it is null until set and returned as the same
 * instance.
 */
package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * The FAQ entries.
 */
public class FaqListResponse extends Response {

    private List<Faq> faqList;

    public List<Faq> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<Faq> faqList) {
        this.faqList = faqList;
    }
}
