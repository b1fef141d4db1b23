// Stand-in for Psi's SpellMetadata: the summed stats of a spell being compiled.
package vazkii.psi.api.spell;

import java.util.EnumMap;
import java.util.Map;

public class SpellMetadata {
    private final Map<EnumSpellStat, Integer> stats = new EnumMap<>(EnumSpellStat.class);

    public void addStat(EnumSpellStat stat, int value) {
        stats.merge(stat, value, Integer::sum);
    }

    public int getStat(EnumSpellStat stat) {
        return stats.getOrDefault(stat, 0);
    }
}
