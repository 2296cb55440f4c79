// Stand-in for Minecraft's RenderPhase (class_4668): a named pair of state set-up and clear actions.
package net.minecraft;

public abstract class class_4668 {
    protected final String name;
    private final Runnable beginAction;
    private final Runnable endAction;

    protected class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.name = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    /** startDrawing */
    public void method_23516() { beginAction.run(); }

    /** endDrawing */
    public void method_23518() { endAction.run(); }

    @Override public String toString() { return name; }
}
