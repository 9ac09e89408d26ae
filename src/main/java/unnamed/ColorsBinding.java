package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;

/**
 * The views of the editor's colours tab (layout fragment_colors) that ColorsFragment keeps:
 * spinner1 to spinner4 pick the card's background, border, icon and progress colours, label1 to
 * label4 name them, spinner holds the presets and spinnerContainer (with the fifth and twelfth
 * views inside) shows the colours picked and opens the presets.
 */
public final class ColorsBinding {
    public Spinner spinner1;
    public Spinner spinner2;
    public Spinner spinner3;
    public Spinner spinner4;
    public Custom_ReSpinner spinner;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public LinearLayout spinnerContainer;
    public ProgressBar twelfth;
    public TextView fifth;
}
