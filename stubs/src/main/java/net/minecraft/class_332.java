// Stand-in for Minecraft's DrawContext (class_332): records the GUI sprites drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    /**
     * Each drawGuiTexture call is only recorded here, while Minecraft's DrawContext renders the
     * sprite.
     */
    public final List<Sprite> sprites = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    /** drawGuiTexture */
    public void method_52706(class_2960 sprite, int x, int y, int w, int h) { sprites.add(new Sprite(sprite, x, y, w, h)); }

    public record Sprite(class_2960 sprite, int x, int y, int width, int height) {}
}
