// Stand-in for Minecraft's LivingEntity: health, attributes and mob effects by the game's rules.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(Level level) {
        this(level, List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22283_,
                Attributes.f_22284_, ForgeMod.STEP_HEIGHT_ADDITION.get()));
    }

    protected LivingEntity(Level level, Collection<Attribute> attributes) {
        super(level);
        this.attributes = new AttributeMap(attributes);
        this.health = m_21233_();
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect());
        if (current != null && instance.m_19564_() == current.m_19564_()) {
            boolean longer = instance.m_19557_() > current.m_19557_();
            current.extendTo(instance.m_19557_());
            return longer;
        }
        // A weaker effect is simply dropped here; in Minecraft, a weaker effect that outlasts the
        // current one is kept hidden and resumes when the stronger one ends.
        if (current != null && instance.m_19564_() < current.m_19564_()) {
            return false;
        }
        if (current != null) {
            current.getEffect().m_6386_(this, attributes, current.m_19564_());
        }
        effects.put(instance.getEffect(), instance);
        instance.getEffect().m_6385_(this, attributes, instance.m_19564_());
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) {
            effect.m_6386_(this, attributes, removed.m_19564_());
            m_21153_(health);
        }
        return removed != null;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return health > 0.0F;
    }

    /**
     * Posts LivingHurtEvent; the damage is taken unless a listener cancels it.
     */
    public boolean hurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        // The event amount comes straight off health, and true is returned even at zero health;
        // Minecraft returns false for a dying entity and also applies invulnerability ticks,
        // armour and absorption.
        m_21153_(health - event.getAmount());
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (effects.get(instance.getEffect()) == instance && !instance.tick(this)) {
                m_21195_(instance.getEffect());
            }
        }
        m_21153_(health);
    }
}
