/*
 * Rewrites item ids in the bertsarmor namespace whose path is listed in a fixed table to the
 * renamed path, and passes every other id through unchanged.
 */
package com.peldevo.compat;

import java.util.Map;

public final class LegacyArmorIds {
    /**
     * Keys are bare paths without the namespace prefix; Map.of builds an immutable table.
     */
    private static final Map<String, String> RENAMES = Map.of(
            "tap_chink1990skevlarvest_body_armor", "tap_china1990skevlarvest_body_armor",
            "tap_chink1990spasgtclonehelmet", "tap_china1990spasgtclonehelmet",
            "tap_chink1990suniform", "tap_china1990suniform",
            "tap_gayreekcoldwarbody_uniform", "tap_greekcoldwarbody_uniform",
            "tap_gayreekcoldwarhelmet", "tap_greekcoldwarhelmet",
            "tap_hungayww2_body_uniform", "tap_hungaryww2_body_uniform",
            "tap_hungayww2_helmet", "tap_hungaryww2_helmet",
            "tap_hungayww2_full_set", "tap_hungaryww2_full_set");

    /**
     * An old bertsarmor id becomes its renamed id; every other id is returned unchanged.
     */
    public static String migrate(String id) {
        // A null id throws NullPointerException here.
        if (!id.startsWith("bertsarmor:")) return id;
        // The prefix is stripped so the lookup uses only the path.
        String replacement = RENAMES.get(id.substring("bertsarmor:".length()));
        // An unlisted path keeps the original id; a listed one gets the prefix back.
        return replacement == null ? id : "bertsarmor:" + replacement;
    }
}
