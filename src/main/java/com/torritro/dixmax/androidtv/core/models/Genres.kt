/*
 * Builds the genre menu by merging TV and movie genre names under shared Spanish headings. Each
 * ManualGroup's names go through makeItem, which keeps a name only if it has a code in GENRE_CODE
 * and is listed for its content type. groupedManualSorted then drops empty headings and sorts both
 * items and headings with a Spanish collator. All tables are fixed, so every call gives the same
 * result.
 */
package com.torritro.dixmax.androidtv.core.models

import java.text.Collator
import java.util.Locale

object Genres {

    /**
     * One menu heading: display is the label, and tvNames and movieNames are the source genre
     * names gathered under it; either set may be empty.
     */
    data class ManualGroup(
        val display: String,
        val tvNames: Set<String> = emptySet(),
        val movieNames: Set<String> = emptySet()
    )

    /**
     * A source name can feed more than one heading: "Action & Adventure" sits under both Acción
     * and Aventura, so that TV item shows up in both groups. Names missing from GENRE_CODE or from
     * the matching filter list are dropped without error.
     */
    private val MANUAL_GROUPS = listOf(
        ManualGroup("Acción", tvNames = setOf("Action & Adventure"), movieNames = setOf("Acción")),
        ManualGroup("Animación", tvNames = setOf("Animación"), movieNames = setOf("Animación")),
        ManualGroup("Aventura", tvNames = setOf("Action & Adventure"), movieNames = setOf("Adventure")),
        ManualGroup("Bélica", tvNames = setOf(), movieNames = setOf("Bélica")),
        ManualGroup("Ciencia ficción", tvNames = setOf("Sci-Fi & Fantasy"), movieNames = setOf("Ciencia ficción")),
        ManualGroup("Comedia", tvNames = setOf("Comedia"), movieNames = setOf("Comedia")),
        ManualGroup("Crimen", tvNames = setOf("Crimen"), movieNames = setOf("Crimen")),
        ManualGroup("Del Oeste", tvNames = setOf("Western"), movieNames = setOf("Western")),
        ManualGroup("Documental", tvNames = setOf("Documental"), movieNames = setOf("Documental")),
        ManualGroup("Drama", tvNames = setOf("Drama"), movieNames = setOf("Drama")),
        ManualGroup("Familia", tvNames = setOf("Familia"), movieNames = setOf("Familia")),
        ManualGroup("Fantasía", tvNames = setOf(), movieNames = setOf("Fantasía")),
        ManualGroup("Guerra y Política", tvNames = setOf("War & Politics"), movieNames = setOf()),
        ManualGroup("Historia", tvNames = setOf(), movieNames = setOf("Historia")),
        ManualGroup("Infantil", tvNames = setOf("Kids"), movieNames = setOf()),
        ManualGroup("Misterio", tvNames = setOf("Misterio"), movieNames = setOf("Misterio")),
        ManualGroup("Música", tvNames = setOf(), movieNames = setOf("Música")),
        ManualGroup("Noticias", tvNames = setOf("News"), movieNames = setOf()),
        ManualGroup("Película de TV", tvNames = setOf(), movieNames = setOf("Película de TV")),
        ManualGroup("Reality", tvNames = setOf("Reality"), movieNames = setOf()),
        ManualGroup("Romance", tvNames = setOf(), movieNames = setOf("Romance")),
        ManualGroup("Suspense", tvNames = setOf(), movieNames = setOf("Suspense")),
        ManualGroup("Talk", tvNames = setOf("Talk"), movieNames = setOf()),
        ManualGroup("Telenovela", tvNames = setOf("Soap"), movieNames = setOf()),
        ManualGroup("Terror", tvNames = setOf(), movieNames = setOf("Terror"))
    )

    // Listas "lógicas" de agrupación
    private val TV_FILTER_GENRES = arrayOf(
        "Action & Adventure", "Animación", "Comedia", "Crimen", "Documental",
        "Drama", "Familia", "Kids", "Misterio", "News", "Reality",
        "Sci-Fi & Fantasy", "Soap", "Talk", "War & Politics", "Western"
    )
    /**
     * Only names listed here become MOVIE items; "Western" is in both lists, so Del Oeste gets one
     * TV and one MOVIE item.
     */
    private val MOVIE_FILTER_GENRES = arrayOf(
        "Acción", "Animación", "Adventure", "Bélica", "Ciencia ficción", "Comedia","Crimen",
        "Documental", "Drama", "Familia", "Fantasía", "Historia", "Misterio", "Música",
        "Película de TV", "Romance", "Suspense", "Terror", "Western"
    )

    // Mapa de códigos de género
    private val GENRE_CODE = mapOf(
        "Comedia" to 7, "Crimen" to 8, "Drama" to 9, "Romance" to 10, "Terror" to 11, "Thriller" to 12,
        "Action & Adventure" to 13, "Animation" to 14, "Comedy" to 15, "Crime" to 16, "Documentary" to 49,
        "Documental" to 49, "Family" to 18, "Kids" to 19, "Mystery" to 20, "News" to 21, "Reality" to 22,
        "Sci-Fi & Fantasy" to 23, "Soap" to 24, "Talk" to 25, "War & Politics" to 26, "Western" to 27,
        "Animación" to 28, "Familia" to 29, "Misterio" to 30, "Action" to 31, "Adventure" to 32,
        "Fantasy" to 33, "History" to 34, "Horror" to 35, "Music" to 36, "Science Fiction" to 37,
        "TV Movie" to 38, "War" to 39, "Acción" to 40, "Fantasía" to 42, "Historia" to 43, "Música" to 44,
        "Ciencia ficción" to 45, "Película de TV" to 46, "Suspense" to 47, "Bélica" to 48
    )

    /**
     * Returns null, never throws, when the name has no code or is not allowed for the type:
     * "Acción" as MOVIE gets code 40 and passes, while as TV it is dropped because the TV list
     * lacks it.
     */
    private fun makeItem(
        tv: Set<String>,
        movie: Set<String>,
        name: String,
        type: ContentType
    ): GenreItem? {
        val code = GENRE_CODE[name] ?: return null
        val ok = when (type) {
            ContentType.TV    -> name in tv
            ContentType.MOVIE -> name in movie
        }
        return if (ok) GenreItem(code, name, type) else null
    }

    /**
     * Devuelve la lista final ordenada alfabéticamente (español), sin mostrar MOVIE/TV.
     */
    fun groupedManualSorted(): List<GenreGroup> {
        // Locale español (España)
        val es = Collator.getInstance(Locale("es", "ES")).apply { strength = Collator.PRIMARY }

        val tv = TV_FILTER_GENRES.toSet()
        val movie = MOVIE_FILTER_GENRES.toSet()

        // PRIMARY strength ignores case and accents in both sorts; in the Acción group, "Acción"
        // sorts before "Action & Adventure" because c precedes t at the third letter.
        val groups = MANUAL_GROUPS.mapNotNull { g ->
            // Construimos primero, ORDENAMOS al final
            val items = buildList {
                // TV items are added before movie items; the sort is stable, so equal names such
                // as the two "Western" items keep TV first.
                g.tvNames.forEach { name ->
                    makeItem(tv, movie, name, ContentType.TV)?.let { add(it) }
                }
                g.movieNames.forEach { name ->
                    makeItem(tv, movie, name, ContentType.MOVIE)?.let { add(it) }
                }
            }
                .sortedWith { o1, o2 -> es.compare(o1.name, o2.name) } // <- ordena nombres internos

            // Returning null makes mapNotNull drop a heading none of whose names survived
            // makeItem.
            if (items.isEmpty()) null else GenreGroup(g.display, items)
        }
            .sortedWith { a, b -> es.compare(a.display, b.display) } // <- ordena alfabéticamente las secciones

        return groups
    }
}
