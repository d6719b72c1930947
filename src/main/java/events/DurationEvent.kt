package events

import com.google.android.gms.wearable.DataEvent

/** A data change from the phone carrying the user's login state: value -1 when logged out. */
interface DurationEvent : DataEvent {
    val value: Long
}
