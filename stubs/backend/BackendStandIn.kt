package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the training app's backend (the REST server behind the server URL setting): a small
 * HTTP server on this machine that serves the endpoints the app's Retrofit interfaces declare
 * (LoginWs, UserProfileApi, ...), keeping accounts, sessions and the users' data in memory. It
 * starts from the seed data in stubs/backend/seed.json and answers from that state and the request.
 * A log-in sets the session cookie the other calls must carry; a wrong password is refused.
 */
class BackendStandIn private constructor(seedFile: File) {

	private val moshi = Moshi.Builder().build()
	private val jsonAdapter = moshi.adapter<Any>(Any::class.java).serializeNulls()
	private val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
	private val seed: Map<String, Any?> = moshi.adapter<Map<String, Any?>>(mapType).fromJson(seedFile.readText())!!

	/** The CMS data (cms.json beside the seed): pages by slug, configuration, texts and collections. */
	private val cms: Map<String, Any?> = moshi.adapter<Map<String, Any?>>(mapType).fromJson(File(seedFile.parentFile, "cms.json").readText())!!
	private val cmsPage = Regex("/*(?:[A-Za-z]+/)?[a-z]{2}/([^/]+)")

	/** The classes' media (media/ beside the seed): a cover, and one short clip as MP4 and as HLS (playlist and segment). */
	private val mediaDir = File(seedFile.parentFile, "media")
	private val classMedia = Regex("media/([^/]+)\\.(mp4|m3u8|png)")

	private val nextId = AtomicLong(1000)
	private val accounts = mutableListOf<Account>()
	private val sessions = mutableMapOf<String, Long>()

	/** Push server: ids of the inbox messages reported as opened, and the registered device tokens. */
	private val openedMessages = mutableSetOf<String>()
	val deviceTokens = mutableSetOf<String>()
	private lateinit var server: HttpServer

	/** This stand-in's server URL, which seed values name as {server} (the game and community addresses). */
	private lateinit var url: String

	/** The bookings of each community benefit (event), by benefit id; attendance changes their status. */
	@Suppress("UNCHECKED_CAST")
	private val bookings: Map<String, MutableList<MutableMap<String, Any?>>> = list("benefits").associate { benefit ->
		benefit["id"].toString() to (benefit["bookings"] as? List<Map<String, Any?>>).orEmpty().map { it.toMutableMap() }.toMutableList()
	}

	class Account(
		val userId: Long,
		var email: String,
		var password: String,
		var firstName: String,
		var lastName: String,
		var profile: MutableMap<String, Any?>,
		var address: MutableMap<String, Any?>,
	) {
		val feedback = mutableListOf<String>()
		var newsletter = false
		var newsletterSections = ""
		var image: String = ""
		val sportTracks = linkedMapOf<String, Map<String, Any?>>()
		val attendedEvents = mutableSetOf<String>()
		val removedHistory = mutableSetOf<String>()
		val enrolledChallenges = mutableMapOf<String, String>()
		/** Running challenges the user's runs completed, and when. */
		val finishedChallenges = mutableMapOf<String, String>()
		val playlists = linkedMapOf<String, Playlist>()
		val flashFavourites = linkedSetOf<String>()
		val enrolledWorkouts = mutableMapOf<String, String>()
		/** Watched class ids and when. */
		val watchedVideos = linkedMapOf<String, String>()
	}

	class Playlist(val id: String, var name: String, val type: String, val createdAt: String) {
		val items = linkedMapOf<String, String>()
	}

	class Call(
		val method: String,
		val path: String,
		val query: Map<String, String>,
		val body: Any?,
		val user: Account?,
	) {
		@Suppress("UNCHECKED_CAST")
		val json: Map<String, Any?> get() = body as? Map<String, Any?> ?: emptyMap()
		fun str(key: String): String = json[key]?.toString().orEmpty()
	}

	/** An answer: the status, the JSON body (or a page's HTML, or a file's bytes) and the cookie to set, if any. */
	class Reply(val code: Int, val body: Any?, val cookie: String? = null, val type: String? = null)

	private fun ok(body: Any? = emptyMap<String, Any?>()) = Reply(200, body)
	private fun error(code: Int, key: String, description: String) =
		Reply(code, mapOf("code" to code, "key" to key, "description" to description, "status" to "error"))

	init {
		@Suppress("UNCHECKED_CAST")
		(seed["accounts"] as? List<Map<String, Any?>>).orEmpty().forEach { a ->
			val account = createAccount(
				a["email"].toString(), a["password"].toString(), a["firstName"].toString(),
				a["lastName"].toString(), (a["profile"] as? Map<String, Any?>)?.toMutableMap(),
				(a["address"] as? Map<String, Any?>).orEmpty().toMutableMap()
			)
			// What the user has already done: classes watched, running challenges joined or completed (id to date).
			(a["watchedVideos"] as? Map<String, String>)?.let { account.watchedVideos.putAll(it) }
			(a["enrolledChallenges"] as? Map<String, String>)?.let { account.enrolledChallenges.putAll(it) }
			(a["finishedChallenges"] as? Map<String, String>)?.let { account.finishedChallenges.putAll(it) }
			(a["sportTracks"] as? List<Map<String, Any?>>)?.forEach { account.sportTracks[it["id"].toString()] = it }
		}
	}

	private fun createAccount(
		email: String, password: String, firstName: String, lastName: String,
		profile: MutableMap<String, Any?>?, address: MutableMap<String, Any?>,
	): Account {
		val id = nextId.incrementAndGet()
		val account = Account(id, email, password, firstName, lastName, profile ?: mutableMapOf(), address)
		account.address["id"] = account.address["id"] ?: "A$id"
		account.address["addressType"] = "SB"
		account.address["email"] = email
		account.address["firstName"] = account.address["firstName"] ?: firstName
		account.address["lastName"] = account.address["lastName"] ?: lastName
		accounts += account
		return account
	}

	private fun userJson(a: Account) = mapOf(
		"identity" to mapOf("userId" to a.userId, "personalizationId" to "P${a.userId}"),
		"email" to a.email, "firstName" to a.firstName, "lastName" to a.lastName, "userLanguage" to 1,
	)

	private fun logIn(account: Account): Reply {
		val token = UUID.randomUUID().toString()
		sessions[token] = account.userId
		return Reply(200, userJson(account), token)
	}

	private fun route(c: Call): Reply {
		val p = c.path
		val user = c.user
		return when {
			c.method == "POST" && p == "user/logon" -> {
				val account = accounts.firstOrNull { it.email.equals(c.str("email"), ignoreCase = true) }
				when {
					account == null -> error(404, "USER_NOT_FOUND", "There is no account for this email")
					account.password != c.str("password") -> error(400, "WRONG_PASSWORD", "The password is not correct")
					else -> logIn(account)
				}
			}
			c.method == "POST" && p == "user/register" -> {
				val email = c.str("email")
				@Suppress("UNCHECKED_CAST")
				val address = (c.json["primaryAddress"] as? Map<String, Any?>).orEmpty().toMutableMap()
				when {
					email.isEmpty() || c.str("password").isEmpty() -> error(400, "MISSING_FIELDS", "Email and password are needed")
					c.str("password") != c.str("passwordConfirm") -> error(400, "PASSWORDS_DIFFER", "The passwords do not match")
					accounts.any { it.email.equals(email, ignoreCase = true) } -> error(409, "USER_EXISTS", "There is already an account for this email")
					else -> {
						val names = address["firstName"]?.toString().orEmpty().split(" ", limit = 2)
						val account = createAccount(email, c.str("password"), names.first(), names.getOrElse(1) { "" }, null, address)
						account.newsletter = c.str("newsletter") == "true"
						logIn(account)
					}
				}
			}
			c.method == "POST" && p == "user/exists" -> ok(
				mapOf("userExists" to accounts.any { it.email.equals(c.str("logon"), ignoreCase = true) })
			)
			c.method == "POST" && p == "user/password/recover" -> {
				val account = accounts.firstOrNull { it.email.equals(c.str("email"), ignoreCase = true) }
					?: return error(404, "USER_NOT_FOUND", "There is no account for this email")
				@Suppress("UNCHECKED_CAST")
				val phone = (account.address["phones"] as? List<Map<String, Any?>>)?.firstOrNull()?.get("subscriberNumber")
				ok(mapOf("subscriberNumber" to (phone ?: "")))
			}
			c.method == "GET" && p == "videos/availability" -> {
				val ids = list("videos").map { it["id"].toString() }.toSet()
				ok(mapOf("availability" to c.query["ids"].orEmpty().split(",").filter { it in ids }))
			}
			c.method == "GET" && p == "stores" -> ok(mapOf("stores" to stores()))
			c.method == "GET" && p.startsWith("stores/") ->
				stores().firstOrNull { num(it["id"]) == p.removePrefix("stores/").toLongOrNull() }
					?.let { ok(it) } ?: error(404, "STORE_NOT_FOUND", "No store ${p.removePrefix("stores/")}")
			c.method == "GET" && p.matches(Regex("[^/]+/[^/]+/catalog")) -> ok(catalog(c.query["sport"], c.query["id"]))
			c.method == "GET" && p.matches(Regex("[^/]+/[^/]+/sport-classes")) -> {
				val videos = videos(c.query["sport"])
				ok(mapOf(
					"userDisciplines" to videos.groupBy { it["disciplineId"] }.map { (id, v) ->
						mapOf("id" to id, "name" to v.first()["disciplineName"], "sportId" to v.first()["sportId"], "videos" to v)
					},
					"videos" to videos,
					"lastWatchedVideo" to null,
				))
			}
			c.method == "GET" && p.matches(Regex("[^/]+/[^/]+/training-classes")) -> ok(trainingClasses(user))
			// The items related to a class, workout or challenge: the others of its sport, its own discipline first.
			c.method == "GET" && p.matches(Regex("[^/]+/[^/]+/(videos|workouts|challenges)/[^/]+/related")) -> {
				val (kind, id) = p.split("/").let { it[2] to it[3] }
				val items = if (kind == "videos") list("videos")
					else list("workouts").filter { (it["type"] == "challenge") == (kind == "challenges") }
				val item = items.firstOrNull { it["id"] == id } ?: return error(404, "NOT_FOUND", "No $kind $id")
				ok(items.filter { it["id"] != id && it["sportId"] == item["sportId"] }.sortedBy { it["disciplineId"] != item["disciplineId"] })
			}
			// The onboarding questionnaire of a store and language (OnBoardingWs).
			c.method == "GET" && p.matches(Regex("[^/]+/[^/]+/onboarding/questions")) -> ok(list("onboardingQuestions"))
			c.method == "GET" && p == "home" -> ok(home(user))
			c.method == "POST" && p == "launch" ->
				if (c.query["platform"].isNullOrEmpty()) error(400, "NO_PLATFORM", "The platform is needed")
				else ok(seed["launch"] ?: emptyMap<String, Any?>())
			c.method == "GET" && p.matches(Regex("catalog/store/[^/]+/[^/]+/category/[^/]+/product(/details)?")) -> {
				val category = num(p.split("/")[5])
				val products = list("products").filter { num(it["categoryId"]) == category }
				if (p.endsWith("/details")) {
					val ids = c.query["productIds"].orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
					// Details are found by id, whatever the category (the app asks them under the store's).
					ok(mapOf("products" to list("products").filter { num(it["id"]) in ids }))
				} else ok(mapOf("productIds" to products.map { it["id"] }))
			}
			c.method == "GET" && p.matches(Regex("videos/[^/]+")) -> video(p.substringAfter("/"), user)
			c.method == "GET" && p.matches(Regex("(workouts|challenges)/[^/]+")) -> workout(p.substringAfter("/"), user)
			c.method == "GET" && p == "cms/config" -> ok(cms["config"])
			c.method == "GET" && p == "cms/translations" -> ok(cms["translations"])
			c.method == "GET" && p == "cms/collections" -> ok(cms["collections"])
			// The web pages of the app's web views: the community (the store's OT_COMMUNITY_WEBVIEW) and the game (OT_GAME_URL).
			c.method == "GET" && p.startsWith("community/") ->
				WebPages.community(p.removePrefix("community/").split("/").filter { it.isNotEmpty() }, list("events"), user?.let { it.firstName to it.attendedEvents })
			c.method == "GET" && p == "game" -> WebPages.game()
			// A CMS page: <country>/<language>/<slug> of the CMS base, which is the server URL when the store has none.
			c.method == "GET" && cmsPage.matches(p) -> (cms["pages"] as Map<*, *>)[cmsPage.matchEntire(p)!!.groupValues[1]]
				?.let { ok(it) } ?: error(404, "PAGE_NOT_FOUND", "No CMS page $p")
			// The push server (the push SDK's calls): the Message Center's inbox and the reports.
			c.method == "GET" && p == "push/messagecenter/messages" -> ok(mapOf("messages" to list("inboxMessages").map {
				it + ("read" to (it["id"] in openedMessages))
			}))
			c.method == "POST" && p == "push/messagecenter/opened" -> { openedMessages += form(c)["id"].orEmpty(); ok() }
			c.method == "POST" && p == "push/register" -> { deviceTokens += form(c)["deviceToken"].orEmpty(); ok() }
			c.method == "POST" && p == "push/engagement" -> if (form(c)["ei"].isNullOrEmpty()) error(400, "NO_ENGAGEMENT", "ei is needed") else ok()
			// A class's cover or video (its videoMp4Url, or its videoHlsUrl and the playlist's segment).
			c.method == "GET" && p.startsWith("media/") -> media(p)
			// The legal documents (terms, privacy policy) the app shows in its PDF viewer.
			c.method == "GET" && p.startsWith("otwu/legal/") && p.endsWith(".pdf") -> Reply(200, legalPdf(p.substringAfterLast("/")))
			user == null -> error(401, "NOT_LOGGED", "A session is needed")
			else -> routeUser(c, user)
		}
	}

	@Suppress("UNCHECKED_CAST")
	private fun routeUser(c: Call, user: Account): Reply {
		val p = c.path
		return when {
			c.method == "POST" && p == "user/logout" -> {
				sessions.values.removeAll { it == user.userId }
				ok()
			}
			c.method == "DELETE" && p == "user" -> {
				sessions.values.removeAll { it == user.userId }
				accounts.remove(user)
				ok()
			}
			c.method == "PUT" && p == "user/password" -> when {
				c.str("oldPassword") != user.password -> error(400, "WRONG_PASSWORD", "The current password is not correct")
				c.str("newPassword").isEmpty() || c.str("newPassword") != c.str("newPasswordConfirm") ->
					error(400, "PASSWORDS_DIFFER", "The new passwords do not match")
				else -> {
					user.password = c.str("newPassword")
					ok(mapOf("isEmptyResponse" to false, "personalizationId" to "P${user.userId}"))
				}
			}
			c.method == "GET" && p == "user/current" -> ok(userJson(user))
			c.method == "GET" && p == "user/address" -> ok(mapOf("addresses" to listOf(user.address)))
			c.method == "PUT" && p == "user/address" -> {
				user.address.putAll(c.json)
				user.address["firstName"]?.let { user.firstName = it.toString() }
				ok(mapOf("id" to user.address["id"], "personalizationId" to "P${user.userId}"))
			}
			c.method == "GET" && p == "user/profile" ->
				if (user.profile.isEmpty()) error(404, "PROFILE_NOT_FOUND", "The user has no profile yet")
				else ok(profileJson(user))
			c.method == "PUT" && p == "user/profile" -> {
				user.profile = c.json.toMutableMap()
				ok(profileJson(user))
			}
			c.method == "PUT" && p == "user/profile/image" -> {
				user.image = c.body?.toString().orEmpty()
				ok()
			}
			c.method == "POST" && p == "user/profile/feedback" -> {
				if (c.str("comment").isBlank()) error(400, "EMPTY_FEEDBACK", "The feedback is empty")
				else { user.feedback += c.str("comment"); ok() }
			}
			p == "user/newsletter" -> when (c.method) {
				"POST" -> {
					if (c.json["privacyPolicyAccepted"] != true) return error(400, "PRIVACY_NOT_ACCEPTED", "The privacy policy must be accepted")
					@Suppress("UNCHECKED_CAST")
					val email = (c.json["address"] as? Map<String, Any?>)?.get("email")?.toString()
					if (!user.email.equals(email, ignoreCase = true)) return error(400, "INVALID_EMAIL", "The address email is not the user's: $email")
					user.newsletter = true
					user.newsletterSections = c.str("newsletter")
					ok()
				}
				"GET" -> ok(mapOf("newsletter" to if (user.newsletter) user.newsletterSections.ifEmpty { "1" } else ""))
				"PUT" -> {
					if (!user.newsletter) return error(409, "NOT_SUBSCRIBED", "The user is not subscribed")
					user.newsletterSections = c.str("newsletter")
					ok()
				}
				"DELETE" -> { user.newsletter = false; user.newsletterSections = ""; ok() }
				else -> error(405, "NOT_ALLOWED", "${c.method} on the newsletter")
			}
			else -> routeUserData(c, user)
		}
	}

	/** Sport tracks, the event history and running challenges of the logged user. */
	private fun routeUserData(c: Call, user: Account): Reply {
		val parts = c.path.split("/")
		val mine = parts.getOrNull(1) == user.userId.toString()
		return when {
			parts.size >= 3 && parts[0] == "user" && parts[2] == "sport-tracks" && !mine ->
				error(403, "FORBIDDEN", "Another user's sport tracks")
			c.method == "POST" && parts.size == 3 && parts[2] == "sport-tracks" -> {
				val id = c.str("id").takeIf { it.isNotEmpty() && it != "-1" } ?: nextId.incrementAndGet().toString()
				user.sportTracks[id] = c.json + ("id" to id)
				// A run counts towards the running challenges the user is enrolled in.
				val finished = list("runningChallenges").filter { challenge ->
					val id2 = challenge["id"].toString()
					user.enrolledChallenges.containsKey(id2) &&
						runDistance(user, user.enrolledChallenges[id2]) >= (num(challenge["distance"]) ?: Long.MAX_VALUE)
				}.onEach { user.finishedChallenges[it["id"].toString()] = now(); user.enrolledChallenges.remove(it["id"].toString()) }
				ok(mapOf("finishedRunningChallenges" to finished.map { challengeJson(it, user) }))
			}
			c.method == "GET" && parts.size == 4 && parts[2] == "sport-tracks" ->
				user.sportTracks[parts[3]]?.let { ok(it) } ?: error(404, "TRACK_NOT_FOUND", "No sport track ${parts[3]}")
			c.method == "DELETE" && parts.size == 4 && parts[2] == "sport-tracks" ->
				if (user.sportTracks.remove(parts[3]) != null) ok() else error(404, "TRACK_NOT_FOUND", "No sport track ${parts[3]}")
			c.method == "GET" && parts.size == 5 && parts[0] == "user" && parts[4] == "history-items" -> {
				if (!mine) return error(403, "FORBIDDEN", "Another user's history")
				// The activity history: the user's runs, watched classes and attended events, each under its type.
				val tracks = user.sportTracks.values.map { mapOf("id" to it["id"], "type" to "sportTrack", "sportTrack" to it) }
				val videos = user.watchedVideos.mapNotNull { (id, date) ->
					(list("videos") + list("flashVideos")).firstOrNull { it["id"] == id }
						?.let { mapOf("id" to id, "type" to "watchedVideo", "watchedVideo" to it + ("watchingDate" to date)) }
				}
				val events = list("events").filter { it["id"].toString() in user.attendedEvents && it["id"].toString() !in user.removedHistory }
					.map { mapOf("id" to it["id"], "type" to "attendedEvent", "event" to it + ("attended" to true)) }
				// Running challenges: those joined are in progress, those completed are done.
				val challenges = list("runningChallenges").mapNotNull { challenge ->
					val id = challenge["id"].toString()
					val json = challengeJson(challenge, user)
					when (id) {
						in user.finishedChallenges -> mapOf("id" to id, "type" to "runningChallenge", "runningChallenge" to json)
						in user.enrolledChallenges -> mapOf("id" to id, "type" to "inProgress", "inProgress" to mapOf(
							"id" to id, "type" to "runningChallenge", "title" to challenge["title"],
							"landscapeImageUrl" to challenge["landscapeImageUrl"], "squareImageUrl" to challenge["squareImageUrl"],
							"progress" to json["progress"],
						))
						else -> null
					}
				}
				ok(tracks + videos + events + challenges)
			}
			parts.size >= 5 && parts[0] == "user" && parts[4] == "history" -> {
				if (!mine) return error(403, "FORBIDDEN", "Another user's history")
				val events = list("events").filter { it["id"].toString() !in user.removedHistory }
					.map { it + ("attended" to (it["id"].toString() in user.attendedEvents)) }
				when {
					c.method == "GET" && parts.size == 5 -> ok(events)
					c.method == "GET" && parts.size == 6 ->
						events.firstOrNull { it["id"] == parts[5] }?.let { ok(it) } ?: error(404, "EVENT_NOT_FOUND", "No event ${parts[5]}")
					c.method == "DELETE" && parts.size == 6 -> {
						// A run or training of the history goes with its item.
						if (user.sportTracks.remove(parts[5]) != null) ok()
						else if (events.none { it["id"] == parts[5] }) error(404, "EVENT_NOT_FOUND", "No event ${parts[5]}")
						else { user.removedHistory += parts[5]; ok() }
					}
					else -> error(405, "NOT_ALLOWED", "${c.method} on the history")
				}
			}
			parts.size == 4 && parts[0] == "user" && parts[2] != "flash-train" && parts[3] == "home" ->
				if (mine) ok(home(user)) else error(403, "FORBIDDEN", "Another user's home")
			c.method == "PUT" && parts.size == 6 && parts[0] == "user" && parts[3] == "events" && parts[5] == "attendance" -> {
				if (!mine) return error(403, "FORBIDDEN", "Another user's events")
				val event = list("events").firstOrNull { it["id"] == parts[4] } ?: return error(404, "EVENT_NOT_FOUND", "No event ${parts[4]}")
				if (event["isSoldOut"] == true && parts[4] !in user.attendedEvents && c.query["attended"] == "true")
					return error(409, "SOLD_OUT", "The event is sold out")
				if (c.query["attended"] == "true") user.attendedEvents += parts[4] else user.attendedEvents -= parts[4]
				ok(event + ("attended" to (parts[4] in user.attendedEvents)))
			}
			parts.size >= 3 && parts[0] == "user" && parts[2] in setOf("flash-train", "collection", "workouts", "challenges", "videos") && !mine ->
				error(403, "FORBIDDEN", "Another user's data")
			parts.size >= 4 && parts[2] == "flash-train" -> routeFlashTrain(c, user, parts.drop(3))
			c.method == "GET" && parts.size == 6 && parts[2] == "collection" && parts[4] == "videos" -> video(parts[5], user)
			c.method == "GET" && parts.size == 6 && parts[2] == "collection" && parts[4] == "pages" ->
				list("pages").firstOrNull { it["id"] == parts[5] }?.let { ok(page(it, user)) } ?: error(404, "PAGE_NOT_FOUND", "No page ${parts[5]}")
			c.method == "PUT" && parts.size == 5 && parts[2] in setOf("workouts", "challenges") && parts[4] == "enrolment" -> {
				if (list("workouts").none { it["id"] == parts[3] }) return error(404, "NOT_FOUND", "No ${parts[2]} ${parts[3]}")
				if (c.query["enrolled"] == "true") user.enrolledWorkouts[parts[3]] = now() else user.enrolledWorkouts.remove(parts[3])
				workout(parts[3], user)
			}
			c.method == "PUT" && parts.size == 5 && parts[2] == "videos" && parts[4] == "watched" -> {
				if (list("videos").none { it["id"] == parts[3] }) return error(404, "CLASS_NOT_FOUND", "No class ${parts[3]}")
				user.watchedVideos[parts[3]] = now()
				ok()
			}
			parts.size >= 6 && parts[0] == "store" && parts[4] == "running-challenges" -> {
				val challenge = list("runningChallenges").firstOrNull { it["id"] == parts[5] }
					?: return error(404, "CHALLENGE_NOT_FOUND", "No running challenge ${parts[5]}")
				if (c.method == "PUT" && parts.getOrNull(6) == "enrolment") {
					if (c.query["enrolled"] == "true") user.enrolledChallenges[parts[5]] = now()
					else user.enrolledChallenges.remove(parts[5])
				}
				ok(challengeJson(challenge, user))
			}
			parts.size >= 5 && parts[0] == "store" && parts[4] == "playlists" -> routePlaylists(c, user, parts.drop(5))
			parts.size >= 3 && parts[0] == "companies" -> routeCommunity(c, user, parts.drop(2))
			else -> error(404, "NOT_FOUND", "No endpoint ${c.method} /${c.path}")
		}
	}

	/** The user's playlists; every user has a favourites list that can't be removed. */
	private fun routePlaylists(c: Call, user: Account, rest: List<String>): Reply {
		if (user.playlists.isEmpty()) user.playlists["fav-${user.userId}"] = Playlist("fav-${user.userId}", "Favourites", "FAVORITES", now())
		val playlist = rest.firstOrNull()?.let { user.playlists[it] ?: return error(404, "PLAYLIST_NOT_FOUND", "No playlist $it") }
		return when {
			c.method == "GET" && playlist == null -> ok(user.playlists.values.map { summary(it) })
			c.method == "POST" && playlist == null -> {
				if (c.str("name").isBlank()) return error(400, "EMPTY_NAME", "A playlist needs a name")
				val id = "pl${nextId.incrementAndGet()}"
				user.playlists[id] = Playlist(id, c.str("name"), "USER_DEFINED", now())
				ok(summary(user.playlists.getValue(id)))
			}
			playlist == null -> error(405, "NOT_ALLOWED", "${c.method} on the playlists")
			c.method == "GET" && rest.size == 1 -> ok(summary(playlist) + mapOf(
				"createdAt" to playlist.createdAt,
				"items" to playlist.items.map { (video, addedAt) ->
					mapOf("id" to video, "trainingClass" to list("videos").firstOrNull { it["id"] == video }, "addedAt" to addedAt)
				},
			))
			c.method == "PUT" && rest.size == 1 -> {
				if (playlist.type != "USER_DEFINED") return error(403, "READ_ONLY", "This playlist can't be renamed")
				playlist.name = c.str("name").ifBlank { return error(400, "EMPTY_NAME", "A playlist needs a name") }
				ok(summary(playlist))
			}
			c.method == "DELETE" && rest.size == 1 -> {
				if (playlist.type != "USER_DEFINED") return error(403, "READ_ONLY", "This playlist can't be removed")
				user.playlists.remove(playlist.id)
				ok()
			}
			rest.getOrNull(1) == "items" && rest.size == 3 -> {
				if (list("videos").none { it["id"] == rest[2] }) return error(404, "CLASS_NOT_FOUND", "No class ${rest[2]}")
				if (c.method == "PUT") playlist.items[rest[2]] = now() else playlist.items.remove(rest[2])
				ok()
			}
			rest.getOrNull(1) == "challenges-started" -> ok(started(user, "challenge"))
			rest.getOrNull(1) == "workouts-started" -> ok(started(user, "workout"))
			else -> error(404, "NOT_FOUND", "No endpoint ${c.method} /${c.path}")
		}
	}

	/** The community: the benefits (events) the user validates, their bookings and attendance. */
	private fun routeCommunity(c: Call, user: Account, rest: List<String>): Reply {
		fun benefitJson(b: Map<String, Any?>): Map<String, Any?> {
			@Suppress("UNCHECKED_CAST")
			val info = (b["detailedInfo"] as? Map<String, Any?>).orEmpty()
			val occupancy = bookings[b["id"].toString()].orEmpty().count { it["status"] == "REGISTERED" || it["status"] == "ATTENDED" }
			return b - "bookings" - "validatorEmails" + ("detailedInfo" to info + ("occupancy" to occupancy))
		}
		val mine = list("benefits").filter { user.email in (it["validatorEmails"] as? List<*>).orEmpty() }
		return when {
			c.method == "POST" && rest == listOf("benefits", "search") -> ok(mapOf("benefits" to mine.map { benefitJson(it) }))
			c.method == "GET" && rest.size == 2 && rest[0] == "benefits" ->
				list("benefits").firstOrNull { it["id"] == rest[1] }?.let { ok(mapOf("benefit" to benefitJson(it))) }
					?: error(404, "BENEFIT_NOT_FOUND", "No benefit ${rest[1]}")
			c.method == "GET" && rest.size == 3 && rest[0] == "benefits" && rest[2] == "bookings" -> {
				val list = bookings[rest[1]] ?: return error(404, "BENEFIT_NOT_FOUND", "No benefit ${rest[1]}")
				ok(mapOf("bookings" to list, "pagination" to mapOf("total" to list.size, "offset" to 0, "limit" to list.size)))
			}
			rest.size == 5 && rest[0] == "events" && rest[2] == "members" && rest[4] == "attendance" -> {
				if (mine.none { it["id"] == rest[1] }) return problem(403, "Forbidden", "You don't validate this event")
				val booking = bookings[rest[1]]?.firstOrNull { it["hash"] == rest[3] }
					?: return problem(404, "Reservation not found", "There is no reservation ${rest[3]} for this event")
				val attend = c.method == "PUT"
				when {
					booking["status"] == "CANCELLED" && attend -> problem(409, "Reservation cancelled", "This reservation was cancelled")
					booking["status"] == "ATTENDED" && attend -> problem(409, "Already attended", "This reservation was already checked in")
					else -> { booking["status"] = if (attend) "ATTENDED" else "CANCELLED"; ok() }
				}
			}
			else -> error(404, "NOT_FOUND", "No endpoint ${c.method} /${c.path}")
		}
	}

	/** A refusal in the community server's problem form. */
	private fun problem(code: Int, title: String, detail: String) =
		Reply(code, mapOf("type" to "about:blank", "status" to code, "title" to title, "detail" to detail))

	/** The flash trainings: the short-video feed, its collections and the user's favourites. */
	private fun routeFlashTrain(c: Call, user: Account, rest: List<String>): Reply {
		val videos = list("flashVideos")
		return when {
			c.method == "GET" && rest == listOf("home") -> ok(mapOf(
				"videoData" to videos, "favourites" to user.flashFavourites.toList(), "collections" to list("flashCollections"),
			))
			c.method == "GET" && rest == listOf("favourites") -> ok(mapOf(
				"id" to "flash-${user.userId}", "name" to "Favourites", "type" to "FAVORITES", "readOnly" to true, "deletable" to false,
				"numItems" to user.flashFavourites.size, "squaredImageUrls" to emptyList<String>(),
				"items" to user.flashFavourites.map { id -> mapOf("id" to id, "trainingClass" to videos.firstOrNull { it["id"] == id }) },
			))
			rest.size == 2 && rest[0] == "favourites" -> {
				if (videos.none { it["id"] == rest[1] }) return error(404, "VIDEO_NOT_FOUND", "No flash video ${rest[1]}")
				if (c.method == "PUT") user.flashFavourites += rest[1] else user.flashFavourites -= rest[1]
				ok()
			}
			else -> error(404, "NOT_FOUND", "No endpoint ${c.method} /${c.path}")
		}
	}

	/** A class in detail, with its trainer and the user's playlists that hold it. */
	private fun video(id: String, user: Account?): Reply {
		val video = list("videos").firstOrNull { it["id"] == id } ?: return error(404, "CLASS_NOT_FOUND", "No class $id")
		return ok(video + mapOf(
			"trainer" to mapOf("name" to video["trainer"]),
			"playlistIds" to user?.playlists?.values?.filter { id in it.items }?.map { it.id }.orEmpty(),
		))
	}

	/** A workout or challenge in detail: one day per class of its discipline, with what the user watched. */
	private fun workout(id: String, user: Account?): Reply {
		val workout = list("workouts").firstOrNull { it["id"] == id } ?: return error(404, "NOT_FOUND", "No workout $id")
		// A challenge with a startDate in the seed plans its days one a day from then.
		val start = workout["startDate"]?.toString()?.let { java.time.LocalDateTime.parse(it) }
		val days = list("videos").filter { it["disciplineId"] == workout["disciplineId"] }.mapIndexed { i, v ->
			val watched = user?.watchedVideos?.get(v["id"].toString())
			val planned = start?.plusDays(i.toLong())?.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).orEmpty()
			mapOf(
				"description" to "Day ${i + 1}", "planningDate" to planned, "numWatchedVideos" to if (watched != null) 1 else 0,
				"videos" to listOf(v + ("watchingDate" to watched)),
			)
		}
		return ok(workout + mapOf(
			"trainer" to mapOf("name" to workout["trainer"]), "days" to days,
			"startedAt" to user?.enrolledWorkouts?.get(id),
		))
	}

	private fun summary(p: Playlist) = mapOf(
		"id" to p.id, "name" to p.name, "numItems" to p.items.size,
		"squaredImageUrls" to p.items.keys.mapNotNull { v -> list("videos").firstOrNull { it["id"] == v }?.get("squareImageUrl") }.take(4),
		"readOnly" to (p.type != "USER_DEFINED"), "deletable" to (p.type == "USER_DEFINED"), "type" to p.type,
	)

	/** The workouts or challenges of whose classes the user has saved one in a playlist. */
	private fun started(user: Account, type: String): List<Map<String, Any?>> {
		val saved = user.playlists.values.flatMap { it.items.keys }.mapNotNull { v -> list("videos").firstOrNull { it["id"] == v } }
		return list("workouts").filter { w -> w["type"] == type && saved.any { it["disciplineId"] == w["disciplineId"] } }
	}

	/**
	 * The home: the class tabs of the catalogue, then the feed's rows (the classes, with the user's
	 * playlists that hold each, the workouts and the events, with the user's attendance, as cards;
	 * a CMS page and a CMS collection group; a category's products and the store's), and
	 * whether the user has answered the onboarding.
	 */
	private fun home(user: Account?) = mapOf(
		"tabId" to "home", "title" to "Home",
		"modules" to list("trainingClasses").filter { it["tabId"] != "forYou" }.map { mapOf("title" to it["title"], "type" to "SPORT", "subtype" to it["tabId"], "visible" to true) } + listOf(
			cardRow("Classes for you", "videoPortrait", "videoSummary", list("videos").filter { it["category"] != "howto" }.map { v ->
				v + ("playlistIds" to user?.playlists?.values?.filter { v["id"] in it.items }?.map { it.id }.orEmpty())
			}),
			cardRow("Advance your goals", "workout", "workoutSummary", list("workouts").filter { it["type"] != "challenge" }),
			cardRow("Events", "event", "eventSummary", list("events").map { it + ("attended" to (user != null && it["id"].toString() in user.attendedEvents)) }),
			// A CMS page (cms.json's pages) and the CMS collections of a group (cms.json's collections).
			mapOf("title" to "News", "type" to "slugCMS", "subtype" to "cms", "visible" to true, "contentSlugCMS" to mapOf("slugCMS" to "otwu_home_news")),
			mapOf("title" to "Discover", "type" to "slugCMS", "subtype" to "collectionCms", "visible" to true, "contentSlugCMS" to mapOf("slugCMS" to "home")),
			// A products row, of the category its CMS collection group names (cms.json's new_in).
			mapOf("title" to "New in", "type" to "slugCMS", "subtype" to "commercialCollection", "visible" to true, "contentCommercialCollection" to mapOf("commercialCollectionId" to "new_in")),
			// The store's exclusive products (its EXC_OYPROD_GRID category).
			mapOf("title" to "Exclusive products", "type" to "slugCMS", "subtype" to "commercialCollection", "visible" to true),
		),
		"userWithOnboarding" to (user?.profile?.get("onboardingForm") as? List<*>).orEmpty().isNotEmpty(),
	)

	/**
	 * The catalogue's class tabs; a module that names its cards ("cardsOf": videos, workouts or
	 * events) gets them as a row of cards (events with the user's attendance), and every tab says
	 * whether the user has answered the onboarding.
	 */
	private fun trainingClasses(user: Account?) = list("trainingClasses").map { tab ->
		@Suppress("UNCHECKED_CAST")
		val modules = (tab["modules"] as List<Map<String, Any?>>).map { module ->
			when (module["cardsOf"]) {
				"videos" -> cardRow(module["title"].toString(), "videoPortrait", "videoSummary", list("videos").filter { it["category"] != "howto" })
				"workouts" -> cardRow(module["title"].toString(), "workout", "workoutSummary", list("workouts").filter { it["type"] != "challenge" })
				// The running challenges the user has not completed, as workout cards with the user's progress.
				"runningChallenges" -> cardRow(module["title"].toString(), "workout", "runningChallengeSummary",
					list("runningChallenges").filter { user == null || it["id"].toString() !in user.finishedChallenges }
						.map { if (user == null) it else challengeJson(it, user) })
				"events" -> cardRow(module["title"].toString(), "event", "eventSummary", list("events").map {
					it + ("attended" to (user != null && it["id"].toString() in user.attendedEvents))
				})
				else -> module
			}
		}
		tab + mapOf(
			"modules" to modules,
			"userWithOnboarding" to (user == null || (user.profile["onboardingForm"] as? List<*>).orEmpty().isNotEmpty()),
		)
	}

	/** A home row of cards, each holding one item under [key]. */
	private fun cardRow(title: String, mode: String, key: String, items: List<Map<String, Any?>>) = mapOf(
		"title" to title, "type" to "card", "visualizationMode" to mode, "visible" to true,
		"contentCard" to mapOf("items" to items.map { mapOf("type" to mode, key to it) }),
	)

	/**
	 * A running challenge with the user's part: when they joined, their progress and, once their runs
	 * completed it, its end date and the challenge's promotion codes (the reward).
	 */
	private fun challengeJson(challenge: Map<String, Any?>, user: Account): Map<String, Any?> {
		val finished = user.finishedChallenges[challenge["id"].toString()]
		val total = num(challenge["distance"]) ?: 1L
		val done = if (finished != null) total else runDistance(user, user.enrolledChallenges[challenge["id"].toString()])
		return challenge + mapOf(
			"userEndDate" to finished,
			"userPromotionCodes" to if (finished != null) challenge["userPromotionCodes"] else emptyList<Any>(),
			"startedAt" to (user.enrolledChallenges[challenge["id"].toString()] ?: finished),
			"progress" to mapOf(
				// In kilometres, as the challenge screen shows them.
				"percentage" to minOf(100.0, done * 100.0 / total), "value" to (done / 1000.0).toString(),
				"unit" to "km", "total" to (total / 1000.0).toString()
			),
		)
	}

	/** The distance of the user's runs since [since] (a date "yyyy-MM-ddTHH:mm:ss"; runs store it with a space or a T). */
	private fun runDistance(user: Account, since: String?): Long =
		user.sportTracks.values.filter { since == null || it["date"].toString().replace(' ', 'T') >= since }.sumOf { num(it["distance"]) ?: 0L }

	/** The seed's stores, their configuration values naming {server} pointed at this stand-in. */
	@Suppress("UNCHECKED_CAST")
	private fun stores(): List<Map<String, Any?>> = list("stores").map { store ->
		store + ("configurations" to (store["configurations"] as? List<Map<String, Any?>>).orEmpty().map {
			it + ("valor" to it["valor"]?.toString()?.replace("{server}", url))
		})
	}

	/** A content page of the seed, its sections' items (seed ids) given in full; a gym training in the user's favourites is in their list. */
	@Suppress("UNCHECKED_CAST")
	private fun page(page: Map<String, Any?>, user: Account): Map<String, Any?> = page + ("sections" to (page["sections"] as List<Map<String, Any?>>).map { section ->
		section + mapOf("videos" to "videos", "workouts" to "workouts", "events" to "events", "pages" to "pages", "gymTrainings" to "flashVideos")
			.mapValues { (field, key) -> (section[field] as? List<*>).orEmpty().mapNotNull { id -> list(key).firstOrNull { it["id"] == id } } }
			.let { it + ("gymTrainings" to it.getValue("gymTrainings").map { v -> if (v["id"] in user.flashFavourites) v + ("playlistIds" to listOf("flash-${user.userId}")) else v }) }
	})

	/** A seed list; its "media/..." addresses are made absolute on this server. */
	@Suppress("UNCHECKED_CAST")
	private fun list(key: String): List<Map<String, Any?>> = (seed[key] as? List<Map<String, Any?>> ?: emptyList()).map { item ->
		item.mapValues { (_, v) -> if (v is String && v.startsWith("media/")) url + v else v }
	}

	/** The cover or clip of a known class or flash video (as <id>.png, <id>.mp4 or <id>.m3u8), or a file of the media folder (the HLS segment). */
	private fun media(path: String): Reply {
		val name = classMedia.matchEntire(path)?.let { m ->
			if ((list("videos") + list("flashVideos")).none { it["id"] == m.groupValues[1] }) return error(404, "CLASS_NOT_FOUND", "No class ${m.groupValues[1]}")
			"class.${m.groupValues[2]}"
		} ?: path.removePrefix("media/")
		val file = File(mediaDir, name).takeIf { it.isFile && it.parentFile == mediaDir } ?: return error(404, "NOT_FOUND", "No media $path")
		val type = when (file.extension) { "png" -> "image/png"; "mp4" -> "video/mp4"; "m3u8" -> "application/vnd.apple.mpegurl"; else -> "video/mp2t" }
		return Reply(200, file.readBytes(), type = type)
	}

	/** The fields of a form-encoded body. */
	private fun form(c: Call): Map<String, String> = (c.body as? String).orEmpty().split("&").filter { it.contains("=") }
		.associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

	private fun num(value: Any?): Long? = (value as? Number)?.toLong() ?: value?.toString()?.toLongOrNull()

	private fun now(): String = java.time.LocalDateTime.now().withNano(0).toString()

	private fun videos(sport: String?): List<Map<String, Any?>> =
		list("videos").filter { sport == null || it["sportId"] == sport }

	/**
	 * The catalogue of one sport, or for an id: the discipline or item of that id, else the items
	 * whose title, trainer, discipline or hashtags hold it as text (the search). Its filters
	 * ("catalogFilters" of the seed: by discipline, level and trainer) list the ids of the found
	 * items each one keeps.
	 */
	private fun catalog(sport: String?, id: String?): Map<String, Any?> {
		val byId = id != null && (list("videos") + list("workouts")).any { it["disciplineId"] == id || it["id"] == id }
		val matches = { item: Map<String, Any?> ->
			when {
				id == null -> true
				byId -> item["disciplineId"] == id || item["id"] == id
				else -> listOf(item["title"], item["trainer"], item["disciplineName"], item["hashtags"]).any { it.toString().contains(id.trim(), ignoreCase = true) }
			}
		}
		val videos = videos(sport).filter(matches)
		val workouts = list("workouts").filter { (sport == null || it["sportId"] == sport) && matches(it) }
		val lists = mapOf(
			"trainingClasses" to videos.filter { it["category"] != "howto" },
			"howtos" to videos.filter { it["category"] == "howto" },
			"workouts" to workouts.filter { it["type"] != "challenge" },
			"challenges" to workouts.filter { it["type"] == "challenge" },
		)
		val filters = list("catalogFilters").map { group ->
			val key = group["key"].toString()
			val values = lists.values.flatten().map { it[key].toString() to it[group["name"].toString()].toString() }.distinct()
			mapOf(
				"id" to group["id"], "title" to group["title"], "count" to true,
				"filters" to values.map { (value, name) ->
					val ids = { kind: String -> lists.getValue(kind).filter { it[key].toString() == value }.map { it["id"] } }
					mapOf(
						"id" to if (key == "disciplineId") value else "${group["id"]}-$value", "name" to name,
						"trainingClassIds" to ids("trainingClasses"), "workoutIds" to ids("workouts"),
						"howtoIds" to ids("howtos"), "classChallengeIds" to ids("challenges"),
					)
				},
			)
		}
		return lists + ("filters" to filters)
	}

	private fun profileJson(user: Account): Map<String, Any?> {
		val profile = user.profile.toMutableMap()
		@Suppress("UNCHECKED_CAST")
		val account = (profile["account"] as? Map<String, Any?>).orEmpty().toMutableMap()
		account["id"] = user.userId.toString()
		account["emailAddress"] = user.email
		account["fullName"] = account["fullName"] ?: "${user.firstName} ${user.lastName}".trim()
		profile["account"] = account
		if (user.image.isNotEmpty()) profile["imageUrl"] = user.image
		return profile
	}

	/** A one-page PDF named after the document. */
	private fun legalPdf(name: String): ByteArray =
		("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
			"3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n% $name\n%%EOF\n").toByteArray()

	private fun handle(exchange: HttpExchange) {
		val reply = try {
			val base = "/rest/"
			val rawPath = exchange.requestURI.rawPath
			val path = if (rawPath.startsWith(base)) rawPath.removePrefix(base) else rawPath.removePrefix("/")
			val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
				.associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
			val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
			val body: Any? = if (text.isBlank()) null else runCatching { jsonAdapter.fromJson(text) }.getOrElse { text }
			val token = exchange.requestHeaders["Cookie"].orEmpty()
				.flatMap { it.split(";") }.map { it.trim() }
				.firstOrNull { it.startsWith("$COOKIE=") }?.substringAfter("=")
			val user = synchronized(this) { sessions[token]?.let { id -> accounts.firstOrNull { it.userId == id } } }
			synchronized(this) { route(Call(exchange.requestMethod, path, query, body, user)) }
		} catch (e: Exception) {
			error(500, "SERVER_ERROR", e.toString())
		}
		val bytes = reply.body as? ByteArray ?: (if (reply.type != null) reply.body.toString() else jsonAdapter.toJson(reply.body)).toByteArray()
		exchange.responseHeaders.add("Content-Type", reply.type ?: if (reply.body is ByteArray) "application/pdf" else "application/json")
		reply.cookie?.let { exchange.responseHeaders.add("Set-Cookie", "$COOKIE=$it; Path=/") }
		exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
		exchange.responseBody.use { it.write(bytes) }
	}

	private fun start(): String {
		server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
		server.createContext("/") { handle(it) }
		server.start()
		url = "http://localhost:${server.address.port}/rest/"
		return url
	}

	fun stop() = server.stop(0)

	companion object {
		private const val COOKIE = "WC_AUTHENTICATION"

		/** The seed data of a first run; the backend.seed system property may point elsewhere. */
		fun seedFile(): File = File(System.getProperty("backend.seed") ?: "stubs/backend/seed.json")

		@Volatile
		var running: BackendStandIn? = null
			private set

		/** Starts a stand-in on a free port of this machine and returns its server URL. */
		@JvmStatic
		fun start(seed: File = seedFile()): String {
			val standIn = BackendStandIn(seed)
			val url = standIn.start()
			running = standIn
			return url
		}
	}
}
