// Stand-in for Fabric Loader's Mixin service: classes come from the system class loader, and a class counts
// as loaded once it has passed the transformer.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public class MixinServiceStandIn extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {
    static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    static IConsumer<MixinEnvironment.Phase> phaseConsumer;

    @Override public String getName() { return "StandInLoader"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        MixinServiceStandIn.phaseConsumer = phaseConsumer;
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterAbstract(name) {
            @Override public String getType() { return "stderr"; }
            @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
            @Override public void log(Level level, String message, Object... params) {
                // Only warnings and worse are printed, where Fabric Loader's service passes every
                // level on to its logger.
                if (level.ordinal() > Level.WARN.ordinal()) return;
                System.err.println("[Mixin/" + level + "] " + message + (params.length > 0 ? " " + java.util.Arrays.toString(params) : ""));
            }
            // Only the throwable's string is printed, so its stack trace is lost.
            @Override public void log(Level level, String message, Throwable t) { log(level, message + " " + t); }
            @Override public <T extends Throwable> T throwing(T t) { return t; }
        };
    }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, ClassLoader.getSystemClassLoader()); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, ClassLoader.getSystemClassLoader()); }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES); }
    /**
     * runTransformers is ignored, and the node always comes from the raw class file, where Fabric
     * Loader can first apply its own transforms such as access wideners.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

    @Override public void registerInvalidClass(String name) {}
    /**
     * Classes the agent skips, such as JDK or Mixin ones, never count as loaded here, where Fabric
     * Loader asks its class loader.
     */
    @Override public boolean isClassLoaded(String name) { return loaded.contains(name); }
    @Override public String getClassRestrictions(String name) { return ""; }
}
