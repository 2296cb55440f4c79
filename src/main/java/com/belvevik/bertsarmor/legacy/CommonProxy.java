/*
 * Server-side proxy chosen by BertsArmor's @SidedProxy; its preInit does nothing.
 */
package com.belvevik.bertsarmor.legacy;

public class CommonProxy { public void preInit(){} }
