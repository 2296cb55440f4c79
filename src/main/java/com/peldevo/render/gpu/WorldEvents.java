package com.peldevo.render.gpu;

public final class WorldEvents {
    /**
     * This must run after the last enqueue; otherwise the next beginFrame discards unsubmitted
     * instances.
     */
    public static void endEntities() {
        // Submit any armor batches still queued after entity rendering.
        GpuBatch.flush();
    }
}
