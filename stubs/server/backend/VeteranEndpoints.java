/*
 * Part of the backend stand-in (see Backend): the endpoints of the activities (veteran) part.
 */
package backend;

public final class VeteranEndpoints {

    private VeteranEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
