// Stand-in for Fabric API's WorldRenderEvents: the phase the world renderer fires after entities.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class,
            listeners -> context -> { for (AfterEntities l : listeners) l.afterEntities(context); });

    private WorldRenderEvents() {}

    @FunctionalInterface public interface AfterEntities { void afterEntities(WorldRenderContext context); }
}
