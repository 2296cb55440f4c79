// Stand-in for Fabric API's FabricItemGroupEntries: the entries being collected for a tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;

public record FabricItemGroupEntries(class_1761.class_8128 context, List<class_1799> stacks) implements class_1761.class_7704 {
    @Override public void method_45420(class_1799 stack) { stacks.add(stack); }
}
