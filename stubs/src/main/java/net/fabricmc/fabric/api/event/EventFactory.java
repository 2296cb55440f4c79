// Stand-in for Fabric API's EventFactory: array-backed events whose listeners run in phase order.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_2960;

public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBacked<>(type, invokerFactory);
    }

    private static final class ArrayBacked<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> factory;
        /** Phases in first-seen order; each keeps its listeners in registration order. */
        private final Map<class_2960, List<T>> phases = new LinkedHashMap<>();
        private final Map<class_2960, Set<class_2960>> after = new LinkedHashMap<>();

        ArrayBacked(Class<? super T> type, Function<T[], T> factory) {
            this.type = type;
            this.factory = factory;
            phases.put(DEFAULT_PHASE, new ArrayList<>());
            rebuild();
        }

        /**
         * A null listener is accepted here and fails only when the event fires; Fabric API rejects
         * a null phase or listener at registration.
         */
        @Override public synchronized void register(class_2960 phase, T listener) {
            phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
            rebuild();
        }

        /**
         * Ordering a phase after itself is silently ignored here, where Fabric API throws
         * IllegalArgumentException.
         */
        @Override public synchronized void addPhaseOrdering(class_2960 first, class_2960 second) {
            phases.computeIfAbsent(first, p -> new ArrayList<>());
            phases.computeIfAbsent(second, p -> new ArrayList<>());
            after.computeIfAbsent(second, p -> new LinkedHashSet<>()).add(first);
            rebuild();
        }

        @SuppressWarnings("unchecked")
        private void rebuild() {
            List<class_2960> order = new ArrayList<>();
            for (class_2960 phase : phases.keySet()) visit(phase, order, new LinkedHashSet<>());
            List<T> listeners = new ArrayList<>();
            for (class_2960 phase : order) listeners.addAll(phases.get(phase));
            invoker = factory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
        }

        private void visit(class_2960 phase, List<class_2960> order, Set<class_2960> path) {
            if (order.contains(phase) || !path.add(phase)) return;
            for (class_2960 before : after.getOrDefault(phase, Set.of())) visit(before, order, path);
            order.add(phase);
        }
    }
}
