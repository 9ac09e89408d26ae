/*
 * Holds the parts and settings of an alert dialog. The constructor reads layout ids and the title
 * flag from the ALERT_DIALOG styled attributes, creates two handlers, and calls requestFeature(1)
 * on the helper the host returns. setButton stores each button's text and click Message in the
 * matching pair of fields. The static helpers search a view tree for a text editor and choose
 * between two candidate views, inflating a ViewStub where needed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    /**
     * setButton sets each text and Message pair together; the Message is null when no click
     * listener was given.
     */
    public CharSequence buttonPositiveText;
    public Message buttonPositiveMessage;
    public CharSequence buttonNeutralText;
    public Message buttonNeutralMessage;
    public CharSequence buttonNegativeText;
    public Message buttonNegativeMessage;
    public Drawable icon;
    public final int alertDialogLayout;
    public final int buttonPanelLayout;
    public final boolean showTitle;
    public AlertController$RecycleListView listView;
    public Button buttonPositive;
    public Button buttonNegative;
    public Button buttonNeutral;
    public NestedScrollView scrollView;
    public boolean shouldCenterButtons;
    public ListAdapter adapter;
    public int checkedItem;
    public View customView;
    public final Context context;
    public final DialogHost dialog;
    public final int listItemLayout;
    public final int listLayout;
    public final ButtonHandler handler;
    public final ButtonMessageHandler messageHandler;
    public View customPanel;
    public CharSequence title;
    public CharSequence message;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public final Window window;

    /**
     * Theme-dependent fields come from the ALERT_DIALOG styled attributes. The host passed in must
     * return a DialogHelper, because requestFeature(1) is called on it as the last step.
     */
    public AlertDialogController(Context context, DialogHost listener, Window window) {
        shouldCenterButtons = false;
        checkedItem = -1;
        handler = new ButtonHandler(1, this);
        this.context = context;
        this.dialog = listener;
        this.window = window;
        ButtonMessageHandler buttonMessageHandler = new ButtonMessageHandler();
        // The message handler keeps only a weak reference to the host, so it does not keep the
        // dialog reachable by itself.
        buttonMessageHandler.dialogReference = new WeakReference<>(listener);
        messageHandler = buttonMessageHandler;
        TypedArray a = context.obtainStyledAttributes(null, Styleable.ALERT_DIALOG, 2130968620, 0);
        alertDialogLayout = a.getResourceId(0, 0);
        a.getResourceId(2, 0);
        buttonPanelLayout = a.getResourceId(4, 0);
        a.getResourceId(5, 0);
        listLayout = a.getResourceId(7, 0);
        listItemLayout = a.getResourceId(3, 0);
        // Defaults to true when the theme leaves the attribute unset; the layout ids default to 0.
        showTitle = a.getBoolean(6, true);
        a.getDimensionPixelSize(1, 0);
        a.recycle();
        DialogHelper dialogHelper = listener.getDialogHelper();
        dialogHelper.requestFeature(1);
    }

    /**
     * Depth-first search that returns true as soon as the view or any descendant reports
     * onCheckIsTextEditor. Children are checked from last to first. A non-editor ViewGroup with no
     * children gives false.
     */
    public static boolean hasEditText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        } else if (!(view instanceof ViewGroup)) {
            return false;
        } else {
            ViewGroup vg = (ViewGroup) view;
            int i = vg.getChildCount();

            do {
                if (i <= 0) {
                    return false;
                }

                --i;
            } while (!hasEditText(vg.getChildAt(i)));

            return true;
        }
    }

    /**
     * Uses primary when it is non-null, otherwise fromIncludeId, and inflates the chosen view if
     * it is a ViewStub. When both are given, fromIncludeId is removed from its parent. Both null
     * gives null, and a chosen view that is not a ViewGroup throws ClassCastException.
     */
    public static ViewGroup resolveContainer(View primary, View fromIncludeId) {
        View container;
        if (primary == null) {
            container = fromIncludeId;
            if (fromIncludeId instanceof ViewStub) {
                container = ((ViewStub) fromIncludeId).inflate();
            }

            return (ViewGroup) container;
        } else if (fromIncludeId != null) {
            ViewParent parent = fromIncludeId.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fromIncludeId);
            }

            return (ViewGroup) (primary instanceof ViewStub ? ((ViewStub) primary).inflate() : primary);
        } else {
            container = primary;
            if (primary instanceof ViewStub) {
                container = ((ViewStub) primary).inflate();
            }

            return (ViewGroup) container;
        }
    }

    /**
     * whichButton takes the DialogInterface values -1 positive, -2 negative and -3 neutral. A null
     * listener stores a null Message. Any other value throws IllegalArgumentException and leaves
     * every field unchanged.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            msg = this.messageHandler.obtainMessage(whichButton, listener);
        }

        switch(whichButton) {
            case -3:
                buttonNeutralText = text;
                buttonNeutralMessage = msg;
                break;
            case -2:
                buttonNegativeText = text;
                buttonNegativeMessage = msg;
                break;
            case -1:
                buttonPositiveText = text;
                buttonPositiveMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }

    }
}
