// Stand-in for the androidtoggleswitch class of this name: a row of label buttons, one checked at a time.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BaseToggleSwitch extends LinearLayout implements View.OnClickListener {
    private OnToggleSwitchChangeListener listener;

    public BaseToggleSwitch(Context context, AttributeSet attrs, String... labels) {
        super(context, attrs);
        for (String label : labels) {
            Button button = new Button(context);
            button.setText(label);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Checks the toggle at position without calling the listener. */
    public void setCheckedTogglePosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    /** The checked toggle's position, or -1 when none is checked. */
    public int getCheckedTogglePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) return i;
        }
        return -1;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int position = indexOfChild(view);
        setCheckedTogglePosition(position);
        if (listener != null) listener.onToggleSwitchChangeListener(position, true);
    }

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }
}
