package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;

/**
 * The views of the editor's colours tab (layout fragment_colors) that ColorsFragment keeps:
 * the background, border, icons and progress spinners pick the card's colours and their labels name
 * them; colorsPresetSpinner holds the presets, and colorsPresetContainer (with the text and progress
 * views inside) shows the colours picked and opens the presets.
 */
public final class ColorsBinding {
    public Spinner colorsBackgroundSpinner;
    public Spinner colorsBorderSpinner;
    public Spinner colorsIconsSpinner;
    public Spinner colorsProgressSpinner;
    public Custom_ReSpinner colorsPresetSpinner;
    public TextView colorsBackgroundLabel;
    public TextView colorsBorderLabel;
    public TextView colorsIconsLabel;
    public TextView colorsProgressLabel;
    public LinearLayout colorsPresetContainer;
    public ProgressBar colorsPresetProgress;
    public TextView colorsPresetText;
}
