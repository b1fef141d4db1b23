// Stand-in for Psi's StatLabel: the formula shown for a piece's stat, built as text.
package vazkii.psi.api.spell;

public class StatLabel {
    private String formula;

    public StatLabel(String param, boolean mustBeConstant) {
        this.formula = param;
    }

    public StatLabel(int value) {
        this.formula = String.valueOf(value);
    }

    public StatLabel mul(double factor) {
        return append(" * " + factor);
    }

    public StatLabel mul(StatLabel other) {
        return append(" * (" + other + ")");
    }

    public StatLabel div(double divisor) {
        return append(" / " + divisor);
    }

    public StatLabel add(double term) {
        return append(" + " + term);
    }

    private StatLabel append(String part) {
        formula = "(" + formula + part + ")";
        return this;
    }

    @Override
    public String toString() {
        return formula;
    }
}
