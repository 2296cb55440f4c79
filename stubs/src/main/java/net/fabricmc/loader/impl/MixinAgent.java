// Stand-in for Fabric Loader's mixin step: a java agent that bootstraps Mixin with its own service, adds every
// mixin config named in the fabric.mod.json files on the classpath and runs each loaded class through the
// Mixin transformer.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    /** The first failure inside the transformer; the JVM would otherwise swallow it. */
    public static volatile Throwable failure;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[]{MixinEnvironment.Phase.PREINIT,
                MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) {
            // The client side is set even for server classes, where Fabric Loader picks the side
            // from the launch environment.
            MixinEnvironment.getEnvironment(phase).setSide(MixinEnvironment.Side.CLIENT);
        }
        for (ModMetadata mod : ModMetadata.all()) mod.mixins().forEach(Mixins::addConfiguration);
        MixinServiceStandIn.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || skipped(name)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                    MixinServiceStandIn.loaded.add(dotted);
                    return result;
                } catch (Throwable t) {
                    // A throw here does not stop the load, because the JVM then defines the class
                    // untransformed. Fabric Loader's class loader instead fails the load.
                    if (failure == null) failure = t;
                    System.err.println("[MixinAgent] failed to transform " + name + ": " + t);
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
                || name.startsWith("com/google/") || name.startsWith("net/fabricmc/loader/impl/");
    }
}
