/*
 * Repairs one worn armor piece from the player's hotbar. Starting use picks the slot whose
 * ObjArmorItem has the lowest remaining durability fraction below repairCap, with ties going to
 * the lower slot, and the server stores that slot in the kit's NBT. When the repairTicks-long use
 * finishes, the piece is raised to repairCap and, outside creative mode, one kit is consumed. Use
 * stops early if the stored slot no longer qualifies, or on damage, attacking, left-clicking a
 * block or sprinting.
 */
package com.belvevik.bertsarmor.legacy;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid=BertsArmor.ID)
public final class FieldArmorRepairKitItem extends Item {
    private static final String TARGET="BertsArmorRepairTargetHotbarSlot";
    public FieldArmorRepairKitItem(){setRegistryName(BertsArmor.ID,"field_armor_repair_kit");func_77655_b(BertsArmor.ID+".field_armor_repair_kit");func_77625_d(8);func_77637_a(BertsArmor.TAB);}
    // Picks the hotbar armor piece with the lowest remaining durability fraction.
    public static int target(EntityPlayer p){int best=-1;double low=Double.MAX_VALUE;for(int i=0;i<9;i++){ItemStack s=p.field_71071_by.func_70301_a(i);if(canRepair(s)){double r=1-(double)s.func_77952_i()/s.func_77958_k();if(r<low){low=r;best=i;}}}return best;}
    /**
     * The strict less-than skips a piece sitting exactly at the cap: with cap .75 and max 400,
     * damage 150 leaves 0.625 and qualifies, but damage 100 leaves 0.75 and does not. A cap of 0
     * makes nothing repairable.
     */
    private static boolean canRepair(ItemStack s){return!s.func_190926_b()&&s.func_77973_b()instanceof ObjArmorItem&&s.func_77951_h()&&1-(double)s.func_77952_i()/s.func_77958_k()<ArmorConfig.repairCap;}
    /**
     * Both sides search for a target and start using the hand, but only the server sends the
     * no-target message and records the slot; on FAIL the hand is never made active.
     */
    @Override public ActionResult<ItemStack> func_77659_a(World w,EntityPlayer p,EnumHand h){ItemStack s=p.func_184586_b(h);int t=target(p);if(t<0){if(!w.field_72995_K)p.func_146105_b(new TextComponentTranslation("item.bertsarmor.field_armor_repair_kit.no_target"),true);return new ActionResult<>(EnumActionResult.FAIL,s);}if(!w.field_72995_K){if(!s.func_77942_o())s.func_77982_d(new NBTTagCompound());s.func_77978_p().func_74768_a(TARGET,t);}p.func_184598_c(h);return new ActionResult<>(EnumActionResult.SUCCESS,s);}
    @Override public int func_77626_a(ItemStack s){return ArmorConfig.repairTicks;}
    @Override public EnumAction func_77661_b(ItemStack s){return EnumAction.BOW;}
    /**
     * The server rechecks every tick, so use stops as soon as the stored slot's stack is swapped
     * out or no longer qualifies.
     */
    @Override public void onUsingTick(ItemStack s,EntityLivingBase e,int c){if(!e.field_70170_p.field_72995_K&&e instanceof EntityPlayer){int t=readTarget(s);if(t<0||!canRepair(((EntityPlayer)e).field_71071_by.func_70301_a(t)))e.func_184597_cx();}}
    /**
     * Damage is set to ceil(max × (1 − repairCap)), so max 400 at cap .75 gives damage 100,
     * exactly 75% left; rounding up keeps the remainder at or below the cap. The target tag is
     * cleared whether or not the repair happened.
     */
    @Override public ItemStack func_77654_b(ItemStack s,World w,EntityLivingBase e){if(!w.field_72995_K&&e instanceof EntityPlayer){EntityPlayer p=(EntityPlayer)e;int t=readTarget(s);if(t>=0){ItemStack a=p.field_71071_by.func_70301_a(t);if(canRepair(a)){a.func_77964_b((int)Math.ceil(a.func_77958_k()*(1-ArmorConfig.repairCap)));p.field_71071_by.func_70296_d();if(!p.field_71075_bZ.field_75098_d)s.func_190918_g(1);}}clearTarget(s);}return s;}
    /**
     * Clearing also drops a tag compound that has become empty, so a kit stopped early is left
     * with no NBT.
     */
    @Override public void func_77615_a(ItemStack s,World w,EntityLivingBase e,int c){if(!w.field_72995_K)clearTarget(s);}
    // NBT type 3 is an int tag.
    private static int readTarget(ItemStack s){if(!s.func_77942_o()||!s.func_77978_p().func_150297_b(TARGET,3))return-1;int t=s.func_77978_p().func_74762_e(TARGET);return t<0||t>8?-1:t;}private static void clearTarget(ItemStack s){if(s.func_77942_o()){s.func_77978_p().func_82580_o(TARGET);if(s.func_77978_p().func_82582_d())s.func_77982_d(null);}}
    /**
     * Only a running repair-kit use is stopped; other active items are left alone.
     */
    private static void cancel(EntityPlayer p){if(p.func_184607_cu().func_77973_b()instanceof FieldArmorRepairKitItem)p.func_184597_cx();}
    @SubscribeEvent public static void damage(LivingHurtEvent e){if(e.getEntityLiving()instanceof EntityPlayer)cancel((EntityPlayer)e.getEntityLiving());}
    @SubscribeEvent public static void attack(AttackEntityEvent e){cancel(e.getEntityPlayer());}
    @SubscribeEvent public static void leftClick(PlayerInteractEvent.LeftClickBlock e){cancel(e.getEntityPlayer());}
    /**
     * Checked at the end of each server-side player tick, so starting to sprint breaks the use.
     */
    @SubscribeEvent public static void tick(TickEvent.PlayerTickEvent e){if(e.phase==TickEvent.Phase.END&&!e.player.field_70170_p.field_72995_K&&e.player.func_70051_ag())cancel(e.player);}
}
