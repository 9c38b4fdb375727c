package com.teldedor.ultimaratio.client;

import com.teldedor.ultimaratio.UltimaRatio;
import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.enums.config.EDhApiDepthDirection;
import com.seibel.distanthorizons.api.enums.config.EDhApiDepthRange;
import com.seibel.distanthorizons.api.interfaces.render.IDhApiRenderProxy;
import com.seibel.distanthorizons.api.methods.events.abstractEvents.DhApiBeforeRenderEvent;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiCancelableEventParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiRenderParam;
import com.seibel.distanthorizons.api.objects.DhApiResult;
import com.seibel.distanthorizons.api.objects.math.DhApiMat4f;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryStack;

/**
 * Reads how far away the <em>LOD terrain</em> is at the centre of the screen, straight off
 * Distant Horizons' own depth texture rather than its terrain <em>data</em>.
 *
 * <p>The projection matrix DH renders with is captured before each of its frames. With its depth
 * terms, a stored depth maps back to a view distance: the projected depth is
 *
 * <pre>
 *   ndc = (pz*z + pc) / (pw*z)
 * </pre>
 *
 * <p>so {@code z = pc / (pw*ndc - pz)}. Which matrix entries carry {@code pc} and {@code pw}
 * depends on how the matrix is laid out, and is decided from where the perspective {@code +-1}
 * sits.
 */
final class DhDepth {

	/** Beyond the far plane: nothing was rendered there. */
	static final double SKY = Double.POSITIVE_INFINITY;

	/**
	 * The buffer could not be read, or carries nothing this class knows how to use. The caller
	 * should treat it as having no information.
	 */
	static final double UNKNOWN = Double.NaN;

	/**
	 * Set before the listener is bound, so a bind that throws is not retried on every later frame.
	 */
	private static boolean registered;

	/** Logged once, so a failure shows up in the log instead of happening again every frame. */
	private static boolean failureLogged;

	/**
	 * The depth terms of the matrix DH uses, as named in the class comment. NaN until the first
	 * {@link DhApiBeforeRenderEvent} fires.
	 */
	private static volatile float pz = Float.NaN, pc = Float.NaN, pw = Float.NaN;

	/** Framebuffer used to read a single pixel out of the depth texture. Render thread only. */
	private static int framebuffer;

	/** Timestamp of the last diagnostic line. */
	private static long lastLog;

	private DhDepth() {}

	/** Captures the projection matrix before DH renders. */
	private static void register() {
		registered = true;
		DhApi.events.bind(DhApiBeforeRenderEvent.class, new DhApiBeforeRenderEvent() {
			@Override
			public void beforeRender(DhApiCancelableEventParam<DhApiRenderParam> event) {
				DhApiMat4f m = event.value.dhProjectionMatrix;
				// The perspective +-1 sits either at m32 or at m23, depending on the layout.
				boolean col3 = Math.abs(Math.abs(m.m32) - 1) < 1.0e-3f;
				pz = m.m22;
				pc = col3 ? m.m23 : m.m32;     // the depth offset
				pw = col3 ? m.m32 : m.m23;     // the w term
			}
		});
	}

	/**
	 * Distance in blocks to whatever the LOD terrain's depth buffer shows at the centre of the
	 * screen, or {@link #SKY} when that is empty space. {@code NaN} while it knows nothing: no
	 * matrix captured yet, no render proxy, or nothing to read. On the render thread.
	 */
	static double centreDistance() {
		try {
			// Bound lazily: only a client with DH reaches this. The matrix arrives with DH's next frame.
			if (!registered) {
				register();
				return UNKNOWN;
			}

			IDhApiRenderProxy render = DhApi.Delayed.renderProxy;
			// pz stays NaN until DH's first frame has run the listener above.
			if (render == null || Float.isNaN(pz)) return UNKNOWN;

			DhApiResult<Integer> result = render.getDhDepthTextureGlId();
			// A texture name of zero or below is not a texture that can be read.
			if (!result.success || result.payload == null || result.payload <= 0) return UNKNOWN;

			float v = readCentre(result.payload);
			if (Float.isNaN(v)) return UNKNOWN;

			// Sky first, on the raw value: at the far plane the inversion is not meaningful.
			EDhApiDepthDirection direction = render.getDepthDirection();
			// The far plane value is compared on the raw depth, with a small tolerance for float
			// storage.
			if (Math.abs(v - direction.farDepth) < 1.0e-7f) return SKY;

			EDhApiDepthRange depthRange = render.getDepthRange();

			// A [-1, 1] depth range stores the clip space depth remapped by *0.5+0.5.
			double clip = depthRange == EDhApiDepthRange.NEG_ONE_TO_POS_ONE ? v * 2 - 1 : v;
			// Example with near 0.1 and far 1000 in the usual layout: pz ≈ -1.0002, pc ≈ -0.2, pw
			// = -1; clip 0.99 gives -0.2 / (-0.99 + 1.0002) ≈ -19.6.
			double z = pc / (pw * clip - pz);
			// The sign of z depends on the matrix convention, so only its magnitude is kept.
			double metres = Math.abs(z);

			// At most one diagnostic line every two seconds.
			long now = System.nanoTime();
			if (now - lastLog > 2_000_000_000L) {
				lastLog = now;
				UltimaRatio.LOGGER.debug("[UR laser/DH] depth {} -> {} m (proj {} {} {})",
						v, Math.round(metres), pz, pc, pw);
			}

			// A distance that is not finite and positive carries no information.
			if (!Double.isFinite(metres) || metres <= 0) return UNKNOWN;
			return metres;

		} catch (RuntimeException e) {
			// Later failures return UNKNOWN without logging again.
			if (!failureLogged) {
				failureLogged = true;
				UltimaRatio.LOGGER.warn("[UR laser/DH] reading Distant Horizons' depth failed, using its terrain data instead", e);
			}
			return UNKNOWN;
		}
	}

	/**
	 * Reads the texel at the centre of DH's depth texture, through a framebuffer of its own with
	 * the texture as depth attachment. The previous read framebuffer and 2D texture bindings are
	 * restored.
	 */
	private static float readCentre(int texture) {
		// Both bindings are saved first so the caller's GL state comes back unchanged.
		int readBefore = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
		int boundTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);

		// The size can only be queried on the bound texture; the previous binding is put back at
		// once.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
		int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, boundTexture);

		// Created on first use and reused for every later read.
		if (framebuffer == 0) framebuffer = GL30.glGenFramebuffers();
		GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, framebuffer);
		try {
			// Attached on every call, since the texture name can differ from one call to the next.
			GL30.glFramebufferTexture2D(GL30.GL_READ_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, texture, 0);

			// An empty or incomplete framebuffer gives NaN; the finally block still restores the
			// binding.
			if (width <= 0 || height <= 0
					|| GL30.glCheckFramebufferStatus(GL30.GL_READ_FRAMEBUFFER) != GL30.GL_FRAMEBUFFER_COMPLETE) {
				return Float.NaN;
			}

			try (MemoryStack stack = MemoryStack.stackPush()) {
				FloatBuffer pixel = stack.mallocFloat(1);
				// The centre texel: a 1920×1080 texture is read at (960, 540).
				GL11.glReadPixels(width / 2, height / 2, 1, 1, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, pixel);
				return pixel.get(0);
			}
		} finally {
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, readBefore);
		}
	}
}
