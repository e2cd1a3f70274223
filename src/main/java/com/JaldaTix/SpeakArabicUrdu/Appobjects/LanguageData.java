/*
 * Groups one category of a language, with its id, update number and name, together with the list
 * of CategoryData entries that belong to it.
 */
package com.JaldaTix.SpeakArabicUrdu.Appobjects;

import java.util.ArrayList;

public class LanguageData {
    private int Lang_ID;
    private int  Category_ID;
    /**
     * Defaults to 0 and is stored exactly as given, with no range check.
     */
    private int  Category_update;
    private String Category_name;
    /**
     * Null until setCat_data runs, and the setter keeps the caller's list object itself, so later
     * changes to that list show through getCat_data.
     */
    private ArrayList<CategoryData> cat_data;

    public ArrayList<CategoryData> getCat_data() {
        return cat_data;
    }



    public void setCat_data( ArrayList<CategoryData> cat_data) {
        this.cat_data = cat_data;
    }

    public int getLang_ID() {
        return Lang_ID;
    }

    public void setLang_ID(int lang_ID) {
        this.Lang_ID =lang_ID;
    }

    public int getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(int category_ID) {
        this.Category_ID=category_ID;
    }

    public int getCategory_update() {
        return Category_update;
    }

    public void setCategory_update(int category_update) {
        this.Category_update=category_update;
    }

    public String getCategory_name() {
        return Category_name;
    }

    public void setCategory_name(String category_name) {
        this.Category_name=category_name;
    }


}
