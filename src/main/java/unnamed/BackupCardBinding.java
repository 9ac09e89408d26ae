package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of a task card. The four action buttons are also the card's badges: a badge is a button
 * shown only when its action is allowed, so firstBadge..fourthBadge are firstButton..fourthButton.
 */
public final class BackupCardBinding {
    public final ConstraintLayout root;
    public final MaterialCardView card;
    public final ProgressBar progressBar;
    public final ImageView statusIcon;
    public final ImageView menuIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final ImageButton fourthButton;
    public final ImageButton firstBadge;
    public final ImageButton secondBadge;
    public final ImageButton thirdBadge;
    public final ImageButton fourthBadge;
    public final ImageView expandIcon;
    // Where the task copies from and to: an icon, a title and a subtitle each.
    public final ImageView sourceIcon;
    public final TextView sourceTitle;
    public final TextView sourceSubtitle;
    public final ImageView destIcon;
    public final TextView destTitle;
    public final TextView destSubtitle;

    public BackupCardBinding(ConstraintLayout root, MaterialCardView card, ProgressBar progressBar, ImageView statusIcon,
            ImageView menuIcon, TextView titleText, TextView subtitleText, ImageButton firstButton, ImageButton secondButton,
            ImageButton thirdButton, ImageButton fourthButton, ImageView expandIcon, ImageView sourceIcon, TextView sourceTitle,
            TextView sourceSubtitle, ImageView destIcon, TextView destTitle, TextView destSubtitle) {
        this.root = root;
        this.card = card;
        this.progressBar = progressBar;
        this.statusIcon = statusIcon;
        this.menuIcon = menuIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstBadge = firstButton;
        this.secondBadge = secondButton;
        this.thirdBadge = thirdButton;
        this.fourthBadge = fourthButton;
        this.expandIcon = expandIcon;
        this.sourceIcon = sourceIcon;
        this.sourceTitle = sourceTitle;
        this.sourceSubtitle = sourceSubtitle;
        this.destIcon = destIcon;
        this.destTitle = destTitle;
        this.destSubtitle = destSubtitle;
    }
}
