/*
 * Defines the base type for nodes that share a NodeContext and keep an index. It fixes the entry
 * points for context binding, assignment and subtraction, and leaves traversal, cursor movement,
 * validity and counting to subclasses.
 */
package unnamed;

/**
 * 抽象结点基类
 */
public abstract class AbstractNode implements Arithmetic {

    protected NodeContext context;

    protected int index;

    /**
     * Binding is delegated to the current context, so a subclass must set the context field first;
     * otherwise this call throws NullPointerException.
     */
    public final AbstractNode attach(NodeContext ctx) {
        return context.bind(this, ctx);
    }

    @Override
    public final void assign(Arithmetic other) {
        assignValue(other);
    }

    @Override
    public final Arithmetic subtract(Arithmetic other) {
        return subtractValue(other);
    }

    @Override
    public abstract Object clone();

    abstract void reset();

    abstract void finish();

    public final NodeContext getContext() {
        return context;
    }

    public abstract AbstractNode traverseTree();

    public abstract void prepare();

    public abstract AbstractNode unwrap() throws RuntimeException;

    public abstract AbstractNode next();

    public abstract AbstractNode previous();

    public abstract void begin();

    public abstract void end();

    abstract boolean isAt(int userVectorRemap);

    public abstract boolean isValid();

    public abstract int getCount();
}
