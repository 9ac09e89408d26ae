/*
 * Holds several unrelated helpers around two shared fields: source keeps whatever a constructor
 * was given (a list, dialog parameters, a lifecycle host or the main activity), and cursor holds
 * the int that goes with it (list index, dialog theme, registration flags or a cached scroll
 * limit). Each instance method casts source to the one type it expects, so it only works on an
 * instance built by the matching constructor. The static methods deal with a dragged list row,
 * covering its raised elevation, its translation and the bit shifting of its direction flags, plus
 * removing a database file.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.recyclerview.widget.RecyclerView;

import fr.obdalin.mirror.ui.activities.Activity_Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

/**
 * The library parts that were merged into DialogBuilder: a list iterator, ItemTouchHelper.Callback's
 * statics, SQLite's database-file deletion, a lifecycle registration and AlertController's
 * AlertParams.apply. The real libraries supply them; this file stays out of the compile.
 */
public final class DialogBuilderLib {
    /**
     * Its runtime type depends on the constructor used, and the instance methods cast it without
     * checking.
     */
    public final Object source;
    /**
     * It serves as a list index, a theme id, registration flags or a scroll limit, depending on
     * the constructor; -1 means the scroll limit is not loaded yet.
     */
    public int cursor;

    /**
     * These are shared by every scroll computation: one shapes the distance ratio and the other
     * the elapsed-time ratio.
     */
    public static final ScrollInterpolator durationInterpolator = new ScrollInterpolator(0);
    public static final ScrollInterpolator distanceInterpolator = new ScrollInterpolator(1);
    public DialogBuilder(ArrayList list, int size) {
        switch (size) {
            case 4:
                this.source = list;
                return;
            default:
                this.cursor = 0;
                this.source = list;
                return;
        }
    }

    /**
     * Undoes drawChildTranslation: the elevation saved in the tag is restored only when one was
     * stored, then the tag is cleared so the next drag saves a fresh value.
     */
    public static void clearView(ItemHolder holder) {
        View itemView = holder.itemView;
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float elevation = (Float) tag;
            WeakHashMap map = KeyDispatchUtils.viewMap;
            itemView.setElevation(elevation);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
    }

    /**
     * Moves the bits selected by the mask two places right. Example with bits 0: flags 0x10 gives
     * mask 0x10, and the result is 0x10 >> 2 = 0x4. With a nonzero bits the mask is first shifted
     * by one, and any bit leaving the mask stays where it lands.
     */
    public static int shiftFlagsRight(int flags, int bits) {
        int mask = flags & 0x303030;
        if (mask == 0) {
            return flags;
        }
        int unshifted = flags & (~mask);
        if (bits == 0) {
            return unshifted | (mask >> 2);
        }else{
            int rtl = mask >> 1;
            unshifted |= rtl & (~0x303030);
            return unshifted | ((rtl & 0x303030) >> 2);
        }
    }

    /**
     * This mirrors shiftFlagsRight with the other mask and left shifts. Example with bits 0: flags
     * 0x4 becomes 0x10.
     */
    public static int shiftFlagsLeft(int flags, int bits) {
        int mask = flags & 0xC0C0C;
        if (mask == 0) {
            return flags;
        }
        int unshifted = flags & (~mask);
        if (bits == 0) {
            return unshifted | (mask << 2);
        }else{
            int rtl = mask << 1;
            unshifted |= rtl & (~0xC0C0C);
            return unshifted | ((rtl & 0xC0C0C) << 2);
        }
    }

    public static void deleteDatabaseFile(String path) {
        // The in-memory name and blank paths have no file to remove, so the method returns before
        // touching the disk.
        if(path.equalsIgnoreCase(":memory:") || (path.trim().length() == 0)) {
            return;
        }
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
            return;
        }
        catch(Exception e) {
            // Deletion is best effort; failures are ignored
        }
    }

    public static void drawChildTranslation(RecyclerView recyclerView, ItemHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        View itemView = holder.itemView;
        // The original elevation is saved only on the first active frame, while the tag is still
        // empty, so later frames don't overwrite it with the raised value.
        if(isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap map = KeyDispatchUtils.viewMap;
            Float originalElevation = itemView.getElevation();
            int childCount = recyclerView.getChildCount();
            float max = 0.0F;
            for(int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if(child != itemView) {
                    WeakHashMap childMap = KeyDispatchUtils.viewMap;
                    float ce = child.getElevation();
                    if(ce > max) {
                        max = ce;
                    }
                }
            }

            // Adding one to the highest sibling elevation draws the dragged row above every other
            // child.
            itemView.setElevation(max + 1.0f);
            itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }

        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }

    /**
     * Copies the stored parameters onto a new dialog's controller, themed by cursor. A custom
     * title view takes the place of both the title and the icon.
     */
    public AppAlertDialog createDialog() {
        AppAlertDialog dialog = new AppAlertDialog(((AlertParams)this.source).context, this.cursor);
        AlertParams params = (AlertParams)this.source;
        View customTitle = params.customTitleView;
        AlertDialogController controller = dialog.controller;
        if(customTitle != null) {
            controller.customPanel = customTitle;
        }else {
            CharSequence title = params.title;
            if(title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if(titleView != null) {
                    titleView.setText(title);
                }
            }

            Drawable icon = params.icon;
            if(icon != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if(iconView != null) {
                    // A value of 0 is View.VISIBLE; the icon view is shown only once there is a
                    // drawable for it.
                    controller.iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }

        CharSequence message = params.message;
        if(message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if(messageView != null) {
                messageView.setText(message);
            }
        }

        CharSequence positiveText = params.positiveButtonText;
        if(positiveText != null) {
            // The values -1, -2 and -3 are DialogInterface's positive, negative and neutral button
            // ids.
            controller.setButton(-1, positiveText, params.positiveButtonListener);
        }

        CharSequence negativeText = params.negativeButtonText;
        if(negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeButtonListener);
        }

        CharSequence neutralText = params.neutralButtonText;
        if(neutralText != null) {
            controller.setButton(-3, neutralText, params.neutralButtonListener);
        }

        if(params.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView)params.inflater.inflate(controller.buttonPanelLayout, null);
            int layout = params.isSingleChoice ? controller.listLayout : controller.listItemLayout;
            ListAdapter adapter = params.adapter;
            if(adapter == null) {
                adapter = new ChoiceItemAdapter(params.context, layout, android.R.id.text1, null);
            }

            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            if(params.onClickListener != null) {
                listView.setOnItemClickListener(new AlertItemClickListener(params, controller));
            }

            if(params.isSingleChoice) {
                // A value of 1 is ListView's single-choice mode.
                listView.setChoiceMode(1);
            }

            controller.listView = listView;
        }

        View customView = params.view;
        if(customView != null) {
            controller.customView = customView;
            // When a custom view is present, the buttons are no longer centred.
            controller.shouldCenterButtons = false;
        }

        dialog.setCancelable(params.cancelable);
        if(params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }

        // Any cancel or dismiss listener is cleared here; only a key listener is carried over from
        // the parameters.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = params.onKeyListener;
        if(keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }

        return dialog;
    }

    public boolean hasNext() {
        // Iterates over the list stored in source, with cursor as the next index.
        return this.cursor < ((ArrayList)this.source).size();
    }

    /**
     * The scroll grows with how far the row is out of bounds, capped at ratio 1, and with the time
     * since scrolling began, reaching full speed at 2000 ms. Example: 50 out of a 100 px view
     * after 1000 ms gives a ratio of 0.5 for both interpolators.
     */
    public int computeScrollAmount(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, long msSinceStartScroll) {
        if(this.cursor == -1) {
            // The limit is read from the resource once and cached in cursor in place of the -1
            // marker.
            this.cursor = recyclerView.getResources().getDimensionPixelSize(R.dimen.fastscroll_default_thickness);
        }
        int maxScroll = this.cursor;
        int absOutOfBounds = Math.abs(viewSizeOutOfBounds);
        int direction = (int)Math.signum(viewSizeOutOfBounds);
        float outOfBoundsRatio = Math.min(1.0f, absOutOfBounds * 1.0f / viewSize);
        int cappedScroll = (int)(distanceInterpolator.getInterpolation(outOfBoundsRatio) * (direction * maxScroll));
        float timeRatio = msSinceStartScroll <= 2000L ? msSinceStartScroll / 2000.0f : 1.0f;
        float cappedScrollFloat = cappedScroll;
        int scroll = (int)(durationInterpolator.getInterpolation(timeRatio) * cappedScrollFloat);
        // A nonzero distance that rounds down to 0 still moves one pixel, so the scroll never
        // stalls.
        if(scroll == 0) {
            if(viewSizeOutOfBounds > 0) {
                return 1;
            }
            return -1;
        }

        return scroll;
    }

    public void observe(ReflectionCache cache, int major, int scale) {
        ((LifecycleHost)this.source).register(new CacheObserver(cache), major, scale);
    }

    public DialogBuilder(Context context) {
        // The theme id comes from AppAlertDialog.resolveTheme and is kept as cursor for
        // createDialog.
        this(context, AppAlertDialog.resolveTheme(context, 0));
    }

    public DialogBuilder() {
        // Since cursor starts at 1 over a one-element list, hasNext returns false at once.
        this.cursor = 1;
        this.source = Collections.singletonList(null);
    }

    public DialogBuilder(LifecycleHost lifecycleOwner, int configFlags) {
        this.source = lifecycleOwner;
        this.cursor = configFlags;
    }

    public DialogBuilder(Activity_Main activity_Main) {
        this.source = activity_Main;
        // The -1 marker makes computeScrollAmount load its limit on the first call.
        this.cursor = -1;
    }
}
