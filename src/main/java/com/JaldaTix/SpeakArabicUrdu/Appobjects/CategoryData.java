/*
 * Plain holder for one entry of a category: its own id, the id of its category, a text with its
 * translation, an audio name, a file name and a favourite id, each written and read only through
 * matching set and get pairs.
 */
package com.JaldaTix.SpeakArabicUrdu.Appobjects;

public class CategoryData {
    private int data_ID;
    private int cat_id;
    private String Lang_Text;
    private String Lang_Trans;
    private String Lang_audio;
    private String Filename;


    /**
     * Kept apart from the content fields, and reads 0 until setFav_data is called, because int
     * fields default to zero.
     */
    private int fav_id;

    public int getData_ID() {
        return data_ID;
    }

    public void setData_ID(int data_ID) {
        this.data_ID = data_ID;
    }

    public int getCat_ID() {
        return cat_id;
    }

    public void setCat_ID(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getLang_Text() {
        return Lang_Text;
    }

    public void setLang_Text(String lang_Text) {
        Lang_Text = lang_Text;
    }


    public String getLang_Trans() {
        return Lang_Trans;
    }

    public void setLang_Trans(String lang_Trans) {
        Lang_Trans = lang_Trans;
    }




    public String getLang_audio() {
        return Lang_audio;
    }
    public void setFileName(String filename) {
        Filename = filename;
    }

    public String getFileName() {
        return Filename;
    }

    public void setLang_audio(String lang_audio) {
        Lang_audio = lang_audio;
    }



    public void setFav_data(int Fav_id){
        fav_id = Fav_id;
    }
    public int getFav_Data(){
        return fav_id;
    }

}
