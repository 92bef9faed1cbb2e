/*
 * Part of the backend stand-in (see Backend): the endpoints of the mine part.
 */
package backend;

public final class MineEndpoints {

    private MineEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
