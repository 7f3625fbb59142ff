/*
 * Decides whether two Ficha entries belong to the same film saga. areRelated first requires shared
 * genres, then hands both title pairs to areTitlesRelated. That method normalizes each side into
 * tokens, then tries four tests in order: matching root keys, two shared tokens, a listed keyword
 * plus one shared token, and finally a substring or Levenshtein check on the root keys. Normalized
 * titles, root keys and genre lists are stored in instance maps that are never cleared, so results
 * are reused across every call on the same detector.
 */
package com.torritro.dixmax.androidtv.core.models

/**
 * Detector de sagas con Levenshtein + filtro de géneros para reducir falsos positivos.
 *
 * Optimizaciones:
 * - Caché de normalización (evita regex repetidas)
 * - Genre overlap antes de cualquier comparación de títulos
 * - Genre score estricto cuando ambas fichas tienen 3 o más géneros
 * - Levenshtein solo cuando genre overlap existe
 * - Caché de rootKey para evitar recalcularla en el mismo título
 */
class SagaDetector(
    private val minGenreScore: Int = 2,
    private val useGenreFilter: Boolean = true
) {

    /**
     * Keyed by the exact raw title, so "Rocky II" and "rocky ii" are cached as separate entries
     * even though they produce the same tokens.
     */
    private val normalizedCache = mutableMapOf<String, List<String>>()
    private val rootKeyCache = mutableMapOf<String, String>()
    /**
     * The key is nullable, but null and blank inputs return before anything is stored, so only
     * non-blank genre strings are ever cached.
     */
    private val genreCache = mutableMapOf<String?, List<String>>()

    private val stopwords = setOf(
        "the", "a", "an", "and", "la", "el", "los", "las",
        "un", "una", "unos", "unas", "de", "del", "da", "do"
    )

    /**
     * If any token on either side is one of these words and the two sides share at least one
     * token, areTitlesRelated accepts the pair.
     */
    private val strongKeywords = setOf(
        "rambo", "rocky", "matrix", "terminator", "avengers",
        "conjuring", "spiderman", "spider", "batman", "superman",
        "jurassic", "fast", "furious", "saw", "scream",
        "harry", "potter", "pirates", "caribbean", "hunger",
        "games", "mission", "impossible"
    )

    // ── Genre filter (cached) ───────────────────────────────────────────────

    private fun genreList(genresText: String?): List<String> {
        genreCache[genresText]?.let { return it }
        if (genresText.isNullOrBlank()) return emptyList()
        val result = genresText.split(",")
            .map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
        genreCache[genresText] = result
        return result
    }

    private fun haveGenreOverlap(genres1: String?, genres2: String?): Boolean {
        val g1 = genreList(genres1)
        val g2 = genreList(genres2)
        // With the filter on, an entry with no genres on either side is never related to anything,
        // whatever its title.
        if (g1.isEmpty() || g2.isEmpty()) return false

        val intersection = g1.toSet() intersect g2.toSet()
        // Example: ["action","crime","drama"] against ["action","crime","thriller"] both have 3
        // genres, so the default minGenreScore of 2 applies; {action, crime} passes. If one side
        // had only two genres, a single shared genre would be enough.
        val minRequired = if (g1.size >= 3 && g2.size >= 3) minGenreScore else 1
        return intersection.size >= minRequired
    }

    // ── Levenshtein distance (DP iterativo) ─────────────────────────────────

    private fun levenshtein(s1: String, s2: String): Int {
        // dp[i][j] holds the edit count between the first i chars of s1 and the first j chars of
        // s2, so the bottom-right cell is the full distance, e.g. "kitten" to "sitting" gives 3.
        val dp = Array(s1.length + 1) { IntArray(s2.length + 1) }
        for (i in 0..s1.length) dp[i][0] = i
        for (j in 0..s2.length) dp[0][j] = j
        for (i in 1..s1.length) {
            for (j in 1..s2.length) {
                val cost = if (s1[i - 1] == s2[j - 1]) 0 else 1
                dp[i][j] = minOf(
                    dp[i - 1][j] + 1,
                    dp[i][j - 1] + 1,
                    dp[i - 1][j - 1] + cost
                )
            }
        }
        return dp[s1.length][s2.length]
    }

    // ── Normalization (cached) ──────────────────────────────────────────────

    private fun normalize(title: String): List<String> {
        normalizedCache[title]?.let { return it }

        // Accented letters are not in a-z and become spaces, so "Amélie" splits into "am" and
        // "lie".
        val clean = title.lowercase()
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()

        val parts = clean.split(" ")
        val result = mutableListOf<String>()

        for (part in parts) {
            when {
                part in stopwords -> continue
                // Years from 1900 to 2099 are dropped so a year in one title does not block a
                // match with the same title without it.
                part.matches(Regex("^(19|20)\\d{2}$")) -> continue
                // Words made only of Roman numeral letters are replaced by their value, so "ii"
                // becomes "2" and compares equal to a literal "2".
                part.matches(Regex("^[ivxlcdm]+$", RegexOption.IGNORE_CASE)) -> {
                    val num = romanToInt(part)
                    if (num > 0) result.add(num.toString())
                }
                else -> result.add(part)
            }
        }

        normalizedCache[title] = result
        return result
    }

    private fun romanToInt(s: String): Int {
        val map = mapOf(
            'I' to 1, 'V' to 5, 'X' to 10,
            'L' to 50, 'C' to 100,
            'D' to 500, 'M' to 1000
        )
        var total = 0
        var prev = 0
        // Reading right to left, a value smaller than the one after it is subtracted: "xiv" gives
        // 5, then 5-1=4, then 4+10=14.
        for (c in s.uppercase().reversed()) {
            val value = map[c] ?: return -1
            total += if (value < prev) -value else value
            prev = value
        }
        return total
    }

    // ── AreRelated ───────────────────────────────────────────────────────────

    /**
     * Determina si dos fichas son de la misma saga.
     * Si el filtro está activo, primero verifica genre overlap, luego compara títulos.
     */
    fun areRelated(a: Ficha, b: Ficha): Boolean {
        // FASE 1: Genre filter
        if (useGenreFilter) {
            if (!haveGenreOverlap(a.genresText, b.genresText)) return false
        }
        // FASE 2: Levenshtein title matching
        return areTitlesRelated(a.title, a.originalTitle, b.title, b.originalTitle)
    }

    /**
     * Root key: las dos primeras palabras normalizadas.
     */
    private fun rootKey(parts: List<String>): String {
        // Takes the first two tokens of the combined list, which come from title1 unless it
        // normalizes to fewer than two words.
        val key = parts.take(2).joinToString(" ")
        rootKeyCache[key]?.let { return it }
        rootKeyCache[key] = key
        return key
    }

    /**
     * Core title-matching logic.
     */
    fun areTitlesRelated(title1: String?, title2: String?, title3: String?, title4: String?): Boolean {
        val parts1 = mutableListOf<String>()
        title1?.let { parts1.addAll(normalize(it)) }
        title2?.let { parts1.addAll(normalize(it)) }

        val parts2 = mutableListOf<String>()
        title3?.let { parts2.addAll(normalize(it)) }
        title4?.let { parts2.addAll(normalize(it)) }

        // A null title on both slots of one side, or a title made only of stopwords and years,
        // makes the pair unrelated.
        if (parts1.isEmpty() || parts2.isEmpty()) return false

        val rk1 = rootKey(parts1)
        val rk2 = rootKey(parts2)

        if (rk1 == rk2) return true

        val common = parts1 intersect parts2.toSet()
        if (common.size >= 2) return true

        val allParts = parts1 + parts2
        // Example: "Rocky II" vs "Rocky III" gives roots "rocky 2" and "rocky 3" and only "rocky"
        // in common, but "rocky" is a listed keyword, so the pair is accepted here.
        val hasStrong = allParts.firstOrNull { it in strongKeywords }
        if (hasStrong != null && common.isNotEmpty()) return true

        val t1 = parts1.joinToString(" ")
        val t2 = parts2.joinToString(" ")
        // Last resort: the pair is rejected only if neither root key occurs in the other side's
        // joined text and the roots differ by more than 3 edits. Example: "alien" vs "aliens"
        // passes because "aliens" contains "alien".
        if (!t2.contains(rk1) && !t1.contains(rk2) && levenshtein(rk1, rk2) > 3) {
            return false
        }

        return true
    }
}
