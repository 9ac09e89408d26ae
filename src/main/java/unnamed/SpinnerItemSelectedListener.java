package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;

import fr.obdalin.mirror.R;
import java.util.List;

import fr.obdalin.mirror.ui.activities.Activity_Main;
import kotlin.Lazy;
import kotlin.jvm.internal.Ref;

/**
 * The main screen's colour-group spinner (kind 0): its first selection is the one the spinner makes
 * by itself when filled, and is let pass. A user's pick of a group then starts that group's tasks as
 * "start all" starts every task: after the battery check, each task whose card wears the group's
 * colours, then the refreshed state.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Ref.BooleanRef firstSelection;
    public final int kind;
    public final Activity_Main activity;

    /** The task editor's settings form: kind 2, its spinner of the option stored under key. */
    public final SettingsFragment fragment;
    public final String key;

    /**
     * The task editor's colours tab: kinds 0 to 3, its background, border, icon and progress
     * spinners, each showing its colour on the tab's preset container as a colour group is drawn.
     */
    public final ColorsFragment colours;

    public SpinnerItemSelectedListener(Ref.BooleanRef firstSelection, int kind, Activity_Main activity) {
        this.firstSelection = firstSelection;
        this.kind = kind;
        this.activity = activity;
        this.fragment = null;
        this.key = null;
        this.colours = null;
    }

    public SpinnerItemSelectedListener(SettingsFragment fragment, int kind, String key) {
        this.firstSelection = null;
        this.kind = kind;
        this.activity = null;
        this.fragment = fragment;
        this.key = key;
        this.colours = null;
    }

    public SpinnerItemSelectedListener(ColorsFragment colours, int kind) {
        this.firstSelection = null;
        this.kind = kind;
        this.activity = null;
        this.fragment = null;
        this.key = null;
        this.colours = colours;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (colours != null) {
            showColor(position);
            return;
        }
        if (kind == 2) {
            // The settings form's spinner: the value behind the chosen entry is stored under key.
            String[] options = (String[]) fragment.optionsLazy.getValue();
            new PreferenceHelper().getPreferences().edit().putString(key, options[position]).apply();
            return;
        }
        if (firstSelection.element) {
            firstSelection.element = false;
            return;
        }
        if (!Activity_Main.checkBatteryLevel(activity)) {
            return;
        }
        SpinnerEntry group = (SpinnerEntry) parent.getItemAtPosition(position);
        boolean anyWifiOnly = false;
        for (ItemRecord task : (List<ItemRecord>) activity.getViewModel().items.getValue()) {
            if (task.colorBackground == group.color && task.colorBorders == group.stroke && group.iconTint == task.colorIcons && group.progressColor == task.colorProgressbar) {
                anyWifiOnly |= task.wifiOnly;
                activity.launchTask(task.id, task.wifiOnly, false);
            }
        }
        Activity_Main.refreshState(activity, anyWifiOnly);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Draws colour index position on the preset container as ColoredArrayAdapter draws a colour
     * group: 0 its background, 1 its border (index 0 draws none), 2 the tint of its text's icon,
     * 3 its progress bar (index 0 takes the default colour for the bar).
     */
    private void showColor(int position) {
        ColorsBinding binding = colours.binding;
        switch (kind) {
            case 0: {
                GradientDrawable drawable = (GradientDrawable) binding.colorsPresetContainer.getBackground().mutate();
                drawable.setColor(paletteColor(colours.backgroundColors, position));
                break;
            }
            case 1: {
                GradientDrawable drawable = (GradientDrawable) binding.colorsPresetContainer.getBackground().mutate();
                if (position > 0) {
                    drawable.setStroke(2, paletteColor(colours.accentColors, position));
                } else {
                    drawable.setStroke(0, null);
                }
                break;
            }
            case 2: {
                Drawable icon = binding.colorsPresetText.getCompoundDrawablesRelative()[0];
                if (icon != null) {
                    icon.mutate().setTint(paletteColor(colours.contentColors, position));
                }
                break;
            }
            default: {
                int tint = position > 0 ? paletteColor(colours.accentColors, position) : colours.requireContext().getColor(R.color.group_progress_default);
                binding.colorsPresetProgress.setProgressTintList(ColorStateList.valueOf(tint));
                binding.colorsPresetProgress.setSecondaryProgressTintList(ColorStateList.valueOf(paletteColor(colours.secondaryTints, position)));
                break;
            }
        }
    }

    private static int paletteColor(Lazy palette, int position) {
        return ((Number) ((List) palette.getValue()).get(position)).intValue();
    }
}
