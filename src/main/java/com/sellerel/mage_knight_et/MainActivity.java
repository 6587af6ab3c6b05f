/*
 * Keeps seven decks of token codes, draws a random code from a deck on request and shows it at the
 * head of a four-slot image history. Each change is saved to the activity's private
 * SharedPreferences so a restart resumes. initVecs builds the decks, adding codes when useSOT or
 * useLL is set, and saves each deck as a count key plus numbered keys. A draw handler previews the
 * deck's back and asks in a dialog; Yes removes a code, shifts the history through the ImageView
 * tags and saves the deck and the tags. onCreate loads everything back and rebuilds through
 * initVecs when a key is missing.
 */
package com.sellerel.mage_knight_et;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;
import java.util.Vector;

public class MainActivity extends AppCompatActivity {

    /**
     * Color 0 is fully transparent. It is set on any history slot that has nothing to show, either
     * because its tag is null or because its saved value is -1.
     */
    Drawable transparent = new ColorDrawable(0);

    //Tokens
    Vector maraudingOrcsVec = new Vector(100);
    /**
     * Like the deck above it, each of these holds boxed Integer codes, one element per physical
     * token, so a code added twice is twice as likely to be drawn. The numbering is local to each
     * deck, and only that deck's handler maps it to a drawable. A drawn code leaves its deck and
     * comes back only when initVecs rebuilds.
     */
    Vector keepVec = new Vector(100);
    Vector magetowerVec = new Vector(100);
    Vector dungeonVec = new Vector(100);
    Vector castleVec = new Vector(100);
    Vector draconumVec = new Vector(100);
    Vector ruinsVec = new Vector(100);

    //OnScreen Images
    ImageView tokenImage;
    /**
     * With the view above, these form a four-slot history from newest to oldest. Each view's tag
     * holds the drawable resource id it shows, or null when the slot is empty. The handlers shift
     * these tags, not the pictures, the No button restores from them, and saveImageTags persists
     * them.
     */
    ImageView prevTokenImage;
    ImageView preprevTokenImage;
    ImageView prepreprevTokenImage;


    //Buttons
    Button maraudingButton;
    /**
     * A deck's button is disabled once its deck is empty, both when a draw takes the last code and
     * when onCreate loads an empty deck. initVecs enables every button again.
     */
    Button ruinButton;
    Button keepButton;
    Button magetowerButton;
    Button dungeonButton;
    Button draconumButton;
    Button castleButton;

    //Check boxes
    CheckBox llCheck;
    /**
     * Their checked states follow useLL and useSOT. onLLClick and onSotClick save them under
     * LLCheckBox and SOTCheckBox.
     */
    CheckBox sotCheck;

    //Which sets to use
    boolean useSOT = false;
    /**
     * Only initVecs reads these, so a change affects the decks at the next rebuild and not the
     * codes already in play. Both start false, and that is what a first launch builds with.
     */
    boolean useLL = false;

    int prevToken;

    /**
     * Restores the saved session or, on a first launch, builds and saves new decks. Loading goes
     * deck by deck and then through the four history images. A missing key stops the load with a
     * toast and a full rebuild through initVecs, which resets every deck, button and history slot,
     * so no half-loaded state stays in use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The editor is used only on the first-launch branch, to record AnyPref.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        super.onCreate(savedInstanceState);
        // The layout and the lookups below must come before any initVecs call, because initVecs
        // enables the buttons and blanks the history views.
        setContentView(R.layout.activity_main);
//Find the views
        tokenImage = findViewById(R.id.imageView3);
        prevTokenImage = findViewById(R.id.imageView);
        preprevTokenImage = findViewById(R.id.imageView2);
        prepreprevTokenImage = findViewById(R.id.imageView4);
        llCheck = findViewById(R.id.checkBox2);
        sotCheck = findViewById(R.id.checkBox3);
        maraudingButton = findViewById(R.id.button);
        ruinButton = findViewById(R.id.button4);
        keepButton = findViewById(R.id.button6);
        magetowerButton = findViewById(R.id.button5);
        dungeonButton = findViewById(R.id.button2);
        draconumButton = findViewById(R.id.button3);
        castleButton = findViewById(R.id.button7);

        // AnyPref is written as "true" only after the first decks have been built and saved. While
        // it is absent, getString hands back the "false" default and the else branch builds fresh
        // decks instead of loading.
        if (sharedPref.getString("AnyPref", "false") != "false") {
            // The flags are restored before the decks are loaded, so a failed load below rebuilds
            // the decks with them. The decks are not rebuilt otherwise, so the loaded contents are
            // kept even if they were built with different flags.
            useLL = sharedPref.getBoolean("LLCheckBox", false);
            // The box is set to match the flag just restored, so what the user sees agrees with
            // what initVecs will use.
            llCheck.setChecked(useLL);

            useSOT = sharedPref.getBoolean("SOTCheckBox", false);
            sotCheck.setChecked(useSOT);

            // A missing count reads as 0. The loop then loads nothing, and the empty deck has its
            // button disabled below rather than triggering a rebuild.
            Integer numTokens = sharedPref.getInt("NumOrc", 0);
            Integer i;
            // Keys are 1-based, Orc1 to OrcN, as saveOrcVec writes them. Every code is positive,
            // so the -1 default can only mean the key is absent, for example when the count names
            // more keys than exist.
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("Orc" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing1.", Toast.LENGTH_LONG).show();
                    // initVecs clears all seven decks first, so codes already loaded by this loop
                    // do not survive the rebuild, which uses the useLL and useSOT restored above.
                    initVecs();
                    return;
                }
                // Codes are appended in key order, so the deck comes back in its saved order.
                // Order does not bias draws, which pick a random index.
                maraudingOrcsVec.addElement(valuefound);
            }
            // The other six decks load the same way, each under its own prefix: Keep, MageTower,
            // Dungeon, Draconum, Castle, Ruins. Each prefix must match the one its save method
            // writes and its draw handler passes to removeLastKeyFromSharedPreferences.
            numTokens = sharedPref.getInt("NumKeep", 0);
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("Keep" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing2.", Toast.LENGTH_LONG).show();
                    initVecs();
                    return;
                }
                keepVec.addElement(valuefound);
            }
            numTokens = sharedPref.getInt("NumMageTower", 0);
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("MageTower" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing3.", Toast.LENGTH_LONG).show();
                    initVecs();
                    return;
                }
                magetowerVec.addElement(valuefound);
            }
            numTokens = sharedPref.getInt("NumDungeon", 0);
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("Dungeon" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing4.", Toast.LENGTH_LONG).show();
                    initVecs();
                    return;
                }
                dungeonVec.addElement(valuefound);
            }
            numTokens = sharedPref.getInt("NumDraconum", 0);
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("Draconum" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing5.", Toast.LENGTH_LONG).show();
                    initVecs();
                    return;
                }
                draconumVec.addElement(valuefound);
            }
            numTokens = sharedPref.getInt("NumCastle", 0);
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("Castle" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing6.", Toast.LENGTH_LONG).show();
                    initVecs();
                    return;
                }
                castleVec.addElement(valuefound);
            }
            numTokens = sharedPref.getInt("NumRuins", 0);
            for (i = 1; i <= numTokens; i = i + 1) {
                int valuefound = sharedPref.getInt("Ruins" + i.toString(), -1);
                if (valuefound == -1) {
                    Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing7.", Toast.LENGTH_LONG).show();
                    initVecs();
                    return;
                }
                ruinsVec.addElement(valuefound);
            }

            // The history keys use -2 as the default so a missing key can be told apart from -1,
            // which saveImageTags writes for a slot whose tag is null. Example: after a reshuffle
            // all four keys hold -1 and load as blank slots, but with no Image1 key at all the
            // value is -2 and everything is rebuilt.
            int valuefound = sharedPref.getInt("Image1", -2);
            // For Image1 only a positive value is taken as a drawable id. A value of 0, or any
            // negative value other than -1, falls to the rebuild branch.
            if (valuefound > 0) {
                tokenImage.setImageResource(valuefound);
                tokenImage.setTag(valuefound);
            } else if (valuefound == -1) {
                // Only the picture is blanked here. The tag is not set, so the view keeps whatever
                // tag it had when it was created.
                tokenImage.setImageDrawable(transparent);
            } else {
                // The rebuild runs even though all seven decks have already loaded, so a bad
                // history key discards them too.
                Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing8.", Toast.LENGTH_LONG).show();
                initVecs();
                return;
            }
            valuefound = sharedPref.getInt("Image2", -2);
            // For Image2 to Image4, any value other than -1 and -2 is passed to setImageResource
            // and kept as the tag.
            if (valuefound != -2 && valuefound != -1) {
                prevTokenImage.setImageResource(valuefound);
                prevTokenImage.setTag(valuefound);
            } else if (valuefound == -1) {
                prevTokenImage.setImageDrawable(transparent);
            } else {
                Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing9.", Toast.LENGTH_LONG).show();
                initVecs();
                return;
            }
            valuefound = sharedPref.getInt("Image3", -2);
            if (valuefound != -2 && valuefound != -1) {
                preprevTokenImage.setImageResource(valuefound);
                preprevTokenImage.setTag(valuefound);
            } else if (valuefound == -1) {
                preprevTokenImage.setImageDrawable(transparent);
            } else {
                Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing10.", Toast.LENGTH_LONG).show();
                initVecs();
                return;
            }
            valuefound = sharedPref.getInt("Image4", -2);
            if (valuefound != -2 && valuefound != -1) {
                prepreprevTokenImage.setImageResource(valuefound);
                prepreprevTokenImage.setTag(valuefound);
            } else if (valuefound == -1) {
                prepreprevTokenImage.setImageDrawable(transparent);
            } else {
                Toast.makeText(getApplicationContext(), "Could not load saved data. Reinitializing11.", Toast.LENGTH_LONG).show();
                initVecs();
                return;
            }
            // An empty saved deck has its button disabled here, the same as when a draw takes the
            // last code. An exhausted deck therefore stays unavailable across a restart until a
            // reshuffle.
            if (maraudingOrcsVec.size() == 0) {
                maraudingButton.setClickable(false);
                maraudingButton.setEnabled(false);
            }
            if (keepVec.size() == 0) {
                keepButton.setClickable(false);
                keepButton.setEnabled(false);
            }
            if (magetowerVec.size() == 0) {
                magetowerButton.setClickable(false);
                magetowerButton.setEnabled(false);
            }
            if (dungeonVec.size() == 0) {
                dungeonButton.setClickable(false);
                dungeonButton.setEnabled(false);
            }
            if (draconumVec.size() == 0) {
                draconumButton.setClickable(false);
                draconumButton.setEnabled(false);
            }
            if (castleVec.size() == 0) {
                castleButton.setClickable(false);
                castleButton.setEnabled(false);
            }
            if (ruinsVec.size() == 0) {
                ruinButton.setClickable(false);
                ruinButton.setEnabled(false);
            }
        } else {
            // First launch: useLL and useSOT still hold their false defaults, so only the base
            // codes are built, and the history starts blank.
            initVecs();
            // AnyPref is recorded only after initVecs has committed every deck and Image1 to
            // Image4. A later launch that takes the loading branch therefore finds every key it
            // reads.
            spEditor.putString("AnyPref", "true");
            spEditor.commit();
        }

    }

    /**
     * Rebuilds all seven decks from scratch using the current useSOT and useLL, saves each deck,
     * re-enables every draw button, clears the history and saves the cleared history, so the next
     * launch finds Image1..Image4. Codes are per deck: for example, code 5
     * means a different token in Keeps than in Dungeons, and each handler's switch maps its own
     * deck's codes.
     */
    public void initVecs() {


        // Clearing comes first because onReshuffle calls this method while the decks still hold
        // codes. Without it, a Keep deck with 4 codes left would grow to 14 instead of returning
        // to 10.
        maraudingOrcsVec.removeAllElements();
        keepVec.removeAllElements();
        magetowerVec.removeAllElements();
        ruinsVec.removeAllElements();
        dungeonVec.removeAllElements();
        castleVec.removeAllElements();
        draconumVec.removeAllElements();

//Vector for Marauding Orcs
        maraudingOrcsVec.addElement(new Integer(1));//Cursed Hags x2
        maraudingOrcsVec.addElement(new Integer(1));//Cursed Hags x2
        maraudingOrcsVec.addElement(new Integer(2));//Diggers x2
        maraudingOrcsVec.addElement(new Integer(2));//Diggers x2
        maraudingOrcsVec.addElement(new Integer(3));//Ironclads x2
        maraudingOrcsVec.addElement(new Integer(3));//Ironclads x2
        maraudingOrcsVec.addElement(new Integer(4));//Orc Summoners x2
        maraudingOrcsVec.addElement(new Integer(4));//Orc Summoners x2
        maraudingOrcsVec.addElement(new Integer(5));//Prowlers x2
        maraudingOrcsVec.addElement(new Integer(5));//Prowlers x2
        maraudingOrcsVec.addElement(new Integer(6));//Wolf Riders x2
        maraudingOrcsVec.addElement(new Integer(6));//Wolf Riders x2

        // SOT adds 16 codes to the 12 base ones, and LL adds 8 more below. The deck therefore
        // holds 12, 20, 28 or 36 codes depending on the two flags.
        if (useSOT) {
            maraudingOrcsVec.addElement(new Integer(7));// 1 Cloud Griffons
            maraudingOrcsVec.addElement(new Integer(8));// 1 Elemental Priestesses
            maraudingOrcsVec.addElement(new Integer(9));// 2 Centaur Outriders
            maraudingOrcsVec.addElement(new Integer(9));// 2 Centaur Outriders
            maraudingOrcsVec.addElement(new Integer(10));// 2 Elven Protectors
            maraudingOrcsVec.addElement(new Integer(10));// 2 Elven Protectors
            maraudingOrcsVec.addElement(new Integer(11));// 2 Crystal Sprites
            maraudingOrcsVec.addElement(new Integer(11));// 2 Crystal Sprites
            maraudingOrcsVec.addElement(new Integer(12));// 1 Shrouded Necromancers
            maraudingOrcsVec.addElement(new Integer(13));// 1 Corupted Priestesses
            maraudingOrcsVec.addElement(new Integer(14));// 2 Gibbering Ghouls
            maraudingOrcsVec.addElement(new Integer(14));// 2 Gibbering Ghouls
            maraudingOrcsVec.addElement(new Integer(15));// 2 Zombie Hordes
            maraudingOrcsVec.addElement(new Integer(15));// 2 Zombie Hordes
            maraudingOrcsVec.addElement(new Integer(16));// 2 Skeletal Warriors
            maraudingOrcsVec.addElement(new Integer(16));// 2 Skeletal Warriors
        }
        if (useLL) {
            maraudingOrcsVec.addElement(new Integer(17));// 2 Marauding Orc War Beasts
            maraudingOrcsVec.addElement(new Integer(17));// 2 Marauding Orc War Beasts
            maraudingOrcsVec.addElement(new Integer(18));// 2 Marauding Orc Skirmishres
            maraudingOrcsVec.addElement(new Integer(18));// 2 Marauding Orc Skirmishers
            maraudingOrcsVec.addElement(new Integer(19));// 2 Marauding Orc Stonethrower
            maraudingOrcsVec.addElement(new Integer(19));// 2 Marauding Orc Stonethrower
            maraudingOrcsVec.addElement(new Integer(20));// 2 Marauding Orc Trackers
            maraudingOrcsVec.addElement(new Integer(20));// 2 Marauding Orc Trackers
        }
        // The deck is saved right after it is built, which resets NumOrc and rewrites Orc1 onward.
        // Keys left over from a larger earlier deck lie past the new count, and onCreate never
        // reads them.
        saveOrcVec();

//Vector for Keeps
        keepVec.addElement(new Integer(1));// 3 Crossbowmen
        keepVec.addElement(new Integer(1));// 3 Crossbowmen
        keepVec.addElement(new Integer(1));// 3 Crossbowmen
        keepVec.addElement(new Integer(2));// 2 Golems
        keepVec.addElement(new Integer(2));// 2 Golems
        keepVec.addElement(new Integer(3));// 3 Guardsmen
        keepVec.addElement(new Integer(3));// 3 Guardsmen
        keepVec.addElement(new Integer(3));// 3 Guardsmen
        keepVec.addElement(new Integer(4));// 2 Swordsmen
        keepVec.addElement(new Integer(4));// 2 Swordsmen
        // LL adds 8 codes to the 10 base ones: 5 and 6 twice each, and 7 to 10 once each, for 18
        // in all.
        if (useLL) {
            keepVec.addElement(new Integer(5));// 2 Shock Troops
            keepVec.addElement(new Integer(5));// 2 Shock Troops
            keepVec.addElement(new Integer(6));// 2 Thugs
            keepVec.addElement(new Integer(6));// 2 Thugs
            keepVec.addElement(new Integer(7));// 1 White Battle Mages
            keepVec.addElement(new Integer(8));// 1 Red Battle Mage
            keepVec.addElement(new Integer(9));// 1 Green Battle Mage
            keepVec.addElement(new Integer(10));// 1 Blue Battle Mage

        }
        saveKeepVec();

//Vector for Mage Towers
        // Mage Tower deck: 10 base codes, and LL adds two copies each of codes 7 and 8, for 14 in
        // total.
        magetowerVec.addElement(new Integer(1));// 1 Fire Golem
        magetowerVec.addElement(new Integer(2));// 2 Fire Mages
        magetowerVec.addElement(new Integer(2));// 2 Fire Mages
        magetowerVec.addElement(new Integer(3));// 1 Ice Golem
        magetowerVec.addElement(new Integer(4));// 2 Ice Mages
        magetowerVec.addElement(new Integer(4));// 2 Ice Mages
        magetowerVec.addElement(new Integer(5));// 2 Illusionists
        magetowerVec.addElement(new Integer(5));// 2 Illusionists
        magetowerVec.addElement(new Integer(6));// 2 Monks
        magetowerVec.addElement(new Integer(6));// 2 Monks
        if (useLL) {
            magetowerVec.addElement(new Integer(7));// 1 Magic Familiar
            magetowerVec.addElement(new Integer(7));// 1 Magic Familiar
            magetowerVec.addElement(new Integer(8));// 1 Sorcere
            magetowerVec.addElement(new Integer(8));// 1 Sorcere
        }
        saveMageTowerVec();
//Vector for Dungeons
        dungeonVec.addElement(new Integer(1));// 2 Crypt Worms
        dungeonVec.addElement(new Integer(1));// 2 Crypt Worms
        dungeonVec.addElement(new Integer(2));// 2 Gargoyles
        dungeonVec.addElement(new Integer(2));// 2 Gargoyles
        dungeonVec.addElement(new Integer(3));// 2 Medusa
        dungeonVec.addElement(new Integer(3));// 2 Medusa
        dungeonVec.addElement(new Integer(4));// 2 Minotaurs
        dungeonVec.addElement(new Integer(4));// 2 Minotaurs
        dungeonVec.addElement(new Integer(5));// 2 Werewolfs
        dungeonVec.addElement(new Integer(5));// 2 Werewolfs
        // SOT adds codes 6 to 13 once each, and LL adds 14 to 16 twice each. The deck therefore
        // ranges from 10 to 24 codes.
        if (useSOT) {
            dungeonVec.addElement(new Integer(6));// Pain Wraith
            dungeonVec.addElement(new Integer(7));// Water Elemental
            dungeonVec.addElement(new Integer(8));// Fire Elemental
            dungeonVec.addElement(new Integer(9));// Earth Elemental
            dungeonVec.addElement(new Integer(10));// Air Elemental
            dungeonVec.addElement(new Integer(11));// Blood Demon
            dungeonVec.addElement(new Integer(12));// Vampire
            dungeonVec.addElement(new Integer(13));// Mummy
        }
        if (useLL) {
            dungeonVec.addElement(new Integer(14));// 2 Shadows
            dungeonVec.addElement(new Integer(14));// 2 Shadows
            dungeonVec.addElement(new Integer(15));// 2 Hydras
            dungeonVec.addElement(new Integer(15));// 2 Hydras
            dungeonVec.addElement(new Integer(16));// 2 Manticores
            dungeonVec.addElement(new Integer(16));// 2 Manticores
        }
        saveDungeonVec();

//Vector for Draconums
        draconumVec.addElement(new Integer(1));// 2 Fire Dragons
        draconumVec.addElement(new Integer(1));// 2 Fire Dragons
        draconumVec.addElement(new Integer(2));// 2 High Dragons
        draconumVec.addElement(new Integer(2));// 2 High Dragons
        draconumVec.addElement(new Integer(3));// 2 Ice Dragons
        draconumVec.addElement(new Integer(3));// 2 Ice Dragons
        draconumVec.addElement(new Integer(4));// 2 Swamp Dragons
        draconumVec.addElement(new Integer(4));// 2 Swamp Dragons
        // SOT adds 8 codes and LL adds 6 to the 8 base ones, for at most 22.
        if (useSOT) {
            draconumVec.addElement(new Integer(5));// 2 Lightening Dragons
            draconumVec.addElement(new Integer(5));// 2 Lightening Dragons
            draconumVec.addElement(new Integer(6));// 2 Savage Dragons
            draconumVec.addElement(new Integer(6));// 2 Savage Dragons
            draconumVec.addElement(new Integer(7));// 2 Vampire Dragons
            draconumVec.addElement(new Integer(7));// 2 Vampire Dragons
            draconumVec.addElement(new Integer(8));// 2 Death Dragons
            draconumVec.addElement(new Integer(8));// 2 Death Dragons
        }
        if (useLL) {
            draconumVec.addElement(new Integer(9));// 2 Draconum Dragon Summoner
            draconumVec.addElement(new Integer(9));// 2 Draconum Dragon Summoner
            draconumVec.addElement(new Integer(10));// 2 Draconum Lava Dragon
            draconumVec.addElement(new Integer(10));// 2 Draconum Lava Dragon
            draconumVec.addElement(new Integer(11));// 2 Draconum Storm Dragon
            draconumVec.addElement(new Integer(11));// 2 Draconum Storm Dragon
        }
        saveDraconumVec();

//Vector for Castles
        // Castle codes start at 2; code 1 is never added, and castleOnClick has no case for it.
        // The base deck has 10 codes and LL adds 6.
        castleVec.addElement(new Integer(2));// 2 Altem Guardsmen
        castleVec.addElement(new Integer(2));// 2 Altem Guardsmen
        castleVec.addElement(new Integer(3));// 2 Altem Mages
        castleVec.addElement(new Integer(3));// 2 Altem Mages
        castleVec.addElement(new Integer(4));// 3 Freezers
        castleVec.addElement(new Integer(4));// 3 Freezers
        castleVec.addElement(new Integer(4));// 3 Freezers
        castleVec.addElement(new Integer(5));// 3 Gunners
        castleVec.addElement(new Integer(5));// 3 Gunners
        castleVec.addElement(new Integer(5));// 3 Gunners
        if (useLL) {
            castleVec.addElement(new Integer(6));// Grim Legionnaire
            castleVec.addElement(new Integer(6));// Grim Legionnaire
            castleVec.addElement(new Integer(7));// Delphana Master
            castleVec.addElement(new Integer(7));// Delphana Master
            castleVec.addElement(new Integer(8));// Fire Catepult
            castleVec.addElement(new Integer(9));// Ice Catepult
        }
        saveCastleVec();

//Vector for Ruins
        // Each ruins code appears once: 12 base codes, and codes 13 to 15 with useLL.
        ruinsVec.addElement(new Integer(1));// Altar +1
        ruinsVec.addElement(new Integer(2));// Altar +1
        ruinsVec.addElement(new Integer(3));// Altar +1
        ruinsVec.addElement(new Integer(4));// Altar +2
        ruinsVec.addElement(new Integer(5));// Enemies +2
        ruinsVec.addElement(new Integer(6));// Enemies +2
        ruinsVec.addElement(new Integer(7));// Enemies +1 wound
        ruinsVec.addElement(new Integer(8));// Enemies +1 wound
        ruinsVec.addElement(new Integer(9));// Enemies +3
        ruinsVec.addElement(new Integer(10));
        ruinsVec.addElement(new Integer(11));// Enemies +1 wound
        ruinsVec.addElement(new Integer(12));// Enemies +2
        if (useLL) {
            ruinsVec.addElement(new Integer(13));// Altar +1
            ruinsVec.addElement(new Integer(14));// Enemies +3
            ruinsVec.addElement(new Integer(15));// Enemies +1 Wound
        }
        saveRuinsVec();
        // Enabled main token buttons//////////////////
        // Every deck was just refilled with at least its base codes, so every button that a deck
        // had disabled by running out is turned back on.
        maraudingButton.setClickable(true);
        maraudingButton.setEnabled(true);
        ruinButton.setClickable(true);
        ruinButton.setEnabled(true);
        castleButton.setClickable(true);
        castleButton.setEnabled(true);
        keepButton.setClickable(true);
        keepButton.setEnabled(true);
        magetowerButton.setClickable(true);
        magetowerButton.setEnabled(true);
        dungeonButton.setClickable(true);
        dungeonButton.setEnabled(true);
        draconumButton.setClickable(true);
        draconumButton.setEnabled(true);

        // A null tag is how every reader of the history knows a slot is empty. The draw handlers
        // skip shifting such a slot, and saveImageTags stores -1 for it.
        tokenImage.setImageDrawable(transparent);
        tokenImage.setTag(null);

        prevTokenImage.setImageDrawable(transparent);
        prevTokenImage.setTag(null);

        preprevTokenImage.setTag(null);
        preprevTokenImage.setImageDrawable(transparent);

        prepreprevTokenImage.setTag(null);
        prepreprevTokenImage.setImageDrawable(transparent);
        // The history is saved last so the stored keys match the blank views. Without this, a
        // restart after a reshuffle would bring back the tokens drawn before it.
        saveImageTags();

    }

    /**
     * Draws from the ruins deck in two stages. The click only previews: the deck's back goes into
     * the newest slot and the older pictures move down one slot, while all four tags stay as they
     * were. The dialog then either commits the draw or puts every picture back from its tag. The
     * other six draw handlers follow the same steps with their own deck, drawables, button and key
     * prefix.
     */
    public void ruinsOnClick(View v) {
        // No tag is set with the back image, so tokenImage's tag still names the last revealed
        // token. Both dialog buttons rely on that.
        tokenImage.setImageResource(R.drawable.ruins_back);

        // The preview copies pictures from tags only, so the order of these three copies does not
        // matter. A null tag leaves the slot below it showing what it had. For example, before any
        // draw every slot stays blank except the one showing the back image.
        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Ruins?");
        // The back key and a tap outside would close the dialog without either button, leaving
        // the preview on screen, so only Yes or No closes it.
        alertbox.setCancelable(false);

        // No undoes the preview by redrawing every slot from its own unchanged tag, or blanking
        // the slot when its tag is null. The deck and the saved data are not touched.
        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        // Yes takes a random code out of the deck, shifts the history and saves both.
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A new Random is made for each draw. nextInt(size) returns an index from 0 to
                // size - 1 and throws for a size of 0, so this step depends on the button being
                // disabled once the deck is empty.
                Random randGen = new Random();
                int i = randGen.nextInt(ruinsVec.size());
                // remove returns the boxed Integer, and the cast unboxes it. From here on the code
                // is gone from the deck.
                int token = (int) ruinsVec.remove(i);
                // Tags and pictures shift oldest first: the third slot moves into the fourth
                // before the second slot overwrites the third, and so on. In the reverse order,
                // the newest tag would be copied into all three older slots. The fourth slot's old
                // content is overwritten and drops out of the history.
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                // After a reshuffle, the first Yes finds a null tag here, so the second slot stays
                // blank and only the new token shows.
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }
                // Every code initVecs puts in this deck, 1 to 15, has a case. The tag gets the
                // same drawable id as the picture, so the history can shift it and saveImageTags
                // can store it.
                switch (token) {
                    case 1:
                        tokenImage.setImageResource(R.drawable.ruins_altars01);// Altar +1
                        tokenImage.setTag(R.drawable.ruins_altars01);
                        break;
                    case 2:
                        tokenImage.setImageResource(R.drawable.ruins_altars02);// Altar +1
                        tokenImage.setTag(R.drawable.ruins_altars02);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.ruins_altars03);// Altar +1
                        tokenImage.setTag(R.drawable.ruins_altars03);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.ruins_altars04);// Altar +2
                        tokenImage.setTag(R.drawable.ruins_altars04);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.ruins_enemies01);// Enemies +2
                        tokenImage.setTag(R.drawable.ruins_enemies01);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.ruins_enemies02);// Enemies +2
                        tokenImage.setTag(R.drawable.ruins_enemies02);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.ruin_grey_white);// Enemies +1 wound
                        tokenImage.setTag(R.drawable.ruin_grey_white);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.ruins_enemies04);// Enemies +1 wound
                        tokenImage.setTag(R.drawable.ruins_enemies04);
                        break;
                    case 9:
                        tokenImage.setImageResource(R.drawable.ruins_enemies05);// Enemies +3
                        tokenImage.setTag(R.drawable.ruins_enemies05);
                        break;
                    case 10:
                        tokenImage.setImageResource(R.drawable.ruins_enemies06);
                        tokenImage.setTag(R.drawable.ruins_enemies06);
                        break;
                    case 11:
                        tokenImage.setImageResource(R.drawable.ruins_enemies07);// Enemies +1 wound
                        tokenImage.setTag(R.drawable.ruins_enemies07);
                        break;
                    case 12:
                        tokenImage.setImageResource(R.drawable.ruins_enemies08);// Enemies +2
                        tokenImage.setTag(R.drawable.ruins_enemies08);
                        break;
                    case 13:
                        tokenImage.setImageResource(R.drawable.ruins_gbrw);// Altar +1
                        tokenImage.setTag(R.drawable.ruins_gbrw);
                        break;
                    case 14:
                        tokenImage.setImageResource(R.drawable.ruins_green_green_green);// Enemies +3
                        tokenImage.setTag(R.drawable.ruins_green_green_green);
                        break;
                    case 15:
                        tokenImage.setImageResource(R.drawable.ruins_purple_purple);// Enemies +1 wound
                        tokenImage.setTag(R.drawable.ruins_purple_purple);
                        break;

            }
                // Disabling the button when the last code is taken keeps a later click through it
                // from reaching nextInt with a bound of 0.
                if (ruinsVec.size() == 0) {
                ruinButton.setClickable(false);
                ruinButton.setEnabled(false);
            }
                // saveRuinsVec must run before the key removal. It rewrites Ruins1 to RuinsN for
                // the smaller deck and sets NumRuins to N; the removal then deletes the one key
                // the shrink left behind. Example: with 12 codes and one drawn, Ruins1 to Ruins11
                // are rewritten, NumRuins becomes 11 and Ruins12 is removed.
                saveRuinsVec();
                removeLastKeyFromSharedPreferences("Ruins");
                // The history is saved after the switch, so Image1 holds the code just drawn.
                saveImageTags();
            }
        });
        // show returns at once. The deck changes only later, when Yes is pressed.
        alertbox.show();
    }

    /**
     * Same two-stage draw as ruinsOnClick, for the marauding deck, with codes 1 to 20 under the
     * Orc key prefix.
     */
    public void maraudingOnClick(View v) {
        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_back);

        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Marauding Orc?");
        alertbox.setCancelable(false);

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Random randGen = new Random();
                // With both flags set the deck starts at 36 codes and every index is equally
                // likely. A code present twice therefore has a 2 in 36 chance on the first draw,
                // and a single-copy code has 1 in 36.
                int i = randGen.nextInt(maraudingOrcsVec.size());
                int token = (int) maraudingOrcsVec.remove(i);
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }
                // Codes 7 to 16 exist only when the deck was built with useSOT, and 17 to 20 only
                // with useLL. The last case needs no break.
                switch (token) {
                    case 1:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_cursed_hags_x2);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_cursed_hags_x2);
                        break;
                    case 2:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_diggers_x2);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_diggers_x2);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_ironclads_x2);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_ironclads_x2);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_orc_summoners_x2);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_orc_summoners_x2);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_prowlers_x2);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_prowlers_x2);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_wolf_riders_x2);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_wolf_riders_x2);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.enemy_cloud_griffons_x1);
                        tokenImage.setTag(R.drawable.enemy_cloud_griffons_x1);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.enemy_elemental_priestesses_x1);
                        tokenImage.setTag(R.drawable.enemy_elemental_priestesses_x1);
                        break;
                    case 9:
                        tokenImage.setImageResource(R.drawable.enemy_centaur_outriders_2x);
                        tokenImage.setTag(R.drawable.enemy_centaur_outriders_2x);
                        break;
                    case 10:
                        tokenImage.setImageResource(R.drawable.enemy_elven_protectors_2x);
                        tokenImage.setTag(R.drawable.enemy_elven_protectors_2x);
                        break;
                    case 11:
                        tokenImage.setImageResource(R.drawable.enemy_crystal_sprints_x2);
                        tokenImage.setTag(R.drawable.enemy_crystal_sprints_x2);
                        break;
                    case 12:
                        tokenImage.setImageResource(R.drawable.enem_shrouded_necromancers_1x);
                        tokenImage.setTag(R.drawable.enem_shrouded_necromancers_1x);
                        break;
                    case 13:
                        tokenImage.setImageResource(R.drawable.enem_currupted_priestess_1x);
                        tokenImage.setTag(R.drawable.enem_currupted_priestess_1x);
                        break;
                    case 14:
                        tokenImage.setImageResource(R.drawable.enem_gibbering_ghouls_2x);
                        tokenImage.setTag(R.drawable.enem_gibbering_ghouls_2x);
                        break;
                    case 15:
                        tokenImage.setImageResource(R.drawable.enem_zombie_horde_2x);
                        tokenImage.setTag(R.drawable.enem_zombie_horde_2x);
                        break;
                    case 16:
                        tokenImage.setImageResource(R.drawable.enem_skeletal_warriors_2x);
                        tokenImage.setTag(R.drawable.enem_skeletal_warriors_2x);
                        break;
                    case 17:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_orc_war_beasts);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_orc_war_beasts);
                        break;
                    case 18:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_skirmishers);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_skirmishers);
                        break;
                    case 19:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_stonethrowers);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_stonethrowers);
                        break;
                    case 20:
                        tokenImage.setImageResource(R.drawable.enemy_marauding_orcs_trackers);
                        tokenImage.setTag(R.drawable.enemy_marauding_orcs_trackers);
                }
                if (maraudingOrcsVec.size() == 0) {
                    maraudingButton.setClickable(false);
                    maraudingButton.setEnabled(false);
                }
                saveOrcVec();
                // As in the ruins handler, the deck is saved before its stale last key is removed,
                // using the same Orc prefix that saveOrcVec writes.
                removeLastKeyFromSharedPreferences("Orc");
                saveImageTags();

            }
        });
        alertbox.show();
    }

    /**
     * Two-stage draw for the keep deck. Codes 1 to 4 are always present and 5 to 10 only in a
     * useLL build; the deck is saved under the Keep prefix.
     */
    public void keepOnClick(View v) {
        tokenImage.setImageResource(R.drawable.enemy_keeps_back);

        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Keep?");
        alertbox.setCancelable(false);

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Random randGen = new Random();
                // Example: in a fresh base deck of 10, code 1 has three copies, so the first draw
                // is code 1 with a chance of 3 in 10.
                int i = randGen.nextInt(keepVec.size());
                int token = (int) keepVec.remove(i);
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }
                // Codes 7 to 10 are single copies from a useLL build, while codes 1 and 3 have
                // three copies each.
                switch (token) {
                    case 1:
                        tokenImage.setImageResource(R.drawable.enemy_keeps_crossbowmen_x3);
                        tokenImage.setTag(R.drawable.enemy_keeps_crossbowmen_x3);
                        break;
                    case 2:
                        tokenImage.setImageResource(R.drawable.enemy_keeps_golems_x2);
                        tokenImage.setTag(R.drawable.enemy_keeps_golems_x2);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.enemy_keeps_guardsmen_x3);
                        tokenImage.setTag(R.drawable.enemy_keeps_guardsmen_x3);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.enemy_keeps_swordsmen_x2);
                        tokenImage.setTag(R.drawable.enemy_keeps_swordsmen_x2);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.enemy_keep_shocktroops); // 2 Shocktroops
                        tokenImage.setTag(R.drawable.enemy_keep_shocktroops);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.enemy_keep_thugs); // 2 Thugs
                        tokenImage.setTag(R.drawable.enemy_keep_thugs);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.enemy_keep_heroes_white); // 1 White Battle Mages
                        tokenImage.setTag(R.drawable.enemy_keep_heroes_white);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.enemy_keep_heroes_red); // 1 Red Battle Mage
                        tokenImage.setTag(R.drawable.enemy_keep_heroes_red);
                        break;
                    case 9:
                        tokenImage.setImageResource(R.drawable.enemy_keep_heroes_green); // 1 Green Battle Mage
                        tokenImage.setTag(R.drawable.enemy_keep_heroes_green);
                        break;
                    case 10:
                        tokenImage.setImageResource(R.drawable.enemy_keep_heroes_blue); // 1 Blue Battle Mage
                        tokenImage.setTag(R.drawable.enemy_keep_heroes_blue);
                        break;
                }
                if (keepVec.size() == 0) {
                    keepButton.setClickable(false);
                    keepButton.setEnabled(false);
                }
                saveKeepVec();
                removeLastKeyFromSharedPreferences("Keep");
                saveImageTags();

            }
        });
        alertbox.show();
    }

    /**
     * Two-stage draw for the mage tower deck, with codes 1 to 8, of which 7 and 8 come only from a
     * useLL build. The deck is saved under MageTower.
     */
    public void magetowerOnClick(View v) {
        tokenImage.setImageResource(R.drawable.enemy_mage_towers_back);

        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Mage Tower?");
        alertbox.setCancelable(false);

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Random randGen = new Random();
                int i = randGen.nextInt(magetowerVec.size());
                int token = (int) magetowerVec.remove(i);
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }
                // Codes 1 and 3 have one copy each and the rest two, so a single shuffle reveals
                // each code at most that many times.
                switch (token) {
                    case 1:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_fire_golems_x1);// 1 Fire Golems
                        tokenImage.setTag(R.drawable.enemy_mage_towers_fire_golems_x1);
                        break;
                    case 2:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_fire_mages_x2);// 2 Fire Mages
                        tokenImage.setTag(R.drawable.enemy_mage_towers_fire_mages_x2);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_ice_golems_x1);// 1 Ice Golems
                        tokenImage.setTag(R.drawable.enemy_mage_towers_ice_golems_x1);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_ice_mages_x2);// 2 Ice Mages
                        tokenImage.setTag(R.drawable.enemy_mage_towers_ice_mages_x2);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_illusionists_x2);// 2 Illusionists
                        tokenImage.setTag(R.drawable.enemy_mage_towers_illusionists_x2);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_monks_x2);// 2 Monks
                        tokenImage.setTag(R.drawable.enemy_mage_towers_monks_x2);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_magic_familiars);// 1 Magic Familiars
                        tokenImage.setTag(R.drawable.enemy_mage_towers_magic_familiars);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.enemy_mage_towers_sorcerers);// 1 Sorcerers
                        tokenImage.setTag(R.drawable.enemy_mage_towers_sorcerers);
                        break;
                }
                if (magetowerVec.size() == 0) {
                    magetowerButton.setClickable(false);
                    magetowerButton.setEnabled(false);
                }
                saveMageTowerVec();
                // The prefix is MageTower because that is the prefix saveMageTowerVec and onCreate
                // use for NumMageTower and the numbered keys.
                removeLastKeyFromSharedPreferences("MageTower");
                saveImageTags();

            }
        });
        alertbox.show();
    }

    /**
     * Two-stage draw for the dungeon deck, with codes 1 to 16. Codes 6 to 13 come from a useSOT
     * build and 14 to 16 from a useLL build; the deck is saved under Dungeon.
     */
    public void dungeonOnClick(View v) {
        tokenImage.setImageResource(R.drawable.enemy_dungeon_back);

        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Dungeon?");
        alertbox.setCancelable(false);

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Random randGen = new Random();
                // With useSOT alone the deck starts at 18 codes, so each of the eight single SOT
                // codes has a 1 in 18 chance on the first draw.
                int i = randGen.nextInt(dungeonVec.size());
                int token = (int) dungeonVec.remove(i);
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }

                // Codes 6 to 13 appear once each, so each can be revealed at most once per
                // shuffle. The other codes can appear twice.
                switch (token) {
                    case 1:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_crypt_worm_x2);
                        tokenImage.setTag(R.drawable.enemy_dungeon_crypt_worm_x2);
                        break;
                    case 2:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_gargoyle_x2);
                        tokenImage.setTag(R.drawable.enemy_dungeon_gargoyle_x2);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_medusa_x2);
                        tokenImage.setTag(R.drawable.enemy_dungeon_medusa_x2);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_minotaur_x2);
                        tokenImage.setTag(R.drawable.enemy_dungeon_minotaur_x2);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_werewolf_x2);
                        tokenImage.setTag(R.drawable.enemy_dungeon_werewolf_x2);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.enemy_pain_wraith_1x);
                        tokenImage.setTag(R.drawable.enemy_pain_wraith_1x);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.enemy_water_elemental_1x);
                        tokenImage.setTag(R.drawable.enemy_water_elemental_1x);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.enemy_fire_elemental_1x);
                        tokenImage.setTag(R.drawable.enemy_fire_elemental_1x);
                        break;
                    case 9:
                        tokenImage.setImageResource(R.drawable.enemy_earth_elemental_x1);
                        tokenImage.setTag(R.drawable.enemy_earth_elemental_x1);
                        break;
                    case 10:
                        tokenImage.setImageResource(R.drawable.enemy_air_elemental_x1);
                        tokenImage.setTag(R.drawable.enemy_air_elemental_x1);
                        break;
                    case 11:
                        tokenImage.setImageResource(R.drawable.enemy_blood_demon_1x);
                        tokenImage.setTag(R.drawable.enemy_blood_demon_1x);
                        break;
                    case 12:
                        tokenImage.setImageResource(R.drawable.enemy_vampire_1x);
                        tokenImage.setTag(R.drawable.enemy_vampire_1x);
                        break;
                    case 13:
                        tokenImage.setImageResource(R.drawable.enemy_mummy_1x);
                        tokenImage.setTag(R.drawable.enemy_mummy_1x);
                        break;
                    case 14:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_shadow);
                        tokenImage.setTag(R.drawable.enemy_dungeon_shadow);
                        break;
                    case 15:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_hydra);
                        tokenImage.setTag(R.drawable.enemy_dungeon_hydra);
                        break;
                    case 16:
                        tokenImage.setImageResource(R.drawable.enemy_dungeon_manticore);
                        tokenImage.setTag(R.drawable.enemy_dungeon_manticore);
                }
                if (dungeonVec.size() == 0) {
                    dungeonButton.setClickable(false);
                    dungeonButton.setEnabled(false);
                }
                saveDungeonVec();
                removeLastKeyFromSharedPreferences("Dungeon");
                saveImageTags();

            }
        });
        alertbox.show();
    }

    /**
     * Two-stage draw for the draconum deck, with codes 1 to 11. Codes 5 to 8 come from a useSOT
     * build and 9 to 11 from a useLL build; the deck is saved under Draconum.
     */
    public void draconumOnClick(View v) {
        tokenImage.setImageResource(R.drawable.enemy_draconum_back);

        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Draconum?");
        alertbox.setCancelable(false);

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Random randGen = new Random();
                // A base deck of 8 holds each code twice, so every code has the same 2 in 8 chance
                // at the start.
                int i = randGen.nextInt(draconumVec.size());
                int token = (int) draconumVec.remove(i);
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }

                // Each draw takes one of a code's two copies, so the same drawable can come up
                // twice before a reshuffle.
                switch (token) {
                    case 1:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_fire_dragon_x2);
                        tokenImage.setTag(R.drawable.enemy_draconum_fire_dragon_x2);
                        break;
                    case 2:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_high_dragon_x2);
                        tokenImage.setTag(R.drawable.enemy_draconum_high_dragon_x2);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_ice_dragon_x2);
                        tokenImage.setTag(R.drawable.enemy_draconum_ice_dragon_x2);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_swamp_dragon_x2);
                        tokenImage.setTag(R.drawable.enemy_draconum_swamp_dragon_x2);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.enem_lightning_dragon_2x); // 2 Draconum Lightening Dragons
                        tokenImage.setTag(R.drawable.enem_lightning_dragon_2x);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.enem_savage_dragon_2x); // 2 Draconum Savage Dragons
                        tokenImage.setTag(R.drawable.enem_savage_dragon_2x);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.enemy_vampiric_dragon_2x); // 2 Draconum Vampire Dragons
                        tokenImage.setTag(R.drawable.enemy_vampiric_dragon_2x);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.enemy_death_dragon_2x);
                        tokenImage.setTag(R.drawable.enemy_death_dragon_2x);
                        break;
                    case 9:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_dragon_summoner); // 1 Draconum Dragon Summoner
                        tokenImage.setTag(R.drawable.enemy_draconum_dragon_summoner);
                        break;
                    case 10:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_lava_dragon); // 1 Draconum Lava Dragon
                        tokenImage.setTag(R.drawable.enemy_draconum_lava_dragon);
                        break;
                    case 11:
                        tokenImage.setImageResource(R.drawable.enemy_draconum_storm_dragon); // 1 Draconum Storm Dragon
                        tokenImage.setTag(R.drawable.enemy_draconum_storm_dragon);
                        break;
                }
                if (draconumVec.size() == 0) {
                    draconumButton.setClickable(false);
                    draconumButton.setEnabled(false);
                }
                saveDraconumVec();
                removeLastKeyFromSharedPreferences("Draconum");
                saveImageTags();

            }
        });
        alertbox.show();
    }

    /**
     * Two-stage draw for the castle deck, with codes 2 to 9, of which 6 to 9 come only from a
     * useLL build. The deck is saved under Castle.
     */
    public void castleOnClick(View v) {
        tokenImage.setImageResource(R.drawable.enemy_cities_back);

        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
        }
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            prevTokenImage.setImageResource((Integer) tokenImage.getTag());
        }

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage("Reveal Cities?");
        alertbox.setCancelable(false);

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
                if (prepreprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) prepreprevTokenImage.getTag());
                } else {
                    prepreprevTokenImage.setImageDrawable(transparent);
                }
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    preprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                } else {
                    preprevTokenImage.setImageDrawable(transparent);
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    prevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                } else {
                    prevTokenImage.setImageDrawable(transparent);
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    tokenImage.setImageResource((Integer) tokenImage.getTag());
                } else {
                    tokenImage.setImageDrawable(transparent);
                }
            }
        });
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Random randGen = new Random();
                // In a base deck of 10, codes 4 and 5 have three copies each, so each has a 3 in
                // 10 chance on the first draw.
                int i = randGen.nextInt(castleVec.size());
                int token = (int) castleVec.remove(i);
                Integer preprevTag = (Integer) preprevTokenImage.getTag();
                if (preprevTag != null) {
                    prepreprevTokenImage.setImageResource((Integer) preprevTokenImage.getTag());
                    prepreprevTokenImage.setTag(preprevTokenImage.getTag());
                }
                Integer prevTag = (Integer) prevTokenImage.getTag();
                if (prevTag != null) {
                    preprevTokenImage.setImageResource((Integer) prevTokenImage.getTag());
                    preprevTokenImage.setTag(prevTokenImage.getTag());
                }
                Integer tokenTag = (Integer) tokenImage.getTag();
                if (tokenTag != null) {
                    prevTokenImage.setImageResource((Integer) tokenImage.getTag());
                    prevTokenImage.setTag(tokenImage.getTag());
                }

                // Case labels start at 2 to match the deck. Codes 8 and 9 have one copy each; the
                // others have two or three.
                switch (token) {
                    case 2:
                        tokenImage.setImageResource(R.drawable.enemy_cities_altem_guardsmen_x2);// 2 Altem Guardsmen
                        tokenImage.setTag(R.drawable.enemy_cities_altem_guardsmen_x2);
                        break;
                    case 3:
                        tokenImage.setImageResource(R.drawable.enemy_cities_altem_mages_x2);// 2 Altem Mages
                        tokenImage.setTag(R.drawable.enemy_cities_altem_mages_x2);
                        break;
                    case 4:
                        tokenImage.setImageResource(R.drawable.enemy_cities_freezers_x3);// 3 Freezers
                        tokenImage.setTag(R.drawable.enemy_cities_freezers_x3);
                        break;
                    case 5:
                        tokenImage.setImageResource(R.drawable.enemy_cities_gunners_x3);// 3 Gunners
                        tokenImage.setTag(R.drawable.enemy_cities_gunners_x3);
                        break;
                    case 6:
                        tokenImage.setImageResource(R.drawable.enemy_cities_grim_legionnaires);// 1 Grim Legionnaires
                        tokenImage.setTag(R.drawable.enemy_cities_grim_legionnaires);
                        break;
                    case 7:
                        tokenImage.setImageResource(R.drawable.enemy_cities_delphana_masters);// 1 Delphana Masters
                        tokenImage.setTag(R.drawable.enemy_cities_delphana_masters);
                        break;
                    case 8:
                        tokenImage.setImageResource(R.drawable.enemy_cities_fire_catapult);// 1 Fire Catapult
                        tokenImage.setTag(R.drawable.enemy_cities_fire_catapult);
                        break;
                    case 9:
                        tokenImage.setImageResource(R.drawable.enemy_cities_ice_catapult);// 1 Ice Catapult
                        tokenImage.setTag(R.drawable.enemy_cities_ice_catapult);
                        break;
                }
                if (castleVec.size() == 0) {
                    castleButton.setClickable(false);
                    castleButton.setEnabled(false);
                }
                saveCastleVec();
                removeLastKeyFromSharedPreferences("Castle");
                saveImageTags();

            }
        });
        alertbox.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Only updates useLL and stores the box state. The current decks keep their codes until
     * onReshuffle or a failed load calls initVecs.
     */
    public void onLLClick(View v) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();
        if (llCheck.isChecked()) {
            useLL = true;
        } else {
            useLL = false;
        }
        // The state is committed at once, so the next launch restores both the box and the flag
        // even if no draw follows.
        spEditor.putBoolean("LLCheckBox", llCheck.isChecked());
        spEditor.commit();
    }

    /**
     * Same as onLLClick, for useSOT and the SOTCheckBox key.
     */
    public void onSotClick(View v) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();
        if (sotCheck.isChecked()) {
            useSOT = true;
        } else {
            useSOT = false;
        }
        spEditor.putBoolean("SOTCheckBox", sotCheck.isChecked());
        spEditor.commit();
    }

    /**
     * Deletes the numbered key just past a deck's saved count. It reads that count from
     * preferences, so it must run after the deck's save method has committed the new, smaller
     * count.
     */
    public void removeLastKeyFromSharedPreferences(String type) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();
        // Example: after a Keep draw leaves 9 codes, NumKeep is 9 and the key removed is Keep10. A
        // missing count reads as 0, and type1 is removed.
        Integer prevNum = sharedPref.getInt("Num" + type, 0) + 1;
        String key = type + prevNum.toString();
        spEditor.remove(key);
        spEditor.commit();
    }

    /**
     * Writes one numbered deck key and raises the stored count by one in the same commit. The new
     * count comes from the committed value, not from index, so callers must reset the count first
     * and add keys in order for the two to agree.
     */
    public void addKeyValueToSharedPreferences(String type, Integer index, Integer value) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();
        String key = type + index.toString();
        spEditor.putInt(key, value);
        // Example: with NumCastle at 3, adding Castle4 sets NumCastle to 4.
        Integer prevNum = sharedPref.getInt("Num" + type, 0);
        spEditor.putInt("Num" + type, prevNum + 1);
        spEditor.commit();
    }

    /**
     * Rewrites the whole marauding deck: the count goes to 0, then addKeyValueToSharedPreferences
     * is called once per code. NumOrc ends equal to the deck size, and Orc1 onward hold the codes
     * in deck order, each written with its own commit.
     */
    public void saveOrcVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        // The reset is committed before the loop because each append reads the stored count.
        // Without it, a deck saved again after one draw would keep counting from the old total,
        // for example 12 plus 11 giving 23.
        spEditor.putInt("NumOrc", 0);
        spEditor.commit();

        Integer length = maraudingOrcsVec.size();
        // i runs from 1 to size for the key while get reads the 0-based element, so Orc1 holds
        // element 0. An empty deck writes only the 0 count.
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("Orc", i, (Integer) maraudingOrcsVec.get(i - 1));
        }
    }

    /**
     * Same scheme as saveOrcVec, under the Keep prefix and NumKeep.
     */
    public void saveKeepVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        spEditor.putInt("NumKeep", 0);
        spEditor.commit();

        Integer length = keepVec.size();
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("Keep", i, (Integer) keepVec.get(i - 1));
        }
    }

    /**
     * Same scheme as saveOrcVec, under the MageTower prefix and NumMageTower.
     */
    public void saveMageTowerVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        spEditor.putInt("NumMageTower", 0);
        spEditor.commit();

        Integer length = magetowerVec.size();
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("MageTower", i, (Integer) magetowerVec.get(i - 1));
        }
    }

    /**
     * Same scheme as saveOrcVec, under the Dungeon prefix and NumDungeon.
     */
    public void saveDungeonVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        spEditor.putInt("NumDungeon", 0);
        spEditor.commit();

        Integer length = dungeonVec.size();
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("Dungeon", i, (Integer) dungeonVec.get(i - 1));
        }
    }

    /**
     * Same scheme as saveOrcVec, under the Draconum prefix and NumDraconum.
     */
    public void saveDraconumVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        spEditor.putInt("NumDraconum", 0);
        spEditor.commit();

        Integer length = draconumVec.size();
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("Draconum", i, (Integer) draconumVec.get(i - 1));
        }
    }

    /**
     * Same scheme as saveOrcVec, under the Castle prefix and NumCastle.
     */
    public void saveCastleVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        spEditor.putInt("NumCastle", 0);
        spEditor.commit();

        Integer length = castleVec.size();
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("Castle", i, (Integer) castleVec.get(i - 1));
        }
    }

    /**
     * Same scheme as saveOrcVec, under the Ruins prefix and NumRuins.
     */
    public void saveRuinsVec() {
        Integer i;

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        spEditor.putInt("NumRuins", 0);
        spEditor.commit();

        Integer length = ruinsVec.size();
        for (i = 1; i <= length; i = i + 1) {
            addKeyValueToSharedPreferences("Ruins", i, (Integer) ruinsVec.get(i - 1));
        }
    }

    /**
     * Stores the four history tags as Image1, the newest, to Image4, the oldest, writing -1 for a
     * null tag. onCreate turns -1 back into a blank slot and treats a missing key as a reason to
     * rebuild.
     */
    public void saveImageTags() {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        // In this class, tags are only ever set to Integer drawable ids or to null, so the cast
        // holds.
        Integer tokenTag = (Integer) tokenImage.getTag();
        if (tokenTag != null) {
            spEditor.putInt("Image1", (Integer) tokenImage.getTag());
        } else {
            spEditor.putInt("Image1", -1);
        }
        Integer prevTag = (Integer) prevTokenImage.getTag();
        if (prevTag != null) {
            spEditor.putInt("Image2", (Integer) prevTokenImage.getTag());
        } else {
            spEditor.putInt("Image2", -1);
        }
        Integer preprevTag = (Integer) preprevTokenImage.getTag();
        if (preprevTag != null) {
            spEditor.putInt("Image3", (Integer) preprevTokenImage.getTag());
        } else {
            spEditor.putInt("Image3", -1);
        }

        Integer prepreprevTag = (Integer) prepreprevTokenImage.getTag();
        if (prepreprevTag != null) {
            spEditor.putInt("Image4", (Integer) prepreprevTokenImage.getTag());
        } else {
            spEditor.putInt("Image4", -1);
        }

        // A single commit covers all four keys, so the history is stored as a unit.
        spEditor.commit();
    }

    /**
     * Discards what is left of every deck and of the history, then rebuilds with the current useLL
     * and useSOT. A changed checkbox takes effect here.
     */
    public void onReshuffle(View v) {
        initVecs();
    }
}
