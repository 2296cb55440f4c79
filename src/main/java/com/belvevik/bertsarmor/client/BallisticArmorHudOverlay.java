package com.belvevik.bertsarmor.client;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only. It replaces the vanilla armor row whenever any worn piece is custom ballistic
 * armor.
 */
@Mod.EventBusSubscriber(modid = "bertsarmor", value = Dist.CLIENT)
public final class BallisticArmorHudOverlay {
    private static final ResourceLocation GUI_ICONS_LOCATION = new ResourceLocation("textures/gui/icons.png");

    private BallisticArmorHudOverlay() {
    }

    @SubscribeEvent
    public static void onArmorOverlay(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() != VanillaGuiOverlay.ARMOR_LEVEL.type()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) {
            return;
        }

        if (!hasCustomBallisticArmor(player)) {
            return;
        }

        // This is cancelled before the zero check, so broken plates show no armor row at all
        // instead of the vanilla value.
        event.setCanceled(true);

        int armorPoints = ballisticArmorPoints(player);
        if (armorPoints <= 0) {
            return;
        }

        renderArmorPoints(event.getGuiGraphics(), player, event.getWindow().m_85445_(), event.getWindow().m_85446_(), armorPoints);
    }

    private static boolean hasCustomBallisticArmor(LocalPlayer player) {
        for (ItemStack stack : player.m_6168_()) {
            if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
                return true;
            }
        }
        return false;
    }

    private static int ballisticArmorPoints(LocalPlayer player) {
        double total = 0.0D;
        for (ItemStack stack : player.m_6168_()) {
            if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
                total += BallisticArmorMath.getCurrentArmorIntegrity(stack);
            }
        }

        // Integrity is summed over all armor slots, floored, then capped at 20 to fill ten icons.
        // For example, 27.6 shows as 20.
        return Mth.m_14045_((int) Math.floor(total), 0, 20);
    }

    private static void renderArmorPoints(GuiGraphics graphics, LocalPlayer player, int screenWidth, int screenHeight, int armorPoints) {
        int left = screenWidth / 2 - 91;
        int healthTop = screenHeight - 39;
        float maxHealth = Math.max((float) player.m_21133_(Attributes.f_22276_), player.m_21223_());
        int absorption = Mth.m_14167_(player.m_6103_());
        // Stacks the row above the heart rows the same way the health display does. With 40 max
        // health there are 2 rows of 10 pixels, so the armor row sits at healthTop - 20.
        int heartRows = Mth.m_14167_((maxHealth + absorption) / 2.0F / 10.0F);
        int rowHeight = Math.max(10 - (heartRows - 2), 3);
        int armorTop = healthTop - (heartRows - 1) * rowHeight - 10;

        for (int i = 0; i < 10; i++) {
            int x = left + i * 8;
            // Each icon stands for 2 points. With 5 points, icons 0 and 1 are full, icon 2 is half
            // and the rest are empty.
            if (i * 2 + 1 < armorPoints) {
                graphics.m_280218_(GUI_ICONS_LOCATION, x, armorTop, 34, 9, 9, 9);
            } else if (i * 2 + 1 == armorPoints) {
                graphics.m_280218_(GUI_ICONS_LOCATION, x, armorTop, 25, 9, 9, 9);
            } else {
                graphics.m_280218_(GUI_ICONS_LOCATION, x, armorTop, 16, 9, 9, 9);
            }
        }
    }
}
