/*
 * Plain holder for one provider row: its id, name and phone, all mutable.
 */
package app.contacts.model;

public class Contact {
    public String id;
    public String name;
    public String phone;
}
