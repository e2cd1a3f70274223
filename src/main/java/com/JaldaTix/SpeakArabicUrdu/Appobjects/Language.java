/*
 * Holds one language record, an id, an update number, a name and a sample text, each stored by its
 * setter and returned unchanged by its getter.
 */
package com.JaldaTix.SpeakArabicUrdu.Appobjects;

public class Language {
private int Lang_ID;
private int  Lang_update;
private String Lang_Name;
/**
 * Null until setSmapleText is called, because nothing else assigns it.
 */
private String  smapleText;


public String getSmapleText() {
    return smapleText;
}

public void setSmapleText(String sampletext) {
    smapleText = sampletext;
}



    public int getLang_ID() {
        return Lang_ID;
    }

    public void setLang_ID(int lang_ID) {
        this.Lang_ID =lang_ID;
    }

    public int getLang_update() {
        return Lang_update;
    }

    public void setLang_update(int lang_update) {
        this.Lang_update=lang_update;
    }

    public String getLang_Name() {
        return Lang_Name;
    }

    public void setLang_Name(String lang_Name) {
        this.Lang_Name= lang_Name;
    }


}
