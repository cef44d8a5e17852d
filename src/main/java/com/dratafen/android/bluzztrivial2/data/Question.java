/*
 * Holds one trivia question with four answers, the right answer's 1-based index and a theme id.
 * The cursor constructor reads the current row, decrypts its five texts with a key picked from the
 * saved language, then shuffles the answers so the index follows the right one. The Parcel
 * constructor and writeToParcel carry the same seven fields in the same order, which lets a list
 * of questions travel inside an Intent.
 */
package com.dratafen.android.bluzztrivial2.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dratafen.android.bluzztrivial2.manager.SharedManager;
import com.dratafen.android.bluzztrivial2.utils.UtilMethods;

import java.util.ArrayList;

/**
 * One row of questionsAnswers. The texts are stored encrypted with the value of the file's
 * language, and the answers are put in random order as the question is read.
 */
public class Question implements Parcelable {

    private String question;
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    // 1 to 4
    private int correctAnswer;
    // theme id 0 to 12
    private int category;

    /**
     * The cursor must already be positioned on the row; this constructor reads only the current
     * row and does not move the cursor. If any step in the try block throws, the stack trace is
     * printed and the fields keep whatever was set before the failure, so texts can be null or
     * left in stored order.
     */
    public Question(Context con, Cursor c) {
        // The key follows the language saved at the time of reading, not the file the cursor came
        // from, so the saved language and the open file must match.
        int value = getDecryptValue(SharedManager.getLangSelected(con));
        correctAnswer = c.getInt(c.getColumnIndex("CANSWER"));
        category = c.getInt(c.getColumnIndex("THEME"));
        try {
            question = UtilMethods.decrypt(c.getBlob(c.getColumnIndex("QUESTION")), value);
            answer1 = UtilMethods.decrypt(c.getBlob(c.getColumnIndex("ANSWER1")), value);
            answer2 = UtilMethods.decrypt(c.getBlob(c.getColumnIndex("ANSWER2")), value);
            answer3 = UtilMethods.decrypt(c.getBlob(c.getColumnIndex("ANSWER3")), value);
            answer4 = UtilMethods.decrypt(c.getBlob(c.getColumnIndex("ANSWER4")), value);

            // cAnswer reads the right answer from the stored order, so it runs before the
            // shuffled order replaces the answers.
            ArrayList<String> ansList = UtilMethods.randomOrdering(this);
            UtilMethods.cAnswer(ansList, this);
            // get(3) needs the shuffled list to hold at least four entries; a shorter list throws
            // here and is caught below.
            answer1 = ansList.get(0);
            answer2 = ansList.get(1);
            answer3 = ansList.get(2);
            answer4 = ansList.get(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same language to file mapping as DBConn.getDBName: "lat" shares the Spanish file.
     */
    private static int getDecryptValue(String lang) {
        // Only es, lat, de, fr and it get their own key; every other code falls back to English.
        if (lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase("lat")) {
            return StaticData.DB_ES;
        } else if (lang.equalsIgnoreCase("de")) {
            return StaticData.DB_DE;
        } else if (lang.equalsIgnoreCase("fr")) {
            return StaticData.DB_FR;
        } else if (lang.equalsIgnoreCase("it")) {
            return StaticData.DB_IT;
        } else {
            return StaticData.DB_EN;
        }
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every later field.
     */
    private Question(Parcel in) {
        question = in.readString();
        answer1 = in.readString();
        answer2 = in.readString();
        answer3 = in.readString();
        answer4 = in.readString();
        correctAnswer = in.readInt();
        category = in.readInt();
    }

    /**
     * getParcelableArrayListExtra uses this Creator to rebuild each Question on the receiving
     * side.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer1);
        dest.writeString(answer2);
        dest.writeString(answer3);
        dest.writeString(answer4);
        dest.writeInt(correctAnswer);
        dest.writeInt(category);
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    /**
     * In the code shown, this setter is the only way correctAnswer can change after construction.
     */
    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getCategory() {
        return category;
    }
}
