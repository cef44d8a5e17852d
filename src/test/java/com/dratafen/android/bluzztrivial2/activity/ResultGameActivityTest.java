/*
 * Checks ResultGameActivity against a fixed set of totals by reading its text views and sampling
 * pixels of its three progress bars. Native graphics mode makes the drawing produce real pixels.
 * Each bar is drawn into its own bitmap, and the colour just inside and just outside the expected
 * fill edge is compared. The same checks run again after recreation.
 */
package com.dratafen.android.bluzztrivial2.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dratafen.android.bluzztrivial2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultGameActivityTest {

    /**
     * The same grey that IconRoundCornerProgressBar paints for its unfilled track.
     */
    private static final int TRACK = 0xFFE0E0E0;

    private static String text(ResultGameActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /** The colour of the bar at a fraction of its length, halfway down. */
    private static int barAt(ResultGameActivity result, int id, float fraction) {
        View bar = result.findViewById(id);
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Sampling at half the height keeps clear of the rounded ends, where corner pixels are
        // transparent or blended.
        return bitmap.getPixel((int) (bar.getWidth() * fraction), bar.getHeight() / 2);
    }

    private static void assertShown(ResultGameActivity result) {
        assertEquals("250", text(result, R.id.oneplayer_result_score_textview));
        assertEquals("7", text(result, R.id.result_oneplayer_correct_textview));
        assertEquals("3", text(result, R.id.result_oneplayer_wrong_textview));
        // The time extra of 3L is shown as the number followed by s.
        assertEquals("3s", text(result, R.id.result_oneplayer_time_textview));

        // 7 of 10, 3 of 10 and 3 of 12 s
        int green = result.getColor(R.color.greenLight);
        // The correct bar fills 7 / 10 = 0.7 of its width, so 0.65 falls in the green fill and
        // 0.75 on the track.
        assertEquals(green, barAt(result, R.id.result_oneplayer_correct_progressbar, 0.65f));
        assertEquals(TRACK, barAt(result, R.id.result_oneplayer_correct_progressbar, 0.75f));
        int red = result.getColor(R.color.redDark);
        // The wrong bar fills 3 / 10 = 0.3, so it is red at 0.25 and track at 0.35.
        assertEquals(red, barAt(result, R.id.result_oneplayer_wrong_progressbar, 0.25f));
        assertEquals(TRACK, barAt(result, R.id.result_oneplayer_wrong_progressbar, 0.35f));
        int blue = result.getColor(R.color.button_lightblue);
        // The time bar fills 3 / 12 = 0.25, so it is blue at 0.2 and track at 0.3.
        assertEquals(blue, barAt(result, R.id.result_oneplayer_time_progressbar, 0.2f));
        assertEquals(TRACK, barAt(result, R.id.result_oneplayer_time_progressbar, 0.3f));
    }

    @Test
    public void theResultShowsTheGameTotalsAndKeepsThemOnRecreation() {
        // the extras as GameOnePlayerActivity puts them
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultGameActivity.class);
        i.putExtra(ResultGameActivity.NUMQ_KEY, 10);
        i.putExtra(ResultGameActivity.CORRECT_KEY, 7);
        i.putExtra(ResultGameActivity.WRONG_KEY, 3);
        i.putExtra(ResultGameActivity.SCORE_KEY, 250);
        i.putExtra(ResultGameActivity.TIME_KEY, 3L);
        ActivityController<ResultGameActivity> c = Robolectric.buildActivity(ResultGameActivity.class, i).setup();
        assertShown(c.get());

        // recreate() builds a new instance from the same Intent and saved state, and every check
        // must still hold.
        c.recreate();
        assertShown(c.get());
    }
}
