package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A busy indicator held on for interval ms after each start (TaskCoroutine id 13): running is true
 * while pendingMillis, the time still to wait, is above 0.
 */
class TimerModel(intervalMillis: Long) {
    @JvmField val running: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    @JvmField val interval: Lazy<Long> = lazyOf(intervalMillis)
    @JvmField var pendingMillis: Long = 0L
}
