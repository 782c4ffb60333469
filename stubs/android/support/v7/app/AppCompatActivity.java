package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (served only as AARs needing
 * Android's build tools): a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
