/*
 * Holds one search entry: a heading text and index, a language text, a sub index, a row text, and
 * a flag that marks the entry as a heading.
 */
package com.JaldaTix.SpeakArabicUrdu.Appobjects;

public class SearchWord {
    private String HeadingText;
    private int headingindex;
    private String LangText;
    private int subindex;
    private String rowText;
    /**
     * Defaults to false, so an entry counts as a row until setHeading(true) is called.
     */
    private boolean isHeading;

    public String getHeadingText() {
        return HeadingText;
    }

    public void setHeadingText(String headingText) {
        this.HeadingText = headingText;
    }

    public int getHeadingindex() {
        return headingindex;
    }

    public void setHeadingindex(int id) {
        this.headingindex = id;
    }


    /**
     * This setter is named in lower case, unlike its getter getLangText, so callers must use the
     * name as written.
     */
    public void setlangtext(String Langtxt) {
        this.LangText = Langtxt;
    }

    public String getLangText() {
        return LangText;
    }

    public int getSubindex() {
        return subindex;
    }

    public void setSubindex(int index) {
        this.subindex = index;
    }

    public String getRowText() {
        return rowText;
    }

    public void setRowText(String text) {
        this.rowText = text;
    }

    public boolean isHeading() {
        return isHeading;
    }

    public void setHeading(boolean isheading) {
        this.isHeading = isheading;
    }
}
