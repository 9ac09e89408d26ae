/*
 * Fills the rows of a spinner-style list with SpinnerEntry items and paints each row from four
 * color lists that load lazily on first use. getView and getDropDownView both call bindItem, so
 * the closed row and the open rows are built the same way. bindItem reuses a recycled row or
 * inflates a new one. It then sets the background fill, an optional stroke, the title text, an
 * optional tinted icon and an optional two-tone progress bar. Each optional part is set on both
 * branches, so a recycled row never keeps the look of its previous item.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.obdalin.mirror.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ColoredArrayAdapter extends ArrayAdapter<SpinnerEntry> {
    /**
     * Each Lazy runs its ArrayResourceSupplier once, on the first getValue. The result is read as
     * a List of Number and indexed by the item's fields.
     */
    public final Lazy backgroundColors$delegate;
    public final Lazy strokeColors$delegate;
    public final Lazy iconTints$delegate;
    public final Lazy progressColors$delegate;

    public ColoredArrayAdapter(Context context, ArrayList<SpinnerEntry> objects) {
        super(context, 0, objects);
        this.backgroundColors$delegate = LazyKt.lazy(new ArrayResourceSupplier(this, 0));
        this.strokeColors$delegate = LazyKt.lazy(new ArrayResourceSupplier(this, 1));
        this.iconTints$delegate = LazyKt.lazy(new ArrayResourceSupplier(this, 2));
        this.progressColors$delegate = LazyKt.lazy(new ArrayResourceSupplier(this, 3));
    }

    /**
     * Returns the row to show. When the item is null, the inflated or recycled row is returned
     * with none of its views touched.
     */
    public final View bindItem(int position, View view, ViewGroup parent) {
        SpinnerEntry item = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_color_group, parent, false);
        }
        if (item != null) {
            Integer progressColor = item.progressColor;
            Drawable background = ((LinearLayout) view.findViewById(R.id.color_group_row)).getBackground();
            // The row background must be a GradientDrawable; otherwise this cast throws
            // ClassCastException.
            GradientDrawable drawable = (GradientDrawable) background;
            // mutate gives this row its own drawable state, so the color and stroke set below do
            // not reach other views that share the same background.
            drawable.mutate();
            int color = item.color;
            Integer colorIndex = color;
            Number progressIndex = null;
            // A negative color falls back to index 0; for example, -1 uses backgroundColors[0]. An
            // index past the list size throws IndexOutOfBoundsException.
            if (color < 0) {
                colorIndex = null;
            }
            int colorPosition = colorIndex != null ? colorIndex.intValue() : 0;
            drawable.setColor(((Number) ((List) this.backgroundColors$delegate.getValue()).get(colorPosition)).intValue());
            int stroke = item.stroke;
            Number strokeIndex = stroke;
            // A stroke of 0 or less means no border; for example, stroke 1 draws a 2-pixel border
            // in strokeColors[1].
            if (stroke <= 0) {
                strokeIndex = null;
            }
            Lazy strokeColors = this.strokeColors$delegate;
            if (strokeIndex != null) {
                int strokePosition = strokeIndex.intValue();
                drawable.setStroke(2, ((Number) ((List) strokeColors.getValue()).get(strokePosition)).intValue());
            } else {
                // A width of 0 clears any border an earlier item left on a recycled row.
                drawable.setStroke(0, null);
            }
            View titleView = view.findViewById(R.id.color_group_title);
            TextView titleText = (TextView) titleView;
            titleText.setText(item.title);
            Integer iconTint = item.iconTint;
            if (iconTint == null) {
                titleText.setCompoundDrawables(null, null, null, null);
            } else {
                // A negative tint falls back to index 0 of iconTints, the same way the background
                // color does.
                if (iconTint.intValue() < 0) {
                    iconTint = null;
                }
                int tintPosition = iconTint != null ? iconTint.intValue() : 0;
                Drawable icon = titleText.getCompoundDrawables()[0];
                // A recycled row whose icon a null tint removed gets the layout's icon back.
                if (icon == null) {
                    titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(fr.obdalin.mirror.R.drawable.ic_group, 0, 0, 0);
                    icon = titleText.getCompoundDrawables()[0];
                }
                // Slot 0 can still be null after the reset above; in that case the tint is
                // skipped.
                if (icon != null) {
                    icon.mutate();
                    icon.setTint(((Number) ((List) this.iconTints$delegate.getValue()).get(tintPosition)).intValue());
                }
            }
            View barView = view.findViewById(R.id.color_group_progress);
            ProgressBar bar = (ProgressBar) barView;
            // A null progressColor hides the bar.
            if (progressColor == null) {
                bar.setVisibility(View.GONE);
            } else {
                // Only a positive progressColor picks a stroke color for the main tint. For
                // example, 3 uses strokeColors[3], while 0 uses the group_progress_default color.
                if (progressColor.intValue() > 0) {
                    progressIndex = progressColor;
                }
                int tint;
                if (progressIndex != null) {
                    int progressPosition = progressIndex.intValue();
                    tint = ((Number) ((List) strokeColors.getValue()).get(progressPosition)).intValue();
                } else {
                    tint = getContext().getColor(R.color.group_progress_default);
                }
                bar.setProgressTintList(ColorStateList.valueOf(tint));
                // The secondary tint always indexes progressColors by progressColor itself, even
                // when the main tint used the default; for example, 0 reads progressColors[0].
                bar.setSecondaryProgressTintList(ColorStateList.valueOf(((Number) ((List) this.progressColors$delegate.getValue()).get(progressColor))
                        .intValue()));
                // Made visible again in case a recycled row was hidden by an earlier item with no
                // progressColor.
                bar.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        return bindItem(position, view, parent);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        return bindItem(position, view, parent);
    }
}
