/*
 * Part of the backend stand-in (see Backend): the endpoints of the tours (yoosure) part.
 */
package backend;

public final class YoosureEndpoints {

    private YoosureEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
