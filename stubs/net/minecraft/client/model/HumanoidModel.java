// Stand-in for Minecraft's HumanoidModel (host game): the arm parts, the crouch flag and the arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public boolean crouching;

    public enum ArmPose {
        EMPTY(false), ITEM(false);

        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;

        ArmPose(boolean twoHanded) {
            this(twoHanded, null);
        }

        /** The constructor the loader's enum extension uses (see the mod's enumextensions.json). */
        ArmPose(boolean twoHanded, IArmPoseTransformer transformer) {
            this.twoHanded = twoHanded;
            this.transformer = transformer;
        }
    }
}
