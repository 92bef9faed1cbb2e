/*
 * Part of the backend stand-in (see Backend): the endpoints of the circle part.
 */
package backend;

public final class CircleEndpoints {

    private CircleEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
