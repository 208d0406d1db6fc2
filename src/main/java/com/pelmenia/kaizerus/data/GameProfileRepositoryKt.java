package com.pelmenia.kaizerus.data;

import com.pelmenia.kaizerus.R;

import h8.g_2;

import java.util.List;

import p7.r_2;

/**
 * Five built-in profiles, in list order. Each has an id, three string resources, five int settings
 * whose meaning GameProfile defines, a keyword array and a tag array. Only "generic" passes r_2.a
 * instead of a keyword array.
 */
public final class GameProfileRepositoryKt {
    private static final List<GameProfile> LOCAL_PROFILES = g_2.J(new GameProfile[]{new GameProfile("battle_royale", R.string.gp_def_br_name, R.string.gp_def_br_category, R.string.profile_balanced, 90, 78, 82, 65, 40, g_2.J(new String[]{"free fire", "pubg", "fortnite", "garena", "battlegrounds", "warzone", "apex", "battle royale", "br"}), g_2.J(new String[]{"battle_royale", "shooter", "survival"})), new GameProfile("fps_tactical", R.string.gp_def_fps_name, R.string.gp_def_fps_category, R.string.profile_graphics_low_performance, 60, 55, 60, 48, 30, g_2.J(new String[]{"call of duty", "cod", "valorant", "cs", "counter strike", "rainbow six", "r6", "tactical", "fps", "shooter"}), g_2.J(new String[]{"fps", "tactical", "competitive"})), new GameProfile("moba", R.string.gp_def_moba_name, R.string.gp_def_moba_category, R.string.detail_medium, 60, 70, 70, 60, 50, g_2.J(new String[]{"mobile legends", "mlbb", "aov", "arena of valor", "dota", "moba", "league", "honor of kings", "lol"}), g_2.J(new String[]{"moba", "strategy", "rpg"})), new GameProfile("casual", R.string.gp_def_casual_name, R.string.gp_def_casual_category, R.string.profile_graphics_high, 30, 65, 65, 55, 45, g_2.J(new String[]{"candy crush", "clash", "puzzle", "casual", "simulation", "farm", "cooking", "match", "idle"}), g_2.J(new String[]{"casual", "puzzle", "idle"})), new GameProfile("generic", R.string.gp_def_generic_name, R.string.gp_def_generic_category, R.string.profile_balanced, 60, 68, 72, 58, 38, r_2.a, g_2.I("generic"))});

    public static final List<GameProfile> getLOCAL_PROFILES() {
        return LOCAL_PROFILES;
    }
}
