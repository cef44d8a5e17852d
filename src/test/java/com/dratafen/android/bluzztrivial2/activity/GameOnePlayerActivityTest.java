/*
 * Robolectric tests that drive GameOnePlayerActivity with real English questions from DBConn. They
 * move the main looper's virtual clock forward instead of sleeping, so the countdown and answer
 * timers can be checked to the millisecond. Each test runs after NewProcess.start() and builds the
 * game through start(), which also fills the questions field that the recreation test compares
 * against. The helpers read displayed texts and the score from TextSwitchers and pick answer
 * buttons by the same 1-based number that Question.getCorrectAnswer() uses.
 */
package com.dratafen.android.bluzztrivial2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratafen.android.bluzztrivial2.R;
import com.dratafen.android.bluzztrivial2.data.Question;
import com.dratafen.android.bluzztrivial2.db.DBConn;
import com.dratafen.android.bluzztrivial2.db.NewProcess;
import com.dratafen.android.bluzztrivial2.manager.SharedManager;
import com.dratafen.android.bluzztrivial2.utils.UtilMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameOnePlayerActivityTest {

    /**
     * Indexed by answer number minus one, so ANSWERS[0] is answer 1.
     */
    private static final int[] ANSWERS = {R.id.game_answer1, R.id.game_answer2, R.id.game_answer3, R.id.game_answer4};

    private ArrayList<Question> questions;

    @Before
    public void setUp() throws Exception {
        NewProcess.start();
    }

    /** Starts a game as the launcher's play button does. */
    private ActivityController<GameOnePlayerActivity> start(int numQuest) {
        Context con = RuntimeEnvironment.getApplication();
        // The language is saved before the questions are read because Question decrypts with the
        // key of the saved language.
        SharedManager.setLangSelected(con, "en");
        questions = DBConn.getInstance(con).getQuestions(con, numQuest);
        Intent i = new Intent(con, GameOnePlayerActivity.class);
        i.putParcelableArrayListExtra(TemplateGameActivity.QLIST_KEY, questions);
        // setup() brings the activity to the resumed state, so onCreate has already shown the
        // first question when the test receives it.
        return Robolectric.buildActivity(GameOnePlayerActivity.class, i).setup();
    }

    private static void wait(int millis) {
        // idleFor advances the paused main looper's clock and runs every task that falls due, so
        // timers see the time pass without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The text a TextSwitcher was last given. Robolectric's ViewAnimator shadow counts the shown
     * child apart from the field that TextSwitcher.setText reads, so here the text set last is
     * always in getNextView().
     */
    /** Lets the countdown run until the answers show. */
    private static void waitForAnswers(ViewFlipper flipper) {
        while (flipper.getDisplayedChild() != TemplateGameActivity.PAGE_ANSWER) wait(10);
    }

    private static String shown(View switcher) {
        return ((TextView) ((TextSwitcher) switcher).getNextView()).getText().toString();
    }

    private static int score(GameOnePlayerActivity game) {
        // Parses the score text, so a score that is not a number fails the test with
        // NumberFormatException.
        return Integer.parseInt(shown(game.findViewById(R.id.game_score_textswitcher)));
    }

    private static Button answer(GameOnePlayerActivity game, int n) {
        return (Button) game.findViewById(ANSWERS[n - 1]);
    }

    @Test
    public void aGameRunsFromTheCountdownToTheResult() {
        // Taken before start(), so the measured countdown includes the whole activity setup.
        long started = SystemClock.uptimeMillis();
        GameOnePlayerActivity game = start(3).get();
        ViewFlipper flipper = (ViewFlipper) game.findViewById(R.id.game_viewflipper);
        Button next = (Button) game.findViewById(R.id.game_nextquestion);
        int green = game.getColor(R.color.greenLight);

        // first question: the countdown page with the question and its category
        Question q = game.getCurrentQuestion();
        assertEquals(TemplateGameActivity.PAGE_COUNTDOWN, flipper.getDisplayedChild());
        assertEquals(q.getQuestion(), shown(game.findViewById(R.id.game_question_textswitcher)));
        assertEquals(UtilMethods.getThemeNameFromThemeID(game, q.getCategory()),
                ((TextView) game.findViewById(R.id.game_themequestion_textview)).getText().toString());
        assertEquals("0", shown(game.findViewById(R.id.game_score_textswitcher)));

        // after 4 s the answers show, over the category colour
        waitForAnswers(flipper);
        long countdown = SystemClock.uptimeMillis() - started;
        // waitForAnswers polls in 10 ms steps and setup adds a little more, hence the 20 ms window
        // above 4000.
        assertTrue("countdown " + countdown, countdown >= 4000 && countdown <= 4020);
        assertEquals(q.getAnswer3(), answer(game, 3).getText().toString());
        assertEquals(UtilMethods.getCategoryColorFromThemeID(game, q.getCategory()),
                ((ColorDrawable) game.findViewById(R.id.game_container_top_framelayout).getBackground()).getColor());

        // right with 4 of 12 s gone: 66 points
        wait(4000);
        answer(game, q.getCorrectAnswer()).performClick();
        int first = score(game);
        // The one-point window on each side of 66 absorbs the polling overshoot before the answers
        // appeared, which shifts the time the timer has counted.
        assertTrue("score " + first, first >= 65 && first <= 67);
        assertEquals(green, answer(game, q.getCorrectAnswer()).getCurrentTextColor());
        assertEquals(View.VISIBLE, next.getVisibility());

        // wrong: red, the right one green, 40 points off
        next.performClick();
        assertEquals(TemplateGameActivity.PAGE_COUNTDOWN, flipper.getDisplayedChild());
        waitForAnswers(flipper);
        q = game.getCurrentQuestion();
        // Picks the next answer number cyclically, so it is never the right one: 1 gives 2, 2
        // gives 3, 3 gives 4 and 4 gives 1.
        int wrong = q.getCorrectAnswer() % 4 + 1;
        answer(game, wrong).performClick();
        assertEquals(game.getColor(R.color.redDark), answer(game, wrong).getCurrentTextColor());
        assertEquals(green, answer(game, q.getCorrectAnswer()).getCurrentTextColor());
        // first is at least 65, so taking 40 off leaves a positive score and no floor comes into
        // play here.
        assertEquals(first - 40, score(game));

        // time runs out: wrong, the right one green, the score stops at 0
        next.performClick();
        waitForAnswers(flipper);
        // Covers the 12 s answer time plus 100 ms of slack, so the timeout has surely fired.
        wait(12100);
        q = game.getCurrentQuestion();
        assertEquals(green, answer(game, q.getCorrectAnswer()).getCurrentTextColor());
        // At most 67 - 40 = 27 points remain, so another 40 off would go negative; reading 0 shows
        // the score is clamped.
        assertEquals(0, score(game));
        // On the last question the next button shows the uppercased finalizarPartida string
        // instead of its usual label.
        assertEquals(game.getString(R.string.finalizarPartida).toUpperCase(), next.getText().toString());

        // the last next leads to the result: the average of 4 s and 0 s is 2 s
        next.performClick();
        // getNextStartedActivity returns the Intent passed to startActivity without launching it,
        // so its extras can be read directly.
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultGameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra(ResultGameActivity.NUMQ_KEY, -1));
        assertEquals(1, result.getIntExtra(ResultGameActivity.CORRECT_KEY, -1));
        assertEquals(2, result.getIntExtra(ResultGameActivity.WRONG_KEY, -1));
        assertEquals(0, result.getIntExtra(ResultGameActivity.SCORE_KEY, -1));
        assertEquals(2L, result.getLongExtra(ResultGameActivity.TIME_KEY, -1));
        // The game closes itself once the result screen has been started.
        assertTrue(game.isFinishing());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinASecond() throws InterruptedException {
        GameOnePlayerActivity game = start(3).get();
        game.onBackPressed();
        assertEquals(game.getString(R.string.pulsaDobleSalir), ShadowToast.getTextOfLatestToast());
        // the game reads the wall clock
        Thread.sleep(1100);
        // This press comes more than a second after the first, so it counts as a new first press
        // and the game stays open; the press right after it closes the game.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aRecreatedGameKeepsItsQuestionsPlaceAndTotals() {
        ActivityController<GameOnePlayerActivity> c = start(3);
        GameOnePlayerActivity game = c.get();
        waitForAnswers((ViewFlipper) game.findViewById(R.id.game_viewflipper));
        wait(4000);
        answer(game, game.getCurrentQuestion().getCorrectAnswer()).performClick();
        // The totals are read before recreate() so they can be compared with the state the new
        // instance restores.
        int points = game.getTotalScore();
        String time = game.getTimeAnswer();

        // recreate() saves the instance state, destroys this activity and builds a new one from
        // the same Intent and that saved state.
        game = c.recreate().get();
        assertFalse(game.isFinishing());
        assertEquals(3, game.getNumQ());
        // the saved place is the first question; onCreate then moves on to the next one
        assertEquals(questions.get(1).getQuestion(), game.getCurrentQuestion().getQuestion());
        assertEquals(1, game.getCorrect());
        assertEquals(points, game.getTotalScore());
        assertEquals(points, score(game));
        assertEquals(time, game.getTimeAnswer());
    }

    @Test
    public void theAdBannerFollowsTheScreenLifecycle() {
        ActivityController<GameOnePlayerActivity> c = start(1);
        // Checks that the layout inflates the Google Mobile Ads AdView class for the banner.
        assertTrue(c.get().findViewById(R.id.game_adview) instanceof com.google.android.gms.ads.AdView);
        // Runs pause and resume once, then pause, stop and destroy, so the activity's lifecycle
        // handlers run in the order the system uses. The test passes as long as none of them
        // throws.
        c.pause().resume().pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void customFontViewsLoadTheirFontAndColour() {
        GameOnePlayerActivity game = start(1).get();
        Button next = (Button) game.findViewById(R.id.game_nextquestion);
        // Robolectric's ShadowTypeface keeps the asset path the Typeface was created from as its
        // family name, so the path identifies the font.
        assertEquals("fonts/Montserrat-Bold.otf", ((ShadowTypeface) Shadow.extract(next.getTypeface())).getFontDescription().getFamilyName());
        // getCurrent() unwraps a state-list background to the drawable for the button's present
        // state, whose fill colour is then compared.
        assertEquals(game.getColor(R.color.dark_grey), ((GradientDrawable) next.getBackground().getCurrent()).getColor().getDefaultColor());
        TextView category = (TextView) game.findViewById(R.id.game_category_textview);
        // With no category chosen, the label shows the category_todas string.
        assertEquals(game.getString(R.string.category_todas), category.getText().toString());
        assertEquals("fonts/Montserrat-Regular.otf", ((ShadowTypeface) Shadow.extract(category.getTypeface())).getFontDescription().getFamilyName());
    }
}
