package com.pelmenia.kaizerus.data

object GameProfileRepository {

    private val LOCAL_PROFILES: List<GameProfile> get() = GameProfileRepositoryKt.getLOCAL_PROFILES()

    /**
     * Three passes run in priority order, the first hit winning: exact keyword, then keyword
     * substring either way, then a tag inside the query. A blank query, or one no pass matches, gets
     * "generic".
     */
    fun findProfile(query: String): GameProfile {
        val normalizedQuery = query.trim().lowercase()
        if (normalizedQuery.isEmpty()) {
            return LOCAL_PROFILES.first { it.id == "generic" }
        }
        LOCAL_PROFILES
            .filter { it.id != "generic" }
            .forEach { profile ->
                if (profile.keywords.any { key -> normalizedQuery == key }) {
                    return profile
                }
            }
        // The substring check works both ways, so partial names match, and list order settles
        // ties.
        LOCAL_PROFILES
            .filter { it.id != "generic" }
            .forEach { profile ->
                if (
                    profile.keywords.any { key ->
                        normalizedQuery.contains(key) || key.contains(normalizedQuery)
                    }
                ) {
                    return profile
                }
            }
        LOCAL_PROFILES
            .filter { it.id != "generic" }
            .forEach { profile ->
                if (profile.tags.any { tag -> normalizedQuery.contains(tag) }) {
                    return profile
                }
            }
        return LOCAL_PROFILES.first { it.id == "generic" }
    }
}
