/*
 * Holds one current value that collectors observe with conflation. A collector takes a free slot,
 * emits the current value, then parks in that slot until a write marks it. Writers change the
 * value under the object's lock and then wake the marked or parked slots outside the lock. The
 * sequence counter e makes one writer run the wake-up pass while concurrent writes make that pass
 * repeat. Null is stored as ls.d and turned back into null by e() and before emitting. Collection
 * never returns normally; it leaves only by throwing, after freeing its slot.
 */
package unnamed

import java.util.Arrays
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Job

class StateFlowImpl(initialState: Any?) : k0(), m00, i70, yz0, o00 {
    /**
     * Even when no wake-up pass is running and odd while one is; each finished pass moves it to
     * the next even number.
     */
    @JvmField
    var e: Int = 0

    /**
     * Read and written through the companion updater f; every write in f() happens inside
     * synchronized(this).
     */
    @Volatile
    private var `_state$volatile`: Any? = initialState

    /**
     * Collects into collector as a state machine whose zz0 frame keeps target, slot, job and the
     * last emitted value across suspensions. Label 2 means waiting after collector.k, and label 3
     * means parked in the slot.
     */
    override fun a(collector: o00, continuation: Continuation<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val cont: zz0
        if (continuation is zz0 && (continuation.l and Int.MIN_VALUE) != 0) {
            continuation.l -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = zz0(this, continuation)
        }
        val result = cont.j
        val label = cont.l
        lateinit var slot: b01
        lateinit var error: Throwable
        lateinit var target: o00
        var job: Job? = null
        var oldValue: Any? = null
        l2@ do {
            l3@ do {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label == 3) {
                                oldValue = cont.h
                                job = cont.g
                                slot = cont.f
                                target = cont.e
                                try {
                                    throwOnFailure(result)
                                    break@l3
                                } catch (thrown: Throwable) {
                                    error = thrown
                                    break@l2
                                }
                            }
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // After collector.k resumes, cont.i holds the value just emitted, which
                        // becomes oldValue. The slot is then checked before looping back.
                        oldValue = cont.i
                        job = cont.g
                        slot = cont.f
                        target = cont.e
                        try {
                            throwOnFailure(result)
                            val slotState = slot.a
                            val none = he1.c
                            val previous = slotState.getAndSet(none)!!
                            // he1.d means a writer marked the slot while the value was being
                            // emitted, so the next pass reads the new value without parking.
                            if (previous === he1.d) {
                                break@l3
                            }
                            cont.e = target
                            cont.f = slot
                            cont.g = job
                            cont.h = oldValue
                            cont.i = null
                            cont.l = 3
                            val unit: Any? = Unit
                            val waiter = si(1, m51.z(cont))
                            waiter.w()
                            val state = slot.a
                            // The waiter is published only while the slot still holds he1.c. If a
                            // writer has already changed the slot, the waiter is resumed at once,
                            // so an update between the check and the park is not lost.
                            while (!state.compareAndSet(none, waiter)) {
                                if (state.get() !== none) {
                                    waiter.d(unit)
                                    break
                                }
                            }
                            val outcome = waiter.u()
                            if ((if (outcome === suspended) outcome else unit) === suspended) {
                                return suspended
                            }
                            break@l3
                        } catch (thrown: Throwable) {
                            error = thrown
                            break@l2
                        }
                    }
                    slot = cont.f
                    target = cont.e
                    try {
                        throwOnFailure(result)
                    } catch (thrown: Throwable) {
                        error = thrown
                        break@l2
                    }
                } else {
                    throwOnFailure(result)
                    // Slot allocation runs under the lock. The array b starts with 2 entries and
                    // doubles once c, the count of slots in use, reaches its size, so a free slot
                    // always exists. d is where the next scan starts.
                    synchronized(this) {
                        var slots = this.b
                        if (slots == null) {
                            slots = d()
                            this.b = slots
                        } else if (this.c >= slots.size) {
                            val grown = Arrays.copyOf(slots, slots.size * 2)
                            this.b = grown
                            slots = grown
                        }
                        var index = this.d
                        var taken: Int
                        // Scans in a circle from d for a slot whose state is null, creating slot
                        // objects lazily and marking the chosen one he1.c. Example: size 2, d=1,
                        // slot 1 in use, slot 0 free: the scan checks 1, wraps, takes 0, and
                        // leaves d at 1.
                        do {
                            var candidate = slots[index]
                            if (candidate == null) {
                                candidate = c()
                                slots[index] = candidate
                            }
                            slot = candidate
                            index++
                            if (index >= slots.size) {
                                index = 0
                            }
                            val slotState = candidate.a
                            if (slotState.get() != null) {
                                taken = 0
                            } else {
                                slotState.set(he1.c)
                                taken = 1
                            }
                        } while (taken == 0)
                        this.d = index
                        this.c++
                        target = collector
                    }
                }
                try {
                    val context = cont.c
                    // The job is looked up once from the collector's context and tested at the top
                    // of every pass, before any emission.
                    job = context.v(ix.h) as Job?
                    oldValue = null
                } catch (thrown: Throwable) {
                    error = thrown
                    break@l2
                }
            } while (false)
            try {
                while (true) {
                    val current = StateFlowImpl.f.get(this)
                    if (job != null && !job.a()) {
                        throw job.w()
                    }
                    // Values equal to the last one emitted are skipped. For example, if the state
                    // goes 5, 6, 5 before this collector wakes, it sees current 5 equal to
                    // oldValue 5 and does not call the collector again. A fresh start has oldValue
                    // null and always emits.
                    if (oldValue == null || oldValue != current) {
                        val emitted = if (current === ls.d) null else current
                        cont.e = target
                        cont.f = slot
                        cont.g = job
                        cont.h = null
                        cont.i = current
                        cont.l = 2
                        if (target.k(emitted, cont) === suspended) {
                            return suspended
                        }
                        oldValue = current
                    }
                    val slotState = slot.a
                    val none = he1.c
                    // Resetting the slot to he1.c consumes any pending mark. A previous he1.d
                    // means a newer value may exist, so the loop runs again instead of parking.
                    val previous = slotState.getAndSet(none)!!
                    if (previous === he1.d) {
                        continue
                    }
                    cont.e = target
                    cont.f = slot
                    cont.g = job
                    cont.h = oldValue
                    cont.i = null
                    cont.l = 3
                    var unit: Any? = Unit
                    val waiter = si(1, m51.z(cont))
                    waiter.w()
                    val state = slot.a
                    while (!state.compareAndSet(none, waiter)) {
                        if (state.get() !== none) {
                            waiter.d(unit)
                            break
                        }
                    }
                    val outcome = waiter.u()
                    if (outcome === suspended) {
                        unit = outcome
                    }
                    // When the waiter was already resumed and did not suspend, the loop goes
                    // straight to the next pass.
                    if (unit === suspended) {
                        return suspended
                    }
                }
            } catch (thrown: Throwable) {
                error = thrown
            }
        } while (false)
        // Cleanup frees the slot under the lock and resets the scan start once no collectors
        // remain. The non-null entries of ls.a are then resumed with Unit outside the lock.
        val toResume = synchronized(this) {
            if (--this.c == 0) {
                this.d = 0
            }
            slot.a.set(null)
            ls.a
        }
        for (waiting in toResume) {
            if (waiting != null) {
                waiting.d(Unit)
            }
        }
        // Every exit from collection ends here, so the error that stopped it always reaches the
        // caller.
        throw error
    }

    override fun b(context: up, capacity: Int, overflow: gh): m00 {
        // This same flow is returned for capacity 0, 1 or -2 with DROP_OLDEST, and for 0 or -3
        // with SUSPEND. Any other pair, such as capacity 64 with SUSPEND, gets a wj wrapper
        // instead.
        if ((capacity >= 0 && capacity < 2 || capacity == -2) && overflow == gh.DROP_OLDEST || (capacity == 0 || capacity == -3) && overflow == gh.SUSPEND) {
            return this
        }
        return wj(this, context, capacity, overflow)
    }

    override fun c(): b01 {
        return b01()
    }

    override fun d(): Array<b01?> {
        // The first slot array holds 2 entries; allocation in a() doubles it when it fills.
        return arrayOfNulls(2)
    }

    fun e(): Any? {
        val nullMarker = ls.d
        val value = f.get(this)
        return if (value === nullMarker) null else value
    }

    /**
     * Sets the value to update when expected is null or matches the current value by lb0.d. It
     * returns false only on that mismatch. It returns true without waking anyone when update
     * already matches the current value.
     */
    fun f(expected: Any?, update: Any?): Boolean {
        var sequence = 0
        var slots: Array<b01?>? = null
        synchronized(this) {
            val updater = StateFlowImpl.f
            val current = updater.get(this)
            if (expected != null && !lb0.d(current, expected)) {
                return false
            }
            if (lb0.d(current, update)) {
                return true
            }
            updater.set(this, update)
            var seq = this.e
            // An odd e means another writer is running the wake-up pass. Adding 2 keeps e odd and
            // makes that writer see a changed sequence and repeat, so this call returns without
            // touching the slots.
            if ((seq and 1) != 0) {
                seq += 2
                this.e = seq
                return true
            }
            // Example: e=4 becomes 5 here, and if no other write lands during the pass, the final
            // check turns it into 6.
            sequence = seq + 1
            this.e = sequence
            slots = this.b
        }
        while (true) {
            val currentSlots = slots
            if (currentSlots != null) {
                // For each slot: null (free) and he1.d (already pending) are skipped. he1.c, a
                // collector that is running, is marked he1.d. A parked waiter is swapped for he1.c
                // and resumed with Unit. A failed compareAndSet rereads the state and retries.
                for (slot in currentSlots) {
                    if (slot != null) {
                        val slotState = slot.a
                        l1@ while (true) {
                            val state = slotState.get()
                            if (state == null) {
                                break
                            }
                            val pending = he1.d
                            if (state === pending) {
                                break
                            }
                            val none = he1.c
                            if (state === none) {
                                do {
                                    if (slotState.compareAndSet(state, pending)) {
                                        break@l1
                                    }
                                } while (slotState.get() === state)
                                continue
                            }
                            do {
                                if (slotState.compareAndSet(state, none)) {
                                    (state as si).d(Unit)
                                    break@l1
                                }
                            } while (slotState.get() === state)
                        }
                    }
                }
            }
            synchronized(this) {
                val seq = this.e
                // A changed e means a write landed during the pass. For example, 5 became 7: slots
                // are reread, the pass repeats with sequence 7, and e ends at 8.
                if (seq == sequence) {
                    this.e = sequence + 1
                    return true
                }
                slots = this.b
                sequence = seq
            }
        }
    }

    override fun k(value: Any?, continuation: Continuation<Any?>): Any? {
        // Emitting never suspends. It is an unconditional write with null stored as ls.d, and f
        // returns true on this path.
        f(null, value ?: ls.d)
        return Unit
    }

    companion object {
        /**
         * Gives atomic access to _state$volatile so that e() and collectors can read the value
         * without taking the lock.
         */
        @JvmField
        val f: AtomicReferenceFieldUpdater<StateFlowImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state\$volatile")
    }
}
