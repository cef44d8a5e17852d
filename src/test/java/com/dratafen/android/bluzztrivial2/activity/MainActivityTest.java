/*
 * Robolectric tests of the start screen. They check that the language spinner opens on the saved
 * choice, or on the device locale when nothing is saved. They also check that a selection is
 * written to SharedManager and read back by a fresh MainActivity, and that the play button puts
 * ten questions decrypted in the chosen language into the game Intent.
 */
package com.dratafen.android.bluzztrivial2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratafen.android.bluzztrivial2.R;
import com.dratafen.android.bluzztrivial2.data.Question;
import com.dratafen.android.bluzztrivial2.db.NewProcess;
import com.dratafen.android.bluzztrivial2.manager.SharedManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        NewProcess.start();
    }

    @Test
    public void theChosenLanguageIsSavedAndShownAtTheNextStart() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Spinner spinner = (Spinner) main.findViewById(R.id.main_lang_spinner);
        // The list holds six languages. The positions used below (2 for English, 4 for Italian and
        // 5 for French) depend on its order.
        assertEquals(6, spinner.getCount());
        // nothing saved: the device locale (en-US here) decides
        assertEquals(2, spinner.getSelectedItemPosition());
        TextView shown = (TextView) spinner.getSelectedView().findViewById(R.id.row_spinnervalue_name_textview);
        assertEquals(main.getString(R.string.lang_en), shown.getText().toString());

        spinner.setSelection(5);
        // The spinner reports a selection through a posted callback, so the looper must run before
        // the saved value is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", SharedManager.getLangSelected(main));

        // A new activity reads the saved code back, so its spinner opens at the same position.
        Spinner again = (Spinner) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_lang_spinner);
        assertEquals(5, again.getSelectedItemPosition());
    }

    @Test
    public void playStartsAGameWithTenQuestionsOfTheChosenLanguage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((Spinner) main.findViewById(R.id.main_lang_spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.main_play_button).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameOnePlayerActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<Question> questions = started.getParcelableArrayListExtra(TemplateGameActivity.QLIST_KEY);
        assertEquals(10, questions.size());
        // Every text starting with the Italian question wording shows that the Italian key was
        // used for decryption.
        for (Question q : questions) assertTrue(q.getQuestion(), q.getQuestion().startsWith("Quanto fa "));
    }
}
