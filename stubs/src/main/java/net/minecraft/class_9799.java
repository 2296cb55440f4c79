// Stand-in for Minecraft's BufferAllocator (class_9799). The stand-in's builders keep their
// vertices on the heap, so it holds no memory of its own.
package net.minecraft;

public class class_9799 implements AutoCloseable {
    public class_9799(int capacity) {}

    @Override public void close() {}
}
