// Stand-in for the androidtoggleswitch class of this name: two toggles, "KML Files" (position 0) and "Saved Files" (1).
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {
    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, "KML Files", "Saved Files");
    }
}
