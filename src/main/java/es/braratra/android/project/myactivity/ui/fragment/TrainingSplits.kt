package es.braratra.android.project.myactivity.ui.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A duration in seconds as h:mm:ss, or mm:ss under an hour. */
fun formatDuration(seconds: Int): String =
    if (seconds >= 3600) String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    else String.format("%02d:%02d", seconds / 60, seconds % 60)

/** A pace in seconds per kilometre as m'ss". */
fun formatPace(secondsPerKm: Int): String = String.format("%d'%02d\"", secondsPerKm / 60, secondsPerKm % 60)

/** The splits of a run (HistoryTrainingsDetailsFragment): one row per kilometre with its pace. */
class SplitsAdapter(private val pacesKm: List<Int>) : RecyclerView.Adapter<SplitsAdapter.Holder>() {

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun getItemCount() = pacesKm.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.label.text = "${position + 1} km    ${formatPace(pacesKm[position])}"
    }
}
