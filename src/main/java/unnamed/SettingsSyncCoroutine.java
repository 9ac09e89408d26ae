package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * One-shot coroutine that copies an ItemRecord into the TaskCardHolder. Mode 0 pushes the status
 * fields. Every other mode pushes the flag, share and number settings.
 */
public final class SettingsSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final TaskCardHolder repository;
    public final ItemRecord settings;

    public SettingsSyncCoroutine(TaskCardHolder backupTarget, ItemRecord itemRecord, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.repository = backupTarget;
        this.settings = itemRecord;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a new instance and runs it at once with Unit. The body never suspends,
        // so Unit is always returned.
        switch (mode) {
            default:
                SettingsSyncCoroutine syncCoroutine1 = (SettingsSyncCoroutine) create((Continuation) continuation, coroutineScope);
                Unit unit1 = Unit.INSTANCE;
                syncCoroutine1.invokeSuspend(unit1);
                return unit1;
            case 1:
                SettingsSyncCoroutine syncCoroutine2 = (SettingsSyncCoroutine) create((Continuation) continuation, coroutineScope);
                Unit unit2 = Unit.INSTANCE;
                syncCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        return switch (mode) {
            case 0 ->
                    new SettingsSyncCoroutine(repository, settings, continuation, 0);

            // Any mode other than 0 is normalised to 1. Both keep the same branch in
            // invokeSuspend.
            default -> new SettingsSyncCoroutine(repository, settings, continuation, 1);
        };
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ItemRecord settings = this.settings;
        TaskCardHolder repository = this.repository;
        switch (this.mode) {
            case 0:
                // Rethrows a failed result before any state is written.
                AppUtils.throwOnFailure(result);
                repository.updateStatus(new Status(settings.position, settings.status, settings.disabled));
                return unit;
            default:
                AppUtils.throwOnFailure(result);
                // Source and target shares take four fields each, in the same order. Swapping them
                // would copy settings onto the wrong share.
                CardSettings composite = new CardSettings(new FlagSet(settings.scheduled, settings.protectEdition, settings.wifiOnly, settings.chargingOnly, settings.idleOnly), new ShareTarget(settings.sourceProtocol, settings.sourceSsl, settings.sourceShare, settings.sourcePath), new ShareTarget(settings.destProtocol, settings.destSsl, settings.destShare, settings.destPath), new CardColors(settings.colorBackground, settings.colorBorders, settings.colorProgressbar, settings.colorIcons));
                repository.updateSettings(composite);
                return unit;
        }
    }
}
