/*
 * Base screen for a trivia game. It owns the question list, the current index and the score
 * totals, and it saves them to and restores them from the instance bundle. A subclass sets its
 * layout and then calls initViews and initGame before showNextQuestion. Each round advances the
 * index and shows the category and question. It then starts a wait countdown that leads to
 * showQuestion, which shows the answers and starts the question countdown. An answer click or the
 * countdown ends in checkAnswer, which marks the buttons, scores through handleAnswer and shows
 * the next-question button.
 */
package com.dratafen.android.bluzztrivial2.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dratafen.android.bluzztrivial2.R;
import com.dratafen.android.bluzztrivial2.custom.BluzzCountDownTimer;
import com.dratafen.android.bluzztrivial2.custom.NumberMorphView;
import com.dratafen.android.bluzztrivial2.custom.ProgressWheel;
import com.dratafen.android.bluzztrivial2.data.Question;
import com.dratafen.android.bluzztrivial2.utils.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public abstract class TemplateGameActivity extends AppCompatActivity {

    /**
     * Keys for the question list and current index, in both the intent and the saved bundle.
     */
    public static final String QLIST_KEY = "q";
    public static final String CURRENT_Q_KEY = "c";

    // ViewFlipper
    public static int PAGE_COUNTDOWN = 0;
    /**
     * Child indices of the ViewFlipper: the countdown page and the answer page.
     */
    public static int PAGE_ANSWER = 1;

    /**
     * Time to answer each question, in milliseconds. It is also the divisor for the time bonus and
     * the maximum of the result screen's time bar.
     */
    public static final int QUESTION_TIME = 12000;
    /**
     * Converts milliseconds to whole seconds in updateProgress.
     */
    private static final int TIME_INTERVAL = 1000;

    // controls
    private TextSwitcher questionTextSwitcher;
    public TextView themeTextView;
    private Button answer1;
    private Button answer2;
    private Button answer3;
    private Button answer4;
    private Button nextQuestion;
    private ViewFlipper viewFlipper;

    /**
     * The order matters: answer number n maps to index n - 1, which checkAnswer uses to highlight
     * the correct button.
     */
    private ArrayList<Button> listAnswersButton;

    // Vars
    private int currentQ;

    // Timers
    private BluzzCountDownTimer qTimer;
    /**
     * Tick interval, in milliseconds, passed to both countdown timers.
     */
    public final long QUESTION_TIME_ELAPSED_INC = 10;
    /**
     * Length of the countdown shown before the answers appear.
     */
    public final long WAIT_TIME_MILI = 4000;
    private BluzzCountDownTimer waitTimer;

    // progreess
    private ProgressWheel progress;

    // saved vars
    private ArrayList<Question> qList;
    /**
     * Set once the last question has been answered; the subclass checks it to decide between the
     * next question and the result screen.
     */
    private boolean gameOver;

    private int totalScore = 0;
    private int correctTotal = 0;
    private int wrongTotal = 0;
    /**
     * Guards checkAnswer so that only the first click or timeout of a question is scored.
     */
    private boolean answering;
    // suma en milis el total de respuestas contestadas correctas e incorrectas
    private long timeAnswer;
    // cantidad de respuestas contestadas
    private int numAnswers;

    /**
     * Time of the last back press, used for the double-press exit.
     */
    private long mBackPressed;

    // region Init Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh game starts the index at -1, so the first getNextQuestion returns element 0.
        if(savedInstanceState == null){
            qList = getIntent().getParcelableArrayListExtra(QLIST_KEY);
            currentQ = -1;
            gameOver = getIntent().getBooleanExtra("gameOver",false);
            correctTotal = 0;
            wrongTotal = 0;
            timeAnswer = 0;
        }else{
            // After recreation, the list, index and totals are restored under the keys written by
            // onSaveInstanceState.
            qList = savedInstanceState.getParcelableArrayList(QLIST_KEY);
            currentQ = savedInstanceState.getInt(CURRENT_Q_KEY,-1);
            gameOver = savedInstanceState.getBoolean("gameOver",false);
            correctTotal = savedInstanceState.getInt("correctTotal",0);
            wrongTotal = savedInstanceState.getInt("wrongTotal",0);
            timeAnswer = savedInstanceState.getLong("timeAnswer",0);
            totalScore = savedInstanceState.getInt("totalScore",0);
            numAnswers = savedInstanceState.getInt("numAnswers",0);
        }
        // Without questions there is nothing to play, so the screen closes.
        if(qList == null || qList.size() == 0) this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_Q_KEY, currentQ);
        outState.putParcelableArrayList(QLIST_KEY, qList);
        outState.putBoolean("gameOver",gameOver);
        outState.putInt("correctTotal",correctTotal);
        outState.putInt("wrongTotal",wrongTotal);
        outState.putLong("timeAnswer",timeAnswer);
        outState.putInt("totalScore",totalScore);
        outState.putInt("numAnswers",numAnswers);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy(){
        // Cancels both timers so that no callback runs after the activity is gone; any exception
        // is only printed.
        try{
            if (qTimer!=null) qTimer.cancel();
            if (waitTimer!=null) waitTimer.cancel();
        }catch(Exception e){e.printStackTrace();}
        super.onDestroy();
    }

    /**
     * Must run after the subclass has set its layout, because every control is looked up by id.
     */
    public void initViews(){
        // asifgnacion de controles

        progress = (ProgressWheel) findViewById(R.id.game_progresswheel);
        // 360 degrees is a full wheel, matching the scale used in updateProgress.
        progress.setProgress(360);

        themeTextView = (TextView) findViewById(R.id.game_themequestion_textview);
        questionTextSwitcher = (TextSwitcher) findViewById(R.id.game_question_textswitcher);

        answer1 = (Button) findViewById(R.id.game_answer1);
        answer2 = (Button) findViewById(R.id.game_answer2);
        answer3 = (Button) findViewById(R.id.game_answer3);
        answer4 = (Button) findViewById(R.id.game_answer4);

        listAnswersButton = new ArrayList<Button>();
        listAnswersButton.add(answer1);
        listAnswersButton.add(answer2);
        listAnswersButton.add(answer3);
        listAnswersButton.add(answer4);

        nextQuestion = (Button) findViewById(R.id.game_nextquestion);
        // Hidden until the first answer is checked.
        nextQuestion.setVisibility(View.INVISIBLE);

        viewFlipper = (ViewFlipper) findViewById(R.id.game_viewflipper);

        viewFlipper.setInAnimation(this, R.anim.viewflipper_game_fade_in);
        viewFlipper.setOutAnimation(this, R.anim.viewflipper_game_fade_out);
    }
    // endregion

    // region Init game

    /**
     * Cuando se inicia el juego, creamos los timers de pregunta y de espera
     */
    public void initGame(TemplateGameActivity activity){
        // The question timer receives the method name checkAnswer, and the wait timer receives
        // showQuestion plus the seconds morph view. Both tick every QUESTION_TIME_ELAPSED_INC ms.
        qTimer = new BluzzCountDownTimer(activity,QUESTION_TIME, QUESTION_TIME_ELAPSED_INC, null, "checkAnswer", true);

        // SET waiting animation
        waitTimer = new BluzzCountDownTimer(this, WAIT_TIME_MILI, QUESTION_TIME_ELAPSED_INC,(NumberMorphView) findViewById(R.id.number_sec_morph), "showQuestion", false);

    }

    /**
     * Maps remaining milliseconds to degrees and to a whole-second label that rounds up. For
     * example, 6000 gives 180 degrees and "6"; 5500 gives 165 degrees and (999+5500)/1000 = "6"; 0
     * gives "0".
     */
    public void updateProgress(long mil){
        long mval = 360 * mil / QUESTION_TIME;

        progress.setProgress((int) mval);
        progress.setText("" + (999+mil)/TIME_INTERVAL);
    }
    // endregion

    // region Next Question
    public void showNextQuestion(boolean changeView){
        // Marks the new question as answerable again before anything else happens.
        answering = true;
        // Advances the index; past the end, it returns null and the screen closes.
        Question q = getNextQuestion();
        if(q==null){
            this.finish();
        }else{
                // Callers pass false for the first question, which keeps the current page and
                // skips shrinking the next button.
                if (changeView)
                {
                    // Returns to the countdown page and scales the next button from 1 to 0 around
                    // its centre, then makes it unclickable.
                    viewFlipper.setDisplayedChild(PAGE_COUNTDOWN);

                    ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF, .5f);
                    anim.setFillBefore(true);
                    anim.setFillAfter(true);
                    anim.setFillEnabled(true);
                    anim.setDuration(400);
                    anim.setInterpolator(new AnticipateInterpolator());
                    nextQuestion.startAnimation(anim);
                    nextQuestion.setClickable(false);
                }
            // seteamos la categoria y la pregunta
            themeTextView.setText(UtilMethods.getThemeNameFromThemeID(this, q.getCategory()));
            questionTextSwitcher.setText(q.getQuestion());

            // iniciamos cuenta atras de espera para pregunta
            waitTimer.startTimer();
            // seteamos progressbar a 100
            updateProgress(QUESTION_TIME);

            FrameLayout container = (FrameLayout) findViewById(R.id.game_container_top_framelayout);

            // Animamos fondo con el color de la categoria de la pregunta
            if (container!=null)
            {
                // Fades from the container's current ColorDrawable colour to the category colour
                // over 2 seconds; older APIs set the colour at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    int fromColor = ((ColorDrawable)container.getBackground()).getColor();
                    ValueAnimator vanim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, UtilMethods.getCategoryColorFromThemeID(this, q.getCategory()));
                    vanim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                container.setBackgroundColor((Integer)animation.getAnimatedValue());
                            }
                        }
                    });
                    vanim.setDuration(2000);
                    vanim.start();
                }
                else container.setBackgroundColor(UtilMethods.getCategoryColorFromThemeID(this,q.getCategory()));
            }
        }
    }

    /**
     * Disabling stops further clicks. Re-enabling also restores the selector text colour, which
     * clears the green and red marks set in checkAnswer.
     */
    private void setButtonsEnabled(boolean b){
        for(Button bx : listAnswersButton){
            bx.setEnabled(b);
            // si los ponemos en true les devolvemos el color normal.
            if(b)bx.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_textcolor_gamebutton));

        }
    }

    /**
     * Runs when the wait countdown ends. It fills the four answers, flips to the answer page and
     * starts the question timer.
     */
    public void showQuestion(){
        setButtonsEnabled(true);
        Question q = getCurrentQuestion();

        if(q==null){
            // ERROR
            this.finish();
        }else{
            // seteamos las respuestas
            answer1.setText(q.getAnswer1());
            answer2.setText(q.getAnswer2());
            answer3.setText(q.getAnswer3());
            answer4.setText(q.getAnswer4());

            // mostramos cronometro para acc la pregunta
            viewFlipper.setDisplayedChild(PAGE_ANSWER);

            // run Timer
            qTimer.startTimer();

            // buttons clickables
            answering = true;
        }
    }

    /**
     * Returns 0 when v is null, as on a timeout, 1 to 4 for the answer buttons, and 5 for any
     * other view, so neither 0 nor 5 can equal a correct answer of 1 to 4.
     */
    public int getAnswerSelected(View v){
        int answer=0;
        if (v!=null) {
            if (v.getId() == answer1.getId()) answer = 1;
            else if (v.getId() == answer2.getId()) answer = 2;
            else if (v.getId() == answer3.getId()) answer = 3;
            else if (v.getId() == answer4.getId()) answer = 4;
            else answer = 5;
        }
        return answer;
    }
    // endregion

    // region Check answer
    public abstract void checkAnswer();

    /**
     * Cancels the timer first, so a click and a timeout cannot both score.
     */
    public void checkAnswer(View v){
        qTimer.cancel();

        if (answering)
        {
            answering = false;
            setButtonsEnabled(false);

            // Obtenemos respuesta seleccionada
            int answer = getAnswerSelected(v);

            // Obtenemos la pregunta y la respuesta correcta
            int ca = getCurrentCA();
            // handleAnswer treats this value as the milliseconds left on the question timer.
            long time = qTimer.getTime();

            // marcamos boton segun acierto o fallo.
            // si acierto
            if (ca == answer) ((Button) v).setTextColor(ContextCompat.getColor(this, R.color.greenLight));
            // si fallo o no selecciono
            else
            {
                // On a miss, a clicked answer button turns red, and the correct one, at index ca -
                // 1, turns green; the correct answer must therefore be between 1 and 4.
                if (v != null && answer != 5) ((Button) v).setTextColor(ContextCompat.getColor(this, R.color.redDark));
                listAnswersButton.get(ca - 1).setTextColor(ContextCompat.getColor(this, R.color.greenLight));
            }

            // Shows the next button and grows it from 0 to 1 with an overshoot.
            nextQuestion.setVisibility(View.VISIBLE);
            nextQuestion.setClickable(true);

            ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setFillBefore(true);
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            anim.setDuration(400);
            anim.setInterpolator(new OvershootInterpolator());
            nextQuestion.startAnimation(anim);

            // fin del juego?
            if (currentQ >= qList.size() - 1)
            {
                // After the last index, the game ends and the button label changes to the finish
                // text.
                gameOver = true;
                nextQuestion.setText(getString(R.string.finalizarPartida).toUpperCase(Locale.getDefault()));
            }

            // total Score logic
            handleAnswer(ca, answer, time);
        }
    }
    // endregion

    // region Logic
    private Question getNextQuestion(){
        // The index is incremented before the bounds check, so after the last question it stays at
        // qList.size().
        if(qList!=null){
            currentQ++;
            if(currentQ < qList.size()) return qList.get(currentQ);
        }
        return null;
    }

    /**
     * Both getters assume the index points inside the list, as it does between showNextQuestion
     * and the next call.
     */
    public Question getCurrentQuestion(){
        return qList.get(currentQ);
    }

    public int getCurrentCA(){
        return qList.get(currentQ).getCorrectAnswer();
    }

    public boolean isGameOver()
    {
        return gameOver;
    }

    /**
     * A correct answer earns up to 100 points in proportion to the time left, and += truncates to
     * an int. For example, 9000 ms left gives 75. A miss costs 40 points but never goes below 0,
     * so 25 becomes 0.
     */
    private void handleAnswer(int ca, int answer, long time)
    {
        boolean correct;
        if (ca == answer) correct = true;
        else correct = false;

        // hasta + 100 puntos segun el tiempo restante
        // - 40 puntos en cada fallo
        if (correct)
        {
            correctTotal++;
            totalScore += ((float)time / QUESTION_TIME) * 100f;
        }
        else
        {
            totalScore = Math.max(0,totalScore-40);
            wrongTotal++;
        }

        // Only answers with time left count toward the average. For example, 9000 ms left adds
        // 3000 ms elapsed, while a timeout at 0 adds nothing.
        if(time>0)
        {
            timeAnswer += Math.max(0, QUESTION_TIME - time);
            numAnswers++;
        }
    }

    public int getNumQ(){
        return qList==null ? 0 : qList.size();
    }

    // region Exit
    @Override
    public void onBackPressed()
    {
        // A second back press within 1000 ms exits; otherwise a hint toast is shown and the time
        // is recorded.
        if (mBackPressed + 1000 > System.currentTimeMillis())
            super.onBackPressed();
        else
        {
            Toast.makeText(getBaseContext(), getString(R.string.pulsaDobleSalir), Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }
    // endregion

    // region GETS
    public int getTotalScore() {
        return totalScore;
    }

    public int getCorrect() {
        return correctTotal;
    }

    public int getWrongTotal() {
        return wrongTotal;
    }

    /**
     * Returns the average elapsed time per counted answer in seconds, with two decimals. For
     * example, 7000 ms over 2 answers gives 3.5, shown as "3.50", and no answers gives 0.
     * DecimalFormat follows the default locale, so the decimal mark may be a comma.
     */
    public String getTimeAnswer() {

        DecimalFormat dec = new DecimalFormat("##0.00");
        String s;

        if (numAnswers <= 0) s = dec.format(0);
        else
        {
            float averageSeconds = (((float)timeAnswer)/numAnswers)/1000;

            s = dec.format(averageSeconds);
        }
        return s;
    }

    // endregion
}
