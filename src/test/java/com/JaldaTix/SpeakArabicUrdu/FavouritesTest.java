/*
 * Tests marking phrases as favourites on DetailActivity, listing them on FavoriteScreen and
 * walking them on DetailFavScreen. The toasts are compared with the texts stored in the UI-layout
 * row. The tests also check the favourite flag in the database and the heart icon's resource.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the heart, the favourites list and DetailFavScreen. */
public class FavouritesTest extends AppTest {

    @Test
    public void heartsListAndWalkTheFavouritesThenBackGoesToTheChapters() {
        MainActivity main = startApp();
        // A helper on the same context reads the favourite flags the screens write.
        SqliteHelper db = new SqliteHelper(main);
        DetailActivity detail = openPhrase(main, 0, 0);

        tap(detail, R.id.favorit_btn);
        assertEquals(uiText(detail).getFavAddedMsg(), ShadowToast.getTextOfLatestToast());
        // The heart sets the first topic's detail flag to 1 and swaps the icon to the unfavourite
        // one.
        assertEquals(1, db.getdetail(1).get(0).getFav_Data());
        assertEquals(R.drawable.dialog_unfav_btn, heart(detail));
        // Two steps back reach another phrase; the heart makes it the second favourite.
        tap(detail, R.id.detail_prv_btn);
        tap(detail, R.id.detail_prv_btn);
        tap(detail, R.id.favorit_btn);

        tap(detail, R.id.fav_list_btn);
        // Opening the list finishes the detail screen.
        assertTrue(detail.isFinishing());
        FavoriteScreen favourites = next(detail);
        ListView list = (ListView) favourites.findViewById(R.id.fav_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 shows the same text that the favourites detail shows after one step back, tying
        // the list order to prev navigation.
        assertEquals("\u0645\u06cc\u06ba \u0679\u06be\u06cc\u06a9 \u06c1\u0648\u06ba",
                text(list.getAdapter().getView(1, null, list), R.id.Topic_name));

        shadowOf(list).performItemClick(0);
        DetailFavScreen favDetail = next(favourites);
        assertEquals("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645", text(favDetail, R.id.first_text));
        assertEquals("\u0633\u0628\u0642 1", text(favDetail, R.id.header_text));
        tap(favDetail, R.id.detail_prv_btn);
        assertEquals("\u0645\u06cc\u06ba \u0679\u06be\u06cc\u06a9 \u06c1\u0648\u06ba", text(favDetail, R.id.first_text));
        assertEquals("\u0623\u0646\u0627 \u0628\u062e\u064a\u0631", text(favDetail, R.id.forth_text));
        // Stepping back from the last favourite toasts the go-backward text instead of moving.
        tap(favDetail, R.id.detail_prv_btn);
        assertEquals(uiText(favDetail).getSearchGobackward(), ShadowToast.getTextOfLatestToast());

        tap(favDetail, R.id.favorit_btn);
        assertEquals(uiText(favDetail).getFavRmMsg(), ShadowToast.getTextOfLatestToast());
        // Removing the heart on the second favourite clears the flag of detail 3, the phrase
        // reached by the two prev steps.
        assertEquals(0, db.getdetail(3).get(0).getFav_Data());
        assertEquals(R.drawable.dialog_fav_btn, heart(favDetail));
        // After the removal, next returns to the first favourite; a further next past the end
        // toasts the go-forward text.
        tap(favDetail, R.id.detail_next_btn);
        assertEquals("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645", text(favDetail, R.id.first_text));
        tap(favDetail, R.id.detail_next_btn);
        assertEquals(uiText(favDetail).getSearchGoforward(), ShadowToast.getTextOfLatestToast());

        // Back from the favourites detail starts MainActivity, not the list.
        favDetail.onBackPressed();
        assertTrue(favDetail.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(favDetail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoFavouritesTheButtonOnlyToasts() {
        MainActivity main = startApp();
        DetailActivity detail = openPhrase(main, 0, 0);
        // The first tap adds the favourite and the second removes it, leaving none.
        tap(detail, R.id.favorit_btn);
        tap(detail, R.id.favorit_btn);
        assertEquals(uiText(detail).getFavRmMsg(), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.dialog_fav_btn, heart(detail));

        // With an empty list, both screens' list button only toasts and starts nothing.
        for (Activity screen : new Activity[] {main, detail}) {
            tap(screen, R.id.fav_list_btn);
            assertEquals(uiText(main).getFavEmptyMsg(), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    private static int heart(Activity activity) {
        ImageView heart = (ImageView) activity.findViewById(R.id.favorit_btn);
        // The resource id the heart's drawable was created from tells the full heart from the
        // empty one.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }
}
