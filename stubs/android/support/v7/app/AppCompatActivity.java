/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: a plain
 * Activity, so the screens keep their support-library base class.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
