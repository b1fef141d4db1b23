// Stand-in for Create's HeatCondition: the heat a processing recipe needs.
package com.simibubi.create.content.processing.recipe;

import java.util.Locale;

public enum HeatCondition {
    NONE, HEATED, SUPERHEATED;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
