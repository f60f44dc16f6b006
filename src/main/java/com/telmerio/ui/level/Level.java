/*
 * Runs one round of a guess-the-name puzzle. A picture from the assets is shown with one box per
 * character of the current name, and a grid of 14 or 21 shuffled keys holds the answer's letters
 * padded with random ones. Tapping a key moves its letter into the first empty box, and tapping a
 * filled box sends the letter back. Once every box is filled, checkWord compares the boxes with
 * the answer, and on a match goToNextLevel advances the stored progress and opens the next screen.
 * Boxes and keys keep their state in their view ids and tags, while the skip, reveal and delete
 * bonuses spend counts kept through AppPreferenceManager.
 */
package com.telmerio.ui.level;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.telmerio.accounts.facebook.FacebookAccount;
import com.telmerio.constants.IIntentConstants;
import com.telmerio.manager.AlertManager;
import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.manager.CustomProgressDialog;
import com.telmerio.manager.SelectorManager;
import com.telmerio.manager.Utils;
import com.telmerio.models.BrandModel;
import com.telmerio.ui.main.MainScreen;
import com.telmerio.ui.shop.Shop;
import com.zendeza.citytrivia.R;
import com.revmob.RevMob;

import java.util.ArrayList;
import java.util.Random;

import xmlwise.XmlParseException;

/**
 * Serves as the click listener only for the fixed toolbar buttons wired in setListner; the letter
 * boxes and keys built in setComponents get their own anonymous listeners.
 */
public class Level extends Activity implements OnClickListener,
        IIntentConstants {

    private Context context;

    // Views

    private TextView txtLevel, txtScore;
    private ImageView imgBrand, imageContainer;
    private Button btnBack, btnFaceBook, btnTwitter, btnInstagram, btnSkip, btnReveal,
            btnDelete;
    private LinearLayout lin_Words1, lin_Words2, lin_WordsKeyboard1, lin_WordsKeyboard2,
            lin_WordsKeyboard3;


    // Objects
    private Chartboost cb;
    private UiLifecycleHelper uiHelper;
    private FacebookAccount facebookAccount;
    private Random random;


    /**
     * Holds what loginAndPostToWall returned on the last Facebook tap made without a login;
     * FbShare keeps its own separate flag.
     */
    Boolean isShare = false;
    private CustomProgressDialog progressDialog;

    private Intent intent;

    // Sound
    private SoundPool soundPool;
    /**
     * Ids returned by SoundPool.load and assigned on the worker thread in setSoundPool; they keep
     * the int default 0 when sound was off at setup.
     */
    private int letterSoundID, backLetterSoundId, levelUpSoundId, backButtonSoundId;
    /**
     * Set to true by the first sample that finishes loading, so playSound may start before all
     * four samples are ready.
     */
    boolean soundPoolLoaded = false;
    /**
     * The lowercased asset file name built in setComponents, for example "coca cola.png" for the
     * name "Coca Cola"; the share buttons pass it to Facebook, Twitter and Instagram.
     */
    private String name;

    /**
     * The initial value is replaced in getLevelInfo before setComponents reads it, and
     * setComponents appends ".png" to whatever this holds.
     */
    String BRAND = "coca cola.png";

    /**
     * Uppercased characters of the current name, in order. setComponents removes the spaces after
     * the keyboard is built, so that index i matches the i-th entry of btnWordsList.
     */
    ArrayList<String> arrayListWords = new ArrayList<String>();
    /**
     * Visible answer boxes, one per non-space character. A box's view id carries its state: -1
     * means empty, -2 means filled by a reveal and locked, and any value 0 or above is the id of
     * the key whose letter it shows, with that key kept as its tag.
     */
    ArrayList<Button> btnWordsList = new ArrayList<Button>();
    /**
     * Every keyboard button in creation order, so the list index, the view id and the position in
     * brandWords are the same number.
     */
    ArrayList<Button> btnKeyboardList = new ArrayList<Button>();

    /**
     * Letters for the keyboard, with 14 or 21 slots; while the array is being filled, "-1" marks a
     * free slot.
     */
    String brandWords[];

    /**
     * Pool for the filler keys. setComponents draws from it with nextInt(25), which gives indices
     * 0 to 24, so only A to Y appear as filler.
     */
    String allWords[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};

    /**
     * Index passed to getBrand and removed from the brand list on a win or a skip; getLevelInfo
     * sets it back to 0, and goToNextLevel stores a new random index.
     */
    private int randomPosition = 0;

    /**
     * Shows ads only when the "show" extra holds a value other than "show". A missing extra leaves
     * check null, so equals throws and the catch skips the ads; a Level started by a skip carries
     * "show" and skips them too.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent i = getIntent();
        try {
            String check = i.getStringExtra("show");
            if (!check.equals("show")) {
                showAds();
            }
        } catch (Exception e) {
            // no "show" extra: no ads
        }
        // Overwrites the extra with an empty string, so a later onStart of this same activity,
        // such as after coming back from another screen, finds "" and shows ads.
        i.putExtra("show", "");
    }

    /**
     * Starts a Chartboost session and shows an interstitial, then shows a RevMob fullscreen ad,
     * using app ids taken from string resources.
     */
    public void showAds() {

        cb = Chartboost.sharedChartboost();
        cb.onCreate(this, getString(R.string.chartboost_app_id),
                getString(R.string.chartboost_app_signature), null);
        cb.onStart(this);
        cb.startSession();
        cb.cacheInterstitial();
        cb.showInterstitial();
        RevMob revmob = RevMob.start(this, getString(R.string.revmob_app_id));
        revmob.showFullscreen(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);


        context = this;
        uiHelper = new UiLifecycleHelper(this, sessionCallback);
        uiHelper.onCreate(savedInstanceState);

        // Order matters here. The views must be looked up before selectorManager and setListner
        // use them, and getLevelInfo must set BRAND before setComponents builds the boxes from it.
        intializeUI();

        setSoundPool();
        selectorManager();
        setListner();

        random = new Random();
        getLevelInfo();
        setComponents();
    }

    private void getLevelInfo() {

        // Always loads the brand at index 0 of the stored list; the two text fields show the main
        // level and the sub level read from preferences.
        randomPosition = 0;
        BRAND = AppPreferenceManager.getBrand(context, randomPosition).getName();

        txtLevel.setText("Level " + AppPreferenceManager.getMainLevel(context));
        txtScore.setText("" + AppPreferenceManager.getSubLevel(context));
    }

    private void setListner() {
        btnBack.setOnClickListener(this);
        btnReveal.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnFaceBook.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Records the exit in preferences only for the system back key; the on-screen back button
        // in onClick just finishes.
        AppPreferenceManager.saveBackPressedLevel(context, true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) soundPool.release();
    }

    private void setSoundPool() {
        // setup Soundpool

        if (AppPreferenceManager.getSoundState(context)) {

            // The setting is read only once, at setup or at a rebuild. Turning sound on later does
            // not build a pool until setSoundPool runs again.
            Thread th = new Thread(new Runnable() {

                @Override
                public void run() {

                    // Created on a worker thread. With sound turned off no pool exists and
                    // soundPoolLoaded stays false, so playSound does nothing. A rebuild releases
                    // the pool it replaces.
                    if (soundPool != null) soundPool.release();
                    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
                    soundPool
                            .setOnLoadCompleteListener(new OnLoadCompleteListener() {

                                @Override
                                public void onLoadComplete(SoundPool soundPool,
                                                           int sampleId, int status) {
                                    soundPoolLoaded = true;
                                }
                            });

                    letterSoundID = soundPool.load(context, R.raw.letter, 1);
                    backLetterSoundId = soundPool.load(context, R.raw.back_letter,
                            1);
                    backButtonSoundId = soundPool.load(context, R.raw.menu_button, 1);

                    levelUpSoundId = soundPool.load(context, R.raw.level_win, 1);

                }
            });

            th.start();
        }
    }

    /**
     * Decides only by resultCode; requestCode is not checked, and codes other than 1001 and 3
     * leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("", "------------on activity result------");
        // The SDK's login activity answers here; its result goes on to the Facebook login.
        if (facebookAccount != null) facebookAccount.authorizeCallback(requestCode, resultCode, data);
        // Result 1001 closes this screen and starts a fresh Level, which loads the brand again
        // through getLevelInfo; result 3 rebuilds the puzzle inside this activity instead.
        if (resultCode == 1001) {
            Log.e("", "------------on activity result inside------");
            finish();
            intent = new Intent(context, Level.class);
            startActivity(intent);
        } else if (resultCode == 3) {

            // New lists are needed because setComponents appends to them; reusing the old ones
            // would leave the previous level's letters and buttons in them. The rows are emptied
            // too, since setComponents adds its boxes and keys to them.
            arrayListWords = new ArrayList<String>();
            btnWordsList = new ArrayList<Button>();
            btnKeyboardList = new ArrayList<Button>();

            intializeUI();
            lin_Words1.removeAllViews();
            lin_Words2.removeAllViews();
            lin_WordsKeyboard1.removeAllViews();
            lin_WordsKeyboard2.removeAllViews();
            lin_WordsKeyboard3.removeAllViews();
            setSoundPool();
            selectorManager();
            setListner();

            getLevelInfo();
            setComponents();

            btnSkip.setText("" + AppPreferenceManager.getBonousCount(context, 1));
            btnReveal.setText("" + AppPreferenceManager.getBonousCount(context, 2));
            btnDelete.setText("" + AppPreferenceManager.getBonousCount(context, 3));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the puzzle for BRAND: it loads the picture, fills arrayListWords and brandWords, and
     * then creates the answer boxes and the keys.
     */
    private void setComponents() {

        name = BRAND + ".png";
        name = name.toLowerCase();
        System.out.println("Image name is= " + name);
        Bitmap bit = Utils.getBitmapFromAsset(name, context);
        imgBrand.setImageBitmap(bit);
        System.out.println("Image name is " + BRAND + ".png");
        String val = BRAND;
        // Each character, spaces included, becomes one uppercased entry; the spaces are still
        // needed here so that the keyboard loop below places them.
        for (int i = 0; i < val.length(); i++) {
            String s = val.charAt(i) + "";
            arrayListWords.add(s.toUpperCase());
        }

        // for filling letters

        if (val.length() > 14) {
            // Names over 14 characters get 21 slots, which is three rows of 7; all other names get
            // 14 slots in two rows.
            brandWords = new String[21];
        } else {
            brandWords = new String[14];
        }
        for (int i = 0; i < brandWords.length; i++) {
            brandWords[i] = "-1";
        }

        // Each character goes into a random slot, or into the first free slot from the left when
        // the random one is taken. Example: with 14 slots, if the random pick 5 is taken and slots
        // 0 and 1 are free, the letter lands in slot 0.
        for (int i = 0; i < arrayListWords.size(); i++) {
            int rantPosition = random.nextInt(brandWords.length);
            if (brandWords[rantPosition].equals("-1")) {
                brandWords[rantPosition] = arrayListWords.get(i);
            } else {
                for (int j = 0; j < brandWords.length; j++) {
                    if (brandWords[j].equals("-1")) {
                        brandWords[j] = arrayListWords.get(i);
                        break;
                    }
                }
            }
        }

        // Removing the spaces makes arrayListWords line up with btnWordsList, which has no boxes
        // for spaces; checkWord and arrangeWord compare the two index by index.
        for (int i = 0; i < arrayListWords.size(); i++) {
            if (arrayListWords.get(i).equals(" ")) {
                arrayListWords.remove(i);
            }
        }

        // Free slots and slots that got a space become random filler letters. Example: "Coca Cola"
        // has 9 characters, so it gets 14 slots; the 8 letters stay, while the space slot and the
        // 5 free slots get filler.
        for (int i = 0; i < brandWords.length; i++) {
            if (brandWords[i].equals("-1") || brandWords[i].equals(" ")) {
                brandWords[i] = allWords[random.nextInt(25)];
            }
        }

        // Main letter boxes
        for (int i = 0; i < val.length(); i++) {
            LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lprams.setMargins(0, 0, 2, 0);

            // One box per character. A space gets an invisible box that still takes its place in
            // the row, which keeps the words apart.
            final Button btnBox = new Button(this);

            btnBox.setBackgroundResource(R.drawable.letterback);
            btnBox.setTextColor(Color.WHITE);
            btnBox.setLayoutParams(lprams);
            btnBox.setId(-1);
            btnBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppPreferenceManager.getSoundState(context)) {
                        playSound(backLetterSoundId);
                    }
                    // Boxes locked by a reveal (id -2) ignore taps. Any other box goes to
                    // setBoxToKeyboard, which does nothing for an empty box because no key has id
                    // -1.
                    if (btnBox.getId() != -2) {
                        setBoxToKeyboard(btnBox);
                    }
                }
            });

            if (val.charAt(i) == ' ') {
                btnBox.setVisibility(View.INVISIBLE);
            } else {
                btnWordsList.add(btnBox);
            }
            // The index counts spaces too, so characters 0 to 8 fill the first row and the rest go
            // to the second.
            if (i < 9) {
                lin_Words1.addView(btnBox);
            } else {
                lin_Words2.addView(btnBox);
            }
        }

        // Keyboard buttons
        for (int i = 0; i < brandWords.length; i++) {
            LinearLayout.LayoutParams lpram = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpram.setMargins(0, 0, 2, 0);

            final Button btnKeyboard = new Button(this);
            btnKeyboard.setBackgroundResource(R.drawable.letterbtn_normal);
            SelectorManager.setBackground(btnKeyboard,
                    SelectorManager.getButtonDrawableByScreenCathegory(context,
                            R.drawable.letterbtn_normal, R.drawable.letterbtn_press));

            btnKeyboard.setText(brandWords[i]);
            // The tag keeps the letter for setKeyboardToBox, and the id, equal to i, lets a box
            // find this key again in setBoxToKeyboard.
            btnKeyboard.setTag(brandWords[i]);
            btnKeyboard.setLayoutParams(lpram);
            btnKeyboard.setId(i);
            btnKeyboardList.add(btnKeyboard);
            btnKeyboard.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppPreferenceManager.getSoundState(context)) {
                        playSound(letterSoundID);
                    }
                    setKeyboardToBox(btnKeyboard);
                }
            });
            // Seven keys per row: indices 0–6, 7–13 and 14–20.
            if (i < 7) {
                lin_WordsKeyboard1.addView(btnKeyboard);
            } else if (i >= 7 && i < 14) {
                lin_WordsKeyboard2.addView(btnKeyboard);
            } else if (i >= 14 && i < 21) {
                lin_WordsKeyboard3.addView(btnKeyboard);
            }

        }

    }

    /**
     * Refreshes the skip, reveal and delete labels from bonus types 1, 2 and 3 each time the
     * screen returns. onClick later parses these labels as the counts, so they must hold plain
     * integers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        btnSkip.setText("" + AppPreferenceManager.getBonousCount(context, 1));
        btnReveal.setText("" + AppPreferenceManager.getBonousCount(context, 2));
        btnDelete.setText("" + AppPreferenceManager.getBonousCount(context, 3));
    }

    /**
     * Hides the tapped key and copies its letter, its id and the key itself into the first empty
     * box from the left, then lets checkWord test the board.
     */
    private void setKeyboardToBox(Button view) {

        view.setVisibility(View.INVISIBLE);
        for (int i = 0; i < btnWordsList.size(); i++) {

            if (btnWordsList.get(i).getId() == -1) {
                btnWordsList.get(i).setText(view.getTag().toString());
                btnWordsList.get(i).setId(view.getId());
                btnWordsList.get(i).setTag(view);
                break;
            }

        }
        checkWord();

    }

    /**
     * Does nothing while any box is still at -1. Once all are filled, it disables every key and
     * compares the boxes with arrayListWords position by position. On a full match it calls
     * goToNextLevel; on a mismatch the keys stay disabled until a box is tapped, since
     * setBoxToKeyboard turns them back on.
     */
    private void checkWord() {
        boolean isFillAll = true;

        for (int i = 0; i < btnWordsList.size(); i++) {

            if (btnWordsList.get(i).getId() == -1) {
                isFillAll = false;
            }
        }
        if (isFillAll) {

            for (int i = 0; i < btnKeyboardList.size(); i++) {
                btnKeyboardList.get(i).setClickable(false);
            }
            boolean isCorrect = true;
            String text = "";

            for (int i = 0; i < btnWordsList.size(); i++) {
                System.out.println("COMPA="
                        + btnWordsList.get(i).getText().toString() + "="
                        + arrayListWords.get(i) + "?");
                if (!btnWordsList.get(i).getText().toString()
                        .equals(arrayListWords.get(i))) {
                    isCorrect = false;
                    break;
                } else {
                    text = text.concat(btnWordsList.get(i).getText().toString());
                    Log.e("", "Name" + text);
                }
            }
            if (isCorrect) {
                goToNextLevel(text, "");
            }
        }
    }

    /**
     * Re-enables all keys, then finds the key whose id equals the box's id, empties the box back
     * to -1 and shows that key again. A box at -1 or -2 matches no key, so only the re-enabling
     * happens for it.
     */
    private void setBoxToKeyboard(Button view) {

        for (int i = 0; i < btnKeyboardList.size(); i++) {
            btnKeyboardList.get(i).setClickable(true);
        }

        for (int i = 0; i < btnKeyboardList.size(); i++) {

            if (btnKeyboardList.get(i).getId() == view.getId()) {
                view.setId(-1);
                view.setText("");
                btnKeyboardList.get(i).setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    /**
     * Called after a correct answer (sender "") or a skip (sender "skip"). With only one brand
     * left it offers a restart. Otherwise it removes the current brand, stores a new random index,
     * opens the next screen, and then saves the shorter list and the sub level plus one. The saves
     * can come after the start call because the new activity only begins once this method has
     * returned.
     */
    private void goToNextLevel(String name, String sender) {
        // Plays without checking the sound setting; playSound still does nothing if no sample has
        // loaded.
        playSound(levelUpSoundId);
        ArrayList<BrandModel> list = AppPreferenceManager.getBrands(context);
        // One remaining brand means the game is finished; the sub level is not raised on this
        // path.
        if (list.size() == 1) {
            Log.e("", "last reached");
            gameCompleteAlert();
        } else {
            if (sender.equals("skip")) {
                list.remove(randomPosition);
                // The bound comes from a fresh read of the stored brands, made before the
                // shortened list is saved.
                randomPosition = random.nextInt(AppPreferenceManager.getBrands(context).size());
                AppPreferenceManager.saveRandomPos(context, randomPosition);
                // The sub level is tested before it is raised. A skip on sub level 20, 40 and so
                // on raises the main level and opens the main level-up screen; any other skip
                // reopens Level directly.
                if (AppPreferenceManager.getSubLevel(context) % 20 == 0) {
                    AppPreferenceManager.saveMainLevel(context, AppPreferenceManager.getMainLevel(context) + 1);
                    intent = new Intent(context, MainLevelUpScreen.class);
                    intent.putExtra("level_up_screen_name", BRAND);
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent(context, Level.class);
                    // The "show" extra keeps the new Level's onStart from showing ads.
                    intent.putExtra("show", "show");
                    startActivity(intent);
                    finish();
                }
                AppPreferenceManager.saveBrands(context, list);
                AppPreferenceManager.saveSubLevel(context, AppPreferenceManager.getSubLevel(context) + 1);
            } else {
                list.remove(randomPosition);
                randomPosition = random.nextInt(AppPreferenceManager.getBrands(context).size());
                AppPreferenceManager.saveRandomPos(context, randomPosition);
                // Example: sub level 20 raises the main level and opens MainLevelUpScreen, 15
                // opens LevelUpScreen with level_up_ads set, and 7 opens LevelUpScreen without it;
                // 20 matches the first test, so it never reaches the multiple-of-5 branch.
                if (AppPreferenceManager.getSubLevel(context) % 20 == 0) {
                    Log.e("", "Multiple of 20");
                    AppPreferenceManager.saveMainLevel(context, AppPreferenceManager.getMainLevel(context) + 1);
                    intent = new Intent(context, MainLevelUpScreen.class);
                } else if (AppPreferenceManager.getSubLevel(context) % 5 == 0) {
                    Log.e("", "Multiple of 5");
                    intent = new Intent(context, LevelUpScreen.class);
                    intent.putExtra("level_up_ads", true);
                } else {
                    intent = new Intent(context, LevelUpScreen.class);
                }

                intent.putExtra("level_up_screen_name", BRAND);
                startActivityForResult(intent, 1000);
                AppPreferenceManager.saveBrands(context, list);
                AppPreferenceManager.saveSubLevel(context, AppPreferenceManager.getSubLevel(context) + 1);
            }
        }
        // Reads the sub level after the save above. An answer on sub level 5 stores 6, and 6 % 5
        // == 1, so a Chartboost interstitial is shown; on the game-complete path the unchanged sub
        // level is tested instead.
        if (AppPreferenceManager.getSubLevel(context) % 5 == 1) {
            cb = Chartboost.sharedChartboost();
            cb.onCreate(this, getString(R.string.chartboost_app_id),
                    getString(R.string.chartboost_app_signature), null);
            cb.onStart(this);
            cb.startSession();
            cb.cacheInterstitial();
            cb.showInterstitial();
        }
    }

    /**
     * Hides up to rand keys whose letter is not in the answer, taking the first visible such key
     * in each round. It charges one delete bonus only if at least one key was hidden.
     */
    private void eleminateWord() {
        Boolean isDeleted = false;
        // Math.random() * 10 truncates to 0–9, and % 4 maps that to 0–3 rounds. Since 0, 4 and 8
        // all give 0, three draws in ten hide nothing and cost nothing.
        int rand = (int) (Math.random() * 10) % 4;

        for (int j = 0; j < rand; j++) {
            for (int i = 0; i < btnKeyboardList.size(); i++) {

                String KEY = btnKeyboardList.get(i).getText().toString();
                // arrayListWords holds the answer letters, so keys carrying an answer letter are
                // never hidden here, including surplus filler copies of one.
                if (btnKeyboardList.get(i).getVisibility() == View.VISIBLE
                        && !arrayListWords.contains(KEY)) {

                    btnKeyboardList.get(i).setVisibility(View.INVISIBLE);
                    if (!isDeleted) {
                        // The count comes from the label set in onResume, and the label is
                        // refreshed from preferences after the save.
                        int val = Integer.parseInt(btnDelete.getText().toString());
                        AppPreferenceManager.saveBonousCount(context, val - 1, 3);
                        btnDelete.setText(""
                                + AppPreferenceManager.getBonousCount(context, 3));
                        isDeleted = true;

                    }
                    break;
                }

            }
        }
    }

    private void arrangeWord() {
        if (btnWordsList.size() > 0) {
            // Picks a random box that is not already revealed and does not already show its
            // correct letter. After about 30 random tries it goes through the boxes in order.
            int ranVal = random.nextInt(btnWordsList.size());
            int count = 0;
            while (true) {

                count++;
                if (btnWordsList.get(ranVal).getId() != -2
                        && !btnWordsList.get(ranVal).getText()
                        .equals(arrayListWords.get(ranVal))) {

                    // A box that holds a key's wrong letter gives that key back first.
                    if (btnWordsList.get(ranVal).getId() >= 0) setBoxToKeyboard(btnWordsList.get(ranVal));
                    btnWordsList.get(ranVal)
                            .setText(arrayListWords.get(ranVal));
                    btnWordsList.get(ranVal).setBackgroundResource(
                            R.drawable.letterback_trans);
                    btnWordsList.get(ranVal).setTextColor(Color.BLACK);
                    btnWordsList.get(ranVal).setId(-2);
                    // checkWord runs before the matching key is hidden below; a revealed box
                    // counts as filled and, since it holds the right letter, passes the
                    // comparison.
                    checkWord();
                    // Hides the first visible key showing the revealed letter so it cannot be
                    // placed again; if no such key is visible, no key changes.
                    for (int i = 0; i < btnKeyboardList.size(); i++) {
                        String KEY = arrayListWords.get(ranVal);
                        if (btnKeyboardList.get(i).getVisibility() == View.VISIBLE
                                && btnKeyboardList.get(i).getText().equals(KEY)) {
                            btnKeyboardList.get(i).setVisibility(View.INVISIBLE);
                            break;
                        }
                    }
                    break;
                }
                // Example with 5 boxes: tries 1 to 30 use random indices, the index set after try
                // 30 is 0, and tries 31 to 35 check boxes 0 to 4 in turn. After try 35 the loop
                // stops, so index 5 is never checked.
                ranVal = count < 30 ? random.nextInt(btnWordsList.size()) : count - 30;
                if (count >= 30 + btnWordsList.size()) {
                    break;
                }
            }
        }

    }

    /**
     * Passed to UiLifecycleHelper in onCreate; its call method is empty, so changes in the
     * Facebook session trigger nothing here.
     */
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() {

        @Override
        public void call(Session session, SessionState state, Exception exception) {

        }
    };

    /**
     * Looks up all views by id and obtains the progress dialog that FbShare later shows and
     * dismisses; onActivityResult calls it again when rebuilding.
     */
    private void intializeUI() {

        progressDialog = CustomProgressDialog.show(context, false);

        txtLevel = findViewById(R.id.txtLevel);
        txtScore = findViewById(R.id.txtScore);
        imgBrand = findViewById(R.id.imgBrand);

        btnBack = findViewById(R.id.btnBack);
        btnFaceBook = findViewById(R.id.btnFb);
        btnTwitter = findViewById(R.id.btnTwitter);
        btnInstagram = findViewById(R.id.btnInstagram);
        btnSkip = findViewById(R.id.btnSkip);
        btnReveal = findViewById(R.id.btnReveal);
        btnDelete = findViewById(R.id.btnDelete);

        lin_Words1 = findViewById(R.id.lin_Words1);
        lin_Words2 = findViewById(R.id.lin_Words2);

        lin_WordsKeyboard1 = findViewById(R.id.lin_WordsKeyboard1);
        lin_WordsKeyboard2 = findViewById(R.id.lin_WordsKeyboard2);
        lin_WordsKeyboard3 = findViewById(R.id.lin_WordsKeyboard3);
    }

    /**
     * Plays the sample once (loop 0) at full volume on both channels, with priority 1 and normal
     * rate.
     */
    private void playSound(int soundid) {
        if (soundPoolLoaded) {
            soundPool.play(soundid, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * Gives each toolbar button a normal and a pressed image, chosen by SelectorManager for the
     * screen category.
     */
    private void selectorManager() {
        SelectorManager.setBackground(btnBack,
                SelectorManager.getButtonDrawableByScreenCathegory(context,
                        R.drawable.backbtn_normal, R.drawable.backbtn_press));

        SelectorManager.setBackground(btnFaceBook,
                SelectorManager.getButtonDrawableByScreenCathegory(context,
                        R.drawable.facebook_normal, R.drawable.facebook_press));
        SelectorManager.setBackground(btnTwitter,
                SelectorManager.getButtonDrawableByScreenCathegory(context,
                        R.drawable.twitter_normal, R.drawable.twitter_press));
        SelectorManager.setBackground(btnInstagram,
                SelectorManager.getButtonDrawableByScreenCathegory(context,
                        R.drawable.instagram_normal, R.drawable.instagram_press));

        SelectorManager.setBackground(btnSkip, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.skipbtn_normal, R.drawable.skipbtn_press));

        SelectorManager.setBackground(btnReveal, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.revealbtn_normal, R.drawable.revealbtn_press));

        SelectorManager.setBackground(btnDelete, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.deletebtn_normal, R.drawable.deletebtn_press));


    }

    /**
     * Matches the fixed toolbar buttons by identity, and every branch plays the menu sound when
     * sound is on. Each bonus branch reads its count from the button label and, at zero, opens
     * Shop with TYPE set to SKIP, REVEAL or DELETE.
     */
    @Override
    public void onClick(View v) {

        if (v == btnBack) {
            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }
            finish();


        } else if (v == btnSkip) {

            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }

            int val = Integer.parseInt(btnSkip.getText().toString());
            if (val > 0) {
                AppPreferenceManager.saveBonousCount(context, val - 1, 1);
                // The skip button is disabled so that a second tap cannot spend another skip
                // before the next screen opens; its label is not refreshed here.
                btnSkip.setClickable(false);
                goToNextLevel(BRAND, "skip");
            } else {
                intent = new Intent(context, Shop.class);
                intent.putExtra("TYPE", "SKIP");
                startActivity(intent);
            }

        } else if (v == btnReveal) {
            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }
            int val = Integer.parseInt(btnReveal.getText().toString());
            if (val > 0) {
                // The count is saved and the label refreshed before arrangeWord changes the board.
                AppPreferenceManager.saveBonousCount(context, val - 1, 2);
                btnReveal.setText(""
                        + AppPreferenceManager.getBonousCount(context, 2));
                arrangeWord();
            } else {
                intent = new Intent(context, Shop.class);
                intent.putExtra("TYPE", "REVEAL");
                startActivity(intent);
            }

        } else if (v == btnDelete) {
            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }

            // Only checks that delete bonuses remain; eleminateWord decides whether to charge one,
            // since it may hide no key.
            int val = Integer.parseInt(btnDelete.getText().toString());
            if (val > 0) {
                eleminateWord();
            } else {
                intent = new Intent(context, Shop.class);
                intent.putExtra("TYPE", "DELETE");
                startActivity(intent);

            }

        } else if (v == btnFaceBook) {
            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }

            // A new FacebookAccount is made on each tap and kept in the field, so that
            // onActivityResult can pass it the login result.
            facebookAccount = new FacebookAccount((Activity) context);
            if (facebookAccount.isLogin()) {
                FbShare share = new FbShare();
                share.execute();
            } else {
                // Without a login, logging in and posting are both handed to loginAndPostToWall,
                // and its result goes to the outer isShare field.
                isShare = facebookAccount.loginAndPostToWall(
                        getString(R.string.help_text), name);
            }

        } else if (v == btnTwitter) {
            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }

            // Both share buttons pass the target app's package name from resources and the image
            // file name to Utils.shareIntent.
            Utils.shareIntent(context, getString(R.string.twitter_package_name), name);


        } else if (v == btnInstagram) {
            if (AppPreferenceManager.getSoundState(context)) {
                playSound(backButtonSoundId);
            }

            Utils.shareIntent(context, getString(R.string.instagram_package_name), name);


        }

    }


    /**
     * Shown when the last brand is solved or skipped; because it is not cancelable, the player has
     * to choose. Yes resets the levels and the stored position and reloads the word list, while No
     * goes back to MainScreen.
     */
    private void gameCompleteAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.well_done_message)
                .setCancelable(false)
                .setMessage(R.string.restart_game_confirmation)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Sub level and main level both start again at 1, and the stored random
                        // position is set to -1.
                        AppPreferenceManager.saveSubLevel(context, 1);
                        AppPreferenceManager.saveMainLevel(context, 1);
                        AppPreferenceManager.saveRandomPos(context, -1);
                        AppPreferenceManager.getBrands(context).clear();
                        dialog.dismiss();
                        finish();
                        // Utils.getList runs after finish has been called; a parse error is only
                        // printed, so the reset values above stay saved.
                        try {
                            Utils.getList(context);
                        } catch (XmlParseException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent i = new Intent(Level.this, MainScreen.class);
                        startActivity(i);
                        finish();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    /**
     * Posts to the Facebook wall off the main thread while the progress dialog is shown, then
     * reports success or failure in a short toast.
     */
    class FbShare extends AsyncTask<Void, Integer, Void> {
        /**
         * Shadows the activity's isShare field, so only this task's post result decides which
         * toast appears.
         */
        private boolean isShare = false;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("", "Brand name" + BRAND);

            isShare = facebookAccount.postToWall(getString(R.string.help_text), name);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (isShare) {
                AlertManager.shorttoastMessage(context,
                        getString(R.string.sharing_success));
            } else {
                AlertManager.shorttoastMessage(context,
                        getString(R.string.sharing_failed));
            }

        }
    }

}
