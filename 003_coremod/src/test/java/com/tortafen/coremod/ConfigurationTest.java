/*
 * Checks the TOML configuration path: loading the mod writes config/performant-common.toml with
 * its defaults and copies them into ConfigurationCache, and edits followed by Configs.reload reach
 * the cache again. The file is edited by parsing it, setting one path and writing the whole config
 * back.
 */
package com.tortafen.coremod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.tortafen.coremod.config.ConfigurationCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Configs;
import standin.Host;

class ConfigurationTest {
    /**
     * A new directory for each test, so the first load always has to write the file itself.
     */
    @TempDir
    Path dir;

    private CommentedConfig read(Path file) throws Exception {
        return TomlFormat.instance().createParser().parse(Files.readString(file));
    }

    private void edit(Path file, String key, Object value) throws Exception {
        CommentedConfig config = read(file);
        // Keys are given as "section/name" and split on the slash because section names contain
        // spaces and commas, e.g. "Utility settings, debugging and other".
        config.set(List.of(key.split("/")), value);
        Files.writeString(file, TomlFormat.instance().createWriter().writeToString(config));
    }

    @Test
    void firstStartWritesDefaultsAndEditsReachTheCache() throws Exception {
        Host.gameDir = dir;
        Host.load(Performant.class);
        Path file = dir.resolve("config/performant-common.toml");
        assertTrue(Files.exists(file));
        CommentedConfig written = read(file);
        // Values are looked up by a two-element path, section first, then key.
        assertEquals(4, written.<Integer>get(List.of("Entity AI Settings", "goalselectorrate")));
        assertEquals(20, written.<Integer>get(List.of("Entity spawn settings", "spawnInterval")));
        assertEquals(true, written.<Boolean>get(List.of("Entity settings", "multiEntities")));
        assertEquals(List.of(), written.get(List.of("Entity settings", "excludedRenderHidingMobs")));
        assertEquals(false, written.<Boolean>get(List.of("Utility settings, debugging and other", "debugOptionsEnabled")));
        // the defaults replace the cache's own initial values (spawnInterval 1, multiEntities false)
        assertEquals(20, ConfigurationCache.spawnInterval);
        assertTrue(ConfigurationCache.multiEntities);
        assertTrue(ConfigurationCache.adaptiveSpeed);

        edit(file, "Entity spawn settings/spawnInterval", 7);
        edit(file, "Entity settings/multiEntities", false);
        edit(file, "Entity settings/entityUpdateDistanceReduction", 3);
        edit(file, "Entity settings/excludedRenderHidingMobs", List.of("minecraft:zombie", "Not An Id!"));
        edit(file, "Entity settings/excludedThreadedMovement", List.of("minecraft:creeper"));
        // Reloads the mod's config from the edited file; each edited value is checked in the cache
        // below.
        Configs.reload("performant");
        assertEquals(7, ConfigurationCache.spawnInterval);
        assertFalse(ConfigurationCache.multiEntities);
        assertEquals(3, ConfigurationCache.entityUpdateDistanceReduction);
        // the id that does not parse is dropped
        assertEquals(Set.of(new ResourceLocation("minecraft", "zombie")), ConfigurationCache.excludedRenderHidingMobs);
        // A list holding one valid id becomes a one-element set of ResourceLocation.
        assertEquals(Set.of(new ResourceLocation("minecraft", "creeper")), ConfigurationCache.excludedThreadedMovement);

        // out of the spec's range 0..1000: brought into it in the file and in the cache
        edit(file, "Entity settings/entityUpdateDistanceReduction", 5000);
        Configs.reload("performant");
        assertEquals(1000, ConfigurationCache.entityUpdateDistanceReduction);
        assertEquals(1000, read(file).<Integer>get(List.of("Entity settings", "entityUpdateDistanceReduction")));
        // A value edited earlier survives the second reload, since each edit rewrites only its own
        // key.
        assertEquals(7, ConfigurationCache.spawnInterval);
    }
}
