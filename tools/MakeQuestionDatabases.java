/*
 * Makes the made-up question databases of src/main/assets: simple sums in each file's language,
 * with as many rows as DBConn.getCountDB expects and all 13 theme ids. The texts are encrypted
 * through UtilMethods' own key derivation, reached by reflection; no key and no plain copy is
 * written. The files are written by the sqlite3 command; en and it are cut in two pieces.
 * Run it as README.md says.
 */
import com.dratafen.android.bluzztrivial2.data.StaticData;
import com.dratafen.android.bluzztrivial2.utils.UtilMethods;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class MakeQuestionDatabases {

    // language, decrypt value, rows, pieces, question
    private static final Object[][] LANGS = {
            {"es", StaticData.DB_ES, 4491, 1, "¿Cuánto es %d + %d?"},
            {"en", StaticData.DB_EN, 7425, 2, "What is %d + %d?"},
            {"de", StaticData.DB_DE, 4803, 1, "Wie viel ist %d + %d?"},
            {"fr", StaticData.DB_FR, 3580, 1, "Combien font %d + %d ?"},
            {"it", StaticData.DB_IT, 6212, 2, "Quanto fa %d + %d?"},
    };

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        // A fixed seed makes each run write the same rows.
        Random random = new Random(2);
        // These are looked up by name, so renaming them in UtilMethods breaks this tool only at
        // run time.
        Method key = UtilMethods.class.getDeclaredMethod("generateKey", int.class);
        Method iv = UtilMethods.class.getDeclaredMethod("generateIv", int.class);
        key.setAccessible(true);
        iv.setAccessible(true);
        for (Object[] lang : LANGS) {
            int value = (Integer) lang[1];
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // doFinal resets the cipher to this state, so every blob starts from the same IV and
            // decrypts alone.
            cipher.init(Cipher.ENCRYPT_MODE, (Key) key.invoke(null, value), (IvParameterSpec) iv.invoke(null, value));

            StringBuilder sql = new StringBuilder("PRAGMA user_version=1;\n"
                    + "CREATE TABLE questionsAnswers (_id INTEGER PRIMARY KEY, QUESTION BLOB, ANSWER1 BLOB, ANSWER2 BLOB,"
                    + " ANSWER3 BLOB, ANSWER4 BLOB, CANSWER INTEGER, THEME INTEGER, LOCATION TEXT);\nBEGIN;\n");
            for (int row = 0; row < (Integer) lang[2]; row++) {
                // Each addend is 2 to 61: a=2, b=3 gives 5 right and 6, 4, 7 wrong, never equal.
                int a = 2 + random.nextInt(60);
                int b = 2 + random.nextInt(60);
                int correct = 1 + random.nextInt(4);
                // the right sum at index correct, three near misses in the other places
                int[] wrong = {a + b + 1, a + b - 1, a + b + 2};
                sql.append("INSERT INTO questionsAnswers VALUES (").append(row + 1)
                        .append(", ").append(blob(cipher, String.format((String) lang[4], a, b)));
                // w advances only on wrong places, so the three misses fill the other slots in
                // order.
                for (int answer = 1, w = 0; answer <= 4; answer++) {
                    sql.append(", ").append(blob(cipher, "" + (answer == correct ? a + b : wrong[w++])));
                }
                // the Spanish file holds rows for Spain only and for Latin America only
                String location = !lang[0].equals("es") || row % 10 > 1 ? "all" : row % 10 == 0 ? "es" : "lat";
                // row % 13 covers theme ids 0 to 12, since every file has more than 13 rows.
                sql.append(", ").append(correct).append(", ").append(row % 13).append(", '").append(location).append("');\n");
            }
            sql.append("COMMIT;\n");

            File db = new File(dir, "bluzzDB-" + lang[0] + ".db");
            // sqlite3 would otherwise open the old file, where CREATE TABLE then fails.
            db.delete();
            Process sqlite = new ProcessBuilder("sqlite3", db.getPath()).inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
            // Closing the pipe ends sqlite3's input; without it waitFor would hang.
            try (OutputStream in = sqlite.getOutputStream()) {
                in.write(sql.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (sqlite.waitFor() != 0) throw new IllegalStateException("sqlite3 failed on " + db);

            if ((Integer) lang[3] == 2) {
                byte[] bytes = Files.readAllBytes(db.toPath());
                // Piece 2 takes any odd byte; -1 then -2 joined rebuild the file.
                Files.write(new File(dir, "bluzzDB-" + lang[0] + "-1.db").toPath(), Arrays.copyOfRange(bytes, 0, bytes.length / 2));
                Files.write(new File(dir, "bluzzDB-" + lang[0] + "-2.db").toPath(), Arrays.copyOfRange(bytes, bytes.length / 2, bytes.length));
                db.delete();
            }
        }
    }

    private static String blob(Cipher cipher, String text) throws Exception {
        return "X'" + HexFormat.of().formatHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) + "'";
    }
}
