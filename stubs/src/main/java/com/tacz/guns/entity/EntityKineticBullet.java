// Stand-in for TaCZ's EntityKineticBullet: a bullet whose hit fires EntityHurtByGunEvent.PRE and then deals the
// event's damage, the armorIgnore share of it past the target's armor.
package com.tacz.guns.entity;

import cn.sh1rocu.tacz.api.LogicalSide;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;

public class EntityKineticBullet extends class_1676 {
    private final float damage;
    private final float headShotMultiplier;
    private float armorIgnore;

    public EntityKineticBullet(class_1937 world, class_1297 owner, float damage, float armorIgnore, float headShotMultiplier) {
        super(world);
        method_7432(owner);
        this.damage = damage;
        this.armorIgnore = armorIgnore;
        this.headShotMultiplier = headShotMultiplier;
    }

    /** The bullet hits the target at its current position. */
    public void onHitEntity(class_1297 target, boolean headShot) {
        EntityHurtByGunEvent.Pre event = new EntityHurtByGunEvent.Pre(this, target, headShot, damage, headShotMultiplier,
                method_37908().field_9236 ? LogicalSide.CLIENT : LogicalSide.SERVER);
        EntityHurtByGunEvent.PRE.invoker().post(event);
        if (!(target instanceof class_1309 living)) return;
        float amount = event.getBaseAmount() * (headShot ? event.getHeadshotMultiplier() : 1.0F);
        float ignored = Math.max(0.0F, Math.min(1.0F, armorIgnore));
        if (amount * ignored > 0) living.method_5643(new class_1282("bullet_void", method_24921(), true), amount * ignored);
        if (amount * (1 - ignored) > 0) living.method_5643(new class_1282("bullet", method_24921(), false), amount * (1 - ignored));
    }
}
