// Stand-in for Minecraft's ClientWorld (class_638).
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;

public class class_638 extends class_1937 {
    public class_638() { super(true); }

    /** getEntities */
    public Iterable<class_1297> method_18112() { return entities; }

    /**
     * This stub fires the Fabric event itself, whereas in the game Fabric API fires it through its
     * own hooks.
     */
    @Override protected void onEntityLoad(class_1297 entity) { ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this); }
}
