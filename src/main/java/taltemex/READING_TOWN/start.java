/*
 * Activity that only runs the default onCreate and sets no content.
 */
package taltemex.READING_TOWN;

import android.app.Activity;
import android.os.Bundle;

public class start extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
