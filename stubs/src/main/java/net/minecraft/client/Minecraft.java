// Stand-in for Minecraft's client with its integrated server: one single-player world, ticked as the game does.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    /**
     * The integrated server's player for this client's connection.
     */
    public ServerPlayer serverPlayer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ServerPlayer startWorld() {
        ServerLevel level = new ServerLevel();
        serverPlayer = new ServerPlayer(level);
        level.entities.add(serverPlayer);
        f_91074_ = new LocalPlayer(new Level(true));
        return serverPlayer;
    }

    /**
     * Unlike the game, whose integrated server ticks on its own thread, this call ticks the server
     * level right after both client tick phases.
     */
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        serverPlayer.m_9236_().tick();
    }

    public GuiGraphics renderGui(BufferedImage screen) {
        GuiGraphics graphics = new GuiGraphics(screen);
        overlays.values().forEach(overlay -> overlay.render(new ForgeGui(), graphics, 0.0F, screen.getWidth(), screen.getHeight()));
        return graphics;
    }
}
