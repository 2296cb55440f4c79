package com.belvevik.bertsarmor.ballistic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath.BallisticArmorHit;

import org.junit.jupiter.api.Test;

class BallisticArmorMathTest {
    @Test
    void hitBranches() {
        // Broken armor: no wear, the whole scaled bullet reaches the player.
        BallisticArmorHit broken = BallisticArmorMath.calculateBallisticArmorHit(10, 50, 3, 0, 20, 1, 1.5);
        assertEquals(0.0, broken.newArmorIntegrity());
        assertEquals(15.0, broken.playerDamage());

        // Class 3 at full integrity, penetration 60, bullet 6: wear 5.7, only the leak passes.
        BallisticArmorHit holds = BallisticArmorMath.calculateBallisticArmorHit(6, 60, 3, 20, 20);
        assertEquals(5.7, holds.armorDamage(), 1.0E-9);
        assertEquals(14.3, holds.newArmorIntegrity(), 1.0E-9);
        assertEquals(6 * 0.055, holds.playerDamage(), 1.0E-9);

        // Leg hit: half the wear and 1.5 times the leak.
        BallisticArmorHit leg = BallisticArmorMath.calculateBallisticArmorHit(6, 60, 3, 20, 20, 0.5, 1.5);
        assertEquals(2.85, leg.armorDamage(), 1.0E-9);
        assertEquals(6 * 0.055 * 1.5, leg.playerDamage(), 1.0E-9);

        // Breakthrough: the worn rating lets more through, and the overflow share reaches the player.
        BallisticArmorHit through = BallisticArmorMath.calculateBallisticArmorHit(24, 80, 1, 3, 20);
        assertEquals(0.0, through.newArmorIntegrity());
        assertEquals(24 * (through.armorDamage() - 3) / through.armorDamage(), through.playerDamage(), 1.0E-9);
    }
}
