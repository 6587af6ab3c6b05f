/*
 * Exercises MainActivity under Robolectric by clicking its deck buttons, dialog answers, expansion
 * checkboxes and Reshuffle menu item. After each step it checks the four history image slots, the
 * activity's deck lists and what was written to its private preferences. Helpers turn each gesture
 * into a press-then-answer pair, read the slot tags and their saved Image1..Image4 copies in the
 * same shape, and check deck sizes against the Num<Type> and <Type><n> keys. Restart tests call
 * launch again within one test, so each new activity reads the preferences the previous one left,
 * which is how saving and loading are checked.
 */
package com.sellerel.mage_knight_et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * BUTTONS, TYPES, BASE and BOTH are parallel arrays indexed by deck: BUTTONS[d] draws from the
     * deck TYPES[d], which holds BASE[d] cards without expansions and BOTH[d] once both checkboxes
     * are ticked and a reshuffle runs. The order is not numeric: button4 draws Ruins and button7
     * draws Castle.
     */
    static final int[] BUTTONS = {R.id.button, R.id.button6, R.id.button5, R.id.button2, R.id.button3, R.id.button7, R.id.button4};
    static final String[] TYPES = {"Orc", "Keep", "MageTower", "Dungeon", "Draconum", "Castle", "Ruins"};
    static final int[] BASE = {12, 10, 10, 10, 8, 10, 12};
    static final int[] BOTH = {36, 18, 14, 24, 22, 16, 15};
    // Backs and the drawable name every base-set face of the deck starts with.
    static final int[] BACKS = {R.drawable.enemy_marauding_orcs_back, R.drawable.enemy_keeps_back,
            R.drawable.enemy_mage_towers_back, R.drawable.enemy_dungeon_back, R.drawable.enemy_draconum_back,
            R.drawable.enemy_cities_back, R.drawable.ruins_back};
    static final String[] FACES = {"enemy_marauding_orcs_", "enemy_keeps_", "enemy_mage_towers_", "enemy_dungeon_",
            "enemy_draconum_", "enemy_cities_", "ruin"};
    /**
     * History slots from newest to oldest; SLOTS[k-1] is saved under the preference key Image<k>.
     */
    static final int[] SLOTS = {R.id.imageView3, R.id.imageView, R.id.imageView2, R.id.imageView4};

    /**
     * setup runs create, start and resume, so the layout, the menu and any load from preferences
     * are done before a test looks at the activity.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SharedPreferences prefs(MainActivity activity) {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * performClick returns true only when a click listener ran, so this fails at once if a button
     * has no handler; the dialog returned is the one shown most recently.
     */
    static AlertDialog press(MainActivity activity, int buttonId) {
        assertTrue(activity.findViewById(buttonId).performClick());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * AlertDialog passes a button press to its listener through a message on the main looper, so
     * idling the looper runs that listener before the caller asserts.
     */
    static void answer(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void draw(MainActivity activity, int buttonId) {
        answer(press(activity, buttonId), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Each tag is the resource id of the card in that slot, or null when the slot is empty, newest
     * first.
     */
    static List<Object> tags(MainActivity activity) {
        List<Object> tags = new ArrayList<>();
        for (int id : SLOTS) {
            tags.add(activity.findViewById(id).getTag());
        }
        return tags;
    }

    /**
     * A missing key reads as -2, which matches no tag and so fails the comparison, while -1 marks
     * an empty slot; for example Image1=token and Image2..4=-1 give [token, null, null, null], the
     * same shape that tags returns.
     */
    static List<Object> savedTags(MainActivity activity) {
        List<Object> saved = new ArrayList<>();
        for (int k = 1; k <= SLOTS.length; k++) {
            int value = prefs(activity).getInt("Image" + k, -2);
            saved.add(value == -1 ? null : (Object) value);
        }
        return saved;
    }

    /**
     * Empty slots hold a ColorDrawable that must be transparent (color 0) and are reported as 0;
     * otherwise the result is the resource id the drawable was loaded from, which can be compared
     * with slot tags and with BACKS.
     */
    static int shown(MainActivity activity, int slotId) {
        ImageView slot = activity.findViewById(slotId);
        if (slot.getDrawable() instanceof ColorDrawable) {
            assertEquals(0, ((ColorDrawable) slot.getDrawable()).getColor());
            return 0;
        }
        return shadowOf(slot.getDrawable()).getCreatedFromResId();
    }

    /**
     * A deck is saved as Num<Type> plus numbered card keys that must end exactly at the count: a
     * deck of 12 Orcs needs Orc12 and no Orc13.
     */
    static void assertDeckCounts(MainActivity activity, int[] counts) {
        for (int d = 0; d < TYPES.length; d++) {
            assertEquals(TYPES[d], counts[d], prefs(activity).getInt("Num" + TYPES[d], -1));
            assertTrue(prefs(activity).contains(TYPES[d] + counts[d]));
            assertFalse(prefs(activity).contains(TYPES[d] + (counts[d] + 1)));
        }
    }

    /**
     * A fresh screen has every draw button enabled, including buttons for decks that were emptied,
     * and four untagged, transparent slots.
     */
    static void assertFreshScreen(MainActivity activity) {
        for (int id : BUTTONS) {
            assertTrue(activity.findViewById(id).isEnabled());
        }
        for (int id : SLOTS) {
            assertNull(activity.findViewById(id).getTag());
            assertEquals(0, shown(activity, id));
        }
    }

    /**
     * A first start writes AnyPref as "true" together with the base decks, leaves both expansion
     * boxes unticked and shows no toast.
     */
    @Test
    public void firstStartBuildsAndSavesTheBaseDecks() {
        MainActivity activity = launch();

        assertTrue(activity.getSupportActionBar().isShowing());
        // The action bar holds the prepared options menu only when onCreateOptionsMenu inflated it.
        ViewGroup bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        boolean menu = false;
        for (int i = 0; i < bar.getChildCount(); i++) {
            menu |= bar.getChildAt(i) instanceof ActionMenuView && ((ActionMenuView) bar.getChildAt(i)).peekMenu() != null;
        }
        assertTrue(menu);
        assertFreshScreen(activity);
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox2)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox3)).isChecked());
        assertDeckCounts(activity, BASE);
        assertEquals("true", prefs(activity).getString("AnyPref", null));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesDrawsFromEachDeckAndShiftsTheHistory() {
        MainActivity activity = launch();
        for (int d = 0; d < BUTTONS.length; d++) {
            List<Object> before = tags(activity);
            AlertDialog dialog = press(activity, BUTTONS[d]);
            // Pressing shows the deck's back in the newest slot as a preview, before the dialog is
            // answered.
            assertEquals(BACKS[d], shown(activity, R.id.imageView3));
            answer(dialog, AlertDialog.BUTTON_POSITIVE);

            List<Object> after = tags(activity);
            // After yes, the newest tag is a face from that deck, and it is also the drawable
            // shown in that slot.
            int token = (Integer) after.get(0);
            assertTrue(activity.getResources().getResourceEntryName(token).startsWith(FACES[d]));
            assertEquals(token, shown(activity, R.id.imageView3));
            // Each previously occupied slot moves one step older; slots that were empty before the
            // draw are not compared.
            for (int slot = 1; slot < SLOTS.length; slot++) {
                if (before.get(slot - 1) != null) {
                    assertEquals(before.get(slot - 1), after.get(slot));
                }
            }
            // The deck shrinks by one, its highest-numbered key is removed, and the saved Image
            // keys match the slots.
            assertEquals(BASE[d] - 1, prefs(activity).getInt("Num" + TYPES[d], -1));
            assertFalse(prefs(activity).contains(TYPES[d] + BASE[d]));
            assertEquals(after, savedTags(activity));
        }
    }

    @Test
    public void drawingADeckToItsEndTakesEachTokenOnceAndDisablesItsButton() {
        MainActivity activity = launch();
        List<Integer> drawn = new ArrayList<>();
        // Draconum starts with 8 cards, so eight draws empty it.
        for (int n = 0; n < 8; n++) {
            draw(activity, R.id.button3);
            drawn.add((Integer) activity.findViewById(R.id.imageView3).getTag());
        }
        // Sorting both lists compares them as multisets: each of the four faces appears twice in
        // the deck, so every card must come out exactly once.
        Collections.sort(drawn);
        List<Integer> deck = Arrays.asList(R.drawable.enemy_draconum_fire_dragon_x2, R.drawable.enemy_draconum_fire_dragon_x2,
                R.drawable.enemy_draconum_high_dragon_x2, R.drawable.enemy_draconum_high_dragon_x2,
                R.drawable.enemy_draconum_ice_dragon_x2, R.drawable.enemy_draconum_ice_dragon_x2,
                R.drawable.enemy_draconum_swamp_dragon_x2, R.drawable.enemy_draconum_swamp_dragon_x2);
        Collections.sort(deck);
        assertEquals(deck, drawn);
        assertFalse(activity.findViewById(R.id.button3).isEnabled());
        assertEquals(0, prefs(activity).getInt("NumDraconum", -1));
        assertFalse(prefs(activity).contains("Draconum1"));
    }

    @Test
    public void noUndoesThePreviewAndKeepsTheDeck() {
        MainActivity activity = launch();
        draw(activity, R.id.button);
        int token = (Integer) activity.findViewById(R.id.imageView3).getTag();

        // With an Orc already on screen, the preview pushes that Orc into the second slot
        // (imageView).
        AlertDialog dialog = press(activity, R.id.button2);
        assertEquals(token, shown(activity, R.id.imageView));
        // No must restore the earlier layout and leave the Dungeon deck at its full 10 cards, both
        // in preferences and in dungeonVec.
        answer(dialog, AlertDialog.BUTTON_NEGATIVE);

        assertEquals(token, shown(activity, R.id.imageView3));
        assertEquals(0, shown(activity, R.id.imageView));
        assertEquals(Arrays.asList(token, null, null, null), tags(activity));
        assertEquals(10, prefs(activity).getInt("NumDungeon", -1));
        assertEquals(10, activity.dungeonVec.size());
    }

    @Test
    public void expansionsAreSavedAtOnceAndReachTheDecksOnReshuffle() {
        MainActivity activity = launch();
        // One Orc draw leaves 11 Orcs, and eight Draconum draws empty that deck and disable its
        // button.
        draw(activity, R.id.button);
        for (int n = 0; n < 8; n++) {
            draw(activity, R.id.button3);
        }
        // Ticking the checkboxes saves their flags at once but leaves the current decks as they
        // are until a reshuffle.
        activity.findViewById(R.id.checkBox2).performClick();
        activity.findViewById(R.id.checkBox3).performClick();

        assertTrue(prefs(activity).getBoolean("LLCheckBox", false));
        assertTrue(prefs(activity).getBoolean("SOTCheckBox", false));
        assertEquals(11, prefs(activity).getInt("NumOrc", -1));
        assertEquals(11, activity.maraudingOrcsVec.size());
        assertEquals(10, activity.keepVec.size());

        ArrayList<View> reshuffle = new ArrayList<>();
        // Reshuffle is found by its visible text anywhere in the window, not by an id.
        activity.getWindow().getDecorView().findViewsWithText(reshuffle, "Reshuffle", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(reshuffle.get(0).performClick());

        // After the reshuffle every deck has its combined size, every button is enabled again and
        // each Image key holds -1.
        assertDeckCounts(activity, BOTH);
        assertFreshScreen(activity);
        assertEquals(Arrays.asList(null, null, null, null), savedTags(activity));
    }

    @Test
    public void restartBringsBackDecksHistoryAndFlags() {
        // Each launch builds a new activity that reads the same preferences, so it acts as a
        // restart.
        MainActivity first = launch();
        first.findViewById(R.id.checkBox2).performClick();
        MainActivity second = launch();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) second.findViewById(R.id.checkBox2)).isChecked());

        // Unticking checkBox2, drawing Ruins then Castle, and ticking checkBox3 leave the history
        // [Castle, Ruins, null, null] to be restored.
        second.findViewById(R.id.checkBox2).performClick();
        draw(second, R.id.button4);
        draw(second, R.id.button7);
        second.findViewById(R.id.checkBox3).performClick();
        List<Object> history = tags(second);

        MainActivity third = launch();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(history, tags(third));
        assertEquals(history.get(0), shown(third, R.id.imageView3));
        assertEquals(history.get(1), shown(third, R.id.imageView));
        assertEquals(0, shown(third, R.id.imageView2));
        // The checkbox changes have not reached the decks, so Ruins and Castle each hold their
        // base size minus one, and Castle keeps the same card order instead of being reshuffled on
        // load.
        assertEquals(11, third.ruinsVec.size());
        assertEquals(9, third.castleVec.size());
        assertEquals(second.castleVec, third.castleVec);
        assertFalse(((CheckBox) third.findViewById(R.id.checkBox2)).isChecked());
        assertTrue(((CheckBox) third.findViewById(R.id.checkBox3)).isChecked());
    }

    @Test
    public void brokenSaveShowsTheToastAndStartsFreshDecks() {
        MainActivity first = launch();
        draw(first, R.id.button);
        // After one draw the Orc deck has 11 cards, so removing Orc2 leaves a gap in the saved
        // deck that loading must reject.
        prefs(first).edit().remove("Orc2").commit();

        MainActivity second = launch();

        // A broken save brings up the toast and rebuilds the base decks with an empty history.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load saved data. Reinitializing"));
        assertDeckCounts(second, BASE);
        assertEquals(12, second.maraudingOrcsVec.size());
        assertFreshScreen(second);

        // The fresh decks follow the saved expansions, and the checkboxes still show them.
        second.findViewById(R.id.checkBox2).performClick();
        second.findViewById(R.id.checkBox3).performClick();
        // Losing a single saved history key is enough for the save to count as broken.
        prefs(second).edit().remove("Image3").commit();

        MainActivity third = launch();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load saved data. Reinitializing"));
        assertDeckCounts(third, BOTH);
        assertTrue(((CheckBox) third.findViewById(R.id.checkBox2)).isChecked());
        assertTrue(((CheckBox) third.findViewById(R.id.checkBox3)).isChecked());
    }
}
