/*
 * Holds a case's name and description as plain strings with bean accessors; both stay null until
 * set.
 */
package sollelin.com.firstaidpadi.model;

/**
 * An emergency case in the cases list.
 */
public class Case {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
