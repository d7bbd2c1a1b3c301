package app.contacts.sort;

import java.util.Comparator;

import app.contacts.model.Contact;

/**
 * Comparator class for sorting contact names
 */
public class ContactNameComparator implements Comparator {

    /**
     * Ordering depends only on the two contacts' names.
     */
    public ContactNameComparator() {}

    @Override
    public int compare(Object o1, Object o2) {

        // Both arguments must be Contact instances, or the cast throws ClassCastException.
        Contact m1 = (Contact) o1;
        Contact m2 = (Contact) o2;

        // A null name becomes the text "null" through String.valueOf, so it sorts among names
        // starting with "n". Case is ignored, so "anna" and "Anna" compare equal.
        return String.valueOf(m1.name).compareToIgnoreCase(String.valueOf(m2.name));
    }
}
