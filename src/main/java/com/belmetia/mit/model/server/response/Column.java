/*
 * Holds a column's id and its name in two languages with no logic.
 */
package com.belmetia.mit.model.server.response;

/**
 * A column (category) of a volume.
 */
public class Column {

    /**
     * A String like the other ids here; nothing converts it to a number.
     */
    private String columnId;
    private String nameZh;
    private String nameEn;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * Neither name getter falls back to the other when its own value is null.
     */
    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
