// Stand-in for TaCZ's EntityHurtByGunEvent: the PRE event a bullet hit fires before it deals damage.
package com.tacz.guns.api.event.common;

import cn.sh1rocu.tacz.api.LogicalSide;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;

public class EntityHurtByGunEvent {
    public static final Event<PreCallBack> PRE = EventFactory.createArrayBacked(PreCallBack.class,
            listeners -> event -> { for (PreCallBack l : listeners) l.post(event); });

    private final class_1297 bullet;
    private final class_1297 hurtEntity;
    private final boolean headShot;
    private final LogicalSide side;
    private float baseAmount;
    private float headshotMultiplier;

    protected EntityHurtByGunEvent(class_1297 bullet, class_1297 hurtEntity, boolean headShot, float baseAmount,
            float headshotMultiplier, LogicalSide side) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.headShot = headShot;
        this.baseAmount = baseAmount;
        this.headshotMultiplier = headshotMultiplier;
        this.side = side;
    }

    public class_1297 getBullet() { return bullet; }
    public class_1297 getHurtEntity() { return hurtEntity; }
    public boolean isHeadShot() { return headShot; }
    public LogicalSide getLogicalSide() { return side; }
    public float getBaseAmount() { return baseAmount; }
    public void setBaseAmount(float baseAmount) { this.baseAmount = baseAmount; }
    public float getHeadshotMultiplier() { return headshotMultiplier; }
    public void setHeadshotMultiplier(float headshotMultiplier) { this.headshotMultiplier = headshotMultiplier; }

    @FunctionalInterface
    public interface PreCallBack { void post(Pre event); }

    public static class Pre extends EntityHurtByGunEvent {
        public Pre(class_1297 bullet, class_1297 hurtEntity, boolean headShot, float baseAmount, float headshotMultiplier, LogicalSide side) {
            super(bullet, hurtEntity, headShot, baseAmount, headshotMultiplier, side);
        }
    }
}
