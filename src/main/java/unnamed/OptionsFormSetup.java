package unnamed;

import kotlin.jvm.functions.Function2;

import android.app.TimePickerDialog;
import android.text.InputFilter;
import android.text.format.DateFormat;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.MutableLiveData;
import java.time.LocalTime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Wires the options form (OptionsFragment) once its view exists: kind 0 the orphan-action and
 * interval-unit spinners, 1 the input filters of the orphan folder and the exclusion list, 2 the
 * toggles, 3 to 5 the observers of the view model (Wi-Fi and .nomedia boxes, schedule time, whose
 * field picks it).
 */
public final class OptionsFormSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OptionsFragment fragment;
    public final int kind;

    public OptionsFormSetup(OptionsFragment fragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((OptionsFormSetup) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new OptionsFormSetup(fragment, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        EditFormViews binding = fragment.binding;
        EditorViewModel viewModel = fragment.getViewModel();
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        switch (kind) {
            case 0:
                // The orphan action shows the orphan folder; the interval unit the time or the note.
                binding.optionsOrphanAction.setOnItemSelectedListener(new SpinnerSelectionListener(0, fragment));
                binding.optionsIntervalUnit.setOnItemSelectedListener(new SpinnerSelectionListener(1, fragment));
                break;
            case 1:
                binding.optionsOrphanFolder.setFilters(new InputFilter[]{new CharacterFilter(fragment, 0)});
                binding.optionsBlacklist.setFilters(new InputFilter[]{new CharacterFilter(fragment, 1)});
                break;
            case 2:
                // Charging and idle exclude each other; automatic date comparison hides the manual
                // choice; the schedule shows its section.
                binding.optionsCharging.setOnCheckedChangeListener(new OptionsToggleListener(fragment, 0));
                binding.optionsIdle.setOnCheckedChangeListener(new OptionsToggleListener(fragment, 1));
                binding.optionsDateAuto.setOnCheckedChangeListener(new OptionsToggleListener(fragment, 2));
                binding.optionsSchedule.setOnCheckedChangeListener(new OptionsToggleListener(fragment, 3));
                break;
            case 3:
                ((MutableLiveData) viewModel.wifiVisibleState.getValue()).observe(owner, new OptionsBinder(fragment, 1)::invoke);
                break;
            case 4:
                // destinationIsLocalState: the destination is LOCAL, the only place a .nomedia file applies.
                ((MutableLiveData) viewModel.destinationIsLocalState.getValue()).observe(owner, new OptionsBinder(fragment, 2)::invoke);
                break;
            default:
                viewModel.getScheduledTime().observe(owner, new OptionsBinder(fragment, 3)::invoke);
                // The time field opens a time picker at the time it shows; the picked time is the schedule's.
                binding.optionsTime.setOnClickListener(view -> {
                    LocalTime time = (LocalTime) viewModel.getScheduledTime().getValue();
                    new TimePickerDialog(fragment.requireContext(), (picker, hour, minute) -> viewModel.setScheduledTime(hour, minute),
                            time.getHour(), time.getMinute(), DateFormat.is24HourFormat(fragment.requireContext())).show();
                });
                break;
        }
        return Unit.INSTANCE;
    }
}
