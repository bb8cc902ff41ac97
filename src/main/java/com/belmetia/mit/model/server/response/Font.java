/*
 * Holds the text style of one content block: a bold marker, which the article adapter treats as
 * bold only when it is "1", and a font family.
 */
package com.belmetia.mit.model.server.response;

public class Font {

    private String bold;
    private String family;

    public String getBold() {
        return bold;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }
}
