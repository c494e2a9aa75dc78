// Stand-in for Minecraft's MobEffect: attribute modifiers scaled by amplifier while the effect lasts.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and colour are ignored here; Minecraft's MobEffect stores both.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect modifier", amount, operation));
        return this;
    }

    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.m_22120_(modifier.id());
                instance.m_22118_(new AttributeModifier(modifier.id(), modifier.name(),
                        modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
            }
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.m_22120_(modifier.id());
            }
        });
    }

    public boolean m_6584_(int duration, int amplifier) {
        // Always false here; Minecraft's base version schedules ticks for regeneration, poison,
        // wither and hunger.
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }
}
