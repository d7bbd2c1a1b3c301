package c.b.b.a.a;

import java.util.List;

/** Stand-in for the ads library: the request configuration. */
public class n {
    public n(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
             List<String> testDeviceIds) {
    }
}
