/*
 * Runs the host with Mana Unification's API present. It checks that Blood Offering, the battle
 * core and the mana converter move mana through that API. It also checks that the aura pauses the
 * API's regeneration attribute.
 */
package jp.pelveno.coreaccessories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nyfaria.manaunification.api.ManaAPI;

import jp.pelveno.coreaccessories.registry.ModEffects;

import org.junit.jupiter.api.Test;

class ManaUnificationTest extends HostTest {
    @Override
    String[] hostArgs() {
        return new String[] {"--manaunification"};
    }

    @Test
    void accessoriesMoveManaThroughManaApiAndPauseItsRegeneration() {
        run("equip blood_offering_cup", "mana 10", "key 3");
        assertEquals(20.2F, mana(), 0.01F);
        assertEquals(1, level(ModEffects.BLOODIED));
        run("unequip blood_offering_cup", "equip battle_core", "mana 100", "key 3", "tick 20");
        assertEquals(79.0F, mana(), 0.01F);
        assertEquals(0.0D, value(ManaAPI.MANA_REGEN.get()), 1e-9);
        run("key 3");
        // Ending the aura puts that attribute back to its base of 5.
        assertEquals(5.0D, value(ManaAPI.MANA_REGEN.get()), 1e-9);
        // 9 mana a second is 4 above 5: the converter's cost of 10 + 1 gains 4 x 5 / 20 = 1.
        player.m_21051_(ManaAPI.MANA_REGEN.get()).setBaseValue(9.0D);
        run("unequip battle_core", "equip mana_converter", "health 15", "mana 50", "tick 1");
        // One tick: 50, less the converter's cost of 12, plus the pool's own regeneration of 100 x
        // 1 / 100 / 20 = 0.05, gives 38.05.
        assertEquals(38.05F, mana(), 0.01F);
    }
}
