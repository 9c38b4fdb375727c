package com.teldedor.ultimaratio;

import com.mojang.authlib.GameProfile;

import example.Start;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Test harness: the mod loaded once through the start example, then a fresh world for each test:
 * a server with its overworld and one player, seen from the server and from the client.
 */
public class TestWorld {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client;

    public TestWorld() {
        try {
            Start.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server = new MinecraftServer();
        level = server.overworld();
        player = addPlayer("Pilot");
        client = new Minecraft();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level, player.getGameProfile());
        client.singleplayerServer = server;
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer added = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        server.getPlayerList().placeNewPlayer(added);
        return added;
    }

    /** Builds an entity of a registered type and adds it to the server level at a position. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.moveTo(x, y, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Runs the server for some ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
