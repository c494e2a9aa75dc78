/*
 * A beneficial effect that adds 6.0 to Attributes.f_22276_ and, from its tick hook, keeps two more
 * modifiers on the entity: one offsetting Attributes.f_22284_ and one raising Attributes.f_22283_.
 * The constructor does not register those two; they are keyed by fixed UUIDs, so m_6386_ removes
 * them by UUID.
 */
package jp.pelveno.coreaccessories.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class InternalArmorEffect extends MobEffect {
    private static final UUID ARMOR_ZERO_UUID = UUID.fromString("4b567ed4-cfcf-4290-b4d1-c45e0c30d563");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("5c7b7046-9155-4eca-a931-91fbf92430af");

    public InternalArmorEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xD6B34A);
        m_19472_(Attributes.f_22276_, "288beb4a-041c-4b0e-9f21-6aeb642595fc", 6.0D, AttributeModifier.Operation.ADDITION);
    }

    /**
     * Returns true for any duration and amplifier, so no tick is skipped.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            // The old offset must come off before reading, or the read value would already include
            // it and the new modifier would reuse its UUID; for example, a reading of 14 yields a
            // −14 ADDITION modifier.
            armor.m_22120_(ARMOR_ZERO_UUID);
            double currentArmor = armor.m_22135_();
            armor.m_22118_(new AttributeModifier(
                    ARMOR_ZERO_UUID,
                    "Core Accessories internal armor sets armor to zero",
                    -currentArmor,
                    AttributeModifier.Operation.ADDITION));
        }

        AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_);
        // The UUID check adds the ×1.5 MULTIPLY_TOTAL modifier only once instead of stacking a
        // copy every tick.
        if (attackSpeed != null && attackSpeed.m_22111_(ATTACK_SPEED_UUID) == null) {
            attackSpeed.m_22118_(new AttributeModifier(
                    ATTACK_SPEED_UUID,
                    "Core Accessories internal armor attack speed",
                    0.50D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        super.m_6386_(entity, attributes, amplifier);
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(ARMOR_ZERO_UUID);
        }
        AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_);
        if (attackSpeed != null) {
            attackSpeed.m_22120_(ATTACK_SPEED_UUID);
        }
    }
}
