package inappmessage

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel

/** Keeps the intent MessageViewActivity was opened with across recreations. */
class MessageViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var intent: Intent
}
