/*
 * API stand-in (stubs/): a small in-memory HTTP server in place of the catalogue and account
 * backend that the app's Retrofit clients call (LoginClient, RegisterClient, ExploreClient,
 * VideoLinkClient), on JDK com.sun.net.httpserver + Gson, seeded from stubs/api-server/seed.json.
 * Every reply is worked out from its state and the request. Accounts are unpaid: only test code may
 * set Account.paid (no endpoint does). Calls of its own, which the app does not make: POST /qr/confirm
 * (a phone confirming a QR login), GET /media/{token}.wav (what a paid video link points at),
 * GET /update/app.apk (the in-app update file) and GET /img/... (a PNG of one colour worked out from
 * the path: posters, and the images that the start command routes here).
 */
package apistandin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.sin

class Title(
    val id: Int = 0, val kind: Int = 2, val title: String = "", val original: String? = null, val year: String = "",
    val genres: List<Int> = emptyList(), val pegi: Int = 0, val adult: Int = 0, val popularity: Double = 0.0,
    val rating: String = "0", val duration: Long = 0, val fast: Int = 0, val qualities: String = "",
    val trailer: String? = null, val sinopsis: String = "", val seasons: List<SeasonSeed> = emptyList(),
    val subtitles: String = "",
) {
    /** kind is the catalogue's fichaType: 1 series, 2 film, 3 documentary. */
    val isSerie get() = if (kind == 1) 1 else 0
}

class SeasonSeed(val season: Int = 0, val episodes: List<String> = emptyList())
class AvatarFolder(
    val id: Int = 0, val name: String = "", val priority: Int = 0, val kids: Boolean = false,
    val adult: Boolean = false, val avatars: List<String> = emptyList(),
)
/** type: which titles the section holds, "all", "movies" or "series". */
class Section(
    val id: Int = 0, val tab: String = "", val key: String = "", val type: String = "all", val title: String = "",
)

/**
 * marks: title id → "following", "favorite", "viewed" or "pending"; plays: title id → the last saved
 * play time, as the app sent it; watched: ids of watched episodes.
 */
class Profile(
    var id: Int = 0, var name: String = "", var avatar: String = "", var type: Int = 0, var main: Int = 0,
    var pin: String? = null, var requirePin: Int = 0, var displayLang: String = "es", var audioLang: String = "es_ES",
    var autoNext: Int = 1, var autoTrailer: Int = 0, var createdAt: String = "", var updatedAt: String = "",
    var objectId: String = "", val marks: MutableMap<Int, String> = LinkedHashMap(),
    val plays: MutableMap<Int, JsonObject> = LinkedHashMap(), val watched: MutableSet<Int> = LinkedHashSet(),
)

class View(val title: Int, val season: Int, val episode: Int, val at: Long)
class Ping(val profile: Int, val device: String, val deviceName: String, val at: Long)
class FastRequest(val id: Int, val ficha: Int, val season: Int)

class Account(
    val id: Int = 0, var username: String = "", var email: String = "", var password: String = "",
    var paid: Boolean = false, val profiles: MutableList<Profile> = mutableListOf(),
    val views: MutableList<View> = mutableListOf(), val pings: MutableList<Ping> = mutableListOf(),
    val fastRequests: MutableList<FastRequest> = mutableListOf(),
)

class Seed(
    val genres: Map<Int, String> = emptyMap(), val avatarFolders: List<AvatarFolder> = emptyList(),
    val titles: List<Title> = emptyList(), val tabs: List<Section> = emptyList(),
    val accounts: MutableList<Account> = mutableListOf(),
)

class ApiStandIn private constructor(private val server: HttpServer, private val seed: Seed) {
    val baseUrl = "http://127.0.0.1:${server.address.port}"
    private val gson = Gson()
    private val sessions = HashMap<String, Account>()
    private val qrCodes = LinkedHashMap<String, String?>()
    private val grants = HashSet<String>()
    private var clock = 0L
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    init {
        seed.accounts.flatMap { it.profiles }.forEach {
            it.createdAt = stamp()
            it.updatedAt = it.createdAt
            it.objectId = newId()
        }
    }

    // Test hooks: the state is read and changed through the returned objects (Account.paid, marks, plays...).
    fun account(email: String): Account? = synchronized(this) { seed.accounts.find { it.email.equals(email, true) } }
    fun pendingQrCodes(): List<String> = synchronized(this) { qrCodes.filterValues { it == null }.keys.toList() }
    fun expireSessions(email: String) = synchronized(this) {
        sessions.values.removeAll { it.email.equals(email, true) }
    }
    fun stop() = server.stop(0)

    /** What a phone does after scanning the TV's QR code: the next poll of that code gets a new sid. */
    fun confirmQr(qr: String, email: String, password: String): Boolean = synchronized(this) {
        val account = find(email, password) ?: return false
        qrCodes[qr] = newSession(account)
        true
    }

    private class Fail(val body: Any, val status: Int = 200) : Exception()

    /** args: the path segments after the API key, starting with the sid or the objectId. */
    private inner class Call(
        val ex: HttpExchange, val args: List<String>, val query: Map<String, List<String>>, val body: String,
    ) {
        val form by lazy { params(body) }
        val account: Account by lazy { sessions[args.getOrNull(0)] ?: throw Fail(EXPIRED) }
        val profile: Profile? get() = account.profiles.find { it.id == int("pr", -1) }
        /** The profile that a fire/ path's objectId names. */
        val owner: Profile by lazy {
            seed.accounts.flatMap { it.profiles }.find { it.objectId == args.getOrNull(0) }
                ?: throw Fail(mapOf("msg" to "error"))
        }

        fun q(name: String) = query[name]?.firstOrNull()
        fun int(name: String, default: Int = 0) = q(name)?.toIntOrNull() ?: default
        fun ints(name: String) = query[name].orEmpty().mapNotNull { it.toIntOrNull() }
        fun f(name: String) = form[name]?.firstOrNull().orEmpty()
        fun arg(i: Int) = args.getOrNull(i)?.toIntOrNull() ?: 0
        fun header(name: String) = ex.requestHeaders.getFirst(name).orEmpty()
        fun ownProfile(id: Int) = account.profiles.find { it.id == id } ?: throw Fail(msg(1, "profile not found"))

        /** A child profile sees titles rated 7 or under; only an adult profile sees adult titles. */
        fun visible(t: Title, p: Profile? = profile): Boolean {
            val child = q("chp")?.let { it == "1" } ?: (p?.type == 1)
            val adult = q("adp")?.let { it == "1" } ?: (p?.type == 2)
            return if (child) t.pegi <= 7 && t.adult == 0 else adult || t.adult == 0
        }

        fun shown(id: Int) = title(id)?.takeIf { visible(it) } ?: throw Fail(msg(1, "not found"))

        /** category as the app's categoryIndex: 1 series, 0 films, 2 or none everything. */
        fun listed(mark: String, category: Int? = null) = profile?.marks.orEmpty().entries.reversed()
            .filter { it.value == mark }.mapNotNull { title(it.key) }
            .filter { visible(it) && (category == null || category == 2 || (it.kind == 1) == (category == 1)) }

        fun page(titles: List<Title>) =
            ok(mapOf("fichas" to titles.drop(int("start")).take(int("limit", 40)).map { ficha(it) }))

        fun sectionItems(s: Section): List<Any> {
            val ofType = { t: Title -> s.type == "all" || (s.type == "series") == (t.kind == 1) }
            if (s.key == "continue_watching") {
                return profile?.plays?.values.orEmpty().filter { ofType(title(it["id"].asInt)!!) }
                    .sortedByDescending { it["fecha"].asLong }
            }
            if (s.key in MARKS.values) return listed(s.key).filter(ofType).map { ficha(it) }
            val pool = seed.titles.filter { visible(it) && ofType(it) }
            val today = todayViews()
            return when {
                s.key.startsWith("top_today") ->
                    pool.sortedWith(compareByDescending<Title> { today[it.id] ?: 0 }.thenByDescending { it.popularity })
                        .take(10)
                s.key.startsWith("recommended") -> pool.sortedByDescending { it.rating.toDouble() }
                else -> pool.sortedByDescending { it.popularity }
            }.map { ficha(it) }
        }

        fun videoLink(): Any {
            val t = title(arg(2))
            val request = json(body)
            val season = request.int("season")
            val episode = request.int("episode")
            val exists = t != null && t.fast == 1 && visible(t, account.profiles.find { it.id == request.int("pr") }) &&
                (t.kind != 1 || t.seasons.any { it.season == season && episode in 1..it.episodes.size })
            if (!exists) return mapOf("code" to 99, "data" to "")
            if (!account.paid) return mapOf("code" to 97, "data" to "")
            val token = newId().also { grants += it }
            // A title with subtitles has a packager-style link, which the player rewrites to name them.
            val link = if (t!!.subtitles.isEmpty()) "$token.wav" else "$token/_${t.qualities},0p.mp4.play/master.m3u8"
            return mapOf("code" to 0, "data" to "$baseUrl/media/$link")
        }
    }

    private val routes: Map<String, Call.() -> Any> = mapOf(
        // accounts
        "v1/get/login" to {
            val a = find(f("username"), f("password"))
            if (a == null) mapOf("code" to 2) else ok(user(a, newSession(a)))
        },
        "v1/get/getsidqr" to {
            val sid = qrCodes[args[0]]
            if (sid == null) { qrCodes[args[0]] = null; mapOf("code" to 1, "result" to "") }
            else { qrCodes.remove(args[0]); ok(sid) }
        },
        "v1/get/user" to { ok(user(account, args[0])) },
        "v1/get/register" to {
            val data = json(base64(f("reg_data")))
            val (name, pass, email) = listOf("username", "pass", "email").map { data.str(it).trim() }
            when {
                name.isEmpty() || pass.isEmpty() || email.isEmpty() -> mapOf("code" to 1)
                seed.accounts.any { it.email.equals(email, true) } -> mapOf("code" to 12)
                seed.accounts.any { it.username.equals(name, true) } -> mapOf("code" to 13)
                else -> {
                    val a = Account((seed.accounts.maxOfOrNull { it.id } ?: 0) + 1, name, email, pass)
                    a.profiles += newProfile(name, defaultAvatar(), 0).apply { main = 1 }
                    seed.accounts += a
                    mapOf("code" to 0)
                }
            }
        },
        "fire/new" to {
            val p = seed.accounts.find { it.id == arg(0) }?.profiles?.find { it.id == int("pr") }
            mapOf("data" to (p?.objectId ?: throw Fail(mapOf("error" to "unknown user or profile"), 404)))
        },
        "v1/get/logout" to { sessions.remove(args[0], account); ok("success") },
        "v1/get/password/change" to {
            val data = json(base64(f("ch_data")))
            if (data.str("password") != account.password) mapOf("code" to 17)
            else { account.password = data.str("newpassword"); mapOf("code" to 0) }
        },
        "v1/get/account/delete" to {
            if (json(base64(f("ch_data"))).str("password") != account.password) mapOf("code" to 18)
            else { seed.accounts -= account; sessions.values.removeAll { it === account }; mapOf("code" to 0) }
        },
        // profiles
        "v1/get/user_profiles" to { ok(account.profiles.map { profileJson(account, it) }) },
        "v1/get/user_profile" to { ok(profileJson(account, ownProfile(arg(1)))) },
        "v1/get/add_user_profile" to {
            val name = f("profileName").trim()
            when {
                name.length < 2 -> msg(2, "invalid name")
                account.profiles.size >= MAX_PROFILES -> msg(1, "profile limit reached")
                else -> {
                    val type = if (f("profileType") == "1") 1 else 0
                    val p = newProfile(name, f("profileImage").ifEmpty { defaultAvatar() }, type)
                    account.profiles += p
                    mapOf("code" to 0, "profileId" to p.id, "msg" to "success")
                }
            }
        },
        "v1/get/update_user_profile" to {
            val p = ownProfile(arg(1))
            val b = json(body)
            p.name = b.str("name").ifBlank { p.name }
            p.avatar = b.str("avatar").ifBlank { p.avatar }
            p.displayLang = b.str("display_lang").ifBlank { p.displayLang }
            p.audioLang = b.str("audio_lang").ifBlank { p.audioLang }
            p.autoNext = b.int("auto_next_episode")
            p.autoTrailer = b.int("auto_trailer")
            p.type = b.int("type").takeIf { it in 0..2 } ?: p.type
            p.requirePin = b.int("require_pin_for_new")
            p.updatedAt = stamp()
            msg(0, "success")
        },
        "v1/get/delete_user_profile" to {
            val p = ownProfile(arg(1))
            if (p.main == 1) msg(1, "the main profile stays") else { account.profiles -= p; msg(0, "success") }
        },
        "v1/get/update_user_profile_pin" to {
            val p = ownProfile(arg(1))
            when {
                f("password") != account.password -> msg(96, "incorrect password")
                !f("pin").matches(Regex("\\d{4}")) -> msg(1, "a PIN has four digits")
                else -> { p.pin = f("pin"); p.updatedAt = stamp(); msg(0, "success") }
            }
        },
        "v1/get/remove_user_profile_pin" to {
            val p = ownProfile(arg(1))
            if (p.pin == null || p.pin != f("pin")) msg(1, "incorrect pin") else { p.pin = null; msg(0, "success") }
        },
        "v1/get/login_user_profile_pin" to {
            val p = ownProfile(arg(1))
            if (p.pin == null || p.pin == f("pin")) msg(0, "success") else msg(1, "incorrect pin")
        },
        "v1/get/profiles_avatars" to {
            account // the sid must be a live session
            val folders = seed.avatarFolders.filter { (it.kids || int("chp") == 0) && (!it.adult || int("adp") == 1) }
            ok(folders.flatMap { folder ->
                folder.avatars.mapIndexed { i, path ->
                    mapOf("id" to folder.id * 100 + i + 1, "avatar" to path, "folder_name" to folder.name,
                        "folder_id" to folder.id, "priority" to i + 1, "folder_priority" to folder.priority)
                }
            })
        },
        // catalogue
        "v1/get/tab" to {
            ok(seed.tabs.filter { it.tab == q("tb") }.map { s ->
                mapOf("id" to s.id, "section_key" to s.key, "tab" to s.tab, "type" to s.type, "title" to s.title,
                    "items" to sectionItems(s))
            })
        },
        "v1/get/featured_ficha" to {
            val kind = int("fichaType")
            val pool = seed.titles.filter { visible(it) && (kind == 0 || it.kind == kind) }
            val t = pool.filter { profile?.marks?.get(it.id) != "viewed" }.maxByOrNull { it.popularity }
                ?: pool.maxByOrNull { it.popularity } ?: throw Fail(msg(1, "nothing to show"))
            ok(mapOf("info" to ficha(t), "user" to profile?.marks?.get(t.id)))
        },
        "v1/get/last_fast" to {
            account // the sid must be a live session
            val last = seed.titles.filter { visible(it) && it.fast == 1 }.maxByOrNull { it.id }
            ok(ficha(last ?: throw Fail(msg(1, "nothing to show"))))
        },
        "v1/get/search" to {
            account // the sid must be a live session
            val words = normalize(q("query").orEmpty())
            val origin = seed.titles.filter { normalize(it.title) == words }
            val hits = seed.titles.filter { t ->
                val name = normalize(t.title + " " + t.original.orEmpty())
                visible(t) && words.isNotBlank() && (if (int("suger") == 1) {
                    words.split(' ').any { it.length >= 4 && it in name.split(' ') } ||
                        origin.any { o -> o.genres.any { it in t.genres } }
                } else name.contains(words))
            }
            // fichaType (1 series, 2 films) puts that kind first.
            val kindFirst = compareBy<Title> { if ((it.kind == 1) == (int("fichaType") == 1)) 0 else 1 }
            page(hits.sortedWith(kindFirst.thenByDescending { it.popularity }))
        },
        "v1/get/catalogo" to {
            account // the sid must be a live session
            val types = ints("fichaType[]")
            val genres = ints("genres[]")
            val hits = seed.titles.filter { t ->
                visible(t) && (types.isEmpty() || t.kind in types) && (genres.isEmpty() || t.genres.any { it in genres })
            }
            page(if (int("order") == 2) hits.sortedByDescending { it.popularity } else hits.sortedByDescending { it.year })
        },
        "v1/get/following" to { page(listed("following")) },
        "v1/get/pending" to { page(listed("pending", arg(1))) },
        "v1/get/viewed" to { page(listed("viewed", arg(1))) },
        "v1/get/favorite" to { page(listed("favorite", arg(1))) },
        "v1/get/ficha" to {
            val t = shown(arg(1))
            val views = seed.accounts.sumOf { a -> a.views.count { it.title == t.id } }
            ok(mapOf("info" to ficha(t), "user" to profile?.marks?.get(t.id),
                "views" to mapOf("total_views" to views, "today_rank" to todayRank(t.id))))
        },
        "v1/get/episodes" to {
            val t = shown(arg(1))
            ok(mapOf("episodes" to t.seasons.map { s ->
                mapOf("season" to s.season, "episodesList" to s.episodes.indices.map { i ->
                    mapOf("viewed" to watched(profile, t, s.season, i + 1), "episode" to episode(t, s, i + 1))
                })
            }))
        },
        "v1/get/episode" to {
            val t = shown(arg(1))
            val s = t.seasons.find { it.season == int("season") }
            val e = int("episode")
            if (s == null || e !in 1..s.episodes.size) msg(1, "not found")
            else ok(mapOf("info" to episode(t, s, e), "viewed" to watched(profile, t, s.season, e), "ficha" to t.id))
        },
        "v1/get/my_fast_requests" to {
            ok(account.fastRequests.filter { it.ficha == int("fichaId") && it.season == int("season") }.map { r ->
                val t = title(r.ficha)!!
                mapOf("id" to r.id, "ficha" to r.ficha, "season" to r.season, "checked" to 0, "episode" to 0,
                    "_480p" to "", "_720p" to "", "_1080p" to "", "autor" to account.id, "title" to t.title,
                    "weight" to 0, "year" to (t.year.toIntOrNull() ?: 0))
            })
        },
        "v1/get/link_fast_v2/request" to {
            val t = shown(arg(1))
            if (t.fast == 1) mapOf("result" to 0, "msg" to "already available")
            else {
                if (account.fastRequests.none { it.ficha == t.id && it.season == arg(2) }) {
                    account.fastRequests += FastRequest(seed.accounts.sumOf { it.fastRequests.size } + 1, t.id, arg(2))
                }
                mapOf("result" to 1, "msg" to "success")
            }
        },
        // marks and progress
        "v1/get/ficha/mark" to {
            val t = shown(arg(1))
            val p = profile ?: throw Fail(msg(1, "profile not found"))
            val mark = int("mark")
            val marked = when {
                mark == REMOVE -> if (p.marks.remove(t.id) != null) 1 else 0
                mark in MARKS -> { p.marks.remove(t.id); p.marks[t.id] = MARKS.getValue(mark); 1 }
                else -> throw Fail(msg(1, "unknown mark"))
            }
            mapOf("code" to 0, "result" to mark, "marked" to marked)
        },
        "v1/get/episode/mark" to {
            val t = shown(arg(1))
            val p = profile ?: throw Fail(msg(1, "profile not found"))
            val s = t.seasons.find { it.season == int("season") }
            // all=1 is the whole season, else the one episode; mark=1 watched, else not.
            val episodes = if (int("all") == 1) 1..(s?.episodes?.size ?: 0) else int("episode")..int("episode")
            if (s == null || episodes.first < 1 || episodes.last > s.episodes.size) {
                throw Fail(mapOf("code" to 1, "result" to "no such episode"))
            }
            episodes.map { episodeId(t.id, s.season, it) }.forEach {
                if (int("mark") == 1) p.watched += it else p.watched -= it
            }
            mapOf("code" to 0, "result" to "success")
        },
        "fire/get/fichas" to { plays(owner.plays.values) },
        "fire/get/ficha" to { plays(listOfNotNull(owner.plays[arg(1)])) },
        "fire/rm/ficha" to { mapOf("msg" to if (owner.plays.remove(arg(1)) != null) "success" else "not found") },
        "fire/ficha" to {
            val t = title(arg(1)) ?: throw Fail(mapOf("msg" to "error"))
            val entry = json(body).apply {
                addProperty("id", t.id)
                addProperty("serie", t.isSerie)
                addProperty("fecha", tick())
                addProperty("hasFastServer", str("hasFastServer").toIntOrNull() ?: t.fast)
            }
            owner.plays.remove(t.id)
            owner.plays[t.id] = entry
            mapOf("msg" to "success")
        },
        "v1/get/heartbeat_player" to {
            val pr = header("x-pr-id").toIntOrNull()
            if (account.profiles.none { it.id == pr }) mapOf("code" to 1)
            else {
                account.pings += Ping(pr!!, header("x-device-id"), header("x-device-name"), tick())
                mapOf("code" to 0)
            }
        },
        "v1/get/view/register_view" to {
            val t = title(f("fileId").toIntOrNull() ?: 0) ?: throw Fail(mapOf("code" to 1))
            account.views += View(t.id, f("season").toIntOrNull() ?: 0, f("episode").toIntOrNull() ?: 0, tick())
            mapOf("code" to 0)
        },
        // money: an unpaid account has no premium and earns no points but by watching
        "v1/get/coins_reward_task_status" to {
            val points = account.views.count { it.at > clock - DAY }.coerceAtMost(REQUIRED_VIEWS)
            ok(mapOf("required" to REQUIRED_VIEWS, "points" to points, "isPremium" to account.paid, "start" to 0,
                "end" to 0, "expires_days" to 0, "limit_day" to REQUIRED_VIEWS))
        },
        "v1/get/is_premium" to { ok(mapOf("isPremium" to account.paid, "start" to 0, "end" to 0)) },
    )

    private fun handle(ex: HttpExchange) = try {
        val (status, type, bytes) = try {
            synchronized(this) { dispatch(ex) }
        } catch (e: Fail) {
            Triple(e.status, JSON, gson.toJson(e.body).toByteArray())
        } catch (e: Exception) {
            Triple(500, JSON, gson.toJson(mapOf("code" to 500, "error" to e.toString())).toByteArray())
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    } finally {
        ex.close()
    }

    private fun dispatch(ex: HttpExchange): Triple<Int, String, ByteArray> {
        val segments = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            segments == listOf("qr", "confirm") -> {
                val form = params(body).mapValues { it.value.first() }
                val ok = confirmQr(form["qr"].orEmpty(), form["email"].orEmpty(), form["password"].orEmpty())
                return Triple(200, JSON, gson.toJson(mapOf("code" to if (ok) 0 else 2)).toByteArray())
            }
            // media3 fetches an HLS playlist allowing gzip and a progressive file without it: the
            // preview, which asks for HLS, gets the stream; the player, which reads the file, the WAV.
            segments.size == 2 && segments[0] == "media" && segments[1].removeSuffix(".wav") in grants ->
                return if (ex.requestHeaders.getFirst("Accept-Encoding").orEmpty().contains("gzip")) {
                    Triple(200, HLS, playlist(segments[1].removeSuffix(".wav")).toByteArray())
                } else Triple(200, "audio/wav", wav())
            // The master playlist of such a link: the stream above and a WebVTT rendition for each
            // subtitle file that the path names (lang/<folder>/_<code>.vtt).
            segments.size > 3 && segments[0] == "media" && segments[1] in grants && segments.last() == "master.m3u8" ->
                return Triple(200, HLS, master(segments[1], Regex("""lang/\w+/_(\w+)\.vtt""").findAll(ex.requestURI.path)
                    .map { it.groupValues[1] }.toList()).toByteArray())
            segments.size == 4 && segments[0] == "media" && segments[1] in grants && segments[2] == "subs" -> {
                val code = segments[3].substringBefore('.')
                return if (segments[3].endsWith(".m3u8")) Triple(200, HLS, ("#EXTM3U\n#EXT-X-TARGETDURATION:960\n" +
                    "#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:960.0,\n$code.vtt\n#EXT-X-ENDLIST\n").toByteArray())
                else Triple(200, "text/vtt", "WEBVTT\n\n00:00:00.000 --> 00:16:00.000\n$code\n".toByteArray())
            }
            segments.size == 3 && segments[0] == "media" && segments[1] in grants ->
                return Triple(200, "audio/mp4", segments[2].removeSuffix(".m4s").toIntOrNull()?.let { segment(it) } ?: mp4Init())
            segments == listOf("update", "app.apk") -> return Triple(200, "application/vnd.android.package-archive", apk())
            segments.size > 1 && segments[0] == "img" -> return Triple(200, "image/png", png(ex.requestURI.path))
        }
        val rest = if (segments.firstOrNull() == "api") segments.drop(1) else throw Fail(mapOf("error" to "not found"), 404)
        // The longest route name that the path starts with; the API key follows it.
        val n = (4 downTo 1).firstOrNull { rest.size > it && rest.take(it).joinToString("/") in routes }
        // Any other POST under v1/get/ with key, sid, type and id is the video link ({linkPath} is the remote config's).
        val route = n?.let { routes.getValue(rest.take(it).joinToString("/")) }
            ?: if (rest.take(2) == listOf("v1", "get") && rest.size == 7 && ex.requestMethod == "POST") Call::videoLink
            else throw Fail(mapOf("error" to "not found"), 404)
        val call = Call(ex, rest.drop((n ?: 3) + 1), params(ex.requestURI.rawQuery.orEmpty()), body)
        return Triple(200, JSON, gson.toJson(route(call)).toByteArray())
    }

    private fun find(login: String, password: String) =
        seed.accounts.find { (it.email.equals(login, true) || it.username.equals(login, true)) && it.password == password }

    private fun newSession(account: Account) = newId().also { sessions[it] = account }
    private fun newId() = UUID.randomUUID().toString().replace("-", "")
    private fun title(id: Int) = seed.titles.find { it.id == id }
    private fun defaultAvatar() = seed.avatarFolders.first().avatars.first()

    private fun newProfile(name: String, avatar: String, type: Int) = Profile(
        id = (seed.accounts.flatMap { it.profiles }.maxOfOrNull { it.id } ?: 0) + 1, name = name, avatar = avatar,
        type = type, objectId = newId(),
    ).apply { createdAt = stamp(); updatedAt = createdAt }

    /** A clock that never stands still or runs back, so saves and new profiles keep their order. */
    private fun tick(step: Long = 1): Long = maxOf(clock + step, System.currentTimeMillis()).also { clock = it }
    private fun stamp(): String = dateFormat.format(Date(tick(1000)))

    private fun todayViews() =
        seed.accounts.flatMap { it.views }.filter { it.at > clock - DAY }.groupingBy { it.title }.eachCount()
    private fun todayRank(id: Int): Int {
        val counts = todayViews()
        return counts[id]?.let { mine -> counts.values.count { it > mine } + 1 } ?: 0
    }

    private fun watched(p: Profile?, t: Title, season: Int, episode: Int) =
        if (p?.watched?.contains(episodeId(t.id, season, episode)) == true) 1 else 0
    private fun episodeId(title: Int, season: Int, episode: Int) = title * 10000 + season * 100 + episode

    private fun user(a: Account, sid: String) = mapOf(
        "id" to a.id, "sid" to sid, "username" to a.username, "email" to a.email,
        "avatar" to a.profiles.firstOrNull { it.main == 1 }?.avatar,
    )

    private fun profileJson(a: Account, p: Profile) = mapOf(
        "id" to p.id, "user_id" to a.id, "name" to p.name, "avatar" to p.avatar, "display_lang" to p.displayLang,
        "audio_lang" to p.audioLang, "auto_next_episode" to p.autoNext, "auto_trailer" to p.autoTrailer, "type" to p.type,
        "require_pin_for_new" to p.requirePin, "main_profile" to p.main, "has_pin" to if (p.pin == null) 0 else 1,
        "created_at" to p.createdAt, "updated_at" to p.updatedAt,
    )

    /** Posters point at this machine (the app turns http into https: only the start command routes them back here). */
    private fun ficha(t: Title) = mapOf(
        "id" to t.id, "title" to t.title, "originalTitle" to (t.original ?: t.title),
        "poster" to "$baseUrl/img/${t.id}.png", "popularity" to t.popularity, "rating" to t.rating,
        "genres" to t.genres.mapNotNull { seed.genres[it] }.joinToString(","), "isSerie" to t.isSerie, "year" to t.year,
        "adult" to t.adult, "duration" to t.duration, "pegi" to t.pegi.toString(),
        "trailer" to t.trailer, "sinopsis" to t.sinopsis, "fastServer" to t.fast, "fast_qualities" to t.qualities,
        "seasons" to t.seasons.size, "definitive" to 1, "fastSubtitles" to t.subtitles,
    )

    private fun episode(t: Title, s: SeasonSeed, e: Int) = mapOf(
        "id" to episodeId(t.id, s.season, e), "ficha" to t.id, "season" to s.season, "episode" to e,
        "name" to s.episodes[e - 1], "sinopsis" to "", "cover" to "", "date" to "", "episodeText" to "T${s.season}:E$e",
        "dateText" to "", "episodes" to s.episodes.size, "fastServer" to t.fast, "fast_qualities" to t.qualities,
        "opening_start" to 0, "opening_end" to 0, "ending_start" to 0, "fastSubtitles" to "",
    )

    private fun plays(entries: Collection<JsonObject>) = mapOf("msg" to "success", "data" to mapOf(
        "series" to entries.filter { it["serie"].asInt == 1 }.associateBy { "f${it["id"].asInt}" },
        "movies" to entries.filter { it["serie"].asInt != 1 }.associateBy { "f${it["id"].asInt}" },
    ))

    /** Three seconds of a 440 Hz tone, 16-bit PCM mono: ExoPlayer plays it without a decoder. */
    private fun wav(seconds: Int = 3, rate: Int = 8000): ByteArray {
        val samples = seconds * rate
        val out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16) // PCM, mono, 16 bits
            .put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) out.putShort((sin(2 * PI * 440 * i / rate) * 8000).toInt().toShort())
        return out.array()
    }

    /**
     * The HLS form of a video link: an audio-only stream of [SEGMENTS] fragmented-MP4 segments of
     * [SEGMENT_SECONDS] s (16 minutes, past the 15:00-15:30 the preview plays), 16-bit PCM ('sowt'),
     * which media3 reads without a decoder.
     */
    private fun playlist(token: String) = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        append("#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-MAP:URI=\"$token/init.mp4\"\n")
        repeat(SEGMENTS) { append("#EXTINF:$SEGMENT_SECONDS.0,\n$token/$it.m4s\n") }
        append("#EXT-X-ENDLIST\n")
    }

    private fun master(token: String, subtitles: List<String>) = buildString {
        append("#EXTM3U\n")
        subtitles.forEach { append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"$it\",LANGUAGE=\"$it\",URI=\"/media/$token/subs/$it.m3u8\"\n") }
        append("#EXT-X-STREAM-INF:BANDWIDTH=128000${if (subtitles.isEmpty()) "" else ",SUBTITLES=\"subs\""}\n/media/$token.wav\n")
    }

    /** The init segment: one mono PCM track at [RATE] Hz, its samples in fragments (mvex). */
    private fun mp4Init(): ByteArray {
        val matrix = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0)
            .putInt(0).putInt(0).putInt(0x40000000).array()
        val mvhd = box("mvhd", ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(RATE).putInt(0)
            .putInt(0x10000).putShort(0x100).put(ByteArray(10)).put(matrix).put(ByteArray(24)).putInt(2).array())
        val tkhd = box("tkhd", ByteBuffer.allocate(84).putInt(3).putInt(0).putInt(0).putInt(1).putInt(0).putInt(0)
            .put(ByteArray(8)).putShort(0).putShort(0).putShort(0x100).putShort(0).put(matrix).putInt(0).putInt(0).array())
        val mdhd = box("mdhd", ByteBuffer.allocate(24).putInt(0).putInt(0).putInt(0).putInt(RATE).putInt(0)
            .putShort(0x55c4).putShort(0).array()) // language "und"
        val hdlr = box("hdlr", ByteBuffer.allocate(25).putInt(0).putInt(0).put("soun".toByteArray()).put(ByteArray(13)).array())
        val sowt = box("sowt", ByteBuffer.allocate(28).put(ByteArray(6)).putShort(1).putShort(0).putShort(0).putInt(0)
            .putShort(1).putShort(16).putShort(0).putShort(0).putInt(RATE shl 16).array()) // mono, 16 bits
        val empty = ByteBuffer.allocate(8).array() // version and flags, no entries
        val stbl = box("stbl", box("stsd", ByteBuffer.allocate(8).putInt(0).putInt(1).array(), sowt), box("stts", empty),
            box("stsc", empty), box("stsz", ByteArray(12)), box("stco", empty))
        val dinf = box("dinf", box("dref", ByteBuffer.allocate(8).putInt(0).putInt(1).array(), box("url ", byteArrayOf(0, 0, 0, 1))))
        val minf = box("minf", box("smhd", ByteArray(8)), dinf, stbl)
        val trex = box("trex", ByteBuffer.allocate(24).putInt(0).putInt(1).putInt(1).putInt(0).putInt(0).putInt(0).array())
        return box("ftyp", "iso6".toByteArray(), ByteArray(4), "iso6mp41".toByteArray()) +
            box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)), box("mvex", trex))
    }

    /** Media segment [n]: its samples of a 440 Hz tone, one fragment of 0.2 s samples. */
    private fun segment(n: Int): ByteArray {
        val frames = SEGMENT_SECONDS * RATE
        val first = n.toLong() * frames
        val data = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until frames) data.putShort((sin(2 * PI * 440 * (first + i) / RATE) * 8000).toInt().toShort())
        val tfhd = box("tfhd", ByteBuffer.allocate(16).putInt(0x020018).putInt(1).putInt(SAMPLE_FRAMES)
            .putInt(SAMPLE_FRAMES * 2).array()) // base is the moof; default sample duration and size
        val tfdt = box("tfdt", ByteBuffer.allocate(12).putInt(0x01000000).putLong(first).array())
        fun moof(dataOffset: Int) = box("moof", box("mfhd", ByteBuffer.allocate(8).putInt(0).putInt(n + 1).array()),
            box("traf", tfhd, tfdt, box("trun", ByteBuffer.allocate(12).putInt(1).putInt(frames / SAMPLE_FRAMES)
                .putInt(dataOffset).array())))
        val moof = moof(moof(0).size + 8)
        return moof + box("mdat", data.array())
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val size = 8 + parts.sumOf { it.size }
        return ByteBuffer.allocate(size).putInt(size).put(type.toByteArray()).apply { parts.forEach { put(it) } }.array()
    }

    /** A 16×16 PNG of one colour worked out from [key]: two paths differ, the same path always looks the same. */
    private fun png(key: String, size: Int = 16): ByteArray {
        val rgb = MessageDigest.getInstance("MD5").digest(key.toByteArray()).take(3)
            .map { (40 + (it.toInt() and 0xff) % 140).toByte() }.toByteArray() // dark enough for white text
        val rows = ByteArrayOutputStream().apply { repeat(size) { write(0); repeat(size) { write(rgb) } } }.toByteArray()
        fun chunk(type: String, data: ByteArray): ByteArray {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            return ByteBuffer.allocate(12 + data.size).putInt(data.size).put(type.toByteArray()).put(data)
                .putInt(crc.value.toInt()).array()
        }
        val header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array() // 8-bit RGB
        val pixels = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(rows) } }.toByteArray()
        return byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10) + chunk("IHDR", header) + chunk("IDAT", pixels) +
            chunk("IEND", ByteArray(0))
    }

    private fun apk(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("update.txt"))
            it.write("Update served by the API stand-in".toByteArray())
        }
    }.toByteArray()

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private const val DAY = 86_400_000L
        private const val MAX_PROFILES = 5
        private const val REQUIRED_VIEWS = 3
        private const val HLS = "application/vnd.apple.mpegurl"
        private const val RATE = 8000
        private const val SEGMENT_SECONDS = 30
        private const val SEGMENTS = 32
        private const val SAMPLE_FRAMES = 1600
        private const val REMOVE = 5
        /** MovieListMark ids and the list names that the app reads back (MovieDetailsResult.markedAs). */
        private val MARKS = mapOf(1 to "following", 2 to "favorite", 3 to "viewed", 4 to "pending")
        /** The reply that SessionExpiryInterceptor recognises. */
        private val EXPIRED = mapOf("code" to 4, "error" to "La sesion esta caducado")

        private fun ok(result: Any) = mapOf("code" to 0, "result" to result)
        private fun msg(code: Int, text: String) = mapOf("code" to code, "msg" to text)
        private fun json(text: String) = JsonParser.parseString(text).asJsonObject
        private fun base64(text: String) = Base64.getMimeDecoder().decode(text).toString(Charsets.UTF_8)
        private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        private fun JsonObject.int(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
        private fun normalize(text: String) = Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD)
            .replace(Regex("[^a-z0-9 ]"), "").replace(Regex(" +"), " ").trim()
        private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)
        private fun params(text: String) = text.split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
            .groupBy({ decode(it[0]) }, { decode(it.getOrElse(1) { "" }) })

        /** Starts the stand-in on 127.0.0.1 (port 0: any free port). */
        fun start(port: Int = 0, seedFile: File = File("stubs/api-server/seed.json")): ApiStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val standIn = ApiStandIn(server, Gson().fromJson(seedFile.readText(), Seed::class.java))
            server.createContext("/") { standIn.handle(it) }
            // Exchanges run on their own threads: a connection that never sends a request line
            // (an https:// poster URL, which the app makes of every http one) must not stall the rest.
            server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            server.start()
            return standIn
        }
    }
}

/** Runs the stand-in alone on port 8787, the port the app's remote-config defaults name. */
fun main() {
    println("API stand-in at ${ApiStandIn.start(8787).baseUrl}")
}
