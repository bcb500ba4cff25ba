// Stand-in for the maker's book-viewer activity (not part of this source and not rebuilt): a
// plain Activity that shows nothing.
package Bluepin.lib;

import android.app.Activity;

public class BMA5 extends Activity {
}
