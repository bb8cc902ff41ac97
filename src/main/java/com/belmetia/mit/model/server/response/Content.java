package com.belmetia.mit.model.server.response;

/**
 * One block of an article's body. type is "text", "image" or "space" (see ArticleNative): text
 * blocks use content and font, image blocks url and legend, space blocks height (in dp, as a
 * numeric String).
 */
public class Content {

    private String type;
    private String content;
    private Font font;
    private String url;
    private String legend;
    private String height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLegend() {
        return legend;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
