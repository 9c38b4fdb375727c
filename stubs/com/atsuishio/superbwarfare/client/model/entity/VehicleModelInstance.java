// Stand-in for SuperbWarfare's VehicleModelInstance (host mod): the posed model of one drawn vehicle.
package com.atsuishio.superbwarfare.client.model.entity;

import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

public class VehicleModelInstance extends BakedModelInstance {
    public VehicleModelInstance(BakedBedrockModel model) {
        super(model);
    }
}
