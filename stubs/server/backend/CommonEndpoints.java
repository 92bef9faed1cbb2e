/*
 * Part of the backend stand-in (see Backend): the endpoints of the common, articles, messages, push, updates part.
 */
package backend;

public final class CommonEndpoints {

    private CommonEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
