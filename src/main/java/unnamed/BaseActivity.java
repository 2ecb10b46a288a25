package unnamed;

import android.app.Activity;

/** What the app's screens extend. */
public class BaseActivity extends Activity {
}
