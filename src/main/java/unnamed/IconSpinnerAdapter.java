/*
 * Both the closed spinner and its drop-down rows go through one binder, so they look alike. The
 * binder reuses the recycled row or inflates settings_spinner_item, looks up the item at the
 * position, loads its icon resource and tints a private copy of it. It then puts the icon at the
 * row's start, beside the label. The layout's root must be a TextView, since the row is cast to
 * one.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import fr.obdalin.mirror.R;

import java.util.List;

/** A spinner adapter whose rows show an item's icon (tinted when it has a tint) before its label. */
public final class IconSpinnerAdapter extends ArrayAdapter<SpinnerItem> {
    public final int kind;

    public IconSpinnerAdapter(int kind, Context context, List<SpinnerItem> items) {
        super(context, R.layout.settings_spinner_item, items);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.settings_spinner_item, parent, false));
        SpinnerItem item = getItem(position);
        // An icon id of 0 means no icon, so the row gets a null start drawable; that also clears
        // an icon left on a recycled row.
        Drawable icon = item.icon == 0 ? null : ContextCompat.getDrawable(getContext(), item.icon);
        if (icon != null) {
            // mutate() gives this drawable its own state, so tinting it leaves other drawables
            // loaded from the same resource untouched; wrap lets DrawableCompat tint it on older
            // platforms.
            icon = DrawableCompat.wrap(icon.mutate());
            if (item.tint != null) {
                // valueOf turns the single colour into a list used for every view state.
                DrawableCompat.setTintList(icon, ColorStateList.valueOf(item.tint));
            }
        }
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        row.setText(item.label);
        return row;
    }
}
