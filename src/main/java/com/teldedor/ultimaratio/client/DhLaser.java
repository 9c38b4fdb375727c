package com.teldedor.ultimaratio.client;

import com.teldedor.ultimaratio.UltimaRatio;
import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.interfaces.block.IDhApiBlockStateWrapper;
import com.seibel.distanthorizons.api.interfaces.data.IDhApiTerrainDataCache;
import com.seibel.distanthorizons.api.interfaces.data.IDhApiTerrainDataRepo;
import com.seibel.distanthorizons.api.interfaces.world.IDhApiLevelWrapper;
import com.seibel.distanthorizons.api.interfaces.world.IDhApiWorldProxy;
import com.seibel.distanthorizons.api.objects.DhApiResult;
import com.seibel.distanthorizons.api.objects.data.DhApiTerrainDataPoint;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the block the beam passes through beyond the loaded world, using <em>Distant Horizons'
 * own terrain data</em>: the beam is walked column by column, and each column's data points are
 * intersected with it.
 */
final class DhLaser {

	/** A soft cache of DH's columns per worker thread, rebuilt when the level changes. */
	private static final ThreadLocal<IDhApiTerrainDataCache> CACHE = new ThreadLocal<>();
	/**
	 * Paired with CACHE: a thread gets a fresh cache only when its level object differs from the
	 * last one it used.
	 */
	private static final ThreadLocal<IDhApiLevelWrapper> CACHE_LEVEL = new ThreadLocal<>();

	/** Per-ray ceiling, for a worker that is still running when its beam is gone. */
	private static final long TIME_BUDGET_NANOS = 60_000_000_000L;

	/** Minimum gap between two diagnostic lines. */
	private static final long LOG_INTERVAL_NANOS = 2_000_000_000L;

	/** Timestamp of the last diagnostic line. */
	private static long lastLog;

	/** The block hit and the point where the beam enters it. */
	record Hit(BlockPos block, Vec3 location) {}

	private DhLaser() {}

	/**
	 * Walks the beam through the player's level as DH knows it. {@code superseded} means the
	 * answer is no longer wanted, and stops the walk early. Returns {@code null} when nothing is
	 * hit, the walk is cancelled or DH cannot answer.
	 */
	@Nullable
	static Hit raycast(Vec3 from, Vec3 dir, int range, BooleanSupplier superseded) {
		try {
			IDhApiWorldProxy world = DhApi.Delayed.worldProxy;
			IDhApiTerrainDataRepo repository = DhApi.Delayed.terrainRepo;
			if (world == null || repository == null || !world.worldLoaded()) {
				log("DH world not loaded");
				return null;
			}
			IDhApiLevelWrapper level = world.getSinglePlayerLevel();
			if (level == null) {
				log("DH has no level for the player");
				return null;
			}

			// Compared by identity, per worker thread, so each lane keeps its own cache.
			if (level != CACHE_LEVEL.get()) {
				CACHE.set(repository.createSoftCache());
				CACHE_LEVEL.set(level);
			}

			return march(repository, level, CACHE.get(), from, dir, range, superseded);
		} catch (RuntimeException e) {
			UltimaRatio.LOGGER.warn("Distant Horizons laser raycast failed", e);
			return null;
		}
	}

	/** X/Z DDA over the block columns; Y is intersected analytically inside each column. */
	@Nullable
	private static Hit march(IDhApiTerrainDataRepo repository, IDhApiLevelWrapper level, IDhApiTerrainDataCache cache,
	                         Vec3 from, Vec3 dir, int range, BooleanSupplier superseded) {
		final long start = System.nanoTime();

		int x = Mth.floor(from.x);
		int z = Mth.floor(from.z);
		// A zero component still gets a step, but its infinite tDelta and tMax mean that axis is
		// never stepped.
		int stepX = dir.x > 0 ? 1 : -1;
		int stepZ = dir.z > 0 ? 1 : -1;

		// Ray distance needed to cross one column; with a normalized direction t is in blocks.
		// Example: dir.x = 0.5 gives 2.
		double tDeltaX = dir.x == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.x);
		double tDeltaZ = dir.z == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.z);
		// Ray distance to the first X boundary. Example: from.x = 10.3 going +X gives (11 - 10.3)
		// * tDelta.
		double tMaxX = dir.x == 0 ? Double.POSITIVE_INFINITY
				: (dir.x > 0 ? x + 1 - from.x : from.x - x) * tDeltaX;
		double tMaxZ = dir.z == 0 ? Double.POSITIVE_INFINITY
				: (dir.z > 0 ? z + 1 - from.z : from.z - z) * tDeltaZ;

		// The level's own height range: other dimensions have their own.
		int minY = level.getMinHeight();
		int maxY = level.getMaxHeight();

		double t = 0;
		int visited = 0;
		int empty = 0;
		String firstError = null;

		// tNext is clamped to range, so the last column is cut at the beam's reach.
		while (t <= range) {
			double tNext = Math.min(Math.min(tMaxX, tMaxZ), range);
			double yFrom = from.y + dir.y * t;
			double yTo = from.y + dir.y * tNext;
			// Below the level, or above it and not descending: there is nothing left to hit.
			if (yFrom < minY && yTo < minY || yFrom > maxY && yTo > maxY && dir.y >= 0) {
				break;
			}

			visited++;
			DhApiResult<DhApiTerrainDataPoint[]> column = repository.getColumnDataAtBlockPos(level, x, z, cache);
			if (!column.success || column.payload == null) {
				empty++;
				// Only the first failure message is kept, for the summary line at the end.
				if (firstError == null) firstError = column.message;
			} else {
				Hit here = hitInColumn(column.payload, x, z, from, dir, t, tNext);
				if (here != null) {
					log(String.format("hit %s at %.0f m (%d columns, %d without data, %d ms)",
							here.block.toShortString(), here.location.distanceTo(from),
							visited, empty, (System.nanoTime() - start) / 1_000_000L));
					return here;
				}
			}

			// Checked after each column, so a cancel stops the walk within one column lookup.
			if (superseded.getAsBoolean()) return null;
			if (System.nanoTime() - start > TIME_BUDGET_NANOS) {
				log(String.format("gave up after %d columns (%.0f m), DH too slow", visited, t));
				return null;
			}

			// On a tie, Z is stepped.
			if (tMaxX < tMaxZ) {
				t = tMaxX;
				tMaxX += tDeltaX;
				x += stepX;
			} else {
				t = tMaxZ;
				tMaxZ += tDeltaZ;
				z += stepZ;
			}
		}

		log(String.format("no hit within %d m (%d columns, %d without data%s)",
				range, visited, empty, firstError == null ? "" : ": " + firstError));
		return null;
	}

	/**
	 * The first non-air data point of the column the beam enters between {@code t0} and
	 * {@code t1}, or {@code null} when it passes through the column untouched.
	 */
	@Nullable
	private static Hit hitInColumn(DhApiTerrainDataPoint[] column, int x, int z, Vec3 from, Vec3 dir, double t0, double t1) {
		double best = Double.POSITIVE_INFINITY;
		DhApiTerrainDataPoint bestPoint = null;

		for (DhApiTerrainDataPoint point : column) {
			IDhApiBlockStateWrapper block = point == null ? null : point.blockStateWrapper;
			if (block == null || block.isAir()) continue;

			double lo;
			double hi;
			if (dir.y == 0) {
				// A level beam crosses the whole column span, if it runs within this point's height.
				if (from.y < point.bottomYBlockPos || from.y > point.topYBlockPos) continue;
				lo = t0;
				hi = t1;
			} else {
				// Entry and exit t of the point's vertical span; a descending beam swaps them,
				// hence the min and max.
				double a = (point.bottomYBlockPos - from.y) / dir.y;
				double b = (point.topYBlockPos - from.y) / dir.y;
				lo = Math.max(t0, Math.min(a, b));
				hi = Math.min(t1, Math.max(a, b));
			}

			// Any overlap counts, and the smallest entry t wins, so the first point the beam
			// enters is kept whatever its order in the array.
			if (lo <= hi && lo < best) {
				best = lo;
				bestPoint = point;
			}
		}

		if (bestPoint == null) return null;

		Vec3 location = from.add(dir.scale(best));
		// Keeps the block inside the point's span, also where the hit lies exactly on its top.
		int y = Mth.clamp(Mth.floor(location.y), bestPoint.bottomYBlockPos, Math.max(bestPoint.bottomYBlockPos, bestPoint.topYBlockPos - 1));
		return new Hit(new BlockPos(x, y, z), location);
	}

	/** Debug line, at most one per {@link #LOG_INTERVAL_NANOS}. */
	private static void log(String message) {
		long now = System.nanoTime();
		if (now - lastLog > LOG_INTERVAL_NANOS) {
			lastLog = now;
			UltimaRatio.LOGGER.debug("[UR laser/DH] {}", message);
		}
	}
}
