package com.teldedor.ultimaratio.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicIntegerArray;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Where the beam stops: on the loaded world when something is in view, beyond it on LOD terrain.
 *
 * <p>Beyond the loaded world, Distant Horizons answers when it is installed: the preview reads its
 * depth buffer, and the full trace walks its terrain columns through {@link DhLaser}. Without DH,
 * Voxy's LOD tree is walked through {@link VoxyFar}, which links against Voxy only once it is known
 * present.
 */
public final class LaserTrace {
	/** The beam's reach into LOD terrain, in blocks. */
	private static final int LOD_RANGE = 16_000;

	/**
	 * Looked up once, when the class loads.
	 */
	private static final boolean DH = ModList.get().isLoaded("distanthorizons");
	// DH d'abord, Voxy seulement sans lui.
	private static final boolean VOXY = !DH && VoxyFar.AVAILABLE;
	// One worker per lane, so a long trace on one lane never holds up the other.
	private static final ExecutorService[] WORKERS = { worker("range"), worker("lock") };
	/**
	 * Lane indices into WORKERS and EPOCH.
	 */
	public static final int RANGE = 0;
	public static final int LOCK = 1;

	private static ExecutorService worker(String lane) {
		return Executors.newSingleThreadExecutor(target -> {
			Thread thread = new Thread(target, "UltimaRatio laser " + lane);
			// Daemon, so a pending trace does not keep the JVM running at exit.
			thread.setDaemon(true);
			return thread;
		});
	}

	/**
	 * One counter per lane: starting a trace, or cancelling, on one lane supersedes the work
	 * pending on it and leaves the other lane alone.
	 */
	private static final AtomicIntegerArray EPOCH = new AtomicIntegerArray(2);

	/**
	 * Where a ray stops. {@code lod} is true when the point comes from LOD terrain rather than
	 * the loaded world.
	 */
	public record Hit(Vec3 location, BlockPos block, boolean lod) {}

	private LaserTrace() {}

	/** Cancels the pending work of one lane ({@link #RANGE} or {@link #LOCK}); the other keeps its own. */
	public static void cancel(int lane) {
		// Any work already running on this lane sees a newer value than the one it captured and
		// stops.
		EPOCH.incrementAndGet(lane);
	}

	/** Stands for a point on LOD terrain that the preview cannot locate. */
	public static final Hit UNKNOWN = new Hit(Vec3.ZERO, BlockPos.ZERO, true);

	/**
	 * Estimación síncrona para la vista previa del visor: el mundo cargado y, más allá, la
	 * profundidad de DH. {@link #UNKNOWN} cuando no se puede saber sin el trazado completo,
	 * {@code null} cuando el rayo no toca nada.
	 */
	@Nullable
	public static Hit seen(Level level, Vec3 eye, Vec3 look, Entity attacker) {
		// Normalized so that scaling by a distance in blocks gives a point that many blocks away.
		Vec3 direction = look.normalize();
		Hit hit = loaded(level, eye, direction, attacker);
		// The loaded world answers first; with no LOD mod, its result stands, null included.
		if (hit != null || !(DH || VOXY)) return hit;

		// Voxy offers no synchronous preview here, so the full trace is needed.
		if (VOXY) return UNKNOWN;

		double depth = DhDepth.centreDistance();
		if (Double.isNaN(depth)) return UNKNOWN;
		// Sky, or terrain past the beam's reach, counts as no hit.
		if (depth == Double.POSITIVE_INFINITY || depth > LOD_RANGE) return null;

		Vec3 location = eye.add(direction.scale(depth));
		// Nudged 0.1 along the beam so the block is the one behind the surface point.
		return new Hit(location, BlockPos.containing(location.add(direction.scale(0.1))), true);
	}

	public static CompletableFuture<Hit> trace(Level level, Vec3 eye, Vec3 look, Entity attacker, int lane) {
		Vec3 direction = look.normalize();
		Hit hit = loaded(level, eye, direction, attacker);
		if (hit != null || !(DH || VOXY)) {
			return CompletableFuture.completedFuture(hit);
		}

		// Bumped before submitting, so earlier work pending on this lane already sees itself
		// superseded.
		int epoch = EPOCH.incrementAndGet(lane);
		return CompletableFuture.supplyAsync(() -> {
			if (VOXY) {
				// Voxy is checked once before its walk and cannot be stopped partway through.
				if (EPOCH.get(lane) != epoch) return null;
				Vec3 lod = VoxyFar.raycast(level, eye, direction, LOD_RANGE);
				// Nudged along the beam so the block is the one behind the surface point.
				return lod == null ? null : new Hit(lod, BlockPos.containing(lod.add(direction.scale(0.1))), true);
			}
			// The walk stops early once a newer trace or a cancel has moved this lane on.
			DhLaser.Hit lod = DhLaser.raycast(eye, direction, LOD_RANGE, () -> EPOCH.get(lane) != epoch);
			return lod == null ? null : new Hit(lod.location(), lod.block(), true);
		}, WORKERS[lane]).exceptionally(e -> null);
	}

	/** The loaded world only: the first block the ray meets. */
	@Nullable
	private static Hit loaded(Level level, Vec3 eye, Vec3 direction, Entity attacker) {
		// Reach is render distance in chunks times 16, at least 512: 12 chunks gives 512, 48
		// chunks gives 768.
		double range = Math.max(512, Minecraft.getInstance().options.getEffectiveRenderDistance() * 16.0);
		BlockHitResult result = level.clip(new ClipContext(eye, eye.add(direction.scale(range)),
				ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, attacker));
		return result.getType() == HitResult.Type.MISS ? null
				: new Hit(result.getLocation(), result.getBlockPos(), false);
	}
}
