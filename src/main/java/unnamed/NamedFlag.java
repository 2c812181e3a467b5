/*
 * Adds a name string to BaseToggleItem, passing the flag to its constructor.
 */
package unnamed;

public class NamedFlag extends BaseToggleItem{

    /**
     * 字段名称
     */
    private String name;


    public NamedFlag(boolean flag, String name) {
        super(flag);
        this.name = name;
    }


    public String getName() {
        return name;
    }
}
