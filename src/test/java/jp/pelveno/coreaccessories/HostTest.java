/*
 * Shared base for the integration tests. Before each test it starts the host with its log
 * discarded. Its helpers send host commands in order and read the player's mana, attribute values
 * and effect levels.
 */
package jp.pelveno.coreaccessories;

import java.io.OutputStream;
import java.io.PrintStream;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test plays a fresh single-player world of the example host, which loads the mod once per JVM.
 */
abstract class HostTest {
    /**
     * Persistent-data key that the tests write and read for the sword ring's ki. It has to match
     * the key the mod itself uses.
     */
    static final String KI = "CoreAccessoriesSwordRingKi";
    Main host;
    ServerPlayer player;

    /**
     * ManaUnificationTest overrides this to start the host with --manaunification.
     */
    String[] hostArgs() {
        return new String[0];
    }

    @BeforeEach
    void startWorld() {
        host = Main.start(new PrintStream(OutputStream.nullOutputStream()), hostArgs());
        player = host.player;
    }

    void run(String... commands) {
        for (String command : commands) {
            host.command(command);
        }
    }

    float mana() {
        return MagicData.getPlayerMagicData(player).getMana();
    }

    double value(Attribute attribute) {
        return player.m_21051_(attribute).m_22135_();
    }

    static int level(LivingEntity entity, RegistryObject<MobEffect> effect) {
        MobEffectInstance instance = entity.m_21124_(effect.get());
        // An absent effect reads 0, otherwise m_19564_() + 1, so the lowest level a test sees is
        // 1.
        return instance == null ? 0 : instance.m_19564_() + 1;
    }

    int level(RegistryObject<MobEffect> effect) {
        return level(player, effect);
    }
}
