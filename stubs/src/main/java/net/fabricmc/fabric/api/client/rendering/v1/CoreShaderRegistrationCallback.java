// Stand-in for Fabric API's CoreShaderRegistrationCallback: fired while the game renderer loads its
// programs; each registered program is loaded from assets/<ns>/shaders/core/<name>.json.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.io.IOException;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

@FunctionalInterface
public interface CoreShaderRegistrationCallback {
    Event<CoreShaderRegistrationCallback> EVENT = EventFactory.createArrayBacked(CoreShaderRegistrationCallback.class,
            callbacks -> context -> { for (CoreShaderRegistrationCallback c : callbacks) c.registerShaders(context); });

    void registerShaders(RegistrationContext context) throws IOException;

    @FunctionalInterface
    interface RegistrationContext {
        void register(class_2960 id, class_293 format, Consumer<class_5944> loadCallback) throws IOException;
    }
}
