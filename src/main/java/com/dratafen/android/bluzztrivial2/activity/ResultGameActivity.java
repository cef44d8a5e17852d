/*
 * Shows the end-of-game summary for one player. On first creation it reads five totals from the
 * launching intent; after recreation it reads them from the saved bundle, under the same keys. It
 * waits until the time progress bar has been laid out, then fills the header score, the correct
 * and wrong counts with their bars, and the average answer time with its bar, once.
 */
package com.dratafen.android.bluzztrivial2.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dratafen.android.bluzztrivial2.R;
import com.dratafen.android.bluzztrivial2.custom.roundcornerprogressbar.IconRoundCornerProgressBar;

public class ResultGameActivity extends AppCompatActivity {

    /**
     * Intent and bundle keys that the game screen must use when it starts this activity.
     */
    public static final String NUMQ_KEY = "numQ";
    public static final String CORRECT_KEY = "correctTotal";
    public static final String WRONG_KEY = "wrongTotal";
    public static final String SCORE_KEY = "score";
    public static final String TIME_KEY = "timeAnswer";

    private int numQ;
    private int correctTotal;
    private int wrongTotal;
    private int score;
    /**
     * Average answer time in whole seconds, not milliseconds.
     */
    private long timeAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_oneplayer);


        // A missing intent extra reads as 0, so a bare launch shows an all-zero summary.
        if (savedInstanceState == null)
        {
            numQ = getIntent().getIntExtra(NUMQ_KEY, 0);
            correctTotal = getIntent().getIntExtra(CORRECT_KEY,0);
            wrongTotal = getIntent().getIntExtra(WRONG_KEY,0);
            score = getIntent().getIntExtra(SCORE_KEY,0);
            timeAnswer = getIntent().getLongExtra(TIME_KEY,0);
        }
        else
        {
            numQ = savedInstanceState.getInt(NUMQ_KEY);
            correctTotal = savedInstanceState.getInt(CORRECT_KEY);
            wrongTotal = savedInstanceState.getInt(WRONG_KEY);
            score = savedInstanceState.getInt(SCORE_KEY);
            timeAnswer = savedInstanceState.getLong(TIME_KEY);
        }

        // esperamos a que el view tenga tamaño para pintar los datos
        final View v = findViewById(R.id.result_oneplayer_time_progressbar);
        ViewTreeObserver vto = v.getViewTreeObserver();
        // The progress bars get their data only after the first global layout, when the views have
        // a size.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after this call, so the data is filled in only once.
                setDataScore();

                ViewTreeObserver obs = v.getViewTreeObserver();

                // removeOnGlobalLayoutListener exists from API 16; older devices need the older
                // method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Stores every field under its intent key, so the else branch of onCreate restores the same
     * values.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(NUMQ_KEY,numQ);
        outState.putInt(CORRECT_KEY,correctTotal);
        outState.putInt(WRONG_KEY,wrongTotal);
        outState.putInt(SCORE_KEY,score);
        outState.putLong(TIME_KEY,timeAnswer);

        super.onSaveInstanceState(outState);
    }

    public void setDataScore() {
        View headerContainer = findViewById(R.id.oneplayer_result_container_header);
        headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_grey));

        TextView tvScore = (TextView) findViewById(R.id.oneplayer_result_score_textview);
        tvScore.setText("" + score);

        TextView tvCorrects = (TextView) findViewById(R.id.result_oneplayer_correct_textview);
        tvCorrects.setText(""+correctTotal);
        IconRoundCornerProgressBar pb = (IconRoundCornerProgressBar) findViewById(R.id.result_oneplayer_correct_progressbar);
        // Both count bars use the number of questions as their maximum. For example, 7 correct and
        // 3 wrong out of 10 fill 70% and 30%.
        pb.setMax(numQ);
        pb.setProgress(correctTotal);

        TextView tvWrongs = (TextView) findViewById(R.id.result_oneplayer_wrong_textview);
        tvWrongs.setText("" + wrongTotal);
        IconRoundCornerProgressBar pb2 = (IconRoundCornerProgressBar) findViewById(R.id.result_oneplayer_wrong_progressbar);
        pb2.setMax(numQ);
        pb2.setProgress(wrongTotal);

        TextView tvTime = (TextView) findViewById(R.id.result_oneplayer_time_textview);
        tvTime.setText(timeAnswer+"s");
        IconRoundCornerProgressBar pb3 = (IconRoundCornerProgressBar) findViewById(R.id.result_oneplayer_time_progressbar);
        // The maximum is the question time in milliseconds, so seconds are scaled by 1000. For
        // example, 5 s gives 5000 of 12000.
        pb3.setMax(TemplateGameActivity.QUESTION_TIME);
        pb3.setProgress(timeAnswer*1000);
    }
}
