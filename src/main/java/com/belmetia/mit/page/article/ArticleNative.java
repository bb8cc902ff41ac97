/*
 * Holds the string keys that mark an article content block as text, image or space.
 */
package com.belmetia.mit.page.article;

public class ArticleNative {
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_IMAGE = "image";
    public final static String TYPE_SPACE = "space";
}
