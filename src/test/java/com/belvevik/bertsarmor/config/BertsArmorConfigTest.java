/*
 * Exercises the common TOML config: writing defaults on a first start, using edited values after
 * the next register() call, and correcting out-of-range or missing keys both in memory and in the
 * rewritten file. Each edit to the file is followed by register() before values are read. After
 * every test the file is deleted and register() runs again, which restores the defaults for the
 * next test.
 */
package com.belvevik.bertsarmor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.FieldArmorRepairKitItem;
import com.belvevik.bertsarmor.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1799;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BertsArmorConfigTest {
    private final Host host = Host.boot();
    /**
     * The config file in the loader's config folder, which register() reads and writes.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("bertsarmor-common.toml");

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(file);
        BertsArmorConfig.register();
    }

    @Test
    void firstStartWritesDefaults() throws Exception {
        // Deleting the file first makes register() see a first start.
        Files.deleteIfExists(file);
        BertsArmorConfig.register();

        String written = Files.readString(file);
        assertTrue(written.contains("fieldRepairUseTicks = 240"), written);
        assertTrue(written.contains("fieldRepairCapPercent = 0.75"), written);
        assertEquals(240, BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get());
        assertEquals(0.75, BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get());
        assertFalse(BertsArmorConfig.DEBUG_BALLISTIC_ARMOR.get());
        assertTrue(BertsArmorConfig.CANCEL_REPAIR_ON_SPRINT.get());
        assertTrue(BertsArmorConfig.CANCEL_REPAIR_ON_DAMAGE.get());
    }

    @Test
    void editedValuesAreWhatTheRepairKitUses() throws Exception {
        // Makes sure the defaults file exists before its text is edited.
        BertsArmorConfig.register();
        Files.writeString(file, Files.readString(file)
                .replace("fieldRepairUseTicks = 240", "fieldRepairUseTicks = 100")
                .replace("fieldRepairCapPercent = 0.75", "fieldRepairCapPercent = 0.5"));
        // Registering again loads the edited values.
        BertsArmorConfig.register();

        class_1799 kit = new class_1799(ModItems.FIELD_ARMOR_REPAIR_KIT.get());
        // The kit's use time now comes from fieldRepairUseTicks.
        assertEquals(100, kit.method_7909().method_7881(kit, host.player));
        // 60% left is under the default cap of 75% but not under 50%, so nothing needs repair.
        class_1799 armor = new class_1799(ModItems.SIX_B2_BODY_ARMOR.get());
        // 12 of the vest's 20 maximum is 60 percent.
        BallisticArmorMath.setCurrentArmorIntegrity(armor, 12.0);
        host.player.method_31548().method_5447(0, armor);
        try {
            // -1 means no slot qualifies under the 50 percent cap.
            assertEquals(-1, FieldArmorRepairKitItem.findRepairTarget(host.player));
            restoreDefaults();
            // Once the 0.75 default is back, hotbar slot 0 qualifies.
            assertEquals(0, FieldArmorRepairKitItem.findRepairTarget(host.player));
        } finally {
            // Empties slot 0 again so the vest does not stay behind in the player's inventory.
            host.player.method_31548().method_5447(0, class_1799.field_8037);
        }
    }

    @Test
    void outOfRangeAndMissingValuesAreCorrected() throws Exception {
        Files.createDirectories(file.getParent());
        // Zero ticks and a cap above 1 are both out of range, and the three boolean keys are left
        // out.
        Files.writeString(file, "fieldRepairUseTicks = 0\nfieldRepairCapPercent = 1.5\n");
        BertsArmorConfig.register();

        // Both bad values fall back to their defaults, and the missing keys are filled in and
        // written back to the file.
        assertEquals(240, BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get());
        assertEquals(0.75, BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get());
        assertTrue(BertsArmorConfig.CANCEL_REPAIR_ON_DAMAGE.get());
        String written = Files.readString(file);
        assertTrue(written.contains("fieldRepairUseTicks = 240") && written.contains("cancelRepairOnDamage = true"), written);
    }
}
