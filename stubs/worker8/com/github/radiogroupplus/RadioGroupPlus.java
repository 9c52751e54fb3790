// Stand-in for worker8.com.github.radiogroupplus.RadioGroupPlus (JitPack-only, no registry serves
// it): a LinearLayout that keeps one RadioButton checked among the RadioButtons nested at any depth
// inside it. check(id) may name a button that is not inside yet; it is checked once it is added.
package worker8.com.github.radiogroupplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Each RadioButton reached by attach, through any depth of nested ViewGroups, gets one shared
 * change listener, and each nested group gets a hierarchy listener, so later adds and removes are
 * followed too. select unchecks the old id and checks the new one through findViewById, then
 * notifies the listener. settingState keeps these programmatic setChecked calls from re-entering
 * select. A button that arrives already checked wins only when nothing else is checked.
 */
public class RadioGroupPlus extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean settingState;
    private OnCheckedChangeListener onCheckedChangeListener;

    /** Checks the button the user taps and unchecks the previous one. */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (!settingState && isChecked) {
            select(button.getId());
        }
    };

    /** Follows buttons added to or removed from the layouts nested inside. */
    private final OnHierarchyChangeListener nestedListener = new OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            attach(child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            detach(child);
        }
    };

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        select(id);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attach(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        detach(child);
    }

    private void select(int id) {
        if (checkedId != View.NO_ID) {
            setChecked(checkedId, false);
        }
        checkedId = id;
        if (id != View.NO_ID) {
            setChecked(id, true);
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            settingState = true;
            ((RadioButton) view).setChecked(checked);
            settingState = false;
        }
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            if (button.getId() == checkedId) {
                setChecked(checkedId, true);
            } else if (button.isChecked()) {
                if (checkedId == View.NO_ID) {
                    checkedId = button.getId();
                } else {
                    settingState = true;
                    button.setChecked(false);
                    settingState = false;
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setOnHierarchyChangeListener(nestedListener);
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void detach(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(null);
            if (view.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setOnHierarchyChangeListener(null);
            for (int i = 0; i < group.getChildCount(); i++) {
                detach(group.getChildAt(i));
            }
        }
    }
}
