/*
 * Tests DBConn against question files whose rows are sums, so each question's right answer can be
 * computed from its own text. The saved language chooses both the file and the decryption key, and
 * play() sets it before each read. The tests cover the Spanish and English files, a language
 * switch between reads, the split between Spain and Latin America, and a file whose row count no
 * longer matches.
 */
package com.dratafen.android.bluzztrivial2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dratafen.android.bluzztrivial2.data.Question;
import com.dratafen.android.bluzztrivial2.manager.SharedManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DBConnTest {

    private final Context con = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        NewProcess.start();
    }

    private ArrayList<Question> play(String lang, int numQuest) {
        SharedManager.setLangSelected(con, lang);
        // The language must be saved before getQuestions, because both the file choice and the
        // decryption key follow it.
        return DBConn.getInstance(con).getQuestions(con, numQuest);
    }

    /**
     * Every question decrypts to the file's sum, and after the shuffle the right-answer index
     * still names the sum.
     */
    private static void assertSums(ArrayList<Question> questions, String question) {
        assertEquals(10, questions.size());
        Pattern sum = Pattern.compile(question);
        for (Question q : questions) {
            Matcher m = sum.matcher(q.getQuestion());
            assertTrue(q.getQuestion(), m.matches());
            // For "What is 3 + 4?" group 1 is 3 and group 2 is 4, so the right answer text is "7".
            String right = "" + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)));
            String[] answers = {q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4()};
            // getCorrectAnswer is 1-based, hence the minus one.
            assertEquals(right, answers[q.getCorrectAnswer() - 1]);
            assertTrue(q.getCategory() >= 0 && q.getCategory() <= 12);
        }
    }

    @Test
    public void getQuestionsReadsTheSpanishFile() {
        assertSums(play("es", 10), "¿Cuánto es (\\d+) \\+ (\\d+)\\?");
    }

    @Test
    public void getQuestionsJoinsTheTwoEnglishPieces() {
        assertSums(play("en", 10), "What is (\\d+) \\+ (\\d+)\\?");
    }

    @Test
    public void aLanguageChosenAfterTheFirstStartGetsItsOwnFile() {
        // The first read opens the English file; the second must switch to the Spanish file rather
        // than reuse the English one.
        play("en", 10);
        assertSums(play("es", 10), "¿Cuánto es (\\d+) \\+ (\\d+)\\?");
    }

    /**
     * The Spanish file has 4491 rows: 450 for Spain only, 449 for Latin America only, the rest
     * for both.
     */
    @Test
    public void spainAndLatinAmericaGetOnlyTheirOwnRows() {
        // Asking for more than the row count returns every row that qualifies. Spain leaves out
        // the 449 rows for Latin America only: 4491 - 449 = 4042.
        assertEquals(4491 - 449, play("es", 5000).size());
        // Latin America leaves out the 450 rows for Spain only: 4491 - 450 = 4041.
        assertEquals(4491 - 450, play("lat", 5000).size());
    }

    @Test
    public void aFileWithAnotherRowCountGivesNoQuestions() {
        SharedManager.setLangSelected(con, "es");
        DBConn.getInstance(con);
        // getInstance places the file in the app's database directory as q.db. Deleting one row
        // directly there makes its row count differ from the expected one.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(con.getDatabasePath("q.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("questionsAnswers", "_id = ?", new String[]{"1"});
        db.close();

        // With the changed count, getQuestions returns an empty list instead of any questions.
        assertEquals(0, DBConn.getInstance(con).getQuestions(con, 10).size());
    }
}
