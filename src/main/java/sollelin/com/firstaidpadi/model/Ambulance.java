/*
 * Holds one emergency phone number and its description as plain strings, set and read through bean
 * accessors; both start null.
 */
package sollelin.com.firstaidpadi.model;

/**
 * An emergency phone number with its description.
 */
public class Ambulance {

    private String phone;
    private String desc;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
