package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import fr.obdalin.mirror.R;

/**
 * The views of a task card (layout item_backup_card): its state and last run, both ends, the
 * progress bar, four badges (scheduled, edit protection, Wi-Fi only, charging only) and four action
 * buttons (start or stop, disable or enable, edit, delete).
 */
public final class BackupCardBinding {
    public final ConstraintLayout root;
    public final MaterialCardView card;
    public final ProgressBar progressBar;
    public final ImageView statusIcon;
    public final ImageView menuIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton launchButton;
    public final ImageButton enableButton;
    public final ImageButton editButton;
    public final ImageButton deleteButton;
    public final ImageView scheduleBadge;
    public final ImageView protectedBadge;
    public final ImageView wifiBadge;
    public final ImageView chargingBadge;
    public final ImageView expandIcon;
    // Where the task copies from and to: an icon, a title and a subtitle each.
    public final ImageView sourceIcon;
    public final TextView sourceTitle;
    public final TextView sourceSubtitle;
    public final ImageView destIcon;
    public final TextView destTitle;
    public final TextView destSubtitle;

    public BackupCardBinding(View view) {
        root = (ConstraintLayout) view;
        card = view.findViewById(R.id.card);
        progressBar = view.findViewById(R.id.card_progress);
        statusIcon = view.findViewById(R.id.card_status_icon);
        menuIcon = view.findViewById(R.id.card_menu);
        titleText = view.findViewById(R.id.card_title);
        subtitleText = view.findViewById(R.id.card_subtitle);
        launchButton = view.findViewById(R.id.card_launch);
        enableButton = view.findViewById(R.id.card_enable);
        editButton = view.findViewById(R.id.card_edit);
        deleteButton = view.findViewById(R.id.card_delete);
        scheduleBadge = view.findViewById(R.id.card_badge_schedule);
        protectedBadge = view.findViewById(R.id.card_badge_protected);
        wifiBadge = view.findViewById(R.id.card_badge_wifi);
        chargingBadge = view.findViewById(R.id.card_badge_charging);
        expandIcon = view.findViewById(R.id.card_expand);
        sourceIcon = view.findViewById(R.id.card_source_icon);
        sourceTitle = view.findViewById(R.id.card_source_title);
        sourceSubtitle = view.findViewById(R.id.card_source_subtitle);
        destIcon = view.findViewById(R.id.card_dest_icon);
        destTitle = view.findViewById(R.id.card_dest_title);
        destSubtitle = view.findViewById(R.id.card_dest_subtitle);
    }
}
