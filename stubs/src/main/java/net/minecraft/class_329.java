// Stand-in for Minecraft's InGameHud (class_329): draws the status bars' armor row.
package net.minecraft;

public class class_329 {
    private static final class_2960 ARMOR_FULL = class_2960.method_60655("minecraft", "hud/armor_full");
    private static final class_2960 ARMOR_HALF = class_2960.method_60655("minecraft", "hud/armor_half");
    private static final class_2960 ARMOR_EMPTY = class_2960.method_60655("minecraft", "hud/armor_empty");
    private final class_310 client;

    public class_329(class_310 client) { this.client = client; }

    /** render */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        // Only the armor row is drawn; the game's HUD render also draws the hotbar, hearts, food
        // and the rest.
        class_746 player = client.field_1724;
        if (client.field_1690.field_1842 || player == null) return;
        int x = context.method_51421() / 2 - 91;
        int top = context.method_51443() - 39;
        float maxHealth = Math.max((float) player.method_26825(class_5134.field_23716), player.method_6032());
        int heartRows = class_3532.method_15386((maxHealth + class_3532.method_15386(player.method_6067())) / 2.0F / 10.0F);
        int rowHeight = Math.max(10 - (heartRows - 2), 3);
        method_58473(context, player, top, heartRows, rowHeight, x);
    }

    /** renderArmor: one icon per two armor points. */
    private static void method_58473(class_332 context, class_1657 player, int i, int j, int k, int x) {
        int armor = player.method_6096();
        if (armor <= 0) return;
        int y = i - (j - 1) * k - 10;
        for (int n = 0; n < 10; n++) {
            int iconX = x + n * 8;
            if (n * 2 + 1 < armor) context.method_52706(ARMOR_FULL, iconX, y, 9, 9);
            if (n * 2 + 1 == armor) context.method_52706(ARMOR_HALF, iconX, y, 9, 9);
            if (n * 2 + 1 > armor) context.method_52706(ARMOR_EMPTY, iconX, y, 9, 9);
        }
    }
}
