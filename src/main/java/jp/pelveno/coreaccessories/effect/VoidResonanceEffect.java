/*
 * A beneficial effect that raises the spellbook library's ENDER_SPELL_POWER by 20% and
 * Attributes.f_22283_ by 15%.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class VoidResonanceEffect extends MobEffect {
    public VoidResonanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8C36E8);
        // Both modifiers use MULTIPLY_TOTAL, which scales the final value, so 0.20 turns 1.0 into
        // 1.2 and 0.15 turns 4.0 into 4.6.
        m_19472_(
                AttributeRegistry.ENDER_SPELL_POWER.get(),
                "d278b51c-86b2-4596-9540-fc76578f75bc",
                0.20D,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
        m_19472_(
                Attributes.f_22283_,
                "c2dd5e33-7ae7-4f56-81fc-969c63481654",
                0.15D,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }
}
