/*
 * A beneficial effect that raises the spellbook library's EVOCATION_SPELL_POWER by 3% and
 * Attributes.f_22281_ by 5%, both through modifiers attached in the constructor.
 */
package jp.pelveno.coreaccessories.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MasterServantResonanceEffect extends MobEffect {
    public MasterServantResonanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x93A94B);
        // MULTIPLY_TOTAL scales the final value, so 0.03 turns 100 into 103 and 0.05 turns 20 into
        // 21.
        m_19472_(
                AttributeRegistry.EVOCATION_SPELL_POWER.get(),
                "0b01e8e8-023c-49c1-9434-7b2bf92a6e04",
                0.03D,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
        m_19472_(
                Attributes.f_22281_,
                "a922e9ad-a23e-4377-b355-1c96ee86e81a",
                0.05D,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }
}
