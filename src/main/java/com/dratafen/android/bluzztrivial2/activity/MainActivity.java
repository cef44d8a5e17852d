/*
 * Builds the start screen from a language spinner and a play handler. The spinner is filled from
 * UtilMethods.getLangList and opens on the language SharedManager has saved. Each new selection is
 * written straight back to SharedManager. The play handler reads questions through DBConn and
 * starts GameOnePlayerActivity with them, so the questions come in whatever language is saved at
 * the moment of the tap.
 */
package com.dratafen.android.bluzztrivial2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dratafen.android.bluzztrivial2.R;
import com.dratafen.android.bluzztrivial2.custom.SpinnerValue;
import com.dratafen.android.bluzztrivial2.custom.SpinnerValueArrayAdapter;
import com.dratafen.android.bluzztrivial2.db.DBConn;
import com.dratafen.android.bluzztrivial2.manager.SharedManager;
import com.dratafen.android.bluzztrivial2.utils.UtilMethods;

/**
 * Start screen: the question language picker and the button that starts a one-player game.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Spinner langSpinner = (Spinner) findViewById(R.id.main_lang_spinner);
        langSpinner.setAdapter(new SpinnerValueArrayAdapter<SpinnerValue>(this, R.layout.row_spinnervalue, UtilMethods.getLangList(this)));
        // Turns the saved language code into its position in the same list, so the picker opens on
        // the language the last game used.
        langSpinner.setSelection(UtilMethods.getPosFromLang(SharedManager.getLangSelected(this)));
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getLangFromPos is the inverse of getPosFromLang over the list order, so the
                // saved code reopens at this same position.
                SharedManager.setLangSelected(MainActivity.this, UtilMethods.getLangFromPos(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void onClickView(View v) {
        Intent i = new Intent(this, GameOnePlayerActivity.class);
        // This method has the View-argument signature Android uses for a layout's android:onClick
        // handler. The ten questions travel in the Intent through Question's Parcelable form.
        i.putParcelableArrayListExtra(TemplateGameActivity.QLIST_KEY, DBConn.getInstance(this).getQuestions(this, 10));
        startActivity(i);
    }
}
