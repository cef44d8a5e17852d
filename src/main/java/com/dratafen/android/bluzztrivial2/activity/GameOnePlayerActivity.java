package com.dratafen.android.bluzztrivial2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dratafen.android.bluzztrivial2.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * One-player game screen. It shows a running score and, once the last question is answered, hands
 * the totals to the result screen.
 */
public class GameOnePlayerActivity extends TemplateGameActivity {

    // region Vars
    private AdView mAdView;
    
    private TextSwitcher scoreTextSwitcher;
    // endregion

    // region Activity Lyfecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_oneplayer);

        initViews();

        // Runs after initViews because the base class timers and views must exist before the first
        // question is shown.
        initGame(this);

        // AdMob: Initialize the Mobile Ads SDK.
        AdRequest adRequest;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.game_adview);
        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);

        // Passing false skips the flip back to the countdown page and the hide animation on the
        // first question.
        super.showNextQuestion(false);
    }

    @Override
    public void onPause(){
        // The ad view can still be null if the activity pauses before onCreate has assigned it.
        if(mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(mAdView != null){
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy(){
        if(mAdView != null){
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    // endregion

    // region Init
    @Override
    public void initViews(){
        super.initViews();
        scoreTextSwitcher = (TextSwitcher) findViewById(R.id.game_score_textswitcher);
        // Starts at the score so far (0 in a new game, the saved score after recreation), so the
        // score area is not empty before the first answer.
        scoreTextSwitcher.setText("" + getTotalScore());
        scoreTextSwitcher.setInAnimation(this, R.anim.textswitcher_fade_in);
        scoreTextSwitcher.setOutAnimation(this, R.anim.textswitcher_fade_out);

        TextView cate = (TextView)findViewById(R.id.game_category_textview);
        cate.setText(getString(R.string.category_todas));
    }
    // endregion


    // region Gestion Click
    public void onClickView(View v){
        switch (v.getId()) {
            case R.id.game_nextquestion:
                showNextQuestion();
                break;
            case R.id.game_answer1:
            case R.id.game_answer2:
            case R.id.game_answer3:
            case R.id.game_answer4:
                checkAnswer(v);
                break;
        }
    }
    // endregion

    // region CheckAnswer
    @Override
    public void checkAnswer() {
        checkAnswer(null);
    }

    @Override
    public void checkAnswer(View v) {
        super.checkAnswer(v);
        // The score is refreshed after the base class has applied the points for this answer.
        scoreTextSwitcher.setText(""+getTotalScore());
    }
    // endregion

    // region Next Question
    public void showNextQuestion(){
        // gameOver becomes true only once the last question has been answered, so this advances
        // while questions remain.
        if (!isGameOver()) super.showNextQuestion(true);
        else
        {
            // ir a resultado
            Intent i = new Intent(this, ResultGameActivity.class);
            i.putExtra(ResultGameActivity.NUMQ_KEY,getNumQ());
            i.putExtra(ResultGameActivity.CORRECT_KEY,getCorrect());
            i.putExtra(ResultGameActivity.WRONG_KEY,getWrongTotal());
            i.putExtra(ResultGameActivity.SCORE_KEY,getTotalScore());
            // The average from getTimeAnswer goes as whole seconds in a long, as the result screen
            // reads it; its decimal mark follows the locale.
            i.putExtra(ResultGameActivity.TIME_KEY,Math.round(Double.parseDouble(getTimeAnswer().replace(',', '.'))));

            startActivity(i);
            // Finishes so that Back from the result screen does not return to a game that has
            // ended.
            finish();
        }
    }
    // endregion
}
