/*
 * Carries one analytics event's six fields across Android components by flattening them into a
 * Parcel and rebuilding them through the CREATOR field.
 */
package es.braratra.android.project.analytics.ao

import android.os.Parcel
import android.os.Parcelable

data class EventAo(val eventId: String, val title: String, val duration: Long, val startDate: String, val trainer: String, val contentSlug: String):
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields must be written in the same order createFromParcel reads them, since a Parcel is read
     * back in sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeString(title)
        out.writeLong(duration)
        out.writeString(startDate)
        out.writeString(trainer)
        out.writeString(contentSlug)
    }


    class ParcelCreator: Parcelable.Creator<EventAo> {
        override fun createFromParcel(parcel: Parcel): EventAo {
            // Each !! throws if the string read back is null, so every string field must have been
            // written non-null.
            return EventAo(parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EventAo?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EventAo> = ParcelCreator()
    }

}
