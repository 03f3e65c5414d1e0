/*
 * Drives the app under Robolectric the way a user does. Most tests build MainActivity, click a
 * button, take the Intent it started, and build the target screen from that Intent, so extras
 * arrive as they would in a real launch. Results are read from views, the shared preferences file
 * and shadow MediaPlayer state. open records the last screen's controller, so
 * assertReleasedOnDestroy can take that screen through pause, stop and destroy and check that its
 * player ended. setUp registers media info before each test, and every playback step relies on it.
 */
package com.alrilia.chineseflashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Each job of the app, reached from MainActivity the way a user taps through it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The checks on keys the app writes only pass if the app uses this same preferences file name.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Gives every data source a 100 ms duration and no preparation delay, so that
        // ShadowMediaPlayer accepts any clip and can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The screen last opened by {@link #open}, to take it to destroy. */
    private ActivityController<? extends Activity> opened;

    private static MainActivity startMain() {
        // setup() runs create, start and resume, so views are ready to click on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a button and opens the screen that it starts. */
    private <T extends Activity> T open(Activity from, int buttonId, Class<T> type) {
        from.findViewById(buttonId).performClick();
        // Pops the Intent from the shadow's queue, so each click must be read once, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here when the button starts some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Only the latest screen is kept, so assertReleasedOnDestroy acts on whatever open built
        // last.
        opened = controller;
        return controller.get();
    }

    private void assertReleasedOnDestroy(MediaPlayer player) {
        // Drives the lifecycle in its real order; END is the shadow state that follows release().
        opened.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void assertPlays(MediaPlayer player, int clip) {
        // A second player made from the same clip has the same data source, so the sources are
        // compared rather than the player objects.
        assertEquals(shadowOf(MediaPlayer.create(context, clip)).getDataSource(), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void launcherStartsMainMenuInLightTheme() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(R.style.AppTheme, main.getThemeResId());
        // The default is true, so this passes only if launching stored an explicit false.
        assertFalse(prefs.getBoolean("mainPageIsDarkMode", true));
        for (int id : new int[]{R.id.fruitButton, R.id.numbersButton, R.id.countriesButton, R.id.tonesButton, R.id.settingsButton}) {
            assertEquals(View.VISIBLE, visibility(main, id));
        }
    }

    @Test
    public void flashcardDeckShowsFlipsWrapsAndPlays() {
        MainActivity main = startMain();
        int[] buttons = {R.id.numbersButton, R.id.countriesButton};
        int[] sizes = {8, 10};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // Each click's Intent is popped here, so the queue is empty again when open clicks the
            // fruit button.
            ArrayList<Word> deck = shadowOf(main).getNextStartedActivity().getParcelableArrayListExtra("flashcards");
            assertEquals(sizes[i], deck.size());
        }

        FlashcardActivity cards = open(main, R.id.fruitButton, FlashcardActivity.class);
        assertEquals("苹果", text(cards, R.id.chineseText));
        assertEquals("píng guǒ", text(cards, R.id.pinyinText));
        assertEquals("apple", text(cards, R.id.englishText));
        assertEquals(View.VISIBLE, visibility(cards, R.id.chineseLayout));
        assertEquals(View.GONE, visibility(cards, R.id.englishLayout));

        click(cards, R.id.frameLayout);
        assertEquals(View.GONE, visibility(cards, R.id.chineseLayout));
        assertEquals(View.VISIBLE, visibility(cards, R.id.englishLayout));

        // From apple at the first position, next shows mango with the card reset to the Chinese
        // side.
        click(cards, R.id.nextButton);
        assertEquals("mango", text(cards, R.id.englishText));
        assertEquals(View.VISIBLE, visibility(cards, R.id.chineseLayout));
        assertEquals(View.GONE, visibility(cards, R.id.englishLayout));

        click(cards, R.id.previousButton);
        // Two steps back from mango pass apple and wrap to the last card, pineapple; next from
        // there wraps back to apple, which covers both directions.
        click(cards, R.id.previousButton);
        assertEquals("pineapple", text(cards, R.id.englishText));
        click(cards, R.id.audioButton);
        MediaPlayer played = cards.getMediaPlayer();
        assertPlays(played, R.raw.pineapple);
        click(cards, R.id.nextButton);
        assertEquals("apple", text(cards, R.id.englishText));
        // Moving to another card must release the player that was playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());

        click(cards, R.id.flashcardFloatingActionButton);
        assertTrue(cards.isFinishing());
        // Reads the player again because the one from the audio step has already ended.
        assertReleasedOnDestroy(cards.getMediaPlayer());
    }

    @Test
    public void tonesQuizMarksPicksAndMovesOn() {
        MainActivity main = startMain();
        QuizActivity quiz = open(main, R.id.tonesButton, QuizActivity.class);
        ArrayList<Quiz> quizzes = quiz.getIntent().getParcelableArrayListExtra("quizzes");
        assertEquals(3, quizzes.size());
        int[] options = {R.id.buttonOption1, R.id.buttonOption2, R.id.buttonOption3, R.id.buttonOption4};
        ColorStateList originalTint = quiz.findViewById(options[0]).getBackgroundTintList();

        // The starting index is not assumed to be 0, so the expected question is read from the
        // screen.
        Quiz current = quizzes.get(quiz.getIndex());
        assertEquals(current.getAnswerWord().chinese, text(quiz, R.id.quizHint));
        Word[] words = {current.word1, current.word2, current.word3, current.word4};
        for (int i = 0; i < 4; i++) {
            assertEquals(words[i].pinyin, text(quiz, options[i]));
        }
        click(quiz, R.id.quizAudioButton);
        assertPlays(quiz.getMediaPlayer(), current.getAnswerWord().audioPath);

        int right = options[quiz.getAnswer()];
        // Adding 1 mod 4 always lands on a different option; answer 3 gives option 0.
        int wrong = options[(quiz.getAnswer() + 1) % 4];
        click(quiz, wrong);
        assertEquals(Color.RED, quiz.findViewById(wrong).getBackgroundTintList().getDefaultColor());
        // A wrong pick alone must not show the next button.
        assertEquals(View.GONE, visibility(quiz, R.id.quizNextButton));
        click(quiz, right);
        assertEquals(Color.GREEN, quiz.findViewById(right).getBackgroundTintList().getDefaultColor());
        assertEquals(View.VISIBLE, visibility(quiz, R.id.quizNextButton));

        int before = quiz.getIndex();
        MediaPlayer played = quiz.getMediaPlayer();
        click(quiz, R.id.quizNextButton);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        assertEquals(View.GONE, visibility(quiz, R.id.quizNextButton));
        // The index wraps over three quizzes, so 2 goes to 0.
        assertEquals((before + 1) % 3, quiz.getIndex());
        assertEquals(quizzes.get(quiz.getIndex()).getAnswerWord().chinese, text(quiz, R.id.quizHint));
        for (int option : options) {
            // After moving on, every option is back to the tint captured before any click.
            assertEquals(originalTint, quiz.findViewById(option).getBackgroundTintList());
        }

        click(quiz, R.id.quizFloatingActionButton);
        assertTrue(quiz.isFinishing());
        assertReleasedOnDestroy(quiz.getMediaPlayer());
    }

    @Test
    public void randomizeAnswerReachesEveryPositionAndItsWord() {
        Quiz quiz = new Data().getQuizzes().get(0);
        Word[] words = {quiz.word1, quiz.word2, quiz.word3, quiz.word4};
        Set<Integer> seen = new HashSet<>();
        // A given position is missed in 200 draws with chance 0.75^200, about 1e-25, so the set
        // check below almost never fails by chance.
        for (int i = 0; i < 200; i++) {
            quiz.RandomizeAnswer();
            seen.add(quiz.answer);
            // Also checks that every index maps to the word in that slot.
            assertEquals(words[quiz.answer], quiz.getAnswerWord());
        }
        assertEquals(Set.of(0, 1, 2, 3), seen);
    }

    @Test
    public void listsSurviveParcelRoundTrip() {
        ArrayList<Quiz> quizzes = new Data().getQuizzes();
        ArrayList<Word> words = new Data().getCountryFlashcards();
        Parcel parcel = Parcel.obtain();
        // Both lists travel in one Intent written to a single Parcel, as they would between
        // screens.
        new Intent().putParcelableArrayListExtra("quizzes", quizzes)
                .putParcelableArrayListExtra("flashcards", words).writeToParcel(parcel, 0);
        // Reading starts at the current position, so the parcel is rewound after writing.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Lets the extras bundle load Quiz and Word when it unparcels them.
        received.setExtrasClassLoader(Quiz.class.getClassLoader());

        ArrayList<Quiz> gotQuizzes = received.getParcelableArrayListExtra("quizzes");
        ArrayList<Word> gotWords = received.getParcelableArrayListExtra("flashcards");
        assertEquals(quizzes.size(), gotQuizzes.size());
        for (int i = 0; i < quizzes.size(); i++) {
            assertSameWord(quizzes.get(i).word1, gotQuizzes.get(i).word1);
            assertSameWord(quizzes.get(i).word2, gotQuizzes.get(i).word2);
            assertSameWord(quizzes.get(i).word3, gotQuizzes.get(i).word3);
            assertSameWord(quizzes.get(i).word4, gotQuizzes.get(i).word4);
        }
        assertEquals(words.size(), gotWords.size());
        for (int i = 0; i < words.size(); i++) {
            assertSameWord(words.get(i), gotWords.get(i));
        }
    }

    /**
     * Word defines no equals, so fields are compared one by one.
     */
    private static void assertSameWord(Word expected, Word actual) {
        assertEquals(expected.chinese, actual.chinese);
        assertEquals(expected.pinyin, actual.pinyin);
        assertEquals(expected.english, actual.english);
        assertEquals(expected.audioPath, actual.audioPath);
    }

    @Test
    public void settingsSaveHidingForLaterFlashcards() {
        // commit writes synchronously, so settings and the flashcard screens see the value when
        // they start.
        prefs.edit().putBoolean("hidePinyin", true).commit();
        MainActivity main = startMain();
        SettingsActivity settings = open(main, R.id.settingsButton, SettingsActivity.class);
        assertFalse(((Switch) settings.findViewById(R.id.darkModeSwitch)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.hidePinyinSwitch)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.hideChineseSwitch)).isChecked());

        // The switch saves at once; a flashcard screen opened later reads both flags when it is
        // created, with pinyin still hidden.
        click(settings, R.id.hideChineseSwitch);
        assertTrue(prefs.getBoolean("hideChinese", false));
        FlashcardActivity cards = open(main, R.id.fruitButton, FlashcardActivity.class);
        assertEquals(View.GONE, visibility(cards, R.id.pinyinText));
        assertEquals(View.GONE, visibility(cards, R.id.chineseText));

        // Showing pinyin again must leave the Chinese text hidden.
        click(settings, R.id.hidePinyinSwitch);
        assertFalse(prefs.getBoolean("hidePinyin", true));
        cards = open(main, R.id.fruitButton, FlashcardActivity.class);
        assertEquals(View.VISIBLE, visibility(cards, R.id.pinyinText));
        assertEquals(View.GONE, visibility(cards, R.id.chineseText));

        // settings stayed open while main started the other screens, so its close button still
        // works here.
        click(settings, R.id.settingsFloatingActionButton);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void darkThemeRestartsSettingsAndMainMenu() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        SettingsActivity settings = open(main, R.id.settingsButton, SettingsActivity.class);
        // Main is paused so that resuming it later makes it notice the theme change.
        mainController.pause();

        click(settings, R.id.darkModeSwitch);
        assertTrue(prefs.getBoolean("isDarkMode", false));
        // Settings is expected to finish and start a new copy of itself, which then uses the dark
        // theme.
        assertTrue(settings.isFinishing());
        SettingsActivity darkSettings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(R.style.AppThemeDark, darkSettings.getThemeResId());

        mainController.resume();
        // On resume, main must finish and relaunch itself, and then record that it is dark.
        assertTrue(main.isFinishing());
        MainActivity darkMain = Robolectric.buildActivity(MainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(R.style.AppThemeDark, darkMain.getThemeResId());
        assertTrue(prefs.getBoolean("mainPageIsDarkMode", false));
        // Screens opened from the dark main menu also use the dark theme.
        assertEquals(R.style.AppThemeDark, open(darkMain, R.id.fruitButton, FlashcardActivity.class).getThemeResId());
        assertEquals(R.style.AppThemeDark, open(darkMain, R.id.tonesButton, QuizActivity.class).getThemeResId());
    }
}
