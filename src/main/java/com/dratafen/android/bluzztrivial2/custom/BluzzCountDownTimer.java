package com.dratafen.android.bluzztrivial2.custom;

import android.os.CountDownTimer;
import android.view.View;

import com.dratafen.android.bluzztrivial2.activity.TemplateGameActivity;

import java.lang.reflect.Method;

public class BluzzCountDownTimer extends CountDownTimer {

    private TemplateGameActivity activity;
    private NumberMorphView numberMorphView;
    private long countDownInterval;
    private long time;
    private long timeQuestion;
    private String methodCallback;
    private boolean updateProgress;

    public BluzzCountDownTimer(TemplateGameActivity activity,long millisInFuture, long countDownInterval, NumberMorphView numberMorphView, String methodCallback, boolean updateProgress) {
        super(millisInFuture, countDownInterval);
        this.countDownInterval = countDownInterval;
        this.timeQuestion = millisInFuture;
        this.activity = activity;
        this.numberMorphView = numberMorphView;
        this.methodCallback = methodCallback;
        this.updateProgress = updateProgress;
    }

    @Override
    public void onFinish() {
        this.time = 0;

        try {
            if (updateProgress) activity.updateProgress(time);

            //Invocar por reflexión el método de callback (checkAnswer recibe una View nula)
            if (methodCallback.equals("checkAnswer")) {
                // checkAnswer is looked up as a public method taking a View on the runtime class
                // and is invoked with a null View.
                Method method = activity.getClass().getMethod(methodCallback, View.class);
                method.invoke(activity, (View)null);
            }
            else {
                // Any other callback must be a no-argument method declared on TemplateGameActivity
                // itself, not inherited and not on a subclass.
                Method method = TemplateGameActivity.class.getDeclaredMethod(methodCallback);
                method.invoke(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        //si la diferencia entre el tiempo almacenado y el nuevo es menor a countDownInterval se resta el intervalo, de otro modo se toma el nuevo tiempo
        if (time - millisUntilFinished < countDownInterval ) time -= countDownInterval;
        else time = millisUntilFinished;

        if (updateProgress) activity.updateProgress(time);
        //mostrar segundos restantes en la view de tiempo

        if (numberMorphView != null) numberMorphView.setNextNumber((int) ((time / 1000f) + 0.5f) % 10);

        // Stepping down by the interval can push time below zero before the framework calls
        // onFinish, so finish is triggered here and the timer cancelled, so onFinish runs once.
        if (time < 0) {
            this.cancel();
            this.onFinish();
        }
    }

    /**
     * Clamped so callers never see the negative value onTick can leave behind.
     */
    public long getTime() {
        return time >= 0 ? time : 0;
    }

    /**
     * Resets the stored time before starting, so the first tick's difference check compares
     * against the full question time.
     */
    public void startTimer() {
        time = timeQuestion;

        if (numberMorphView != null) numberMorphView.setNextNumber((int) (timeQuestion / 1000) % 10);
        this.start();
    }


}
