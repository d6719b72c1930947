package es.braratra.android.project.services

import android.content.Intent
import session.SessionHolder
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.AndroidInjection
import es.braratra.android.project.NavHostActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import wear.sync.WearRepository

class OpenAppService : WearableListenerService() {

    @Inject
    lateinit var wearRepository: WearRepository

    override fun onCreate() {
        // Injection runs before super.onCreate() so wearRepository is assigned before any message
        // callback reads it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * Listener de mensajes que llegan por Wearable API
     * @param messageEvent mensaje recibido, con datos varios y el path
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Paths not listed here are ignored, and nothing is sent back.
        when (messageEvent.path) {
            // Abrir la aplicación
            "/start-activity" -> {
                val startIntent = Intent(this, NavHostActivity::class.java)
                // A service has no activity task of its own, so starting an activity from here
                // needs FLAG_ACTIVITY_NEW_TASK.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(startIntent)
            }
            // Mensaje de aviso de login con éxito desde el móvil
            "/wear_success_login_from_mobile" -> {
                SessionHolder.session.onWearLoginSuccess()
            }
            // Mensaje de estado de usuario logado
            "/wear_path_user_logged" -> {
                // The send runs on the IO dispatcher, off the callback thread.
                CoroutineScope(Dispatchers.IO).launch {
                    // With no user, nothing is sent.
                    val user = SessionHolder.session.getUser() ?: return@launch
                    // collect() without an action only drives the send to completion and discards
                    // its results.
                    wearRepository.sendUserLogged(user).asFlow().collect()
                }
            }
            "/have_app_installed_from_wear" -> {
                SessionHolder.session.setWearAppInstalled(true)
            }
        }
    }
}
