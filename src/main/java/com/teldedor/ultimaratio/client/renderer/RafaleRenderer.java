/*
 * Renders the Rafale. The transform pass hides the glass and poses the flaps, the reactor nozzles
 * and the tail surface from interpolated entity values. The custom-part pass draws a separate
 * commands model, then the glass of both models in its own translucent pass, then procedural
 * afterburner flames built from coloured vertex rings at each reactor bone. The commands model
 * instance is cached and rebuilt whenever the reload listener returns a different baked model.
 * Bones are reset to their bind rotation before being rotated, so poses never build up across
 * frames.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.resource.model.VehicleModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v1.client.renderer.BedrockModelRenderTypes;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneDefinition;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.teldedor.ultimaratio.entity.RafaleEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class RafaleRenderer extends GeoVehicleRenderer<RafaleEntity> {

    /**
     * Looked up through VehicleModelReloadListener on every render, so a resource reload can swap
     * the baked model.
     */
    private static final ResourceLocation COMMANDS_MODEL = ResourceLocation.fromNamespaceAndPath("ultimaratio", "models/bedrock/vehicle/rafale_commands.geo.json");
    private static final ResourceLocation COMMANDS_TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/vehicle/rafale_commands.png");

    /**
     * This bone is hidden during the normal model passes and drawn only by glass(), in both the
     * vehicle and the commands model.
     */
    private static final String GLASS_BONE = "move_translucent";

    /** Modèle des commandes, recréé quand le modèle chargé change. */
    private BakedBedrockModel commandsBaked;
    /**
     * Created from commandsBaked; it stays null until the first render that finds the commands
     * model loaded.
     */
    private BakedModelInstance commandsInstance;

    public RafaleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(RafaleEntity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);

        // The glass is hidden before the wreck check, so wrecks also skip it in the normal pass.
        BoneState bone = instance.getBone(GLASS_BONE);
        if (bone != null) {
            bone.visible = false;
        }

        if (entity.isWreck()) return;

        // The front flaps are rotated 1.5 times the entity's interpolated angle; flap() converts
        // the degrees to radians.
        flap(instance, "move_wingLR", 1.5f * Mth.lerp(partialTicks, entity.getFlap1LRotO(), entity.getFlap1LRot()));
        flap(instance, "move_wingRR", 1.5f * Mth.lerp(partialTicks, entity.getFlap1RRotO(), entity.getFlap1RRot()));
        flap(instance, "move_wingLR2", 1.5f * Mth.lerp(partialTicks, entity.getFlap1L2RotO(), entity.getFlap1L2Rot()));
        flap(instance, "move_wingRR2", 1.5f * Mth.lerp(partialTicks, entity.getFlap1R2RotO(), entity.getFlap1R2Rot()));

        flap(instance, "move_wingLB", Mth.lerp(partialTicks, entity.getFlap2LRotO(), entity.getFlap2LRot()));
        flap(instance, "move_wingRB", Mth.lerp(partialTicks, entity.getFlap2RRotO(), entity.getFlap2RRot()));

        // rotLerp blends through the shortest arc, so going from 350 to 10 degrees at partialTicks
        // 0.5 gives 360 rather than 180. The result is then converted to radians.
        float spin = Mth.rotLerp(partialTicks, entity.reactorSpinO, entity.reactorSpin) * Mth.DEG_TO_RAD;
        spin(instance, "move_reactor_left_rotation", spin);
        // The opposite sign makes the two nozzles turn mirrored.
        spin(instance, "move_reactor_right_rotation", -spin);

        bone = instance.getBone("move_weiyiL");
        if (bone != null && bone.rotation != null) {
            // The angle is clamped to ±20 degrees, so an interpolated 35 becomes 20, about 0.349
            // rad around Z from the bind rotation.
            float delta = Mth.clamp(Mth.lerp(partialTicks, entity.getFlap3RotO(), entity.getFlap3Rot()), -20f, 20f);
            bone.rotation.set(bone.definition().bindRotation());
            bone.rotation.rotateZ(delta * Mth.DEG_TO_RAD);
        }
    }

    @Override
    public void renderCustomPart(RafaleEntity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks, MultiBufferSource buffer, int packedLight) {
        super.renderCustomPart(entity, instance, poseStack, entityYaw, partialTicks, buffer, packedLight);

        // Modèle de commandes avec sa texture, verre exclu
        BakedBedrockModel baked = VehicleModelReloadListener.INSTANCE.getModel(COMMANDS_MODEL);
        // When the commands model is not loaded it is not drawn, but an instance kept from an
        // earlier frame is still used for the glass pass below.
        if (baked != null) {
            // The baked model is compared by identity: a reload that yields a new object gets a
            // fresh instance; otherwise the cached one is reused.
            if (baked != commandsBaked) {
                commandsBaked = baked;
                commandsInstance = baked.createInstance();
            }
            // The pose is reset every frame before the glass is hidden, so that bone is drawn only
            // by the separate glass pass.
            commandsInstance.resetPose();
            hideBone(commandsInstance, GLASS_BONE);
            commandsInstance.renderToBuffer(poseStack, buffer, RenderType.entityTranslucent(COMMANDS_TEXTURE),
                    BedrockModelRenderTypes.polyMeshCutout(COMMANDS_TEXTURE), packedLight, OverlayTexture.NO_OVERLAY);
        }

        // Glass is drawn after the opaque geometry of both models, and glass() skips it while
        // thermal imaging is active.
        glass(instance, getTextureLocation(entity), poseStack, buffer, packedLight);
        if (commandsInstance != null) {
            glass(commandsInstance, COMMANDS_TEXTURE, poseStack, buffer, packedLight);
        }

        // Flamme de post-combustion, coupée sur l'épave.
        float reheat = Mth.lerp(partialTicks, entity.afterburnerO, entity.afterburner);
        if (!entity.isWreck() && reheat > 0.01f) {
            // Vitesse en km/h rapportée à 900 km/h : allonge la flamme jusqu'à +25 %.
            float speedRatio = (float) Mth.clamp(entity.getAbsoluteSpeed() * 72.0 / 900.0, 0.0, 1.0);
            float speed = 1.0f + 0.25f * speedRatio;
            // Every flame quad of both engines goes into this one AFTERBURNER buffer.
            VertexConsumer vc = buffer.getBuffer(UrRenderTypes.AFTERBURNER);
            // Fractional time keeps the flicker sines smooth between ticks.
            float time = entity.tickCount + partialTicks;
            // Décalage de phase du scintillement pour le second moteur.
            afterburner(instance, "move_reactor_left_rotation", poseStack, vc, reheat, speed, time);
            afterburner(instance, "move_reactor_right_rotation", poseStack, vc, reheat, speed, time + 17.3f);
        }
    }

    /** Géométrie de la buse et maillage de la flamme. */
    private static final float NOZZLE_Z = 0.51f;
    /**
     * Radius of the nozzle disc; the plume radii are derived from it.
     */
    private static final float NOZZLE_R = 0.36f;
    /**
     * Each ring has SEGMENTS quads, so one plume is RINGS × SEGMENTS = 192 quads. With three
     * plumes and the 16-quad disc, that makes 592 quads per engine.
     */
    private static final int SEGMENTS = 16;
    private static final int RINGS = 12;

    /**
     * Moves the pose to the reactor bone's pivot using the bone's global transform. It derives the
     * wet-thrust blend, alpha and length from reheat, speed and time, then draws the nozzle disc
     * and three nested plumes along local +Z.
     */
    private void afterburner(VehicleModelInstance instance, String boneName, PoseStack poseStack, VertexConsumer vc,
                             float reheat, float speed, float time) {
        BoneState bone = instance.getBone(boneName);
        if (bone == null) return;

        poseStack.pushPose();
        poseStack.mulPose(bone.getGlobalTransform(instance));
        BoneDefinition def = bone.definition();
        // Translating to the pivot puts the origin at the nozzle, so all the flame coordinates
        // below are relative to it.
        poseStack.translate(def.pivotX(), def.pivotY(), def.pivotZ());
        Matrix4f m = poseStack.last().pose();

        // g is 0 up to reheat 0.2 and reaches 1 at reheat 1; reheat 0.6 gives 0.5.
        float g = Mth.clamp((reheat - 0.2f) / 0.8f, 0f, 1f); // poussée mouillée
        float fadeIn = Mth.clamp(reheat / 0.2f, 0f, 1f);
        // Alpha ramps in over reheat 0 to 0.2: reheat 0.1 gives fadeIn 0.5, g 0 and alpha 0.275,
        // while reheat 1 gives alpha 1.
        float alpha = fadeIn * (0.55f + 0.45f * g);

        // Disque de buse : centre bleu-blanc à sec, blanc chaud en réchauffe.
        disc(vc, m, 0.39f, NOZZLE_R,
                Mth.lerp(g, 0.8f, 1.0f), Mth.lerp(g, 0.75f, 0.95f), Mth.lerp(g, 1.0f, 0.8f), alpha,
                Mth.lerp(g, 0.6f, 1.0f), Mth.lerp(g, 0.35f, 0.55f), Mth.lerp(g, 0.9f, 0.2f), 0.6f * alpha);

        // The sine term stays within 0 to 1 after halving, so the flicker shrinks the flame by at
        // most 4% when dry and 8% at full reheat.
        float flicker = 1f - (0.04f + 0.04f * g) * (1f + Mth.sin(time * 1.9f) * 0.6f + Mth.sin(time * 5.3f) * 0.4f) * 0.5f;
        // Length factor: at reheat 1, speed 1.25 and no flicker it is 1.25, which makes the outer
        // plume 3.4 × 1.25 = 4.25 units long.
        float vf = (0.25f + 0.75f * reheat) * Mth.clamp(reheat / 0.2f, 0f, 1f) * speed * flicker;
        // The plumes start at z 0.31, slightly before the disc at z 0.39.
        float z0 = 0.31f;

        // The base jet radius grows from 0.324 when dry to 0.378 at full reheat.
        float j0 = NOZZLE_R * (0.9f + 0.15f * g);

        // Enveloppe externe : la plus longue et la plus transparente.
        plume(vc, m, z0, 3.4f * vf, j0, 1.25f * j0, 0.3f * j0,
                Mth.lerp(g, 0.45f, 1.0f), Mth.lerp(g, 0.3f, 0.55f), Mth.lerp(g, 0.9f, 0.25f),
                Mth.lerp(g, 0.35f, 0.55f), 0.2f, 0.6f, 0.28f * alpha);
        // Jet intermédiaire.
        plume(vc, m, z0, 2.4f * vf, 0.85f * j0, j0, 0.15f * j0,
                Mth.lerp(g, 0.6f, 1.0f), Mth.lerp(g, 0.4f, 0.7f), Mth.lerp(g, 1.0f, 0.3f),
                Mth.lerp(g, 0.7f, 1.0f), Mth.lerp(g, 0.25f, 0.3f), Mth.lerp(g, 0.6f, 0.1f), 0.45f * alpha);
        // Cœur court et lumineux.
        plume(vc, m, z0, 1.1f * vf, 0.7f * j0, 0.75f * j0, 0.1f * j0,
                Mth.lerp(g, 0.85f, 1.0f), Mth.lerp(g, 0.8f, 0.95f), 1.0f - 0.2f * g,
                Mth.lerp(g, 0.7f, 1.0f), Mth.lerp(g, 0.5f, 0.75f), Mth.lerp(g, 1.0f, 0.4f), 0.7f * alpha);

        // Restores the pose pushed above, so the second engine starts from the same matrix.
        poseStack.popPose();
    }

    /** Jet conique : RINGS anneaux successifs, rayon et couleur interpolés le long de l'axe, alpha décroissant vers le bout. */
    private static void plume(VertexConsumer vc, Matrix4f m, float z0, float len, float rStart, float rPeak, float rEnd,
                              float r0, float g0, float b0, float r1, float g1, float b1,
                              float alpha) {
        // Each step draws one slice between t0 and t1 as a ring, so colour and radius change slice
        // by slice. Alpha follows (1−t)^1.6, which gives about 0.33 of full alpha at mid-length
        // and 0 at the tip.
        for (int i = 0; i < RINGS; i++) {
            float t0 = i / (float) RINGS;
            float t1 = (i + 1) / (float) RINGS;
            ring(vc, m, z0 + len * t0, plumeRadius(t0, rStart, rPeak, rEnd), Mth.lerp(t0, r0, r1), Mth.lerp(t0, g0, g1), Mth.lerp(t0, b0, b1), alpha * (float) Math.pow(1f - t0, 1.6f),
                    z0 + len * t1, plumeRadius(t1, rStart, rPeak, rEnd), Mth.lerp(t1, r0, r1), Mth.lerp(t1, g0, g1), Mth.lerp(t1, b0, b1), alpha * (float) Math.pow(1f - t1, 1.6f));
        }
    }

    /** Rayon : montée linéaire jusqu'au pic à t = 0.2, puis profil en racine carrée jusqu'au rayon final. */
    private static float plumeRadius(float t, float rStart, float rPeak, float rEnd) {
        // The profile is continuous at t = 0.2. For example, t = 0.1 lies halfway from rStart to
        // rPeak, and t = 0.6 lies sqrt(0.5) ≈ 0.71 of the way from rPeak to rEnd.
        return t < 0.2f ? Mth.lerp(t / 0.2f, rStart, rPeak)
                : Mth.lerp((float) Math.sqrt((t - 0.2f) / 0.8f), rPeak, rEnd);
    }

    /** Disque (éventail depuis le centre) : anneau de rayon intérieur 0. */
    private static void disc(VertexConsumer vc, Matrix4f m, float z, float radius,
                             float rc, float gc, float bc, float ac, float re, float ge, float be, float ae) {
        // Both circles share the same z and the inner one has radius 0, so each quad collapses
        // into a triangle from the centre.
        ring(vc, m, z, 0f, rc, gc, bc, ac, z, radius, re, ge, be, ae);
    }

    /** Anneau de quads (un par segment) entre deux cercles, une couleur par cercle. */
    private static void ring(VertexConsumer vc, Matrix4f m, float za, float ra, float rA, float gA, float bA, float aA,
                             float zb, float rb, float rB, float gB, float bB, float aB) {
        // The vertex order per quad is inner c0, inner c1, outer c1, outer c0. Index s + 1 stays
        // valid because the tables hold SEGMENTS + 1 entries.
        for (int s = 0; s < SEGMENTS; s++) {
            float c0 = COS[s], s0 = SIN[s];
            float c1 = COS[s + 1], s1 = SIN[s + 1];
            vc.addVertex(m, c0 * ra, s0 * ra, za).setColor(rA, gA, bA, aA);
            vc.addVertex(m, c1 * ra, s1 * ra, za).setColor(rA, gA, bA, aA);
            vc.addVertex(m, c1 * rb, s1 * rb, zb).setColor(rB, gB, bB, aB);
            vc.addVertex(m, c0 * rb, s0 * rb, zb).setColor(rB, gB, bB, aB);
        }
    }

    /**
     * Cosine and sine of the segment angles, computed once; entry SEGMENTS equals 2π, so the last
     * quad meets the first.
     */
    private static final float[] COS = new float[SEGMENTS + 1];
    private static final float[] SIN = new float[SEGMENTS + 1];

    static {
        for (int i = 0; i <= SEGMENTS; i++) {
            COS[i] = Mth.cos(i * Mth.TWO_PI / SEGMENTS);
            SIN[i] = Mth.sin(i * Mth.TWO_PI / SEGMENTS);
        }
    }

    /**
     * Used on the commands model, whose instance is a BakedModelInstance; a missing bone is
     * ignored.
     */
    private void hideBone(BakedModelInstance instance, String name) {
        BoneState bone = instance.getBone(name);
        if (bone != null) {
            bone.visible = false;
        }
    }

    /**
     * The glass bone is made visible only for this single-bone pass and hidden again afterwards,
     * so the regular passes keep skipping it. No glass is drawn while thermal imaging is active or
     * when the bone is missing.
     */
    private void glass(BakedModelInstance instance, ResourceLocation texture, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BoneState bone = instance.getBone(GLASS_BONE);
        if (bone == null || ClientEventHandler.activeThermalImaging) return;
        bone.visible = true;
        instance.renderSingleBonePass(poseStack, instance.getIndex(GLASS_BONE),
                buffer.getBuffer(UrRenderTypes.GLASS.apply(texture)), packedLight,
                OverlayTexture.NO_OVERLAY, 1f, 1f, 1f, 1f, true, false);
        bone.visible = false;
    }

    /** Rotation depuis la rotation de bind, sans accumuler sur la pose du frame précédent. */
    private void spin(VehicleModelInstance instance, String name, float radians) {
        BoneState bone = instance.getBone(name);
        if (bone != null && bone.rotation != null) {
            bone.rotation.set(bone.definition().bindRotation());
            bone.rotation.rotateZ(radians);
        }
    }

    /**
     * Sets the bone to its bind rotation, then turns it by the given degrees, converted to
     * radians, around X.
     */
    private void flap(VehicleModelInstance instance, String name, float degrees) {
        BoneState bone = instance.getBone(name);
        if (bone != null && bone.rotation != null) {
            bone.rotation.set(bone.definition().bindRotation());
            bone.rotation.rotateX(degrees * Mth.DEG_TO_RAD);
        }
    }
}
