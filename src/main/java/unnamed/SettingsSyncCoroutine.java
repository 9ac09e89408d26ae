/*
 * Runs as a two-argument suspend lambda. The invoke method makes a fresh copy through create with
 * the caller's continuation and runs its body at once with Unit, so each call works on a new
 * instance. The body reads the ItemRecord's fields, groups them into value objects and hands them
 * to the holder. It never suspends, so invoke returns Unit directly.
 */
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
    public final TaskCardHolder holder;
    public final ItemRecord record;

    public SettingsSyncCoroutine(TaskCardHolder holder, ItemRecord record, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Both branches do the same thing; the mode only matters later, inside create and
        // invokeSuspend.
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
        // The copy's mode is only ever 0 or 1, so any mode other than 0 becomes 1; the scope
        // argument is not used.
        return switch (mode) {
            case 0 ->
                    new SettingsSyncCoroutine(holder, record, continuation, 0);

            default -> new SettingsSyncCoroutine(holder, record, continuation, 1);
        };
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ItemRecord record = this.record;
        TaskCardHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                AppUtils.throwOnFailure(result);
                holder.updateStatus(new Status(record.position, record.status, record.disabled));
                return unit;
            default:
                AppUtils.throwOnFailure(result);
                // The source and destination use the same ShareTarget shape, each built from the
                // protocol, SSL flag, share and path of its own side.
                CardSettings composite = new CardSettings(new FlagSet(record.scheduled, record.protectEdition, record.wifiOnly, record.chargingOnly, record.idleOnly), new ShareTarget(record.sourceProtocol, record.sourceSsl, record.sourceShare, record.sourcePath), new ShareTarget(record.destProtocol, record.destSsl, record.destShare, record.destPath), new CardColors(record.colorBackground, record.colorBorders, record.colorProgressbar, record.colorIcons));
                holder.updateSettings(composite);
                return unit;
        }
    }
}
