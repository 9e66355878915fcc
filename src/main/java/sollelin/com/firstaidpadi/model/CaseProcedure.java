package sollelin.com.firstaidpadi.model;

/**
 * One step of a case: its number, from 1, and its text, which may hold bold tags.
 */
public class CaseProcedure {

    /**
     * Shown as "Step <id>". The pager orders steps by list position, not by id.
     */
    private int id;
    private String procedure;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }
}
