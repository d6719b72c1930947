/*
 * Adapts a lambda to a Play services success listener that receives the connected Wear nodes.
 */
package es.braratra.android.project.wearable.service

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wearable.Node

class IsRunningListener(
    private val function: (List<Node>) -> Unit
) : OnSuccessListener<List<Node>> {
    override fun onSuccess(result: List<Node>) {
        function(result)
    }
}
