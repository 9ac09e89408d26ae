/*
 * Holds references to the controls of an options form, so other code can reach each widget through
 * a named final field without looking it up again. The constructor receives the root ScrollView
 * followed by every control, stores each control in the field of the same name, and none of the
 * fields changes after that. The class has no behavior of its own.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EditFormViews {
   /**
    * Check boxes for single on/off options of the form, each kept in its own field.
    */
   public final CheckBox optionsDateAuto;
   public final CheckBox optionsNomedia;
   public final CheckBox optionsRecursive;
   public final CheckBox optionsRetryCorrupted;
   public final CheckBox optionsWifi;
   /**
    * A Flow helper arranges a group of views inside a ConstraintLayout; this one is declared next
    * to the date spinner.
    */
   public final Flow optionsDateFlow;
   public final Spinner optionsDateSpinner;
   public final CheckBox optionsFilterAudio;
   public final CheckBox optionsFilterDocuments;
   public final CheckBox optionsFilterImages;
   public final CheckBox optionsFilterOthers;
   public final CheckBox optionsFilterVideos;
   /**
    * Each size EditText has its own unit Spinner and its own label field, so the min and max sides
    * are reached through parallel sets of references.
    */
   public final EditText optionsBlacklist;
   public final EditText optionsMaxSize;
   public final EditText optionsMinSize;
   public final Spinner optionsMaxUnit;
   public final Spinner optionsMinUnit;
   public final TextView optionsBlacklistHelp;
   public final TextView optionsMaxLabel;
   public final TextView optionsMinLabel;
   /**
    * The orphan folder group is held as an EditText, a Flow, an action Spinner and a TextView.
    */
   public final EditText optionsOrphanFolder;
   public final Flow optionsOrphanFolderFlow;
   public final Spinner optionsOrphanAction;
   public final TextView optionsOrphanFolderInvalid;
   public final CheckBox optionsCharging;
   public final CheckBox optionsSchedule;
   public final CheckBox optionsIdle;
   public final ConstraintLayout optionsScheduleDetails;
   public final EditText optionsInterval;
   public final EditText optionsTime;
   public final LinearLayout optionsTimeRow;
   public final Spinner optionsIntervalUnit;
   public final TextView optionsIdleNote;
   public final TextView optionsMinutesNote;
   public final CheckBox optionsProtect;
   public final LinearLayout optionsSecurityRow;
   public final TextView optionsProtectNote;

   /**
    * Arguments come in the same order as the fields are declared, with the root view first. Many
    * neighbouring parameters share a type, so two swapped CheckBoxes or EditTexts would still
    * compile and wire the wrong widget to a field.
    */
   public EditFormViews(ScrollView rootView, CheckBox optionsDateAuto, CheckBox optionsNomedia, CheckBox optionsRecursive, CheckBox optionsRetryCorrupted, CheckBox optionsWifi, Flow optionsDateFlow, Spinner optionsDateSpinner,
         CheckBox optionsFilterAudio, CheckBox optionsFilterDocuments, CheckBox optionsFilterImages, CheckBox optionsFilterOthers, CheckBox optionsFilterVideos, EditText optionsBlacklist, EditText optionsMaxSize, EditText optionsMinSize, Spinner optionsMaxUnit,
         Spinner optionsMinUnit, TextView optionsBlacklistHelp, TextView optionsMaxLabel, TextView optionsMinLabel, EditText optionsOrphanFolder, Flow optionsOrphanFolderFlow, Spinner optionsOrphanAction, TextView optionsOrphanFolderInvalid, CheckBox optionsCharging,
         CheckBox optionsSchedule, CheckBox optionsIdle, ConstraintLayout optionsScheduleDetails, EditText optionsInterval, EditText optionsTime, LinearLayout optionsTimeRow,
         Spinner optionsIntervalUnit, TextView optionsIdleNote, TextView optionsMinutesNote, CheckBox optionsProtect, LinearLayout optionsSecurityRow, TextView optionsProtectNote) {
      // Each argument is stored exactly as given, with no null check, so a missing view only shows
      // up when a caller uses that field.
      this.optionsDateAuto = optionsDateAuto;
      this.optionsNomedia = optionsNomedia;
      this.optionsRecursive = optionsRecursive;
      this.optionsRetryCorrupted = optionsRetryCorrupted;
      this.optionsWifi = optionsWifi;
      this.optionsDateFlow = optionsDateFlow;
      this.optionsDateSpinner = optionsDateSpinner;
      this.optionsFilterAudio = optionsFilterAudio;
      this.optionsFilterDocuments = optionsFilterDocuments;
      this.optionsFilterImages = optionsFilterImages;
      this.optionsFilterOthers = optionsFilterOthers;
      this.optionsFilterVideos = optionsFilterVideos;
      this.optionsBlacklist = optionsBlacklist;
      this.optionsMaxSize = optionsMaxSize;
      this.optionsMinSize = optionsMinSize;
      this.optionsMaxUnit = optionsMaxUnit;
      this.optionsMinUnit = optionsMinUnit;
      this.optionsBlacklistHelp = optionsBlacklistHelp;
      this.optionsMaxLabel = optionsMaxLabel;
      this.optionsMinLabel = optionsMinLabel;
      this.optionsOrphanFolder = optionsOrphanFolder;
      this.optionsOrphanFolderFlow = optionsOrphanFolderFlow;
      this.optionsOrphanAction = optionsOrphanAction;
      this.optionsOrphanFolderInvalid = optionsOrphanFolderInvalid;
      this.optionsCharging = optionsCharging;
      this.optionsSchedule = optionsSchedule;
      this.optionsIdle = optionsIdle;
      this.optionsScheduleDetails = optionsScheduleDetails;
      this.optionsInterval = optionsInterval;
      this.optionsTime = optionsTime;
      this.optionsTimeRow = optionsTimeRow;
      this.optionsIntervalUnit = optionsIntervalUnit;
      this.optionsIdleNote = optionsIdleNote;
      this.optionsMinutesNote = optionsMinutesNote;
      this.optionsProtect = optionsProtect;
      this.optionsSecurityRow = optionsSecurityRow;
      this.optionsProtectNote = optionsProtectNote;
   }
}
