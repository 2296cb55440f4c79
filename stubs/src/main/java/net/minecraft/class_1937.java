// Stand-in for Minecraft's World (class_1937): holds entities and records the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    /** isClient */
    public final boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    protected class_1937(boolean client) { this.field_9236 = client; }

    /** spawnEntity: adds the entity and fires the side's entity load event. */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        onEntityLoad(entity);
        return true;
    }

    protected abstract void onEntityLoad(class_1297 entity);

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(pos, sound, category, volume, pitch));
    }

    /** Ticks every entity once. */
    public void tickEntities() { List.copyOf(entities).forEach(class_1297::method_5773); }

    public record PlayedSound(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}
}
