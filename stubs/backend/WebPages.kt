package backend

import com.squareup.moshi.Moshi

/**
 * The web pages the backend stand-in serves to the app's web views: the community web (the store's
 * OT_COMMUNITY_WEBVIEW address) and the web game (OT_GAME_URL). They talk to the app the way its
 * bridge expects: JSON events posted to the page's "Android" object (share, add to calendar, the
 * cookie request), the navigation state through Android.onStateChange, and the app's own event
 * (appWebviewEvent APP_AUTH_LOGIN-SUCCESS, once it has set the session cookie) reloading the page.
 */
internal object WebPages {

	private val json = Moshi.Builder().build().adapter(Any::class.java)

	private const val HTML = "text/html; charset=utf-8"

	/** Posts a notification event to the app's bridge; the app answers cookie requests with appWebviewEvent. */
	private const val BRIDGE = """
		function notify(name, data) {
			Android.postMessage(JSON.stringify({ name: name, type: 'notification', notificationData: data }));
		}
		document.addEventListener('appWebviewEvent', function (event) {
			if (event.detail.name === 'APP_AUTH_LOGIN-SUCCESS') location.reload();
		});
		Android.onStateChange(location.pathname);
	"""

	private fun escape(text: Any?) = text.toString()
		.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

	private fun page(title: String, body: String, script: String, code: Int = 200) = BackendStandIn.Reply(
		code, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>${escape(title)}</title></head>\n" +
			"<body>\n$body\n<script>$script</script>\n</body></html>\n", type = HTML,
	)

	/** A button that posts a notification event named [name] with [data] as its notificationData. */
	private fun notifyButton(label: String, name: String, data: Map<String, Any?>) =
		"<button onclick=\"${escape("notify('$name', ${json.toJson(data)})")}\">${escape(label)}</button>"

	/**
	 * The community pages of a country: `home` (the greeting of the signed-in user, whose session
	 * cookie came with the request, or a sign-in button, and the events) and `events/<id>` (one event,
	 * to share or add to the calendar). [user] is the first name and attended events of the user.
	 */
	fun community(path: List<String>, events: List<Map<String, Any?>>, user: Pair<String, Set<String>>?): BackendStandIn.Reply {
		val country = path.firstOrNull().orEmpty()
		val rest = path.drop(1).ifEmpty { listOf("home") }
		val base = "/rest/community/$country"
		return when {
			rest == listOf("home") -> page(
				"Community", listOfNotNull(
					"<h1>Community</h1>",
					if (user != null) "<p>Hello, ${escape(user.first)}</p>"
					else "<p>Sign in to join the events</p>\n" + notifyButton("Sign in", "APP_AUTH_LOGIN", mapOf("type" to "cookie")),
					"<h2>Upcoming events</h2>",
				).joinToString("\n") + events.joinToString("\n", "\n") { event ->
					val attending = if (user != null && event["id"].toString() in user.second) " (you attend)" else ""
					"<p><a href=\"$base/events/${escape(event["id"])}\">${escape(event["title"])}</a> · ${escape(event["cityName"])}$attending</p>"
				} + "\n<p><a href=\"https://www.shop.example/\">Shop the collection</a></p>",
				BRIDGE,
			)
			rest.size == 2 && rest[0] == "events" -> {
				val event = events.firstOrNull { it["id"].toString() == rest[1] }
					?: return page("Not found", "<h1>No event ${escape(rest[1])}</h1>", BRIDGE, 404)
				page(
					event["title"].toString(), listOf(
						"<h1>${escape(event["title"])}</h1>",
						"<p>${escape(event["description"])}</p>",
						"<p>${escape(event["startDate"].toString().replace('T', ' '))} · ${escape(event["cityName"])}</p>",
						notifyButton("Share", "SHARE", mapOf(
							"type" to "share", "title" to event["title"], "text" to event["description"],
							"url" to "$base/events/${event["id"]}",
						)),
						notifyButton("Add to calendar", "ADD_TO_CALENDAR", mapOf(
							"type" to "calendar", "title" to event["title"], "description" to event["description"],
							"startDateTime" to event["startDate"], "endDateTime" to event["endDate"],
							"location" to mapOf("city" to event["cityName"]),
						)),
						"<p><a href=\"$base/home\">All events</a></p>",
					).joinToString("\n"),
					BRIDGE,
				)
			}
			else -> page("Not found", "<h1>No page ${escape(rest.joinToString("/"))}</h1>", BRIDGE, 404)
		}
	}

	/** The web game: tap the target five times to win; the score can be shared through the app. */
	fun game(): BackendStandIn.Reply = page(
		"Tap race", """
			<h1>Tap race</h1>
			<p id="score">Score: 0</p>
			<p id="status">Tap the target 5 times</p>
			<button onclick="hit()">Target</button>
			<button onclick="shareScore()">Share score</button>
		""".trimIndent(),
		BRIDGE + """
			var score = 0;
			function hit() {
				score++;
				document.getElementById('score').textContent = 'Score: ' + score;
				document.getElementById('status').textContent = score >= 5 ? 'You win!' : 'Tap the target ' + (5 - score) + ' more times';
			}
			function shareScore() {
				notify('SHARE', { type: 'share', title: 'Tap race', text: 'I scored ' + score + ' in Tap race', url: location.href });
			}
		""",
	)
}
