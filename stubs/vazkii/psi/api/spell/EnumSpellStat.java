// Stand-in for Psi's EnumSpellStat: the stats a compiled spell sums.
package vazkii.psi.api.spell;

public enum EnumSpellStat {
    COMPLEXITY, POTENCY, COST, PROJECTION
}
