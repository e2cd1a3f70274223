/*
 * Carries interface strings for dialogs, tabs, drop-down entries, favourites, settings, search and
 * network errors, plus one integer download status. Each value has its own set and get pair, and
 * nothing is derived or checked between them, so a reader gets exactly what was last stored.
 */
package com.JaldaTix.SpeakArabicUrdu.Appobjects;

public class UILayout {

    /**
     * Dialog texts: the message and the yes and no labels, with the title declared further down
     * beside the search fields. Like every String field here, these start as null.
     */
    private String  DialogMsg;
    private String  DialogYes;
    private String  DialogNo;
    private String SplashMsg;
    /**
     * Tab labels are kept as given, and the field name TabLession is used as spelled in its
     * accessors.
     */
    private String TabLession;
    private String TabFavorite;
    private String TabSettings;
    /**
     * Drop-down entries, of which DropDownMoreApps is declared at the end of the list.
     */
    private String DropDownFb;
    private String DropDownRateus;
    /**
     * Favourites texts: the empty-list message here, with the added and removed messages further
     * down.
     */
    private String FavEmptyMsg;
    /**
     * Settings texts, one field per label.
     */
    private String SettingTextSetting;
    private String SettingLanguage;
    private String SettingFontSize;
    private String SettingOtherSetting;
    private String SettingScreenBright;
    private String SettingAutoPlaySound;
    private String FavAddedMsg;
    private String FavRmMsg;
    private String NetworkErrorMsg;
    /**
     * Search texts: the tab name, two hint texts, the no-result message and the backward and
     * forward labels.
     */
    private String TabSearch;
    private String SearchHintsWord;
    private String SearchHintsCh;
    private String SearchNoResultfound;
    private String SearchGobackward;
    private String SearchGoforward;
    private String DialogTitle;
    private String DropDownMoreApps;

    /**
     * A primitive int, so it reads 0 until setDownloadingStatus is called.
     */
    private int downloadingstatus;


    /**
     * Getters return the stored reference directly, and because Strings are immutable, handing it
     * out cannot change this object.
     */
    public String getDropDownMoreApps() {
        return DropDownMoreApps;
    }

    public void setDropDownMoreApps(String dropDownMoreApps) {
        this.DropDownMoreApps = dropDownMoreApps;
    }


    /**
     * Returns Integer by autoboxing the int field, so the result is never null; a fresh object
     * gives Integer 0.
     */
    public Integer getDownloadingStatus() {
        return downloadingstatus;
    }

    public void setDownloadingStatus(int downloadingstatus) {
        this.downloadingstatus = downloadingstatus;
    }

    public String getDialogTitle() {
        return DialogTitle;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field. Without it the parameter would be assigned to itself and the field would
     * stay null.
     */
    public void setDialogTitle(String DialogTitle) {
        this.DialogTitle = DialogTitle;
    }

    public String getSearchGoforward() {
        return SearchGoforward;
    }

    public void setSearchGoforward(String SearchGoforward) {
        this.SearchGoforward = SearchGoforward;
    }

    public String getSearchGobackward() {
        return SearchGobackward;
    }

    public void setSearchGobackward(String SearchGobackward) {
        this.SearchGobackward = SearchGobackward;
    }


    public String getSearchNoResultfound() {
        return SearchNoResultfound;
    }

    public void setSearchNoResultfound(String SearchNoResultfound) {
        this.SearchNoResultfound = SearchNoResultfound;
    }

    public String getTabSearch() {
        return TabSearch;
    }

    public void setTabSearch(String TabSearch) {
        this.TabSearch = TabSearch;
    }

    public String getSearchHintsWord() {
        return SearchHintsWord;
    }

    public void setSearchHintsWord(String SearchHintsWord) {
        this.SearchHintsWord = SearchHintsWord;
    }

    public String getSearchHintsCh() {
        return SearchHintsCh;
    }

    public void setSearchHintsCh(String SearchHintsCh) {
        this.SearchHintsCh = SearchHintsCh;
    }


    public String getDialogMsg() {
        return DialogMsg;
    }

    /**
     * Follows the same this-qualified pattern as the other setters whose parameter repeats the
     * field name.
     */
    public void setDialogMsg(String DialogMsg) {
        this.DialogMsg = DialogMsg;
    }

    public String getDialogYes() {
        return DialogYes;
    }

    public void setDialogYes(String DialogYes) {
        this.DialogYes = DialogYes;
    }
    public String getDialogNo() {
        return DialogNo;
    }

    public void setDialogNo(String DialogNo) {
        this.DialogNo = DialogNo;
    }
    public String getSplashMsg() {
        return SplashMsg;
    }

    public void setSplashMsg(String SplashMsg) {
        this.SplashMsg = SplashMsg;
    }

    /**
     * Returns null if setTabLession has not run, so callers that set a label from it must handle
     * that.
     */
    public String getTabLession() {
        return TabLession;
    }

    public void setTabLession(String TabLession) {
        this.TabLession = TabLession;
    }
    public String getTabFavorite() {
        return TabFavorite;
    }

    public void setTabFavorite(String TabFavorite) {
        this.TabFavorite = TabFavorite;
    }
    public String getTabSettings() {
        return TabSettings;
    }

    public void setTabSettings(String TabSettings) {
        this.TabSettings = TabSettings;
    }
    public String getDropDownFb() {
        return DropDownFb;
    }

    public void setDropDownFb(String DropDownFb) {
        this.DropDownFb = DropDownFb;
    }
    public String getDropDownRateus() {
        return DropDownRateus;
    }

    public void setDropDownRateus(String DropDownRateus) {
        this.DropDownRateus = DropDownRateus;
    }
    public String getFavEmptyMsg() {
        return FavEmptyMsg;
    }

    public void setFavEmptyMsg(String FavEmptyMsg) {
        this.FavEmptyMsg = FavEmptyMsg;
    }
    public String getSettingTextSetting() {
        return SettingTextSetting;
    }

    public void setSettingTextSetting(String SettingTextSetting) {
        this.SettingTextSetting = SettingTextSetting;
    }

    public String getSettingLanguage() {
        return SettingLanguage;
    }

    public void setSettingLanguage(String SettingLanguage) {
        this.SettingLanguage = SettingLanguage;
    }
    public String getSettingFontSize() {
        return SettingFontSize;
    }

    public void setSettingFontSize(String SettingFontSize) {
        this.SettingFontSize = SettingFontSize;
    }
    public String getSettingOtherSetting() {
        return SettingOtherSetting;
    }

    public void setSettingOtherSetting(String SettingOtherSetting) {
        this.SettingOtherSetting = SettingOtherSetting;
    }
    public String getSettingScreenBright() {
        return SettingScreenBright;
    }

    public void setSettingScreenBright(String SettingScreenBright) {
        this.SettingScreenBright = SettingScreenBright;
    }
    public String getSettingAutoPlaySound() {
        return SettingAutoPlaySound;
    }

    public void setSettingAutoPlaySound(String SettingAutoPlaySound) {
        this.SettingAutoPlaySound = SettingAutoPlaySound;
    }
    public String getFavAddedMsg() {
        return FavAddedMsg;
    }

    public void setFavAddedMsg(String FavAddedMsg) {
        this.FavAddedMsg = FavAddedMsg;
    }
    public String getFavRmMsg() {
        return FavRmMsg;
    }

    public void setFavRmMsg(String FavRmMsg) {
        this.FavRmMsg = FavRmMsg;
    }

    public String getNetworkErrorMsg() {
        return NetworkErrorMsg;
    }

    /**
     * The parameter name starts in lower case here, so it does not clash with the field, though
     * this is still used.
     */
    public void setNetworkErrorMsg(String networkErrorMsg) {
        this.NetworkErrorMsg = networkErrorMsg;
    }




}
