// Stand-in for Psi's EnumCADStat: the stats a CAD component can carry.
package vazkii.psi.api.cad;

public enum EnumCADStat {
    EFFICIENCY, POTENCY, COMPLEXITY, PROJECTION, BANDWIDTH, SOCKETS, SAVED_VECTORS, OVERFLOW
}
