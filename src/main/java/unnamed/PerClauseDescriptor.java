/*
 * Describes an AspectJ per-clause that pairs a PerClauseKind with a pointcut expression given as
 * text and wrapped in a StringSignature. toString rebuilds the clause in AspectJ syntax.
 */
package unnamed;

import org.aspectj.lang.reflect.PerClauseKind;

public class PerClauseDescriptor extends BasicPerClause implements org.aspectj.lang.reflect.PointcutBasedPerClause {

    private final org.aspectj.lang.reflect.PointcutExpression pointcutDesignator;

    public PerClauseDescriptor(PerClauseKind kind, String pcExpr) {
        super(kind);
        pointcutDesignator = new StringSignature(pcExpr);
    }

    @Override
    public org.aspectj.lang.reflect.PointcutExpression getPointcutExpression() {
        return pointcutDesignator;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        // For example, PERTHIS with expression "this(Foo)" prints "perthis(this(Foo))". Kinds
        // without a case here add no prefix, but still get the closing parenthesis.
        switch (getKind()) {
            case PERCFLOW:
                buf.append("percflow(");
                break;
            case PERCFLOWBELOW:
                buf.append("percflowbelow(");
                break;
            case PERTARGET:
                buf.append("pertarget(");
                break;
            case PERTHIS:
                buf.append("perthis(");
                break;
        }

        buf.append(pointcutDesignator.asString());
        buf.append(")");
        return buf.toString();
    }
}
