/*
 * Holds a fixed list of GameProfile entries and exposes it through one static getter. The list is
 * built once, when the class is first initialized, from literal arguments only; nothing here reads
 * settings or storage.
 */
package com.pelmenia.kaizerus.data;

import com.pelmenia.kaizerus.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Five built-in profiles, in list order. Each has an id, three string resources, five int settings
 * whose meaning GameProfile defines, a keyword array and a tag array. Only "generic" passes an empty list
 * instead of a keyword array.
 */
public final class GameProfileRepositoryKt {
    /**
     * Ids are distinct. Every keyword and tag is lowercase, and keyword lists mix full titles such
     * as "call of duty" with short forms such as "cod", "cs" and "r6". battle_royale and generic
     * share R.string.profile_balanced but differ in their five ints: 90, 78, 82, 65, 40 against
     * 60, 68, 72, 58, 38.
     */
    private static final List<GameProfile> LOCAL_PROFILES = CollectionsKt.listOf(new GameProfile[]{new GameProfile("battle_royale", R.string.gp_def_br_name, R.string.gp_def_br_category, R.string.profile_balanced, 90, 78, 82, 65, 40, CollectionsKt.listOf(new String[]{"free fire", "pubg", "fortnite", "garena", "battlegrounds", "warzone", "apex", "battle royale", "br"}), CollectionsKt.listOf(new String[]{"battle_royale", "shooter", "survival"})), new GameProfile("fps_tactical", R.string.gp_def_fps_name, R.string.gp_def_fps_category, R.string.profile_graphics_low_performance, 60, 55, 60, 48, 30, CollectionsKt.listOf(new String[]{"call of duty", "cod", "valorant", "cs", "counter strike", "rainbow six", "r6", "tactical", "fps", "shooter"}), CollectionsKt.listOf(new String[]{"fps", "tactical", "competitive"})), new GameProfile("moba", R.string.gp_def_moba_name, R.string.gp_def_moba_category, R.string.detail_medium, 60, 70, 70, 60, 50, CollectionsKt.listOf(new String[]{"mobile legends", "mlbb", "aov", "arena of valor", "dota", "moba", "league", "honor of kings", "lol"}), CollectionsKt.listOf(new String[]{"moba", "strategy", "rpg"})), new GameProfile("casual", R.string.gp_def_casual_name, R.string.gp_def_casual_category, R.string.profile_graphics_high, 30, 65, 65, 55, 45, CollectionsKt.listOf(new String[]{"candy crush", "clash", "puzzle", "casual", "simulation", "farm", "cooking", "match", "idle"}), CollectionsKt.listOf(new String[]{"casual", "puzzle", "idle"})), new GameProfile("generic", R.string.gp_def_generic_name, R.string.gp_def_generic_category, R.string.profile_balanced, 60, 68, 72, 58, 38, CollectionsKt.emptyList(), CollectionsKt.listOf("generic"))});

    /**
     * Returns the one shared instance on every call, so all callers see the same list object.
     */
    public static final List<GameProfile> getLOCAL_PROFILES() {
        return LOCAL_PROFILES;
    }
}
