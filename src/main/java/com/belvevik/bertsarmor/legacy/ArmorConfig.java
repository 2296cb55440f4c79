/*
 * Loads three static settings from a Forge configuration file; until load runs, the field
 * initialisers hold the defaults. The file is written back only when loading added or changed
 * entries.
 */
package com.belvevik.bertsarmor.legacy;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public final class ArmorConfig { public static boolean cachedGpuGeometry=true; public static int repairTicks=240; public static float repairCap=.75F;
    public static void load(File f){Configuration c=new Configuration(f);c.load();
        cachedGpuGeometry=c.getBoolean("cachedGpuGeometry","client",true,"Cache immutable OBJ geometry in OpenGL display lists; disable for the CPU streaming fallback.");
        // Forge's getInt and getFloat clamp the stored value into the given range, so repairTicks
        // stays within 1 to 2400 and repairCap within 0 to 1.
        repairTicks=c.getInt("repairTicks","repair",240,1,2400,"Ticks spent using the field repair kit.");
        repairCap=c.getFloat("repairCap","repair",.75F,0,1,"Maximum remaining durability fraction after field repair.");
        if(c.hasChanged())c.save();}
}
